/*
 * Renders a culture home page as a list whose rows are whole sections: an ad carousel, news,
 * "culture events" (文化大事) and "road to heritage listing" (申遗之路), each stored in a map under a
 * string key. addMoreData stores a section's data, keeps the keys sorted so they give the row
 * order, and gives each known key a view type number in the order keys are first added. getView
 * maps a position to its view type, inflates or reuses that section's row, and hands the data to
 * the nested adapter for that section. One shared click listener routes taps on section headers
 * and items to details screens or fragments, using ids and view tags. ClearData resets everything,
 * including the static VALUE_ fields that all instances share.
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
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.activity.STDedailtActivity;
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

public class CultureAdapter extends BaseAdapter
{
	/**
	 * 当 外部需要显示 某一个Item的时候，使用下面的字符串
	 * */
	public static int VALUE_SCREEN = -1;
	/**
	 * These key strings sort in the order the sections appear on screen; getItemViewType matches
	 * them by reference, so callers must pass these constants themselves.
	 */
	public static String KEY_SCREEN = "01_KEY_SCREEN";
	
	public static int VALUE_NEWS = -1;
	public static String KEY_NEWS = "02_KEY_NEWS";
	
	public static int VALUE_BIG = -1;
	public static String KEY_BIG = "05_KEY_BIG";
	
	public static int VALUE_SHENYI = -1;
	public static String KEY_SHENYI = "06_KEY_SHENYI";

	/**
	 * The nested adapters are created once and reused, and each binds data only while it is empty;
	 * ClearData empties them so the next getView can fill them again.
	 */
	private ImageAdapter viewflowAdapter ;
	
	NewsAdapter newsAdapter;
	HotAdapter bigAdapter;
	HotAdapter shenyiAdapter;
	/**
	 * Next view type number to hand out; it goes up by one for each known key the first time that
	 * key is added.
	 */
	private int viewType = 0;
	/**
	 * Type and title sent to the goods fragment from the click listener; type stays 2 and title
	 * stays null until SetCulture is called.
	 */
	private int type=2;
	LayoutInflater inflater;
	/**
	 * Holds the section data by key. Every key in it is also in keyList, so getCount and getItem
	 * agree.
	 */
	private Map<String, Object> dataMap;
	Context context;
	/**
	 * Sorted section keys: a row's position is its key's index here.
	 */
	private ArrayList<String> keyList;
	
	private String title;
	
	public CultureAdapter(Context context) 
	{
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		dataMap = new HashMap<String, Object>();
		keyList = new ArrayList<String>();
		
		viewflowAdapter = new ImageAdapter(context);
		// All three section adapters share this adapter's click listener, so taps inside their
		// rows reach the onClick below.
		newsAdapter=new NewsAdapter(context, clickListener, STEnum.Culture.GetSTAllValue());
		bigAdapter=new HotAdapter(context, clickListener);
		shenyiAdapter=new HotAdapter(context, clickListener);
	}
	
	public void SetCulture(int SetCultureType,String SetCultureTitle)
	{
		this.type=SetCultureType;
		this.title=SetCultureTitle;
	}
	
	
	/**
	 * First add of a key: the key is appended, the list resorted, and a view type assigned. Later
	 * adds with the same key only replace the stored data. Because the view type follows add order
	 * but the position follows sort order, adding NEWS then SCREEN gives NEWS type 0 and SCREEN
	 * type 1, while the rows are [SCREEN, NEWS], so position 0 gets type 1.
	 */
	public void addMoreData(String key, Object t) 
	{
		System.out.println("参数 KEY："+key);
		if(!keyList.contains(key))
		{
			keyList.add(key);
			Collections.sort(keyList);
			// 设置View的类型
			setItemViewType(key);
		}
		if (dataMap.containsKey(key)) 
		{
			dataMap.remove(key);
		}
		dataMap.put(key, t);
	}
	
	
	public void ClearData()
	{
		dataMap.clear();
		keyList.clear();
		// Restarting the counter makes the next added keys number from 0 again. The static VALUE_
		// fields go back to -1 until their keys are added again.
		viewType = 0;
		VALUE_SCREEN = -1;
		VALUE_NEWS = -1;
		VALUE_BIG = -1;
		VALUE_SHENYI = -1;
		
		if(viewflowAdapter!=null){
			viewflowAdapter.ClearData();
		}
		
		if(newsAdapter!=null){
			newsAdapter.ClearData();
		}
		
		if(bigAdapter!=null){
			bigAdapter.ClearData();
		}
		
		if(shenyiAdapter!=null){
			shenyiAdapter.ClearData();
		}
	}

	@Override
	public int getCount()
	{
		return this.dataMap.size();
	}
	
	/**
	 * Each distinct key added so far counts as one view type, which covers the numbers 0 to size-1
	 * that setItemViewType hands out.
	 */
	@Override
	public int getViewTypeCount() 
	{
		return this.dataMap.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return this.dataMap.get(keyList.get(position));
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	/**
	 * Unknown keys get -1 and do not use up a number; each known key writes its number into the
	 * matching static VALUE_ field.
	 */
	private int setItemViewType(String key) {
		int ret = -1;
		if (key.equals(KEY_SCREEN)) {
			ret = viewType;
			viewType++;
			VALUE_SCREEN = ret;
		}else if(key.equals(KEY_NEWS)){
			ret = viewType;
			viewType++;
			VALUE_NEWS = ret;
		}else if(key.equals(KEY_BIG)){
			ret = viewType;
			viewType++;
			VALUE_BIG = ret;
		}else if(key.equals(KEY_SHENYI)){
			ret = viewType;
			viewType++;
			VALUE_SHENYI = ret;
		}
		return ret;
	}
	
	/**
	 * 根据 Position 计算ViewType
	 * */
	@Override
	public int getItemViewType(int position)
	{
		int ret = -1;
		String key = keyList.get(position);
		// Reference comparison: a key that is equal in text but is a different String object gets
		// -1.
		if(key == KEY_SCREEN)
		{
			ret = VALUE_SCREEN;
		}
		else if(key == KEY_NEWS)
		{
			ret = VALUE_NEWS;
		}
		else if(key==KEY_BIG){
			ret = VALUE_BIG;
		}
		else if(key==KEY_SHENYI){
			ret = VALUE_SHENYI;
		}
		return ret;
	}

	/**
	 * 设置 ViewHolder
	 * */
	private class ViewHolderScreen
	{
		public ViewFlow viewFlow;
		public CircleFlowIndicator viewflowindic;
		public TextView layout_tv_viewflow;
		public FrameLayout frameLayout;
	}
	
	/**
	 * 绑定 广告信息的 数据；
	 * */
	private void SetViewFlow(View convertView,ViewHolderScreen holder,List<AdInfo> adlist)
	{
		// The carousel is bound only once: if viewflowAdapter already holds ads, later getView
		// calls change nothing until ClearData.
		if(adlist == null || adlist.size() == 0 || viewflowAdapter.getCount()>0)
		return;
		
		viewflowAdapter.AddMoreData(adlist);
		// Titles line up with the ads by index; an empty title becomes a single space.
		String array[] = new String[adlist.size()];
		for(AdInfo adInfo:adlist){
			array[adlist.indexOf(adInfo)] = StringUtils.isEmpty(adInfo.getTitle()) ? " " : adInfo.getTitle(); 
		}
		
		holder.viewFlow.setTitleData(holder.layout_tv_viewflow, array);
		
		holder.viewFlow.setAdapter(viewflowAdapter);
		// The side buffer equals the number of ads, so the flow buffers every image.
		holder.viewFlow.setmSideBuffer(adlist.size()); // 实际图片张数，
		if(adlist.size()<1)
			return;
		
		// 获取宽高
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 设置广告高度
		holder.frameLayout.getLayoutParams().height=Math.round((dm.widthPixels*10/16));
		// The height set above is 10/16 of the screen width, for example 1080 px wide gives 675
		// px. The context must be an Activity for the metrics lookup.
		holder.frameLayout.setVisibility(View.VISIBLE);
		
		// The indicator and auto-play with a 5000 ms interval are only turned on when there is
		// more than one ad.
		if(adlist.size()>1)
		{
			holder.viewflowindic.setVisibility(View.VISIBLE);
			holder.viewFlow.setFlowIndicator(holder.viewflowindic);
			holder.viewFlow.setTimeSpan(5000);
			holder.viewFlow.setSelection(0); // 设置初始位置
			holder.viewFlow.startAutoFlowTimer(); // 启动自动播放
		}
	}
	
	private static class NewsHolder
	{
		RelativeLayout moreLayout;
		NetImageView item_img;
		TextView layout_title;
		RelativeLayout layout_relation;
		ListView listView;
		TextView btn_name;
		
		TextView tv_title;
		RelativeLayout moreLayout_title;
	}
	
	
	private void SetNewsView(View convertView,NewsHolder holder,List<NewInfo> result)
	{
		// Empty or missing data leaves the row as inflated; a filled newsAdapter means this row is
		// already bound.
		if(result == null || result.size() == 0)
			return ;
		if(newsAdapter.getCount()>0){
			return;
		}
		
		holder.moreLayout.setVisibility(View.VISIBLE);
		// Both views send taps to clickListener, which decides what to open by view id.
		holder.layout_relation.setOnClickListener(clickListener);
		holder.moreLayout.setOnClickListener(clickListener);
		
		newsAdapter.InsertData(result);
		holder.listView.setAdapter(newsAdapter);
    }
	
	private void SetBigView(View view,NewsHolder holder,List<NewInfo> result){
		if(result == null || result.size() == 0)
			return ;
		
		// Same bind-once guard as the news row, through bigAdapter.
		if(bigAdapter.getCount()>0){
			return;
		}
		
		bigAdapter.InsertData(result);
		holder.listView.setAdapter(bigAdapter);
	}
	
	private void SetShenYiView(View view,NewsHolder holder,List<NewInfo> result){
		if(result == null || result.size() == 0)
			return ;
		
		if(shenyiAdapter.getCount()>0){
			return;
		}
		
		shenyiAdapter.InsertData(result);
		holder.listView.setAdapter(shenyiAdapter);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// The row type decides which layout is inflated or reused; a recycled convertView carries
		// the holder class that was made for this same type.
		int ret = getItemViewType(position);
		if(ret == VALUE_NEWS)
		{
			//首页新闻
			NewsHolder holder = null;
			if (convertView == null)
			{
				holder = new NewsHolder();
				convertView = inflater.inflate(R.layout.index_culture_news, parent, false);
				holder.layout_relation = (RelativeLayout) convertView.findViewById(R.id.layout_relation);
				holder.item_img = (NetImageView) convertView.findViewById(R.id.item_img);
				holder.layout_title = (TextView) convertView.findViewById(R.id.layout_title);
				holder.listView = (ListView) convertView.findViewById(R.id.layout_listview);
				holder.moreLayout=(RelativeLayout)convertView.findViewById(R.id.moreLayout_news);
				// The news row shows the "more" bar, which opens the culture news list through the
				// moreLayout_news branch of onClick.
				holder.moreLayout.setVisibility(View.VISIBLE);
				
				holder.listView.setSelector(R.color.transparent);
				convertView.setTag(holder);
			}
			else
			{
				holder = (NewsHolder) convertView.getTag();
			}
			// The cast is unchecked; the KEY_NEWS entry must hold a List<NewInfo>.
			SetNewsView(convertView, holder, (List<NewInfo>) this.dataMap.get(KEY_NEWS));
		}
		else if(ret == VALUE_BIG)
		{
			//文化大事
			NewsHolder holder = null;
			if (convertView == null)
			{
				holder = new NewsHolder();
				convertView = inflater.inflate(R.layout.index_culture_news,parent, false);
				holder.moreLayout_title = (RelativeLayout) convertView.findViewById(R.id.moreLayout_title);
				holder.moreLayout_title.setVisibility(View.VISIBLE);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_title.setText("文化大事");
				holder.listView = (ListView) convertView.findViewById(R.id.layout_listview);
				// The enum value stored under ST_NEWS_TYPY is how onClick knows which list the
				// "more" title bar opens.
				holder.moreLayout_title.setTag(R.id.ST_NEWS_TYPY,STEnum.Big.GetSTAllValue());
				holder.moreLayout_title.setOnClickListener(clickListener);
				
				holder.listView.setSelector(R.color.transparent);
				convertView.setTag(holder);
			}
			else
			{
				holder = (NewsHolder) convertView.getTag();
			}
			SetBigView(convertView, holder, (List<NewInfo>) dataMap.get(KEY_BIG));
		}
		else if(ret == VALUE_SHENYI)
		{
			//申遗之路
			NewsHolder holder = null;
			if (convertView == null)
			{
				holder = new NewsHolder();
				convertView = inflater.inflate(R.layout.index_culture_news,parent, false);
				holder.moreLayout_title = (RelativeLayout) convertView.findViewById(R.id.moreLayout_title);
				holder.moreLayout_title.setVisibility(View.VISIBLE);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_title.setText("申遗之路");
				holder.listView = (ListView) convertView.findViewById(R.id.layout_listview);
				// As in the events row, the tag selects the heritage list in onClick.
				holder.moreLayout_title.setTag(R.id.ST_NEWS_TYPY,STEnum.ShenYi.GetSTAllValue());
				holder.moreLayout_title.setOnClickListener(clickListener);
				
				holder.listView.setSelector(R.color.transparent);
				convertView.setTag(holder);
			}
			else
			{
				holder = (NewsHolder) convertView.getTag();
			}
			SetShenYiView(convertView, holder, (List<NewInfo>) dataMap.get(KEY_SHENYI));
		}
		else if (ret == VALUE_SCREEN)
		{
			// 首页的广告层
			ViewHolderScreen holder = null;
			if (convertView == null)
			{
				holder = new ViewHolderScreen();
				convertView = inflater.inflate(R.layout.index_layout_main_screen, parent, false);
				holder.viewflowindic = (CircleFlowIndicator) convertView.findViewById(R.id.viewflowindic);
				holder.viewFlow = (ViewFlow) convertView.findViewById(R.id.viewflow);
				holder.layout_tv_viewflow = (TextView) convertView.findViewById(R.id.layout_tv_viewflow);
				holder.frameLayout = (FrameLayout) convertView.findViewById(R.id.framelayout);

				// The indicator colours, radius and padding are set only when the row is first
				// inflated; the padding is three times normal_width_2.
				int activeColor = context.getResources().getColor(R.color.red3);
				int inactiveColor = context.getResources().getColor(R.color.rule_white_ffffff);
				int activeType = 1;
				int inactiveType = 1;
				int radius = context.getResources().getDimensionPixelSize(R.dimen.normal_width_20);
				int verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.normal_width_2) * 3;
				holder.viewflowindic.SetSeparationAndRadius(radius,verticalPadding);
				holder.viewflowindic.initColors(activeColor, inactiveColor,activeType, inactiveType);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolderScreen) convertView.getTag();
			}
			// The cast is unchecked; KEY_SCREEN must hold a List<AdInfo>.
			SetViewFlow(convertView, holder, (List<AdInfo>) this.dataMap.get(KEY_SCREEN));
		}
		return convertView;
	}
	
	
	
	/**
	 * Shared by this adapter and the section adapters built in the constructor; it acts only on
	 * view ids it knows and ignores any other tap.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cast throws if the context is not an STMainActivity, so this adapter must be
			// built with that activity.
			STMainActivity act = (STMainActivity)context;
			if(act == null)return;
			
			int id = v.getId();
			if (id == R.id.relation_layout || id == R.id.layout_relation)
			{
		    	 Intent intnet = new Intent(context,STDedailtActivity.class);
		    	 // Item views must carry ST_HOT_ID and ST_TYPE_ID tags; a missing tag makes
		    	 // toString throw.
		    	 intnet.putExtra("id",  v.getTag(R.id.ST_HOT_ID).toString());
		    	 intnet.putExtra("typeid",  v.getTag(R.id.ST_TYPE_ID).toString());
				  context.startActivity(intnet);
			}
			else if (id == R.id.moreLayout_news)
			{
						//文化首页 更多
						IntentUtil.ShowNewsFragment((Activity)context, STEnum.Culture.GetSTAllValue(),"文化","");
			}
			else if (id == R.id.moreLayout_product)
			{
						// A view tagged with ST_NEWS_TYPY opens the feature spot fragment.
						// Otherwise the goods fragment opens with the type and title from
						// SetCulture.
						if (v.getTag(R.id.ST_NEWS_TYPY) != null) {
							FeatureSpotFragment featureSpotFragment = new FeatureSpotFragment();
							act.SwitchFragment(featureSpotFragment,"FeatureSpotFragment");
						} else {
							STGoodsFragment productFragment = new STGoodsFragment();
							Bundle bd = new Bundle();
							bd.putInt("sttypeidkey2014",type);
							bd.putString("sttypenamekey2014",title);
							productFragment.setArguments(bd);
							act.SwitchFragment(productFragment, "STGoodsFragment1");
						}
			}
			else if (id == R.id.moreLayout_title)
			{
						if (v.getTag(R.id.ST_NEWS_TYPY) != null) {
							int itemid=0;
		    				String itemname="";
		    				// The tag is parsed and compared with three enum values; if none
		    				// match, the news fragment opens with id 0 and an empty name.
		    				if(Integer.parseInt(v.getTag(R.id.ST_NEWS_TYPY).toString())==STEnum.ShenYi.GetSTAllValue()){
		    					itemid=STEnum.ShenYi.GetSTAllValue();
		    					itemname="申遗之路";
		    				}
		    				else if(Integer.parseInt(v.getTag(R.id.ST_NEWS_TYPY).toString())==STEnum.Big.GetSTAllValue()){
		    					itemid=STEnum.Big.GetSTAllValue();
		    					itemname="文化大事";
		    				}
		    				else if(Integer.parseInt(v.getTag(R.id.ST_NEWS_TYPY).toString())==STEnum.ReDianJieShao.GetSTAllValue()){
		    					itemid=STEnum.ReDianJieShao.GetSTAllValue();
		    					itemname="热点介绍";
		    				}
		    				  IntentUtil.ShowNewsFragment((Activity)context,itemid, itemname, "");
						}
			}
			
		}
	};
}
