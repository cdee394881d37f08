/*
 * Checks the two DOT exports against exact expected text for one small knowledgebase: an AND gate
 * over a, b, c and a NOT gate over c, d. Each test writes into a fresh file and reads the whole
 * file back as one string. Any change in spacing, line order or attributes therefore breaks the
 * comparison.
 */
package gui.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import indicators.BinaryVariable;
import indicators.Gates;
import nenok.lc.JoinTree;
import nenok.net.Knowledgebase;
import nenok.va.Valuation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExporterTest {

	/**
	 * The rule creates a new folder before each test and deletes it afterwards, so the written
	 * files need no cleanup.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final BinaryVariable a = new BinaryVariable("a"), b = new BinaryVariable("b");
	private final BinaryVariable c = new BinaryVariable("c"), d = new BinaryVariable("d");
	private final Knowledgebase kb = new Knowledgebase(new Valuation[] {Gates.AND_GATE(a, b, c), Gates.NOT_GATE(c, d)});

	@Test
	public void writesJoinTree() throws Exception {
		File file = folder.newFile();
		// Eliminating a, b, c and d in turn gives the nodes {a, b, c}, {b, c}, {c, d} and {d},
		// each linked to the next; the last node is the root.
		Exporter.saveTreeAsDOT(file, new JoinTree(kb));
		assertEquals("digraph Jointree {\n"
				+ "\t1 -> 0 [arrowhead=none];\n\t2 -> 1 [arrowhead=none];\n\t3 -> 2 [arrowhead=none];\n"
				+ "\t0 [label=\"{a, b, c}\", style=filled, fontsize=12];\n"
				+ "\t1 [label=\"{b, c}\", style=filled, fontsize=12];\n"
				+ "\t2 [label=\"{c, d}\", style=filled, fontsize=12];\n"
				+ "\t3 [label=\"{d}\", style=filled, fontsize=12];\n}", Files.readString(file.toPath()));
	}

	@Test
	public void writesValuationNetwork() throws Exception {
		File file = folder.newFile();
		// Valuations are drawn as boxes 0 and 1 and variables as circles v0 to v3, with an edge
		// from each valuation to every variable of its label.
		Exporter.saveNetworkAsDOT(file, kb);
		assertEquals("digraph ValNet {\n"
				+ "\t0 -> v0 [arrowhead=none];\n\t0 -> v1 [arrowhead=none];\n\t0 -> v2 [arrowhead=none];\n"
				+ "\t1 -> v2 [arrowhead=none];\n\t1 -> v3 [arrowhead=none];\n"
				+ "\tv0 [label=\"a\", style=filled, shape=circle, fontsize=12];\n"
				+ "\tv1 [label=\"b\", style=filled, shape=circle, fontsize=12];\n"
				+ "\tv2 [label=\"c\", style=filled, shape=circle, fontsize=12];\n"
				+ "\tv3 [label=\"d\", style=filled, shape=circle, fontsize=12];\n"
				+ "\t0 [label=\"Val 0\", style=filled, shape=box, fontsize=12];\n"
				+ "\t1 [label=\"Val 1\", style=filled, shape=box, fontsize=12];\n}", Files.readString(file.toPath()));
	}
}
