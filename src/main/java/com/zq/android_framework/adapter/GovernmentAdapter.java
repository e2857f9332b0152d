/*
 * Builds a home-screen list in which each row is one of three sections (live, propaganda, area),
 * and each section holds a nested ListView fed by its own PLiveAdapter. Callers push section data
 * through addMoreData with one of the KEY_ constants, which stores the object, keeps the keys
 * sorted for row order and numbers view types in arrival order. getView maps a position to its
 * key, inflates or reuses that section's layout through a holder, and refills the inner adapter.
 * One click listener serves the section headers and the inner rows, driving navigation in the
 * hosting STMainActivity.
 */
package com.zq.android_framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.fragment.FeatureSpotFragment;
import com.zq.android_framework.fragment.SpecialtyFragment;
import com.zq.android_framework.model.STNewsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * @Description: 首页适配
 * @ClassName: GovernmentAdapter
 * 
 */
public class GovernmentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Section data by key; addMoreData adds each key to this map and to keyList together, so
	 * getCount matches keyList's size.
	 */
	private Map<String, Object> dataMap;
	/**
	 * Keys in natural sort order; row positions come from here. The numeric prefixes fix the
	 * order, so adding area then live gives [01_KEY_live, 03_KEY_area].
	 */
	private ArrayList<String> keyList;
	/**
	 * Each inner adapter is created once and refilled on every bind of its section's row.
	 */
	private PLiveAdapter liveAdapter;
	private PLiveAdapter propagandaAdapter;
	private PLiveAdapter areaAdapter;
	public static String KEY_live = "01_KEY_live", KEY_propaganda = "02_KEY_propaganda", KEY_area = "03_KEY_area";
	/**
	 * Next view-type number to hand out; it rises by one for each new known key.
	 */
	private int viewType = 0;
	/**
	 * Static view-type numbers per section, set by setItemViewType and read by getItemViewType;
	 * being static, they are shared by every instance.
	 */
	public static int VALUE_live, VALUE_propaganda, VALUE_area;

	public GovernmentAdapter(Context context) {
		this.context = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dataMap = new LinkedHashMap<String, Object>();
		keyList = new ArrayList<String>();
		// The inner adapters receive the same listener, so clicks on their rows reach the detail
		// branch below.
		liveAdapter = new PLiveAdapter(context, clickListener);
		propagandaAdapter = new PLiveAdapter(context, clickListener);
		areaAdapter = new PLiveAdapter(context, clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The context passed to the constructor must be an STMainActivity; otherwise this cast
			// throws.
			STMainActivity mainActivity = (STMainActivity) (Activity) context;
			if (mainActivity != null) {
				int id = v.getId();
				if (id == R.id.layout_tv_live_more) {// 民生热线
					mainActivity.TurnNewsFragment();
				} else if (id == R.id.layout_tv_propaganda_more) {// 党建宣传
					mainActivity.SwitchFragment(new FeatureSpotFragment());
				} else if (id == R.id.layout_tv_area_more) {// 特色亮点
					mainActivity.SwitchFragment(new SpecialtyFragment());
				} else if (id == R.id.layout_layout || id == R.id.relation_layout) {
					Intent intentDetail = new Intent(context, STDedailtActivity.class);
					intentDetail.putExtra("id", v.getTag(R.id.ST_Government_ID).toString());
					intentDetail.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID).toString());
					context.startActivity(intentDetail);
				}
			}

		}
	};

	/**
	 * Clearing before inserting keeps the shared inner adapter from piling up rows across repeated
	 * binds. The holder is reused, so the section data must be non-null here or getList fails.
	 */
	private void SetLiveView(View view, ViewHolderLive holder, STNewsInfo result) {
		holder.layout_live.setVisibility(View.VISIBLE);
		liveAdapter.ClearData();
		liveAdapter.InsertData(result.getList());
		holder.layout_live_listview.setAdapter(liveAdapter);

	}

	private void SetPropagandaView(View view, ViewHolderpropaganda holder, STNewsInfo result) {
		holder.layout_propaganda.setVisibility(View.VISIBLE);
		propagandaAdapter.ClearData();
		propagandaAdapter.InsertData(result.getList());
		holder.layout_propaganda_listview.setAdapter(propagandaAdapter);

	}

	private void SetAreaView(View view, ViewHolderArea holder, STNewsInfo result) {
		holder.layout_area.setVisibility(View.VISIBLE);
		areaAdapter.ClearData();
		areaAdapter.InsertData(result.getList());
		holder.layout_area_listview.setAdapter(areaAdapter);

	}

	/**
	 * Only a new key is added to keyList and given a view type, so re-sending the same key
	 * replaces its data without adding a row.
	 */
	public void addMoreData(String KEY, Object obj) {
		System.out.println("参数 KEY：" + KEY);
		if (!keyList.contains(KEY)) {
			keyList.add(KEY);// 先把元素添加进取
			// Sorting keeps rows in prefix order whatever the arrival order, e.g. propaganda
			// arriving first still shows below live once live arrives.
			Collections.sort(keyList); // 将集合keyList中元素自然排序。默认按照字符大小、asc码升序排序
			setItemViewType(KEY);
		}
		// Removing first moves the key to the end of the map's iteration order; row positions
		// still come from keyList, so the display order is unaffected.
		if (dataMap.containsKey(KEY))
			dataMap.remove(KEY);
		dataMap.put(KEY, obj);
	}

	@Override
	public int getCount() {
		return dataMap.size();
	}

	@Override
	public int getViewTypeCount() {
		// One view type per known section, so the count does not depend on what has arrived.
		// Types are numbered 0 to 2 as keys arrive, so each type stays below this count.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return dataMap.get(keyList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderLive		holderLive = null;
		ViewHolderpropaganda holderpropaganda = null;
		ViewHolderArea holderArea = null;
		// The key for this position chooses the layout and holder. A recycled row is assumed to
		// hold the matching holder type, which relies on getItemViewType giving each key its own
		// type.
		String key = keyList.get(position);
		// Section data is bound when the row is inflated and again when a recycled row is reused.
		if (KEY_live.equals(key)) {
			if (convertView == null) {
				holderLive=new ViewHolderLive();
				
				convertView=mInflater.inflate(R.layout.government_layout_main_live, parent,false);
				holderLive.layout_tv_live_more=(TextView) convertView
						.findViewById(R.id.layout_tv_live_more);
				holderLive.layout_live=(RelativeLayout) convertView
						.findViewById(R.id.layout_live);
				holderLive.layout_live_listview=(ListView) convertView
						.findViewById(R.id.layout_live_listview);
				holderLive.layout_tv_live_more.setOnClickListener(clickListener);
				SetLiveView(convertView, holderLive, (STNewsInfo) dataMap.get(KEY_live));
				convertView.setTag(holderLive);
			}else
			{
				holderLive=(ViewHolderLive) convertView.getTag();
				SetLiveView(convertView, holderLive, (STNewsInfo) dataMap.get(KEY_live));
			}
			
		}else if (KEY_propaganda.equals(key)) {
			if (convertView == null) {
				
				holderpropaganda=new ViewHolderpropaganda();
				convertView = mInflater.inflate(R.layout.government_layout_main_propaganda, parent, false);
				holderpropaganda.layout_tv_propaganda_more=(TextView) convertView
						.findViewById(R.id.layout_tv_propaganda_more);
				holderpropaganda.layout_propaganda=(RelativeLayout) convertView
						.findViewById(R.id.layout_propaganda);
				holderpropaganda.layout_propaganda_listview=(ListView)convertView
						.findViewById(R.id.layout_propaganda_listview);
				holderpropaganda.layout_tv_propaganda_more.setOnClickListener(clickListener);
				SetPropagandaView(convertView, holderpropaganda, (STNewsInfo) dataMap.get(KEY_propaganda));
				convertView.setTag(holderpropaganda);
			}else
			{
				holderpropaganda=(ViewHolderpropaganda) convertView.getTag();
				SetPropagandaView(convertView, holderpropaganda, (STNewsInfo) dataMap.get(KEY_propaganda));
			}
			
		}else if (KEY_area.equals(key)) {
			if (convertView == null) {
				holderArea=new ViewHolderArea();
			
				convertView = mInflater.inflate(R.layout.government_layout_main_area, parent, false);
				holderArea.layout_tv_area_more=(TextView) convertView
						.findViewById(R.id.layout_tv_area_more);
				holderArea.layout_area=(RelativeLayout) convertView
						.findViewById(R.id.layout_area);
				holderArea.layout_area_listview=(ListView)convertView
						.findViewById(R.id.layout_area_listview);
				holderArea.layout_tv_area_more.setOnClickListener(clickListener);
				SetAreaView(convertView, holderArea, (STNewsInfo) dataMap.get(KEY_area));
				convertView.setTag(holderArea);
			}else
			{
				holderArea=(ViewHolderArea) convertView.getTag();
				SetAreaView(convertView, holderArea, (STNewsInfo) dataMap.get(KEY_area));
			}
		}
		

		return convertView;
	}

	/**
	 * Numbers are given by arrival, not by sort order: if area arrives first and live second,
	 * VALUE_area is 0 and VALUE_live is 1. The result is -1 for a key that matches no constant,
	 * and the counter does not change for it.
	 */
	private int setItemViewType(String key) {
		int currentViewType = -1;
		if (key.equals(KEY_live)) {
			currentViewType = viewType;
			viewType++;
			VALUE_live = currentViewType;

		} else if (key.equals(KEY_propaganda)) {
			currentViewType = viewType;
			viewType++;
			VALUE_propaganda = currentViewType;

		} else if (key.equals(KEY_area)) {
			currentViewType = viewType;
			viewType++;
			VALUE_area = currentViewType;

		}
		return currentViewType;
	}

	@Override
	public int getItemViewType(int position) {
		// A key that matches none of the three constants yields -1.
		int currentViewType = -1;
		String key = keyList.get(position);
		if (key.equals(KEY_live)) {
			currentViewType = VALUE_live;

		} else if (key.equals(KEY_propaganda)) {
			currentViewType = VALUE_propaganda;

		} else if (key.equals(KEY_area)) {
			currentViewType = VALUE_area;

		}
		return currentViewType;
	}

	/**
	 * Caches one section's views so a recycled row skips findViewById; the other two holders
	 * follow the same pattern.
	 */
	private class ViewHolderLive {
		TextView layout_tv_live_more;// 民生热线title栏
		ListView layout_live_listview;// 民生列表
		RelativeLayout layout_live;
	}

	private class ViewHolderpropaganda {
		RelativeLayout layout_propaganda;
		TextView layout_tv_propaganda_more;// 党建宣传
		ListView layout_propaganda_listview;// 党建列表
	}

	private class ViewHolderArea {
		TextView layout_tv_area_more;// 特色亮点
		ListView layout_area_listview;// 特色亮点列表
		RelativeLayout layout_area;
	}
}
