/*
 * Renders two structures as Graphviz DOT digraphs written to a file: a join tree, with each node
 * linked to its child, and a knowledgebase, drawn as valuation boxes joined to circles for the
 * variables of their domains. Each method builds the whole text in one string, prints it and
 * closes the stream. A null input returns before the file is opened, so nothing is written.
 */
package gui.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import nenok.lc.JoinTree;
import nenok.lc.Node;
import nenok.net.Knowledgebase;
import nenok.net.Locator;
import nenok.va.Variable;

public class Exporter {

	public static void saveTreeAsDOT(File file, JoinTree tree) throws IOException {

		if (tree == null)
			return;

		PrintStream writer = new PrintStream(file);

		String result = "digraph Jointree {\n";

		ArrayList<Node> nodes = new ArrayList<>();

		// Node ids are positions in this list, so edges and labels below must use the same
		// iteration order.
		for (Node node : tree) {
			nodes.add(node);
		}

		for (int i = 0; i < nodes.size(); i++) {
			if (nodes.get(i).getChild() != null) {
				// Edges run from the child's list index to i, undirected in appearance.
				result += "\t" + nodes.indexOf(nodes.get(i).getChild()) + " -> " + i + " [arrowhead=none];\n";
			}
		}

		for (int i = 0; i < nodes.size(); i++) {
			result += "\t" + i + " [" + "label=\"" + nodes.get(i).getDomain() + "\", " + "style=filled, "
					+ "fontsize=12" + "];\n";
		}

		result += "}";

		writer.print(result);
		writer.close();
	}

	public static void saveNetworkAsDOT(File file, Knowledgebase kb) throws IOException {

		if (kb == null)
			return;

		PrintStream writer = new PrintStream(file);

		String result = "digraph ValNet {\n";

		// Variables get ids such as v0 and v1 from this list order, while valuations use bare
		// indices, so the two id sets never clash.
		List<Variable> variables = kb.getDomain().asList();
		Locator[] locators = kb.toArray();

		for (int i = 0; i < locators.length; i++) {
			for (Variable var : locators[i].getDomain()) {
				// For example, valuation 2 over the variable at list position 0 yields the line "2
				// -> v0".
				result += "\t" + i + " -> v" + variables.indexOf(var) + " [arrowhead=none];\n";
			}
		}

		for (int i = 0; i < variables.size(); i++) {
			result += "\tv" + i + " [" + "label=\"" + variables.get(i) + "\", " + "style=filled, "
					+ "shape=circle, " + "fontsize=12" + "];\n";
		}

		for (int i = 0; i < locators.length; i++) {
			result += "\t" + i + " [" + "label=\"Val " + i + "\", " + "style=filled, "
					+ "shape=box, " + "fontsize=12" + "];\n";
		}

		result += "}";

		writer.print(result);
		writer.close();
	}
}
