/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.va;

public interface Predictor {

	int predict(Domain dom);
}
