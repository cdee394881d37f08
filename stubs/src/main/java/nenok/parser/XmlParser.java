/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.parser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import nenok.net.Knowledgebase;
import nenok.va.Valuation;
import nenok.va.Variable;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads a knowledgebase of the form
 * &lt;knowledgebase&gt;&lt;variables&gt;&lt;variable varname="..."&gt;...&lt;/variable&gt;...&lt;/variables&gt;
 * &lt;valuations&gt;&lt;valuation&gt;...&lt;/valuation&gt;...&lt;/valuations&gt;&lt;/knowledgebase&gt;,
 * leaving the content of each variable and valuation to the subclass.
 */
public abstract class XmlParser {

	public abstract Variable parseVariable(String identifier, List<Element> subElements) throws ParserException;

	public abstract Valuation parseValuation(List<Element> subElements, Hashtable<String, Variable> variableNames)
			throws ParserException;

	public Knowledgebase parse(File file) throws ParserException {
		Element root;
		try {
			root = new SAXBuilder().build(file).getRootElement();
		} catch (JDOMException | IOException e) {
			throw new ParserException(file + ": " + e.getMessage());
		}
		Hashtable<String, Variable> variableNames = new Hashtable<String, Variable>();
		for (Element variable : children(root.getChild("variables"), "variable")) {
			String name = variable.getAttributeValue("varname");
			variableNames.put(name, parseVariable(name, children(variable, null)));
		}
		List<Valuation> valuations = new ArrayList<Valuation>();
		for (Element valuation : children(root.getChild("valuations"), "valuation"))
			valuations.add(parseValuation(children(valuation, null), variableNames));
		return new Knowledgebase(valuations.toArray(new Valuation[0]));
	}

	/**
	 * The child elements of parent with the given name, or all of them for null; none for a
	 * missing parent.
	 */
	@SuppressWarnings("unchecked")
	private static List<Element> children(Element parent, String name) {
		if (parent == null)
			return Collections.emptyList();
		return name == null ? parent.getChildren() : parent.getChildren(name);
	}
}
