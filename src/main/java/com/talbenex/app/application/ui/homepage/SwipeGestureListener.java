/*
 * Turns GestureDetector scroll and long-press events into direction callbacks on a SwipeListener.
 * Each onScroll compares the whole displacement from the down event to the current event, so the
 * same callback can fire many times during one drag. Log calls go to an empty Logger and do
 * nothing.
 */
package com.talbenex.app.application.ui.homepage;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private float startX,startY;
    /**
     * One pixel: any movement past it on the dominant axis triggers a callback.
     */
    private float distanceThreshold = 1;
    private SwipeListener listener;
    public SwipeGestureListener(SwipeListener listener){
        this.listener = listener;
    }

    private static class Logger {
        public static void log(String log,String msg){
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(e1 != null && e2 != null){
            float startX = e1.getX();
            float startY = e1.getY();
            float endX = e2.getX();
            float endY = e2.getY();
            Logger.log("MyGestureListener", startY + "-----------" + endY);
            float disX = Math.abs(endX - startX);
            float disY = Math.abs(endY - startY);
            // This is checked apart from the direction test, so one event can fire both. For
            // example, a move of 400 px across and 600 px down calls onFastScroll and then onDown.
            if(disX>300&&disY>500){
                listener.onFastScroll();
            }
            // The larger displacement picks the axis. From (100,500) to (40,510), disX 60 beats
            // disY 10 and startX > endX, so onSwipeLeft fires.
            if(disX > disY){ //沿x轴滑动
                if(disX > distanceThreshold){
                    if(startX > endX){ //由右向左
                        listener.onSwipeLeft();
                    }else{//由左向右
                        listener.onSwipeRight();
                    }
                }
            }else if(disX < disY){  //沿y轴滑动
                if(disY > distanceThreshold){
                    if(startY > endY){  //向上
                        listener.onUp();
                    }else{
                        listener.onDown();
                    }
                }
            }else{// 对角线滑动
                // Equal displacement on both axes is treated as horizontal.
                if(disX > distanceThreshold){
                    if(startX > endX){ //由右向左
                        listener.onSwipeLeft();
                    }else{//由左向右
                        listener.onSwipeRight();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listener.onTouch();
        Logger.log("---------onLongPress","----------");
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // velocityY:Y轴上的移动速度，向上为负(像素/秒)
        Logger.log("---------onFling","----------");
        // Flings are reported as handled but raise no callback.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.log("---------onDown","----------");
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e){
        Logger.log("---------onShowPress","----------");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Logger.log("---------onSingleTapUp","----------");
        return false;
    }
}
