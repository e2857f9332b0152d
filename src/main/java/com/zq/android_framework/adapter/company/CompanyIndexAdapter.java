/*
 * Builds a shop's home page as one ListView in which each row is a whole section: slideshow with
 * shop header, news, goods, cards, activities, lotteries, units, members and jobs. Callers pass
 * each section's result object to addMoreData under one of the KEY_ strings. The key list is kept
 * sorted, so the numeric prefixes fix the row order, and each new key takes the next view-type
 * number. getView maps a position to its key, inflates or reuses a row whose holder is stored
 * under R.id.HOLDER, and binds it through the matching Set...View method, which refills a shared
 * child adapter and reads the section title from the menu list. ClearData must run before another
 * shop is loaded so that keys, data and type numbers start fresh.
 */
package com.zq.android_framework.adapter.company;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyIndexEnum;
import com.zq.android_framework.enums.CompanyMenuEnum;
import com.zq.android_framework.model.company.ActivityRockResult;
import com.zq.android_framework.model.company.ComPanyProductInfo;
import com.zq.android_framework.model.company.CompanyInfo;
import com.zq.android_framework.model.company.CompanyInformationInfo;
import com.zq.android_framework.model.company.CompanyJobInfo;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.CompanyScreenInfo;
import com.zq.android_framework.model.company.CompanyScreenResult;
import com.zq.android_framework.model.company.MenuInfo;
import com.zq.android_framework.model.company.UnitOrMenberInfos;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.ui.UIHelper;
import com.zq.controls.CircleImageView;
import com.zq.controls.viewflow.RectFlowIndicator;
import com.zq.controls.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CompanyIndexAdapter extends BaseAdapter {

	/**
	 * Used for inflating rows, reading colours and measuring the screen for the slideshow height.
	 */
	Context context;
	/**
	 * Menu entries from the constructor; every section title and the about-us check are looked up
	 * here.
	 */
	List<MenuInfo> menus = new ArrayList<MenuInfo>();
	/**
	 * Holds one result object per KEY_ string; getCount is its size, so each key that has been
	 * added is exactly one row.
	 */
	HashMap<String, Object> dataMap = new HashMap<String, Object>();
	/**
	 * Holds the same keys as dataMap, sorted so the prefixes give the row order; the three keys
	 * sharing 04 sort by the rest of the string: ACTIVITYS, LOTTERYS, then PRESETS.
	 */
	private ArrayList<String> keyList = new ArrayList<String>();
	
	/**
	 * These VALUE_ fields belong to each adapter, so one shop's view types never carry over to the
	 * next shop's home page. Each stays -1 until its key is added, and ClearData resets them to -1.
	 */
	public int VALUE_SCREEN = -1;
	public static String KEY_SCREEN = "01_KEY_SCREEN";
	public int VALUE_NEWS = -1;
	public static String KEY_NEWS = "02_KEY_NEWS";
	public int VALUE_GOODS = -1;
	public static String KEY_GOODS = "03_KEY_GOODS";
	public int VALUE_PRESENTS = -1;
	/**
	 * The stored string ends in PRESETS, and that text decides where the cards row sorts among the
	 * other 04 keys.
	 */
	public static String KEY_PRESENTS = "04_KEY_PRESETS";
	public int VALUE_ACTIVITYS = -1;
	public static String KEY_ACTIVITYS = "04_KEY_ACTIVITYS";
	public int VALUE_LOTTERYS = -1;
	public static String KEY_LOTTERYS = "04_KEY_LOTTERYS";
	public int VALUE_UNIT = -1;
	public static String KEY_UNIT = "07_KEY_UNIT";
	public int VALUE_MEMBER = -1;
	public static String KEY_MEMBER = "08_KEY_MEMBER";
	public int VALUE_JOB = -1;
	public static String KEY_JOB = "09_KEY_JOB";

	/**
	 * One listener serves the share button, the favorite button and every "more" control; views
	 * carry TITLE and TYPE tags so it can tell them apart.
	 */
	View.OnClickListener clickListener;
	/**
	 * Set on every inner grid and list, so this one listener receives item clicks from all
	 * sections.
	 */
	AdapterView.OnItemClickListener itemClickListener;
	LayoutInflater layoutInflater;
	/**
	 * Read only when the slideshow row binds, so after SetFav the star changes only once the list
	 * redraws that row.
	 */
	boolean isFav = false;
	/**
	 * Counter that hands out view types in the order keys first arrive, not in sorted row order.
	 */
	int viewType=0;
	
	// 适配器
	CompanyProductAdapter productAdapter;
	/**
	 * One child adapter per section is kept for the adapter's lifetime and refilled on each bind
	 * of its row.
	 */
	CompanyPreferentAdapter preferentAdapter;
	ActivityAdapter activityAdapter;
	/**
	 * A separate ActivityAdapter instance from activityAdapter, so refilling the lottery grid does
	 * not wipe the activity grid.
	 */
	ActivityAdapter lotteryAdapter;
	CompanyImageAdapter imageAdapter;
	UnitAdapter unitAdapter;
	/**
	 * A second UnitAdapter built with "member" instead of "unit", kept apart from unitAdapter for
	 * the same reason.
	 */
	UnitAdapter memberAdapter;
	CompanyJobAdapter jobAdapter;
	CompanyIndexNewsAdapter newsAdapter;

	/**
	 * Keeps the given menu list and builds every child adapter up front; no rows exist until
	 * addMoreData is called.
	 */
	public CompanyIndexAdapter(Context context, View.OnClickListener listener,
			AdapterView.OnItemClickListener iListener, List<MenuInfo> menus) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.clickListener = listener;
		this.itemClickListener = iListener;
		this.menus = menus;

		// 设置适配器
		productAdapter = new CompanyProductAdapter(context);
		preferentAdapter = new CompanyPreferentAdapter(context, listener);
		activityAdapter = new ActivityAdapter(context);
		lotteryAdapter = new ActivityAdapter(context);

		// 商家主页广告Adapter
		imageAdapter = new CompanyImageAdapter(context);
		unitAdapter = new UnitAdapter(context, "unit");
		memberAdapter = new UnitAdapter(context, "member");
		jobAdapter = new CompanyJobAdapter(context);
		newsAdapter = new CompanyIndexNewsAdapter(context);
	}
	
	/**
	 * 设置模块值
	 */
	private int setItemViewType(String item) {
		// A key that matches none of the nine leaves the counter and every VALUE_ field unchanged
		// and yields -1.
		int enumValue = -1;
		if (item.equals(KEY_SCREEN)) {
			// Each branch compares a constant with itself, so the condition always holds and the
			// branch takes viewType and then increments it; adding GOODS and then SCREEN to a
			// fresh adapter gives VALUE_GOODS 0 and VALUE_SCREEN 1.
			enumValue = KEY_SCREEN.equals(KEY_SCREEN) ? viewType++ : -1;
			VALUE_SCREEN = enumValue;
		}else if(item.equals(KEY_NEWS)){
			enumValue = KEY_NEWS.equals(KEY_NEWS) ? viewType++ : -1;
			VALUE_NEWS = enumValue;
		}else if(item.equals(KEY_GOODS)){
			enumValue = KEY_GOODS.equals(KEY_GOODS) ? viewType++ : -1;
			VALUE_GOODS = enumValue;
		}else if(item.equals(KEY_PRESENTS)){
			enumValue = KEY_PRESENTS.equals(KEY_PRESENTS) ? viewType++ : -1;
			VALUE_PRESENTS = enumValue;
		}else if(item.equals(KEY_ACTIVITYS)){
			enumValue = KEY_ACTIVITYS.equals(KEY_ACTIVITYS) ? viewType++ : -1;
			VALUE_ACTIVITYS = enumValue;
		}else if(item.equals(KEY_LOTTERYS)){
			enumValue = KEY_LOTTERYS.equals(KEY_LOTTERYS) ? viewType++ : -1;
			VALUE_LOTTERYS = enumValue;
		}else if(item.equals(KEY_UNIT)){
			enumValue = KEY_UNIT.equals(KEY_UNIT) ? viewType++ : -1;
			VALUE_UNIT = enumValue;
		}else if(item.equals(KEY_MEMBER)){
			enumValue = KEY_MEMBER.equals(KEY_MEMBER) ? viewType++ : -1;
			VALUE_MEMBER = enumValue;
		}else if(item.equals(KEY_JOB)){
			enumValue = KEY_JOB.equals(KEY_JOB) ? viewType++ : -1;
			VALUE_JOB = enumValue;
		}
		return enumValue;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Maps a position to its key and then to that key's number; with keys [01_KEY_SCREEN,
		// 03_KEY_GOODS] and the numbers above, position 0 gives 1 and position 1 gives 0.
		String key = keyList.get(position);
		return key.equals(KEY_SCREEN) ? VALUE_SCREEN : key.equals(KEY_NEWS) ? VALUE_NEWS : 
			key.equals(KEY_GOODS) ? VALUE_GOODS : key.equals(KEY_PRESENTS) ? VALUE_PRESENTS :
				key.equals(KEY_ACTIVITYS) ? VALUE_ACTIVITYS :key.equals(KEY_LOTTERYS) ? VALUE_LOTTERYS :
					key.equals(KEY_UNIT) ? VALUE_UNIT : key.equals(KEY_MEMBER) ? VALUE_MEMBER : key.equals(KEY_JOB) ? VALUE_JOB :-1;
	}
	
	/**
	 * 设置是否收藏,true表示已收藏,false表示未收藏
	 */
	public void SetFav(boolean isFav) {
		this.isFav = isFav;
	}

	/**
	 * 获取对应的菜单
	 */
	public MenuInfo GetMenuVisible(CompanyMenuEnum myMenuEnum) {
		// Returns the first menu whose type equals the enum's menu value, with the type read
		// through StringUtils.SafeInt using 1 as its fallback argument; returns null when no menu
		// matches.
		for (MenuInfo m : menus) {
			int type = StringUtils.SafeInt(m.getType(), 1);
			if (type == myMenuEnum.GetMenuValue()) {
				return m;
			}
		}
		return null;
	}

	/**
	 * 获取抽奖，或者是活动
	 */
	public MenuInfo GetMenuVisible(int enumValue) {
		// Only Prize menus are considered, and among them truetype (fallback argument 0) decides;
		// the activity binder passes 9 and the lottery binder passes 10.
		for (MenuInfo m : menus) {
			int type = StringUtils.SafeInt(m.getType(), 1);
			if (type == CompanyMenuEnum.Prize.GetMenuValue()) {
				int truetype = StringUtils.SafeInt(m.getTruetype(), 0);
				if (truetype == enumValue) {
					return m;
				}
			}
		}
		return null;
	}


	/**
	 * 添加数据
	 */
	public void addMoreData(String key, Object object) {
		System.out.println("参数 KEY："+key);
		// A new key is appended, the list is re-sorted and the key gets its view type; a repeated
		// key keeps its position and type and only has its object replaced, so loading a section
		// twice never adds a second row.
		if (!keyList.contains(key)) {
			keyList.add(key);
			// Sorting after every add keeps the row order fixed by prefix no matter in which order
			// sections arrive.
			Collections.sort(keyList);
			setItemViewType(key);
		}
		// Removing the old entry first ends in the same state as a plain put: the newest object
		// for the key wins.
		if (dataMap.containsKey(key)) {
			dataMap.remove(key);
		}
		dataMap.put(key, object);
	}

	/**
	 * 清空数据
	 */
	public void ClearData() {
		// Clearing the lists together with resetting the counter and the VALUE_ fields keeps the
		// numbering in step, so the next shop's first key gets 0 again.
		dataMap.clear();
		keyList.clear();
		viewType=0;
		VALUE_SCREEN = -1;
		VALUE_NEWS = -1;
		VALUE_GOODS = -1;
		VALUE_PRESENTS = -1;
		VALUE_ACTIVITYS = -1;
		VALUE_LOTTERYS = -1;
		VALUE_UNIT = -1;
		VALUE_MEMBER = -1;
		VALUE_JOB = -1;
	}

	@Override
	public int getViewTypeCount()
	{
		// One view type per known key. Each distinct key takes the next counter value starting at 0,
		// and there are nine keys, so the types run from 0 to 8. This keeps every getItemViewType
		// result below this count, which BaseAdapter requires.
		return 9;
	}

	@Override
	public int getCount() {
		// Matches keyList's size because addMoreData always updates both collections together.
		return dataMap.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Goes from position to key through the sorted keyList, then looks up that key's object.
		return dataMap.get(keyList.get(arg0));
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, so ids are not stable when a new key re-sorts the rows.
		return arg0;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The view type picks the section; ListView only hands back a recycled view of the same
		// type, so the holder cast in each branch matches what was stored.
		int enumPosition = getItemViewType(position);
		Log.i("CompanyIndexAdapter", "enum="+enumPosition+";position="+position);
		if (enumPosition == VALUE_SCREEN) {
			Log.i("getView", "cao幻灯片");
			ViewHolderScreen viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderScreen();
				// Inflating against the parent without attaching gives the row the list's layout
				// params while the list adds the view itself.
				convertView = layoutInflater.inflate(R.layout.company_index_screen_layout, parent, false);
				// 幻灯片
				viewHolder.layout_company = (RelativeLayout) convertView.findViewById(R.id.layout_company);
				viewHolder.btn_share = (ImageButton) convertView.findViewById(R.id.btn_share);
				viewHolder.layout_btn_favorite = (ImageButton) convertView.findViewById(R.id.layout_btn_favorite);
				
				viewHolder.layout_desc = (LinearLayout) convertView.findViewById(R.id.layout_desc);
				viewHolder.layout_img_title = (CircleImageView) convertView.findViewById(R.id.layout_img_title);
				viewHolder.layout_tv_shop_title = (TextView) convertView.findViewById(R.id.layout_tv_shop_title);
				viewHolder.layout_txt_desc_content = (TextView) convertView.findViewById(R.id.layout_txt_desc_content);
				
				viewHolder.viewflow = (ViewFlow) convertView.findViewById(R.id.viewflow);
				viewHolder.viewflowindic = (RectFlowIndicator) convertView.findViewById(R.id.viewflowindic);
				
				// 设置幻灯片的属性
				int colorOn = context.getResources().getColor(R.color.cor16);
				int colorOff = context.getResources().getColor(R.color.cor15);
				viewHolder.viewflowindic.SetSeparationAndRadius(0f, 0f);
				viewHolder.viewflowindic.initColors(colorOn, colorOff, 1, 1);
				// The holder is kept under the R.id.HOLDER key, leaving the view's plain tag
				// unused.
				convertView.setTag(R.id.HOLDER, viewHolder);
			} else {
				viewHolder = (ViewHolderScreen) convertView.getTag(R.id.HOLDER);
			}
			// Data is read by key rather than by position, since each section appears at most
			// once.
			CompanyScreenResult companyScreenResult = (CompanyScreenResult) dataMap.get(KEY_SCREEN);
			SetScreenView(viewHolder, companyScreenResult);
		}else if(enumPosition == VALUE_GOODS){
			// 设置商品信息
			Log.i("getView", "cao商品");
			ViewHolderProduct viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderProduct();
				// Products, cards, activities, lotteries, units and members all inflate this one
				// layout with a grid, a "more" control and a title; their holder classes differ
				// only in type.
				convertView = layoutInflater.inflate(R.layout.company_index_product_layout, parent, false);
				viewHolder.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
				viewHolder.layout_tv_more = (TextView) convertView.findViewById(R.id.layout_tv_more);
				viewHolder.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
				convertView.setTag(R.id.HOLDER, viewHolder);
			} else {
				viewHolder = (ViewHolderProduct) convertView.getTag(R.id.HOLDER);
			}
			ComPanyProductInfo comPanyProductInfo = (ComPanyProductInfo) dataMap.get(KEY_GOODS);
			SetProductView(viewHolder, comPanyProductInfo);
		}else if(enumPosition == VALUE_NEWS){
			// 资讯
			Log.i("getView", "cao资讯");
			ViewHolderNews viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderNews();
				convertView = layoutInflater.inflate(R.layout.company_index_news_layout, parent, false);
				viewHolder.img_information_right = (ImageView) convertView.findViewById(R.id.img_information_right);
				viewHolder.layout_listview = (ListView) convertView.findViewById(R.id.layout_listview);
				viewHolder.tv_information = (TextView) convertView.findViewById(R.id.tv_information);
				convertView.setTag(R.id.HOLDER, viewHolder);
			} else {
				viewHolder = (ViewHolderNews) convertView.getTag(R.id.HOLDER);
			}
			CompanyInformationInfo Info = (CompanyInformationInfo)dataMap.get(KEY_NEWS);
			SetNewsView(viewHolder, Info);
		}else if(enumPosition == VALUE_UNIT){
			// 显示特色单位
			Log.i("getView", "cao单位");
			ViewHolderUnit viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderUnit();
				convertView = layoutInflater.inflate(R.layout.company_index_product_layout, parent, false);
				viewHolder.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
				viewHolder.layout_tv_more = (TextView) convertView.findViewById(R.id.layout_tv_more);
				viewHolder.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
				convertView.setTag(R.id.HOLDER, viewHolder);
			} else {
				viewHolder = (ViewHolderUnit) convertView.getTag(R.id.HOLDER);
			}
			UnitOrMenberInfos baseInfo = (UnitOrMenberInfos) dataMap.get(KEY_UNIT);
			SetUnitView(viewHolder, baseInfo);
		}else if(enumPosition == VALUE_MEMBER){
			// 显示特色成员
			Log.i("getView", "cao成员");
			ViewHolderMember viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderMember();
				convertView = layoutInflater.inflate(R.layout.company_index_product_layout, parent, false);
				viewHolder.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
				viewHolder.layout_tv_more = (TextView) convertView.findViewById(R.id.layout_tv_more);
				viewHolder.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
				convertView.setTag(R.id.HOLDER, viewHolder);
			} else {
				viewHolder = (ViewHolderMember) convertView.getTag(R.id.HOLDER);
			}
			UnitOrMenberInfos baseInfo = (UnitOrMenberInfos) dataMap.get(KEY_MEMBER);
			SetMemberView(viewHolder, baseInfo);
		}else if(enumPosition == VALUE_JOB){
			// 招聘
			Log.i("getView", "cao招聘");
			ViewHolderJob viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderJob();
				// The job row uses its own layout with just a list and a title and has no "more"
				// control.
				convertView = layoutInflater.inflate(R.layout.company_index_job_layout, parent, false);
				viewHolder.layout_listview = (ListView) convertView.findViewById(R.id.layout_listview);
				viewHolder.tv_information = (TextView) convertView.findViewById(R.id.tv_information);
				convertView.setTag(R.id.HOLDER, viewHolder);
			} else {
				viewHolder = (ViewHolderJob) convertView.getTag(R.id.HOLDER);
			}
			CompanyJobInfo baseInfo = (CompanyJobInfo) dataMap.get(KEY_JOB);
			SetJobView(viewHolder, baseInfo);
		}else if(enumPosition == VALUE_PRESENTS){
			// 易惠卡
			Log.i("getView", "cao易惠卡");
			ViewHolderPresent viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderPresent();
				convertView = layoutInflater.inflate(R.layout.company_index_product_layout, parent, false);
				viewHolder.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
				viewHolder.layout_tv_more = (TextView) convertView.findViewById(R.id.layout_tv_more);
				viewHolder.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
				convertView.setTag(R.id.HOLDER, viewHolder);
			} else {
				viewHolder = (ViewHolderPresent) convertView.getTag(R.id.HOLDER);
			}
			CompanyPreferentInfo2 baseInfo = (CompanyPreferentInfo2) dataMap.get(KEY_PRESENTS);
			SetPresentView(viewHolder, baseInfo);
		}else if(enumPosition == VALUE_ACTIVITYS){
			// 活动
			Log.i("getView", "cao活动");
			ViewHolderActivity viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderActivity();
				convertView = layoutInflater.inflate(R.layout.company_index_product_layout, parent, false);
				viewHolder.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
				viewHolder.layout_tv_more = (TextView) convertView.findViewById(R.id.layout_tv_more);
				viewHolder.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
				convertView.setTag(R.id.HOLDER, viewHolder);
			} else {
				viewHolder = (ViewHolderActivity) convertView.getTag(R.id.HOLDER);
			}
			ActivityRockResult baseInfo = (ActivityRockResult) dataMap.get(KEY_ACTIVITYS);
			SetActivityView(viewHolder, baseInfo);
		}else if(enumPosition == VALUE_LOTTERYS){
			// 抽奖
			Log.i("getView", "cao抽奖");
			ViewHolderLottery viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderLottery();
				convertView = layoutInflater.inflate(R.layout.company_index_product_layout, parent, false);
				viewHolder.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
				viewHolder.layout_tv_more = (TextView) convertView.findViewById(R.id.layout_tv_more);
				viewHolder.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
				convertView.setTag(R.id.HOLDER, viewHolder);
			} else {
				viewHolder = (ViewHolderLottery) convertView.getTag(R.id.HOLDER);
			}
			ActivityRockResult baseInfo = (ActivityRockResult) dataMap.get(KEY_LOTTERYS);
			SetLotteryView(viewHolder, baseInfo);
		}
		// When the type matches no branch, convertView is returned as it was passed in.
		return convertView;
	}

	/**
	 * 幻灯片
	 */
	static class ViewHolderScreen {
		//商家幻灯片
		RelativeLayout layout_company;
		/**
		 * Header buttons; both get the shared click listener once company info binds.
		 */
		ImageButton btn_share;
		ImageButton layout_btn_favorite;
		
		LinearLayout layout_desc;
		CircleImageView layout_img_title;
		TextView layout_tv_shop_title;
		TextView layout_txt_desc_content;
		
		/**
		 * ViewFlow pages through the ad images while the indicator marks the current one.
		 */
		ViewFlow viewflow;
		RectFlowIndicator viewflowindic;
	}
	
	/**
	 * 设置幻灯片数据
	 */
	private void SetScreenView(ViewHolderScreen viewHolder,
			CompanyScreenResult result) {
		// With no result the row is left untouched, so a recycled row keeps whatever an earlier
		// bind showed.
		if (result == null) {
			return;
		}

		// 商家幻灯片
		CompanyScreenInfo companyScreenInfo = result.getCompanyScreenInfo();
		// 设置广告
		if (companyScreenInfo != null && companyScreenInfo.getAdlist() != null
				&& companyScreenInfo.getAdlist().size() > 0) {
			Log.i("getView", "cao幻灯片不为空");
			// imageAdapter is shared, so it is cleared before the refill to stop ads piling up
			// across binds.
			imageAdapter.ClearData();
			imageAdapter.AddMoreData(companyScreenInfo.getAdlist());

			// The height is the first value from ScreenUtils.getScreenRect times 9/16 with integer
			// division, so 1080 gives 9720 / 16 = 607.
			int screenHeight = (ScreenUtils.getScreenRect(context)[0] * 9) / 16;
			LinearLayout.LayoutParams params = UIHelper.SetLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight);

			// A holder without a viewflow returns here, which also skips the company header,
			// favorite star and listeners below.
			if (viewHolder.viewflow == null) {
				return;
			}
			viewHolder.viewflow.setLayoutParams(params);
			viewHolder.viewflow.setAdapter(imageAdapter);
			viewHolder.viewflow.setmSideBuffer(companyScreenInfo.getAdlist().size());
			// With more than one ad, the indicator is attached and pages advance every 5000 ms
			// starting from the first ad; with a single ad the indicator is hidden and no timer
			// starts.
			if (companyScreenInfo.getAdlist().size() > 1) {
				viewHolder.viewflow.setFlowIndicator(viewHolder.viewflowindic);
				viewHolder.viewflow.setTimeSpan(5000L);
				viewHolder.viewflow.setSelection(0);
				viewHolder.viewflow.startAutoFlowTimer();
			} else {
				viewHolder.viewflowindic.setVisibility(View.GONE);
			}
		}

		// 设置商家信息
		CompanyInfo companyInfo = result.getCompanyInfo();
		// A missing company or a Ret of "-1" stops here, so name, logo, star and button listeners
		// keep their last bound values.
		if (companyInfo == null || companyInfo.getRet().equals("-1")) {
			Log.i("getView", "cao商家信息为空");
			return;
		}

		viewHolder.layout_img_title.setImageUrl(ZQParams.GetHeadImageParam(companyInfo.getCompanylogo()));
		viewHolder.layout_tv_shop_title.setText(StringUtils.SafeString(companyInfo.getCompanyName()));
		// The share button carries the name and logo path under TITLE and LOGO_PATH for the shared
		// click listener to read.
		viewHolder.btn_share.setTag(R.id.TITLE, companyInfo.getCompanyName());
		viewHolder.btn_share.setTag(R.id.LOGO_PATH, companyInfo.getCompanylogo());

		// 获取关于我们
		MenuInfo u = GetMenuVisible(CompanyMenuEnum.Aboutus);
		// The intro is shown only when an about-us menu exists and the intro is non-empty; this
		// code only ever sets the block to VISIBLE.
		if (u != null) {
			if (StringUtils.isNotEmpty(companyInfo.getIntro())) {
				viewHolder.layout_desc.setVisibility(View.VISIBLE);
				// Two ideographic spaces (U+3000) indent the first line of the intro.
				String intro = "\u3000\u3000"+companyInfo.getIntro();
				viewHolder.layout_txt_desc_content.setText(intro);
			}
		}
		
		// The tag (1 or 0) always matches the star drawable (solid or empty), so the click
		// listener can read the current state from the view.
		if (isFav) {
			viewHolder.layout_btn_favorite.setTag(1);
			viewHolder.layout_btn_favorite.setBackgroundResource(R.drawable.icon_star_chome_soild);
		} else {
			viewHolder.layout_btn_favorite.setTag(0);
			viewHolder.layout_btn_favorite.setBackgroundResource(R.drawable.icon_star_chome_empty);
		}
		viewHolder.btn_share.setOnClickListener(clickListener);
		viewHolder.layout_btn_favorite.setOnClickListener(clickListener);
		
	}
	
	/**
	 * 设置产品信息
	 */
	private void SetProductView(ViewHolderProduct viewHolder,
			ComPanyProductInfo result) {
		// An empty or failed result only logs, leaving the grid as it was.
		if (result == null || result.getRet().equals("-1") || result.getRecommendlist() == null
				|| result.getRecommendlist().size() == 0) {
			Log.i("getView", "cao商品信息为空");

		} else {
			// Clearing before adding makes the grid show only this result's items, not items from
			// earlier binds.
			productAdapter.Clear();
			productAdapter.AddMoreData(result.getRecommendlist());
			viewHolder.layout_gridview.setAdapter(productAdapter);
			viewHolder.layout_gridview.setOnItemClickListener(this.itemClickListener);

			// 获取商品的标题
			MenuInfo p = GetMenuVisible(CompanyMenuEnum.Products);
			
			// The Products menu title is shown as the header and also tagged on "more" as TITLE,
			// with TYPE from CompanyIndexEnum, so the shared listener knows which list to open.
			String productTitle = p.getTitle();
			viewHolder.tv_new.setText(productTitle);
			viewHolder.layout_tv_more.setTag(R.id.TITLE, productTitle);
			// 商品
			viewHolder.layout_tv_more.setTag(R.id.TYPE, CompanyIndexEnum.Product.GetTypeValue());
			viewHolder.layout_tv_more.setOnClickListener(clickListener);
		}
	}

	// 商品
	static class ViewHolderProduct {
		GridView layout_gridview;
		TextView layout_tv_more;
		TextView tv_new;
	}

	// 易惠卡
	static class ViewHolderPresent {
		/**
		 * Holds the card row's grid, "more" control and title text.
		 */
		GridView layout_gridview;
		TextView layout_tv_more;
		TextView tv_new;
	}
	
	/**
	 * 设置易惠卡信息
	 */
	private void SetPresentView(ViewHolderPresent viewHolder, CompanyPreferentInfo2 result) {
		// A null result, a Ret of "-1" or an empty preferential list returns without touching the
		// row.
		if (result == null || result.getRet().equals("-1") || result.getPreferential() == null
				|| result.getPreferential().size() == 0) {
			return;
		} else {
			Log.i("getView", "cao易惠卡不为空");
			preferentAdapter.Clear();
			// The cards adapter receives the result's getDatenow value together with the items.
			preferentAdapter.AddMoreData(result.getPreferential(), result.getDatenow());
			viewHolder.layout_gridview.setAdapter(preferentAdapter);
			viewHolder.layout_gridview.setOnItemClickListener(this.itemClickListener);

			// The title comes from the Prferents menu and is tagged on "more" along with the
			// Preferent type value.
			MenuInfo m = GetMenuVisible(CompanyMenuEnum.Prferents);
			String title = m.getTitle();
			viewHolder.tv_new.setText(title);
			viewHolder.layout_tv_more.setTag(R.id.TITLE, title);
			// 易惠卡
			viewHolder.layout_tv_more.setTag(R.id.TYPE, CompanyIndexEnum.Preferent.GetTypeValue());
			viewHolder.layout_tv_more.setOnClickListener(clickListener);
		}
	}
	
	// 活动
	static class ViewHolderActivity {
		GridView layout_gridview;
		TextView layout_tv_more;
		TextView tv_new;
	}
	
	/**
	 * 设置活动信息
	 */
	private void SetActivityView(ViewHolderActivity viewHolder, ActivityRockResult activityRockResult) {
		// A null result, a Ret of "-1" or a null list returns early; the inner check also catches
		// an empty list.
		if (activityRockResult == null || activityRockResult.getRet().equals("-1") || activityRockResult.getList() == null) {
			return;
		} else {
			if (activityRockResult.getList() == null || activityRockResult.getList().size() == 0) {
				return;
			}
			activityAdapter.ClearData();
			activityAdapter.AddMoreData(activityRockResult.getList());
			viewHolder.layout_gridview.setAdapter(activityAdapter);
			viewHolder.layout_gridview.setOnItemClickListener(this.itemClickListener);

			// 活动菜单的truetype值
			MenuInfo m = GetMenuVisible(9);
			String title = m.getTitle();
			viewHolder.tv_new.setText(title);
			viewHolder.layout_tv_more.setTag(R.id.TITLE, title);
			viewHolder.layout_tv_more.setTag(R.id.TYPE, CompanyIndexEnum.Activity.GetTypeValue());
			viewHolder.layout_tv_more.setOnClickListener(clickListener);
		}
	}
	
	// 抽奖
	static class ViewHolderLottery {
		GridView layout_gridview;
		TextView layout_tv_more;
		TextView tv_new;
	}
	
	/**
	 * 设置抽奖信息
	 */
	private void SetLotteryView(ViewHolderLottery viewHolder, ActivityRockResult activityRockResult) {
		// The lottery binder checks only the result and Ret here; the inner check rejects a null
		// or empty list.
		if (activityRockResult == null || activityRockResult.getRet().equals("-1")) {
			return;
		} else {
			if (activityRockResult.getList() == null || activityRockResult.getList().size() == 0) {
				return;
			}
			lotteryAdapter.ClearData();
			lotteryAdapter.AddMoreData(activityRockResult.getList());
			viewHolder.layout_gridview.setAdapter(lotteryAdapter);
			viewHolder.layout_gridview.setOnItemClickListener(this.itemClickListener);

			// 抽奖菜单的truetype值
			MenuInfo m = GetMenuVisible(10);
			String title = m.getTitle();
			viewHolder.tv_new.setText(title);
			viewHolder.layout_tv_more.setTag(R.id.TITLE, title);
			viewHolder.layout_tv_more.setTag(R.id.TYPE, CompanyIndexEnum.Lottery.GetTypeValue());
			viewHolder.layout_tv_more.setOnClickListener(clickListener);
		}
	}
	
	// 资讯
	static class ViewHolderNews {
		ImageView img_information_right;
		ListView layout_listview;
		TextView tv_information;
	}
		
	/**
	 * 设置商家资讯
	 */
	private void SetNewsView(ViewHolderNews viewHolder, CompanyInformationInfo result) {
		// Binds only when the result exists, its Ret is not "-1" and its list is non-empty;
		// otherwise it just logs.
		if (result != null && !result.getRet().equals("-1") && result.getInfolist() != null
				&& result.getInfolist().size() != 0) {
			newsAdapter.ClearData();
			newsAdapter.AddMoreData(result.getInfolist());
			viewHolder.layout_listview.setAdapter(newsAdapter);
			viewHolder.layout_listview.setOnItemClickListener(this.itemClickListener);

			MenuInfo m = GetMenuVisible(CompanyMenuEnum.News);
			String title = m.getTitle();
			viewHolder.tv_information.setText(title);
			// For news, the right-hand image plays the "more" role and carries the TITLE and TYPE
			// tags.
			viewHolder.img_information_right.setTag(R.id.TITLE, title);
			// 资讯
			viewHolder.img_information_right.setTag(R.id.TYPE, CompanyIndexEnum.News.GetTypeValue());
			viewHolder.img_information_right.setOnClickListener(clickListener);
		} else {
			Log.i("getView", "cao资讯为空");
		}
	}
	
	// 单位
	static class ViewHolderUnit {
		GridView layout_gridview;
		TextView layout_tv_more;
		TextView tv_new;
	}
		
	/**
	 * 显示特色单位
	 */
	private void SetUnitView(ViewHolderUnit viewHolder, UnitOrMenberInfos result) {
		// Same gate as news: a non-null result, a Ret other than "-1" and a non-empty list.
		if (result != null && !result.getRet().equals("-1") && result.getList() != null
				&& result.getList().size() != 0) {
			unitAdapter.ClearData();
			unitAdapter.AddMoreData(result.getList());
			viewHolder.layout_gridview.setAdapter(unitAdapter);
			viewHolder.layout_gridview.setOnItemClickListener(this.itemClickListener);

			// The Unit menu title becomes the header; the Unit type value tells the shared
			// listener which list "more" opens.
			MenuInfo m = GetMenuVisible(CompanyMenuEnum.Unit);
			String title = m.getTitle();
			viewHolder.tv_new.setText(title);
			viewHolder.layout_tv_more.setTag(R.id.TYPE, CompanyIndexEnum.Unit.GetTypeValue());
			viewHolder.layout_tv_more.setTag(R.id.TITLE, title);
			viewHolder.layout_tv_more.setOnClickListener(clickListener);
		} else {
			Log.i("getView", "cao单位为空");
		}
	}

	// 成员
	static class ViewHolderMember {
		GridView layout_gridview;
		TextView layout_tv_more;
		TextView tv_new;
	}
		
	/**
	 * 设置特色成员信息
	 */
	private void SetMemberView(ViewHolderMember viewHolder, UnitOrMenberInfos result) {
		// Members use the same gate and the same grid layout as units, with memberAdapter in place
		// of unitAdapter.
		if (result != null && !result.getRet().equals("-1") && result.getList() != null
				&& result.getList().size() != 0) {
			//显示成员
			memberAdapter.ClearData();
			memberAdapter.AddMoreData(result.getList());
			viewHolder.layout_gridview.setAdapter(memberAdapter);
			viewHolder.layout_gridview.setOnItemClickListener(this.itemClickListener);

			// The Member menu title becomes the header, and the Member type value is tagged on
			// "more".
			MenuInfo m = GetMenuVisible(CompanyMenuEnum.Member);
			String title = m.getTitle();
			viewHolder.tv_new.setText(title);
			viewHolder.layout_tv_more.setTag(R.id.TYPE, CompanyIndexEnum.Member.GetTypeValue());
			viewHolder.layout_tv_more.setTag(R.id.TITLE, title);
			viewHolder.layout_tv_more.setOnClickListener(clickListener);
		} else {
			Log.i("getView", "cao成员为空");
		}
	}
	
	// 招聘
	static class ViewHolderJob {
		ListView layout_listview;
		TextView tv_information;
	}
		
	/**
	 * 设置商家招聘
	 */
	private void SetJobView(ViewHolderJob viewHolder, CompanyJobInfo result) {
		// A null result, a Ret of "-1" or an empty recruit list returns without binding.
		if (result == null || result.getRet().equals("-1") || result.getRecruitlist() == null
				|| result.getRecruitlist().size() == 0) {
			Log.i("getView", "cao招聘为空");
			return;
		}
		// The job list is refilled from this result and gets the shared item-click listener like
		// the grid sections.
		jobAdapter.ClearData();
		jobAdapter.AddMoreData(result.getRecruitlist());
		viewHolder.layout_listview.setAdapter(jobAdapter);
		viewHolder.layout_listview.setOnItemClickListener(this.itemClickListener);

		// Only the Job menu title is set; no TITLE or TYPE tag or click listener is attached in
		// this row.
		MenuInfo m = GetMenuVisible(CompanyMenuEnum.Job);
		String title = m.getTitle();
		viewHolder.tv_information.setText(title);
	}
}
