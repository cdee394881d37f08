/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.net;

import nenok.va.Domain;
import nenok.va.Valuation;

/**
 * Holds one valuation of a knowledgebase.
 */
public class Locator {

	private final Valuation valuation;

	Locator(Valuation valuation) {
		this.valuation = valuation;
	}

	public Domain getDomain() {
		return valuation.label();
	}

	public Valuation getValuation() {
		return valuation;
	}
}
