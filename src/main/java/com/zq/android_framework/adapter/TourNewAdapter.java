/*
 * Shows a home screen as a list whose rows are whole sections: an image carousel, a news list, a
 * hot-topics list and a grid of sights. Callers store each section's data under a string key with
 * addMoreData. Keys are kept sorted, so the number prefixes of the KEY_ constants fix the row
 * order. View types are handed out in arrival order and kept in the static VALUE_ fields. getView
 * inflates one layout per section and passes the data to a long-lived sub-adapter owned by this
 * class, and ClearData resets the keys, the view types and every sub-adapter so a fresh set of
 * sections can be loaded.
 */
package com.zq.android_framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.fragment.FeatureSpotFragment;
import com.zq.android_framework.fragment.STGoodsFragment;
import com.zq.android_framework.model.AdInfo;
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

public class TourNewAdapter extends BaseAdapter {
	// 轮播图
	public static int VALUE_SCREEN = -1;
	/**
	 * The 01_ to 04_ prefixes make the sorted keyList put the rows in the order carousel, news,
	 * hot topics, sights.
	 */
	public static String KEY_SCREEN = "01_KEY_SCREEN";
	// 新闻
	public static int VALUE_NEWS = -1;
	public static String KEY_NEWS = "02_KEY_NEWS";

	// 热点推荐
	public static int VALUE_HOTS = -1;
	public static String KEY_HOTS = "03_KEY_HOTS";

	// 景点
	public static int VALUE_JINGDIANS = -1;
	public static String KEY_JINGDIANS = "04_KEY_JINGDIANS";

	/**
	 * Number of section types assigned so far; the next new section key gets this value as its
	 * view type.
	 */
	private int viewType = 0;

	/**
	 * Category type and title put into the STGoodsFragment arguments; set by SetCulture, with 2
	 * and no title as defaults.
	 */
	private int type = 2;
	private String title;

	/**
	 * 景点列表点击事件
	 * 
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Item views tagged with a hot-item id open the detail screen with that id and its
			// type id. Any other item opens the company product detail, so such an item must carry
			// both the company and product tags or toString fails on null.
			if (view.getTag(R.id.ST_HOT_ID) != null) {
				Intent intentDetail = new Intent(context,
						STDedailtActivity.class);
				intentDetail.putExtra("id", view.getTag(R.id.ST_HOT_ID)
						.toString());
				intentDetail.putExtra("typeid", view.getTag(R.id.ST_TYPE_ID)
						.toString());
				context.startActivity(intentDetail);
			} else {
				IntentUtil
						.ShowCompanyActivity(
								(Activity) context,
								view.getTag(R.id.ST_COMPANY_ID).toString(),
								view.getTag(R.id.ST_PRODUCT_ID).toString(),
								CompanyActivityEnum.ProductDetail);
			}
		}
	};

	/**
	 * Used by the section headers built here and also handed to NewsAdapter and HotAdapter; it
	 * routes by the clicked view's id. The cast runs before any branch, so the context must be an
	 * STMainActivity.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			STMainActivity mainActivity = (STMainActivity) context;
			if (mainActivity == null)
				return;
			int id = v.getId();
			// Row clicks open the detail screen from the hot-item and type-id tags on the row.
			if (id == R.id.relation_layout || id == R.id.layout_relation) {
				Intent intentDetail = new Intent(context,
						STDedailtActivity.class);
				intentDetail.putExtra("id", v.getTag(R.id.ST_HOT_ID)
						.toString());
				intentDetail.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID)
						.toString());
				context.startActivity(intentDetail);
			} else if (id == R.id.moreLayout_news) {// 跳转到 新闻列表页
				IntentUtil.ShowNewsFragment((Activity) context,
						STEnum.Tour.GetSTAllValue(), "旅游", "");
			} else if (id == R.id.moreLayout_product) {// 跳转到 产品列表页
				// The sights header built in getView always carries this tag, so from there the
				// sights fragment opens. An untagged header opens the goods list for the type and
				// title set by SetCulture.
				if (v.getTag(R.id.ST_NEWS_TYPY) != null) {
					FeatureSpotFragment newsf = new FeatureSpotFragment();
					mainActivity.SwitchFragment(newsf, "FeatureSpotFragment");
				} else {
					STGoodsFragment stf = new STGoodsFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("sttypeidkey2014", type);
					bundle.putString("sttypenamekey2014", title);
					stf.setArguments(bundle);
					mainActivity.SwitchFragment(stf, "STGoodsFragment1");
				}
			} else if (id == R.id.moreLayout_title) {// 跳转到热点介绍
				if (v.getTag(R.id.ST_NEWS_TYPY) != null) {
					// The tag must hold an integer. Only the hot-introduction value leads
					// anywhere, and this local type shadows the field of the same name.
					int type = Integer.parseInt(v.getTag(R.id.ST_NEWS_TYPY)
							.toString());
					if (type == STEnum.ReDianJieShao.GetSTAllValue()) {
						// 跳转到 热点介绍页面
						IntentUtil.ShowNewsFragment((Activity) context,
								STEnum.ReDianJieShao.GetSTAllValue(), "热点介绍",
								"");
					}
				}
			}
		}
	};

	LayoutInflater inflater;
	Context context;
	private ArrayList<String> keyList;
	private Map<String, Object> dataMap;
	private ImageAdapter viewflowAdapter;
	NewsAdapter newsAdapter;
	FeatureSpecialtyAdapter featureSpecialtyAdapter;
	HotAdapter hotAdapter;

	/**
	 * Each sub-adapter is made once and kept for this adapter's life. Every bind of its section
	 * reuses the same instance, which is why the Set*View methods check whether it is already
	 * filled.
	 */
	public TourNewAdapter(Context contextt) {
		inflater = LayoutInflater.from(contextt);
		this.context = contextt;
		dataMap = new HashMap<String, Object>();
		keyList = new ArrayList<String>();
		viewflowAdapter = new ImageAdapter(context);
		newsAdapter = new NewsAdapter(context, clickListener,
				STEnum.Tour.GetSTAllValue());
		featureSpecialtyAdapter = new FeatureSpecialtyAdapter(context, "1");
		hotAdapter = new HotAdapter(context, clickListener);
	}

	/**
	 * Only affects the goods list opened from an untagged sights header, so it must be called
	 * before such a click.
	 */
	public void SetCulture(int type, String title) {
		this.type = type;
		this.title = title;
	}

	/**
	 * 加入一列数据到集合
	 * 
	 * @param key
	 * @param object
	 */
	public void addMoreData(String key, Object object) {
		System.out.println("参数 KEY：" + key);
		// A new key is inserted in sorted position and takes the next view type; a repeated key
		// keeps its row and type and only has its data replaced. Example: adding the hots key,
		// then the screen key, gives rows screen, hots with VALUE_HOTS 0 and VALUE_SCREEN 1.
		if (!keyList.contains(key)) {
			keyList.add(key);
			Collections.sort(keyList);
			setItemViewType(key);
		}

		if (dataMap.containsKey(key)) {
			dataMap.remove(key);
		}
		// No notifyDataSetChanged here, so the caller must refresh the list after adding. News,
		// hot and sight entries must be List<NewInfo> and the carousel entry List<AdInfo>,
		// matching the casts in getView.
		dataMap.put(key, object);
	}

	/**
	 * 清空数据
	 */
	public void ClearData() {
		// Resetting viewType numbers the next keys from 0 again, and emptying the sub-adapters
		// lets the next bind refill them. Like addMoreData, this does not notify the list.
		dataMap.clear();
		keyList.clear();
		viewType = 0;
		VALUE_SCREEN = -1;
		VALUE_NEWS = -1;
		VALUE_HOTS = -1;
		VALUE_JINGDIANS = -1;
		if (viewflowAdapter != null) {
			viewflowAdapter.ClearData();
		}

		if (newsAdapter != null) {
			newsAdapter.ClearData();
		}
		if (featureSpecialtyAdapter != null) {
			featureSpecialtyAdapter.ClearData();
		}

		if (hotAdapter != null) {
			hotAdapter.ClearData();
		}
	}

	@Override
	public int getCount() {
		// Each key is held once in both keyList and dataMap, so this equals keyList.size() and
		// every position maps to one key.
		return dataMap.size();
	}

	@Override
	public int getViewTypeCount() {
		// Each section is its own view type. Types are numbered 0..n-1 as keys arrive, so they
		// stay below this count of the four known sections.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return dataMap.get(keyList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Runs once per new key. Each known key takes the current counter and advances it, so types
	 * follow arrival order rather than row order. An unknown key returns -1 and leaves the counter
	 * unchanged, and addMoreData ignores the return value.
	 */
	private int setItemViewType(String key) {
		int index = -1;
		if (key.equals(KEY_NEWS)) {
			viewType++;
			index = viewType - 1;
			VALUE_NEWS = index;
		} else if (key.equals(KEY_HOTS)) {
			viewType++;
			index = viewType - 1;
			VALUE_HOTS = index;
		} else if (key.equals(KEY_JINGDIANS)) {
			viewType++;
			index = viewType - 1;
			VALUE_JINGDIANS = index;
		}else if (key.equals(KEY_SCREEN)) {
			viewType++;
			index = viewType - 1;
			VALUE_SCREEN = index;
		}
		return index;
	}

	@Override
	public int getItemViewType(int position) {
		String key = keyList.get(position);
		return key == KEY_NEWS ? VALUE_NEWS : key == KEY_HOTS ? VALUE_HOTS
				: key == KEY_JINGDIANS ? VALUE_JINGDIANS : key == KEY_SCREEN ? VALUE_SCREEN: -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// ListView recycles views by view type, so a recycled view given here came from the same
		// branch and its tag holds the matching holder; a layout is inflated only when none is
		// given.
		int type = getItemViewType(position);
		if (type == VALUE_NEWS) {
			NewsHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new NewsHolder();

				convertView = inflater.inflate(
						R.layout.index_culture_news,
						parent, false);
				viewHolder.layout_relation = (RelativeLayout) convertView
						.findViewById(R.id.layout_relation);
				viewHolder.item_img = (NetImageView) convertView
						.findViewById(R.id.item_img);
				// The single featured news item is hidden, leaving the list and the more link.
				viewHolder.layout_relation.setVisibility(View.GONE);
				viewHolder.layout_title = (TextView) convertView
						.findViewById(R.id.layout_title);
				viewHolder.listView = (ListView) convertView
						.findViewById(R.id.layout_listview);
				viewHolder.moreLayout = (RelativeLayout) convertView
						.findViewById(R.id.moreLayout_news);
				viewHolder.moreLayout.setVisibility(View.VISIBLE);
				viewHolder.listView.setSelector(R.color.transparent);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (NewsHolder) convertView.getTag();
			}
			// The other Set*View methods fill each sub-adapter only once. Later binds return early
			// until ClearData empties it. SetNewsView refills its adapter on every bind.
			SetNewsView(
					convertView,
					viewHolder,
					(List<NewInfo>) dataMap
							.get(KEY_NEWS));
		} else if (type == VALUE_HOTS) {
			HotHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new HotHolder();
				convertView = inflater.inflate(
						R.layout.index_culture_news,
						parent, false);
				viewHolder.moreLayout_title = (RelativeLayout) convertView
						.findViewById(R.id.moreLayout_title);
				viewHolder.moreLayout_title.setVisibility(View.VISIBLE);
				viewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolder.tv_title.setText("热点介绍");
				viewHolder.listView = (ListView) convertView
						.findViewById(R.id.layout_listview);
				viewHolder.listView.setSelector(R.color.transparent);

				// clickListener's title branch checks this ReDianJieShao tag to open the
				// hot-introduction page.
				viewHolder.moreLayout_title.setTag(R.id.ST_NEWS_TYPY,
						STEnum.ReDianJieShao.GetSTAllValue());
				viewHolder.moreLayout_title.setOnClickListener(clickListener);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (HotHolder) convertView.getTag();
			}
			SetHotsView(
					convertView,
					viewHolder,
					(List<NewInfo>) dataMap.get(KEY_HOTS));
		}  else if (type == VALUE_JINGDIANS) {
			JingDianHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new JingDianHolder();

				convertView = inflater.inflate(
						R.layout.jingdian_gridview_layout, parent,
						false);
				viewHolder.gridView = (GridView) convertView
						.findViewById(R.id.layout_gridview);
				viewHolder.moreLayout = (RelativeLayout) convertView
						.findViewById(R.id.moreLayout_product);
				// This tag steers clickListener's product branch to the sights fragment instead of
				// the goods list.
				viewHolder.moreLayout.setTag(R.id.ST_NEWS_TYPY,
						STEnum.JingDian.GetSTAllValue());
				viewHolder.moreLayout
						.setOnClickListener(clickListener);
				
				viewHolder.tv_title =(TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolder.gridView.setSelector(R.color.transparent);
				viewHolder.tv_title.setText("特色景点");
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (JingDianHolder) convertView.getTag();
			}
			SetJingDianView(
					convertView,
					viewHolder,
					(List<NewInfo>) dataMap
							.get(KEY_JINGDIANS));
		}
		else if (type == VALUE_SCREEN) {
			ViewHolderScreen viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolderScreen();
				
				convertView = inflater.inflate(
						R.layout.index_layout_main_screen, parent,
						false);
				viewHolder.viewflowindic = (CircleFlowIndicator) convertView
						.findViewById(R.id.viewflowindic);
				viewHolder.viewFlow = (ViewFlow) convertView
						.findViewById(R.id.viewflow);
				viewHolder.layout_tv_viewflow = (TextView) convertView
						.findViewById(R.id.layout_tv_viewflow);
				viewHolder.frameLayout = (FrameLayout) convertView
						.findViewById(R.id.framelayout);

				// Current page dot is red and the others white, both with radius 1.
				// SetSeparationAndRadius gets the normal_width_20 dimension and three times
				// normal_width_2.
				int highColor = context.getResources().getColor(
						R.color.red3);
				int defaultColor = context.getResources().getColor(
						R.color.rule_white_ffffff);
				int highRadius = 1;
				int defaultRadius = 1;

				int width_20 = context.getResources()
						.getDimensionPixelSize(R.dimen.normal_width_20);
				int width_6 = context.getResources()
						.getDimensionPixelSize(R.dimen.normal_width_2) * 3;
				viewHolder.viewflowindic.SetSeparationAndRadius(width_20,
						width_6);
				viewHolder.viewflowindic.initColors(highColor, defaultColor,
						highRadius, defaultRadius);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderScreen) convertView.getTag();
			}
			SetViewFlow(
					convertView,
					viewHolder,
					(List<AdInfo>) dataMap
							.get(KEY_SCREEN));
		}
		return convertView;
	}

	private void SetViewFlow(View convertView, ViewHolderScreen viewHolder,
			List<AdInfo> mydata) {
		// Fills the carousel once. Empty data, or an image adapter that is already filled, leaves
		// it as it is until ClearData.
		if (mydata == null || mydata.size() == 0)
			return;
		if (viewflowAdapter.getCount() > 0)
			return;
		viewflowAdapter.AddMoreData(mydata);
		// One caption per image, in list order; a blank title becomes a single space.
		String[] news = new String[mydata.size()];
		for (AdInfo newInfo:mydata) {
			final int position = mydata.indexOf(newInfo);
			news[position] = StringUtils.isEmpty(newInfo.getTitle()) ? " "
					: newInfo.getTitle();
		}
		viewHolder.viewFlow.setTitleData(viewHolder.layout_tv_viewflow, news);
		viewHolder.viewFlow.setAdapter(viewflowAdapter);
		viewHolder.viewFlow.setmSideBuffer(mydata.size()); // 实际图片张数
		if (mydata.size() >= 1) {
			// The context must be an Activity to read the screen size.
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int vFlowWidth = dm.widthPixels;
			// Height is 10/16 of the screen width in integer math. A 1080-pixel wide screen gives
			// 10800 / 16 = 675 pixels.
			int vFlowHeight = Math.round((vFlowWidth * 10) / 16);

			viewHolder.frameLayout.getLayoutParams().height = vFlowHeight;

			viewHolder.frameLayout.setVisibility(View.VISIBLE);
			
			// A single image gets no dots and no auto paging; two or more show the dots and turn
			// every 5000 ms, starting from the first image.
			if (mydata.size() > 1) {
				viewHolder.viewflowindic.setVisibility(View.VISIBLE);
				viewHolder.viewFlow.setFlowIndicator(viewHolder.viewflowindic);
				viewHolder.viewFlow.setTimeSpan(5000);
				viewHolder.viewFlow.setSelection(0); // 设置初始位置
				viewHolder.viewFlow.startAutoFlowTimer(); // 开始自动翻页
			}
		}
	}

	private void SetNewsView(View convertView, NewsHolder viewHolder,
			List<NewInfo> result) {
		// Unlike the other sections, the news list is cleared and refilled on each bind, so
		// replaced news data shows at once.
		if (result == null || result.size() == 0)
			return;
		if (newsAdapter.getCount() > 0)
			newsAdapter.ClearData();

		viewHolder.moreLayout.setVisibility(View.VISIBLE);
		viewHolder.layout_relation.setOnClickListener(clickListener);
		viewHolder.moreLayout.setOnClickListener(clickListener);
		newsAdapter.InsertData(result);
		viewHolder.listView.setAdapter(newsAdapter);
	}

	private void SetHotsView(View convertView, HotHolder viewHolder,
			List<NewInfo> result) {
		if (result == null || result.size() == 0)
			return;
		// Filled once; hot-topic data added later shows only after ClearData.
		if (hotAdapter.getCount() > 0)
			return;

		hotAdapter.InsertData(result);
		viewHolder.listView.setAdapter(hotAdapter);
	}

	

	private void SetJingDianView(View convertView,
			JingDianHolder viewHolder, List<NewInfo> mydata) {
		if(mydata == null || mydata.size() == 0)
			return;
		// Filled once, like the hot topics; the header link and grid listener are set only on that
		// first fill.
		if(featureSpecialtyAdapter.getCount() > 0)
			return;

		viewHolder.moreLayout.setVisibility(View.VISIBLE);
		viewHolder.moreLayout.setOnClickListener(clickListener);

		featureSpecialtyAdapter.InsertData(mydata);
		viewHolder.gridView.setAdapter(featureSpecialtyAdapter);

		// Grid item clicks go to itemClickListener, which reads id tags from each item view.
		viewHolder.gridView.setOnItemClickListener(itemClickListener);
	}
	


	/**
	 * Views of one news section row, kept in the row's default tag.
	 */
	private static class NewsHolder {

		public TextView btn_name;
		public NetImageView item_img;
		public RelativeLayout layout_relation, moreLayout;
		public TextView layout_title;
		ListView listView;
	}

	/**
	 * Uses the same layout as news, but getView fills only the title bar, the title text and the
	 * list.
	 */
	private static class HotHolder {
		public RelativeLayout moreLayout_title;
		public RelativeLayout moreLayout;
		public TextView tv_title;
		public NetImageView item_img;
		public RelativeLayout layout_relation;
		public TextView layout_title;
		ListView listView;
	}

	private static class JingDianHolder {

		GridView gridView;
		public RelativeLayout moreLayout;
		public TextView tv_title;
	}


	/**
	 * Views of the carousel row: pager, dot indicator, caption and the frame whose height getView
	 * sets.
	 */
	private class ViewHolderScreen {
		ViewFlow viewFlow;
		CircleFlowIndicator viewflowindic;
		TextView layout_tv_viewflow;
		FrameLayout frameLayout;
	}

}
