/*
 * Sends every screen change through one FragmentTransaction that hides the current page and any
 * other tracked visible page, then shows or adds the target. Several fragments can therefore stay
 * attached while only one is visible. fromFragment and fragmentTags are the shared state: the
 * first records the last page shown, the second every tag ever added. Each navigation method
 * flushes pending transactions before it looks fragments up by tag. onCreate registers the
 * activity with MyApplication, and finishActivity delegates to the application's finishActivity.
 */
package com.zq.android_framework.fragment;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.ZQFragmentEnum;
import com.zq.android_framework.interfaces.IFragmentUpdate;

/**
 * Fragment 容器基类：Fragment 放在 R.id.layout_fragment 中，以类名（或给定的 tag）为 tag 和返回栈名。
 * 底部标签页用 TurnTabFragment，其它页用 SwitchFragment；缓存列表中的标签页隐藏后保留，其余的再次打开时重新加载。
 */
public class BaseFragmentActivity extends FragmentActivity {
	public FragmentManager fMgr;
	public MyApplication application;
	/**
	 * Tags whose instances TurnTabFragment keeps alive and shows again; null means none are kept.
	 */
	private List<String> cacheFragments;
	private IFragmentUpdate fragmentUpdate;
	/**
	 * Every tag ever added, without duplicates and never pruned; HideFragments walks it and skips
	 * tags that have no live fragment.
	 */
	private List<String> fragmentTags = new ArrayList<String>();
	/**
	 * The page shown last, which the next switch hides first.
	 */
	private Fragment fromFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fMgr = getSupportFragmentManager();
		application = (MyApplication) getApplication();
		application.addActivity(this);
	}

	/**
	 * @param fragmentEnum 容器的种类（首页、商家、其它）
	 * @param cacheFragments 切换后保留不重载的标签页 tag，可为 null
	 * @param fragmentUpdate 切到非标签页时用来复位底部栏，可为 null
	 */
	public void InitFragment(ZQFragmentEnum fragmentEnum, List<String> cacheFragments, IFragmentUpdate fragmentUpdate) {
		fMgr = getSupportFragmentManager();
		this.cacheFragments = cacheFragments;
		this.fragmentUpdate = fragmentUpdate;
	}

	/**
	 * 显示底部标签页：缓存的标签页直接显示，只让栈顶在它之前的非标签页出栈（出栈会移除其上的标签页，而它们要隐藏保留）；
	 * 其余已打开过的标签页连同其上的页出栈，换成新的实例
	 */
	public void TurnTabFragment(String tag, Fragment fragment) {
		// Flushes queued commits so the tag lookup below sees fragments added by earlier calls.
		fMgr.executePendingTransactions();
		Fragment to = fMgr.findFragmentByTag(tag);
		boolean cached = cacheFragments != null && cacheFragments.contains(tag);
		if (to != null && !cached) {
			// Pops this tab's back-stack entry and every entry above it, so a fresh instance
			// replaces the tab.
			fMgr.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		// Example: the cache holds Index and Menu and the stack is Index, Menu, Detail; switching
		// to Index pops only Detail, stops at Menu, and Menu is then hidden.
		while (to != null && cached && fMgr.getBackStackEntryCount() > 0
				&& !cacheFragments.contains(fMgr.getBackStackEntryAt(fMgr.getBackStackEntryCount() - 1).getName())) {
			fMgr.popBackStackImmediate();
		}
		FragmentTransaction ft = fMgr.beginTransaction();
		if (to != null && cached) {
			HideFragments(ft, to);
			ft.show(to);
		} else {
			HideFragments(ft, null);
			// Removes the old instance if popping left it attached, so the tag does not end up on
			// two fragments.
			if (to != null && to.isAdded()) {
				ft.remove(to);
			}
			AddFragment(ft, fragment, tag);
			to = fragment;
		}
		// Commits even after state is saved, at the cost of losing this change if the activity is
		// later restored.
		ft.commitAllowingStateLoss();
		fromFragment = to;
	}

	/**
	 * 打开带参数的页
	 */
	public void TurnFragment(Fragment fragment, String tag, Bundle bundle) {
		fragment.setArguments(bundle);
		SwitchFragment(fragment, tag);
	}

	public void SwitchFragment(Fragment fragment) {
		if (fragment != null) {
			SwitchFragment(fragment, fragment.getClass().getSimpleName());
		}
	}

	/**
	 * 显示已有的页；新的页压入返回栈，并替换同 tag 的旧页
	 */
	public void SwitchFragment(Fragment fragment, String tag) {
		if (fragment == null) {
			return;
		}
		fMgr.executePendingTransactions();
		FragmentTransaction ft = fMgr.beginTransaction();
		HideFragments(ft, fragment);
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			// An unadded instance evicts any existing fragment under the same tag.
			Fragment old = fMgr.findFragmentByTag(tag);
			if (old != null) {
				ft.remove(old);
			}
			AddFragment(ft, fragment, tag);
		}
		ft.commitAllowingStateLoss();
		fromFragment = fragment;
		// Only this path notifies the bar; TurnTabFragment never calls onUpdateBar.
		if (fragmentUpdate != null) {
			fragmentUpdate.onUpdateBar();
		}
	}

	/**
	 * 显示已打开的页
	 */
	public void SwitchFragment(String tag) {
		fMgr.executePendingTransactions();
		Fragment fragment = fMgr.findFragmentByTag(tag);
		if (fragment != null) {
			SwitchFragment(fragment, tag);
		}
	}

	/**
	 * 该 tag 的页是否正在显示
	 */
	public boolean GetFragmentVisible(String tag) {
		try {
			fMgr.executePendingTransactions();
		} catch (IllegalStateException e) {
			// 在管理器执行事务时被调用（页在启动中就返回）：不能再次进入，按当前状态判断
		}
		Fragment fragment = fMgr.findFragmentByTag(tag);
		return fragment != null && fragment.isAdded() && !fragment.isHidden();
	}

	/**
	 * 设置下次切换时要隐藏的当前页；出栈后设为 null
	 */
	public void SetFromFragment(Fragment fragment) {
		fromFragment = fragment;
	}

	private void AddFragment(FragmentTransaction ft, Fragment fragment, String tag) {
		// Each add gets its own back-stack entry named by the tag, which TurnTabFragment later
		// pops by that name.
		ft.add(R.id.layout_fragment, fragment, tag).addToBackStack(tag);
		if (!fragmentTags.contains(tag)) {
			fragmentTags.add(tag);
		}
	}

	private void HideFragments(FragmentTransaction ft, Fragment except) {
		if (fromFragment != null && fromFragment != except && fromFragment.isAdded() && !fromFragment.isHidden()) {
			ft.hide(fromFragment);
		}
		for (String tag : fragmentTags) {
			Fragment fragment = fMgr.findFragmentByTag(tag);
			// Skipping fromFragment avoids hiding it twice in one transaction.
			if (fragment != null && fragment != except && fragment != fromFragment && fragment.isAdded() && !fragment.isHidden()) {
				ft.hide(fragment);
			}
		}
	}

	/**
	 * 取图片并设好边界，供 setCompoundDrawables 使用
	 */
	public Drawable getDrawableByUser(int imgid) {
		Drawable drawable = getResources().getDrawable(imgid);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	public void finishActivity() {
		application.finishActivity(this);
	}
}
