package com.evdazo.comlib.base;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Activity Presenter 基类：管理页面中的 Fragment。
 * The subclass adds a new fragment to its own container in its own transaction and then puts it
 * in mFragments; the methods here hide, show and remove the fragments already listed.
 */
public class BaseActivityPresenter {
    /**
     * 已添加的 Fragment 列表
     */
    protected ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * 当前显示的 Fragment
     */
    protected BaseFragment currentFragment;

    /**
     * 移除所有 Fragment，列表清空
     */
    protected void clearFragments() {
        for (BaseFragment fragment : mFragments) {
            if (fragment.isAdded()) {
                fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        mFragments.clear();
        currentFragment = null;
    }

    /**
     * 移除除 keep 以外的所有 Fragment，并显示 keep
     *
     * @param transaction 事务
     * @param keep        保留的 Fragment
     */
    protected void clearFragments(FragmentTransaction transaction, BaseFragment keep) {
        removeOthers(transaction, keep);
        if (isHaveThisFragment(keep)) {
            transaction.show(keep);
        }
    }

    /**
     * 隐藏所有 Fragment
     *
     * @param transaction 事务
     */
    protected void hideFragment(FragmentTransaction transaction) {
        for (BaseFragment fragment : mFragments) {
            transaction.hide(fragment);
        }
    }

    /**
     * @return fragment 是否已在列表中
     */
    protected boolean isHaveThisFragment(BaseFragment fragment) {
        return fragment != null && mFragments.contains(fragment);
    }

    /**
     * 显示列表中已有的 Fragment 并设为当前
     *
     * @param transaction 事务
     * @param fragment    要显示的 Fragment
     * @param clearOthers 是否移除其它 Fragment
     */
    protected void updateFragments(FragmentTransaction transaction, BaseFragment fragment, boolean clearOthers) {
        if (clearOthers) {
            removeOthers(transaction, fragment);
        }
        transaction.show(fragment);
        currentFragment = fragment;
    }

    /**
     * @return Fragment 个数
     */
    protected int getFragmentCount() {
        return mFragments.size();
    }

    /**
     * @param cls Fragment 类
     * @return 列表中该类的 Fragment，没有时为 null
     */
    protected BaseFragment getFragment(Class<?> cls) {
        for (BaseFragment fragment : mFragments) {
            if (cls.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * 在事务中移除除 keep 以外的 Fragment，并从列表中去掉
     */
    private void removeOthers(FragmentTransaction transaction, BaseFragment keep) {
        Iterator<BaseFragment> iterator = mFragments.iterator();
        while (iterator.hasNext()) {
            BaseFragment fragment = iterator.next();
            if (fragment != keep) {
                transaction.remove(fragment);
                iterator.remove();
            }
        }
    }
}
