/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.parser;

public class ParserException extends Exception {

	public ParserException(String message) {
		super(message);
	}
}
