/*
 * Hosts a one-to-one chat with an adviser. startWithBrand packs the account, session type, adviser
 * id, brand name and optional brand bean, anchor message and customization into the intent.
 * onCreate lays a toolbar over a container and hands the whole extras bundle to a
 * KdMessageFragment as its arguments. The toolbar title is the adviser's nickname from the user
 * info provider. Back presses and eligible activity results are offered to the fragment first.
 */
package com.talbenex.app.application.im.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.talbenex.app.application.bean.ImBrandDynamicBean;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 与加盟顾问的单聊页面，承载 KdMessageFragment
 */
public class KdP2PMessageActivity extends AppCompatActivity {

    /**
     * These keys reach the fragment unchanged, because the intent extras themselves become its
     * arguments.
     */
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ANCHOR = "anchor";
    private static final String EXTRA_CUSTOMIZATION = "customization";
    private static final String EXTRA_TELESALE_ID = "telesaleId";
    private static final String EXTRA_LAST_BRAND = "lastBrand";
    private static final String EXTRA_BRAND_BEAN = "brand_bean";
    private static final String STATE_CONTAINER_ID = "CONTAINER_ID";

    private Toolbar toolbar;
    private KdMessageFragment messageFragment;
    /**
     * The container id is saved and reused so that the container keeps the same id after the
     * activity is recreated.
     */
    private int containerId;

    /**
     * 打开与顾问的会话
     *
     * @param account    顾问 IM 账号
     * @param telesaleId 顾问 id
     * @param lastBrand  咨询品牌名（可为空）
     */
    public static void start(Context context, String account, String telesaleId, String lastBrand,
                             SessionCustomization customization, IMMessage anchor) {
        // start is startWithBrand with no brand bean.
        startWithBrand(context, account, telesaleId, lastBrand, customization, anchor, null);
    }

    /**
     * 带品牌信息打开会话（询底价弹框预填该品牌）
     */
    public static void startWithBrand(Context context, String account, String telesaleId, String lastBrand,
                                      SessionCustomization customization, IMMessage anchor,
                                      ImBrandDynamicBean brandBean) {
        Intent intent = new Intent();
        intent.setClass(context, KdP2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        // The session type is always P2P for this page.
        intent.putExtra(EXTRA_TYPE, SessionTypeEnum.P2P);
        intent.putExtra(EXTRA_TELESALE_ID, telesaleId);
        intent.putExtra(EXTRA_LAST_BRAND, lastBrand);
        // Optional values are only put when non-null, so a missing key simply reads back as null.
        if (brandBean != null) {
            intent.putExtra(EXTRA_BRAND_BEAN, brandBean);
        }
        if (anchor != null) {
            intent.putExtra(EXTRA_ANCHOR, anchor);
        }
        if (customization != null) {
            intent.putExtra(EXTRA_CUSTOMIZATION, customization);
        }
        // An open chat is closed and opened again with this intent's account (the page reads its
        // account only when created).
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a non-activity context, such as the application, requires a
        // new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // A new id is generated only on first creation. Otherwise the saved id is reused.
        containerId = savedInstanceState != null && savedInstanceState.containsKey(STATE_CONTAINER_ID)
                ? savedInstanceState.getInt(STATE_CONTAINER_ID) : View.generateViewId();
        container.setId(containerId);
        // Height 0 with weight 1 lets the container fill all space below the toolbar.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        toolbar.setTitle(getDisplayName(account));

        messageFragment = new KdMessageFragment();
        // When the intent carries no extras, an empty bundle still receives the default
        // customization below.
        Bundle arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // The default P2P customization is used only when the caller passed none.
        if (arguments.getSerializable(EXTRA_CUSTOMIZATION) == null) {
            arguments.putSerializable(EXTRA_CUSTOMIZATION, NimUIKit.getCommonP2PSessionCustomization());
        }
        messageFragment.setArguments(arguments);
        // The fragment is replaced on every creation, and the commit is allowed to go through even
        // after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), messageFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    // 顾问昵称，取不到时显示"加盟顾问"
    private String getDisplayName(String account) {
        // A null account skips the lookup and falls through to the fixed fallback name.
        UserInfo userInfo = account == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo != null && userInfo.getName() != null && userInfo.getName().length() > 0) {
            return userInfo.getName();
        }
        return "加盟顾问";
    }

    /**
     * toolbar is assigned in onCreate, so calling this earlier would dereference null.
     */
    public void setSubTitle(String subTitle) {
        toolbar.setSubtitle(subTitle);
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        // A true result from the fragment means it consumed the back press, and the activity stays
        // open.
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相册/拍照等输入面板动作由 activity 发起时，结果交给消息页处理
        Fragment fragment = messageFragment;
        // Only request codes whose upper 16 bits are zero are forwarded. For example, 0x0002 goes
        // through while 0x00010002 does not.
        if (fragment != null && (requestCode & 0xffff0000) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
