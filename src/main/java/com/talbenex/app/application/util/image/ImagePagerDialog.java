/*
 * Shows a list of ImageBean entries in a full-screen dialog with a swipeable pager, a 1-based
 * index, the total count and title and description captions. The constructor inflates the layout,
 * builds one adapter entry per image and jumps to the requested position. The adapter fills each
 * page through loadImage, which shows a shared progress panel and hands the URL to the Universal
 * Image Loader. ImageLoadCallback then hides that panel and either sets the bitmap or toasts a
 * failure reason. Public setters adjust captions, index visibility and padding after construction,
 * and show redisplays the dialog.
 */
package com.talbenex.app.application.util.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.common.view.LazyViewPager;
import com.talbenex.app.application.common.view.ZoomImageView;
import com.talbenex.app.application.ui.business.activity.BrandDetailLookImageActivity;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.view.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dialog that pages through ImageBean images. Each page is loaded with the Universal Image
 * Loader and shows its own progress and caption.
 */
public class ImagePagerDialog implements DialogInterface.OnDismissListener {
  private Activity activity;
  private Dialog dialog;
  private int screenWidth;
  private LazyViewPager viewPager;
  private TextView loadingMsgView, currentIndexView, countView, contentView, titleView, descView;
  private LinearLayout progressLayout,indexLayout;
  private List<ImageBean> images=new ArrayList<>();

  // 封装了ImageLoader及其相关类
  private ImageLoader imageLoader;
  private DisplayImageOptions displayOptions;
  /**
   * A single listener instance serves every page, so the shared progress panel reflects whichever
   * load reported last.
   */
  private ImageLoadingListener imageLoadingListener= new ImageLoadCallback();

  /**
   * The caller's list is kept by reference. initDisplayOptions runs before setupDialog so that
   * displayOptions exists before any page is loaded.
   */
  public ImagePagerDialog(Activity activity, int position, List<ImageBean> outdoorSceneBeanList) {
    this.images=outdoorSceneBeanList;
    this.activity = activity;
    imageLoader = ImageLoader.getInstance();
    initDisplayOptions();
    setupDialog(position, activity);
  }

  /**
   * The generic return type lets callers assign the found view without writing a cast. A
   * ClassCastException caught here is logged and then rethrown.
   */
  public static final <E extends View> E findTypedView(View v, int id) {
    try {
      return (E) v.findViewById(id);
    } catch (ClassCastException ex) {
      Log.e("ImagPageUtil", "Could not cast View to concrete class \n" + ex.getMessage());
      throw ex;
    }
  }

  /**
   * One zoomable view, created in setupDialog, that is placed in every adapter slot.
   */
  ZoomImageView zoomImageView;
  ArrayList<ImageView> imageViews;

  private void setupDialog(int position, Activity activity) {
    dialog = new Dialog(activity, R.style.fullDialog);
    dialog.setOnDismissListener(this);
    // 展示图片的对话框
    RelativeLayout iv_image = (RelativeLayout) View.inflate(activity, R.layout.view_dialog_imagepager, null);
    viewPager = findTypedView(iv_image, R.id.view_pager);
    progressLayout = findTypedView(iv_image, R.id.vdi_ll_progress);
    loadingMsgView = findTypedView(iv_image, R.id.tv_loadingmsg);
    currentIndexView = findTypedView(iv_image, R.id.tv_img_current_index);
    countView = findTypedView(iv_image, R.id.tv_img_count);
    contentView = findTypedView(iv_image, R.id.tv_content);
    titleView = findTypedView(iv_image, R.id.tv_title);
    descView = findTypedView(iv_image, R.id.tv_desc);
    indexLayout =findTypedView(iv_image,R.id.ll_index);
    dialog.setContentView(iv_image);

    final int size = images.size();
    countView.setText(images.size() + "");
    imageViews=new ArrayList<>();
    zoomImageView=new ZoomImageView(activity);
    // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED with size 0.
    zoomImageView.measure(0, 0);
    Display display = activity.getWindowManager().getDefaultDisplay();
    screenWidth = display.getWidth();
    // The view is sized to the full display width and height.
    ViewGroup.MarginLayoutParams params =
        new ViewGroup.MarginLayoutParams(screenWidth, display.getHeight());
    zoomImageView.setLayoutParams(params);

    zoomImageView
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // When the host screen is BrandDetailLookImageActivity, closing the viewer also
            // finishes that activity; any other host only loses the dialog.
            if(ImagePagerDialog.this.activity instanceof BrandDetailLookImageActivity){
              dialog.dismiss();
              ImagePagerDialog.this.activity.finish();
            }else{
              dialog.dismiss();
            }

          }
        });
    // Each slot holds the same zoomImageView instance, so the adapter count equals the number of
    // images.
    for (int i=0;i<size;i++) {
      imageViews.add(zoomImageView);
    }
    setupPager(imageViews);

    // showPage ignores a position outside the list.
    this.showPage(position);

  }

  private void setupPager(ArrayList<ImageView> imageViews) {
    viewPager.setOnPageChangeListener(
        new LazyViewPager.SimpleOnPageChangeListener() {
          @Override
          public void onPageSelected(int position) {
            // The pager reports a 0-based position, which updatePageInfo turns into the shown
            // index.
            updatePageInfo(position);
          }
        });

    adapter = new ImagePagerAdapter(imageViews);
    viewPager.setAdapter(adapter);
  }

  ImagePagerAdapter adapter;

  /** 更新顶部栏信息 */
  private void updatePageInfo(int position) {
    if (images == null)
      return;
    // The index is shown 1-based: position 0 shows "1" beside the total in countView.
    currentIndexView.setText((position + 1) + "");
    // get throws for a position outside the list; a null entry leaves the previous captions in
    // place.
    ImageBean bean = images.get(position);
    if (bean != null) {
      contentView.setText(bean.getTitle());
      descView.setText(bean.getImgDesc());
    }
  }

  private void loadImage(ImageView imageView, String imgUrl) {
    // Clears the previous bitmap so an old image is not shown while the new URL loads.
    imageView.setImageBitmap(null);
    // 调用ImageLoader下载并显示网络上的图片
    progressLayout.setVisibility(View.VISIBLE);
    imageLoader.displayImage(imgUrl, imageView, displayOptions,imageLoadingListener,new ImageLoadingProgressListener(){
      @Override
      public void onProgressUpdate(final String imageUri, View view, final int current,
                    final int total) {
        // The float cast avoids integer division, which would give 0 until the download finished;
        // for example, 512 of 2048 bytes gives 0.25, shown as 25%.
        int percent = (int) (((float)current / total) * 100);
        if (loadingMsgView != null) {
          loadingMsgView.setText(percent + "%");
        }
      }});
    // Every page load also shows the dialog, so instantiating a page displays it.
    dialog.show();

  }



  /**
   * Callbacks that close the shared progress panel when a page's load finishes or fails.
   */
  private class ImageLoadCallback extends SimpleImageLoadingListener {

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      progressLayout.setVisibility(View.GONE);
      loadingMsgView.setText("");
      // The bitmap is set only when one arrived; otherwise the view keeps what it had.
      if(loadedImage!=null){
        ((ImageView)view).setImageBitmap(loadedImage);
      }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
      super.onLoadingFailed(imageUri, view, failReason);
      String message = null;
      // Maps each failure type to a user-facing message for the toast.
      switch (failReason.getType()) {
        case IO_ERROR:
          message = "下载错误";
          break;
        case DECODING_ERROR:
          message = "图片无法显示";
          break;
        case NETWORK_DENIED:
          message = "网络有问题，无法下载";
          break;
        case OUT_OF_MEMORY:
          message = "图片太大无法显示";
          break;
        case UNKNOWN:
          message = "未知的错误";
          break;
      }

      ToastUtils.showToast(message);
      // The panel is hidden on failure too, so the percentage does not stay on screen.
      progressLayout.setVisibility(View.GONE);

    }

  }

  class ImagePagerAdapter extends PagerAdapter {
    ArrayList<ImageView> views ;
    public ImagePagerAdapter(ArrayList<ImageView> mList) {
      this.views=mList;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Removes the view stored at that position, which is the same instance in every slot.
      container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
      // A null or empty view list yields zero pages.
      if(views!=null&&views.size()>0){
        return views.size();
      }else{
        return 0;
      }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      ImageView imageView = views.get(position);
      // The load starts before the view is attached to the pager.
      loadImage(imageView,images.get(position).getImgUrl());
      if(imageView!=null){
        // The shared view may still sit in another container, and addView throws
        // IllegalStateException for a child that already has a parent, so it is detached first.
        ViewParent parent = imageView.getParent();
        if (parent != null) {
          ViewGroup group = (ViewGroup) parent;
          group.removeView(imageView);
        }
      }

      container.addView(imageView);
      return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the view itself as the page key, so identity comparison matches a
      // page to its view.
      return view == object;
    }

  }

  public void setContentText(String str) {
    // A null or empty string leaves the current caption unchanged.
    if (!TextUtils.isEmpty(str)) {
      contentView.setText(str);
    }
  }

  /**
   * 给ViewPager左右两边增加padding
   */
  public void applyPagerPadding() {
    final ViewGroup contentLayout = this.viewPager;

    if (contentLayout == null) {
      return;
    }

    // Converts 30 dp to pixels and applies it as equal left and right padding on the pager.
    int offset = DensityUtil.dip2px(contentLayout.getContext(), 30.0f); // 左右两端的间距
    viewPager.setPadding(offset, 0, offset, 0);

  }

  protected void initDisplayOptions() {
    // Shows the default drawable while loading, caches in memory and on disk, and honours EXIF
    // orientation.
    displayOptions =
        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_icon_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
  }

  public void showPage(int index) {
    if (index < 0 || index >= images.size()) {
      return;
    }
    // The captions are set here directly, before the pager is moved.
    updatePageInfo(index);
    viewPager.setCurrentItem(index);
  }

  public void show() {
    // Redisplays the dialog.
    dialog.show();
  }

  public void setIndexVisible(boolean index) {
    if (indexLayout != null){
      // The null check lets this run safely before indexLayout is assigned.
      indexLayout.setVisibility(index?View.VISIBLE:View.GONE);
    }

  }

  public void setIndexVisibleNoCheck(boolean index) {
    // Unlike setIndexVisible, this assumes indexLayout was found during setup.
    indexLayout.setVisibility(index?View.VISIBLE:View.GONE);

  }


  @Override
  public void onDismiss(DialogInterface dialog) {
  }


  public void setDescAndContentVisible(boolean visible){
    // Shows or hides both caption views together.
    descView.setVisibility(visible?View.VISIBLE:View.GONE);
    contentView.setVisibility(visible?View.VISIBLE:View.GONE);

  }

}
