/*
 * Turns an XML valuation description into an SDF distance table. Each child of a cities element
 * names a variable by its text and gives, in a distance attribute, its distance from the first
 * listed city. Only distances to and from that first city are set; other pairs of distinct cities
 * stay infinite, and the diagonal is zero.
 */
package sdf;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import nenok.parser.ParserException;
import nenok.parser.XmlParser;
import nenok.va.Valuation;
import nenok.va.Variable;

import org.jdom.Element;

public class SDF_Parser extends XmlParser {

	@Override
	public Variable parseVariable(String identifier,
			List<Element> subElements) throws ParserException {
				return new SDF_Variable(identifier);
	}

	@Override
	public Valuation parseValuation(List<Element> subElements,
			Hashtable<String, Variable> variableNames) throws ParserException {
		Element el = null;
		String city = null;
		Double dist = null;
		
		Vector<String> cities = new Vector<String>();
		Vector<Double> dists = new Vector<Double>();
		
		Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> values = new Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>>();
		for (Element elem : subElements)
			if (elem.getName().equals("label"))
				;
			else if (elem.getName().equals("cities")) {
				for (Object e : elem.getChildren()) {
					el = (Element) e;
					city = el.getText();
					// parseDouble throws on a missing or non-numeric distance attribute.
					dist = Double.parseDouble(el.getAttributeValue("distance"));
					cities.addElement(city);
					dists.addElement(dist);
				}
				// Every row must exist before the next loop, which sizes each row from
				// values.keySet(), so that each row covers every city.
				for (int i = 0; i < cities.size(); i++)
					values.put((SDF_Variable) variableNames.get(cities.get(i)), new Hashtable<SDF_Variable, Double>());
				for (int i = 0; i < cities.size(); i++) {
					/* The distance from the city to itself is zero, and else infinity */
					Hashtable<SDF_Variable, Double> cur = new Hashtable<SDF_Variable, Double>();
					SDF_Variable variable = (SDF_Variable) variableNames.get(cities.get(i));
					for (SDF_Variable key : values.keySet())
						if (variable.equals(key))
							cur.put(key, 0.0);
						else
							cur.put(key, Double.POSITIVE_INFINITY);
					values.put(variable, cur);
				}
				// For i = 0 this writes the first city's own distance onto the diagonal, so that
				// value must be within 1e-5 of zero or the SDF constructor rejects the table. For
				// example, cities A (0) and B (5) give A-B = B-A = 5.
				for (int i = 0; i < dists.size(); i++)
				{
					SDF_Variable first = (SDF_Variable) variableNames.get(cities.get(0));
					SDF_Variable current = (SDF_Variable) variableNames.get(cities.get(i));
					/* Only add the distance between the first city and the current city. */
					values.get(first).put(current,dists.get(i));
					/* The distance is symmetric */
					values.get(current).put(first,dists.get(i));
				}
			} else throw new IllegalArgumentException(elem.getName());
		SDF_Variable[] vars = new SDF_Variable[cities.size()];
		for (int i = 0; i < cities.size(); i++)
			vars[i] = (SDF_Variable) variableNames.get(cities.get(i));
		return new SDF(vars, values);
	}

}
