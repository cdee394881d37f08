/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.lc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nenok.net.Knowledgebase;
import nenok.net.Locator;
import nenok.va.Domain;
import nenok.va.Variable;

/**
 * A join tree built by variable elimination, in the order of the knowledgebase's domain. Its
 * nodes iterate in the order in which they were made; the last one is the root.
 */
public class JoinTree implements Iterable<Node> {

	private final List<Node> nodes = new ArrayList<Node>();

	public JoinTree(Knowledgebase kb) {
		// Open domains: the valuations' labels, then the messages that nodes send on, each beside
		// its sender (null for a label).
		List<Domain> open = new ArrayList<Domain>();
		List<Node> senders = new ArrayList<Node>();
		for (Locator locator : kb.toArray()) {
			open.add(locator.getDomain());
			senders.add(null);
		}
		for (Variable variable : kb.getDomain()) {
			Domain domain = new Domain(new Variable[0]);
			List<Node> received = new ArrayList<Node>();
			for (int i = 0; i < open.size(); i++) {
				if (open.get(i).asList().contains(variable)) {
					domain = Domain.union(domain, open.remove(i));
					received.add(senders.remove(i--));
				}
			}
			Node node = new Node(domain);
			for (Node sender : received)
				if (sender != null)
					sender.child = node;
			nodes.add(node);
			open.add(Domain.difference(domain, new Domain(new Variable[] {variable})));
			senders.add(node);
		}
		// The root takes every message still open, so that the tree is connected.
		Node root = nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
		for (Node sender : senders)
			if (sender != null && sender != root)
				sender.child = root;
	}

	public Iterator<Node> iterator() {
		return nodes.iterator();
	}
}
