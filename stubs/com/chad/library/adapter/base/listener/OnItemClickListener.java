// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener): item-tap detection as a RecyclerView touch listener.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Added with RecyclerView.addOnItemTouchListener. A tap on a data row (not header/footer/empty/load-more,
 * not on a child registered with addOnClickListener) calls onSimpleItemClick with the data position.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private View pressedView;
    private float downX;
    private float downY;
    private int touchSlop = -1;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        handle(rv, e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        handle(rv, e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * This stub spots a tap itself from down, move and up events using the scaled touch slop, and
     * never sets the pressed state on the row. The library's SimpleClickListener uses a gesture
     * detector and shows the press on the item view.
     */
    private void handle(RecyclerView rv, MotionEvent e) {
        if (touchSlop < 0) touchSlop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedView = rv.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(e.getX() - downX) > touchSlop || Math.abs(e.getY() - downY) > touchSlop) {
                    pressedView = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                View view = pressedView;
                pressedView = null;
                if (view != null && rv.findChildViewUnder(e.getX(), e.getY()) == view) {
                    dispatchClick(rv, view, e);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedView = null;
                break;
            default:
                break;
        }
    }

    private void dispatchClick(RecyclerView rv, View itemView, MotionEvent e) {
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(itemView);
        if (!(holder instanceof BaseViewHolder)) return;
        int type = holder.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
            return;
        }
        int layoutPosition = holder.getLayoutPosition();
        if (layoutPosition == RecyclerView.NO_POSITION) return;
        for (Integer id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = itemView.findViewById(id);
            if (child != null && child.isShown() && child.isEnabled() && contains(child, e)) return;
        }
        onSimpleItemClick(adapter, itemView, layoutPosition - adapter.getHeaderLayoutCount());
    }

    private static boolean contains(View view, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
