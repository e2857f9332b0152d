/*
 * Builds a home-screen list with up to four sections: an ad carousel, news, a radio entry and
 * convenience info, each stored under one of the KEY_* strings. addMoreData records a section's
 * data and gives its key a view type number in the order keys first arrive, kept in the static
 * VALUE_* fields. getItemViewType maps a position back to that number, and getView inflates and
 * fills the matching layout. The carousel and the two news-style sections fill their child
 * adapters only while those are empty, and one click listener routes taps to detail pages or list
 * fragments.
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
import com.zq.android_framework.fragment.STGoodsFragment;
import com.zq.android_framework.model.AdInfo;
import com.zq.android_framework.model.NewInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.DisplayUtil;
import com.zq.controls.NetImageView;
import com.zq.controls.viewflow.CircleFlowIndicator;
import com.zq.controls.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页数据适配器
 */
public class ServeAdapter extends BaseAdapter{
    /**
     * Each VALUE_* holds the view type number given to its KEY_*, or -1 until that key is added;
     * being static, it is shared by every instance of this adapter.
     */
    public static int VALUE_SCREEN = -1;
    /**
     * The numeric prefixes fix the sorted order of the keys, so rows appear as screen, news,
     * radio, then convenience info, whatever order they are added in.
     */
    public static String KEY_SCREEN = "01_KEY_SCREEN";
    public static int VALUE_NEWS = -1;
    public static String KEY_NEWS = "02_KEY_NEWS";
    public static int VALUE_RADIO = -1;
    public static String KEY_RADIO = "03_KEY_RADIO";
    public static int VALUE_BIANMIN = -1;
    public static String KEY_BIANMIN = "04_KEY_BIANMIN";
    
    /**
     * Next view type number to hand out; setItemViewType increments it and ClearData resets it to
     * 0.
     */
    private int viewType = 0;
    LayoutInflater inflater;
    Context context;
    /**
     * type and title are read only when the product 'more' layout is clicked, where they become
     * the STGoodsFragment arguments.
     */
    private int type = 3;//文化品牌类型
    private String title;
    
	public ServeAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.dataMap = new HashMap<String, Object>();
        this.keyList = new ArrayList<String>();
        this.viewflowAdapter = new ImageAdapter(context);
        // clickListener is set by a field initializer, which runs before the constructor body, so
        // it is already non-null when passed to the child adapters here.
        this.newsAdapter = new NewsAdapter(context,clickListener,STEnum.Serve.GetSTAllValue());
        this.bianMinAdapter = new NewsAdapter(context,clickListener,STEnum.BianMin.GetSTAllValue());
    }
	
	public void SetCulture(int type, String title){
		this.type = type;
		this.title = title;
	}
	
	public void addMoreData(String key,Object object){
	    System.out.println("参数 KEY：" + key);
	    // A new key is added once, sorted into place and numbered; a repeated key keeps its number
	    // and only has its data replaced. Example: adding KEY_NEWS then KEY_SCREEN gives
	    // VALUE_NEWS 0 and VALUE_SCREEN 1, while keyList reads [01_KEY_SCREEN, 02_KEY_NEWS].
	    if(!this.keyList.contains(key)){
    	    this.keyList.add(key);
    	    Collections.sort((List<String>) this.keyList);
    	    this.setItemViewType(key);
	    }
	    
	    if(dataMap.containsKey(key))
	        this.dataMap.remove(key);
	    this.dataMap.put(key, object);
	}
	
	/**
	 * This resets the type counter and the static VALUE_* values, so each key gets a new number
	 * when it is added again. Clearing the child adapters lets the Set*View methods fill
	 * them again on the next bind.
	 */
	public void ClearData(){
	    this.dataMap.clear();
	    this.keyList.clear();
	    this.viewType = 0;
	    VALUE_SCREEN = -1;
	    VALUE_NEWS = -1;
	    VALUE_RADIO = -1;
	    VALUE_BIANMIN = -1;
	    
	    if(viewflowAdapter.getCount()>0)
	        this.viewflowAdapter.ClearData();
	    if(newsAdapter.getCount()>0)
	        this.newsAdapter.ClearData();
	    if(bianMinAdapter.getCount()>0)
	        this.bianMinAdapter.ClearData();
	}
	
	@Override
    public int getCount() {
		// dataMap and keyList grow together in addMoreData and are cleared together, so this count
		// matches the keys that getItem and getItemViewType index into.
		return this.dataMap.size();
	}
	
	@Override
    public int getViewTypeCount() {
        // One type for each of the four keys, numbered 0 to 3.
        return 4;
    }
	
	@Override
	public Object getItem(int arg0) {
		// 数据按排序后的key存放
		return this.dataMap.get(this.keyList.get(arg0));
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	private ImageAdapter viewflowAdapter;
	private Map<String, Object> dataMap;
	private ArrayList<String> keyList;
	/**
	 * Returns -1 and leaves the counter unchanged for any key other than the four KEY_* strings.
	 */
	private int setItemViewType(String key){
	    int v = -1;
        if(key.equals(KEY_NEWS)){
            v = this.viewType++;
            VALUE_NEWS = v;
        }else if(key.equals(KEY_BIANMIN)){
            v = this.viewType++;
            VALUE_BIANMIN = v;
        }else if(key.equals(KEY_RADIO)){
            v = this.viewType++;
            VALUE_RADIO = v;
        }else if(key.equals(KEY_SCREEN)){
            v = this.viewType++;
            VALUE_SCREEN = v;
        }
        
        return v;
	}
	@Override
    public int getItemViewType(int position) {
	    int v = -1;
	    String key = this.keyList.get(position);
	    
	    // Keys are compared by reference, so a position matches only when addMoreData received the
	    // KEY_* field itself or an equal interned string; otherwise the result is -1.
	    if(key == KEY_NEWS)
	        v = VALUE_NEWS;
	    else if(key == KEY_BIANMIN)
	        v = VALUE_BIANMIN;
	    else if(key == KEY_RADIO)
	        v = VALUE_RADIO;
	    else if(key == KEY_SCREEN)
	        v = VALUE_SCREEN;
	    return v;
    }
	
	private class ViewHolderScreen{
        CircleFlowIndicator viewflowindic;
        ViewFlow viewFlow;
        TextView layout_tv_viewflow;
        FrameLayout frameLayout;
    }
	private void SetViewFlow(View view,ViewHolderScreen holder,List<AdInfo> list){	    	    
	    // Nothing happens for a null or empty list. Once viewflowAdapter holds items, the method
	    // returns at once, so the carousel is filled a single time per ClearData rather than on
	    // every bind.
	    if(list != null && list.size() != 0){	        
	        if(viewflowAdapter.getCount()>0)
	            return;
	        
	        viewflowAdapter.AddMoreData(list);
	        
	        String[] imgs_title = new String[list.size()];
	        // Titles line up with the ad positions, and a missing or empty title becomes a single
	        // space.
	        for(AdInfo info:list){
	            int index = list.indexOf(info);
	            imgs_title[index] = StringUtils.isEmpty(info.getTitle()) ? " " : info.getTitle();
	        }
	        
	        holder.viewFlow.setTitleData(holder.layout_tv_viewflow, imgs_title);
            holder.viewFlow.setAdapter(viewflowAdapter);
            holder.viewFlow.setmSideBuffer(list.size());
            
            if(list.size() < 1)
                return;
            
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            
            ViewGroup.LayoutParams p = holder.frameLayout.getLayoutParams();
            // The carousel frame is sized to 10/16 of the screen width. The integer division runs
            // before the round: a 1080 px wide screen gives 10800 / 16 = 675 px.
            p.height = Math.round((dm.widthPixels * 10)/16);
            holder.frameLayout.setVisibility(View.VISIBLE);
            
            // The paging dots and the auto-advance timer, at one page per 5000 ms, start only when
            // there are two or more ads.
            if(list.size() > 1){
                holder.viewflowindic.setVisibility(View.VISIBLE);
                holder.viewFlow.setFlowIndicator(holder.viewflowindic);
                holder.viewFlow.setTimeSpan(5000);
                holder.viewFlow.setSelection(0);
                holder.viewFlow.startAutoFlowTimer();
            }
	    }
	}
	
	//文化品牌--资讯
	/**
	 * 资讯和便民公用一个ViewHolder
	 * */
	private static class NewsHolder
	{
		NetImageView item_img;
		TextView layout_title;
		TextView tv_title;//便民专用
		TextView btn_name;
		ListView listView;
		RelativeLayout moreLayout;//更多布局
		RelativeLayout moreLayout_title;//便民专用更多布局
		RelativeLayout layout_relation;
	}
	NewsAdapter newsAdapter;
	private void SetNewsView(View view,final NewsHolder holder,List<NewInfo> list){	
		if(list != null && list.size() != 0){
	        // As with the carousel, the news list is filled only while newsAdapter is empty; later
	        // binds keep its rows and the listeners set below.
	        if(newsAdapter.getCount()>0)
	            return;
	        
	        holder.moreLayout.setVisibility(View.VISIBLE);
	        holder.moreLayout.setOnClickListener(clickListener);
	        // A tap on layout_relation makes the click listener call toString on its ST_HOT_ID and
	        // ST_TYPE_ID tags, so both tags must be present on that view.
	        holder.layout_relation.setOnClickListener(clickListener);
	        
            newsAdapter.InsertData(list);
			holder.listView.setAdapter(newsAdapter);
		}
	}
	
	//便民信息
	NewsAdapter bianMinAdapter;
	private void SetBianMinView(View view,final NewsHolder holder,List<NewInfo> list)
	{
		if(list != null && list.size() != 0){
			// The convenience list has no 'more' row of its own; its header link is wired once,
			// when getView inflates the view.
			if(bianMinAdapter.getCount()>0)
	            return;
			
			bianMinAdapter.InsertData(list);
			holder.listView.setAdapter(bianMinAdapter);
		}
	}
	
	//首页广播
	private class RadioHolder
	{
		RelativeLayout layout_content;
		RelativeLayout layout_fm993;
		RelativeLayout layout_fm1072;
		RelativeLayout layout_fm1025;
	}
	private void SetRadioView(View view,RadioHolder holder){
		// A new listener replaces the old one on each bind. A tap anywhere on the radio row opens
		// a web page through IntentUtil.
		view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.ShowWebView(context, "http://player.example/components/player/mplayer.htm", false);
            }
        });
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Types are compared with the VALUE_* fields rather than fixed numbers because those
		// numbers depend on the order in which keys were added.
		int type = getItemViewType(position);
		if (type == VALUE_NEWS) {
			NewsHolder newsHolder = null;
			if (convertView == null) {
				newsHolder = new NewsHolder();
				convertView = inflater.inflate(R.layout.index_culture_news, parent, false);
				newsHolder.layout_relation = (RelativeLayout) convertView.findViewById(R.id.layout_relation);
				newsHolder.item_img = (NetImageView) convertView.findViewById(R.id.item_img);
				newsHolder.layout_title = (TextView) convertView.findViewById(R.id.layout_title);
				newsHolder.listView = (ListView) convertView.findViewById(R.id.layout_listview);
				newsHolder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.moreLayout_news);
				newsHolder.moreLayout.setVisibility(View.VISIBLE);
				newsHolder.listView.setSelector(R.color.transparent);
				convertView.setTag(newsHolder);
			} else {
				newsHolder = (NewsHolder) convertView.getTag();
			}
			SetNewsView(convertView, newsHolder, (List<NewInfo>) dataMap.get(KEY_NEWS));
		} else if (type == VALUE_BIANMIN) {
			NewsHolder newsHolder = null;
			if (convertView == null) {
				newsHolder = new NewsHolder();
				convertView = inflater.inflate(R.layout.index_culture_news, parent, false);
				// Only this branch looks up moreLayout_title and tv_title and hides the news
				// 'more' row, so the shared layout shows a titled header instead.
				newsHolder.moreLayout_title = (RelativeLayout) convertView.findViewById(R.id.moreLayout_title);
				newsHolder.moreLayout_title.setOnClickListener(clickListener);
				newsHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				newsHolder.moreLayout_title.setVisibility(View.VISIBLE);
				newsHolder.tv_title.setText("便民信息");
				newsHolder.listView = (ListView) convertView.findViewById(R.id.layout_listview);
				newsHolder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.moreLayout_news);
				newsHolder.moreLayout.setVisibility(View.GONE);
				newsHolder.listView.setSelector(R.color.transparent);
			} else {
				newsHolder = (NewsHolder) convertView.getTag();
			}
			SetBianMinView(convertView, newsHolder, (List<NewInfo>) dataMap.get(KEY_BIANMIN));
			// Here the holder tag is set after binding on every call, while the other branches set
			// it only on inflation.
			convertView.setTag(newsHolder);
		} else if (type == VALUE_RADIO) {
			RadioHolder radioHolder = null;
			if (convertView == null) {
				radioHolder = new RadioHolder();
				convertView = inflater.inflate(R.layout.index_radio_layout, parent, false);
				radioHolder.layout_content = (RelativeLayout) convertView.findViewById(R.id.layout_content);
				radioHolder.layout_fm993 = (RelativeLayout) convertView.findViewById(R.id.layout_fm993);
				radioHolder.layout_fm1072 = (RelativeLayout) convertView.findViewById(R.id.layout_fm1072);
				radioHolder.layout_fm1025 = (RelativeLayout) convertView.findViewById(R.id.layout_fm1025);
				ViewGroup.LayoutParams lp = radioHolder.layout_content.getLayoutParams();
				// The radio row height is computed once per inflated view through
				// AppUtil.GetItemHeight and applied to layout_content, so recycled rows keep it.
				lp.height = AppUtil.GetItemHeight(context, DisplayUtil.dip2px(context, 36f), 1, 74f, 33f);
				radioHolder.layout_content.setLayoutParams(lp);
				convertView.setTag(radioHolder);
			} else {
				radioHolder = (RadioHolder) convertView.getTag();
			}
			SetRadioView(convertView, radioHolder);
		} else if (type == VALUE_SCREEN) {
			ViewHolderScreen holderScreen = null;
			if (convertView == null) {
				holderScreen = new ViewHolderScreen();
				convertView = inflater.inflate(R.layout.index_layout_main_screen, parent, false);
				holderScreen.viewflowindic = (CircleFlowIndicator) convertView.findViewById(R.id.viewflowindic);
				holderScreen.viewFlow = (ViewFlow) convertView.findViewById(R.id.viewflow);
				holderScreen.layout_tv_viewflow = (TextView) convertView.findViewById(R.id.layout_tv_viewflow);
				holderScreen.frameLayout = (FrameLayout) convertView.findViewById(R.id.framelayout);
				// 指示器颜色、间距和半径
				int activeColor = context.getResources().getColor(R.color.red3);
				int inactiveColor = context.getResources().getColor(R.color.rule_white_ffffff);
				int activeType = 1;
				int inactiveType = 1;
				int separation = context.getResources().getDimensionPixelSize(R.dimen.normal_width_20);
				int radius = context.getResources().getDimensionPixelSize(R.dimen.normal_width_2) * 3;
				// Indicator styling is applied only on inflation, so a recycled carousel row keeps
				// it.
				holderScreen.viewflowindic.SetSeparationAndRadius(separation, radius);
				holderScreen.viewflowindic.initColors(activeColor, inactiveColor, activeType, inactiveType);
				convertView.setTag(holderScreen);
			} else {
				holderScreen = (ViewHolderScreen) convertView.getTag();
			}
			SetViewFlow(convertView, holderScreen, (List<AdInfo>) dataMap.get(KEY_SCREEN));
		}
		return convertView;
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			// The context given to the constructor must be an STMainActivity, since every click
			// first casts it.
			STMainActivity mainActivity = (STMainActivity)((Activity)context);
			if(mainActivity == null)
				return;
			// 资讯点击事件
			int id = arg0.getId();
			// Both ids open the detail page with the clicked view's ST_HOT_ID and ST_TYPE_ID tags.
			// relation_layout is the view that SurveyInfoAdapter tags with these same keys.
			if (id == R.id.relation_layout || id == R.id.layout_relation) {
				Intent intentDetail = new Intent(context, STDedailtActivity.class);
				// 转到详细新闻页面
				intentDetail.putExtra("id", arg0.getTag(R.id.ST_HOT_ID).toString());
				intentDetail.putExtra("typeid", arg0.getTag(R.id.ST_TYPE_ID).toString());
				context.startActivity(intentDetail);
			} else if (id == R.id.moreLayout_news) {
				IntentUtil.ShowNewsFragment((Activity)context, STEnum.Serve.GetSTAllValue(),"服务", "");
			} else if (id == R.id.moreLayout_product) {
				// 跳转文化品牌产品所有数据
				STGoodsFragment productf = new STGoodsFragment();
				Bundle bundle = new Bundle();
				// Uses the values from SetCulture, or 3 and null if it was never called.
				bundle.putInt("sttypeidkey2014", type);
				bundle.putString("sttypenamekey2014", title);
				productf.setArguments(bundle);
				mainActivity.SwitchFragment(productf, "STGoodsFragment1");
			} else if (id == R.id.moreLayout_title) {
				IntentUtil.ShowNewsFragment((Activity)context, STEnum.BianMin.GetSTAllValue(),"便民信息", "");
			}
		}
	};
}
