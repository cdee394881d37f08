/* Stand-in for the nenok framework, written from this project's calls. */
package nenok.va;

public interface Idempotency extends Regularity {

	public static class Implementor {

		/**
		 * An idempotent valuation is its own inverse.
		 */
		public Regularity inverse(Idempotency val) {
			return val;
		}
	}
}
