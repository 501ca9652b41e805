/*
 * Bound check for an exclusive end index: toIndex equal to size passes, so 5 with size 5 is
 * accepted and 6 throws.
 */
package core.util;

/** Throws when toIndex exceeds size. */
public abstract class IndexChecksKt {
  public static final void checkToIndex(int toIndex, int size) {
    if (toIndex > size) {
      throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
    }
  }

}
