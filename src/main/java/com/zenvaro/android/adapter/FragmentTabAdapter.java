/*
 * Connects a RadioGroup to a list of fragments that share one container. A check change is mapped
 * to a child index, and showTab then adds the target if needed, shows it and hides each other
 * added fragment in a single transaction. The current index is kept per instance and mirrored into
 * the static currentTab. Only the start fragment is added up front; the rest come in lazily
 * through showTab or all at once, hidden, through addAllFragment.
 */
package com.zenvaro.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 用 RadioGroup(或 SegmentedControlView)切换同一容器中的 Fragment：
 * 第 i 个子按钮对应第 i 个 Fragment，切换时显示目标并隐藏其他，已添加的 Fragment 不会重建。
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    /**
     * 最近一次切换到的 tab 下标(所有实例共用)
     */
    public static int currentTab;

    private List<Fragment> fragments;
    private RadioGroup rgs;
    private FragmentActivity fragmentActivity;
    /**
     * Id of the container view that every fragment is added into.
     */
    private int fragmentContentId;
    private int currentIndex;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs) {
        this(fragmentActivity, fragments, fragmentContentId, rgs, 0);
    }

    /**
     * @param startIndex 初始显示的 Fragment 下标
     */
    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs, int startIndex) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        this.currentIndex = startIndex;
        // The static is overwritten by each new adapter as well as by each switch.
        currentTab = startIndex;

        if (fragments != null && startIndex < fragments.size()) {
            // Added at once, so a switch right after (the "tab_position" extra) finds it added and hides it.
            fragmentActivity.getSupportFragmentManager().beginTransaction()
                    .add(fragmentContentId, fragments.get(startIndex)).commitNow();
        }
        rgs.setOnCheckedChangeListener(this);
    }

    /**
     * @param checkedId 选中按钮的 id；也可直接传 tab 下标
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Children are first matched by view id; e.g. a checked id equal to the second child's id
        // selects index 1.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                showTab(i);
                return;
            }
        }
        // An id that matches no child is taken as a tab index when it is in range, so callers may
        // pass 2 directly.
        if (checkedId >= 0 && checkedId < rgs.getChildCount()) {
            showTab(checkedId);
        }
    }

    /**
     * 把还没添加的 Fragment 都先隐藏着加入容器，之后切换不用再创建
     */
    public void addAllFragment() {
        if (fragments == null) {
            return;
        }
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // The current fragment is skipped because it is already added and visible; the isAdded
            // check keeps any fragment from being added twice.
            if (!fragment.isAdded() && i != currentIndex) {
                ft.add(fragmentContentId, fragment);
                ft.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets this run after the activity has saved its state, at the
        // cost of the change being lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    public int getCurrentTab() {
        return currentIndex;
    }

    private void showTab(int index) {
        // Indexes at or past the list size are ignored and leave currentIndex unchanged.
        if (fragments == null || index >= fragments.size()) {
            return;
        }
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    ft.add(fragmentContentId, fragment);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        // The index is recorded immediately, although the committed transaction executes later on
        // the main thread.
        currentIndex = index;
        currentTab = index;
    }
}
