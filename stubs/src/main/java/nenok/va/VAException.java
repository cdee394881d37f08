/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.va;

public class VAException extends Exception {

	public VAException(String message) {
		super(message);
	}
}
