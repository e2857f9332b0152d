/*
 * Hosts a four-page ViewPager of NewsManagerFragment lists (all, published, unpublished, frozen),
 * with a PagerSlidingTabStrip for titles. The strip's indicator colour is kept in currentColor,
 * saved in onSaveInstanceState and reapplied on restore. The header's right button shows or hides
 * a second button row, and the add button starts the image step of adding news.
 */
package com.zq.android_framework.activity.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.server.PagerSlidingTabStrip;
import com.zq.android_framework.enums.ZQFragmentEnum;
import com.zq.android_framework.fragment.BaseFragmentActivity;
import com.zq.android_framework.model.User;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 资讯管理
 */
public class NewsManagerActivity extends BaseFragmentActivity {
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	/**
	 * Applied to the strip in onCreate, and changed only through changeColor so the field and the
	 * strip stay in step.
	 */
	private int currentColor = 0xFF00B0F6;
	private User user;
	MyProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_manager_layout);
		InitFragment(ZQFragmentEnum.OtherFragment,null,null);
		dialog = new MyProgressDialog(this, null);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		((TextView) findViewById(R.id.layout_tv_title)).setText("资讯管理");
		findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		// A limit of 4 on each side covers all four pages, so fragments stay alive once created
		// and are not rebuilt when tabs switch.
		pager.setOffscreenPageLimit(4);
		pager.setAdapter(adapter);
		user = ConfigHelper.GetUserInfo(this);
        // Called after pager.setAdapter, so the pager already has its adapter when it is handed to
        // the strip.
        tabs.setViewPager(pager);
        changeColor(currentColor);
		findViewById(R.id.btn_right).setOnClickListener(clickListener);
		findViewById(R.id.layout_btn_add).setOnClickListener(clickListener);
		findViewById(R.id.layout_btn_type).setOnClickListener(clickListener);
		findViewById(R.id.layout_btn_search).setOnClickListener(clickListener);
	}

	private void changeColor(int newColor) {
        tabs.setIndicatorColor(newColor);
        currentColor = newColor;
    }

	public void onColorClicked(View v) {
        // The view's tag must be a colour string that Color.parseColor accepts, such as "#FF0000";
        // any other text throws IllegalArgumentException.
        int color = Color.parseColor(v.getTag().toString());
        changeColor(color);
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentColor", currentColor);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads back the value written in onSaveInstanceState. getInt returns 0 if the key is
		// absent.
		currentColor = savedInstanceState.getInt("currentColor");
		changeColor(currentColor);
	}
	
	public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length sets the page count, and each index 0 to 3 is passed to
         * NewsManagerFragment.newInstance as that page's position.
         */
        private final String[] TITLES = {"全部", "已发布", "尚未发布", "冻结" };

        public MyPagerAdapter(FragmentManager fm) {
        	super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
        	return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
        	return NewsManagerFragment.newInstance(position);
        }
    }
	
	private void toggle(){
		// The icon swaps with visibility: one image while the row is hidden and the other while it
		// is shown.
		if(findViewById(R.id.layout_btn_two).getVisibility() ==  View.VISIBLE){
			findViewById(R.id.layout_btn_two).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.btn_right)).setImageResource(R.drawable.icon_yuanquanshousuo2x);
		}else{
			findViewById(R.id.layout_btn_two).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.btn_right)).setImageResource(R.drawable.icon_yuanquanxiala);
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_btn_back) {
				DoBack();
			} else if (id == R.id.btn_right) {
				toggle();
			} else if (id == R.id.layout_btn_add) {
				IntentUtil.ShowActivity(NewsManagerActivity.this, NewsImageAddActivity.class);
			}
		}
	};
		
	private void DoBack(){
		finishActivity();
	}
	
	@Override
    public void onBackPressed() {
        // Runs the default back handling and then finishActivity through DoBack.
        super.onBackPressed();
        DoBack();
    }
}
