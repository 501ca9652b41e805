package app.functional;

/** Something that hands out a value (ValueHolder). */
public interface ValueProvider {
  Object getValue();
}
