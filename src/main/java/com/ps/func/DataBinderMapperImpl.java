package com.ps.func;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ps.func.databinding.FragmentAcceptConsumerBindingImpl;
import com.ps.func.databinding.FragmentConsumerBindingImpl;
import com.ps.func.databinding.FragmentConsumerOutBindingImpl;
import com.ps.func.databinding.FragmentCpBindingImpl;
import com.ps.func.databinding.FragmentCreateTaskBindingImpl;
import com.ps.func.databinding.FragmentHomeBindingImpl;
import com.ps.func.databinding.FragmentIdBindingImpl;
import com.ps.func.databinding.FragmentIpBindingImpl;
import com.ps.func.databinding.FragmentLevelBindingImpl;
import com.ps.func.databinding.FragmentLightBindingImpl;
import com.ps.func.databinding.FragmentLoginBindingImpl;
import com.ps.func.databinding.FragmentMainBindingImpl;
import com.ps.func.databinding.FragmentMarqueeBindingImpl;
import com.ps.func.databinding.FragmentMathWebBindingImpl;
import com.ps.func.databinding.FragmentMineBindingImpl;
import com.ps.func.databinding.FragmentMinePddBindingImpl;
import com.ps.func.databinding.FragmentPayBindingImpl;
import com.ps.func.databinding.FragmentPddBindingImpl;
import com.ps.func.databinding.FragmentPdfToWordBindingImpl;
import com.ps.func.databinding.FragmentSuggestionBindingImpl;
import com.ps.func.databinding.FragmentTaskOutBindingImpl;
import com.ps.func.databinding.FragmentTransferListBindingImpl;
import com.ps.func.databinding.FragmentTranslateBindingImpl;
import com.ps.func.databinding.FragmentWebBindingImpl;
import com.ps.func.databinding.FragmentWelcomeBindingImpl;
import com.ps.func.databinding.FragmentWxChatBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's binding layouts to their binding classes. It returns null for layouts it does
 * not know, so the mappers from collectDependencies can handle those.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 means "not
   * from this module". Adding a layout needs a constant here, an entry in
   * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder and an entry in InnerLayoutIdLookup, all
   * kept in step.
   */
  private static final int LAYOUT_FRAGMENTACCEPTCONSUMER = 1;

  private static final int LAYOUT_FRAGMENTCONSUMER = 2;

  private static final int LAYOUT_FRAGMENTCONSUMEROUT = 3;

  private static final int LAYOUT_FRAGMENTCP = 4;

  private static final int LAYOUT_FRAGMENTCREATETASK = 5;

  private static final int LAYOUT_FRAGMENTHOME = 6;

  private static final int LAYOUT_FRAGMENTID = 7;

  private static final int LAYOUT_FRAGMENTIP = 8;

  private static final int LAYOUT_FRAGMENTLEVEL = 9;

  private static final int LAYOUT_FRAGMENTLIGHT = 10;

  private static final int LAYOUT_FRAGMENTLOGIN = 11;

  private static final int LAYOUT_FRAGMENTMAIN = 12;

  private static final int LAYOUT_FRAGMENTMARQUEE = 13;

  private static final int LAYOUT_FRAGMENTMATHWEB = 14;

  private static final int LAYOUT_FRAGMENTMINE = 15;

  private static final int LAYOUT_FRAGMENTMINEPDD = 16;

  private static final int LAYOUT_FRAGMENTPAY = 17;

  private static final int LAYOUT_FRAGMENTPDD = 18;

  private static final int LAYOUT_FRAGMENTPDFTOWORD = 19;

  private static final int LAYOUT_FRAGMENTSUGGESTION = 20;

  private static final int LAYOUT_FRAGMENTTASKOUT = 21;

  private static final int LAYOUT_FRAGMENTTRANSFERLIST = 22;

  private static final int LAYOUT_FRAGMENTTRANSLATE = 23;

  private static final int LAYOUT_FRAGMENTWEB = 24;

  private static final int LAYOUT_FRAGMENTWELCOME = 25;

  private static final int LAYOUT_FRAGMENTWXCHAT = 26;

  /**
   * Capacity 26 matches the 26 entries below. It is only a sizing hint.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.g, LAYOUT_FRAGMENTACCEPTCONSUMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.h, LAYOUT_FRAGMENTCONSUMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.i, LAYOUT_FRAGMENTCONSUMEROUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j, LAYOUT_FRAGMENTCP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.k, LAYOUT_FRAGMENTCREATETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.l, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.m, LAYOUT_FRAGMENTID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.n, LAYOUT_FRAGMENTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.o, LAYOUT_FRAGMENTLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.p, LAYOUT_FRAGMENTLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.q, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.r, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.s, LAYOUT_FRAGMENTMARQUEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.t, LAYOUT_FRAGMENTMATHWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.u, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v, LAYOUT_FRAGMENTMINEPDD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.w, LAYOUT_FRAGMENTPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x, LAYOUT_FRAGMENTPDD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.y, LAYOUT_FRAGMENTPDFTOWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.z, LAYOUT_FRAGMENTSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.A, LAYOUT_FRAGMENTTASKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.B, LAYOUT_FRAGMENTTRANSFERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.C, LAYOUT_FRAGMENTTRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.D, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.E, LAYOUT_FRAGMENTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.F, LAYOUT_FRAGMENTWXCHAT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id not in the table gives 0, which falls straight through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root is an error, not a miss. It throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws. Null is returned only when the id is
      // unknown, or when a constant has no case.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTACCEPTCONSUMER: {
          // The tag must match exactly, "_0" suffix included. Any other tag on this layout throws
          // IllegalArgumentException with the received value.
          if ("layout/fragment_accept_consumer_0".equals(tag)) {
            return new FragmentAcceptConsumerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_accept_consumer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONSUMER: {
          if ("layout/fragment_consumer_0".equals(tag)) {
            return new FragmentConsumerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_consumer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONSUMEROUT: {
          if ("layout/fragment_consumer_out_0".equals(tag)) {
            return new FragmentConsumerOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_consumer_out is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCP: {
          if ("layout/fragment_cp_0".equals(tag)) {
            return new FragmentCpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATETASK: {
          if ("layout/fragment_create_task_0".equals(tag)) {
            return new FragmentCreateTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTID: {
          if ("layout/fragment_id_0".equals(tag)) {
            return new FragmentIdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_id is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIP: {
          if ("layout/fragment_ip_0".equals(tag)) {
            return new FragmentIpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEVEL: {
          if ("layout/fragment_level_0".equals(tag)) {
            return new FragmentLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_level is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIGHT: {
          if ("layout/fragment_light_0".equals(tag)) {
            return new FragmentLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_light is invalid. Received: " + tag);
        }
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
        case  LAYOUT_FRAGMENTMARQUEE: {
          if ("layout/fragment_marquee_0".equals(tag)) {
            return new FragmentMarqueeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_marquee is invalid. Received: " + tag);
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
        case  LAYOUT_FRAGMENTMINEPDD: {
          if ("layout/fragment_mine_pdd_0".equals(tag)) {
            return new FragmentMinePddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_pdd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAY: {
          if ("layout/fragment_pay_0".equals(tag)) {
            return new FragmentPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPDD: {
          if ("layout/fragment_pdd_0".equals(tag)) {
            return new FragmentPddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPDFTOWORD: {
          if ("layout/fragment_pdf_to_word_0".equals(tag)) {
            return new FragmentPdfToWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf_to_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUGGESTION: {
          if ("layout/fragment_suggestion_0".equals(tag)) {
            return new FragmentSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_suggestion is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKOUT: {
          if ("layout/fragment_task_out_0".equals(tag)) {
            return new FragmentTaskOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_out is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFERLIST: {
          if ("layout/fragment_transfer_list_0".equals(tag)) {
            return new FragmentTransferListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSLATE: {
          if ("layout/fragment_translate_0".equals(tag)) {
            return new FragmentTranslateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_translate is invalid. Received: " + tag);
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
        case  LAYOUT_FRAGMENTWXCHAT: {
          if ("layout/fragment_wx_chat_0".equals(tag)) {
            return new FragmentWxChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wx_chat is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Entry point for layouts with several root views. A null or empty array gives null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout here is handled as multi-root, so this always returns null. The only effect of the
    // check is to throw when the first view is untagged.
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
    // A null tag and an unknown tag both give 0, the same "not found" value that
    // INTERNAL_LAYOUT_ID_LOOKUP uses.
    if (tag == null) {
      return 0;
    }
    // Inverse of the tag checks in getDataBinder. Both sides must use the same tag strings.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for ids outside 0 to 4.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The dependency mappers are listed in a fixed order. Capacity 3 matches the three entries
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ps.ad.DataBinderMapperImpl());
    result.add(new com.ps.base.DataBinderMapperImpl());
    return result;
  }

  public abstract static class InnerBrLookup {
    /**
     * Keys are consecutive binding variable ids, 0 to 4, with 0 reserved for "_all". They must
     * match the ids used elsewhere for these names.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "common");
      sKeys.put(2, "login");
      sKeys.put(3, "main");
      sKeys.put(4, "webModel");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    /**
     * Tag to layout id. Every key must equal a tag checked in getDataBinder, and every value a key
     * in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/fragment_accept_consumer_0", R.layout.g);
      sKeys.put("layout/fragment_consumer_0", R.layout.h);
      sKeys.put("layout/fragment_consumer_out_0", R.layout.i);
      sKeys.put("layout/fragment_cp_0", R.layout.j);
      sKeys.put("layout/fragment_create_task_0", R.layout.k);
      sKeys.put("layout/fragment_home_0", R.layout.l);
      sKeys.put("layout/fragment_id_0", R.layout.m);
      sKeys.put("layout/fragment_ip_0", R.layout.n);
      sKeys.put("layout/fragment_level_0", R.layout.o);
      sKeys.put("layout/fragment_light_0", R.layout.p);
      sKeys.put("layout/fragment_login_0", R.layout.q);
      sKeys.put("layout/fragment_main_0", R.layout.r);
      sKeys.put("layout/fragment_marquee_0", R.layout.s);
      sKeys.put("layout/fragment_math_web_0", R.layout.t);
      sKeys.put("layout/fragment_mine_0", R.layout.u);
      sKeys.put("layout/fragment_mine_pdd_0", R.layout.v);
      sKeys.put("layout/fragment_pay_0", R.layout.w);
      sKeys.put("layout/fragment_pdd_0", R.layout.x);
      sKeys.put("layout/fragment_pdf_to_word_0", R.layout.y);
      sKeys.put("layout/fragment_suggestion_0", R.layout.z);
      sKeys.put("layout/fragment_task_out_0", R.layout.A);
      sKeys.put("layout/fragment_transfer_list_0", R.layout.B);
      sKeys.put("layout/fragment_translate_0", R.layout.C);
      sKeys.put("layout/fragment_web_0", R.layout.D);
      sKeys.put("layout/fragment_welcome_0", R.layout.E);
      sKeys.put("layout/fragment_wx_chat_0", R.layout.F);
    }
  }
}
