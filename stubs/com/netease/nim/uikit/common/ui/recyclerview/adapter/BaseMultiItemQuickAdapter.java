// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Multi-type adapter: each view type has a layout (0 = an empty FrameLayout) and a
 * RecyclerViewHolder class, instantiated once per row view with this adapter as argument.
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final Map<Integer, Integer> layouts = new HashMap<>();
    private final Map<Integer, Class<? extends RecyclerViewHolder>> holderClasses = new HashMap<>();
    private final Map<RecyclerView.ViewHolder, RecyclerViewHolder> binders = new WeakHashMap<>();

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    protected void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> viewHolderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, viewHolderClass);
    }

    protected boolean hasItemType(int type) {
        return holderClasses.containsKey(type);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item == null ? 0 : getViewType(item);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        Integer layout = layouts.get(viewType);
        K holder = createBaseViewHolder(getItemView(layout == null ? 0 : layout, parent));
        RecyclerViewHolder binder = newBinder(holderClasses.get(viewType));
        if (binder != null) {
            binders.put(holder, binder);
        }
        return holder;
    }

    private RecyclerViewHolder newBinder(Class<? extends RecyclerViewHolder> clazz) {
        if (clazz == null) {
            return null;
        }
        for (Constructor<?> c : clazz.getDeclaredConstructors()) {
            Class<?>[] params = c.getParameterTypes();
            if (params.length == 1 && params[0].isInstance(this)) {
                try {
                    c.setAccessible(true);
                    return (RecyclerViewHolder) c.newInstance(this);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + clazz.getName(), e);
                }
            }
        }
        throw new IllegalStateException(clazz.getName() + " needs a constructor taking the adapter");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(K holder, T item, int position, boolean isScrolling) {
        RecyclerViewHolder binder = binders.get(holder);
        if (binder != null) {
            binder.convert(holder, item, position, isScrolling);
        }
    }
}
