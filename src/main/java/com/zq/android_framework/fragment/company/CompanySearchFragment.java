/*
 * Searches one company's content by keyword and type and shows the results page by page in a
 * pull-to-refresh grid. The keyword comes from the search box when Enter is pressed or, on a URL
 * jump, from the fragment arguments; either path fills searchKey and searchType and starts a
 * SearchTask. The task requests a page of 10 from the ZQFactory index service on a background
 * thread, and onPostExecute then picks the adapter for the mapped type, sets the grid layout and
 * appends the rows. Pull-down restarts from page 1, scrolling to the end asks for the next page,
 * and tapping a result row opens a detail screen chosen by the same mapped type.
 * InitControlsAndBind must run before InitDownPopupWindow and any search, since both use the views
 * and adapters it creates.
 */
package com.zq.android_framework.fragment.company;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.company.SearchJobAdapter;
import com.zq.android_framework.adapter.company.SearchNewsAdapter;
import com.zq.android_framework.adapter.company.SearchPreferentAdapter;
import com.zq.android_framework.adapter.company.SearchProductAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.ETTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyJumpParameter;
import com.zq.android_framework.model.company.JobsInfo;
import com.zq.android_framework.model.company.NewsInfo;
import com.zq.android_framework.model.company.PreferentDetail;
import com.zq.android_framework.model.company.ProductInfo;
import com.zq.android_framework.model.company.SearchInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.DownPopupWindow;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CompanySearchFragment extends Fragment  implements OnItemClickListener {
	/**
	 * Type picked in the dropdown, counted from 1: setSelectDownText stores the index plus one, so
	 * the first entry gives 1 and the second gives 2.
	 */
	int TypeID=1;
	/**
	 * The trueType whose layout ClearGridView last applied; starting at 0 makes the first result
	 * always clear the other adapters.
	 */
	int beforeTypeID=0;
	
	/**
	 * Type fixed when a search starts; paging and pull-down reuse it, so changing the dropdown has
	 * no effect until the next search is submitted.
	 */
	int searchType=1;
	/**
	 * Keyword of the last started search, reused by pull-down refresh and by paging.
	 */
	String searchKey="";
	/**
	 * Page number sent with each request, starting at 1; InitVariable and autoSearch reset it to 1
	 * and pull-up increments it.
	 */
	int page=1;
	
	/**
	 * Row count of the last page appended; pull-up asks for another page only when this is at
	 * least the page size of 10.
	 */
	int preLoadSize=0;
	int nowLoadSize=0;
	
	/**
	 * True until the first result of a search is appended; that result clears its adapter and
	 * binds it to the grid, and later pages only notify.
	 */
	boolean firstAsynFlag=true;
	boolean searchFlag=false;
	
	/**
	 * Type value actually sent to the server, derived from searchType in doInBackground and read
	 * on the UI thread to choose the adapter, the layout and the detail screen.
	 */
	int trueType=1;

	MyApplication application;
	MyProgressDialog dialog;
	
	PullToRefreshGridView layout_pull_refresh_view;
	GridView gridview;
	RelativeLayout layout_choice;
	RelativeLayout empty_data_layout;
	TextView layout_tv_title,layout_tv_notdata;
	EditText layout_et_search;
	ImageButton btn_clear;
	
	SearchProductAdapter productAdapter;
	SearchPreferentAdapter preferentAdapter;
	SearchNewsAdapter newsAdapter;
	SearchJobAdapter jobAdapter;
	SearchTask st;
	private boolean isUrlJump=false;//是否是url跳转

	
	/**
	 * Shared click handler for the back button, the type chooser, the search box, the clear button
	 * and the btn_get views, since SearchPreferentAdapter is also given this listener.
	 */
	private OnClickListener clickListener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			int id=v.getId();
			if(id==R.id.btn_get){//领取优惠
				Toast.ToastMessage(getActivity(), "立即领取");
			}else if(id==R.id.layout_btn_back){
				DoBack();//返回键
			}else if(id==R.id.layout_choice){//类型选择按钮点击操作
				downPopupWindow.popupWindwShowing();
			}else if(id==R.id.layout_et_search){//搜索输入框点击操作
				searchFlag=false;
			}else if(id==R.id.btn_clear){//清除按钮点击事件
				layout_et_search.setText("");
			}
		}
	};
	
	
	private TextWatcher textWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Empty text hides the clear button; when no adapter holds rows either, pull-down is
			// turned off so it cannot run on an empty screen.
			if(s.length()>0){
				btn_clear.setVisibility(View.VISIBLE);
			}else{
				btn_clear.setVisibility(View.GONE);
				if(productAdapter.getCount()<=0&&preferentAdapter.getCount()<=0&&newsAdapter.getCount()<=0&&jobAdapter.getCount()<=0){
					layout_pull_refresh_view.setPullRefreshEnabled(false);
				}
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {		
		}
		
		@Override
		public void afterTextChanged(Editable s) {	
		}
	};
	
	
	//上拉下拉监听事件
	OnRefreshListener<GridView> listener=new OnRefreshListener<GridView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {// 下拉刷新
			// Pull-down reruns the last search from page 1: InitVariable clears every adapter and
			// resets paging, while searchKey and searchType stay as they were.
			if (AppUtil.CheckNetworkState(getActivity())) {
				InitVariable();
				st=new SearchTask();
				st.execute();
			}
		}	
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {// 上拉加载更多
			if (AppUtil.CheckNetworkState(getActivity())) {
				// A full page of 10 means more rows may exist: 10 rows on page 1 requests page 2,
				// while 7 rows marks the end of data and closes both refresh indicators.
				if(preLoadSize>=10){
					page++;
					st=new SearchTask();
					st.execute();
				}else{
					layout_pull_refresh_view.setHasMoreData(false);
					layout_pull_refresh_view.onPullDownRefreshComplete();
					layout_pull_refresh_view.onPullUpRefreshComplete();
				}
			}	
		}
	};
	
	/************************************************************类型选择按钮信息设置开始*************************************/
	private DownPopupWindow downPopupWindow;
	/**
	 * Dropdown labels; each label's index plus one becomes TypeID.
	 */
	private ArrayList<String> datas=new ArrayList<String>();
		
	//下拉框点击事件处理
	private OnItemClickListener  itemClickListener=new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {		
			// After the popup closes and the Enter guard is re-armed, the 200 ms delayed message
			// lets ehandler focus the search box and raise the keyboard.
			downPopupWindow.dismiss();
			setSelectDownText(position);
			searchFlag=false;
			
			ehandler.sendEmptyMessageDelayed(0, 200);
		}
	};
	
	/**
	 * The message code is not checked, so message 0 from the dropdown and message 1 from onResume
	 * do the same thing: focus the search box, set the search IME action and show the soft
	 * keyboard.
	 */
	Handler ehandler=new Handler(){
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			layout_et_search.setFocusable(true);
			layout_et_search.setOnClickListener(clickListener);
			layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			layout_et_search.requestFocus();
			
			InputMethodManager imm=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(layout_et_search, 2);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates the layout; the views are looked up later in InitControlsAndBind through
		// getView.
		return inflater.inflate(R.layout.company_search_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitControlsAndBind();
		InitDownPopupWindow();//设置类型选择按钮的数据
		// Search starts right away only when the arguments mark this as a URL jump. It runs after
		// the dropdown is set, so the type and title of the link stay shown.
		if(isUrlJump){
			autoSearch();
		}
	}
	
	/************************************************************类型选择按钮信息设置结束*************************************/
	
		
	//变量初始化
	private void InitVariable(){
		// Returns paging to its starting state and empties all four adapters, so the next result
		// is handled as a first load.
		page=1;
		preLoadSize=0;
		nowLoadSize=0;
		firstAsynFlag=true;
		ClearAdapter();
	}
	
	//清除适配器
	private void ClearAdapter(){
		if(productAdapter!=null)productAdapter.ClearData();
		if(preferentAdapter!=null)preferentAdapter.ClearData();
		if(newsAdapter!=null)newsAdapter.ClearData();
		if(jobAdapter!=null)jobAdapter.ClearData();
	}
	
	String companyID;
	private void InitControlsAndBind() {
		Bundle bundle=this.getArguments();
		if(bundle != null){
			companyID= bundle.getString("STproductcompany2014");
		}
		
		getView().findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
		dialog = new MyProgressDialog(getActivity(),getResources().getString(R.string.str_loading));

		// Called while the adapters are still null; ClearAdapter's null checks make this a reset
		// of the paging fields only.
		InitVariable();
		productAdapter = new SearchProductAdapter(getActivity());
		preferentAdapter = new SearchPreferentAdapter(getActivity(),clickListener);
		newsAdapter = new SearchNewsAdapter(getActivity());
		jobAdapter = new SearchJobAdapter(getActivity());
		
		layout_pull_refresh_view=(PullToRefreshGridView) getView().findViewById(R.id.layout_pull_refresh_view);
		layout_pull_refresh_view.setOnRefreshListener(listener);
		// Paging is driven by scroll-to-end loading rather than a pull-up gesture, and pull-down
		// stays off until a search returns rows.
		layout_pull_refresh_view.setPullLoadEnabled(false);
		layout_pull_refresh_view.setScrollLoadEnabled(true);
		layout_pull_refresh_view.setPullRefreshEnabled(false);
		
		gridview=layout_pull_refresh_view.getRefreshableView();
		// Two columns match the product layout of SetGridView mode 1; each arriving result sets
		// the layout for its own type.
		gridview.setNumColumns(2);
		gridview.setVerticalScrollBarEnabled(false);
		gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridview.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		gridview.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		gridview.setPadding(ScreenUtils.dip2px(getActivity(), 12), ScreenUtils.dip2px(getActivity(), 12), ScreenUtils.dip2px(getActivity(), 12), ScreenUtils.dip2px(getActivity(), 12));
		gridview.setSelector(R.color.transparent);//去黑色默认背景
		
		layout_choice=(RelativeLayout) getView().findViewById(R.id.layout_choice);
		layout_tv_title=(TextView) getView().findViewById(R.id.layout_tv_title);
		layout_et_search=(EditText) getView().findViewById(R.id.layout_et_search);
		empty_data_layout=(RelativeLayout) getView().findViewById(R.id.my_empty_layout);
		layout_tv_notdata=(TextView) getView().findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		layout_et_search.setOnClickListener(clickListener);
		btn_clear=(ImageButton) getView().findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(clickListener);
		layout_et_search.addTextChangedListener(textWatcher);
		layout_et_search.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The key listener does not check the key action, so one Enter press can arrive
				// more than once. searchFlag allows a single search until the user clicks the
				// search box or picks a type again.
				if(keyCode==KeyEvent.KEYCODE_ENTER&&!searchFlag){
					searchFlag=true;
					SearchContent();
				}
				return false;
			}
		});
		
		getView().findViewById(R.id.layout_btn_more).setOnClickListener(clickListener);
		layout_choice.setOnClickListener(clickListener);
		
		//判断是否是url跳转进来的
		if(bundle!=null&&bundle.containsKey("sturljumpkey2014")){
			// isUrlJump is read here, so onActivityCreated can test it only because
			// InitControlsAndBind runs first.
			isUrlJump=bundle.getBoolean("sturljumpkey2014",false);
		}	

	}

	@Override
	public void onResume() {
		// Without a URL jump and with an empty grid, the keyboard is raised after 200 ms so the
		// user can type at once; URL jumps skip this and search right away instead.
		if(!isUrlJump){
			//gridview没有数据时，延时聚焦搜索框并弹出输入法
			if(gridview!=null&&gridview.getCount()<=0){
				ehandler.sendEmptyMessageDelayed(1, 200);
			}
		}
		super.onResume();
	}
	
	
	//设置布局的显示长列
	private void SetGridView(int mode){
		// Mode 1 is the two-column product grid, mode 2 the single-column news list on the cor2
		// background, mode 3 the single-column white list used for offers and jobs.
		if(mode==1){
			gridview.setNumColumns(2);
			gridview.setBackgroundColor(getResources().getColor(R.color.white));
		}else if(mode==2){
			gridview.setNumColumns(1);
			gridview.setBackgroundColor(getResources().getColor(R.color.cor2));
			gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置透明的选择器
		}else if(mode==3){
			gridview.setNumColumns(1);
			gridview.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}
	
	//清除页面数据
	private void ClearAdapter(int ID){
		//清除非当前类型的适配器数据
		if(ID!=ETTypeEnum.Product.GetTypeValue()&&productAdapter!=null&&productAdapter.getCount()>0){
			productAdapter.ClearData();
			productAdapter.notifyDataSetChanged();
		}
		
		if(ID!=ETTypeEnum.Preferent.GetTypeValue()&&preferentAdapter!=null&&preferentAdapter.getCount()>0){
			preferentAdapter.ClearData();
			preferentAdapter.notifyDataSetChanged();
		}
		
		if(ID!=ETTypeEnum.News.GetTypeValue()&&newsAdapter!=null&&newsAdapter.getCount()>0){
			newsAdapter.ClearData();
			newsAdapter.notifyDataSetChanged();
		}
		
		if(ID!=ETTypeEnum.Jobs.GetTypeValue()&&jobAdapter!=null&&jobAdapter.getCount()>0){
			jobAdapter.ClearData();
			jobAdapter.notifyDataSetChanged();
		}
	}
	
	//清除布局
	private void ClearGridView(int mode){
		//判断如果和上次展示内容不同，则清除其他类型的数据源，当前类型的数据不清除
		if(trueType!=beforeTypeID){
			if(gridview!=null)gridview.getChildCount();
						
			beforeTypeID=trueType;
			ClearAdapter(trueType);
		}
		
		//更改布局
		SetGridView(mode);
	}
	
	//搜索内容
	private void SearchContent() {
		//隐藏输入法
		InputMethodManager imm=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden first, so it closes even when validation rejects the input.
		imm.hideSoftInputFromWindow(layout_et_search.getWindowToken(), 0);
		
		String content=layout_et_search.getText().toString();
		
		// Rejects an empty keyword and a keyword longer than 30 characters with a toast; nothing
		// is reset in those cases, so the previous results stay visible.
		if(StringUtils.isEmpty(content)){
			layout_et_search.requestFocus();
			Toast.ToastMessage(getActivity(), "搜索内容不能为空");
		}else{
			if(content.length()>30){
				Toast.ToastMessage(getActivity(), "搜索关键字不能超过30个字符");
			}else{
				if(AppUtil.CheckNetworkState(getActivity())){
					searchKey=layout_et_search.getText().toString();
					searchType=TypeID;
					
					// Resets to page 1 and clears the adapters before the new task starts, so the
					// new results replace the old ones.
					InitVariable();
					st=new SearchTask();
					st.execute();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,long id) {
		int type=StringUtils.SafeInt(v.getTag(R.id.ET_TYPE), 0);
		
		// Rows whose ET_TYPE tag is 0 act as type entries: they set the title, the chooser tag and
		// TypeID without starting a search.
		if(type==0){
			int typeid=StringUtils.SafeInt(v.getTag(R.id.ST_TYPE_ID), 0);
			String name=((TextView) v.findViewById(R.id.item_tv_title)).getText().toString();
			layout_tv_title.setText(name);
			layout_choice.setTag(typeid);
			TypeID=typeid;
		}else{
			//根据搜索类型，加载详情页
			if(trueType==ETTypeEnum.Product.GetTypeValue()){//商品
				CompanyJumpParameter parameter=new CompanyJumpParameter();
				parameter.setJump(true);
				parameter.setKeyID(v.getTag(R.id.ST_PRODUCT_ID).toString());
				parameter.setCompanyID(v.getTag(R.id.ST_COMPANY_ID).toString());
				parameter.setActivity(getActivity());
				IntentUtil.ShowProductDetail(parameter);
				
			}else if(trueType==ETTypeEnum.Preferent.GetTypeValue()){//优惠
				IntentUtil.ShowCompanyActivity(getActivity(), v.getTag(R.id.ST_COMPANY_ID).toString(), v.getTag(R.id.ST_PREFERENT_ID).toString(), CompanyActivityEnum.PreferentDetail);
			}else if(trueType==ETTypeEnum.News.GetTypeValue()){ //资讯
				IntentUtil.ShowCompanyActivity(getActivity(), v.getTag(R.id.ST_COMPANY_ID).toString(), v.getTag(R.id.ST_NEWS_ID).toString(), CompanyActivityEnum.CompanyNewsDetail);
			}else if(trueType==ETTypeEnum.Jobs.GetTypeValue()){ //招聘
				IntentUtil.ShowCompanyJobDetail(getActivity(),StringUtils.SafeString(v.getTag(R.id.ST_JOB_URL)),StringUtils.SafeString(v.getTag(R.id.ST_JOB_TITLE)), StringUtils.SafeString(v.getTag(R.id.ST_JOB_ID)), StringUtils.SafeString(v.getTag(R.id.ST_COMPANY_ID)));
			}
		}
	}
	
	//返回键处理
	private void DoBack() {
		// Back is handed to the host activity's own back handling.
		getActivity().onBackPressed();
	}
	

	@Override
	public void onPause() {
		//隐藏输入法
		InputMethodManager imm=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden when the fragment pauses so it does not stay open over the next
		// screen.
		imm.hideSoftInputFromWindow(layout_et_search.getWindowToken(), 0);
		super.onPause();
	}
	
	/************************************************************类型选择按钮信息设置开始*************************************/
		
	//初始化下拉列表信息
	private void InitDownPopupWindow(){
		// Cleared first so a repeated call does not duplicate the entries.
		datas.clear();
		datas.add("商品");
		datas.add("资讯");
		
		downPopupWindow=new DownPopupWindow(getActivity(),datas,1,layout_choice,itemClickListener,"");
		//是否传参指定显示谁
		int selIndex=0;
		Bundle bundle = this.getArguments();
		if(bundle != null){
			// A selIndex argument preselects an entry; it must be 0 or 1, the only indexes datas
			// holds, because setSelectDownText reads datas.get(index).
			if(bundle.containsKey("selIndex")){
				selIndex= bundle.getInt("selIndex");
			}
		}
		setSelectDownText(selIndex);
	}
	
	//设置选择的类型值
	private void setSelectDownText(int index){
		layout_tv_title.setText(datas.get(index));
		// Index 0 gives TypeID 1 and index 1 gives TypeID 2, which SearchTask later maps to
		// trueType 3.
		TypeID=index+1;
	}
	/************************************************************类型选择按钮信息设置结束*************************************/
	
	
	@Override
	public void onDestroy() {
		// The running task is cancelled and the queued focus messages are dropped, so neither
		// reaches the views after destruction.
		if(st!=null) st.cancel(true);
		ehandler.removeCallbacksAndMessages(null);
		// The adapters are released here; ClearAdapter checks each one for null.
		productAdapter = null;
		preferentAdapter = null;
		newsAdapter = null;
		jobAdapter = null;
		System.gc();
		
		super.onDestroy();
	}
		
	
	/************************************************************url跳转时，自动搜索 开始*************************************/
	//自动搜索
	private void autoSearch() {
		// Keyword and type come from the arguments when present; a missing type leaves TypeID as
		// the dropdown preselection set it.
		Bundle bundle=this.getArguments();
		if(bundle!=null){
			if(bundle.containsKey("stsearchkeywordkey2014")){
				searchKey=bundle.getString("stsearchkeywordkey2014");
				layout_et_search.setText(searchKey);
			}
			
			if(bundle.containsKey("stsearchtypekey2014")){
				TypeID=bundle.getInt("stsearchtypekey2014",1);
				searchType=TypeID;
			}
		}
		
		// The title follows TypeID: 1, 2 and 3 have labels, and any other value keeps the title
		// set by InitDownPopupWindow.
		switch (TypeID) {
		case 1:
			layout_tv_title.setText("商品");
			break;
		case 2:
			layout_tv_title.setText("资讯");
			break;
		case 3:
			layout_tv_title.setText("招聘");
			break;
		default:
			break;
		}
	
		
		// InitControlsAndBind already ran InitVariable, so only the page is reset before the task
		// starts.
		page=1;
		st=new SearchTask();
		st.execute();
	}
		
	/**
	 * Runs one page request: the keyword and type are read in doInBackground and onPostExecute
	 * updates the views, so the dialog shown in onPreExecute covers the whole request.
	 */
	class SearchTask extends AsyncTask<Void, Integer, SearchInfo> {
		@Override
		protected SearchInfo doInBackground(Void... params) {
			// The keyword is trimmed for the request but kept untrimmed in searchKey.
			String content=searchKey.toString().trim();
			System.out.println("类型1="+searchType);
			
			SearchInfo obj = null;
			// Maps the UI type to the server type: 2 becomes 3 and 3 becomes 5, and other values
			// pass through; choosing the second dropdown entry therefore sends 3.
			trueType = searchType;
			switch (trueType) {
			case 2:
				trueType = 3;
				break;
			case 3:
				trueType = 5;
				break;
			default:
				break;
			}
			// companyID must hold a decimal integer string whenever a search runs, as it is parsed
			// here on every request.
			int CompanyID = Integer.parseInt(companyID);
			
			// At most one branch matches, and each requests the current page with 10 rows; if
			// trueType matches none, obj stays null and onPostExecute shows the error toast.
			if(trueType==ETTypeEnum.Product.GetTypeValue()){//商品
				obj = ZQFactory.Instance().CreateIndex().SearchByProduct(trueType, CompanyID, content, page, 10);
				
			}else if(trueType==ETTypeEnum.Preferent.GetTypeValue()){//优惠
				obj = ZQFactory.Instance().CreateIndex().SearchByPreferent(trueType, CompanyID, content, page, 10);
			}else if(trueType==ETTypeEnum.News.GetTypeValue()){ //资讯
				obj = ZQFactory.Instance().CreateIndex().SearchByNew(trueType, CompanyID, content, page, 10);
			}else if(trueType==ETTypeEnum.Jobs.GetTypeValue()){ //招聘
				obj = ZQFactory.Instance().CreateIndex().SearchByJob(trueType, CompanyID, content, page, 10);
			}
			
			return obj;
		}

		@Override
		protected void onPostExecute(SearchInfo result) {
			super.onPostExecute(result);
			// The loading dialog and both refresh indicators close before the result is examined,
			// and more data is assumed until an empty first page says otherwise.
			dialog.cancel();
			layout_pull_refresh_view.onPullDownRefreshComplete();
			layout_pull_refresh_view.onPullUpRefreshComplete();
			layout_pull_refresh_view.setHasMoreData(true);	
			if (result == null) { 
				Toast.ToastMessage(getActivity(),getResources().getString(R.string.str_error));
			}else{
				System.out.println("类型2="+trueType);
				
				// Each branch below follows the same steps for its own adapter, and a null list is
				// treated as empty.
				if(trueType==ETTypeEnum.Product.GetTypeValue()){//商品
					ClearGridView(1);
					
					//获取商品个数
					List<ProductInfo> list=result.getSearchretlist();
					if(list==null) list=new ArrayList<ProductInfo>();
					
					// The empty layout appears only when the adapter has no rows and the page is
					// empty; an empty later page takes the else branch, appends nothing and sets
					// preLoadSize to 0, which stops further paging.
					if(productAdapter.getCount()==0&&(list==null||list.size()==0)){
						empty_data_layout.setVisibility(View.VISIBLE);
						layout_pull_refresh_view.setHasMoreData(false);
						layout_pull_refresh_view.setPullRefreshEnabled(false);
					}else{
						layout_pull_refresh_view.setPullRefreshEnabled(true);
						empty_data_layout.setVisibility(View.GONE);
												
						//添加数据
						System.out.println("商品个数="+list.size());
						// On a first load the adapter is emptied, filled, then bound to the grid
						// with this fragment as item listener; later pages only append and notify.
						if(firstAsynFlag) productAdapter.ClearData();//第一次异步加载的时候清除数据源
						
						productAdapter.AddMoreData(list);//添加数据源
						
						if(firstAsynFlag){//刚进入界面第一次绑定数据源
							gridview.setAdapter(productAdapter);
							gridview.setOnItemClickListener(CompanySearchFragment.this);
							firstAsynFlag=false;
						}else{
							productAdapter.notifyDataSetChanged();
						}
						System.out.println("数据加载完成!");
						
						// preLoadSize feeds the pull-up check that decides whether the next page
						// is requested.
						preLoadSize=list.size(); //更新当前集合大小
						nowLoadSize+=preLoadSize;
					}						
				}else if(trueType==ETTypeEnum.Preferent.GetTypeValue()){//优惠
					// Offers use the single-column white layout.
					ClearGridView(3);
											
					//获取优惠个数
					List<PreferentDetail> list=result.getSearchprelist();
					if(list==null) list=new ArrayList<PreferentDetail>();
					
					if(preferentAdapter.getCount()==0&&(list==null||list.size()==0)){
						empty_data_layout.setVisibility(View.VISIBLE);
						layout_pull_refresh_view.setHasMoreData(false);
						layout_pull_refresh_view.setPullRefreshEnabled(false);
					}else{
						empty_data_layout.setVisibility(View.GONE);
						layout_pull_refresh_view.setPullRefreshEnabled(true);
						
						//添加数据
						System.out.println("优惠个数="+list.size());
						if(firstAsynFlag) preferentAdapter.ClearData();//第一次异步加载的时候清除数据源
						
						// This adapter also takes the server's current date from the result along
						// with the rows.
						preferentAdapter.AddMoreData(list,result.getDatenow());//添加数据源
						if(firstAsynFlag){//刚进入界面第一次绑定数据源
							gridview.setAdapter(preferentAdapter);
							gridview.setOnItemClickListener(CompanySearchFragment.this);
							firstAsynFlag=false;
						}else{
							preferentAdapter.notifyDataSetChanged();
						}
						System.out.println("数据加载完成!");
						
						preLoadSize=list.size(); //更新当前集合大小
						nowLoadSize+=preLoadSize;
					}			
				}else if(trueType==ETTypeEnum.News.GetTypeValue()){ //资讯
					// News uses the single-column layout on the cor2 background.
					ClearGridView(2);
																
					//获取资讯个数
					List<NewsInfo> list=result.getSearchnewlist();
					if(list==null) list=new ArrayList<NewsInfo>();
					
					if(newsAdapter.getCount()==0&&(list==null||list.size()==0)){
						empty_data_layout.setVisibility(View.VISIBLE);
						layout_pull_refresh_view.setHasMoreData(false);
						layout_pull_refresh_view.setPullRefreshEnabled(false);
					}else{
						empty_data_layout.setVisibility(View.GONE);
						layout_pull_refresh_view.setPullRefreshEnabled(true);
						
						//添加数据
						System.out.println("资讯个数="+list.size());
						if(firstAsynFlag) newsAdapter.ClearData();//第一次异步加载的时候清除数据源
						
						newsAdapter.AddMoreData(list);//添加数据源
						if(firstAsynFlag){//刚进入界面第一次绑定数据源
							gridview.setAdapter(newsAdapter);
							gridview.setOnItemClickListener(CompanySearchFragment.this);
							firstAsynFlag=false;
						}else{
							newsAdapter.notifyDataSetChanged();
						}
						System.out.println("数据加载完成!");
						
						preLoadSize=list.size(); //更新当前集合大小
						nowLoadSize+=preLoadSize;
					}		
				}else if (trueType==ETTypeEnum.Jobs.GetTypeValue()) { //招聘
					// Jobs use the same single-column white layout as offers.
					ClearGridView(3);
									             			
					//获取招聘个数
					List<JobsInfo> list=result.getSearchjoblist();
					if(list==null) list=new ArrayList<JobsInfo>();
	
					if(jobAdapter.getCount()==0&&(list==null||list.size()==0)){
						empty_data_layout.setVisibility(View.VISIBLE);
						layout_pull_refresh_view.setHasMoreData(false);
						layout_pull_refresh_view.setPullRefreshEnabled(false);
					}else{
						empty_data_layout.setVisibility(View.GONE);
						layout_pull_refresh_view.setPullRefreshEnabled(true);
						
						//添加数据
						System.out.println("招聘个数="+list.size());
						if(firstAsynFlag) jobAdapter.ClearData();//第一次异步加载的时候清除数据源
						
						jobAdapter.AddMoreData(list);//添加数据源
						if(firstAsynFlag){//刚进入界面第一次绑定数据源
							gridview.setAdapter(jobAdapter);
							gridview.setOnItemClickListener(CompanySearchFragment.this);
							firstAsynFlag=false;
						}else{
							jobAdapter.notifyDataSetChanged();
						}
						System.out.println("数据加载完成!");
						
						preLoadSize=list.size(); //更新当前集合大小
						nowLoadSize+=preLoadSize;
					}			
				}							
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog,this,true);
			dialog.show();
		}
		
	}
	/************************************************************url跳转时，自动搜索 结束*************************************/
}
