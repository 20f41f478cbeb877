/*
 * Pages ImageBean cards in a ViewPager. With three or more images, it reports Integer.MAX_VALUE
 * pages and maps each page to an image by a modulo, so the pager loops. Page views taken out by
 * destroyItem are queued in recycledViews, and createItemView takes them back before it inflates a
 * new one. Tapping a card opens an ImagePagerDialog that starts at that card's image.
 * setCardBackground and setCurrentPosition only store values; the background is applied to views
 * made after it is set.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.image.ImagePagerDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CardAdapterOutDoorScene extends PagerAdapter implements View.OnClickListener {

  private static final String POSITION_TAG = "VIEWPAGER_POSITION_TAG";
  private LayoutInflater inflater;
  private int currentPosition;
  private Context context;
  private List<ImageBean> images;
  private ImagePagerDialog previewHelper;
  private Activity activity;
  private LinkedList<View> recycledViews;
  /**
   * Passed to setBackgroundResource, so it is a drawable or colour resource id; its default of 0
   * clears the background.
   */
  private int backgroundColor;
  private boolean isStory;

  public CardAdapterOutDoorScene(Context context, List<ImageBean> imgBean, Activity mActivity,
      boolean isStory) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    activity = mActivity;
    images = imgBean == null ? new ArrayList<ImageBean>() : imgBean;
    this.isStory = isStory;
  }

  /**
   * Builds a new dialog for each tap and keeps only the latest in previewHelper.
   */
  private void openPreview(int position, final List<ImageBean> outdoorSceneBeanList) {
    previewHelper = new ImagePagerDialog(activity, position, outdoorSceneBeanList);
    previewHelper.show();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (object instanceof View) {
      View view = (View) object;
      container.removeView(view);
      recycledViews.addLast(view);
    }
  }

  public <V> V findView(View target, int id) {
    return (V) target.findViewById(id);
  }

  public int getCurrentPosition() {
    return currentPosition;
  }

  @Override
  public int getCount() {
    if (images == null) {
      return 0;
    }
    // Fewer than three images page normally with no loop; with three or more, the count is
    // MAX_VALUE and instantiateItem wraps each position into the list.
    if (images.size() < 3) {
      return images.size();
    }
    return Integer.MAX_VALUE;
  }

  public int getDataSize() {
    if (images == null) {
      return 0;
    }
    return images.size();
  }

  /**
   * Takes position as an index into images that is already wrapped, not a pager position. It first
   * reuses a queued view and inflates item_card only when the queue is empty.
   */
  public View createItemView(final int position) {
    if (recycledViews == null) {
      recycledViews = new LinkedList<View>();
    }
    View root = (recycledViews.size() > 0 ? recycledViews.poll() : null);
    if (root == null) {
      root = inflater.inflate(R.layout.item_card, null);
    }

    // Reuses a CardViewHolder stored in the view's tag when there is one; otherwise it builds one,
    // and the holder's constructor stores itself as the tag.
    CardViewHolder holder = null;
    Object tag = root.getTag();
    if (tag != null && tag instanceof CardViewHolder) {
      holder = (CardViewHolder) tag;
    }
    if (holder == null) {
      holder = new CardViewHolder(root);
    }

    // A new click listener is set on each bind, so a reused view opens the preview at the image it
    // now shows.
    holder.container.setBackgroundResource(backgroundColor);
    holder.container.setOnClickListener(new View.OnClickListener() {

      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        openPreview(position, images);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    ImageBean data = images.get(position);
    if (data != null) {
      holder.titleView.setText(data.getTitle());
      holder.introView.setText(data.getImgDesc());
      GlideImageUtil.loadBlurredUrl(context, data.getImgUrl(), holder.imageView, R.drawable.bg_icon_default,8);
    }
    return holder.root;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // With 4 images, page 9 shows image 1. The tag then records the pager position, not the image
    // index.
    View item = createItemView(position % images.size());
    item.setTag(POSITION_TAG + position);
    container.addView(item);
    return item;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  public void setCardBackground(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setCurrentPosition(int currentPosition) {
    this.currentPosition = currentPosition;
  }


  public class CardViewHolder {

    private LinearLayout container;
    private ImageView imageView;
    private View root;
    private TextView titleView;
    private TextView introView;
    private View divider;

    public CardViewHolder(View root) {
      root.setTag(this);
      this.root = root;
      titleView = CardAdapterOutDoorScene.this.findView(root, R.id.brand_name_tv);
      introView = CardAdapterOutDoorScene.this.findView(this.root, R.id.brand_introduce_tv);
      // The three-line limit on the intro is applied only when a holder is built.
      if(isStory){
        introView.setMaxLines(3);
      }
      imageView = CardAdapterOutDoorScene.this.findView(this.root, R.id.brand_img);
      container = (LinearLayout) CardAdapterOutDoorScene.this.findView(this.root, R.id.card_view_ll);
      divider = CardAdapterOutDoorScene.this.findView(this.root, R.id.v);
    }

  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
