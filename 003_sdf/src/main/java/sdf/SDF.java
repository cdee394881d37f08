package sdf;

import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;

import nenok.va.Domain;
import nenok.va.Idempotency;
import nenok.va.Identity;
import nenok.va.Predictor;
import nenok.va.Regularity;
import nenok.va.VAException;
import nenok.va.Valuation;
import nenok.va.Variable;

/**
 * Valuation whose table holds a distance between every ordered pair of its variables. Combining
 * takes the shorter of two known distances, so combining a valuation with itself changes nothing.
 */
public class SDF implements Valuation, Idempotency {
	
	/* This epsilon is used for numeric tests */
	private static final double EPSILON = 1e-7;
	private SDF_Variable[] variables;
	/**
	 * Holds one row per variable, and each row is keyed by every variable. values.get(a).get(b) is
	 * the distance from a to b, and infinity means no known distance.
	 */
	private Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> values;
	private Domain domain;
	
	/**
	 * values[i][j] is the distance from variables[i] to variables[j]. The array must be at least n
	 * by n, and any extra rows or columns are ignored.
	 */
	public SDF(SDF_Variable[] variables, double[][] values) {
		if (variables == null || values == null)
			throw new IllegalArgumentException("Assert arguments being != null.");
		setInstanceFields(variables, doubleToHash(variables, values));
	}
	
	protected SDF(SDF_Variable[] variables, Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> values) {
		if (variables == null || values == null)
			throw new IllegalArgumentException("Assert arguments being != null.");
		setInstanceFields(variables, values);
	}
	
	/**
	 * Sets the attributes to the given fields. Used to delegate the initialization from various constructors.
	 */
	private void setInstanceFields(SDF_Variable[] variables, Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> values) {
		this.variables = variables;
		this.values = values;
		domain = new Domain(variables);
		
		// Domain collapses duplicates, so a repeated variable makes its size smaller than the
		// array length.
		if (domain.size() != variables.length)
			throw new IllegalArgumentException("Multiply defined variables. Make sure all variables are distinct.");
		if (values.size() != variables.length)
			throw new IllegalArgumentException("Dimension of values table doesn't match. Given: " + values.size() + ", expected: " + variables.length + ".");
		for (Variable variable : domain) {
			if (!values.containsKey(variable)) {
				throw new IllegalArgumentException("Domain variable " + variable.toString() + " not contained in values table.");
			}
			if (values.get(variable).size() != variables.length)
				throw new IllegalArgumentException("Dimension of internal table row of variable " + variable.toString() + " of values table doesn't match. Given: " + values.get(variable).size() + ", expected: " + variables.length + ".");
			// The diagonal tolerance is 1e-5, which is looser than EPSILON.
			if (Math.abs(values.get(variable).get(variable)) > 1e-5) {
				throw new IllegalArgumentException("Some diagonal element is not equal to 0: " + variable.toString() + "," + variable.toString() + " : " + values.get(variable).get(variable));
			}
		}
	}
	
	/**
	 * This method transforms a double table to a hash-table. 
	 * @param variables the SDF_Variables to be used in this table.
	 * @param values of the table, indices according to variables
	 * @return the hash-table representing given table
	 */
	private Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> doubleToHash(SDF_Variable[] variables, double[][] values)
	{
		Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> result = new Hashtable<SDF_Variable, Hashtable<SDF_Variable,Double>>();
		for (int i = 0; i < variables.length; i++) {
			Hashtable<SDF_Variable, Double> cur = new Hashtable<SDF_Variable, Double>();
			for (int j = 0; j < variables.length; j++) {
				cur.put(variables[j], values[i][j]);
			}
			result.put(variables[i], cur);
		}
		return result;
	}
	
	/*
	 * The labeling function
	 * @return this valuation's domain.
	 */
	public Domain label() {
		return domain;
	}
	
	public Valuation combine(Valuation val) {
		if (val instanceof Identity)
			return this;
		SDF arg = (SDF) val;
		/* This will be the final result label */
		Domain union = Domain.union(arg.domain, domain);
		// Extension fills unknown pairs with infinity, so the entry-wise minimum keeps every known
		// distance.
		SDF d1 = (SDF) this.extension(union);
		SDF d2 = (SDF) arg.extension(union);
		// d1 may be this itself, so the minima go into a copy.
		Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> ah = deepClone(d1.values);
		for (Variable from : union) {
			for (Variable to : union) {
				ah.get(from).put((SDF_Variable) to, Math.min(d1.values.get(from).get(to), d2.values.get(from).get(to)));
			}
		}
		double min = Double.POSITIVE_INFINITY;
		// Each round squares the table in min-plus terms, which doubles the number of edges a path
		// may use. Five variables take ceil(log2 5) = 3 rounds and cover 8 edges, which is at
		// least the 4 a path through all five needs. One variable takes 0 rounds.
		for (int m = 0; m < Math.ceil(Math.log(d1.domain.size())/Math.log(2)); m++) {
			// The snapshot makes each round read only the previous round's distances.
			Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> ah2 = deepClone(ah);
			for (Variable i : union) {
				for (Variable j : union) {
					min = Double.POSITIVE_INFINITY;
					for (Variable k : union) {
						// k also runs over i and j, whose diagonal is zero, so no entry ever
						// grows.
						double cur = ah2.get(i).get(k) + ah2.get(k).get(j);
						if (cur < min)
							min = cur;
					}
					ah.get(i).put((SDF_Variable) j, min);
				}
			}
		}
		// The constructor rejects a diagonal away from zero, so a negative cycle makes this call
		// throw.
		return new SDF(d1.variables, ah);
	}
	
	/**
	 * This methods clones the values from a table to another table
	 */
	private Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> deepClone(Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> arg) {
		Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> result = new Hashtable<SDF_Variable, Hashtable<SDF_Variable,Double>>();
		for (Enumeration<SDF_Variable> keys = arg.keys(); keys.hasMoreElements();) {
			SDF_Variable key = keys.nextElement();
			Hashtable<SDF_Variable, Double> newHashtable = new Hashtable<SDF_Variable, Double>();
			for (Enumeration<SDF_Variable> innerKeys = arg.get(key).keys(); innerKeys.hasMoreElements();) {
				SDF_Variable innerKey = innerKeys.nextElement();
				newHashtable.put(innerKey, arg.get(key).get(innerKey));
			}
			result.put(key, newHashtable);
		}
		return result;
	
	}
	public Valuation marginalize(Domain dom) throws VAException {
		if (domain.equals(dom))
			return this;
		SDF result = this; 
		if (!dom.subSetOf(domain))
			throw new VAException("Marginalization impossible: this.label() = " + domain + ", argument = " + dom + ".");
		/* This is the variables to be eliminated from the table */
		Domain difference = Domain.difference(domain, dom);
		// Each step builds a new valuation without one variable by dropping its row and column.
		for (Variable variable : difference)
			result = result.eliminateVariable((SDF_Variable) variable);
		return result;
	}
	
	public Valuation extension(Domain dom) {
		if (domain.equals(dom))
			return this;
		// clone deep-copies the table, so the rows added below do not reach the receiver's table.
		SDF result = (SDF) clone();
		if (!domain.subSetOf(dom))
			new VAException("Vacuous extension impossible: this.label() = " + dom + ", argument = " + domain + ".");
		/* This is the variables to be added to the table */
		Domain difference = Domain.difference(dom, domain);
		SDF_Variable[] newVariables = new SDF_Variable[dom.size()];
		int i = 0;
		for (Variable variable : dom)
			newVariables[i++] = (SDF_Variable) variable;
		// All new rows must exist before the next loop runs, because it also writes into the rows
		// of other added variables.
		for (Variable variable : difference)
			result.values.put((SDF_Variable) variable, new Hashtable<SDF_Variable, Double>());
		// The inner loop also sets each added variable's own entry to infinity, so the diagonal is
		// reset to zero after that loop.
		for (Variable variable : difference) {
			for (SDF_Variable variable1 : newVariables) {
				/* The distance from an added variable to variable1 is infinite */
				result.values.get(variable).put(variable1, Double.POSITIVE_INFINITY);
				/* The distance from variable1 to an added variable is infinite */
				result.values.get(variable1).put((SDF_Variable) variable, Double.POSITIVE_INFINITY);
			}
			/* The distance from a variable to itself is zero */
			result.values.get(variable).put((SDF_Variable) variable, 0.0);
		}
		return new SDF(newVariables, result.values);
	}
	
	public Object clone() {
		return new SDF(variables, deepClone(values));
	}
	
	/**
	 * The weight is the table size, which is n squared.
	 */
	public int weight() {
		return predictor().predict(label());
	}
	
	/**
	 * For an idempotent valuation, the inverse comes from the Idempotency implementor.
	 */
	public Regularity inverse() {
		return (new Idempotency.Implementor()).inverse(this);
	}
	
	public Predictor predictor() {
		return SDF_Predictor.getInstance();
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof SDF) || !domain.equals(((SDF) o).domain))
			return false;
		SDF p = (SDF) o;
		for (SDF_Variable left : p.variables )
			for (SDF_Variable right : p.variables) {
				// Two infinities give a NaN difference, which numericTest counts as equal.
				// Infinity against a finite value does not count as equal.
				if (!(numericTest(values.get(left).get(right), p.values.get(left).get(right))))
					return false;
			}
		return true;
	}
	
	/**
	 * Equal valuations may differ by up to EPSILON in each distance, so only the domain is hashed.
	 */
	public int hashCode() {
		return domain.hashCode();
	}
	
	/**
	 * Sorting reorders the variables field in place, and this affects later row order everywhere.
	 */
	public String displayText() {
		/* Sort the variables by name */
		Arrays.sort(variables, new Comparator<SDF_Variable>() {
			public int compare(SDF_Variable first, SDF_Variable second) {
				return first.toString().compareToIgnoreCase(second.toString());
			}
		});
		/* This is the maximum length of a variable name, to be aligned properly. */
		int max = 0;
		for (Variable variable : variables)
			max = variable.toString().length() > max ? variable.toString().length() : max;
		// Padding is the longest name plus 3, so names "A" and "Bern" give width 7.
		max += 3;
		
		/* This is the Format string to use when printing the table */
		String format = "";
		String result = "";
		String line = "";
		// In the header row, the corner cell is empty and each column name is left-aligned.
		for (int i = 0; i < variables.length + 1; i++)
			format = format + "|%" + (i + 1) + "$-" + max + "s";
		format += "|\n";
		Object[] data = new Object[variables.length + 1];
		for (int i = 0; i < variables.length; i++)
			data[i + 1] = variables[i];
		data[0] = "";
		result += (String.format(format, data));
		// The rule matches the header width, leaving out its newline.
		for (int i = 0; i < result.length() - 1; i++)
			line += "-";
		line += "\n";
		result = line + result + line;
		// In body rows, the row name is left-aligned and the distances are right-aligned.
		format = "|%1$-" + (max) + "s";
		for (int i = 1; i < variables.length + 1; i++)
			format = format + "|%" + (i + 1) + "$" + max + "s";
		format += "|\n";
		
		/* Output each value */
		for (int i = 0; i < values.size(); i++) {
			data = new Object[variables.length + 1];
			for (int j = 0; j < variables.length; j++)
				data[j + 1] = getSymbol(values.get(variables[i]).get(variables[j]));
			data[0] = variables[i];
			result += (String.format(format, data));
		}
		result += (line);
		return result;
	}

	public String toString() {
		return displayText();
	}
	
	private static final DecimalFormatSymbols SYMBOLS = new DecimalFormatSymbols();
	
	private String getSymbol(double d) {
		if (d == Double.POSITIVE_INFINITY)
			return SYMBOLS.getInfinity();
		// Finite values are rounded to the nearest whole number, so 2.9 prints as 3.
		return (int) Math.round(d) + "";
	}
	
	/**
	 * This methods eliminates the given variable from the table.
	 * @param variable to be eliminated from the table
	 * @return the SDF without variable
	 */
	private SDF eliminateVariable(SDF_Variable variable) {
		// The variable must be in this table. The new array keeps the order of the others.
		SDF_Variable[] newVariables = new SDF_Variable[variables.length - 1];
		int i = 0;
		for (; i < newVariables.length && !variables[i].equals(variable); i++)
			newVariables[i] = variables[i];
		for (; i < newVariables.length; i++)
			newVariables[i] = variables[i + 1];
		
		Hashtable<SDF_Variable, Hashtable<SDF_Variable, Double>> newValues = deepClone(values);
		newValues.remove(variable);
		for (SDF_Variable other: newVariables)
			newValues.get(other).remove(variable);
		
		return new SDF(newVariables, newValues);
	}
	
	/**
	 * This method tests two <code>double</code>s with respect to <code>SDF.EPSILON</code>
	 * @param d1 first argument
	 * @param d2 second argument
	 * @return if the numbers are equal.
	 */
	protected static boolean numericTest(double d1, double d2)
	{
		double distance = Math.abs(d1 - d2);
		// Written as not-greater rather than less-or-equal, so a NaN difference counts as equal.
		return !(distance > EPSILON);
	}
}
