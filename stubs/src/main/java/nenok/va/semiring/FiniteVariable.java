/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.va.semiring;

import nenok.va.Variable;

public interface FiniteVariable extends Variable {

	Object[] getFrame();
}
