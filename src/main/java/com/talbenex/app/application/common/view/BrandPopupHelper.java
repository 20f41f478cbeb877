/*
 * Shows a full-width popup at the bottom of the screen holding a list, in one of two modes picked
 * by the type string. Mode "1" lists the caller's title/content rows. Mode "2" lists a fixed set
 * of price strings plus a field for typing a custom price. While the popup is up, the activity
 * window is dimmed to 0.7 alpha, and the closing paths put it back to 1.0. Each adapter is built
 * once per helper and kept, along with the last chosen row for each mode, so reopening highlights
 * and scrolls to the earlier choice; choices go out through the two listener interfaces.
 */
package com.talbenex.app.application.common.view;

import com.talbenex.app.application.util.ScreenUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通用的BrandPopupHelper
 * 
 */
public class BrandPopupHelper
{
    private static WeakReference<BrandPopupHelper> instance;

    private Activity context;

    /**
     * Rows for mode "1", each read by its "title" and "content" keys. showPopup replaces the list
     * on every call, and CalculatorAdapter reads this field directly, so a reused adapter shows
     * the newest rows.
     */
    private List<Map<String, String>> items = new ArrayList<>();

    /**
     * Price strings for mode "2". This stays null until the first PriceAdapter is built and fills
     * it. Item clicks read the chosen entry from here by list position.
     */
    private List<String> priceList;

    private PopupWindow popupWindow;

    private PriceAdapter priceAdapter;

    private CalculatorAdapter calculatorAdapter;

    // 状态，弹窗是否已消失
    private boolean dismissed;

    /**
     * Last row picked in mode "1"; each later showPopup scrolls the list to it. It starts at 0,
     * the first row.
     */
    private int calculatorPosition = 0;

    /**
     * Same as calculatorPosition, for the price list in mode "2"; a typed custom price does not
     * change it.
     */
    private int pricePosition = 0;

    /**
     * 设置页面背景透明度
     * 
     * @param activity 当前activity对象
     * @param alpha rgba中的a,透明度
     */
    private void setWindowAlpha(Activity activity, float alpha) {
        // Alpha on the window attributes fades the whole activity window, so 0.7 dims the page
        // behind the popup and 1.0 restores it. The changed attributes must be set back on the
        // window to take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void dismissPopup() {
        // Acts only while the popup is showing, and leaves dismissed unset, so the dismiss
        // listener sees it false and returns the window to full opacity.
        if (popupWindow != null && popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public boolean isOpen() {
        // Reports the inverse of the dismissed flag; since the flag starts false, this returns
        // true even before any popup has been shown.
        return !dismissed;
    }

    public void setItemClickListener(ContentSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ContentSelectListener itemClickListener;

    /**
     * Receives the "content" value of the picked mode "1" row.
     */
    public interface ContentSelectListener {
        public void onContentSelected(String selectedItem);
    }

    public void setPriceClickListener(PriceSelectListener priceClickListener) {
        this.priceClickListener = priceClickListener;
    }

    private PriceSelectListener priceClickListener;

    /**
     * Receives either the picked preset price string or, from the confirm button in mode "2", the
     * typed text with the unit suffix appended.
     */
    public interface PriceSelectListener {
        public void onPriceSelected(String selectedItem);
    }

    /**
     * 显示popup
     * 
     * @param context 上下文
     * @param parent 需要显示的控件的父控件
     * @param type 弹窗类型
     */
    public void showPopup(final Activity context,
                          View parent,
                          final List<Map<String, String>> items,
                          final String type) {
        // Both fields are replaced on each call; the adapters and click handlers read them later,
        // when rows are drawn or tapped.
        this.context = context;
        this.items = items;

        // A new PopupWindow is created on every call and replaces the reference that dismissPopup
        // and the handlers act on.
        popupWindow = new PopupWindow(context);

        View view = null;
        // Callers pass "1" or "2": these are the only values that inflate a layout, and the
        // lookups after this branch need one.
        if (type.equals("1")) {
            view = LayoutInflater.from(context).inflate(R.layout.brand_windows_popupwindow, null);
        } else if (type.equals("2")) {
            view = LayoutInflater.from(context).inflate(R.layout.brand_windows_popupwindow2, null);
            TextView ensureTv = view.findViewById(R.id.ensure_tv);
            final EditText lobourCostsEdit = view.findViewById(R.id.lobour_costs_edt);
            ensureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A non-empty entry closes the popup, restores full opacity and reports the
                    // typed text with the unit suffix. An empty one shows a toast and keeps the
                    // popup open. The list highlight and pricePosition stay as they were.
                    if (!StringUtils.isEmpty(lobourCostsEdit.getText().toString())) {
                        popupWindow.dismiss();
                        dismissed = true;
                        setWindowAlpha(BrandPopupHelper.this.context, 1.0f);
                        if (priceClickListener != null) {
                            priceClickListener.onPriceSelected(lobourCostsEdit.getText()
                                .toString() + "元/平米");
                        }
                    } else {
                        ToastUtils.showToast("请选择或填写价格信息");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The code below relies on both layouts having the list and the cancel button under these
        // ids.
        ListView lv = (ListView) view.findViewById(R.id.lv1);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        popupWindow.setWidth(ScreenUtils.getScreenWidth());
        if (type.equals("1")) {
            // Mode "1" gets 180dp of height and mode "2" gets 279dp, each converted to pixels for
            // the screen density; the width is the full screen.
            popupWindow.setHeight(DensityUtil.dp2px(context, 180.0f));
            // The adapter is made once per helper and reused, so its highlighted row carries over
            // between popups. setSelection only scrolls the list to the last chosen row.
            if (calculatorAdapter == null) {
                calculatorAdapter = new CalculatorAdapter(context);
            }
            lv.setAdapter(calculatorAdapter);
            lv.setSelection(calculatorPosition);
        } else if (type.equals("2")) {
            popupWindow.setHeight(DensityUtil.dp2px(context, 279.0f));
            // Building the PriceAdapter is what fills priceList, so it must exist before any price
            // row can be tapped.
            if (priceAdapter == null) {
                priceAdapter = new PriceAdapter(context);
            }
            lv.setAdapter(priceAdapter);
            lv.setSelection(pricePosition);
        }

        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        // The background drawable, focus and outside-touchable settings together let a tap outside
        // or the back key close the popup, and let the custom price field take keyboard input.
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.setOutsideTouchable(true);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closing and undimming happen on every row tap, even when no listener is set.
                popupWindow.dismiss();
                dismissed = true;
                setWindowAlpha(BrandPopupHelper.this.context, 1.0f);
                // Type "1" selections are forwarded only when itemClickListener is set. Type "2"
                // prices go to priceClickListener, and only when it is set.
                if (itemClickListener != null || priceClickListener != null) {
                    if (type.equals("1") && itemClickListener != null) {
                        itemClickListener.onContentSelected(items.get(position).get("content"));
                        // The adapter and the remembered position change only after the listener
                        // runs, and only when one is set. With none, the next popup still
                        // highlights the earlier row.
                        calculatorAdapter.setSelectedPosition(position);
                        calculatorPosition = position;
                    } else if (type.equals("2") && priceClickListener != null) {
                        priceClickListener.onPriceSelected(priceList.get(position));
                        priceAdapter.setSelectedPosition(position);
                        pricePosition = position;
                    }

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                dismissed = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undims only when dismissed is still false as this runs. That is the case for a
                // tap outside or the back key, because no handler here sets the flag on those
                // paths.
                if (!dismissed) {
                    setWindowAlpha(BrandPopupHelper.this.context, 1.0f);
                }
            }
        });

        // The flag is cleared before showing, so isOpen reports true and the dismiss listener
        // treats a later outside close as not yet handled.
        dismissed = false;
        // Anchored to the bottom centre of the parent's window with no offset; the page behind is
        // dimmed right after.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(context, 0.7f);
    }

    /**
     * 价格适配器
     * 
     */
    class PriceAdapter extends BaseAdapter {

        /**
         * Discards any earlier contents and installs a fresh list of thirteen price strings in
         * ascending order, 300 to 1500 in steps of 100. The list goes into the outer priceList,
         * which the item click handler also reads.
         */
        public PriceAdapter(Context context) {
            this.context = context;
            if (priceList != null && priceList.size() != 0) {
                priceList.clear();
            }
            priceList = new ArrayList<>();
            priceList.add("300元/平米");
            priceList.add("400元/平米");
            priceList.add("500元/平米");
            priceList.add("600元/平米");
            priceList.add("700元/平米");
            priceList.add("800元/平米");
            priceList.add("900元/平米");
            priceList.add("1000元/平米");
            priceList.add("1100元/平米");
            priceList.add("1200元/平米");
            priceList.add("1300元/平米");
            priceList.add("1400元/平米");
            priceList.add("1500元/平米");
        }

        private Context context;

        public List<String> getPriceList() {
            return priceList;
        }

        private int selectedPosition = 0;// 当前选中项位置

        /**
         * Only marks which row getView highlights. Nothing is redrawn here, and the popup closes
         * right after anyway.
         */
        public void setSelectedPosition(int selectItem) {
            selectedPosition = selectItem;
        }

        @Override
        public int getCount() {
            // Returns 0 while priceList is null, though the constructor always sets it.
            if (priceList != null) {
                return priceList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return priceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            PriceViewHolder viewHolder;
            // Rows are recycled. A new row is inflated with its views cached in a holder on the
            // tag, and a reused row fetches that holder back.
            if (convertView == null) {
                viewHolder = new PriceViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.brand_jsq_pop_item2, null);
                viewHolder.contentText = view.findViewById(R.id.content_tv);
                viewHolder.rootLayout = view.findViewById(R.id.jsq_rel);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (PriceViewHolder) view.getTag();
            }
            viewHolder.contentText.setText(priceList.get(position));

            // The selected row gets the accent text and tinted background, and every other row is
            // reset to the default colours. The reset matters because recycled rows keep the
            // colours they last had.
            if (position == selectedPosition) {
                viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.color_35AEB6));
                view.setBackgroundColor(context.getResources().getColor(R.color.color_EBFEFD));
            } else {
                viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.color_333333));
                view.setBackgroundColor(context.getResources().getColor(R.color.color_FFFFFF));
            }

            return view;
        }

        class PriceViewHolder {
            TextView contentText;

            RelativeLayout rootLayout;
        }
    }

    /**
     * 计算器适配器
     * 
     */
    class CalculatorAdapter extends BaseAdapter {
        private Context context;

        private int selectedPosition = 0;// 当前选中项位置

        public void setSelectedPosition(int selectItem) {
            selectedPosition = selectItem;
        }

        public CalculatorAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Counts the outer items list, which showPopup replaces, so the row count follows the
            // latest call.
            if (items != null) {
                return items.size();
            } else {
                return 0;
            }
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            CalculatorViewHolder viewholder;
            if (convertView == null) {
                viewholder = new CalculatorViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.brand_jsq_pop_item, null);
                viewholder.nameText = view.findViewById(R.id.name);
                viewholder.contentText = view.findViewById(R.id.content_tv);
                viewholder.rootLayout = view.findViewById(R.id.jsq_rel);
                view.setTag(viewholder);
            } else {
                view = convertView;
                viewholder = (CalculatorViewHolder) convertView.getTag();
            }
            // Each row shows the map's "title" value as its name and its "content" value beside
            // it.
            viewholder.nameText.setText(items.get(position).get("title"));
            viewholder.contentText.setText(items.get(position).get("content"));

            // Highlighting works as in PriceAdapter, with both texts recoloured.
            if (position == selectedPosition) {
                viewholder.nameText.setTextColor(context.getResources().getColor(R.color.color_35AEB6));
                viewholder.contentText.setTextColor(context.getResources().getColor(R.color.color_35AEB6));
                view.setBackgroundColor(context.getResources().getColor(R.color.color_EBFEFD));
            } else {
                viewholder.nameText.setTextColor(context.getResources().getColor(R.color.color_333333));
                viewholder.contentText.setTextColor(context.getResources().getColor(R.color.color_333333));
                view.setBackgroundColor(context.getResources().getColor(R.color.color_FFFFFF));
            }

            return view;
        }

        class CalculatorViewHolder {
            TextView nameText;

            TextView contentText;

            RelativeLayout rootLayout;
        }
    }
}
