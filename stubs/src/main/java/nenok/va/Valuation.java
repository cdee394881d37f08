/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.va;

public interface Valuation {

	Domain label();

	Valuation combine(Valuation val);

	Valuation marginalize(Domain dom) throws VAException;

	int weight();
}
