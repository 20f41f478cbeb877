/*
 * Butter Knife view binding for UpdateInfoActivity: the constructor looks up each layout view by
 * id and stores it in the matching activity field. It also attaches debounced click listeners to
 * six row views, all of which call the activity's single onViewClicked(View). unbind() undoes both
 * steps and may run only once per binding. The constructor must run after the activity's content
 * view is set, because every lookup is required and fails if an id is absent.
 */
package com.talbenex.app.application.ui.person.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind(), which is how a second unbind() is detected.
   */
  private UpdateInfoActivity target;

  /**
   * The six clickable views are kept in fields only so that unbind() can detach their listeners
   * later.
   */
  private View viewHeadLayout;

  private View viewSex;

  private View viewAddress;

  private View viewBirthday;

  private View viewOccupation;

  private View viewEducation;

  @UiThread
  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the whole window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInfoActivity_ViewBinding(final UpdateInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.rivUpdatainfoHead = Utils.findRequiredViewAsType(source, R.id.riv_updatainfo_head, "field 'rivUpdatainfoHead'", RoundedImageView.class);
    target.uiaImg = Utils.findRequiredViewAsType(source, R.id.uia_img, "field 'uiaImg'", RoundedImageView.class);
    target.etUpdatainfoNickname = Utils.findRequiredViewAsType(source, R.id.et_updatainfo_nickname, "field 'etUpdatainfoNickname'", EditText.class);
    target.tvUpdatainfoSex = Utils.findRequiredViewAsType(source, R.id.tv_updatainfo_sex, "field 'tvUpdatainfoSex'", TextView.class);
    target.etUpdatainfoPhone = Utils.findRequiredViewAsType(source, R.id.et_updatainfo_phone, "field 'etUpdatainfoPhone'", EditText.class);
    target.etUpdatainfoEmail = Utils.findRequiredViewAsType(source, R.id.et_updatainfo_email, "field 'etUpdatainfoEmail'", EditText.class);
    target.etUpdatainfoWechat = Utils.findRequiredViewAsType(source, R.id.et_updatainfo_wechat, "field 'etUpdatainfoWechat'", EditText.class);
    target.etUpdatainfoQq = Utils.findRequiredViewAsType(source, R.id.et_updatainfo_qq, "field 'etUpdatainfoQq'", EditText.class);
    target.tvUpdatainfoAddress = Utils.findRequiredViewAsType(source, R.id.tv_updatainfo_address, "field 'tvUpdatainfoAddress'", TextView.class);
    target.tvUpdatainfoBirthday = Utils.findRequiredViewAsType(source, R.id.tv_updatainfo_birthday, "field 'tvUpdatainfoBirthday'", TextView.class);
    target.tvUpdatainfoEducation = Utils.findRequiredViewAsType(source, R.id.tv_updatainfo_education, "field 'tvUpdatainfoEducation'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'tvNickName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.ui_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.ui_birthday, "field 'tvBirthday'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.ui_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.ui_email, "field 'tvEmail'", TextView.class);
    target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.ui_wechat, "field 'tvWeChat'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.ui_address, "field 'tvAddress'", TextView.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.ui_occupation, "field 'tvOccupation'", TextView.class);
    target.tvUpdatainfoOccupation = Utils.findRequiredViewAsType(source, R.id.tv_updatainfo_occupation, "field 'tvUpdatainfoOccupation'", TextView.class);
    // All six rows call the same onViewClicked(View), so the activity must branch on the clicked
    // view's id; the debouncing listener drops a repeat click until the main thread's next pass.
    view = Utils.findRequiredView(source, R.id.riv_updatainfo_head_rl, "method 'onViewClicked'");
    viewHeadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_updatainfo_sex, "method 'onViewClicked'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_updatainfo_address, "method 'onViewClicked'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_updatainfo_birthday, "method 'onViewClicked'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_updatainfo_occupation, "method 'onViewClicked'");
    viewOccupation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_updatainfo_education, "method 'onViewClicked'");
    viewEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateInfoActivity target = this.target;
    // Checked before anything is cleared, so a second call fails fast instead of hitting null
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to views after unbinding.
    target.rivUpdatainfoHead = null;
    target.uiaImg = null;
    target.etUpdatainfoNickname = null;
    target.tvUpdatainfoSex = null;
    target.etUpdatainfoPhone = null;
    target.etUpdatainfoEmail = null;
    target.etUpdatainfoWechat = null;
    target.etUpdatainfoQq = null;
    target.tvUpdatainfoAddress = null;
    target.tvUpdatainfoBirthday = null;
    target.tvUpdatainfoEducation = null;
    target.tvNickName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvWeChat = null;
    target.tvAddress = null;
    target.tvOccupation = null;
    target.tvUpdatainfoOccupation = null;

    // Each anonymous listener captures target, so removing it breaks the reference from the view
    // back to the activity.
    viewHeadLayout.setOnClickListener(null);
    viewHeadLayout = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewOccupation.setOnClickListener(null);
    viewOccupation = null;
    viewEducation.setOnClickListener(null);
    viewEducation = null;
  }
}
