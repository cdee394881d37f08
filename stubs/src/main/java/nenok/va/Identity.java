/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.va;

/**
 * The neutral valuation: combining with it gives the other operand.
 */
public class Identity implements Valuation {

	public Domain label() {
		return new Domain(new Variable[0]);
	}

	public Valuation combine(Valuation val) {
		return val;
	}

	public Valuation marginalize(Domain dom) {
		return this;
	}

	public int weight() {
		return 0;
	}
}
