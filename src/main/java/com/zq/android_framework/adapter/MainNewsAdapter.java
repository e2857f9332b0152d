/*
 * Builds a home list of up to three known sections, an ad banner, a grid of departments and a news
 * list, each kept as one list under a fixed key. Callers push section data with AddData. Keys stay
 * sorted, so the numbered key prefixes fix the display order, while view-type numbers are handed
 * out in the order keys first arrive and kept in static fields. getView inflates one layout per
 * type and fills the banner, grid or news child adapter only while that child is still empty, so
 * new data for a section shows only after ClearData. Taps on news rows and grid cells come back to
 * this adapter's two listeners, which open detail, web or tab screens.
 */
package com.zq.android_framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.model.AdInfo;
import com.zq.android_framework.model.DepartInfo;
import com.zq.android_framework.model.ETNewsDetail;
import com.zq.android_framework.model.NewInfo;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.controls.NetImageView;
import com.zq.controls.viewflow.CircleFlowIndicator;
import com.zq.controls.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainNewsAdapter extends BaseAdapter {
	private static final String TAG = HomeAdapter_SG.class.getSimpleName();
	/**
	 * The VALUE_* fields are static, so every instance shares them; each holds the view type given
	 * to its key, or -1 until that key is added, and ClearData sets them back to -1.
	 */
	public static int VALUE_SCREEN = -1;
	public static String KEY_SCREEN = "01_KEY_SCREEN";
	public static int VALUE_AREA = -1;
	public static String KEY_AREA = "02_KEY_AREA";
	public static int VALUE_NEWS = -1;
	public static String KEY_NEWS = "03_KEY_NEWS";
	/**
	 * Next view-type number to hand out; it rises by one for each new known key, so the three keys
	 * get 0 to 2 between ClearData calls.
	 */
	private int viewType = 0;
	/**
	 * Section data by key; getCount relies on it holding exactly the keys in keyList, which
	 * AddData and ClearData keep in step.
	 */
	private Map<String, Object> dataMap;
	/**
	 * Sorted keys; a list position maps to the key at that index.
	 */
	private List<String> keyList;
	private ImageAdapter viewflowAdapter;
	private Context context;
	NewsAdapter newsAdapter;
	AreaAdapter areaAdapter;
	private LayoutInflater mInflater;
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Casts context to STMainActivity before checking the id, so every click here throws
			// ClassCastException unless the adapter was built with that activity.
			STMainActivity activity = (STMainActivity) (Activity) context;
			if (v.getId() == R.id.layout_notice) {
				// Notice views must carry an ETNewsDetail under R.id.OBJ.
				ETNewsDetail data = (ETNewsDetail) v.getTag(R.id.OBJ);
				IntentUtil.ShowCompanyNewDetail(
						(Activity) context,data.getNewid(),
						data.getFirmid());

			} else if (v.getId() == R.id.layout_title) {
				StringUtils.SafeInt(v.getTag(R.id.TYPE), -1);
				
			} else if (v.getId() == R.id.moreLayout_news) {
				IntentUtil.ShowNewsFragment((Activity) context,
					1, "资讯", "");
			} else if (v.getId() == R.id.relation_layout) {
				// Rows built by NewsAdapter.LoadData carry the news id and type id under these tag
				// keys; toString throws if either tag is null.
				Intent intentDetail = new Intent(context,
						STDedailtActivity.class);
				intentDetail.putExtra("id",
						v.getTag(R.id.ST_HOT_ID).toString());
				intentDetail.putExtra("typeid",
						v.getTag(R.id.ST_TYPE_ID).toString());
				context.startActivity(intentDetail);
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int arg2,
				long arg3) {
			// Grid cells without a DepartInfo tag are ignored.
			if (v.getTag(R.id.OBJ) != null) {
				DepartInfo departInfo = (DepartInfo) v.getTag(R.id.OBJ);
				if (!TextUtils.isEmpty(departInfo.getUrl())) {
					IntentUtil.ShowWebView(context,departInfo.getUrl());
				} else {
					// The id string goes through SafeInt with a default of 0 when it is not a
					// number.
					IntentUtil.ShowNewsTabActivity((Activity)context, departInfo.getList(), StringUtils.SafeInt(departInfo.getId(), 0), departInfo.getTruename());
				}
			}

		};
	};

	public MainNewsAdapter(final Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		dataMap = new HashMap<String, Object>();
		keyList = new ArrayList<String>();

		viewflowAdapter = new ImageAdapter(context);
		// News rows get clickListener, so a tap on a row's relation_layout opens STDedailtActivity
		// from here.
		newsAdapter = new NewsAdapter(context,clickListener,STEnum.News.GetSTAllValue());
		areaAdapter=new AreaAdapter(context);
	}

	/**
	 * Also resets the shared static type values, which other instances read too. Emptying the
	 * child adapters lets the next getView fill them again.
	 */
	public void ClearData() {
		dataMap.clear();
		keyList.clear();
		viewType = 0;
		VALUE_SCREEN = -1;
		VALUE_AREA = -1;
		VALUE_NEWS = -1;
		if (viewflowAdapter != null) {
			viewflowAdapter.ClearData();
		}

		if (newsAdapter != null) {
			newsAdapter.ClearData();
		}
		
		if (areaAdapter!=null) {
			areaAdapter.Clear();
		}
	}

	/**
	 * A new key is stored once and the list is resorted. For example, adding 03_KEY_NEWS then
	 * 01_KEY_SCREEN gives the order [01_KEY_SCREEN, 03_KEY_NEWS] but the types VALUE_NEWS=0 and
	 * VALUE_SCREEN=1. Re-adding a key only replaces its data, and the child adapters keep their
	 * old rows because they fill only when empty.
	 */
	public void AddData(String key, Object obj) {
		System.out.println("参数 KEY：" + key);
		if (!keyList.contains(key)) {
			keyList.add(key);
			Collections.sort(keyList);
			setItemViewType(key);
		}
		if (dataMap.containsKey(key)) {
			dataMap.remove(key);
		}
		dataMap.put(key, obj);
	}

	/**
	 * Unknown keys return -1 and use up no type number.
	 */
	private int setItemViewType(String key) {
		int itemType = -1;
		if (key.equals(KEY_SCREEN)) {
			itemType = viewType;
			++viewType;
			VALUE_SCREEN = itemType;
		} else if (key.equals(KEY_AREA)) {
			itemType = viewType;
			++viewType;
			VALUE_AREA = itemType;
		} else if (key.equals(KEY_NEWS)) {// 新闻
			itemType = viewType;
			++viewType;
			VALUE_NEWS = itemType;
		}
		return itemType;
	}

	@Override
	public int getCount() {
		// Equals the number of distinct keys added since the last ClearData, unknown keys
		// included.
		return dataMap.size();
	}

	@Override
	public Object getItem(int position) {
		return dataMap.get(keyList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 首页轮播图
	private void SetViewFlow(View view, ViewHolderScreen holder,
			List<AdInfo> list) {

		// A null or empty list leaves the inflated banner unfilled.
		if (list == null || list.size() == 0) {
			return;
		}
		// The banner is set up only once; later calls find the image adapter non-empty and do
		// nothing.
		if(viewflowAdapter.getCount()<=0){
			viewflowAdapter.AddMoreData(list);
			String[] mess=new String[list.size()];
			for (AdInfo advertisementInfo : list) {
				// A blank title becomes a single space.
				mess[list.indexOf(advertisementInfo)]=StringUtils.isEmpty(advertisementInfo.getTitle())?" ":advertisementInfo.getTitle();
			}
			holder.viewFlow.setTitleData(holder.layout_tv_viewflow, mess);
			holder.viewFlow.setAdapter(viewflowAdapter);
			// The side buffer is the real image count.
			holder.viewFlow.setmSideBuffer(list.size()); // 实际图片张数
			if (list.size() >= 1) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				// Height is width*10/16 in integer math, for example 1080 px wide gives 675 px, a
				// 16:10 banner.
				holder.frameLayout.getLayoutParams().height = Math
						.round(dm.widthPixels * 10 / 16);
	            holder.frameLayout.setVisibility(View.VISIBLE);
				// The indicator, the 5000 ms auto-rotation and the reset to the first image are
				// set up only with two or more images; a single image gets none of them.
				if (list.size() > 1) {
					holder.viewflowindic.setVisibility(View.VISIBLE);
					holder.viewFlow.setFlowIndicator(holder.viewflowindic);
					holder.viewFlow.setTimeSpan(5000L);
					holder.viewFlow.setSelection(0); // 设置首次显示的图片
					holder.viewFlow.startAutoFlowTimer(); // 启动自动播放
				}
			}
		
		}
	}
	
	private void SetNewsView(View view,NewsHolder holder,List<NewInfo> result){
		if(result==null||result.size()==0){
			return;
		}
		// The same fill-once rule as the banner: rows are inserted only while the news adapter is
		// empty.
		if(newsAdapter.getCount()<=0){
			newsAdapter.InsertData(result);
			holder.listView.setAdapter(newsAdapter);
		}
	
	}
	
	private void SetAreaView(View view,ViewHolderArea holder,List<DepartInfo> result){
		if(result==null||result.size()==0){
			return;
		}
		// The same fill-once rule; the grid's item listener is attached together with its adapter.
		if(areaAdapter.getCount()<=0){
			areaAdapter.InsertData(result);
			holder.layout_gridview.setAdapter(areaAdapter);	
			holder.layout_gridview.setOnItemClickListener(itemClickListener);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolderScreen holder = null;
		NewsHolder hotHolder = null;
		ViewHolderArea ChoseHolder = null;
		// The type picks which layout and holder to use; the ListView hands back a convertView of
		// the same type.
		int value = getItemViewType(position);
		Log.i(TAG, "pos=" + position + "home-item=" + value);

		if (convertView == null) {
			if (value == VALUE_SCREEN) {
				holder = new ViewHolderScreen();
				convertView = mInflater.inflate(
						R.layout.index_layout_main_screen, parent, false);
				holder.viewflowindic = (CircleFlowIndicator) convertView
						.findViewById(R.id.viewflowindic);
				holder.viewFlow = (ViewFlow) convertView
						.findViewById(R.id.viewflow);
				holder.layout_tv_viewflow = (TextView) convertView
						.findViewById(R.id.layout_tv_viewflow);
				holder.frameLayout=(FrameLayout) convertView.findViewById(R.id.framelayout);

				int activeType = 1;
				int inactiveType = 1;
				int default_color = context.getResources().getColor(
						R.color.red3);
				int selected_color = context.getResources().getColor(
						R.color.rule_white_ffffff);
				int margin = context.getResources().getDimensionPixelSize(
						R.dimen.normal_width_20);
				// The dot radius is three times the normal_width_2 dimension, and the spacing
				// comes from normal_width_20.
				int radius = context.getResources().getDimensionPixelSize(
						R.dimen.normal_width_2) * 3;
				holder.viewflowindic.SetSeparationAndRadius(margin, radius);
				holder.viewflowindic.initColors(default_color, selected_color,
						activeType, inactiveType);
				convertView.setTag(holder);
			}else if (value == VALUE_AREA) {
				ChoseHolder = new ViewHolderArea();
				convertView = mInflater.inflate(
						R.layout.area_gridview_layout, parent, false);
				ChoseHolder.layout_gridview=(GridView) convertView.findViewById(R.id.layout_gridview);
				ChoseHolder.layout_gridview.setSelector(R.color.transparent);
				convertView.setTag(ChoseHolder);
			}else if (value == VALUE_NEWS) {
				hotHolder = new NewsHolder();
				convertView = mInflater.inflate(
						R.layout.index_culture_news, parent, false);
				hotHolder.layout_relation=(RelativeLayout) convertView.findViewById(R.id.layout_relation);
				hotHolder.layout_relation.setVisibility(View.GONE);
				hotHolder.layout_title = (TextView) convertView
						.findViewById(R.id.layout_title);
				hotHolder.listView = (ListView) convertView
						.findViewById(R.id.layout_listview);
				hotHolder.moreLayout = (RelativeLayout) convertView
						.findViewById(R.id.moreLayout_news);
				hotHolder.listView.setSelector(R.color.transparent);
				hotHolder.moreLayout.setVisibility(View.VISIBLE);
				hotHolder.moreLayout.setOnClickListener(clickListener);
				convertView.setTag(hotHolder);

			}
		} else {
			// Because views are recycled per type, the tag holds the holder class that matches
			// this type.
			if (value == VALUE_SCREEN) {
				holder = (ViewHolderScreen) convertView.getTag();
			}  else if (value == VALUE_AREA) {
				ChoseHolder = (ViewHolderArea) convertView.getTag();
			}else if (value == VALUE_NEWS) {
				hotHolder = (NewsHolder) convertView.getTag();
			}
		}
		if (value == VALUE_SCREEN) {
			Log.i(TAG, "Screen");
			SetViewFlow(convertView, holder,
					(List<AdInfo>) dataMap.get(KEY_SCREEN));
		}else if (value == VALUE_AREA) {
			Log.i("", "VALUE_AREA");
			SetAreaView(convertView, ChoseHolder,
					(List<DepartInfo>) dataMap.get(KEY_AREA));
		}else if (value == VALUE_NEWS) {
			SetNewsView(convertView, hotHolder,(List<NewInfo>)dataMap.get(KEY_NEWS));
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed every type number handed out; setItemViewType hands out at most 0 to 2, so
		// 20 leaves room.
		return 20;
	}

	@Override
	public int getItemViewType(int position) {
		Log.i(TAG, "getItemViewType=" + (position));

		// Positions past keyList, or unknown keys, give -1, which equals
		// Adapter.IGNORE_ITEM_VIEW_TYPE, so those rows are not recycled.
		if (position < keyList.size()) {
			String key = keyList.get(position);
			if (key.equals(KEY_SCREEN)) {
				return VALUE_SCREEN;
			} else if (key.equals(KEY_AREA)) {
				return VALUE_AREA;
			} else if (key.equals(KEY_NEWS)) {// 新闻
				return VALUE_NEWS;
			}
		}
		return -1;
	}

	private class ViewHolderScreen {
		ViewFlow viewFlow;
        FrameLayout frameLayout;
		CircleFlowIndicator viewflowindic;
		TextView layout_tv_viewflow;// 图片名称
	}
	
	private class ViewHolderArea
	{
		GridView layout_gridview;
	}

	private static class NewsHolder{
		RelativeLayout layout_relation;
		RelativeLayout moreLayout;
		TextView layout_title;
		TextView tv_title;
		NetImageView item_img;
		RelativeLayout moreLayout_title;
		ListView listView;
	}
}
