/*
 * Two-step region picker that returns a chosen province and city to the activity that started it.
 * Province data is loaded asynchronously through CityDataManager and shown in a list fragment.
 * Picking a province swaps in a second list with that province's sub-entries, animated and tagged
 * "b". Picking from the second list puts both choices in the result Intent and finishes. Back
 * first pops the second list, then leaves the activity.
 */
package com.talbenex.app.application.ui.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.ui.business.CityDataManager;
import com.talbenex.app.application.ui.person.fragment.UserAddressFragment;
import com.talbenex.app.application.util.FragmentUtils;
import com.talbenex.app.application.util.view.ToastUtils;

import java.util.ArrayList;

public class UserAddressActivity extends BaseActivity {

  /**
   * Assigned only once the city list has loaded; showSubAddresses and onBackPressed use it, so it
   * is null before that callback runs.
   */
  private FragmentManager fragmentManager;
  /**
   * Province picked in the first step, kept so finishWithResult can send it together with the
   * city.
   */
  private AddressBean province;

  @Override
  protected String getTitleText() {
    return "地区";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_select_address;
  }

  @Override
  protected View getRightToolbarView() {
    return null;
  }

  @Override
  protected boolean isShowToolbar() {
    return true;
  }

  @Override
  protected void initBeforeView(Bundle savedInstanceState) {
  }

  @Override
  protected void initContentView(Bundle savedInstanceState) {
  }

  @Override
  protected void initListeners() {
  }

  @Override
  protected void initDataAfterView(Bundle savedInstanceState) {
    CityDataManager.loadCityList(activity, activityName,
        new CityDataManager.CityListCallback() {
          @Override
          public void onLoaded(ArrayList<AddressBean> provinceData) {
            fragmentManager = getSupportFragmentManager();
            // The first list goes into R.id.container under tag "a" and is not animated, unlike
            // the second step.
            FragmentUtils.replaceFragment(fragmentManager, createSubAddressFragment(provinceData),
                R.id.container, "a");
          }
        });
  }

  private void finishWithResult(AddressBean city) {
    Intent intent = new Intent();
    // Result extras "province" and "city" are the keys the caller reads back in its result
    // handler.
    intent.putExtra("province", province);
    intent.putExtra("city", city);
    setResult(RESULT_OK, intent);
    finish();
  }

  public Fragment createSubAddressFragment(ArrayList<AddressBean> dataList) {
    UserAddressFragment fragment = UserAddressFragment.newInstance(dataList);
    fragment.setListener(new UserAddressFragment.AddressSelectListener() {
      @Override
      public void onAddressSelected(AddressBean province) {
        showSubAddresses(province);
      }
    });
    return fragment;
  }

  private void showSubAddresses(AddressBean province) {
    this.province = province;
    // The four animation ids set the enter, exit, pop-enter and pop-exit transitions; 0 means no
    // animation for that slot.
    FragmentUtils.replaceWithAnimation(fragmentManager,
        createResultFragment(province.getSubList()), R.id.container, "b", true,
        R.anim.push_right_show, R.anim.push_right_idla, 0, R.anim.push_right_hide);
  }

  private Fragment createResultFragment(ArrayList<AddressBean> dataList) {
    UserAddressFragment fragment = UserAddressFragment.newInstance(dataList);
    fragment.setListener(new UserAddressFragment.AddressSelectListener() {
      @Override
      public void onAddressSelected(AddressBean city) {
        finishWithResult(city);
      }
    });
    return fragment;
  }

  public static void start(Activity activity, int requestCode) {
    // A null activity shows an error toast and returns rather than throwing.
    if (activity == null) {
      ToastUtils.showToast(R.string.error_data);
      return;
    }
    Intent intent = new Intent(activity, UserAddressActivity.class);
    activity.startActivityForResult(intent, requestCode);
    // Must follow startActivityForResult so the slide-in transition applies to this launch.
    activity.overridePendingTransition(R.anim.push_right_show, R.anim.push_right_idla);
  }

  @Override
  public void finish() {
    super.finish();
    // Called after super.finish() so the slide-out animation replaces the default exit transition.
    overridePendingTransition(0, R.anim.push_right_hide);
  }

  @Override
  public void onBackPressed() {
    // With the second list on the back stack, back returns to the province list instead of closing
    // the picker.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      FragmentUtils.popBackStack(fragmentManager);
    } else {
      super.onBackPressed();
    }
  }
}
