/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.va;

public interface Regularity extends Valuation {

	Regularity inverse();
}
