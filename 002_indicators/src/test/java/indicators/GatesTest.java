/*
 * Checks the gate indicators by fixing the input lines, combining everything and reading the
 * answer off the marginal on the outputs. The helper lines builds the expected answer as one
 * indicator that fixes each listed variable. The helper solve multiplies the valuations left to
 * right and then marginalizes, so the two are compared as indicators.
 */
package indicators;

import static org.junit.Assert.*;

import nenok.va.Domain;
import nenok.va.VAException;
import nenok.va.Valuation;

import org.junit.Test;

public class GatesTest {

	/**
	 * Combines the valuations in order and marginalizes onto the variables.
	 */
	private static Valuation solve(Valuation[] valuations, BinaryVariable... onto) throws VAException {
		// Needs at least one valuation, since an empty array fails at index 0.
		Valuation result = valuations[0];
		for (int i = 1; i < valuations.length; i++)
			result = result.combine(valuations[i]);
		return result.marginalize(new Domain(onto));
	}

	/**
	 * The indicator that sets each variable to its value.
	 */
	private static Valuation lines(BinaryVariable[] variables, int... values) {
		// Variables and values are paired by position, so the two arrays must have the same
		// length.
		Valuation result = Gates.LINE(variables[0], values[0]);
		for (int i = 1; i < variables.length; i++)
			result = result.combine(Gates.LINE(variables[i], values[i]));
		return result;
	}

	@Test
	public void addersAddTheirInputs() throws VAException {
		BinaryVariable x = new BinaryVariable("x"), y = new BinaryVariable("y"), inc = new BinaryVariable("inc");
		BinaryVariable out = new BinaryVariable("out"), outc = new BinaryVariable("outc");
		Indicator[] gates = Gates.Adder_1(x, y, inc, out, outc);
		Valuation[] one = {gates[0], gates[1], gates[2], gates[3], gates[4], Gates.LINE(x, 1), Gates.LINE(y, 1), Gates.LINE(inc, 1)};
		// 1 + 1 with a carry in of 1 is 3, binary 11, so the sum and the carry out are both 1.
		assertEquals(lines(new BinaryVariable[] {out, outc}, 1, 1), solve(one, out, outc));

		// 3 + 2 = 5: in0 and in2 are the bits of the first number, in1 and in3 of the second.
		BinaryVariable[] in = new BinaryVariable[4];
		for (int i = 0; i < in.length; i++)
			in[i] = new BinaryVariable("in" + i);
		BinaryVariable[] outs = {new BinaryVariable("out0"), new BinaryVariable("out1")};
		Valuation[] two = new Valuation[11];
		// Only the first ten gates of the two-bit adder are copied; the eleventh slot holds the
		// fixed inputs.
		System.arraycopy(Gates.Adder_N(in, inc, outs, outc), 0, two, 0, 10);
		two[10] = lines(new BinaryVariable[] {in[0], in[1], in[2], in[3], inc}, 1, 0, 1, 1, 0);
		// 5 is binary 101, so out0 is 1, out1 is 0 and the carry outc is 1.
		assertEquals(lines(new BinaryVariable[] {outs[0], outs[1], outc}, 1, 0, 1), solve(two, outs[0], outs[1], outc));

		assertEquals(lines(new BinaryVariable[] {outs[0], outc}, 0, 0), solve(Gates.adder(1), outs[0], outc));
	}

	@Test
	public void refusesBadLinesAndSizes() {
		BinaryVariable x = new BinaryVariable("x");
		assertThrows(IllegalArgumentException.class, () -> Gates.LINE(x, 2));
		// Three input lines with one output line are refused.
		assertThrows(IllegalArgumentException.class, () -> Gates.Adder_N(new BinaryVariable[] {x, x, x}, x, new BinaryVariable[] {x}, x));
	}
}
