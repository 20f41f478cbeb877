/*
 * Binds a SearchResultActivity layout to the activity's fields and sends clicks on nine views to
 * its onClick, then undoes both in unbind. The constructor looks up each id under source in order
 * and casts the view when the field needs a specific type. Every clickable view here is also a
 * target field, and the binding keeps its own reference to each so unbind can detach the listener
 * after the target's field is nulled. The lifecycle is construct once, unbind once; a second
 * unbind throws.
 */
package com.talbenex.app.application.ui.homepage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  /**
   * Set at the start of the constructor and nulled at the end of unbind; a null value tells unbind
   * the bindings are already gone.
   */
  protected T target;

  /**
   * The nine private views are written only here and in unbind; they let unbind reach the
   * clickable views after it has nulled the matching target fields.
   */
  private View homeTitleSearchLayoutView;

  private View cancelTxView;

  private View searchBrandMoreLlView;

  private View searchAdviceMoreLlView;

  private View searchVideoActivityRelView;

  private View searchVideoActivityRel2View;

  private View searchVideoMoreLlView;

  private View newSearchBrandMoreLlView;

  private View searchAdviceGanhuoMoreLlView;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A plain field binding: the view is found and cast in one call, and no listener is attached.
    target.searchInputEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'searchInputEt'", EditText.class);
    // Clickable views are found once with findRequiredView, then cast for the field, so the same
    // object gets both the field value and the listener.
    view = Utils.findRequiredView(source, R.id.home_title_search_layout, "field 'homeTitleSearchLayout' and method 'onClick'");
    target.homeTitleSearchLayout = Utils.castView(view, R.id.home_title_search_layout, "field 'homeTitleSearchLayout'", RelativeLayout.class);
    homeTitleSearchLayoutView = view;
    // The listener captures target, so the view refers to the activity until unbind clears it;
    // clicks are debounced, and v lets onClick tell the nine sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tx, "field 'cancelTx' and method 'onClick'");
    target.cancelTx = Utils.castView(view, R.id.cancel_tx, "field 'cancelTx'", TextView.class);
    cancelTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The brand, advice, video and ganhuo sections each follow the same pattern: a container and a
    // list or text view bound as fields, plus a clickable "more" layout routed to onClick.
    target.searchBrandRel = Utils.findRequiredViewAsType(source, R.id.search_brand_rel, "field 'searchBrandRel'", RelativeLayout.class);
    target.searchBrandRecycleview = Utils.findRequiredViewAsType(source, R.id.search_brand_recycleview, "field 'searchBrandRecycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_brand_more_ll, "field 'searchBrandMoreLl' and method 'onClick'");
    target.searchBrandMoreLl = Utils.castView(view, R.id.search_brand_more_ll, "field 'searchBrandMoreLl'", LinearLayout.class);
    searchBrandMoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchAdviceRel = Utils.findRequiredViewAsType(source, R.id.search_advice_rel, "field 'searchAdviceRel'", RelativeLayout.class);
    target.searchAdviceRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_advice_recyclerview, "field 'searchAdviceRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_advice_more_ll, "field 'searchAdviceMoreLl' and method 'onClick'");
    target.searchAdviceMoreLl = Utils.castView(view, R.id.search_advice_more_ll, "field 'searchAdviceMoreLl'", LinearLayout.class);
    searchAdviceMoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // searchActivityLl is typed RelativeLayout in the cast, so a change of that layout's view
    // class must be matched by the activity's field type or this lookup throws.
    target.searchActivityLl = Utils.findRequiredViewAsType(source, R.id.search_activity_ll, "field 'searchActivityLl'", RelativeLayout.class);
    target.searchVideoTitleTv = Utils.findRequiredViewAsType(source, R.id.search_video_title_tv, "field 'searchVideoTitleTv'", TextView.class);
    target.searchVideoIv = Utils.findRequiredViewAsType(source, R.id.search_video_iv, "field 'searchVideoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_video_activity_rel, "field 'searchVideoActivityRel' and method 'onClick'");
    target.searchVideoActivityRel = Utils.castView(view, R.id.search_video_activity_rel, "field 'searchVideoActivityRel'", RelativeLayout.class);
    searchVideoActivityRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchVideoTitleTv2 = Utils.findRequiredViewAsType(source, R.id.search_video_title_tv2, "field 'searchVideoTitleTv2'", TextView.class);
    target.searchVideoIv2 = Utils.findRequiredViewAsType(source, R.id.search_video_iv2, "field 'searchVideoIv2'", ImageView.class);
    // The second video entry has its own title, image and clickable container, bound exactly like
    // the first, so both can be clicked independently.
    view = Utils.findRequiredView(source, R.id.search_video_activity_rel2, "field 'searchVideoActivityRel2' and method 'onClick'");
    target.searchVideoActivityRel2 = Utils.castView(view, R.id.search_video_activity_rel2, "field 'searchVideoActivityRel2'", RelativeLayout.class);
    searchVideoActivityRel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_video_more_ll, "field 'searchVideoMoreLl' and method 'onClick'");
    target.searchVideoMoreLl = Utils.castView(view, R.id.search_video_more_ll, "field 'searchVideoMoreLl'", LinearLayout.class);
    searchVideoMoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The scroll view, result list and BGARefreshLayout are bound only as fields; any scroll or
    // refresh behaviour is set up by the activity, not here.
    target.searchResultSc = Utils.findRequiredViewAsType(source, R.id.search_result_sc, "field 'searchResultSc'", ScrollView.class);
    target.searchResultRecycleview = Utils.findRequiredViewAsType(source, R.id.search_result_recycleview, "field 'searchResultRecycleview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.brandAllLl = Utils.findRequiredViewAsType(source, R.id.brand_all_ll, "field 'brandAllLl'", LinearLayout.class);
    target.adviceAllLl = Utils.findRequiredViewAsType(source, R.id.advice_all_ll, "field 'adviceAllLl'", LinearLayout.class);
    // adviceView is a plain View field, so findRequiredView is enough and no cast is needed.
    target.adviceView = Utils.findRequiredView(source, R.id.advice_view, "field 'adviceView'");
    target.videoAllLl = Utils.findRequiredViewAsType(source, R.id.video_all_ll, "field 'videoAllLl'", LinearLayout.class);
    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
    target.adviceNameTv = Utils.findRequiredViewAsType(source, R.id.advice_name_tv, "field 'adviceNameTv'", TextView.class);
    target.videoNameTv = Utils.findRequiredViewAsType(source, R.id.video_name_tv, "field 'videoNameTv'", TextView.class);
    target.adviceSearchResultTv = Utils.findRequiredViewAsType(source, R.id.advice_search_result_tv, "field 'adviceSearchResultTv'", TextView.class);
    target.searchEmptyRel = Utils.findRequiredViewAsType(source, R.id.search_empty_rel, "field 'searchEmptyRel'", RelativeLayout.class);
    target.searchEmptyImg = Utils.findRequiredViewAsType(source, R.id.seach_empty_img, "field 'searchEmptyImg'", ImageView.class);
    target.allLl = Utils.findRequiredViewAsType(source, R.id.all_ll, "field 'allLl'", LinearLayout.class);
    // Like every other clickable view here, this one is both a target field and a click source;
    // its private copy survives the nulling in unbind.
    view = Utils.findRequiredView(source, R.id.new_search_brand_more_ll, "field 'newSearchBrandMoreLl' and method 'onClick'");
    target.newSearchBrandMoreLl = Utils.castView(view, R.id.new_search_brand_more_ll, "field 'newSearchBrandMoreLl'", LinearLayout.class);
    newSearchBrandMoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.newBrandAllLl = Utils.findRequiredViewAsType(source, R.id.new_brand_all_ll, "field 'newBrandAllLl'", LinearLayout.class);
    target.adviceGanhuoNameTv = Utils.findRequiredViewAsType(source, R.id.advice_ganhuo_name_tv, "field 'adviceGanhuoNameTv'", TextView.class);
    // The ganhuo "more" layout is the ninth and last click source; it is registered before the
    // ganhuo container and list below are bound.
    view = Utils.findRequiredView(source, R.id.search_advice_ganhuo_more_ll, "field 'searchAdviceGanhuoMoreLl' and method 'onClick'");
    target.searchAdviceGanhuoMoreLl = Utils.castView(view, R.id.search_advice_ganhuo_more_ll, "field 'searchAdviceGanhuoMoreLl'", LinearLayout.class);
    searchAdviceGanhuoMoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchAdviceGanhuoRel = Utils.findRequiredViewAsType(source, R.id.search_advice_ganhuo_rel, "field 'searchAdviceGanhuoRel'", RelativeLayout.class);
    target.searchAdviceGanhuoRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_advice_ganhuo_recyclerview, "field 'searchAdviceGanhuoRecyclerview'", RecyclerView.class);
    // Reaching this line means all 38 target fields and the nine listeners are in place.
    target.adviceGanhuoLl = Utils.findRequiredViewAsType(source, R.id.advice_ganhuo_ll, "field 'adviceGanhuoLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The constructor always sets target, so a null here can only follow an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target's fields are nulled first; the clickable views stay reachable through the private
    // fields for the listener removal below.
    target.searchInputEt = null;
    target.homeTitleSearchLayout = null;
    target.cancelTx = null;
    target.searchBrandRel = null;
    target.searchBrandRecycleview = null;
    target.searchBrandMoreLl = null;
    target.searchAdviceRel = null;
    target.searchAdviceRecyclerview = null;
    target.searchAdviceMoreLl = null;
    target.searchActivityLl = null;
    target.searchVideoTitleTv = null;
    target.searchVideoIv = null;
    target.searchVideoActivityRel = null;
    target.searchVideoTitleTv2 = null;
    target.searchVideoIv2 = null;
    target.searchVideoActivityRel2 = null;
    target.searchVideoMoreLl = null;
    target.searchResultSc = null;
    target.searchResultRecycleview = null;
    target.refreshLayout = null;
    target.brandAllLl = null;
    target.adviceAllLl = null;
    target.adviceView = null;
    target.videoAllLl = null;
    target.brandNameTv = null;
    target.adviceNameTv = null;
    target.videoNameTv = null;
    target.adviceSearchResultTv = null;
    target.searchEmptyRel = null;
    target.searchEmptyImg = null;
    target.allLl = null;
    target.newSearchBrandMoreLl = null;
    target.newBrandAllLl = null;
    target.adviceGanhuoNameTv = null;
    target.searchAdviceGanhuoMoreLl = null;
    target.searchAdviceGanhuoRel = null;
    target.searchAdviceGanhuoRecyclerview = null;
    target.adviceGanhuoLl = null;

    // All nine private views were set in the constructor, so none is null on the first unbind;
    // removing each listener drops that view's reference to the activity.
    homeTitleSearchLayoutView.setOnClickListener(null);
    homeTitleSearchLayoutView = null;
    cancelTxView.setOnClickListener(null);
    cancelTxView = null;
    searchBrandMoreLlView.setOnClickListener(null);
    searchBrandMoreLlView = null;
    searchAdviceMoreLlView.setOnClickListener(null);
    searchAdviceMoreLlView = null;
    searchVideoActivityRelView.setOnClickListener(null);
    searchVideoActivityRelView = null;
    searchVideoActivityRel2View.setOnClickListener(null);
    searchVideoActivityRel2View = null;
    searchVideoMoreLlView.setOnClickListener(null);
    searchVideoMoreLlView = null;
    newSearchBrandMoreLlView.setOnClickListener(null);
    newSearchBrandMoreLlView = null;
    searchAdviceGanhuoMoreLlView.setOnClickListener(null);
    searchAdviceGanhuoMoreLlView = null;

    // Cleared last, so any further unbind throws at the check above.
    this.target = null;
  }
}
