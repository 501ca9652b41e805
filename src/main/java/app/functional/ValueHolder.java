/*
 * Wraps one fixed value as a Serializable ValueProvider, where getValue returns it and toString
 * prints it ("null" for a null value).
 */
package app.functional;

import java.io.Serializable;

public final class ValueHolder implements ValueProvider, Serializable {
  public final Object value;

  public ValueHolder(Object value) {
    this.value = value;
  }

  @Override
  public Object getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(getValue());
  }
}
