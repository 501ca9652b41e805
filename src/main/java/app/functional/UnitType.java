/*
 * Holds one shared INSTANCE whose toString returns a fixed type name.
 */
package app.functional;

public final class UnitType {
  public static final UnitType INSTANCE = new UnitType();

  @Override
  public String toString() {
    return "kotlin.Unit";
  }
}
