/*
 * Full-screen menu of six tiles in a grid, with a button panel that slides up on open and slides
 * down before the activity closes. onCreate builds the tile maps, binds them with a SimpleAdapter
 * and starts the show animation. The close button and the back key both start the hide set, whose
 * end listener finishes the activity through the application. The isCanClick flag is cleared when
 * the hide set starts and set when it ends, so a second close cannot restart it. A tile click
 * dispatches on the tile's label text and finishes the menu at once.
 */
package com.zq.android_framework.fragment.etui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.utils.CommonUtil;
import com.zq.android_framework.utils.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreMenuActivity extends Activity {
	private ImageButton btn_close;
	private RelativeLayout layout_btn;
	private Animation animShow, animHide;
	private AnimationSet animHideSet;
	private boolean isCanClick = true;
	private MyApplication application;
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_menu);
		initAnim();
		application = (MyApplication) getApplication();
		// Registered with the application so that application.finishActivity can close it later.
		application.addActivity(this);

		gridView = (GridView) findViewById(R.id.layout_menu_gridview);
		btn_close = (ImageButton) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new ClickListener());
		layout_btn = (RelativeLayout) findViewById(R.id.layout_btn);
		layout_btn.startAnimation(animShow);

		// Each tile is a map under the keys "ItemImage" and "ItemText". The adapter binds those
		// keys and ItemClickListener reads "ItemText" back, so a label changed here must also be
		// changed in the matching equals check.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		addMenuItem(lstImageItem, R.drawable.icon_cuxiaoyouhui2x, "优惠促销");
		addMenuItem(lstImageItem, R.drawable.icon_choujiang2x, "抽奖");
		addMenuItem(lstImageItem, R.drawable.icon_zixun2x, "资讯");
		addMenuItem(lstImageItem, R.drawable.icon_huodong2x, "活动");
		addMenuItem(lstImageItem, R.drawable.icon_zhaopin2x, "招聘");
		addMenuItem(lstImageItem, R.drawable.icon_yituipindao_jingzhishantou_2x, "汕头");

		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.activity_more_menu_item,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.item_img, R.id.item_title });
		gridView.setAdapter(saImageItems);
		gridView.setOnItemClickListener(new ItemClickListener());
	}

	private void addMenuItem(ArrayList<HashMap<String, Object>> lstImageItem, int imgId, String title) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", imgId);
		map.put("ItemText", title);
		lstImageItem.add(map);
	}

	/**
	 * 初始化动画
	 */
	private void initAnim() {
		// Y goes from 1 to 0 of the panel's own height: it starts one panel height below its place
		// and slides up in 500 ms. animHide runs the other way, from 0 to 1.
		animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animShow.setDuration(500);

		animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animHide.setDuration(500);

		animHideSet = new AnimationSet(true);
		animHideSet.addAnimation(animHide);
		animHideSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				MoreMenuActivity.this.isCanClick = false;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				MoreMenuActivity.this.isCanClick = true;
				// The panel is hidden at the end so it does not show again at its layout position
				// while the activity is closing.
				layout_btn.setVisibility(View.GONE);
				MoreMenuActivity.this.application.finishActivity(MoreMenuActivity.this);
				MoreMenuActivity.this.overridePendingTransition(R.anim.danru, R.anim.danchu);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press is consumed by returning true. Only the back key acts, and only when no
		// hide animation is running.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isCanClick) {
				layout_btn.startAnimation(animHideSet);
			}
			break;

		default:
			break;
		}
		return true;
	}

	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();

			if (viewId == R.id.btn_close && isCanClick) {
				layout_btn.startAnimation(animHideSet);
			}
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			@SuppressWarnings("unchecked")
			String type = (String) ((HashMap<String, Object>) parent.getItemAtPosition(position)).get("ItemText");

			if (type.equals("优惠促销")) {
				IntentUtil.ShowIncludeFragment(MoreMenuActivity.this, CompanyActivityEnum.CompanyYouHui);
			}
			if (type.equals("抽奖")) {
				IntentUtil.ShowIncludeFragment(MoreMenuActivity.this, CompanyActivityEnum.DrawList);
			}
			if (type.equals("资讯")) {
				IntentUtil.ShowIncludeFragment(MoreMenuActivity.this, CompanyActivityEnum.CompanyNews);
			}
			if (type.equals("活动")) {
				IntentUtil.ShowIncludeFragment(MoreMenuActivity.this, CompanyActivityEnum.CompanyActivityList);
			}
			if (type.equals("招聘")) {
				IntentUtil.ShowIncludeFragment(MoreMenuActivity.this, CompanyActivityEnum.CompanyJob);
			}
			if (type.equals("汕头")) {
				// With the named package installed, that app is launched; otherwise
				// STDedailtActivity opens in this app.
				if (CommonUtil.checkApkExist(MoreMenuActivity.this, "com.zq.goodshantou")) {
					CommonUtil.startAppByPackageName(MoreMenuActivity.this, "com.zq.goodshantou");
				} else {
					Intent intent = new Intent(MoreMenuActivity.this, STDedailtActivity.class);
					startActivity(intent);
				}
			}
			// Runs for any tile, matched or not, and closes the menu without playing the hide
			// animation.
			application.finishActivity(MoreMenuActivity.this);
		}
	}
}
