/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.net;

import nenok.va.Domain;
import nenok.va.Valuation;
import nenok.va.Variable;

public class Knowledgebase {

	private final Locator[] locators;

	public Knowledgebase(Valuation[] valuations) {
		locators = new Locator[valuations.length];
		for (int i = 0; i < valuations.length; i++)
			locators[i] = new Locator(valuations[i]);
	}

	/**
	 * A locator for each valuation, in the order in which they were given.
	 */
	public Locator[] toArray() {
		return locators.clone();
	}

	/**
	 * The union of all labels.
	 */
	public Domain getDomain() {
		Domain result = new Domain(new Variable[0]);
		for (Locator locator : locators)
			result = Domain.union(result, locator.getDomain());
		return result;
	}
}
