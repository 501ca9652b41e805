/*
 * Maps layout resources to data-binding classes for this module. INTERNAL_LAYOUT_ID_LOOKUP first
 * turns a layout resource id into a local constant, then the root view's tag is checked and the
 * binding class built. getLayoutId goes the other way, from a tag string to a resource id, and
 * convertBrIdToString turns binding variable ids into names. collectDependencies hands back one
 * more mapper, for the base adapters library.
 */
package com.ps.func;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ps.func.databinding.FragmentExampleBindingImpl;
import com.ps.func.databinding.FragmentForgotBindingImpl;
import com.ps.func.databinding.FragmentLoginBindingImpl;
import com.ps.func.databinding.FragmentMainBindingImpl;
import com.ps.func.databinding.FragmentMathBindingImpl;
import com.ps.func.databinding.FragmentMathWebBindingImpl;
import com.ps.func.databinding.FragmentMineBindingImpl;
import com.ps.func.databinding.FragmentWebBindingImpl;
import com.ps.func.databinding.FragmentWelcomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start above zero. A missing key in a SparseIntArray gives 0, which
   * getDataBinder reads as a layout this mapper does not handle.
   */
  private static final int LAYOUT_FRAGMENTLOGIN = 11;

  private static final int LAYOUT_FRAGMENTMAIN = 12;

  private static final int LAYOUT_FRAGMENTMATHWEB = 14;

  private static final int LAYOUT_FRAGMENTMINE = 15;

  private static final int LAYOUT_FRAGMENTWEB = 24;

  private static final int LAYOUT_FRAGMENTWELCOME = 25;

  private static final int LAYOUT_FRAGMENTEXAMPLE = 27;

  private static final int LAYOUT_FRAGMENTMATH = 28;

  private static final int LAYOUT_L = 29;

  /**
   * Capacity 9 matches the 9 entries below. It is only a sizing hint.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // A layout absent from this table gets 0 from get and is never bound here, even if the switch
    // has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_math_web, LAYOUT_FRAGMENTMATHWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_example, LAYOUT_FRAGMENTEXAMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_math, LAYOUT_FRAGMENTMATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.l, LAYOUT_L);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_main gives 12 and reaches the LAYOUT_FRAGMENTMAIN case. An id not
    // put in the static block gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each case compares the tag by exact string. A null tag throws RuntimeException, and a tag
      // that differs throws IllegalArgumentException rather than building a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATHWEB: {
          if ("layout/fragment_math_web_0".equals(tag)) {
            return new FragmentMathWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_math_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new FragmentWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXAMPLE: {
          if ("layout/fragment_example_0".equals(tag)) {
            return new FragmentExampleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_example is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATH: {
          if ("layout/fragment_math_0".equals(tag)) {
            return new FragmentMathBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_math is invalid. Received: " + tag);
        }
        case  LAYOUT_L: {
          if ("layout/l_0".equals(tag)) {
            return new FragmentForgotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for l is invalid. Received: " + tag);
        }
      }
    }
    // null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, only the first view's tag is checked, and a missing tag throws. No case
    // builds a binding, so every other path returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a map lookup. Unknown tags also give 0:
    // "layout/fragment_main_0" gives R.layout.fragment_main, while "layout/other_0" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 through 4 return a name; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the one entry added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters library's own mapper, created fresh on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys are binding variable ids and values their names. Key 0 is the catch-all "_all".
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "common");
      sKeys.put(2, "login");
      sKeys.put(3, "main");
      sKeys.put(4, "webModel");
    }
  }

  /**
   * Holds the same nine tag strings that getDataBinder accepts, each with the resource id of its
   * layout. This table, INTERNAL_LAYOUT_ID_LOOKUP and the switch cases must be edited together.
   */
  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_math_web_0", R.layout.fragment_math_web);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_web_0", R.layout.fragment_web);
      sKeys.put("layout/fragment_welcome_0", R.layout.fragment_welcome);
      sKeys.put("layout/fragment_example_0", R.layout.fragment_example);
      sKeys.put("layout/fragment_math_0", R.layout.fragment_math);
      sKeys.put("layout/l_0", R.layout.l);
    }
  }
}
