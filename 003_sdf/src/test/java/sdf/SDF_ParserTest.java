/*
 * Reads distance knowledgebases from test resources and checks either the combined distances or
 * that a bad file is refused.
 */
package sdf;

import static org.junit.Assert.*;

import java.io.File;

import nenok.net.Knowledgebase;
import nenok.net.Locator;
import nenok.va.Domain;
import nenok.va.Valuation;

import org.junit.Test;

public class SDF_ParserTest {

	private static File resource(String name) throws Exception {
		// A leading slash resolves the name from the root of the classpath.
		return new File(SDF_ParserTest.class.getResource("/" + name).toURI());
	}

	@Test
	public void readsDistancesThatCombineAcrossValuations() throws Exception {
		Knowledgebase kb = new SDF_Parser().parse(resource("distances.xml"));
		Valuation all = null;
		for (Locator locator : kb.toArray())
			all = all == null ? locator.getValuation() : all.combine(locator.getValuation());

		SDF_Variable[] ends = {new SDF_Variable("Bern"), new SDF_Variable("Luzern")};
		assertEquals(new SDF(ends, new double[][] {{0, 175}, {175, 0}}), all.marginalize(new Domain(ends)));
	}

	@Test
	public void refusesUnknownElements() {
		// An unknown element is signalled with IllegalArgumentException, not ParserException.
		assertThrows(IllegalArgumentException.class, () -> new SDF_Parser().parse(resource("unknown.xml")));
	}
}
