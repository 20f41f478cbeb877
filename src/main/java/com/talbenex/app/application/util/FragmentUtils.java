/*
 * Switches fragments inside one container for multi-level pickers. The first level is added, and
 * later levels replace it, optionally with animations and a back-stack entry so that popBackStack
 * returns to the previous level. Every transaction uses commitAllowingStateLoss, so committing
 * after the host has saved its state does not throw, but that change may be lost when state is
 * restored.
 */
package com.talbenex.app.application.util;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 多级选择页（省 → 市 → 区）在同一个容器里切换 Fragment。
 */
public class FragmentUtils {

    private FragmentUtils() {
    }

    /** 第一级：直接放进容器，不入回退栈 */
    public static void addFragment(FragmentManager fm, Fragment fragment, @IdRes int containerId, String tag) {
        // add puts the fragment on top of whatever the container already holds, so use it only for
        // the first level.
        fm.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /** 替换容器里的 Fragment，不入回退栈 */
    public static void replaceFragment(FragmentManager fm, Fragment fragment, @IdRes int containerId, String tag) {
        // Replace removes every fragment in the container before adding the new one, and with no
        // back-stack entry the previous level cannot be returned to.
        fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * 带动画替换，addToBackStack 为 true 时可用返回键 / {@link #popBackStack} 回到上一级。
     */
    public static void replaceWithAnimation(FragmentManager fm, Fragment fragment, @IdRes int containerId, String tag,
                                            boolean addToBackStack, @AnimRes int enter, @AnimRes int exit,
                                            @AnimRes int popEnter, @AnimRes int popExit) {
        // setCustomAnimations comes before replace so that the animations apply to it; popEnter
        // and popExit play when this entry is popped.
        FragmentTransaction ft = fm.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .replace(containerId, fragment, tag);
        if (addToBackStack) {
            // The tag also serves as the back-stack entry name.
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /** 同 {@link #replaceWithAnimation} */
    public static void showFragment(FragmentManager fm, Fragment fragment, @IdRes int containerId, String tag,
                                    boolean addToBackStack, @AnimRes int enter, @AnimRes int exit,
                                    @AnimRes int popEnter, @AnimRes int popExit) {
        replaceWithAnimation(fm, fragment, containerId, tag, addToBackStack, enter, exit, popEnter, popExit);
    }

    /** 回到上一级 */
    public static void popBackStack(FragmentManager fm) {
        // The pop runs asynchronously and does nothing if the back stack is empty.
        fm.popBackStack();
    }
}
