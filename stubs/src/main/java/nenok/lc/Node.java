/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.lc;

import nenok.va.Domain;

public class Node {

	private final Domain domain;
	Node child;

	Node(Domain domain) {
		this.domain = domain;
	}

	public Domain getDomain() {
		return domain;
	}

	/**
	 * The node that this node sends its message to, or null for the root.
	 */
	public Node getChild() {
		return child;
	}
}
