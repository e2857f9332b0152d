/*
 * Runs the two-tab service registration screen: a ViewPager of ServiceRegisterMainCard pages under
 * a PagerSlidingTabStrip, with a Next and a Back button. Each card reports checked and unchecked
 * services through AddService and RemoveService, which keep addServices as a map from tab key to
 * the chosen items. Next flattens that map into one string and passes it, with the car id, to
 * ServiceUserActivity. The strip's indicator colour is kept in currentColor and survives
 * instance-state restore.
 */
package com.zq.android_framework.activity.car.server;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.company.ServiceUserActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.model.CommonResult;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceRegisterMainActivity extends FragmentActivity {
	private TextView layout_tv_title;
	private Button layout_btn_ok;
	private ImageButton layout_btn_back;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private MyApplication application;
	/**
	 * ARGB indicator colour, written by changeColor and saved in onSaveInstanceState so a
	 * recreated activity shows the same colour.
	 */
	private int currentColor = 0xFF00B0F6;
	private MyPagerAdapter adapter;
	private String carId;

	/**
	 * 存储已添加的服务项目
	 */
	private Map<Integer,List<CommonResult>> addServices = new HashMap<Integer, List<CommonResult>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_register_activity_main);// 保养登记
		// carId is not used on this screen; it is only forwarded to ServiceUserActivity when Next
		// is pressed.
		carId = StringUtils.SafeString(getIntent().getStringExtra(
				"stservicecarkey2014"));
		application = (MyApplication) getApplication();
		application.addActivity(this);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		layout_btn_ok = (Button) findViewById(R.id.layout_btn_ok);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);

		layout_btn_ok.setText("下一步");
		layout_tv_title.setText("登记服务项目");

		layout_btn_ok.setOnClickListener(clickListener);
		layout_btn_back.setOnClickListener(clickListener);
		adapter = new MyPagerAdapter(getSupportFragmentManager());

		pager.setAdapter(adapter);

		tabs.setViewPager(pager);
		// The colour is applied after setViewPager so the strip shows it from the start.
		changeColor(currentColor);
	}

	private void changeColor(int newColor) {

		tabs.setIndicatorColor(newColor);

		currentColor = newColor;
	}

	public void onColorClicked(View v) {
		// The view tag must be a string Color.parseColor accepts, such as "#FF0000"; any other
		// string throws IllegalArgumentException.
		int color = Color.parseColor(v.getTag().toString());
		changeColor(color);

	}

	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_btn_ok) {
				// An empty map means no item is checked on either tab, because RemoveService drops
				// keys whose list becomes empty.
				if (addServices.size() != 0) {
					StringBuffer service = new StringBuffer();
					// Builds "key:ret|msg,ret|msg;" per tab key, in HashMap iteration order. For
					// example, {1:[("5","Oil"),("7","Filter")], 2:[("-1","Wash")]} gives
					// "1:5|Oil,7|Filter;2:-1|Wash;".
					for (Integer key : addServices.keySet()) {
						service.append(key).append(":");
						List<CommonResult> cs = addServices.get(key);
						for (int i = 0 ; i < cs.size() ; i++) {
							CommonResult cr = cs.get(i);
							service.append(cr.getRet()).append("|").append(cr.getMsg());
							if (i < cs.size()-1) {
								service.append(",");
							}
						}
						service.append(";");
					}
					String serviceEntity = "";
					if (service.length() >0 ) {
						// Only the final ';' is removed, so the example becomes
						// "1:5|Oil,7|Filter;2:-1|Wash".
						serviceEntity = service.substring(0, service.length()-1/*去掉最后个分号*/);
					}
					System.out.println("已选择的服务项目 "+serviceEntity);
					Intent intent = new Intent(ServiceRegisterMainActivity.this,ServiceUserActivity.class);
					intent.putExtra("stserviceentirykey2014", serviceEntity);
					intent.putExtra("stservicecarkey2014", carId);
					startActivityForResult(intent, 101);
				}else {
					Toast.makeText(ServiceRegisterMainActivity.this, "请选择服务项目",Toast.LENGTH_SHORT).show();
				}
			} else if (id == R.id.layout_btn_back) {
				application.finishActivity(ServiceRegisterMainActivity.this);
			}
		}
	};

	/**
	 * Supplies one card per title. The page index passed to newInstance becomes the card's
	 * position, which sets both the service type it loads and its key in addServices.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		private final String[] TITLES = { "保养", "维修" };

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
			return ServiceRegisterMainCard.newInstance(position);
		}
	}

	/**
	 * The key is the card position plus one (1 or 2). A new list is made on the first item for a
	 * key. Duplicates are not checked, so adding the same item twice stores it twice. The put on
	 * the existing branch stores the same list object again.
	 */
	public void AddService(int position,CommonResult cr){
		Log.i("AddService", position+"");
		List<CommonResult> list = addServices.get(position);
		if (list == null) {
			List<CommonResult> crs = new ArrayList<CommonResult>();
			crs.add(cr);
			addServices.put(position, crs);
		}else {
			list.add(cr);
			addServices.put(position, list);
		}
	}

	/**
	 * An entry matches only when both ret (service id) and msg (name) equal the given item's. A
	 * key whose list ends up empty is removed, which keeps the size() check in the Next handler
	 * accurate.
	 */
	public void RemoveService(int position,CommonResult cr){
		List<CommonResult> list = addServices.get(position);
		//遍历所有子项目，如果与要去掉的相等则删除
		Log.i("RemoveService", "删除开始");
		for (int i = 0 ; i <list.size(); i++) {
			CommonResult cr_temp = list.get(i);
			if (cr_temp.getRet().equals(cr.getRet()) && cr_temp.getMsg().equals(cr.getMsg())) {
				list.remove(i);
				addServices.put(position, list);
				Log.i("RemoveService", "删除成功");
			}
		}
		if(list.size() == 0){
			addServices.remove(position);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("currentColor", currentColor);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Reapplies the colour saved in onSaveInstanceState to the new tab strip.
		currentColor = savedInstanceState.getInt("currentColor");
		changeColor(currentColor);
	}
}
