/*
 * Status placeholder that shows an image and a text line for error, loading, empty and hidden
 * states. updateState picks the image and text per State; setViewState is the short form with no
 * custom text. A click anywhere on the view calls the registered ClickListener, whatever state is
 * showing.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;

public class EmptyView extends RelativeLayout {
    public enum State {
        ERROR, LODDING, EMPTY,MESSAGE_EMPTY,SEARCH_EMPTY,GONE
    }

    public interface ClickListener {
        void onClick();
    }

    private ImageView statusImage;//状态的iv

    private TextView statusText;//显示的文本内容

    private Context context;

    /**
     * Text shown when a state is given a null status string.
     */
    private String defaultTips = "暂无相关数据";

    private ClickListener errorClickListener;

    /**
     * Opaque ARGB color passed to SpannableStringUtils.colorSpanToEnd for colored status texts.
     */
    private int renderColor = 0xff287cfa;

    public EmptyView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_empty, this);
        statusImage = (ImageView) findViewById(R.id.iv_status);
        statusText = (TextView) findViewById(R.id.tv_status);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorClickListener != null) {
                    errorClickListener.onClick();
                }
            }
        });
    }

    /**
     * A null statusStr shows defaultTips without coloring; otherwise ERROR always, and the empty
     * states when isClick is true, pass the text, start index 5 and renderColor to colorSpanToEnd.
     * isClick is read only for the empty states, where null throws NullPointerException on
     * unboxing. LODDING ignores statusStr.
     */
    public void updateState(EmptyView.State state,String statusStr,Boolean isClick) {
        switch (state) {
            case ERROR:
                statusImage.setImageResource(R.mipmap.bg_loaderror);
                statusImage.setVisibility(VISIBLE);
                statusText.setText(statusStr == null ? defaultTips : SpannableStringUtils.colorSpanToEnd(statusStr, 5, renderColor));
                break;
            case LODDING:
                GlideImageUtil.loadGifResource(context,R.drawable.loading_dialog,statusImage);
                statusImage.setVisibility(VISIBLE);
                statusText.setText("正在加载");
                break;
            case EMPTY:
            case SEARCH_EMPTY:
            case MESSAGE_EMPTY:
                statusImage.setVisibility(VISIBLE);
                statusImage.setImageResource(R.mipmap.bg_nodata);
                if(isClick){
                    statusText.setText(statusStr == null ? defaultTips : SpannableStringUtils.colorSpanToEnd(statusStr, 5, renderColor));
                }else
                    statusText.setText(statusStr == null ? defaultTips : statusStr);
                break;
            case GONE:
                // Hides only the image and text; the view itself stays visible.
                statusImage.setVisibility(GONE);
                statusText.setText(null);
                break;
            default:
                break;
        }
    }


    public String getDefaultTips() {
        return defaultTips;
    }

    public void setDefaultTips(String defaultTips) {
        this.defaultTips = defaultTips;
    }


    public void setOnErrorClickListener(ClickListener onErrorClickListener) {
        this.errorClickListener = onErrorClickListener;
    }

    public void setRenderColerRes(@ColorInt int renderColerRes) {
        this.renderColor = renderColerRes;
    }

    /**
     * Shorthand with no custom text, so each state shows its default text.
     */
    public void setViewState(EmptyView.State state) {
        updateState(state,null,false);
    }
}
