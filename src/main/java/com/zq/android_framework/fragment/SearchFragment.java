/*
 * Runs a keyword search screen: the user picks a result type from a drop-down, types a key, and
 * the fragment loads pages of results on background tasks into a pull-to-refresh grid.
 * SearchContent checks the key, copies the chosen TypeID into searchType and resets paging. It
 * then starts SearchNewsTask for news or SearchTask for the other types. Both tasks read the
 * shared fields searchKey, searchType and page. Their onPostExecute sets the grid layout, binds or
 * refreshes that type's adapter, and records the page size that decides whether scrolling loads
 * more. Taps on results open product, company or news pages through the click handlers.
 */
package com.zq.android_framework.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.adapter.NewsSearchAdapter;
import com.zq.android_framework.adapter.SearchCompanyAdapter;
import com.zq.android_framework.adapter.SearchTypeAdapter;
import com.zq.android_framework.adapter.company.SearchJobAdapter;
import com.zq.android_framework.adapter.company.SearchNewsAdapter;
import com.zq.android_framework.adapter.company.SearchPreferentAdapter;
import com.zq.android_framework.adapter.company.SearchProductAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.ETTypeEnum;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.CompanyDetail;
import com.zq.android_framework.model.company.CompanyJumpParameter;
import com.zq.android_framework.model.company.JobsInfo;
import com.zq.android_framework.model.company.PreferentDetail;
import com.zq.android_framework.model.company.ProductInfo;
import com.zq.android_framework.model.company.SearchInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.DownPopupWindow;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the grid's item listener, attached once the first page of a non-news search is
 * bound.
 */
public class SearchFragment extends Fragment implements AdapterView.OnItemClickListener {
	GridView gridview;
	/**
	 * Type picked in the drop-down, set as index + 1 by setSelectDownText or from a type item tag
	 * in onItemClick; it is only copied into searchType when a search starts.
	 */
	int TypeID = 1;
	/**
	 * Type whose grid was last set up by ClearGridView; starting at 0 makes the first result of
	 * any search clear the other adapters and record its type.
	 */
	int beforeTypeID = 0;
	/**
	 * Type of the running search; paging and the result tasks read this rather than TypeID, so
	 * changing the drop-down does not affect further pages of the current search.
	 */
	int searchType = 1;
	String searchKey = "";
	/**
	 * One-based page requested by the tasks with a page size of 10; pull-up raises it, and a
	 * failed news load lowers it again.
	 */
	int page = 1;
	/**
	 * Item count of the latest response; pull-up asks for the next page only when this is at least
	 * 10, that is when the last page was full.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of items loaded for the current search.
	 */
	int nowLoadSize = 0;
	/**
	 * True until the first page of a search is bound, so that page sets the grid adapter and later
	 * pages only notify it.
	 */
	boolean firstAsynFlag = true;
	/**
	 * Set when Enter starts a search and cleared only by tapping the search field.
	 */
	boolean searchFlag = false;
	EditText layout_et_search;
	ImageButton btn_clear;
	RelativeLayout layout_choice;
	TextView layout_tv_title, layout_tv_notdata;
	LinearLayout layout_nocard;
	ImageView img_nocard;
	NewsSearchAdapter newSearchadapter;
	SearchCompanyAdapter companyAdapter;
	SearchProductAdapter productAdapter;
	SearchNewsAdapter newsAdapter;
	SearchJobAdapter jobAdapter;
	SearchPreferentAdapter preferentAdapter;
	SearchTypeAdapter typeAdapter;
	MyProgressDialog dialog;
	private DownPopupWindow downPopupWindow;
	MyApplication application;
	private User user;// 用户信息
	String CompanyID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are looked up later in onActivityCreated through getView(), which relies on this
		// view being returned here.
		View view = inflater.inflate(R.layout.search_layout2, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run first: the drop-down built next anchors on layout_choice and writes
		// layout_tv_title, both found in InitControlsAndBind.
		InitControlsAndBind();
		InitDownPopupWindow();
	}

	/**
	 * Resets paging so the next load fetches a fresh first page, and empties every result adapter;
	 * called before each new search and each pull-down refresh.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		// On the first call from InitControlsAndBind no adapter exists yet, which is why
		// ClearAdapter null-checks each one.
		ClearAdapter();
	}

	PullToRefreshGridView pullToRefreshGridView;

	private void InitControlsAndBind() {
		application = (MyApplication) getActivity().getApplication();
		dialog = new MyProgressDialog(getActivity(), getResources().getString(
				R.string.str_loading));
		InitVariable();
		productAdapter = new SearchProductAdapter(getActivity());
		preferentAdapter = new SearchPreferentAdapter(getActivity(),
				clickListener);
		companyAdapter = new SearchCompanyAdapter(getActivity());
		newsAdapter = new SearchNewsAdapter(getActivity());
		jobAdapter = new SearchJobAdapter(getActivity());
		pullToRefreshGridView = (PullToRefreshGridView) getView()
				.findViewById(R.id.layout_pull_refresh_view);
		gridview = pullToRefreshGridView.getRefreshableView();
		gridview.setVerticalScrollBarEnabled(false);
		gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridview.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 10));
		gridview.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 10));
		gridview.setPadding(ScreenUtils.dip2px(getActivity(), 12),
				ScreenUtils.dip2px(getActivity(), 5),
				ScreenUtils.dip2px(getActivity(), 12),
				ScreenUtils.dip2px(getActivity(), 5));
		gridview.setSelector(R.color.transparent);
		pullToRefreshGridView.setOnRefreshListener(refreshListener);

		// Only scroll-to-end loading is enabled at start; pull-down refresh is switched on once
		// results are shown, and off again when the field is emptied with nothing listed.
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);
		pullToRefreshGridView.setPullRefreshEnabled(false);
		getView().findViewById(R.id.layout_btn_back).setOnClickListener(
				clickListener);
		img_nocard = (ImageView) getView().findViewById(R.id.img_nocard);
		layout_choice = (RelativeLayout) getView().findViewById(
				R.id.layout_choice);
		layout_tv_title = (TextView) getView().findViewById(R.id.layout_tv_title);
		layout_et_search = (EditText) getView().findViewById(
				R.id.layout_et_search);
		layout_nocard = (LinearLayout) getView()
				.findViewById(R.id.layout_nocard);
		layout_tv_notdata = (TextView) getView().findViewById(
				R.id.layout_tv_notdata);
		btn_clear = (ImageButton) getView().findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(clickListener);
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);// 这句话可以执行搜索
		layout_et_search.setOnClickListener(clickListener);
		layout_et_search.addTextChangedListener(textWatcher);
		layout_et_search.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 66 is the Enter key code. onKey fires for both key down and key up, and
				// searchFlag lets only the first start a search; returning false leaves the event
				// to the field.
				if (keyCode == 66 && !searchFlag) {
					searchFlag = true;
					SearchContent();
				}
				return false;
			}
		});
		// Only the Shantou project hides the main activity's top and bottom bars here.
		if (ZQConfig.zqProjectEnum != ZQProjectEnum.Etui) {
			if (ZQConfig.zqProjectEnum == ZQProjectEnum.Shantou) {
				STMainActivity.setHidentTopAndBottom();
			}
		}
		layout_choice.setOnClickListener(clickListener);
		// The news adapter is given clickListener, whose relation_layout branch opens news items.
		newSearchadapter = new NewsSearchAdapter(getActivity(), clickListener);
		// After 200 ms ehandler focuses the search field and toggles the soft keyboard.
		ehandler.sendEmptyMessageDelayed(0, 200);
	}


	/**
	 * Mode 1 gives two white columns for products and companies. Mode 2 gives one column on the
	 * cor2 background with a transparent selector for news. Mode 3 gives one white column for
	 * Preferent and job results. Other values leave the grid unchanged.
	 */
	private void SetGridView(int mode) {

		if (mode == 1) {
			gridview.setNumColumns(2);
			gridview.setBackgroundColor(getResources()
					.getColor(R.color.white));
		} else if (mode == 2) {
			gridview.setNumColumns(1);
			gridview.setBackgroundColor(getResources().getColor(
					R.color.cor2));
			gridview.setSelector(new ColorDrawable(0));
			System.out.println("==========news==============");
		} else if (mode == 3) {
			gridview.setNumColumns(1);
			gridview.setBackgroundColor(getResources()
					.getColor(R.color.white));
		}

	}

	/**
	 * Empties all six result adapters, skipping any not yet created.
	 */
	private void ClearAdapter() {
		if (productAdapter != null) {
			productAdapter.ClearData();
		}
		if (companyAdapter != null) {
			companyAdapter.ClearData();
		}
		if (preferentAdapter != null) {
			preferentAdapter.ClearData();
		}
		if (newsAdapter != null) {
			newsAdapter.ClearData();
		}
		if (jobAdapter != null) {
			jobAdapter.ClearData();
		}
		if (newSearchadapter != null) {
			newSearchadapter.ClearData();
		}

	}

	/**
	 * Empties every result adapter except the one for type ID, skipping adapters that are null or
	 * already empty. For example, with the Product type value only the company, Preferent,
	 * news-search and job adapters are cleared.
	 */
	private void ClearAdapter(int ID) {
		if (ID != ETTypeEnum.Product.GetTypeValue()) {
			if (productAdapter != null) {
				if (productAdapter.getCount() > 0) {
					productAdapter.ClearData();
				}
			}
		}
		if (ID != ETTypeEnum.Company.GetTypeValue()) {
			if (companyAdapter != null) {
				if (companyAdapter.getCount() > 0) {
					companyAdapter.ClearData();
				}
			}
		}
		if (ID != ETTypeEnum.Preferent.GetTypeValue()) {
			if (preferentAdapter != null) {
				if (preferentAdapter.getCount() > 0) {
					preferentAdapter.ClearData();
				}
			}
		}
		if (ID != ETTypeEnum.News.GetTypeValue()) {
			if (newSearchadapter != null) {
				if (newSearchadapter.getCount() > 0) {
					newSearchadapter.ClearData();
				}
			}
		}
		if (ID != ETTypeEnum.Jobs.GetTypeValue()) {
			if (jobAdapter != null) {
				if (jobAdapter.getCount() > 0) {
					jobAdapter.ClearData();
				}
			}
		}

	}

	/**
	 * 类型改变时清空其他类型的列表，并设置网格样式
	 */
	private void ClearGridView(int mode) {
		if (searchType != beforeTypeID) {
			if (gridview != null) {
				int count = gridview.getChildCount();
			}

			// Recording the type here means later pages of the same search skip the clearing,
			// while the grid mode is still applied on every result.
			beforeTypeID = searchType;
			ClearAdapter(searchType);
		}

		SetGridView(mode);
	}

	/**
	 * 返回事件
	 */
	private void DoFinish() {
		getActivity().onBackPressed();
	}


	/**
	 * Starts a fresh search from the field's text. It hides the keyboard, rejects an empty key or
	 * one over 30 characters with a toast, and does nothing without a network.
	 */
	private void SearchContent() {
		InputMethodManager imn = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imn.hideSoftInputFromWindow(getActivity().getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// 验证数据
		String content = layout_et_search.getText().toString();
		if (StringUtils.isEmpty(content)) {
			layout_et_search.requestFocus();
			Toast.ToastMessage(getActivity(), "搜索内容不能为空");
			return;
		}
		if (content.length() > 30) {
			Toast.ToastMessage(getActivity(), "搜索关键字不能超过30个字符");
			return;
		}
		// Only here are the typed key and the drop-down type fixed into searchKey and searchType,
		// so later pull-ups keep using them even if the field or drop-down change.
		if (AppUtil.CheckNetworkState(getActivity())) {
			searchKey = layout_et_search.getText().toString();
			searchType = TypeID;
			// InitVariable resets page to 1 and sets firstAsynFlag, so the task's first result
			// sets the grid adapter.
			InitVariable();
			if (searchType == ETTypeEnum.News.GetTypeValue()) {
				new SearchNewsTask().execute();
			} else {
				new SearchTask().execute();
			}
		}

	}


	/**
	 * A view tagged with ET_TYPE 0 is a type entry and only changes the chosen type; any other
	 * value is a result, opened according to searchType. Each row needs an Integer ET_TYPE tag,
	 * plus the tags read in its branch, or the cast and toString calls throw.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		int type = (Integer) arg1.getTag(R.id.ET_TYPE);
		if (type == 0) {
			int typeid = (Integer) arg1.getTag(R.id.ST_TYPE_ID);
			String name = ((TextView) arg1.findViewById(R.id.item_tv_title)).getText().toString();
			layout_tv_title.setText(name);
			layout_choice.setTag(typeid);
			TypeID = typeid;
		} else {
			String cid = StringUtils
					.SafeString(arg1.getTag(R.id.ST_COMPANY_ID));
			// Product results open the product detail for the row's product and company IDs.
			if (searchType == ETTypeEnum.Product.GetTypeValue()) {
				 CompanyJumpParameter parameter=new CompanyJumpParameter();
				parameter.setJump(true);
				parameter.setKeyID(arg1.getTag(R.id.ST_PRODUCT_ID).toString());
				parameter.setCompanyID(arg1.getTag(R.id.ST_COMPANY_ID).toString());
				parameter.setActivity(getActivity());
				IntentUtil.ShowProductDetail(parameter);
			} else if (searchType == ETTypeEnum.Company.GetTypeValue()) {
				CompanyID = StringUtils.SafeString(cid);
				user=ConfigHelper.GetUserInfo(getActivity());
				IntentUtil.ShowCompany(getActivity(), CompanyID, user,CompanyActivityEnum.CompanyIndex);
			} else if (searchType == ETTypeEnum.News.GetTypeValue()) {

				// News type ID "0" opens the news detail activity with the row's hot ID and type
				// ID. Any other value opens the company news detail for the row's company and news
				// IDs.
				if ("0".equals(arg1.getTag(R.id.ST_NEWS_TYPE_ID).toString())) {
					Intent intent = new Intent(getActivity(),
							STDedailtActivity.class);
					intent.putExtra("id", arg1.getTag(R.id.ST_HOT_ID)
							.toString());
					intent.putExtra("typeid",
							arg1.getTag(R.id.ST_TYPE_ID).toString());
					startActivity(intent);
				} else {
					IntentUtil.ShowCompanyActivity(getActivity(), arg1.getTag(R.id.ST_COMPANY_ID).toString(), arg1.getTag(R.id.ST_NEWS_ID).toString(), CompanyActivityEnum.CompanyNewsDetail);
				}
			}
		}
	}

	/**
	 * Shared click handler dispatched by view ID for the back button, type selector, search
	 * button, search field, clear button and news rows; it is also handed to the news and
	 * Preferent adapters.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_btn_back) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						layout_et_search.getWindowToken(), 0);
				DoFinish();
			} else if (id == R.id.layout_choice) {
				downPopupWindow.popupWindwShowing();
			} else if (id == R.id.layout_btn_search) {
				layout_nocard.setVisibility(View.GONE);
				SearchContent();
			} else if (id == R.id.layout_et_search) {
				// Tapping the field rearms Enter so the next Enter key starts a new search, and
				// hides the empty-result panel.
				searchFlag = false;
				layout_nocard.setVisibility(View.GONE);
			} else if (id == R.id.btn_clear) {
				// Clearing the text fires textWatcher, which hides this button.
				layout_et_search.setText("");
			} else if (id == R.id.relation_layout) {
				if ("0".equals(StringUtils.SafeString(v
						.getTag(R.id.ST_NEWS_TYPE_ID)))) {

					Intent intent = new Intent(getActivity(),
							STDedailtActivity.class);
					intent.putExtra("id", v.getTag(R.id.ST_HOT_ID)
							.toString());
					intent.putExtra("typeid",
							v.getTag(R.id.ST_TYPE_ID).toString());
					startActivity(intent);
				} else {
					IntentUtil.ShowCompanyActivity(getActivity(), v.getTag(R.id.ST_COMPANY_ID).toString(), v.getTag(R.id.ST_NEWS_ID).toString(), CompanyActivityEnum.CompanyNewsDetail);
				}
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener<GridView> refreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {

		public void onPullDownToRefresh(
				PullToRefreshBase<GridView> refreshView) {
			// Reloads page 1 of the current searchKey and searchType from scratch.
			if (AppUtil.CheckNetworkState(getActivity())) {
				InitVariable();

				if (searchType == ETTypeEnum.News.GetTypeValue()) {
					new SearchNewsTask().execute();
				} else {
					new SearchTask().execute();
				}
			}
		}

		public void onPullUpToRefresh(
				PullToRefreshBase<GridView> refreshView) {

			if (AppUtil.CheckNetworkState(getActivity())) {

				// A full page of 10 suggests there is more, so the next page is requested. For
				// example, a last response of 7 items ends paging and marks the grid as having no
				// more data.
				if (preLoadSize >= 10) {
					page++;
				} else {
					pullToRefreshGridView.onPullDownRefreshComplete();
					pullToRefreshGridView.onPullUpRefreshComplete();
					pullToRefreshGridView.setHasMoreData(false);

					return;
				}
				if (searchType == ETTypeEnum.News.GetTypeValue()) {
					new SearchNewsTask().execute();
				} else {
					new SearchTask().execute();
				}
			}
		}

	};
	/**
	 * Labels of the type drop-down; the entry at index i selects TypeID i + 1.
	 */
	private ArrayList<String> datas = new ArrayList<String>();

	// 下拉面板点击事件
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// After a type is picked, the popup closes, the title and TypeID update, and a
			// synthetic tap puts focus back in the search field.
			downPopupWindow.dismiss();
			setSelectDownText(arg2);
			setKeyboardFocus(layout_et_search);
		}

	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// The clear button shows only while there is text.
			if (s.length() > 0) {
				btn_clear.setVisibility(View.VISIBLE);
			} else {
				btn_clear.setVisibility(View.GONE);
				// With an empty field and no results of any type, pull-down refresh is turned off
				// while nothing is shown.
				if (productAdapter.getCount() <= 0
						&& companyAdapter.getCount() <= 0
						&& preferentAdapter.getCount() <= 0
						&& jobAdapter.getCount() <= 0
						&& newSearchadapter.getCount() <= 0) {
					pullToRefreshGridView.setPullRefreshEnabled(false);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * 初始化 下拉面板
	 */
	private void InitDownPopupWindow() {
		// Clearing first keeps the list at three labels if this runs again on the same fragment
		// instance.
		datas.clear();
		datas.add("商品");
		datas.add("商家");
		datas.add("资讯");
		downPopupWindow = new DownPopupWindow(getActivity(), datas, 1,
				layout_choice, itemClickListener, "");
		// The type can be preset with an int argument "selIndex". It must be 0 to 2, the label
		// indexes, or datas.get throws.
		int selIndex = 0;
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("selIndex")) {
				selIndex = bundle.getInt("selIndex");
			}
		}
		setSelectDownText(selIndex);

	}

	private void setSelectDownText(int index) {
		// For example, index 2 shows the third label and sets TypeID 3.
		layout_tv_title.setText(datas.get(index));
		TypeID = index + 1;
	}

	@Override
	public void onDestroy() {
		// Dropping the adapter references lets their data be collected with the fragment;
		// System.gc() only requests a collection.
		productAdapter = null;
		companyAdapter = null;
		preferentAdapter = null;
		newsAdapter = null;
		jobAdapter = null;
		newSearchadapter = null;
		System.gc();
		super.onDestroy();
	}


	/**
	 * 输入框 弹出键盘设置
	 */
	private static void setKeyboardFocus(final EditText primaryTextField) {

		// After 100 ms this sends a synthetic touch down and up at (0, 0) to the field, like a
		// tap, so it takes focus. The Handler binds to the calling thread's looper, so call this
		// from the UI thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				MotionEvent mEvent = MotionEvent.obtain(
						SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
						MotionEvent.ACTION_DOWN, 0, 0, 0);

				primaryTextField.dispatchTouchEvent(mEvent);

				mEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0,
						0, 0);
				primaryTextField.dispatchTouchEvent(mEvent);
			}
		}, 100);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	/**
	 * Posted once from InitControlsAndBind; it focuses the search field and toggles the soft
	 * keyboard.
	 */
	Handler ehandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			layout_et_search.setFocusable(true);
			layout_et_search.setOnClickListener(clickListener);
			layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			layout_et_search.requestFocus();

			InputMethodManager imn;
			// getActivity() is null once the fragment is detached, so the call throws and the
			// handler returns without touching the keyboard.
			try {
				imn = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
			} catch (Exception e) {
				return;
			}
			imn.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);

		}
	};

	/**
	 * 获取搜索资讯列表
	 */
	class SearchNewsTask extends AsyncTask<Void, Integer, STNewsInfo> {

		@Override
		protected STNewsInfo doInBackground(Void... params) {
			// Fetches page `page` of 10 news items for searchKey; the shared fields are read on
			// the background thread.
			return ZQFactory.Instance().CreateFragmentDao()
					.GetNewsSearch(searchKey, 0, page, 10);

		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);

			// The dialog and both refresh indicators are reset before any branch, so they stop on
			// every outcome, including failure.
			dialog.cancel();
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.setHasMoreData(true);
			if (result == null) {
				Toast.ToastMessage(getActivity(),
						getString(R.string.str_error));
				// A pull-up has already raised page, so a failed load lowers it again and the next
				// pull-up retries the same page; page never drops below 1.
				if (page > 1) {
					page--;
				}
				return;
			}
			// The empty-result panel appears only when nothing is listed yet; an empty later page
			// leaves the loaded items in place.
			if (newSearchadapter.getCount() == 0) {
				if (result.getList() == null || result.getList().size() == 0) {
					pullToRefreshGridView.setVisibility(View.GONE);
					layout_tv_notdata.setText("没有找到与“ "
							+ layout_et_search.getText().toString()
							+ " ”相关的资\n讯哦，要不换个关键词试试看？");
					layout_nocard.setVisibility(View.VISIBLE);
					return;
				}
			}
			// A null list after earlier pages sets preLoadSize to 0, so the next pull-up stops
			// paging.
			if (result.getList() == null) {
				preLoadSize = 0;
				return;
			}
			// Mode 2 is the single-column news layout; on a type change this also clears the other
			// types' adapters.
			ClearGridView(2);
			pullToRefreshGridView.setPullRefreshEnabled(true);
			pullToRefreshGridView.setVisibility(View.VISIBLE);
			newSearchadapter.setFocus(searchKey);
			newSearchadapter.InsertData(result.getList());
			// Unlike SearchTask, no grid item listener is set for news rows here.
			if (firstAsynFlag) {
				gridview.setAdapter(newSearchadapter);
				firstAsynFlag = false;
			} else {
				newSearchadapter.notifyDataSetChanged();
			}
			System.out.println("数据加载完成!");
			// Saving the page size lets onPullUpToRefresh decide whether a further page exists.
			preLoadSize = result.getList().size();
			nowLoadSize += preLoadSize;
		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}

	}

	/**
	 * Loads one page of product, company, Preferent or job results for searchType and binds it to
	 * that type's adapter, following the same paging rules as SearchNewsTask.
	 */
	class SearchTask extends AsyncTask<Void, Integer, SearchInfo> {

		@Override
		protected SearchInfo doInBackground(Void... params) {
			// The key is trimmed before the request. A searchType matching none of the four values
			// returns null, which onPostExecute reports as an error.
			String content = searchKey.toString().trim();
			SearchInfo obj = null;
			System.out.println("类型1=" + searchType);
			if (searchType == ETTypeEnum.Product.GetTypeValue()) {
				obj = ZQFactory.Instance().CreateIndex()
						.SearchByProduct(searchType, 0, content, page, 10);
			} else if (searchType == ETTypeEnum.Company.GetTypeValue()) {
				obj = ZQFactory.Instance().CreateIndex()
						.SearchByCompany(searchType, 0, content, page, 10);
			} else if (searchType == ETTypeEnum.Preferent.GetTypeValue()) {
				obj = ZQFactory.Instance().CreateIndex()
						.SearchByPreferent(searchType, 0, content, page, 10);
			} else if (searchType == ETTypeEnum.Jobs.GetTypeValue()) {
				obj = ZQFactory.Instance().CreateIndex()
						.SearchByJob(searchType, 0, content, page, 10);
			}
			return obj;
		}

		@Override
		protected void onPostExecute(SearchInfo result) {
			super.onPostExecute(result);

			dialog.cancel();
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.setHasMoreData(true);
			if (result == null) {
				Toast.ToastMessage(getActivity(),
						getResources().getString(R.string.str_error));
				// On failure the grid is marked as having no more data and page is left unchanged.
				pullToRefreshGridView.setHasMoreData(false);
				return;
			}
			if (searchType == ETTypeEnum.Product.GetTypeValue()) {
				// ClearGridView runs before the empty check, so switching to a type with no
				// results still clears the previous type's adapters.
				ClearGridView(1);
				List<ProductInfo> list = result.getSearchretlist();
				if (productAdapter.getCount() == 0) {
					if (list == null || list.size() == 0) {
						layout_tv_notdata.setText("搜索不到相关商品信息！");
						layout_nocard.setVisibility(View.VISIBLE);
						img_nocard.setImageResource(R.drawable.empty_face);
						pullToRefreshGridView.setVisibility(View.GONE);
						return;
					}
				}
				pullToRefreshGridView.setPullRefreshEnabled(true);
				pullToRefreshGridView.setVisibility(View.VISIBLE);
				System.out.println("商品个数=" + list.size());
				// The first page of a search replaces the adapter's items; the adapter is then
				// bound and the fragment becomes the item listener. Later pages only append and
				// notify.
				if (firstAsynFlag) {
					productAdapter.ClearData();
				}
				productAdapter.AddMoreData(list);
				if (firstAsynFlag) {
					gridview.setAdapter(productAdapter);
					gridview.setOnItemClickListener(SearchFragment.this);
					firstAsynFlag = false;
				} else {
					// 通知程式資料已經改變
					productAdapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				preLoadSize = list.size();
				nowLoadSize += preLoadSize;
			} else if (searchType == ETTypeEnum.Company.GetTypeValue()) {
				ClearGridView(1);
				List<CompanyDetail> list = result.getSearchcomlist();
				if (companyAdapter.getCount() == 0) {
					if (list == null || list.size() == 0) {
						layout_tv_notdata.setText("搜索不到相关商家信息！");
						layout_nocard.setVisibility(View.VISIBLE);
						img_nocard.setImageResource(R.drawable.empty_face);
						pullToRefreshGridView.setVisibility(View.GONE);
						return;
					}
				}
				pullToRefreshGridView.setPullRefreshEnabled(true);
				pullToRefreshGridView.setVisibility(View.VISIBLE);
				System.out.println("商家个数=" + list.size());
				if (firstAsynFlag) {
					companyAdapter.ClearData();
				}
				companyAdapter.AddMoreData(list);
				if (firstAsynFlag) {
					gridview.setAdapter(companyAdapter);
					gridview.setOnItemClickListener(SearchFragment.this);
					firstAsynFlag = false;
				} else {
					// 通知程式資料已經改變
					companyAdapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				preLoadSize = list.size();
				nowLoadSize += preLoadSize;
			} else if (searchType == ETTypeEnum.Preferent.GetTypeValue()) {
				// Preferent results use the single-column white layout.
				ClearGridView(3);
				List<PreferentDetail> list = result.getSearchprelist();
				if (preferentAdapter.getCount() == 0) {
					if (list == null || list.size() == 0) {
						layout_tv_notdata.setText("没有找到与\""
								+ layout_et_search.getText().toString()
								+ "\"相关的易惠卡");
						layout_nocard.setVisibility(View.VISIBLE);
						img_nocard.setImageResource(R.drawable.icon_wuyihuika);
						pullToRefreshGridView.setVisibility(View.GONE);
						return;
					}
				}
				pullToRefreshGridView.setPullRefreshEnabled(true);
				pullToRefreshGridView.setVisibility(View.VISIBLE);
				System.out.println("优惠个数=" + list.size());
				if (firstAsynFlag) {
					preferentAdapter.ClearData();
				}
				// The Preferent adapter also receives the response's current date along with the
				// list.
				preferentAdapter.AddMoreData(list, result.getDatenow());
				if (firstAsynFlag) {
					gridview.setAdapter(preferentAdapter);
					gridview.setOnItemClickListener(SearchFragment.this);
					firstAsynFlag = false;
				} else {
					// 通知程式資料已經改變
					preferentAdapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				preLoadSize = list.size();
				nowLoadSize += preLoadSize;
			} else if (searchType == ETTypeEnum.Jobs.GetTypeValue()) {
				// Job results share the single-column white layout with Preferent results.
				ClearGridView(3);
				List<JobsInfo> list = result.getSearchjoblist();
				if (jobAdapter.getCount() == 0) {
					if (list == null || list.size() == 0) {
						layout_tv_notdata.setText("搜索不到相关招聘信息！");
						layout_nocard.setVisibility(View.VISIBLE);
						img_nocard.setImageResource(R.drawable.empty_face);
						pullToRefreshGridView.setVisibility(View.GONE);
						return;
					}
				}
				pullToRefreshGridView.setPullRefreshEnabled(true);
				pullToRefreshGridView.setVisibility(View.VISIBLE);
				System.out.println("招聘个数=" + list.size());
				if (firstAsynFlag) {
					jobAdapter.ClearData();
				}
				jobAdapter.AddMoreData(list);
				if (firstAsynFlag) {
					gridview.setAdapter(jobAdapter);
					gridview.setOnItemClickListener(SearchFragment.this);
					firstAsynFlag = false;
				} else {
					// 通知程式資料已經改變
					jobAdapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				preLoadSize = list.size();
				nowLoadSize += preLoadSize;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();

		}

	}

}
