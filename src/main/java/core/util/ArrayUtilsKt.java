/*
 * Views an Object array as a fixed-size List that is backed by that same array.
 */
package core.util;

import java.util.Arrays;
import java.util.List;

public abstract class ArrayUtilsKt {
  public static List asList(Object[] array) {
    return Arrays.asList(array);
  }

}
