/*
 * A ClassCastException subtype that carries only the message the caller supplies.
 */
package app.functional;

public class UnsafeCastException extends ClassCastException {
  public UnsafeCastException(String message) {
    super(message);
  }
}
