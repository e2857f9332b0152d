/*
 * Keyword search screen: the user types a query and presses Enter, which resets paging and runs
 * SearchTask to fetch results 10 at a time into a HotAdapter list. Pulling down at the top repeats
 * the search from page 1. Pulling up at the bottom asks for the next page only when the last page
 * came back full. The refresh callbacks and SearchTask share page, preLoadSize, nowLoadSize and
 * firstAsynFlag, so InitVariable must run before any fresh search. A dropdown sets the category
 * label and TypeID, after which a Handler refocuses the box and simulates a tap on it.
 */
package com.zq.android_framework.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.HotAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.DownPopupWindow;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.ArrayList;

/**
 * The activity is its own click listener and its own listener for both pull gestures, so onClick,
 * onHeaderRefresh and onFooterRefresh all run on the main thread against the same fields.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	ImageButton layout_btn_back,layout_btn_search,btn_clear;
	PullToRefreshView layout_pull_refresh_view;//刷新控件
	ListView layout_listview;//listview
	EditText layout_et_search;//搜索框
	MyProgressDialog dialog;//请稍后弹出框
	LinearLayout layout_empty;
	TextView layout_tv_notdata,layout_tv_title;
	RelativeLayout layout_choice;
	
	boolean searchFlag=false;//是否搜索过
	/**
	 * TypeID is the dropdown position plus one, so the default selection 0 gives 1; page is
	 * 1-based and is sent as the page number of each request.
	 */
	int TypeID=1,page=1;
	/**适配器**/
	HotAdapter adapter;
	/**上次加载条数**/
	int preLoadSize = 0;
	/**当前已加载条数**/
	int nowLoadSize = 0;
	
	boolean firstAsynFlag=true;//是否首次加载（首次加载时设置适配器）
	
	/**下拉组件**/
	private DownPopupWindow downPopupWindow;
	
	/**
	 * 初始化变量
	 */
	private void InitVariable() {
		// Putting paging back to page 1 and emptying the adapter makes the next SearchTask replace
		// the current results instead of appending to them.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag=true;
		if (adapter != null) {
			adapter.ClearData();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		InitControlsAndBind();
	}
	
	/**
	 * 初始化控件并绑定事件
	 */
	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(this, "请稍后");
		layout_empty=(LinearLayout)findViewById(R.id.layout_empty);
		btn_clear=(ImageButton)findViewById(R.id.btn_clear);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
		layout_pull_refresh_view = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_listview = (ListView) findViewById(R.id.layout_listview);
		layout_et_search = (EditText) findViewById(R.id.layout_et_search);
		layout_tv_notdata=(TextView)findViewById(R.id.layout_tv_notdata);
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		layout_choice=(RelativeLayout)findViewById(R.id.layout_choice);
		
		layout_btn_back.setOnClickListener(this);
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_pull_refresh_view.setOnFooterRefreshListener(this);
		adapter=new HotAdapter(this, this);
		layout_choice.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		
		// This makes the keyboard show a search action key; the key listener below starts the
		// search when Enter is released.
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置为搜索事件
		layout_et_search.addTextChangedListener(textWatcher);
		layout_et_search.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter on ACTION_UP searches, so one press runs one search instead of one
                // for key-down and one for key-up; false is returned on every path, so the
                // EditText still gets the key.
                if(keyCode==KeyEvent.KEYCODE_ENTER){
                	switch (event.getAction()) {
                    case KeyEvent.ACTION_UP:
                    	if (StringUtils.isEmpty(layout_et_search.getText().toString())) {
        					Toast.ToastMessage(SearchActivity.this,"请输入搜索内容");
        					return false;
        				}
        				//输入搜索关键字不能超出30个字符
        				if (layout_et_search.getText().toString().trim().length() > 30) {
        					Toast.ToastMessage(SearchActivity.this,"搜索关键字不能超过30个字符");
        					return false;
        				}
        				// This reset has to come before execute so the task reads page 1 and finds
        				// an empty adapter.
        				InitVariable();
        				new SearchTask().execute();
                    	break;
                    default:
                    	break;
                    }
				}
				return false;
			}
		});
		InitDownPopupWindow();
		openKey();
	}
	
	/**
	 * These are the dropdown labels, in display order; a list position indexes into them directly.
	 */
	private ArrayList<String> datas=new ArrayList<String>();
	/**
	 * 初始化下拉组件
	 */
	private void InitDownPopupWindow(){
		// The list is cleared first so that a repeated call does not add the four labels twice.
		datas.clear();		
		datas.add("商品");
		datas.add("商家");
		datas.add("资讯");
		datas.add("活动");
		downPopupWindow=new DownPopupWindow(this, datas, 1, layout_choice, itemClickListener,"");
		
		//设置默认选择类别
		int selIndex=getIntent().getIntExtra("selIndex", 0);
		setSelectDownText(selIndex);
	}
	/**
	 * 下拉对话框条目选择事件
	 */
	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			downPopupWindow.dismiss();
			//设置text的值
			setSelectDownText(position);
			// Message 0 goes to ehandler after 200 ms, once the popup has been dismissed, to put
			// focus back on the search box.
			ehandler.sendEmptyMessageDelayed(0, 200);//延时操作键盘	
		}
	};
	
	/**
	 * 设置选中的类型
	 */
	private void setSelectDownText(int index){
		// Example: index 2 shows "资讯" and sets TypeID to 3.
		layout_tv_title.setText(datas.get(index));
		TypeID=index+1;
	}
	/**
	 * 打开键盘
	 */
	Handler ehandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			layout_et_search.setFocusable(true);
			layout_et_search.setOnClickListener(SearchActivity.this);
			layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置为搜索事件
			layout_et_search.requestFocus();
			setKeyboardFocus(layout_et_search);
		}
	};
	
	/**
	 * The box is cleared at setup, and the text watcher then hides the clear button.
	 */
	public void openKey() {
		layout_et_search.setFocusable(true);
		layout_et_search.requestFocus();
		layout_et_search.setText("");
	}
	
	/**
	 * After 100 ms, a Handler on the calling thread's looper sends a synthetic ACTION_DOWN and
	 * then ACTION_UP at (0,0) to the field, so it reacts as if it had been tapped.
	 */
	private static void setKeyboardFocus(final EditText primaryTextField) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				primaryTextField.dispatchTouchEvent(MotionEvent.obtain(
						SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
						MotionEvent.ACTION_DOWN, 0, 0, 0));
				primaryTextField.dispatchTouchEvent(MotionEvent.obtain(
						SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
						MotionEvent.ACTION_UP, 0, 0, 0));
			}
		}, 100);
	}
	
	/**
	 * 文本监听事件
	 */
	private TextWatcher textWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The clear button shows only while the box holds at least one character.
			if (s.length() >0) {
				btn_clear.setVisibility(View.VISIBLE);
			} else {
				btn_clear.setVisibility(View.GONE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if(vId==R.id.layout_btn_back){
			finishActivity();
		}else if(vId == R.id.layout_choice){//下拉点击事件
			downPopupWindow.popupWindwShowing();
		}else if(vId == R.id.relation_layout){//跳转到详细页面
			Intent intent = new Intent(SearchActivity.this,STDedailtActivity.class);
			intent.putExtra("id", v.getTag(R.id.ST_HOT_ID).toString());
			intent.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID).toString());
			startActivity(intent);
		}else if(vId == R.id.layout_et_search){//点击输入框
			// This branch runs only after ehandler has attached the listener: tapping the box
			// hides the "no results" panel so the user can type a new query.
			searchFlag=false;
			layout_empty.setVisibility(View.GONE);
		}else if(vId == R.id.btn_clear){//清理搜索框输入内容
			layout_et_search.setText("");
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh indicator is closed whether or not the network check passes.
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The search reruns from page 1 after 500 ms, but only when the network check
				// passes.
				if (AppUtil.CheckNetworkState(SearchActivity.this)) {
					InitVariable();
					new SearchTask().execute();
				}
				layout_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 500);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The footer indicator is closed before the network check, so it never stays
				// stuck.
				layout_pull_refresh_view.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(SearchActivity.this)) {
					//如果上次加载条数大于等于10条，证明有可能还有数据，否则不执行
					if(preLoadSize>=10){
						// A page of 10, the page size SearchTask requests, means more data may
						// follow. For example, page 1 returns 10, so page becomes 2 and another
						// task runs; a page of 4 leaves preLoadSize at 4 and shows the "all
						// loaded" toast instead.
						page++;
						new SearchTask().execute();
					}else{
						Toast.makeText(SearchActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}
	
	/**
	 * 搜索异步任务
	 */
	class SearchTask extends AsyncTask<Void, Integer, STNewsInfo> {      
		@Override
		protected STNewsInfo doInBackground(Void... params) {
			// The request is for page `page`, 10 items, matching the current text in the box; the
			// second argument is always 0 here.
			return ZQFactory.Instance().CreateFragmentDao().GetNewsSearch(layout_et_search.getText().toString(),0,page,10);
		}
		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			// The progress dialog is closed before any result handling, on every outcome.
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(SearchActivity.this, getString(R.string.str_error));
				// On failure, this undoes the page++ done by onFooterRefresh so the next footer
				// pull asks for the same page again; page 1 is never decremented.
				if (page > 1) {
					page--;
				}
			} else{
				// The "no results" panel appears only when nothing is listed yet. If items are
				// already shown and a later page returns an empty list, the else branch runs
				// instead: it inserts nothing and sets preLoadSize to 0, which stops further
				// footer loads.
				if(adapter.getCount() ==0 && (result.getList()==null|| result.getList().size()==0)){
					layout_empty.setVisibility(View.VISIBLE);
					layout_pull_refresh_view.setVisibility(View.GONE);
					layout_tv_notdata.setText("没有找到与“ "+layout_et_search.getText().toString()+" ”相关的资\n讯哦，要不换个关键词试试看？");
				}else if(result.getList()==null){
					// A null list while results are already shown leaves them in place and sets
					// preLoadSize to 0, so the next footer pull reports that everything is loaded.
					preLoadSize = 0;
				}else{
					layout_empty.setVisibility(View.GONE);
					layout_pull_refresh_view.setVisibility(View.VISIBLE);
					adapter.setFocus(layout_et_search.getText().toString());
					adapter.InsertData(result.getList());
					
					// The first successful load after a reset attaches the adapter to the
					// ListView; later pages only notify it.
					if(firstAsynFlag){
						layout_listview.setAdapter(adapter);
						firstAsynFlag=false;
					}else{
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// preLoadSize decides whether the footer can load more, and nowLoadSize keeps
					// a running total of all items loaded.
					preLoadSize = result.getList().size();
					nowLoadSize += preLoadSize;
				}
			}
		}
		@Override
		protected void onPreExecute() {
			// The dialog is shown on the main thread before doInBackground starts.
			dialog.setBackClick(dialog,this,true);
			dialog.show();
			super.onPreExecute();
		}
	}
}
