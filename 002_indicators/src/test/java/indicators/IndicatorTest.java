/*
 * Checks Indicator tables of 0 and 1 entries. Their rows run with a first and b second, from 00 to
 * 11, as the expected displays show. The expected values show that combining multiplies entries
 * assignment by assignment.
 */
package indicators;

import static org.junit.Assert.*;

import nenok.va.Domain;
import nenok.va.VAException;
import nenok.va.Valuation;

import org.junit.Test;

public class IndicatorTest {

	private final BinaryVariable a = new BinaryVariable("a");
	private final BinaryVariable b = new BinaryVariable("b");
	private final BinaryVariable c = new BinaryVariable("c");

	@Test
	public void combinesMarginalizesAndShowsTables() throws VAException {
		Indicator aIsOne = new Indicator(a, new int[] {0, 1});
		Indicator same = new Indicator(new BinaryVariable[] {a, b}, new int[] {1, 0, 0, 1});

		// Row by row, 00 gives 0*1, 01 gives 0*0, 10 gives 1*0 and 11 gives 1*1, so only a=1, b=1
		// keeps a 1.
		Valuation both = aIsOne.combine(same);
		assertEquals(new Indicator(new BinaryVariable[] {a, b}, new int[] {0, 0, 0, 1}), both);
		// Dropping a leaves b=1 as the only value with an entry of 1.
		assertEquals(new Indicator(b, new int[] {0, 1}), both.marginalize(new Domain(new BinaryVariable[] {b})));
		// Two binary variables give four entries.
		assertEquals(4, both.weight());
		assertSame(same, same.inverse());
		assertEquals("----------------------\n|a     |b     |Ind.  |\n----------------------\n"
				+ "|0     |0     |1     |\n|0     |1     |0     |\n|1     |0     |0     |\n|1     |1     |1     |\n----------------------\n",
				same.displayFullData());
		// toString lists only the rows whose entry is 1.
		assertEquals("----------------------\n|a     |b     |Ind.  |\n----------------------\n"
				+ "|0     |0     |1     |\n|1     |1     |1     |\n----------------------\n", same.toString());
	}

	@Test
	public void refusesBadTablesAndDomains() {
		// Two binary variables need four entries, not three.
		assertThrows(IllegalArgumentException.class, () -> new Indicator(new BinaryVariable[] {a, b}, new int[] {1, 0, 1}));
		assertThrows(IllegalArgumentException.class, () -> new Indicator(a, new int[] {0, 2}));
		assertThrows(VAException.class, () -> new Indicator(a, new int[] {0, 1}).marginalize(new Domain(new BinaryVariable[] {b})));
	}

	@Test
	public void equalsComparesEntriesWhateverTheVariableOrder() {
		assertNotEquals(Gates.AND_GATE(a, b, c), Gates.OR_GATE(a, b, c));
		assertEquals(Gates.AND_GATE(a, b, c), Gates.AND_GATE(b, a, c));
		// The same array means a=0, b=1 on the left but b=0, a=1 on the right. The test expects
		// these to differ, so equality compares entries per assignment and not the raw arrays.
		assertNotEquals(new Indicator(new BinaryVariable[] {a, b}, new int[] {0, 1, 0, 0}),
				new Indicator(new BinaryVariable[] {b, a}, new int[] {0, 1, 0, 0}));
	}
}
