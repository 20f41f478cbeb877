/*
 * Android screen where the signed-in user views and edits their profile, then sends it back to the
 * server. On start it fires two requests at once: one loads the user's profile into the form, the
 * other loads the occupation list into the static AgentDictionary arrays. Because either may
 * finish first, both try to label the stored occupation code. Each picker-backed TextView shows a
 * readable name as its text and keeps the server code in its tag, and the submit request reads the
 * tags. Submitting with a newly picked avatar first uploads the image to OSS with STS credentials,
 * taken from the prefs cache while they are unexpired or fetched fresh, and posts the profile only
 * after the upload succeeds. After a successful post the screen closes 2.5 seconds later and
 * broadcasts a user-status event.
 */
package com.talbenex.app.application.ui.person.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.kd.utils.permission.PermissionHelper;
import com.kd.utils.permission.PermissionUtils;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ConfigBean;
import com.talbenex.app.application.bean.STSBean;
import com.talbenex.app.application.bean.UserInfoBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AgentDictionary;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.http.OssCallback;
import com.talbenex.app.application.http.OssResponse;
import com.talbenex.app.application.ui.business.CityDataManager;
import com.talbenex.app.application.ui.login_register.oneclick.InputValidator;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.PreferenceStore;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TimeUtil2;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.DateUtils;
import com.talbenex.app.application.util.FileUtils;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.WheelViewUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.image.ImageUtils;
import com.talbenex.app.application.util.view.BottomListDialog;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑个人资料
 */
public class UpdateInfoActivity extends BaseActivity {
    /**
     * Shows the server avatar after loading, and the picked local image once onPicked runs.
     */
    @BindView(R.id.riv_updatainfo_head)
    RoundedImageView rivUpdatainfoHead;
    @BindView(R.id.et_updatainfo_nickname)
    EditText etUpdatainfoNickname;
    @BindView(R.id.tv_updatainfo_sex)
    TextView tvUpdatainfoSex;
    @BindView(R.id.et_updatainfo_phone)
    EditText etUpdatainfoPhone;
    @BindView(R.id.et_updatainfo_email)
    EditText etUpdatainfoEmail;
    @BindView(R.id.et_updatainfo_wechat)
    EditText etUpdatainfoWechat;
    @BindView(R.id.et_updatainfo_qq)
    EditText etUpdatainfoQq;
    @BindView(R.id.tv_updatainfo_occupation)
    TextView tvUpdatainfoOccupation;
    @BindView(R.id.tv_updatainfo_education)
    TextView tvUpdatainfoEducation;
    @BindView(R.id.tv_updatainfo_address)
    TextView tvUpdatainfoAddress;
    @BindView(R.id.tv_updatainfo_birthday)
    TextView tvUpdatainfoBirthday;
    /**
     * Kept in a field because the custom layout's finish and cancel buttons call returnData and
     * dismiss on this same instance.
     */
    private OptionsPickerView<String> occupationPicker;
    /**
     * Kept in a field for the same reason as occupationPicker: the custom buttons call returnData
     * and dismiss on it.
     */
    private TimePickerView birthdayPicker;
    /**
     * Each index is set when a loaded profile value is matched against a dictionary array. The
     * occupation and education indices also preselect their pickers, and the picker callbacks
     * update them.
     */
    private int occupationIndex;
    private int genderIndex;
    private int educationIndex;
    private int cityIndex;
    private int provinceIndex;
    /**
     * Built from the matched province and city when the profile loads, or from the address
     * screen's result. They go to TrackUtil only while the address label's tag is non-empty.
     */
    private BuryingPoint provinceBuryingPoint, cityBuryingPoint;
    /**
     * Birthday text in yyyy-MM-dd form, used to seed the birthday picker. It is set from the
     * profile, set to today when the label is empty at picker time, and replaced on each
     * selection.
     */
    private String birthday = "";
    /**
     * The request codes that onActivityResult uses to tell the image picker result from the
     * address screen result.
     */
    private static final int IMAGE_REQUEST_CODE = 14;
    private static final int ADDRESS_REQUEST_CODE = 1001;

    /**
     * The last profile returned by the server, or null if the response carried no data.
     */
    private UserInfoBean userInfo;
    /**
     * The static caption labels that initContentView makes bold.
     */
    @BindView(R.id.nickname_tv)
    TextView tvNickName;
    @BindView(R.id.ui_sex)
    TextView tvSex;
    @BindView(R.id.ui_birthday)
    TextView tvBirthday;
    @BindView(R.id.ui_phone)
    TextView tvPhone;
    @BindView(R.id.ui_email)
    TextView tvEmail;
    @BindView(R.id.ui_address)
    TextView tvAddress;
    @BindView(R.id.ui_occupation)
    TextView tvOccupation;
    @BindView(R.id.uia_img)
    RoundedImageView uiaImg;
    @BindView(R.id.ui_wechat)
    TextView tvWeChat;
    /**
     * Runs the delayed finish after a successful submit; onDestroy removes the pending runnable.
     */
    private Handler handler = new Handler();
    private Runnable dismissRunnable;
    private Toast successToast;
    /**
     * Handle of the running OSS upload, assigned each time asyncPutObject starts one.
     */
    private OSSAsyncTask uploadTask;
    /**
     * Holds the cached STS credentials under the keys AccessKeyId, AccessKeySecret, SecurityToken
     * and expire, which survive between visits to this screen.
     */
    private PreferenceStore prefs;
    /**
     * Created on the first upload and reused afterwards; later uploads only swap in new
     * credentials.
     */
    private OSS ossClient;
    private String ossObjectKey; // 文件路径+文件名
    /**
     * Local path of the picked avatar image. A non-empty value makes submit upload the image
     * before posting the profile.
     */
    private String avatarPath;
    private ConfigBean config;

    /**
     * Raw occupation code from the loaded profile. It is kept so that a config response arriving
     * after the profile can still label it.
     */
    private String vocation;
    private CountDownTimer countDownTimer;

    /**
     * Checks run in a fixed order, and the first failure returns false so nothing is submitted.
     * For example, a nine-character nickname shows error_name_length and stops before the
     * InputValidator checks. The length test uses the untrimmed text.
     */
    private boolean validateInput() {
        // 名字超过8个字符时提示
        if (!StringUtils.isEmpty(etUpdatainfoNickname.getText().toString()) && etUpdatainfoNickname.getText().toString()
                .length() > 8) {
            ToastUtils.showRes(R.string.error_name_length);
            return false;
        }
        if (!InputValidator.checkNickname(etUpdatainfoNickname)) {
            return false;
        }
        if (!InputValidator.checkPhone(etUpdatainfoPhone)) {
            return false;
        }
        if (!InputValidator.checkEmail(etUpdatainfoEmail)) {
            return false;
        }
        if (!InputValidator.checkQq(etUpdatainfoQq)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.personal_data);
    }

    /**
     * Builds the toolbar's submit button, which is the only entry point to submission.
     */
    @Override
    protected View getRightToolbarView() {
        TextView textView = new TextView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getString(R.string.submit));
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(getResources().getColor(R.color.color_282828));
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Submission runs only when validation passes, but the click is tracked either
                // way.
                if (validateInput()) {
                    // A null or empty avatarPath means no new avatar was picked, so the profile is
                    // posted without uploading anything.
                    submitProfile(avatarPath);
                }
                // 此处埋点方法不要修改
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return textView;
    }

    private void openAddressSelector() {
        UserAddressActivity.start(activity, ADDRESS_REQUEST_CODE);
    }

    /**
     * Collects the form into a JSON map and posts it. This is the last step of both submit paths,
     * whether or not an avatar was uploaded first.
     */
    private void submitUserInfo() {
        // Also reached after an avatar upload, where the loading dialog is already showing.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            // With no network this closes any loading dialog opened by submitProfile and shows an
            // error.
            dismissLoadingDialog();
            ToastUtils.show(getString(R.string.common_network_error));
            return;
        }
        // Five fixed tracking slots: 0 name, 1 gender, 2 birthday, 3 province, 4 city. A slot
        // stays null when its field is unset, and the array goes to TrackUtil as it is.
        BuryingPoint[] points = new BuryingPoint[5];
        Map<String, Object> params = ParamUtil.newObjectMap();
        // Name, email, QQ and WeChat are always sent, even when empty. Phone, gender, birthday,
        // address, occupation and education are sent only when present.
        params.put("userId", AppPreferences.getUserId());
        String name = etUpdatainfoNickname.getText().toString().trim();
        params.put("name", name);
        if (!TextUtils.isEmpty(name)) {
            points[0] = new BuryingPoint("user_name", name);
        }
        if (!StringUtil.isEmpty(etUpdatainfoPhone.getText().toString().trim())) {
            params.put("phoneNumber", etUpdatainfoPhone.getText().toString().trim());
        }
        // The server gets the gender code from the tag; the visible text is used only for
        // tracking.
        if (tvUpdatainfoSex.getTag() != null && !StringUtil.isEmpty(tvUpdatainfoSex.getTag().toString())) {
            params.put("gender", tvUpdatainfoSex.getTag().toString());
            if (!TextUtils.isEmpty(tvUpdatainfoSex.getText())) {
                points[1] = new BuryingPoint("gender", tvUpdatainfoSex.getText().toString());
            }
        }
        params.put("email", etUpdatainfoEmail.getText().toString().trim());
        // The tag holds either the raw server value from loading or the yyyyMMdd string set by
        // onBirthdaySelected. Either form is sent as it is.
        if (tvUpdatainfoBirthday.getTag() != null && !StringUtil.isEmpty(tvUpdatainfoBirthday.getTag().toString())) {
            params.put("birthDay", tvUpdatainfoBirthday.getTag().toString());
            if (!TextUtils.isEmpty(tvUpdatainfoBirthday.getText())) {
                // For tracking only, the displayed yyyy-MM-dd text is reformatted to the
                // yyyy-MM-dd HH:mm:ss.SSS pattern. An empty conversion result leaves slot 2 null.
                String birthday = DateUtils.convertDateFormat("yyyy-MM-dd", tvUpdatainfoBirthday.getText().toString(), "yyyy-MM-dd HH:mm:ss.SSS");
                if (!TextUtils.isEmpty(birthday)) {
                    points[2] = new BuryingPoint("birthDay", birthday);
                }
            }
        }
        // The address tag holds the city's GB code. The province and city tracking points come
        // from the same match or screen result that set the tag.
        if (tvUpdatainfoAddress.getTag() != null && !StringUtil.isEmpty(tvUpdatainfoAddress.getTag().toString())) {
            params.put("address", tvUpdatainfoAddress.getTag().toString());
            points[3] = provinceBuryingPoint;
            points[4] = cityBuryingPoint;
        }
        // Tracking is updated before the request is sent, so it changes even if the post later
        // fails.
        TrackUtil.setUserProfile(points);
        // Unlike the other text fields, QQ and WeChat are sent untrimmed.
        params.put("qq", etUpdatainfoQq.getText().toString());
        params.put("weixin", etUpdatainfoWechat.getText().toString());

        if (tvUpdatainfoOccupation.getTag() != null && !StringUtil.isEmpty(tvUpdatainfoOccupation.getTag().toString())) {
            params.put("vocation", tvUpdatainfoOccupation.getTag().toString());
        }

        if (tvUpdatainfoEducation.getTag() != null && !StringUtil.isEmpty(tvUpdatainfoEducation.getTag().toString()
                .trim())) {
            params.put("edu", tvUpdatainfoEducation.getTag().toString().trim());
        }
        // Tagged with this activity so that the cancelTag call in onDestroy aborts the request if
        // the screen goes away.
        PostRequest<LzyResponse<Object>> request = OkGo.<LzyResponse<Object>>post(ApiUrls.UPDATE_USER_INFO).tag(this).upJson(ParamUtil
                .toJson(params));
        // 提交用户信息
        request.execute(new JsonCallback<LzyResponse<Object>>() {

            @Override
            public void onSuccess(LzyResponse<Object> simpleResponse, Call call, Response response) {
                // Reads the phone field at response time and saves that text as the stored
                // account.
                AppPreferences.setAccount(etUpdatainfoPhone.getText().toString().trim()); // 保存账号
                dismissLoadingDialog();
                showSuccessToast();
                // Closing is delayed 2500 ms so the success toast stays visible. The runnable is
                // kept so onDestroy can remove it if the screen closes sooner.
                dismissRunnable = UpdateInfoActivity.this::finish;
                handler.postDelayed(dismissRunnable, 2500L);
                // 发送修改个人信息的消息
                EventBus.getDefault().post(new UserStatusEvent(1000003));
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Closes the loading dialog and shows the exception message as the error.
                super.onError(call, response, e);
                dismissLoadingDialog();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * Both branches show the loading dialog before starting. The avatar branch reaches
     * submitUserInfo only through a successful OSS upload.
     */
    private void submitProfile(final String path) {
        if (!TextUtils.isEmpty(path)) {
            final File avatarFile = new File(path);
            showLoadingDialog();
            uploadAvatar(avatarFile);
        } else {
            showLoadingDialog();
            submitUserInfo();
        }
    }

    /**
     * 上传头像至OSS
     * @param file 头像文件
     */
    private void uploadAvatar(File file) {
        // The network check runs before any credential work. Without a network it closes the
        // dialog opened by submitProfile.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            dismissLoadingDialog();
            ToastUtils.show(getString(R.string.common_network_error));
            return;
        }
        // Cached credentials are reused only when an expire value is stored and the parsed time is
        // still in the future. A missing or past expiry fetches a new STS token first.
        String expiration = prefs.getString("expire");
        if (!StringUtil.isEmpty(expiration)) {
            long expire = TimeUtil2.parseTime(expiration);
            // 判断是否在有效期内
            if (TimeUtil2.isAfterNow(expire)) {
                STSBean stsBean = new STSBean();
                stsBean.setAccessKeyId(prefs.getString("AccessKeyId"));
                stsBean.setAccessKeySecret(prefs.getString("AccessKeySecret"));
                stsBean.setSecurityToken(prefs.getString("SecurityToken"));
                uploadToOss(stsBean, file);
            } else {
                requestStsAndUpload(file);
            }
        } else {
            requestStsAndUpload(file);
        }
    }

    /**
     * 请求STS Token
     */
    private void requestStsAndUpload(final File file) {
        // Tagged with the activity so that leaving the screen cancels it.
        GetRequest<OssResponse> getStsRequest = OkGo.<OssResponse>get(ApiUrls.OSS_STS_TOKEN).tag(this);
        getStsRequest.execute(new OssCallback<OssResponse>() {

            @Override
            public void onSuccess(OssResponse ossResponse, Call call, Response response) {
                // All four values are cached so that the next upload can skip this request until
                // the expire time passes.
                STSBean stsBean = ossResponse.toSTSBean();
                // 保存token用于下次使用
                prefs.putString("AccessKeyId", stsBean.getAccessKeyId());
                prefs.putString("AccessKeySecret", stsBean.getAccessKeySecret());
                prefs.putString("SecurityToken", stsBean.getSecurityToken());
                prefs.putString("expire", stsBean.getExpire());
                // 调用oss上传文件
                uploadToOss(stsBean, file);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingDialog();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * 上传至Oss
     */
    private void uploadToOss(STSBean stsBean, final File file) {
        // Credentials are built fresh for every upload from whichever STS bean was chosen, cached
        // or fetched.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsBean.getAccessKeyId(), stsBean
                .getAccessKeySecret(), stsBean.getSecurityToken());
        // Only the first upload creates the client; later ones keep it and replace its credential
        // provider.
        if (ossClient == null) {
            ossClient = new OSSClient(getApplicationContext(), AppConstants.OSS_ENDPOINT, credentialProvider);
        } else {
            ossClient.updateCredentialProvider(credentialProvider);
        }
        // The object key is OSS_AVATAR_DIR, then the month text, then the file name, joined with
        // no separator. It is stored in ossObjectKey before the callback variables read it.
        String monthStr = TimeUtil2.formatMonth(TimeUtil2.now());
        String objectName = monthStr + file.getName(); // 文件名称
        ossObjectKey = AppConstants.OSS_AVATAR_DIR + objectName;// 文件路径+文件名
        PutObjectRequest occPutRequst = new PutObjectRequest(AppConstants.OSS_BUCKET_NAME, ossObjectKey, file.getAbsolutePath());
        // After storing the object, OSS posts callbackBody to OSS_CALLBACK with the ${...}
        // placeholders filled in. The custom variable x:userId tells the server whose avatar this
        // is; the profile post itself carries no avatar field.
        occPutRequst.setCallbackParam(new HashMap<String, String>() {

            {
                put("callbackUrl", ApiUrls.OSS_CALLBACK);
                put("callbackBody",
                        "bucket=${bucket}&filename=${object}&size=${size}&mimeType=${mimeType}&height=${imageInfo" +
                        ".height}&width=${imageInfo.width}&format=${imageInfo.format}&userId=${x:userId" + "}"); // 回调参数
            }
        });
        // Values for the callback variables, filled by the anonymous-subclass initializer. They
        // read ossObjectKey, which was set just above.
        occPutRequst.setCallbackVars(new HashMap<String, String>() {

            {
                put("bucket", AppConstants.OSS_BUCKET_NAME);
                put("object", ossObjectKey);
                put("size", FileUtils.getFileSize(file));
                put("mimeType", FileUtils.getMimeType(file));
                // 获取图片宽高
                int[] imageSize = ImageUtils.getImageSize(file.getAbsolutePath());
                // ImageUtils.getImageSize is read with index 0 as the width and index 1 as the
                // height.
                put("imageInfo.height", "" + imageSize[1]);
                put("imageInfo.width", "" + imageSize[0]);
                put("imageInfo.format", FileUtils.getMimeType(file));
                put("x:userId", AppPreferences.getUserId());
            }
        });
        // 上传进度
        occPutRequst.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged; the UI shows no upload progress.
                AbsNimLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The put runs asynchronously and returns at once. The outcome arrives only through the
        // callback below.
        uploadTask = ossClient.asyncPutObject(occPutRequst,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        AbsNimLog.d("PutObject", "UploadSuccess");
                        AbsNimLog.d("ETag", result.getETag());
                        AbsNimLog.d("RequestId", result.getRequestId());
                        // The profile post is chained here, so a failed upload never posts the
                        // profile.
                        submitUserInfo();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                            ServiceException serviceException) {
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            AbsNimLog.e("ErrorCode", serviceException.getErrorCode());
                            AbsNimLog.e("RequestId", serviceException.getRequestId());
                            AbsNimLog.e("HostId", serviceException.getHostId());
                            AbsNimLog.e("RawMessage", serviceException.getRawMessage());
                        }
                        // Either exception may be null, so each is logged only if present. The
                        // dialog is then closed and a fixed failure message is shown.
                        dismissLoadingDialog();
                        ToastUtils.show("上传失败");
                    }
                });
    }

    /**
     * 显示选择头像类型对话框
     */
    private void showAvatarSourceDialog(final View anchor) {
        // Position 0 takes a photo and position 1 picks from the gallery. Both allow a single
        // cropped image, and the result returns under IMAGE_REQUEST_CODE to onPicked.
        BottomListDialog dialog = new BottomListDialog(activity);
        dialog.setData(Arrays.asList("拍摄", "从手机相册选择"));
        dialog.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    ImagePickerOption option = DefaultImagePickerOption.getInstance();
                    option.setPickType(ImagePickerOption.PickType.Image).setShowCamera(true).setMultiMode(false)
                            .setSelectMax(1).setCrop(true);
                    ImagePickerLauncher.takePicture(activity, IMAGE_REQUEST_CODE, option);
                }
                if (position == 1) {
                    // Despite its name, this local variable is the picker option object, not a
                    // dialog.
                    ImagePickerOption dialog = DefaultImagePickerOption.getInstance().setCrop(true);
                    dialog.setPickType(ImagePickerOption.PickType.Image).setMultiMode(false).setSelectMax(1)
                            .setShowCamera(false);
                    ImagePickerLauncher.selectImage(activity, IMAGE_REQUEST_CODE, dialog);
                }
            }
        });
        dialog.show(anchor);
    }

    private void loadUserInfo() {
        // With no network this shows an error and leaves the form empty; no loading dialog has
        // been opened yet.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.common_network_error));
            return;
        }
        showLoadingDialog();
        Map<String, Object> params = ParamUtil.newObjectMap();
        params.put("userId", AppPreferences.getUserId());
        PostRequest<LzyResponse<UserInfoBean>> request = OkGo.<LzyResponse<UserInfoBean>>post(ApiUrls.USER_INFO).tag(this)
                .upJson(ParamUtil.toJson(params));
        request.execute(new JsonCallback<LzyResponse<UserInfoBean>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingDialog();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<UserInfoBean> loginBeanLzyResponse, Call call, Response response) {
                // The data may be null, and fillUserInfo returns early in that case, leaving the
                // form blank.
                userInfo = loginBeanLzyResponse.data;
                fillUserInfo(userInfo);
                dismissLoadingDialog();
            }
        });
    }

    private void fillUserInfo(UserInfoBean userInfo) {
        // Each dictionary lookup below maps a server code to an array index. The label shows the
        // name at that index, the tag keeps the code, and the index preselects the picker. A code
        // that matches nothing leaves the label and tag unset.
        if (userInfo == null) {
            return;
        }
        GlideImageUtil.loadCircleUrl(this, StringUtils.identity(userInfo.getUserAvatar()), rivUpdatainfoHead, R.drawable.icon_avatar_default_yh);
        etUpdatainfoNickname.setText(userInfo.getName());
        final String sex = userInfo.getGender();
        // For example, if the code equals genderValues[1], the label shows genderNames[1], the tag
        // keeps the code and genderIndex becomes 1.
        if (!StringUtil.isEmpty(sex)) {
            for (int i = 0; i < AgentDictionary.genderValues.length; i++) {
                if (AgentDictionary.genderValues[i].equals(sex) || AgentDictionary.genderValues[i] == sex) {
                    tvUpdatainfoSex.setText(AgentDictionary.genderNames[i]);
                    tvUpdatainfoSex.setTag(sex);
                    genderIndex = i;
                    break;
                }
            }
        }
        etUpdatainfoPhone.setText(userInfo.getPhoneNumber());

        etUpdatainfoEmail.setText(userInfo.getEmail());
        etUpdatainfoWechat.setText(userInfo.getWeixin());
        etUpdatainfoQq.setText(userInfo.getQq());
        final String address = userInfo.getAddress();
        if (!StringUtil.isEmpty(address)) {
            // The address is a city GB code. The city list loads asynchronously, so the address
            // label fills in after the other fields.
            CityDataManager.loadCityList(activity, activityName, new CityDataManager.CityListCallback() {

                @Override
                public void onLoaded(ArrayList<AddressBean> provinceList) {
                    if (provinceList == null) {
                        return;
                    }
                    // The break below leaves only the inner city loop, so the search goes on
                    // through the later provinces. If a code appeared under two provinces, the
                    // last match would win.
                    for (int i = 0; i < provinceList.size(); i++) {
                        AddressBean province = provinceList.get(i);
                        List<AddressBean> cityList = province.getSubList();
                        System.out.println("province list:" + province.getName());
                        for (int j = 0; j < cityList.size(); j++) {
                            AddressBean city = cityList.get(j);
                            System.out.println("city list:" + city.getName());
                            if (address.equals(city.getGbCode())) {
                                cityIndex = j;
                                provinceIndex = i;
                                tvUpdatainfoAddress.setText(city.getName());
                                tvUpdatainfoAddress.setTag(address);
                                cityBuryingPoint = new BuryingPoint("city", city.getName());
                                provinceBuryingPoint = new BuryingPoint("province", province.getName());
                                System.out.println("city find break");
                                break;
                            }
                        }
                    }
                }
            });
        }
        // The label shows the hyphen-formatted date, but the tag keeps the raw server value, so an
        // unchanged birthday is sent back in the server's own format.
        birthday = StringUtils.formatDateHyphen(userInfo.getBirthDay());
        tvUpdatainfoBirthday.setText(birthday);
        tvUpdatainfoBirthday.setTag(userInfo.getBirthDay());
        final String edu = userInfo.getEdu();
        if (!StringUtil.isEmpty(edu)) {
            for (int i = 0; i < AgentDictionary.eduValues.length; i++) {
                if (AgentDictionary.eduValues[i].equals(edu) || AgentDictionary.eduValues[i] == edu) {
                    tvUpdatainfoEducation.setText(AgentDictionary.eduNames[i]);
                    tvUpdatainfoEducation.setTag(edu);
                    educationIndex = i;
                    break;
                }
            }
        }
        // This lookup succeeds only if the config response has already filled the vocation arrays.
        // Otherwise loadVocationOptions repeats the same match when its response arrives.
        vocation = userInfo.getVocation();
        if (!StringUtil.isEmpty(vocation) && AgentDictionary.vocationValues != null && AgentDictionary.vocationNames != null) {
            for (int i = 0; i < AgentDictionary.vocationValues.length; i++) {
                if (AgentDictionary.vocationValues[i].equals(vocation) || AgentDictionary.vocationValues[i] == vocation) {
                    tvUpdatainfoOccupation.setText(AgentDictionary.vocationNames[i]);
                    tvUpdatainfoOccupation.setTag(vocation);
                    occupationIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Fetches the app config with an empty JSON body and rebuilds the static vocation arrays that
     * showOccupationPicker reads.
     */
    private void loadVocationOptions() {
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.common_network_error));
            return;
        }
        showLoadingDialog();
        Map<String, Object> params = ParamUtil.newObjectMap();
        PostRequest<LzyResponse<ConfigBean>> request = OkGo.<LzyResponse<ConfigBean>>post(ApiUrls.CONFIG).tag(this)
                .upJson(ParamUtil.toJson(params));
        request.execute(new JsonCallback<LzyResponse<ConfigBean>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingDialog();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<ConfigBean> lzyResponse, Call call, Response response) {
                dismissLoadingDialog();
                config = lzyResponse.data;
                if (config == null) {
                    return;
                }
                List<ConfigBean.VocationListBean> vList = config.getVocationList();

                // The arrays are replaced only for a non-empty list; an empty or missing list
                // keeps whatever they already held.
                if (vList != null && vList.size() != 0) {
                    AgentDictionary.vocationValues = new String[vList.size()];
                    AgentDictionary.vocationNames = new String[vList.size()];
                    for (int i = 0; i < vList.size(); i++) {
                        AgentDictionary.vocationNames[i] = vList.get(i).getName();
                        AgentDictionary.vocationValues[i] = vList.get(i).getValue();
                    }

                    // Same match as in fillUserInfo, repeated for the case where the profile
                    // response arrived first.
                    if (!StringUtil.isEmpty(vocation) && AgentDictionary.vocationValues != null && AgentDictionary.vocationNames != null) {
                        for (int i = 0; i < AgentDictionary.vocationValues.length; i++) {
                            if (AgentDictionary.vocationValues[i].equals(vocation) || AgentDictionary.vocationValues[i] == vocation) {
                                tvUpdatainfoOccupation.setText(AgentDictionary.vocationNames[i]);
                                tvUpdatainfoOccupation.setTag(vocation);
                                occupationIndex = i;
                                break;
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Inflates a custom toast layout with no parent and shows it centred, offset 20 px down, for
     * the short duration.
     */
    private void showSuccessToast() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.user_info_commit_success_toast, null);
        successToast = new Toast(this);
        successToast.setGravity(Gravity.CENTER, 0, 20);
        successToast.setDuration(Toast.LENGTH_SHORT);
        successToast.setView(layout);
        successToast.show();
    }

    /**
     * Hides the soft keyboard before the default back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        showKeyboard(false);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed finish so it cannot fire after destruction.
        handler.removeCallbacks(dismissRunnable);
        // 取消本页面发起的网络请求
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Clicks are wired through the annotated onViewClicked and the toolbar button, so nothing is
     * added here.
     */
    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.riv_updatainfo_head_rl, R.id.fl_updatainfo_occupation, R.id.fl_updatainfo_education, R.id
            .fl_updatainfo_sex
            , R.id.fl_updatainfo_address, R.id.fl_updatainfo_birthday})
    public void onViewClicked(final View view) {
        // The keyboard is hidden before the sex, occupation and birthday pickers, but not before
        // the education picker or the address screen.
        switch (view.getId()) {
            case R.id.fl_updatainfo_sex:
                showKeyboard(false);
                showSexPicker();
                break;
            case R.id.fl_updatainfo_occupation:
                showKeyboard(false);
                showOccupationPicker();
                break;
            case R.id.fl_updatainfo_education:
                showEducationPicker();
                break;
            case R.id.fl_updatainfo_address:
                openAddressSelector();
                break;
            case R.id.fl_updatainfo_birthday:
                showKeyboard(false);
                showBirthdayPicker();
                break;
            case R.id.riv_updatainfo_head_rl:
                // Camera and storage permission groups are requested together, with a rationale
                // dialog when the system asks for one.
                PermissionUtils.permission("android.permission-group.CAMERA",
                        "android.permission-group.STORAGE").rationale(new PermissionUtils.RationaleListener() {
                    @Override
                    public void rationale(final PermissionUtils.RationaleListener.ShouldRequest shouldRequest) {
                        PermissionHelper.showRationaleDialog(shouldRequest, activity, "此功能需要开启相机或存储权限");
                    }
                }).callback(new PermissionUtils.PermissionResultListener() {

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // A settings prompt appears only when some permission was denied
                        // permanently; an ordinary denial does nothing.
                        if (!permissionsDeniedForever.isEmpty()) {
                            PermissionHelper.showSettingsDialog(activity, "请打开相机或存储权限");
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Once permission is granted, the source dialog opens anchored to the
                        // clicked avatar row.
                        showAvatarSourceDialog(view);
                    }
                }).request();
                break;
        }
    }

    private void showBirthdayPicker() {
        if (TextUtils.isEmpty(tvUpdatainfoBirthday.getText())) {
            birthday = DateUtils.getCurrentDate("yyyy-MM-dd");
        }

        // Selectable range runs from 1900-01-23 (Calendar months start at 0, so month 0 is
        // January) to the current moment. A new picker is built on every open.
        Calendar startDate = Calendar.getInstance();
        int year = 1900;
        int month = 0;
        int day = 23;
        startDate.set(year, month, day);
        Calendar endDate = Calendar.getInstance();
        // The picker opens at the current birthday text, or at today's date when the label was
        // empty.
        Calendar bday = DateUtils.parseCalendar(birthday, "yyyy-MM-dd");
        //时间选择器
        birthdayPicker = new TimePickerBuilder(this, (date, v) -> onBirthdaySelected(date, v)).setDate(bday).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.user_infon_pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        //通过代码设置粗体
                        SpannableStringUtils.applyBoldAntiAlias(tvSubmit);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel date to onBirthdaySelected, and
                                // then the picker is dismissed. Cancel only dismisses, so the
                                // label stays unchanged.
                                birthdayPicker.returnData();
                                birthdayPicker.dismiss();
                                // 此处埋点方法不要修改
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                birthdayPicker.dismiss();
                                // 此处埋点方法不要修改
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        WheelView year = (WheelView) v.findViewById(R.id.year);
                        WheelView month = (WheelView) v.findViewById(R.id.month);
                        WheelView day = (WheelView) v.findViewById(R.id.day);

                        WheelViewUtils.setBoldWheelText(year);
                        WheelViewUtils.setBoldWheelText(month);
                        WheelViewUtils.setBoldWheelText(day);
                    }
                }).setContentTextSize(16).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "时", "分",
                "秒").setLineSpacingMultiplier(2.0f).setTextXOffset(0, 0, 0, 40, 0,
                -40).isCyclic(false).setBgColor(0xFFFFFFFF).setItemVisibleCount(5).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id
                .content)).build();
        // Only the year, month and day wheels are shown; the hour, minute and second labels are
        // configured but hidden.
        birthdayPicker.show();
    }

    private void onBirthdaySelected(Date date, View v) {
        // A picked year Y, month M and day D become the text Y-M-D in yyyy-MM-dd form and the tag
        // YMD in yyyyMMdd form. The tag is the value submitted.
        String ret = DateUtils.formatTimestamp("yyyy-MM-dd", date.getTime());
        birthday = ret;
        tvUpdatainfoBirthday.setText(ret);
        tvUpdatainfoBirthday.setTag(DateUtils.convertDateFormat("yyyy-MM-dd", birthday, "yyyyMMdd"));
    }

    private void showEducationPicker() {
        // A new picker is built each time. The chosen index writes the education name to the text
        // and the education code to the tag.
        final OptionsPickerView<String> educationPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                educationIndex = options1;
                tvUpdatainfoEducation.setText(AgentDictionary.eduNames[options1]);
                tvUpdatainfoEducation.setTag(AgentDictionary.eduValues[options1]);

            }
        }).setLineSpacingMultiplier(2.0f).setTitleBgColor(Color.parseColor("#f0f0f0")).setSubmitColor(Color.parseColor("#333333")).setCancelColor(Color.parseColor("#333333")).build();
        // Opens at the last chosen index, or at the one matched when the profile loaded.
        educationPicker.setSelectOptions(educationIndex);
        educationPicker.setPicker(Arrays.asList(AgentDictionary.eduNames));
        educationPicker.show();
    }

    private void showOccupationPicker() {
        // The list comes from the static vocation arrays filled by the config response. The chosen
        // index writes the name to the text and the code to the tag.
        occupationPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                occupationIndex = options1;
                tvUpdatainfoOccupation.setText(AgentDictionary.vocationNames[options1]);
                tvUpdatainfoOccupation.setTag(AgentDictionary.vocationValues[options1]);
            }
        }).setLayoutRes(R.layout.user_infon_pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                //通过代码设置粗体
                SpannableStringUtils.applyBoldAntiAlias(tvSubmit);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        occupationPicker.returnData();
                        occupationPicker.dismiss();
                        // 此处埋点方法不要修改
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                WheelView options1 = (WheelView) v.findViewById(R.id.options1);
                WheelViewUtils.setBoldWheelText(options1);
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        occupationPicker.dismiss();
                        // 此处埋点方法不要修改
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }).setItemVisibleCount(5).setLineSpacingMultiplier(2.0f).setBgColor(0xFFFFFFFF).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Opens at occupationIndex, which the profile match or an earlier choice set.
        occupationPicker.setSelectOptions(occupationIndex);
        occupationPicker.setPicker(Arrays.asList(AgentDictionary.vocationNames));
        occupationPicker.show();
    }

    private void showSexPicker() {
        // The current label is passed in to preselect the dialog. Both outcomes set a value:
        // onSure sets male with genderValues[0], and onCancel sets female with genderValues[1].
        PopDialogManager.newInstance().showSexDialog(activity, tvUpdatainfoSex.getText().toString(), new PopDialogManager.ActionListener() {
            @Override
            public void onCancel() {
                tvUpdatainfoSex.setText("女");
                tvUpdatainfoSex.setTag(AgentDictionary.genderValues[1]);
            }

            @Override
            public void onSure() {
                tvUpdatainfoSex.setText("男");
                tvUpdatainfoSex.setTag(AgentDictionary.genderValues[0]);
            }

        });

    }

    /**
     * Launches this screen with no extras; the profile is always fetched from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updateinfo;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // Created before the views so that the cached STS credentials are available to any later
        // upload.
        this.prefs = new PreferenceStore("TalbeNex");
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        //通过代码设置粗体
        SpannableStringUtils.applyBoldAntiAlias(tvNickName);
        //通过代码设置粗体
        SpannableStringUtils.applyBoldAntiAlias(tvSex);
        //通过代码设置粗体
        SpannableStringUtils.applyBoldAntiAlias(tvBirthday);
        //通过代码设置粗体
        SpannableStringUtils.applyBoldAntiAlias(tvPhone);
        //通过代码设置粗体
        SpannableStringUtils.applyBoldAntiAlias(tvEmail);
        //通过代码设置粗体
        SpannableStringUtils.applyBoldAntiAlias(tvWeChat);
        //通过代码设置粗体
        SpannableStringUtils.applyBoldAntiAlias(tvAddress);
        //通过代码设置粗体
        SpannableStringUtils.applyBoldAntiAlias(tvOccupation);
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Both requests start together and may finish in either order; the duplicated vocation
        // lookup covers both orders.
        loadUserInfo();
        loadVocationOptions();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from either launched screen is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                onPicked(data);
                break;
            case ADDRESS_REQUEST_CODE:
                // Both extras must be AddressBean instances, or the address stays as it was.
                Serializable provinceDate = data.getSerializableExtra("province");
                Serializable cityDate = data.getSerializableExtra("city");
                if (provinceDate instanceof AddressBean && cityDate instanceof AddressBean) {
                    AddressBean province = (AddressBean) provinceDate;
                    provinceBuryingPoint = new BuryingPoint("province", province.getName());
                    AddressBean city = (AddressBean) cityDate;
                    cityBuryingPoint = new BuryingPoint("city", city.getName());
                    tvUpdatainfoAddress.setText(city.getName());
                    // The tag stores the city GB code, the same form that fillUserInfo matches and
                    // that submit sends as address.
                    tvUpdatainfoAddress.setTag(city.getGbCode());
                }
                break;
            default:
                break;
        }
    }

    private void onPicked(Intent data) {
        if (data == null) {
            return;
        }

        // The picker returns a list in the extra_result_items extra; a null or empty list leaves
        // the avatar unchanged.
        ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
        if (images == null || images.isEmpty()) {
            return;
        }

        // Only the first image is used. It is previewed here and uploaded later, on submit.
        avatarPath = images.get(0).getPath();
        GlideImageUtil.loadCircleUrl(this, avatarPath, rivUpdatainfoHead, R.drawable.icon_avatar_default_yh);
    }
}
