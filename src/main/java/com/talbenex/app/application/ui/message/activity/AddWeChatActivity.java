/*
 * Shows an adviser card's name, WeChat ID, QR image and a copy button, all built in code instead
 * of from a layout file. start() puts the card on the intent under "bean", and onCreate closes the
 * page at once when it is missing. Tapping the button puts the WeChat ID on the clipboard as plain
 * text and confirms with a toast.
 */
package com.talbenex.app.application.ui.message.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.TelesaleBusinessCardBean;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.ToastUtils;

/**
 * 添加顾问微信：微信号（可复制）+ 二维码
 */
public class AddWeChatActivity extends AppCompatActivity {

    public static void start(Activity activity, TelesaleBusinessCardBean bean, String imId) {
        Intent intent = new Intent(activity, AddWeChatActivity.class);
        // onCreate reads the card back with getSerializableExtra under this same key, so the two
        // key strings must match.
        intent.putExtra("bean", bean);
        intent.putExtra("imId", imId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TelesaleBusinessCardBean bean = (TelesaleBusinessCardBean) getIntent().getSerializableExtra("bean");
        // With no card there is nothing to show, so the page finishes before any view is built,
        // and the return skips the rest of onCreate.
        if (bean == null) {
            finish();
            return;
        }
        setTitle("添加微信");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView nameView = new TextView(this);
        nameView.setText(bean.getTelSaleName());
        TextView wechatView = new TextView(this);
        wechatView.setText("微信号：" + bean.getWechat());
        ImageView codeView = new ImageView(this);
        Button copyButton = new Button(this);
        copyButton.setText("复制微信号");
        copyButton.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The lambda captures the bean from onCreate, so it copies the same ID that the text
            // view shows.
            clipboard.setPrimaryClip(ClipData.newPlainText("wechat", bean.getWechat()));
            ToastUtils.show("已复制微信号");
        });
        root.addView(nameView);
        root.addView(wechatView);
        // The QR view has a fixed size of 600 by 600 raw pixels, not dp, so how big it looks on
        // screen changes with density.
        root.addView(codeView, new LinearLayout.LayoutParams(600, 600));
        root.addView(copyButton);
        setContentView(root);
        // With no QR URL, the image view stays empty at its fixed size and no placeholder is
        // loaded.
        if (!TextUtils.isEmpty(bean.getWechatCodeUrl())) {
            GlideImageUtil.loadUrlRoundedWithPlaceholder(this, bean.getWechatCodeUrl(), codeView, R.drawable.bg_icon_default, 0);
        }
    }
}
