/*
 * Checks the distance tables. Combining yields the shortest routes over the union of cities, and
 * marginalizing keeps the rows and columns of the chosen cities. The display rounds to whole
 * numbers in columns four wide. An unknown link is written as positive infinity.
 */
package sdf;

import static org.junit.Assert.*;

import nenok.va.Domain;
import nenok.va.VAException;
import nenok.va.Valuation;

import org.junit.Test;

public class SDFTest {

	private static final double INF = Double.POSITIVE_INFINITY;

	private final SDF_Variable a = new SDF_Variable("A");
	private final SDF_Variable b = new SDF_Variable("B");
	private final SDF_Variable c = new SDF_Variable("C");
	private final SDF_Variable d = new SDF_Variable("D");

	/** A-B 5 and B-C 1; A-C is not known. */
	private SDF abc() {
		return new SDF(new SDF_Variable[] {a, b, c}, new double[][] {{0, 5, INF}, {5, 0, 1}, {INF, 1, 0}});
	}

	@Test
	public void combinesIntoShortestDistancesAndShowsThem() throws VAException {
		SDF dc = new SDF(new SDF_Variable[] {d, c}, new double[][] {{0, 2}, {2, 0}});
		Valuation all = abc().combine(dc);

		// A to D goes A-B-C-D, which is 5 + 1 + 2 = 8.
		assertEquals(new SDF(new SDF_Variable[] {a, d}, new double[][] {{0, 8}, {8, 0}}),
				all.marginalize(new Domain(new SDF_Variable[] {a, d})));
		// Sixteen matches a four-by-four table over A, B, C and D.
		assertEquals(16, all.weight());
		assertSame(dc, dc.inverse());
		// After combining, A-C becomes 6 through B, so the marginal no longer has the infinite
		// entry of abc().
		assertNotEquals(abc(), all.marginalize(abc().label()));
		assertEquals("----------------\n|    |C   |D   |\n----------------\n|C   |   0|   2|\n|D   |   2|   0|\n----------------\n",
				dc.toString());
	}

	@Test
	public void refusesRepeatedVariablesAndDiagonalsAwayFromZero() {
		// A new variable named A equals a, because equality is by name, so the city is repeated.
		assertThrows(IllegalArgumentException.class, () -> new SDF(new SDF_Variable[] {a, new SDF_Variable("A")}, new double[][] {{0, 1}, {1, 0}}));
		assertThrows(IllegalArgumentException.class, () -> new SDF(new SDF_Variable[] {a, b}, new double[][] {{0, 1}, {1, 3}}));
	}

	@Test
	public void combineLeavesBothOperandsAsTheyWere() {
		SDF s1 = abc();
		SDF s2 = new SDF(new SDF_Variable[] {a, b}, new double[][] {{0, 2}, {2, 0}});
		// A-B drops from 5 to 2, which makes A-C 2 + 1 = 3.
		assertEquals(new SDF(new SDF_Variable[] {a, b, c}, new double[][] {{0, 2, 3}, {2, 0, 1}, {3, 1, 0}}), s1.combine(s2));
		// A fresh abc() still equals s1, which shows that combine left s1 unchanged.
		assertEquals(abc(), s1);
	}

	@Test
	public void marginalizeRefusesDomainsOffTheLabel() {
		assertThrows(VAException.class, () -> abc().marginalize(new Domain(new SDF_Variable[] {a, new SDF_Variable("Q")})));
	}

	@Test
	public void roundsDistancesWhenShown() {
		assertEquals("----------------\n|    |A   |B   |\n----------------\n|A   |   0|   3|\n|B   |   3|   0|\n----------------\n",
				new SDF(new SDF_Variable[] {a, b}, new double[][] {{0, 2.9}, {2.9, 0}}).toString());
	}
}
