/*
 * Wraps the Umeng share SDK in a lazily created singleton. Public methods build a UMWeb or UMMin
 * from a URL, title, image and description, filling blanks with the app name and a default icon.
 * They then share to one platform or open a share board limited to WeChat, WeChat Moments and
 * WeChat Work. The activity passed in is kept in a field used by the shared shareListener, which
 * shows a loading dialog on start and closes it on result, error or cancel. showSharePopup lists
 * preset phrases; the chosen one becomes the title of a board share. release drops the SDK state
 * and the instance, so the next getInstance rebuilds them.
 */
package com.talbenex.app.application.helper;

import com.talbenex.app.application.util.ScreenUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.ToastManager;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.view.ToastUtils;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.PlatformName;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
    private static ShareHelper instance;
    /**
     * Context read by shareListener and the popup handlers. Share methods overwrite it with their
     * own context argument, so a later call changes which activity pending callbacks use.
     */
    private Activity activity;
    private PopupWindow popupWindow;
    private ShareItemAdapter adapter;
    /**
     * Tells the dismiss listener whether an item click has already restored the window alpha. It
     * is reset to false before each show.
     */
    private boolean itemSelected;
    /**
     * These three values are refreshed on every showSharePopup call. The click listener is created
     * only once, so it reads these fields instead of the arguments captured by the first call.
     */
    private String popupShareURL;
    private String popupImg;
    private String popupDescription;
    /**
     * Static, so it is built once and survives release. Both share boards use this same config.
     */
    private static ShareBoardConfig boardConfig;

    public static ShareHelper getInstance() {
        // Created lazily without locking. After release clears instance, the next call creates a
        // new one and runs UMConfigure.init again.
        if (instance == null) {
            instance = new ShareHelper();

            if (!isShareDisabled()) {
                UMConfigure.init(KDApplication.getContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
                UMConfigure.setLogEnabled(false);
            }
        }

        return instance;
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            // WEIXIN_CIRCLE is checked against the WEIXIN client, the same as WEIXIN, and both
            // show the same message. A missing client only produces a toast; the share call is not
            // stopped here.
            if (platform == SHARE_MEDIA.WEIXIN && !UMShareAPI.get(KDApplication.getContext()).isInstall(
                    activity, SHARE_MEDIA.WEIXIN)) {
                ToastManager.getInstance().showToastRes(KDApplication.getContext(), null, R.string
                        .error_share_wechat);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE && !UMShareAPI.get(
                    KDApplication.getContext()).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                ToastManager.getInstance().showToastRes(KDApplication.getContext(), null, R
                        .string.error_share_wechat);
            } else if (platform == SHARE_MEDIA.SINA && !UMShareAPI.get(
                    KDApplication.getContext()).isInstall(
                    activity, SHARE_MEDIA.SINA)) {
                ToastManager.getInstance().showToastRes(KDApplication.getContext(), null, R
                        .string.error_share_sina);
            } else if (platform == SHARE_MEDIA.QQ && !UMShareAPI.get(KDApplication.getContext())
                    .isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastManager.getInstance().showToastRes(KDApplication.getContext(), null, R.string
                        .error_share_qq);
            } else if (platform == SHARE_MEDIA.WXWORK && !UMShareAPI.get(
                    KDApplication.getContext()).isInstall(activity, SHARE_MEDIA.WXWORK)) {
                ToastManager.getInstance().showToastRes(KDApplication.getContext(), null, R
                        .string.error_share_wxwork);
            }

            // Shown for every platform, including after a missing-client toast. It is closed by
            // onResult, onError, onCancel, onActivityResult or clearShareState.
            LoadingDialogManager.showLoadingTouchable(activity, "", true, false);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.logVerboseTagged("plat", "onResult platform" + platform);
            LoadingDialogManager.dismissDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error is logged only when a Throwable is present; the dialog is closed either
            // way.
            if (t != null) {
                LogUtils.logVerboseTagged("throw", "onError throw:" + t.getMessage());
            }
            LoadingDialogManager.dismissDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.logVerboseTagged("plat", "onCancel platform" + platform);
            LoadingDialogManager.dismissDialog();
        }
    };
    private ShareBoardlistener boardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null share_media comes from a custom board button. Only the keyword "weibo" is
            // handled, and it is shared to SINA; any other custom keyword does nothing.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("weibo")) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(
                            shareListener).share();
                }
            } else {
                new ShareAction(activity)
                        .setPlatform(share_media)
                        .setCallback(shareListener)
                        .share();
            }
        }
    };

    /**
     * Returns null when sharing is disabled, or when the URL is empty (after a toast), and callers
     * stop on null. A blank title or description falls back to the app_name string, and a
     * thumbResourceID of 0 means the default share_icon. Example: title "" and description null
     * both become app_name.
     */
    private UMWeb buildWebMedia(Activity context, String shareURL, String title,
            int thumbResourceID, String description) {
        if (isShareDisabled()) {
            return null;
        }
        if (StringUtil.isEmpty(shareURL)) {
            ToastUtils.showToast("分享链接地址为空");
            return null;
        }

        String defaultTitle = context.getString(R.string.app_name);
        String shareTitle = StringUtil.isEmpty(title) ? defaultTitle : title;
        UMImage thumb = thumbResourceID == 0 ? new UMImage(context, R.mipmap.share_icon) : new
                UMImage(context, thumbResourceID);
        String shareDescription = StringUtil.isEmpty(description) ? defaultTitle :
                description;

        UMWeb web = new UMWeb(shareURL);
        // 标题
        web.setTitle(shareTitle);
        // 缩略图
        web.setThumb(thumb);
        // 描述
        web.setDescription(shareDescription);
        return web;
    }


    /**
     * Same rules as buildWebMedia, but the thumbnail is given as a string, and an empty string
     * selects the default share_icon.
     */
    private UMWeb buildWebMediaWithImage(Activity context, String shareURL, String title, String
            img, String description) {
        if (isShareDisabled()) {
            return null;
        }
        if (StringUtil.isEmpty(shareURL)) {
            ToastUtils.showToast("分享链接地址为空");
            return null;
        }

        String defaultTitle = context.getString(R.string.app_name);
        String shareTitle = StringUtil.isEmpty(title) ? defaultTitle : title;
        UMImage thumb = StringUtil.isEmpty(img) ? new UMImage(context, R.mipmap.share_icon) :
                new UMImage(context, img);
        String shareDescription = StringUtil.isEmpty(description) ? defaultTitle :
                description;

        UMWeb web = new UMWeb(shareURL);
        // 标题
        web.setTitle(shareTitle);
        // 缩略图
        web.setThumb(thumb);
        // 描述
        web.setDescription(shareDescription);
        return web;
    }

    /**
     * Changes the alpha of the whole activity window: 0.7 dims it behind the popup and 1.0
     * restores it. A null context does nothing.
     */
    private void setWindowAlpha(Activity context, float alpha) {
        if (context != null) {
            //1.0 完全不透明 0.0完全透明  0.7半透明
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = alpha;
            context.getWindow().setAttributes(lp);
        }
    }

    /**
     * The popup and its listeners are built only on the first call. Later calls reuse them and
     * update activity, shareURL, img and description.
     */
    public void showSharePopup(final Activity context, View view, final String shareURL,
                               final String img, final String description) {
        activity = context;
        popupShareURL = shareURL;
        popupImg = img;
        popupDescription = description;
        // The popup, adapter and listeners are created only while popupWindow is null, which is on
        // the first call and again after release clears it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View viewConent = layoutInflater.inflate(R.layout
                    .windows_popupwindow_share, null);

            ListView lv = (ListView) viewConent.findViewById(R.id.lv1);
            // The adapter is also stored in a field because the click listener reads its phrase
            // list by position.
            lv.setAdapter(adapter = new ShareItemAdapter(context));
            popupWindow.setWidth(ScreenUtils.getScreenWidth());
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(viewConent);
            popupWindow.setFocusable(true);// 取得焦点
            popupWindow.setBackgroundDrawable(new PaintDrawable());
            //注意    要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
            popupWindow.setOutsideTouchable(true);

            lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A click closes the popup, restores full opacity, and opens the share board
                    // with the tapped phrase as title and the stored URL, image and description.
                    popupWindow.dismiss();
                    itemSelected = true;
                    setWindowAlpha(activity, 1.0f);
                    shareBoardWithImage(activity, popupShareURL, adapter.getItems().get(position),
                            popupImg, popupDescription);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    // A dismissal without a chosen phrase, such as an outside touch, still has to
                    // undo the 0.7 dimming.
                    if (!itemSelected) {
                        setWindowAlpha(activity, 1.0f);
                    }
                }
            });
        }

        // Reset before each show so a selection from an earlier popup cannot stop the alpha from
        // being restored.
        itemSelected = false;
        // 控制popupwindow的显示位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(context, 0.7f);
    }

    //微信小程序分享
    public void shareMiniProgram(Activity context, String shareURL, String title, String img,
                                 String description) {
        // Unlike the web builders, the empty-URL check here sits inline. Title, image and
        // description use the same fallbacks, and the page path and user name are fixed strings.
        // The share goes only to WeChat friends.
        if (StringUtil.isEmpty(shareURL)) {
            ToastUtils.showToast("分享链接地址为空");
            return;
        }
        String defaultTitle = context.getString(R.string.app_name);
        String shareTitle = StringUtil.isEmpty(title) ? defaultTitle : title;
        UMImage thumb = StringUtil.isEmpty(img) ? new UMImage(context, R.mipmap.share_icon) :
                new UMImage(context, img);
        String shareDescription = StringUtil.isEmpty(description) ? defaultTitle :
                description;

        UMMin umMin = new UMMin(shareURL);
        umMin.setThumb(thumb);
        umMin.setTitle(shareTitle);
        umMin.setDescription(shareDescription);
        //小程序页面路径
        umMin.setPath("pages/page10007/xxxxxx");
        // user name为小程序原始id,在微信小程序管理后台获取
        umMin.setUserName("gh_xxxxxxxxxxxx");

        new ShareAction(context).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)//只支持微信好友
                .setCallback(shareListener)
                .share();
    }

    /**
     * Shares to the single platform passed in. The activity field changes only after the media has
     * been built, so a null result leaves the previous activity in place.
     */
    public void shareWeb(Activity context, String shareURL, String title, String img, String
            description, SHARE_MEDIA share_media) {
        if (isShareDisabled()) {
            return;
        }


        AbsNimLog.i("SHARE", "title:" + title);
        UMWeb web = buildWebMediaWithImage(context, shareURL, title, img, description);
        if (web == null) {
            return;
        }

        activity = context;
        new ShareAction(activity).setPlatform(share_media).withMedia(web).setCallback(shareListener).share();
    }


    /**
     * BrandId is appended to the mini-program path as a query value. Example: BrandId "12" gives
     * path "packageA/pages/brandDetail/brandDetail?brandId=12". Title and description are passed
     * unchanged, with none of the app-name fallbacks, and only the thumbnail has a default.
     */
    public void shareBrandMiniProgram(Activity context, String BrandId, String shareURL, String
            title, String img, String description) {
        if (isShareDisabled()) {
            return;
        }

        this.activity = context;

        AbsNimLog.i("SHARE", "title:" + title);
        UMMin umMin = new UMMin(shareURL);
        umMin.setThumb(StringUtil.isEmpty(img) ? new UMImage(context, R.mipmap.share_icon) :
                new UMImage(context, img));
        umMin.setTitle(title);
        umMin.setDescription(description);
        //小程序页面路径
        umMin.setPath("packageA/pages/brandDetail/brandDetail?brandId="+BrandId);
        // user name为小程序原始id,在微信小程序管理后台获取
        umMin.setUserName("YOUR_MINI_PROGRAM_USER_NAME");

        new ShareAction(context).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)//仅支持微信好友
                .setCallback(shareListener)
                .share();
    }


    /**
     * Hands the activity result to the SDK and closes the loading dialog, which shareListener
     * opened on start.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isShareDisabled()) {
            return;
        }

        UMShareAPI.get(KDApplication.getContext()).onActivityResult(requestCode,
                resultCode, data);
        LoadingDialogManager.dismissDialog();
    }


    /**
     * Clears the popup and adapter along with the instance, so the next getInstance and
     * showSharePopup build new ones. boardConfig is static and stays.
     */
    public void release() {
        if (isShareDisabled()) {
            return;
        }

        UMShareAPI.get(KDApplication.getContext()).release();

        activity = null;
        popupWindow = null;
        adapter = null;
        instance = null;
    }

    /**
     * Closes a loading dialog left open by onStart when no result, error or cancel callback
     * arrives.
     */
    public void clearShareState() {
        if (isShareDisabled()) {
            return;
        }

        LoadingDialogManager.dismissDialog();
    }

    @Deprecated
    public void setLegacyLabels(String valueNameWeChat, String valueNameCircle, String
            valueNameSina, String valueNameQQ, String keyTitle, String valueTitle) {

    }

    /**
     * Turns SDK logging on or off; getInstance sets it off when it initialises the SDK.
     */
    public void setLogEnabled(boolean is_open) {
        UMConfigure.setLogEnabled(is_open);
    }


    /**
     * Opens the Umeng share board with the three WeChat targets, using a drawable resource as
     * thumbnail. boardConfig is built only when it is still null, so whichever of the two board
     * methods runs first sets its style.
     */
    public void shareBoardWithResId(Activity context, String shareURL, String title,
                                    int resImgId, String description) {
        if (isShareDisabled()) {
            return;
        }

        AbsNimLog.i("SHARE", "title:" + title);
        UMWeb web = buildWebMedia(context, shareURL, title, resImgId, description);
        if (web == null) {
            return;
        }

        this.activity = context;

        if (boardConfig == null) {
            boardConfig = new ShareBoardConfig();
            boardConfig.setTitleVisibility(false);
            boardConfig.setCancelButtonVisibility(false);
            boardConfig.setIndicatorVisibility(false);
            boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            boardConfig.setShareboardBackgroundColor(Color.WHITE);
            boardConfig.setMenuItemTextColor(Color.rgb(0x3f, 0x3f, 0x3f));
        }

        // This sets a library-wide static label before the board opens, and the change stays in
        // effect for later boards.
        PlatformName.SINA = "微博";
        new ShareAction(context)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WXWORK)
                .setCallback(shareListener)
                .open(boardConfig);
    }

    /**
     * There is no isShareDisabled check here because buildWebMediaWithImage makes it and returns
     * null, which ends the call. The same applies to the four single-platform methods below.
     */
    public void shareBoardWithImage(Activity context, String shareURL, String title, String
            img, String description) {
        AbsNimLog.i("SHARE", "title:" + title);
        UMWeb web = buildWebMediaWithImage(context, shareURL, title, img, description);
        if (web == null) {
            return;
        }

        this.activity = context;

        if (boardConfig == null) {
            boardConfig = new ShareBoardConfig();
            boardConfig.setTitleVisibility(false);
            boardConfig.setCancelButtonVisibility(false);
            boardConfig.setIndicatorVisibility(false);
            boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            boardConfig.setShareboardBackgroundColor(Color.WHITE);
            boardConfig.setMenuItemTextColor(Color.rgb(0x3f, 0x3f, 0x3f));
        }

        PlatformName.SINA = "微博";
        // Moments also gets a custom label here, which shareBoardWithResId does not set, although
        // the static value persists once set.
        PlatformName.WEIXIN_CIRCLE = "朋友圈";
        new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WXWORK)
                .withMedia(web)
                .setCallback(shareListener)
                .open(boardConfig);
    }

    /**
     * Builds the web media, and on null returns before the activity field changes. Otherwise it
     * shares straight to QQ without opening a board.
     */
    public void shareWebToQq(Activity context, String shareURL, String title, String img,
                             String description) {
        UMWeb web = buildWebMediaWithImage(context, shareURL, title, img, description);
        if (web == null) {
            return;
        }

        this.activity = context;
        new ShareAction(context).withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Same flow as shareWebToQq, with SINA as the fixed platform.
     */
    public void shareWebToSina(Activity context, String shareURL, String title, String img,
                               String description) {
        UMWeb web = buildWebMediaWithImage(context, shareURL, title, img, description);
        if (web == null) {
            return;
        }

        this.activity = context;
        new ShareAction(context).withMedia(web)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Same flow as shareWebToQq, with WeChat friends as the fixed platform.
     */
    public void shareWebToWechat(Activity context, String shareURL, String title, String img,
                                 String description) {
        UMWeb web = buildWebMediaWithImage(context, shareURL, title, img, description);
        if (web == null) {
            return;
        }

        this.activity = context;
        new ShareAction(context).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Same flow as shareWebToQq, with WeChat Moments as the fixed platform.
     */
    public void shareWebToWechatCircle(Activity context, String shareURL, String title, String
            img, String description) {
        UMWeb web = buildWebMediaWithImage(context, shareURL, title, img, description);
        if (web == null) {
            return;
        }

        this.activity = context;
        new ShareAction(context).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Returns a constant false, so every isShareDisabled guard in this class lets the call
     * through.
     */
    public static boolean isShareDisabled() {
        return false;
    }

    /**
     * Feeds the popup list with four fixed phrases, and a phrase's position is what the click
     * listener uses to pick the share title. selectedItem starts at -1, so no row is highlighted
     * until setSelectedItem is called.
     */
    class ShareItemAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;
        private int selectedItem = -1;

        public ShareItemAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
            items.add("不错的项目，你也看看~");
            items.add("有没有愿意和我合伙开店的朋友啊？");
            items.add("我接手这个项目能赚钱吗？");
            items.add("你觉得这个项目怎么样？");
        }

        public List<String> getItems() {
            return items;
        }

        public void setSelectedItem(int selectItem) {
            this.selectedItem = selectItem;
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The holder is stored in the row's tag, so findViewById runs only when a row is first
            // inflated and recycled rows reuse it.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout
                        .share_pop_list_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.name);
                holder.icon = (ImageView) convertView.findViewById(R.id.selector_item_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(items.get(position));
            // Both branches set the text and background colors, so a recycled row never keeps an
            // earlier highlight. The row at selectedItem gets color_DA1900 text on color_f4f4f4;
            // the others get color_2a2a2a on color_FFFFFF.
            if (position == selectedItem) {
                holder.title.setTextColor(context.getResources().getColor(R.color.color_DA1900));
                convertView.setBackgroundColor(context.getResources().getColor(R.color
                        .color_f4f4f4));
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.color_2a2a2a));
                convertView.setBackgroundColor(context.getResources().getColor(R.color
                        .color_FFFFFF));
            }
            return convertView;
        }

        class ViewHolder {
            TextView title;
            ImageView icon;
        }
    }
}
