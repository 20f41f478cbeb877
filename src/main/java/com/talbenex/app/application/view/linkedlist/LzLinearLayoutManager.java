/*
 * A vertical, non-reversed LinearLayoutManager that catches IndexOutOfBoundsException thrown
 * during a layout pass, prints its stack trace, and turns off predictive item animations.
 */
package com.talbenex.app.application.view.linkedlist;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向的LinearLayoutManager。数据在布局过程中被替换时 RecyclerView 可能抛出 IndexOutOfBoundsException
 * （"Inconsistency detected"），这里捕获后放弃本次布局，等下一次布局。
 */
public class LzLinearLayoutManager extends LinearLayoutManager {

    public LzLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false stops RecyclerView from running the extra pre-layout pass that
        // predictive animations need.
        return false;
    }
}
