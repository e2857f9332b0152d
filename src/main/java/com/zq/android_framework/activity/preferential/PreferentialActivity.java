/*
 * Hosts the user's card list, filtered by a status chosen from a drop-down popup. Tapping
 * layout_choice opens the popup, which lists the five labels in datas. Picking position p sets the
 * title and shows an AllPreferentialFragment that gets p - 1 as its filter argument. TurnFragment
 * keeps one fragment per filter value by tag: it reuses a fragment that is still attached, or else
 * pops the back stack and adds a new one.
 */
package com.zq.android_framework.activity.preferential;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.controls.DownPopupWindow;

import java.util.ArrayList;

public class PreferentialActivity extends FragmentActivity implements
		View.OnClickListener {

	FragmentManager fMgr;
	TextView layout_tv_title;
	RelativeLayout layout_choice;
	/**
	 *	筛选选项
	 */
	private static ArrayList<String> datas = new ArrayList<String>();
	
	private DownPopupWindow downPopupWindow;
	
	
	static {
		datas.add("全部");
		datas.add("可以使用");
		datas.add("已用完");
		datas.add("已过期");
		datas.add("已下架");
	}
	
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			downPopupWindow.dismiss();
			if(position == 0) {
				layout_tv_title.setText("我的易惠卡");
			} else {
				layout_tv_title.setText(datas.get(position));
			}
			// Position 0 gives -1, the same value InitDownPopupWindow loads at start-up, so
			// choosing "全部" reuses that fragment's tag.
			SetFragment(position - 1);
		}
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_preferential_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		layout_tv_title= (TextView) this.findViewById(R.id.layout_tv_title);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_choice= (RelativeLayout) this.findViewById(R.id.layout_choice);
		layout_choice.setOnClickListener(this);
		fMgr = this.getSupportFragmentManager();
		InitDownPopupWindow();
		
	}

	private void DoBack() {
		finish();
		IntentUtil.RightOut(this);
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then DoBack finishes the activity and applies the
		// right-out transition.
		super.onBackPressed();
		DoBack();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_choice) {
			downPopupWindow.popupWindwShowing();
		}
	}
	
	
	private void SetFragment(int value) {
		Fragment f = new AllPreferentialFragment();
		Bundle bundle = new Bundle();
		// The filter value is passed to the fragment under this argument key.
		bundle.putInt("stpreferenttypekey2014", value);
		f.setArguments(bundle);
		
		// The tag joins the class name and the value, e.g. "AllPreferentialFragment2" for value 2,
		// so each filter maps to one tag.
		TurnFragment(AllPreferentialFragment.class.getSimpleName() + value, f);
	}
	
	

	/**
	 *	初始化弹出窗口
	 */
	private void InitDownPopupWindow() {
		downPopupWindow = new DownPopupWindow(this, datas, 2, layout_choice, itemClickListener, "");
		
		// Loads the unfiltered list once the popup exists, so the screen has content before the
		// user picks anything.
		SetFragment(-1);
	}
	
	
	
	
	
	private void TurnFragment(String fragmentName, Fragment newFragment){
		FragmentTransaction ft = fMgr.beginTransaction();
		int count = fMgr.getBackStackEntryCount();
		Fragment to = fMgr.findFragmentByTag(fragmentName);
		// The loop runs only when no fragment has the tag, popping once per back-stack entry so
		// earlier filter fragments are removed before the new one is added.
		for (int i = 0; to == null && i < count ; i++) {
			//弹出返回栈中的所有记录
			fMgr.popBackStack();
		}
		
		if(to == null){
			// commitAllowingStateLoss lets the switch go through even if it happens after the
			// activity state was saved.
			ft.add(R.id.layout_fragment, newFragment ,fragmentName).addToBackStack(fragmentName).commitAllowingStateLoss();
		}else{
			ft.show(to).commitAllowingStateLoss();
		}
	}
	
	
	
}
