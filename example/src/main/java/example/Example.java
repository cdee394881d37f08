/*
 * Reads a distance knowledgebase named by the first argument, combines it and prints it, narrowed
 * to any cities given after the third argument. Then it builds an adder with the given number of
 * bits and prints the marginal on its outputs. Both knowledgebases are written to the output
 * folder as valuation networks and join trees. Any exception, a bad bit count included, is printed
 * and ends the run with status 1.
 */
package example;

import java.io.File;
import java.io.IOException;

import gui.util.Exporter;
import indicators.BinaryVariable;
import indicators.Gates;
import nenok.lc.JoinTree;
import nenok.net.Knowledgebase;
import nenok.net.Locator;
import nenok.va.Domain;
import nenok.va.Identity;
import nenok.va.Valuation;
import nenok.va.Variable;
import sdf.SDF_Parser;
import sdf.SDF_Variable;

/**
 * Does the host's part: reads a distance knowledgebase and builds an adder, answers both and
 * writes their valuation networks and join trees as DOT files.
 */
public class Example {

	public static void main(String[] args) {
		if (args.length < 3) {
			System.out.println("Usage: Example <distances.xml> <adder bits> <output folder> [city ...]");
			return;
		}
		try {
			Knowledgebase distances = new SDF_Parser().parse(new File(args[0]));
			Valuation sdf = combine(distances);
			if (args.length > 3) {
				Variable[] cities = new Variable[args.length - 3];
				for (int i = 0; i < cities.length; i++)
					cities[i] = new SDF_Variable(args[i + 3]);
				// Cities match by name, so a city outside the combined table makes marginalize
				// throw.
				sdf = sdf.marginalize(new Domain(cities));
			}
			System.out.println(sdf);

			int bits = Integer.parseInt(args[1]);
			Knowledgebase adder = new Knowledgebase(Gates.adder(bits));
			// One slot per sum bit plus the carry; with bits 2 these are out0, out1 and outc.
			Variable[] outputs = new Variable[bits + 1];
			for (int i = 0; i < bits; i++)
				outputs[i] = new BinaryVariable("out" + i);
			outputs[bits] = new BinaryVariable("outc");
			System.out.println(combine(adder).marginalize(new Domain(outputs)));

			File folder = new File(args[2]);
			folder.mkdirs();
			export(folder, "distances", distances);
			export(folder, "adder", adder);
		} catch (Exception e) {
			System.err.println(e);
			System.exit(1);
		}
	}

	/**
	 * Combines the knowledgebase's valuations in order.
	 */
	private static Valuation combine(Knowledgebase kb) {
		// Identity returns the other operand, so the first step yields the first valuation itself,
		// and an empty knowledgebase gives the identity.
		Valuation result = new Identity();
		for (Locator locator : kb.toArray())
			result = result.combine(locator.getValuation());
		return result;
	}

	private static void export(File folder, String name, Knowledgebase kb) throws IOException {
		// Each knowledgebase yields two files: name-network.dot and name-jointree.dot.
		Exporter.saveNetworkAsDOT(new File(folder, name + "-network.dot"), kb);
		Exporter.saveTreeAsDOT(new File(folder, name + "-jointree.dot"), new JoinTree(kb));
	}
}
