/*
 * Builds the rows of a home-screen list from keyed sections. Each key is added with its data, and
 * the keys are kept sorted so that their two-digit prefixes set the row order. Each key maps to a
 * fixed view type. getView inflates or reuses one of three row forms for that type and fills it:
 * the ad carousel with its search bar and menu grid, a product grid for one category, or the brand
 * grid. Ads and brands go through adapters this object owns, which are refilled only when empty or
 * bound to a new row view, while each category row builds its own adapter. Taps reach two shared
 * listeners, which read tags off the tapped view and either open screens or switch fragments
 * through the hosting activity.
 */
package com.zq.android_framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.IndexEnum;
import com.zq.android_framework.fragment.company.AllTypeFragment_ST;
import com.zq.android_framework.fragment.company.BrandFragment;
import com.zq.android_framework.model.AdInfo;
import com.zq.android_framework.model.ETNewsDetail;
import com.zq.android_framework.model.JobDetail;
import com.zq.android_framework.model.MenuProducts;
import com.zq.android_framework.model.RecomDetail;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.ActivityRockInfo;
import com.zq.android_framework.model.company.CompanyDetail;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.ui.LayoutEnum;
import com.zq.common.ui.UIHelper;
import com.zq.controls.viewflow.RectFlowIndicator;
import com.zq.controls.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter_SG extends BaseAdapter {
	private static final String TAG = HomeAdapter_SG.class.getSimpleName();
	/**
	 * View type numbers are static, so all instances share them. Each starts at -1 and is set the
	 * first time its key is added, to the key's two-digit prefix less one.
	 */
	public static int VALUE_SCREEN = -1;
	/**
	 * Keys sort as plain strings, so the zero-padded prefix sets the row order: "01_..." sorts
	 * before "02_...", and "09_..." sorts before "10_...".
	 */
	public static String KEY_SCREEN = "01_KEY_SCREEN";//轮播广告
	public static int VALUE_CLOTHES = -1;
	public static String KEY_CLOTHJES = "02_KEY_CLOTHES";//服装服饰
	public static int VALUE_FOOD = -1;
	public static String KEY_FOOD = "03_KEY_FOOD";//餐饮美食
	public static int VALUE_ROOM = -1;
	public static String KEY_ROOM = "04_KEY_ROOM";//房产家居
	public static int VALUE_TOUR = -1;
	public static String KEY_TOUR = "05_KEY_TOUR";//旅游
	public static int VALUE_CAR = -1;
	public static String KEY_CAR = "06_KEY_CAR";//汽车
	public static int VALUE_SHUMA = -1;
	public static String KEY_SHUMA = "07_KEY_SHUMA";//数码
	public static int VALUE_MOTHER = -1;
	public static String KEY_MOTHER = "08_KEY_MOTHER";//母婴
	public static int VALUE_HAIR = -1;
	public static String KEY_HAIR = "09_KEY_HAIR";//美发
	public static int VALUE_COMPANY = -1;
	public static String KEY_COMPANY = "10_KEY_COMPANY";//品牌推荐
	/**
	 * Holds the prefix of the last key typed, one above that key's view type. Only setItemViewType
	 * writes it, apart from the reset to 0 in ClearData.
	 */
	private int viewType = 0;
	private LayoutInflater mInflater;
	/**
	 * Section data by key. Values are cast in getView to a List of AdInfo, a MenuProducts or a
	 * List of CompanyDetail, depending on the key.
	 */
	private Map<String, Object> dataMap;
	/**
	 * Same keys as dataMap, kept sorted, so list position i shows the section with the i-th lowest
	 * prefix present.
	 */
	private List<String> keyList;
	private Context context;
	/**
	 * Adapters shared by every row view this object builds. They keep their data until ClearData
	 * runs.
	 */
	private ImageAdapter viewflowAdapter;
	private RecomDetailAdapter recomDetailAdapter;
	private BrandAdapter brandAdapter;
	
	public HomeAdapter_SG(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		dataMap = new HashMap<String, Object>();
		keyList = new ArrayList<String>();
		viewflowAdapter = new ImageAdapter(this.context);
		recomDetailAdapter = new RecomDetailAdapter(this.context);
		brandAdapter = new BrandAdapter(this.context);
	}
	
	/**
	 * Resets the counter and the child adapters. The static VALUE_* fields keep their numbers,
	 * which each key gets again when it is added again.
	 */
	public void ClearData() {
		dataMap.clear();
		keyList.clear();
		viewType = 0;
		if (viewflowAdapter != null) {//清除轮播广告数据
			viewflowAdapter.ClearData();
		}
		if (recomDetailAdapter != null) {//清除商品数据
			recomDetailAdapter.Clear();
		}
		if (brandAdapter != null) {//清除公司数据
			brandAdapter.Clear();
		}
	}
	
	public void AddData(String key, Object obj) {
		System.out.println("参数 KEY：" + key);
		// A new key is appended and the list is re-sorted, so later positions shift. With "01_..."
		// and "10_..." present, adding "03_..." places it at position 1 and moves the company key
		// to 2.
		if (!keyList.contains(key)) {
			keyList.add(key);
			Collections.sort(keyList);
			setItemViewType(key);
		}
		
		// Re-adding a known key only swaps its data object. Its position and view type stay the
		// same.
		if (dataMap.containsKey(key)) {
			dataMap.remove(key);
		}
		dataMap.put(key, obj);
	}
	
	/**
	 * Each key's number is fixed by its prefix, whatever order the keys arrive in and whichever are
	 * missing, so a recycled row always comes back to the branch that inflated it. An unknown key
	 * returns -1. With ten known keys the highest number is 9.
	 */
	private int setItemViewType(String key){
		int typeView = -1;
		// Example "03_KEY_FOOD": parseInt("03") is 3, so viewType becomes 2. The food branch
		// stores 2 in VALUE_FOOD and returns it, leaving viewType at 3. Non-digit first characters
		// make parseInt throw NumberFormatException, and a key shorter than two characters makes
		// substring throw.
		viewType = Integer.parseInt(key.substring(0, 2)) - 1;
		if (key.equals(KEY_SCREEN)) {//轮播广告
			typeView = viewType++;
			VALUE_SCREEN = typeView;
		}else if (key.equals(KEY_CLOTHJES)) {//服装服饰
			typeView = viewType++;
			VALUE_CLOTHES = typeView;
		}else if (key.equals(KEY_FOOD)) {//餐饮美食
			typeView = viewType++;
			VALUE_FOOD = typeView;
		}else if (key.equals(KEY_ROOM)) {//房产家居
			typeView = viewType++;
			VALUE_ROOM = typeView;
		}else if (key.equals(KEY_TOUR)) {//旅游
			typeView = viewType++;
			VALUE_TOUR = typeView;
		}else if (key.equals(KEY_CAR)) {//汽车
			typeView = viewType++;
			VALUE_CAR = typeView;
		}else if (key.equals(KEY_SHUMA)) {//数码
			typeView = viewType++;
			VALUE_SHUMA = typeView;
		}else if (key.equals(KEY_MOTHER)) {//母婴
			typeView = viewType++;
			VALUE_MOTHER = typeView;
		}else if (key.equals(KEY_HAIR)) {//美发
			typeView = viewType++;
			VALUE_HAIR = typeView;
		}else if (key.equals(KEY_COMPANY)) {//品牌推荐
			typeView = viewType++;
			VALUE_COMPANY = typeView;
		}
		return typeView;
	}

	@Override
	public int getCount() {
		// Matches keyList's size because AddData adds each new key to both collections and
		// ClearData empties both.
		return dataMap.size();
	}

	@Override
	public Object getItem(int position) {
		// Position indexes the sorted key list, so position 0 is the lowest prefix present, which
		// is the carousel only if KEY_SCREEN was added.
		return dataMap.get(keyList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private void SetViewFlow(View convertView,ViewHolderScreen holder, List<AdInfo> list){
		// The child adapters keep their data until ClearData. When the recycled row is rebound,
		// the non-empty adapter skips this block, so ads and menu listeners are set only once per
		// row view; a newly inflated row gets them again.
		if (list!=null&&list.size() != 0&&(viewflowAdapter.getCount()<=0||holder.viewFlow.getAdapter()!=viewflowAdapter)) {//避免重复加载
			// Emptying first means ads from an earlier list are replaced rather than appended when
			// a new row view is bound.
			viewflowAdapter.ClearData();
			viewflowAdapter.AddMoreData(list);
			
			//重新设置bufferSize
			holder.viewFlow.setAdapter(viewflowAdapter);
			// The side buffer is set to the ad count.
			holder.viewFlow.setmSideBuffer(list.size());
			if (list.size()>=1) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
				android.view.ViewGroup.LayoutParams para = holder.viewFlow.getLayoutParams();
				// Integer division happens before Math.round, so a 1080 px wide screen gives 360
				// and a 1081 px screen also gives 360. The context must be an Activity, or the
				// cast above throws ClassCastException.
				para.height = (int) Math.round((dm.widthPixels)/3);//高度为屏幕宽度的1/3
				// With a single ad there is no indicator and no auto-scroll timer. The banner is
				// only resized.
				if (list.size()>1) {
					holder.viewflowindic.setVisibility(View.VISIBLE);
					holder.viewFlow.setFlowIndicator(holder.viewflowindic);
					// The carousel advances every 5000 ms, starting from the first ad.
					holder.viewFlow.setTimeSpan(5000);//设置自动切换图片时间
					holder.viewFlow.setSelection(0);
					holder.viewFlow.startAutoFlowTimer();//设置自动轮播
				}
			}
			holder.layout_search.setOnClickListener(clickListener);
			
			holder.layout_type_gridview.setSelector(R.color.transparent);//设置无点击效果
			// A fresh IndexMenuAdapter is built each time this block runs. Its item taps go to
			// itemClickListener like the other grids.
			holder.layout_type_gridview.setAdapter(new IndexMenuAdapter(this.context));
			holder.layout_type_gridview.setOnItemClickListener(itemClickListener);;
		}
		
	}

	/**
	 * 设置商品视图
	 */
	private void SetProductView(View convertView,ViewHolderProduct holder, List<RecomDetail> list){
		// Uses the shared recomDetailAdapter and fills it only while it is empty. A second list is
		// ignored until ClearData empties it.
		if (list!=null&&list.size() != 0&&recomDetailAdapter.getCount()<=0) {//避免重复加载
			recomDetailAdapter.AddMoreData(list);
			
			holder.layout_gridview.setSelector(R.color.transparent);//设置无点击效果
			holder.layout_gridview.setAdapter(recomDetailAdapter);
			holder.layout_gridview.setOnItemClickListener(itemClickListener);
		}
	}
	
	private void SetProductAndTextView(View convertView,ViewHolderProductAndText holder,MenuProducts item){
		// Each menu row builds its own MenuProductAdapter, so the guard checks the products the
		// GridView was last built from rather than an adapter count.
		if (item!=null&&item.getProducts() != null&&item.getProducts().size() != 0&&holder.layout_gridview.getTag()!=item) {//避免重复加载
			holder.layout_gridview.setTag(item);
			holder.layout_gridview.setSelector(R.color.transparent);//设置无点击效果
			holder.layout_gridview.setAdapter(new MenuProductAdapter(this.context, item));
			holder.layout_gridview.setOnItemClickListener(itemClickListener);
			
			// The line is shown only when products are bound. A row whose MenuProducts is null or
			// has no products keeps the visibility from its layout or its recycled view.
			holder.tv_line.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置公司视图
	 */
	private void SetCompanyView(View convertView,ViewHolderProduct holder, List<CompanyDetail> list){
		// The brand grid is filled once from the shared brandAdapter and stays as is until
		// ClearData empties it; a newly inflated row is bound to it again.
		if (list!=null&&list.size() != 0&&(brandAdapter.getCount()<=0||holder.layout_gridview.getAdapter()!=brandAdapter)) {//避免重复加载
			// Cleared before adding, so binding a new row view doesn't append the brands a second
			// time.
			brandAdapter.Clear();
			brandAdapter.AddMoreData(list);
			holder.layout_gridview.setSelector(R.color.transparent);//设置无点击效果item
			holder.layout_gridview.setAdapter(brandAdapter);//构造品牌绑定适配器
			holder.layout_gridview.setOnItemClickListener(itemClickListener);//设置点击响应事件
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderScreen holderScreen = null;//轮播广告
		ViewHolderProductAndText holderProductAndText = null;
		ViewHolderProduct holderProduct = null;
		// The type picks both the layout to inflate and the bind step below. Because each key's
		// type is fixed, a recycled view always arrives with the holder class its branch expects.
		int homeEnum = getItemViewType(position);
		Log.i(TAG, "pos=" + position+ "home-item=" + homeEnum);
		if (convertView == null) {
			// Three holder classes serve the known types. Category and company rows inflate the
			// same index_product_layout but keep different holders in the tag.
			if (homeEnum == VALUE_SCREEN) {
				holderScreen = new ViewHolderScreen();
				convertView = mInflater.inflate(R.layout.index_screen_layout, parent, false);
				holderScreen.viewflowindic = (RectFlowIndicator) convertView.findViewById(R.id.viewflowindic);
				holderScreen.viewFlow = (ViewFlow) convertView.findViewById(R.id.viewflow);
				holderScreen.layout_search = (RelativeLayout) convertView.findViewById(R.id.layout_search);
				holderScreen.layout_type_gridview = (GridView) convertView.findViewById(R.id.layout_type_gridview);
				
				int defaultColor = context.getResources().getColor(R.color.cor16);
				int selectedColor = context.getResources().getColor(R.color.cor15);
				// The indicator is drawn with radius 1 for both states and a background radius of
				// twice normal_width_2 in pixels.
				int radius = 1, roundBackgroundRadius = context.getResources().getDimensionPixelSize(R.dimen.normal_width_2) * 2;
				holderScreen.viewflowindic.SetSeparationAndRadius(0, roundBackgroundRadius);
				holderScreen.viewflowindic.initColors(defaultColor, selectedColor, radius, radius);
				UIHelper.SetLayoutParams(context, holderScreen.layout_search, LayoutEnum.Height, 640);
				convertView.setTag(holderScreen);
			}else
				if (homeEnum == VALUE_CLOTHES||
						homeEnum == VALUE_FOOD||
						homeEnum == VALUE_ROOM||
						homeEnum == VALUE_TOUR||
						homeEnum == VALUE_CAR||
						homeEnum == VALUE_SHUMA||
						homeEnum == VALUE_MOTHER||
						homeEnum == VALUE_HAIR) {
				
				holderProductAndText = new ViewHolderProductAndText();
				convertView = mInflater.inflate(R.layout.index_product_layout, parent, false);
				holderProductAndText.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
				holderProductAndText.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
				
				convertView.setTag(holderProductAndText);
			}else
				if (homeEnum == VALUE_COMPANY){
					Log.v("++", "in++++++++");
				holderProduct = new ViewHolderProduct();
				convertView = mInflater.inflate(R.layout.index_product_layout, parent, false);
				holderProduct.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
				holderProduct.layout_tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holderProduct.layout_tv_more = (TextView) convertView.findViewById(R.id.layout_tv_more);
				holderProduct.layout_tip = (RelativeLayout) convertView.findViewById(R.id.layout_tip);
				// The company row's header bar is white, titled with a fixed text, and its "more"
				// label is hidden. Tapping the bar switches to BrandFragment through
				// clickListener.
				holderProduct.layout_tip.setBackgroundColor(Color.WHITE);
				holderProduct.layout_tip.setOnClickListener(clickListener);
				holderProduct.layout_tv_title.setText("品牌");
				holderProduct.layout_tip.setVisibility(View.VISIBLE);
				holderProduct.layout_tv_more.setVisibility(View.GONE);
				holderProduct.layout_tip.setOnClickListener(clickListener);
				convertView.setTag(holderProduct);
			}
			
		}else{
			// Reused views already hold the holder made when they were inflated, so only the tag
			// is read back.
			if (homeEnum == VALUE_SCREEN) {
				holderScreen = (ViewHolderScreen) convertView.getTag();
			}else
				if (homeEnum == VALUE_CLOTHES||
				homeEnum == VALUE_FOOD||
				homeEnum == VALUE_ROOM||
				homeEnum == VALUE_TOUR||
				homeEnum == VALUE_CAR||
				homeEnum == VALUE_SHUMA||
				homeEnum == VALUE_MOTHER||
				homeEnum == VALUE_HAIR) {
				holderProductAndText = (ViewHolderProductAndText) convertView.getTag();
			}else
				if (homeEnum == VALUE_COMPANY) {
					Log.v("++", "in++++++++");
				holderProduct = (ViewHolderProduct) convertView.getTag();
			}
		}
		
		//数据填充
		if (homeEnum == VALUE_SCREEN) {//轮播广告
			// Unchecked cast: the value under KEY_SCREEN must be a List of AdInfo, or this throws
			// ClassCastException.
			List<AdInfo> List = (List<AdInfo>) dataMap.get(KEY_SCREEN);
			Log.i(TAG, "Screen");
			SetViewFlow(convertView, holderScreen, List);
		}else
			if (homeEnum == VALUE_CLOTHES) {//服装服饰  
			// The eight category keys each follow the same path: their value must be a
			// MenuProducts, bound by SetProductAndTextView.
			MenuProducts menuProducts = (MenuProducts) dataMap.get(KEY_CLOTHJES);
			SetProductAndTextView(convertView, holderProductAndText, menuProducts);
		}else
			if (homeEnum == VALUE_FOOD) {//餐饮美食  
			MenuProducts menuProducts = (MenuProducts) dataMap.get(KEY_FOOD);
			SetProductAndTextView(convertView, holderProductAndText, menuProducts);
		}else
			if (homeEnum == VALUE_ROOM) {//房产家居  
			MenuProducts menuProducts = (MenuProducts) dataMap.get(KEY_ROOM);
			SetProductAndTextView(convertView, holderProductAndText, menuProducts);
		}else
			if (homeEnum == VALUE_TOUR) {//旅游  
			MenuProducts menuProducts = (MenuProducts) dataMap.get(KEY_TOUR);
			SetProductAndTextView(convertView, holderProductAndText, menuProducts);
		}
		else
			if (homeEnum == VALUE_CAR) {//汽车  
			MenuProducts menuProducts = (MenuProducts) dataMap.get(KEY_CAR);
			SetProductAndTextView(convertView, holderProductAndText, menuProducts);
		}
		else
			if (homeEnum == VALUE_SHUMA) {//数码  
			MenuProducts menuProducts = (MenuProducts) dataMap.get(KEY_SHUMA);
			SetProductAndTextView(convertView, holderProductAndText, menuProducts);
		}
		else
			if (homeEnum == VALUE_MOTHER) {//母婴
			MenuProducts menuProducts = (MenuProducts) dataMap.get(KEY_MOTHER);
			SetProductAndTextView(convertView, holderProductAndText, menuProducts);
		}
		else
			if (homeEnum == VALUE_HAIR) {//美发  
			MenuProducts menuProducts = (MenuProducts) dataMap.get(KEY_HAIR);
			SetProductAndTextView(convertView, holderProductAndText, menuProducts);
		}
		else
			if (homeEnum == VALUE_COMPANY) {
			Log.v("++", "in*****************");
			// The value under KEY_COMPANY must be a List of CompanyDetail.
			List<CompanyDetail> list = (List<CompanyDetail>) dataMap.get(KEY_COMPANY);
			SetCompanyView(convertView, holderProduct, list);
		}
		// When the type matches no branch, convertView is returned exactly as passed in.
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		// Reserves 20 type slots. The ten known keys use 0 to 9, so every type from
		// setItemViewType falls within range.
		return 20;
	}

	@Override
	public int getItemViewType(int position) {
		Log.i(TAG, "getItemViewType=" + position);
		int valueViewType = -1;
		// A position past the key list, or an unknown key, gives -1. That is
		// AdapterView.ITEM_VIEW_TYPE_IGNORE, so such rows are not recycled.
		if (position < keyList.size()) {
			String key = keyList.get(position);
			if (key.equals(KEY_SCREEN)) {//轮播广告
				valueViewType = VALUE_SCREEN;
			}
			else
			if (key.equals(KEY_CLOTHJES)) {//服装服饰
				valueViewType = VALUE_CLOTHES;
			}else
				if (key.equals(KEY_FOOD)) {//餐饮美食
				valueViewType = VALUE_FOOD;
			}else
				if (key.equals(KEY_ROOM)) {//房产家居
				valueViewType = VALUE_ROOM;
			}else
				if (key.equals(KEY_TOUR)) {//旅游
				valueViewType = VALUE_TOUR;
			}else
				if (key.equals(KEY_CAR)) {//汽车
				valueViewType = VALUE_CAR;
			}else
				if (key.equals(KEY_SHUMA)) {//数码
				valueViewType = VALUE_SHUMA;
			}else
				if (key.equals(KEY_MOTHER)) {//母婴
				valueViewType = VALUE_MOTHER;
			}else
				if (key.equals(KEY_HAIR)) {//美发
				valueViewType = VALUE_HAIR;
			}else
				if (key.equals(KEY_COMPANY)) {//品牌推荐
				valueViewType = VALUE_COMPANY;
			}
		}
		return valueViewType;
	}
	
	/**
	 * Views found once at inflation for the carousel row and kept in the row's tag.
	 */
	private class ViewHolderScreen {//轮播广告
		ViewFlow viewFlow;
		RectFlowIndicator viewflowindic;
		RelativeLayout layout_search;//搜索
		GridView layout_type_gridview;
	}
	
	/**
	 * Views of a category row. The GridView's tag also records which MenuProducts it was last
	 * built from.
	 */
	private class ViewHolderProductAndText {
		GridView layout_gridview;
		TextView tv_line;
	}
	
	/**
	 * Views of the company row: the brand grid and its header bar.
	 */
	private class ViewHolderProduct {
		GridView layout_gridview;
		TextView layout_tv_title;
		TextView layout_tv_more;//更多
		RelativeLayout layout_tip;
		
	}
	
	/**
	 * Shared by the search bar and the company header. The context must be an STMainActivity for
	 * the fragment switches, and an Activity for the notice branch.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.layout_notice) {//最新公告
				// A notice view must carry an ETNewsDetail under the OBJ tag. Its news id and firm
				// id open the detail screen.
				ETNewsDetail entity = (ETNewsDetail) v.getTag(R.id.OBJ);
				IntentUtil.ShowCompanyNewDetail((Activity)context, entity.getNewid(),entity.getFirmid());
			} 
			else if (v.getId() == R.id.layout_search) {//搜索
				((STMainActivity)context).SwitchFragment(new AllTypeFragment_ST());
			}else if (v.getId() == R.id.layout_tip) {//品牌 专区标题栏
				((STMainActivity)context).SwitchFragment(new BrandFragment());
			}else
			if (v.getId() == R.id.layout_tv_more) {
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@SuppressWarnings("unused")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped item's TYPE_ID tag picks the branch, with 0 passed as the default. Each
			// branch then reads its own tags from that same item view.
			int typeId = StringUtils.SafeInt(view.getTag(R.id.TYPE_ID), 0);
			if (typeId == IndexEnum.Job.GetTypeValue()) {
				JobDetail entity = (JobDetail) view.getTag(R.id.OBJ);
				IntentUtil.ShowIndexWebView((Activity)context, entity.getUrl(), entity.getFirmname());
			}
			
			else if (typeId == IndexEnum.Preferent.GetTypeValue()) {
				// Coupon items pass their company and coupon ids to the preferent-detail page,
				// both read from tags as strings.
				IntentUtil.ShowCompanyActivity((Activity)context, StringUtils.SafeString(view.getTag(R.id.COMPANY_ID)), StringUtils.SafeString(view.getTag(R.id.PREFERENT_ID)), CompanyActivityEnum.PreferentDetail);//优惠券详细
			}
			else if (typeId == IndexEnum.Brand.GetTypeValue()) {
				CompanyDetail entity = (CompanyDetail) view.getTag(R.id.OBJ);
				// A brand whose firm id is "0" opens the full brand list. Any other brand opens
				// that company's page.
				if (entity.getFirmid().equals("0")) {
					((STMainActivity)context).SwitchFragment(new BrandFragment());
				}else {//跳转公司页面
					IntentUtil.ShowCompanyActivity((Activity)context, entity.getFirmid(), null, CompanyActivityEnum.CompanyIndex);
				}
			}
			else if (typeId == IndexEnum.Activity.GetTypeValue()) {//首页活动摇啊摇跳转
				// Activity items keep their ActivityRockInfo in the view's untagged slot, not
				// under OBJ. The user from ConfigHelper is passed along with it.
				ActivityRockInfo activityRockInfo = (ActivityRockInfo) view.getTag();
				User user = ConfigHelper.GetUserInfo(context);
				IntentUtil.ShowActivityRock((Activity)context, activityRockInfo,user);
			}
			else if (typeId == IndexEnum.Menu.GetTypeValue()) {
				// Menu items keep the product type id in the untagged slot and the title under
				// TITLE.
				int ptypeid = StringUtils.SafeInt(view.getTag(),0);
				String title = StringUtils.SafeString(view.getTag(R.id.TITLE));
				Log.i("IndexEnum.Menu", "title="+ title);
				IntentUtil.ShowIndexProducts((Activity) context, ptypeid, title);
			}
			else if (typeId == IndexEnum.New.GetTypeValue()) {
				// Both tags are read with toString, so both COMPANY_ID and PRODUCT_ID must be set
				// on new-product items, unlike the coupon branch, which goes through SafeString.
				IntentUtil.ShowCompanyActivity((Activity)context, view.getTag(R.id.COMPANY_ID).toString(), view.getTag(R.id.PRODUCT_ID).toString(), CompanyActivityEnum.ProductDetail);
			}
		}
	};
}
