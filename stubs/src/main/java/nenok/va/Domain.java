/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.va;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A set of variables that keeps the order in which they first came; a repeated variable counts once.
 */
public class Domain implements Iterable<Variable> {

	private final LinkedHashSet<Variable> variables;

	public Domain(Variable[] variables) {
		this(Arrays.asList(variables));
	}

	private Domain(Collection<Variable> variables) {
		this.variables = new LinkedHashSet<Variable>(variables);
	}

	public int size() {
		return variables.size();
	}

	public Iterator<Variable> iterator() {
		return Collections.unmodifiableSet(variables).iterator();
	}

	public List<Variable> asList() {
		return new ArrayList<Variable>(variables);
	}

	public boolean subSetOf(Domain dom) {
		return dom.variables.containsAll(variables);
	}

	public static Domain union(Domain a, Domain b) {
		Domain result = new Domain(a.variables);
		result.variables.addAll(b.variables);
		return result;
	}

	/**
	 * The variables of a that are not in b.
	 */
	public static Domain difference(Domain a, Domain b) {
		Domain result = new Domain(a.variables);
		result.variables.removeAll(b.variables);
		return result;
	}

	public boolean equals(Object o) {
		return o instanceof Domain && variables.equals(((Domain) o).variables);
	}

	public int hashCode() {
		return variables.hashCode();
	}

	public String toString() {
		String list = variables.toString();
		return "{" + list.substring(1, list.length() - 1) + "}";
	}
}
