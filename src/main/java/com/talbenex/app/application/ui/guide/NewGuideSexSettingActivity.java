/*
 * Final gender step of a first-run guide, which turns the chosen gender into an upload of device
 * attributes. startWithTags passes in two tag/type pairs chosen earlier and a list of GuideSetBean
 * groups. initBeforeView keeps the tags of the "SEX" group, and bindGenderTags stores each tag id
 * on one of the two image views. Tapping an image reads its stored id, and saveSexSelection posts
 * three entries; the save button instead posts only the two earlier pairs through saveAllSettings.
 * Both uploads rebuild the shared deviceAttrList, and on success they clear the first-request flag
 * and open MainActivity.
 */
package com.talbenex.app.application.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.GuideSetBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.PreferenceStore;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 性别设置页面
 */
@Deprecated
public class NewGuideSexSettingActivity extends BaseActivity {



    @BindView(R.id.guide_sex_women_img)
    ImageView guideSexWomenImg;
    @BindView(R.id.guide_sex_man_img)
    ImageView guideSexManImg;
    @BindView(R.id.guide_sex_tv1)
    TextView guideSexTv1;
    @BindView(R.id.guide_sex_tv2)
    TextView guideSexTv2;
    @BindView(R.id.save_rel)
    TextView saveRel;

    /**
     * Tag ids and type codes for the two entries chosen before this page; they fill the first two
     * entries of every upload.
     */
    private String tagTypeCode1;
    private String tagTypeCode2;
    private String tagId1;
    private String tagId2;
    private String money;
    private String age;
    /**
     * Tag id read from the tapped image in onViewClicked; it is sent as the third entry by
     * buildSexTags.
     */
    private String selectedSexTagId;
    private List<GuideSetBean.TagsBean> sexTags;
    /**
     * Scratch map, reassigned for each entry, so every list element is a separate map.
     */
    private Map currentTagMap;
    private List<Map> deviceAttrList = new ArrayList<>();
    /**
     * Used both to pick the gender group from the passed beans and as the tagTypeId of the third
     * upload entry.
     */
    private String sexClassifyCode = "SEX";

    public static void startWithTags(Context context, String tagId1, String tagId2, String tagTypeCode1,
                                     String tagTypeCode2, List<GuideSetBean> guideSetBeen, String money, String age) {
        Intent intent = new Intent();
        intent.setClass(context, NewGuideSexSettingActivity.class);
        intent.putExtra("tagId1", tagId1);
        intent.putExtra("tagId2", tagId2);
        intent.putExtra("tagTypeCode1", tagTypeCode1);
        intent.putExtra("tagTypeCode2", tagTypeCode2);
        // The cast needs the list passed in to implement Serializable at runtime; otherwise it
        // throws ClassCastException.
        intent.putExtra("guideBean", (Serializable) guideSetBeen);
        intent.putExtra("money", money);
        intent.putExtra("age", age);
        // NEW_TASK lets a Context that is not an Activity start this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 初始化页面数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        List<GuideSetBean> guideBeenList = (List<GuideSetBean>) getIntent().getSerializableExtra("guideBean");
        tagTypeCode1 = getIntent().getStringExtra("tagTypeCode1");
        tagTypeCode2 = getIntent().getStringExtra("tagTypeCode2");
        tagId1 = getIntent().getStringExtra("tagId1");
        tagId2 = getIntent().getStringExtra("tagId2");
        money = getIntent().getStringExtra("money");
        age = getIntent().getStringExtra("age");
        // money and age are only logged here; neither upload sends them.
        AbsNimLog.d("DEV", money + age);

        if (guideBeenList != null && guideBeenList.size() != 0) {
            // The scan does not stop at the first match, so if several groups have classifyCode
            // "SEX", the last one supplies sexTags.
            for (GuideSetBean guideSetBean : guideBeenList) {
                if (sexClassifyCode.equals(guideSetBean.getClassifyCode())) {
                    sexTags = guideSetBean.getTags();
                }
            }
        }
        // With no gender tags, the user gets an error toast and the page closes, so the image
        // buttons never run without ids.
        if (sexTags == null || sexTags.size() == 0) {
            ToastUtils.showTextRes(R.string.error_data);
            finish();
        }
    }

    /**
     * 根据标签名设置性别按钮的tag
     */
    private void bindGenderTags(List<GuideSetBean.TagsBean> sexTags) {
        // Only a tag whose name is exactly "男" goes on the man image; every other tag overwrites
        // the women image's tag. With tags [A, "男", B], the man image gets the "男" id and the
        // women image ends with B's id.
        for (int i = 0; i < sexTags.size(); i++) {
            if ("男".equals(sexTags.get(i).getTagName())) {
                guideSexManImg.setTag(sexTags.get(i).getTagId());
            } else {
                guideSexWomenImg.setTag(sexTags.get(i).getTagId());
            }
        }
    }

    /**
     * 建立上传的参数
     */
    private void buildSexTags() {
        // Clearing first means repeated taps rebuild the list instead of appending to it.
        if (deviceAttrList != null && deviceAttrList.size() != 0) {
            deviceAttrList.clear();
        }
        // Example: with pairs (t1, c1) and (t2, c2) and selection s, the list becomes [{tagId:t1,
        // tagTypeId:c1}, {t2, c2}, {s, "SEX"}].
        for (int i = 0; i < 3; i++) {
            currentTagMap = new HashMap();
            if (i == 0) {
                currentTagMap.put("tagId", tagId1);
                currentTagMap.put("tagTypeId", tagTypeCode1);
            } else if (i == 1) {
                currentTagMap.put("tagId", tagId2);
                currentTagMap.put("tagTypeId", tagTypeCode2);
            } else if (i == 2) {
                currentTagMap.put("tagId", selectedSexTagId);
                currentTagMap.put("tagTypeId", sexClassifyCode);
            }
            deviceAttrList.add(currentTagMap);
        }
    }

    private void buildBaseTags() {
        if (deviceAttrList != null && deviceAttrList.size() != 0) {
            deviceAttrList.clear();
        }
        // Same as buildSexTags without the gender entry, so the list holds exactly two maps.
        for (int i = 0; i < 2; i++) {
            currentTagMap = new HashMap();
            if (i == 0) {
                currentTagMap.put("tagId", tagId1);
                currentTagMap.put("tagTypeId", tagTypeCode1);
            } else if (i == 1) {
                currentTagMap.put("tagId", tagId2);
                currentTagMap.put("tagTypeId", tagTypeCode2);
            }
            deviceAttrList.add(currentTagMap);
        }
    }



    /**
     * 网络请求
     */
    private void saveSexSelection() {
        showLoadingDialog();
        buildSexTags();
        HashMap<String, Object> params = new HashMap<>();
        // The list is sent under the key "deviceAttrList" in the JSON body.
        params.put("deviceAttrList", deviceAttrList);

        final String requestBodyString = ParamUtil.toJsonObjectMap(params);
        ((PostRequest) OkGo.post(ApiUrls.SAVE_DEVICE_ATTRS)
                .tag(this)
                .upJson(requestBodyString)).execute(new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onSuccess(LzyResponse<Object> lzyResponse, Call call, Response response) {
                ToastUtils.showText("保存成功");
                // Sets SP_KEY_IS_FIRST_REQUEST to false in the "TalbeNex" store, then leaves the
                // guide for MainActivity.
                PreferenceStore preferenceStore = new PreferenceStore("TalbeNex");
                preferenceStore.putBoolean("SP_KEY_IS_FIRST_REQUEST", false);

                MainActivity.startMainActivity(NewGuideSexSettingActivity.this);
                NewGuideSexSettingActivity.this.finish();
                NewGuideSexSettingActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The loading dialog is dismissed and the page stays open, so the user can tap
                // again to retry.
                super.onError(call, response, e);
                NewGuideSexSettingActivity.this.dismissLoadingDialog();
            }
        });

    }

    /**
     * 网络请求
     */
    private void saveAllSettings() {
        showLoadingDialog();
        // Unlike saveSexSelection, this upload has no gender entry; the success and error handling
        // are the same.
        buildBaseTags();
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceAttrList", deviceAttrList);

        final String requestBodyString = ParamUtil.toJsonObjectMap(params);
        ((PostRequest) OkGo.post(ApiUrls.SAVE_DEVICE_ATTRS)
                .tag(this)
                .upJson(requestBodyString)).execute(new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onSuccess(LzyResponse<Object> lzyResponse, Call call, Response response) {
                ToastUtils.showText("保存成功");
                PreferenceStore preferenceStore = new PreferenceStore("TalbeNex");
                preferenceStore.putBoolean("SP_KEY_IS_FIRST_REQUEST", false);

                MainActivity.startMainActivity(NewGuideSexSettingActivity.this);
                NewGuideSexSettingActivity.this.finish();
                NewGuideSexSettingActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                NewGuideSexSettingActivity.this.dismissLoadingDialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancels pending uploads tagged with this activity before teardown.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 捕获返回键
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consuming BACK means the guide can only be left through a successful save.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Runs after the views exist, because bindGenderTags writes tags onto the bound images.
        bindGenderTags(sexTags);
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_sex_setting;
    }

    @OnClick({R.id.guide_sex_women_img, R.id.guide_sex_man_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guide_sex_women_img:
                // Reads the id stored by bindGenderTags; if no tag was bound to this image, null
                // is sent as the gender tag id.
                selectedSexTagId = (String) guideSexWomenImg.getTag();
                saveSexSelection();
                break;
            case R.id.guide_sex_man_img:
                selectedSexTagId = (String) guideSexManImg.getTag();
                saveSexSelection();
                break;
        }
    }

    @OnClick(R.id.save_rel)
    public void onViewClicked() {
        // Saves only the two earlier pairs and sends no gender.
        saveAllSettings();
    }
}
