/*
 * Binds a word-detail layout with a LinearLayout root through twenty-two public references. Six of
 * them are bindings of included layouts: one ButtonReportBinding and five ItemDetailExampleBinding
 * instances. bind looks up every id in a fixed order and turns each include root into its binding
 * as soon as it is found. It returns only when all lookups succeed, and otherwise throws naming
 * the first missing id. inflate creates the layout, optionally adds it to a parent and defers to
 * bind, so both paths yield the same checked set of references.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.lannovik.R;

public final class LayoutLearningWordBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind never looks it up by id, and no public field here refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById's generic result is inferred from this LinearLayout type, so a view of another
   * class under button_more_word throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout buttonMoreWord;

  /**
   * Wraps an included layout; its inner views are reached through this binding, not as fields of
   * this class.
   */
  @NonNull
  public final ButtonReportBinding buttonReportErrorWord;

  @NonNull
  public final TextView headerExample;

  @NonNull
  public final ImageView iconTtsWord;

  /**
   * itemExample1 to itemExample5 are separate ItemDetailExampleBinding objects over five different
   * include roots, so text set through one does not appear in the others.
   */
  @NonNull
  public final ItemDetailExampleBinding itemExample1;

  @NonNull
  public final ItemDetailExampleBinding itemExample2;

  @NonNull
  public final ItemDetailExampleBinding itemExample3;

  @NonNull
  public final ItemDetailExampleBinding itemExample4;

  @NonNull
  public final ItemDetailExampleBinding itemExample5;

  @NonNull
  public final LinearLayout layoutDetailWord;

  @NonNull
  public final LinearLayout layoutExample;

  @NonNull
  public final LinearLayout layoutGrammerWord;

  @NonNull
  public final LinearLayout layoutMainWord;

  @NonNull
  public final LinearLayout layoutMeanWord;

  @NonNull
  public final LinearLayout layoutMoreInfo;

  @NonNull
  public final LinearLayout layoutTtsWord;

  @NonNull
  public final TextView textGrammerWord;

  @NonNull
  public final TextView textMainWord;

  @NonNull
  public final TextView textMeanWord;

  @NonNull
  public final TextView textMoreWord;

  @NonNull
  public final TextView textTtsWord;

  @NonNull
  public final TextView textVoice2SymbolWord;

  private LayoutLearningWordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonMoreWord, @NonNull ButtonReportBinding buttonReportErrorWord,
      @NonNull TextView headerExample, @NonNull ImageView iconTtsWord,
      @NonNull ItemDetailExampleBinding itemExample1,
      @NonNull ItemDetailExampleBinding itemExample2,
      @NonNull ItemDetailExampleBinding itemExample3,
      @NonNull ItemDetailExampleBinding itemExample4,
      @NonNull ItemDetailExampleBinding itemExample5, @NonNull LinearLayout layoutDetailWord,
      @NonNull LinearLayout layoutExample, @NonNull LinearLayout layoutGrammerWord,
      @NonNull LinearLayout layoutMainWord, @NonNull LinearLayout layoutMeanWord,
      @NonNull LinearLayout layoutMoreInfo, @NonNull LinearLayout layoutTtsWord,
      @NonNull TextView textGrammerWord, @NonNull TextView textMainWord,
      @NonNull TextView textMeanWord, @NonNull TextView textMoreWord,
      @NonNull TextView textTtsWord, @NonNull TextView textVoice2SymbolWord) {
    this.rootView = rootView;
    this.buttonMoreWord = buttonMoreWord;
    this.buttonReportErrorWord = buttonReportErrorWord;
    this.headerExample = headerExample;
    this.iconTtsWord = iconTtsWord;
    this.itemExample1 = itemExample1;
    this.itemExample2 = itemExample2;
    this.itemExample3 = itemExample3;
    this.itemExample4 = itemExample4;
    this.itemExample5 = itemExample5;
    this.layoutDetailWord = layoutDetailWord;
    this.layoutExample = layoutExample;
    this.layoutGrammerWord = layoutGrammerWord;
    this.layoutMainWord = layoutMainWord;
    this.layoutMeanWord = layoutMeanWord;
    this.layoutMoreInfo = layoutMoreInfo;
    this.layoutTtsWord = layoutTtsWord;
    this.textGrammerWord = textGrammerWord;
    this.textMainWord = textMainWord;
    this.textMeanWord = textMeanWord;
    this.textMoreWord = textMoreWord;
    this.textTtsWord = textTtsWord;
    this.textVoice2SymbolWord = textVoice2SymbolWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLearningWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLearningWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params while false keeps the view detached;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_learning_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLearningWordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_more_word;
      LinearLayout buttonMoreWord = rootView.findViewById(id);
      if (buttonMoreWord == null) {
        break missingId;
      }

      id = R.id.button_report_error_word;
      View buttonReportErrorWord = rootView.findViewById(id);
      if (buttonReportErrorWord == null) {
        break missingId;
      }
      // ButtonReportBinding.bind runs before any later id is checked, so a view missing inside
      // this include throws from that class with its inner id, and the remaining lookups here
      // never happen.
      ButtonReportBinding binding_buttonReportErrorWord = ButtonReportBinding.bind(buttonReportErrorWord);

      id = R.id.header_example;
      TextView headerExample = rootView.findViewById(id);
      if (headerExample == null) {
        break missingId;
      }

      id = R.id.icon_tts_word;
      ImageView iconTtsWord = rootView.findViewById(id);
      if (iconTtsWord == null) {
        break missingId;
      }

      id = R.id.item_example1;
      View itemExample1 = rootView.findViewById(id);
      if (itemExample1 == null) {
        break missingId;
      }
      // ItemDetailExampleBinding.bind casts the found view to LinearLayout, so each item_example
      // include needs a LinearLayout root. A missing inner view such as text_mean throws with that
      // inner id, which all five items share, so the message alone does not show which item
      // failed.
      ItemDetailExampleBinding binding_itemExample1 = ItemDetailExampleBinding.bind(itemExample1);

      id = R.id.item_example2;
      View itemExample2 = rootView.findViewById(id);
      if (itemExample2 == null) {
        break missingId;
      }
      ItemDetailExampleBinding binding_itemExample2 = ItemDetailExampleBinding.bind(itemExample2);

      id = R.id.item_example3;
      View itemExample3 = rootView.findViewById(id);
      if (itemExample3 == null) {
        break missingId;
      }
      ItemDetailExampleBinding binding_itemExample3 = ItemDetailExampleBinding.bind(itemExample3);

      id = R.id.item_example4;
      View itemExample4 = rootView.findViewById(id);
      if (itemExample4 == null) {
        break missingId;
      }
      ItemDetailExampleBinding binding_itemExample4 = ItemDetailExampleBinding.bind(itemExample4);

      id = R.id.item_example5;
      View itemExample5 = rootView.findViewById(id);
      if (itemExample5 == null) {
        break missingId;
      }
      // Last include; every lookup after it is a plain view, so any later failure produces this
      // method's own message.
      ItemDetailExampleBinding binding_itemExample5 = ItemDetailExampleBinding.bind(itemExample5);

      id = R.id.layout_detail_word;
      LinearLayout layoutDetailWord = rootView.findViewById(id);
      if (layoutDetailWord == null) {
        break missingId;
      }

      id = R.id.layout_example;
      LinearLayout layoutExample = rootView.findViewById(id);
      if (layoutExample == null) {
        break missingId;
      }

      id = R.id.layout_grammer_word;
      LinearLayout layoutGrammerWord = rootView.findViewById(id);
      if (layoutGrammerWord == null) {
        break missingId;
      }

      id = R.id.layout_main_word;
      LinearLayout layoutMainWord = rootView.findViewById(id);
      if (layoutMainWord == null) {
        break missingId;
      }

      id = R.id.layout_mean_word;
      LinearLayout layoutMeanWord = rootView.findViewById(id);
      if (layoutMeanWord == null) {
        break missingId;
      }

      id = R.id.layout_more_info;
      LinearLayout layoutMoreInfo = rootView.findViewById(id);
      if (layoutMoreInfo == null) {
        break missingId;
      }

      id = R.id.layout_tts_word;
      LinearLayout layoutTtsWord = rootView.findViewById(id);
      if (layoutTtsWord == null) {
        break missingId;
      }

      id = R.id.text_grammer_word;
      TextView textGrammerWord = rootView.findViewById(id);
      if (textGrammerWord == null) {
        break missingId;
      }

      id = R.id.text_main_word;
      TextView textMainWord = rootView.findViewById(id);
      if (textMainWord == null) {
        break missingId;
      }

      id = R.id.text_mean_word;
      TextView textMeanWord = rootView.findViewById(id);
      if (textMeanWord == null) {
        break missingId;
      }

      id = R.id.text_more_word;
      TextView textMoreWord = rootView.findViewById(id);
      if (textMoreWord == null) {
        break missingId;
      }

      id = R.id.text_tts_word;
      TextView textTtsWord = rootView.findViewById(id);
      if (textTtsWord == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all twenty-two lookups succeeded.
      id = R.id.text_voice2_symbol_word;
      TextView textVoice2SymbolWord = rootView.findViewById(id);
      if (textVoice2SymbolWord == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout top view; otherwise ClassCastException follows even
      // though every id was present.
      return new LayoutLearningWordBinding((LinearLayout) rootView, buttonMoreWord,
          binding_buttonReportErrorWord, headerExample, iconTtsWord, binding_itemExample1,
          binding_itemExample2, binding_itemExample3, binding_itemExample4, binding_itemExample5,
          layoutDetailWord, layoutExample, layoutGrammerWord, layoutMainWord, layoutMeanWord,
          layoutMoreInfo, layoutTtsWord, textGrammerWord, textMainWord, textMeanWord, textMoreWord,
          textTtsWord, textVoice2SymbolWord);
    }
    // id is the value set just before the break, which is the first failed lookup in declaration
    // order. For example, if only text_tts_word is absent, every earlier lookup succeeds and the
    // message carries the resource name of R.id.text_tts_word.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
