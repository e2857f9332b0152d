/*
 * Hosts order-list fragments filtered by an order type picked from a drop-down. onCreate registers
 * the activity with MyApplication, wires the back, search and choice views and starts TypeTask.
 * When the type list arrives, initDatas puts an entry with search type "0" first, builds the
 * DownPopupWindow from the names and shows the fragment for type "0". Picking a popup item updates
 * the title and calls TurnFragment with a tag of the fragment class name plus the type. orderTypes
 * and datas are filled in the same order, so a popup position indexes both.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.usercenter.OrderSearchTypeListResult;
import com.zq.android_framework.model.usercenter.OrderType;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.Toast;
import com.zq.controls.DownPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends FragmentActivity implements View.OnClickListener{
	FragmentManager fMgr;
	MyApplication application;
	String type;
	private DownPopupWindow downPopupWindow;
	/**
	 * Kept in step with datas: popup position p shows datas.get(p), which is the name of
	 * orderTypes.get(p).
	 */
	List<OrderType> orderTypes = new ArrayList<OrderType>();
	RelativeLayout layout_choice;
	private ArrayList<String> datas = new ArrayList<String>();
	TextView layout_tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_order_layout);
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind(){
		fMgr = getSupportFragmentManager();
		application = (MyApplication)getApplication();
		application.addActivity(this);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		findViewById(R.id.layout_btn_search).setOnClickListener(this);
		
		layout_choice=(RelativeLayout) findViewById(R.id.layout_choice);
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		layout_choice.setOnClickListener(this);
		new TypeTask().execute();
	}
	
	/**
	 * If a fragment with this tag already exists it is only shown. Otherwise the back stack is
	 * cleared and rtrn is added under the tag, with its type in the "OrderType" argument, and
	 * pushed onto the back stack.
	 */
	private void TurnFragment(String tag, Fragment rtrn,String type){
		FragmentTransaction ft = fMgr.beginTransaction();
		Fragment fragment = fMgr.findFragmentByTag(tag);
		// The loop only runs when no fragment matches. popBackStack is asynchronous, so the entry
		// count does not drop inside the loop, and one pop is queued per current entry.
		for (int i = 0; fragment == null && i < fMgr.getBackStackEntryCount(); i++) {
			fMgr.popBackStack();
		}
		if(fragment == null){
			Bundle bundle=new Bundle();
			bundle.putString("OrderType", type);
			rtrn.setArguments(bundle);
			// commitAllowingStateLoss lets the commit go through even when it runs from a task
			// callback after the activity state has been saved.
			ft.add(R.id.layout_fragment, rtrn, tag).addToBackStack(tag).commitAllowingStateLoss();
		}else{
			ft.show(fragment).commitAllowingStateLoss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Not calling super means the back key never pops the fragment back stack; it always closes
	 * the activity through the application.
	 */
	@Override
	public void onBackPressed() {
		DoBack();
	}
	
	private void DoBack(){
		application.finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_search) {
			IntentUtil.ShowActivity(this, OrderSearchActivity.class);
		} else if (id == R.id.layout_choice) {
			// the popup only exists once the order types have loaded
			if (downPopupWindow != null) {
				downPopupWindow.popupWindwShowing();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		System.out.println("taborder--request=" + requestCode + ";result=" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The synthetic entry takes position 0, so popup position p maps to typelist index p-1. For
	 * example, two server types give datas of size 3: the all-entry, type 1, type 2.
	 */
	private void initDatas(List<OrderType> typelist){
		datas.clear();
		OrderType t=new OrderType();
		t.setSearchtype("0");
		t.setName("全部");
		orderTypes.add(t);
		datas.add("全部");
		for (OrderType o : typelist) {
			orderTypes.add(o);
			datas.add(o.getName());
		}
		
		// The popup is created only here, so clicks on layout_choice before the types load are
		// ignored by the null check in onClick.
		downPopupWindow=new DownPopupWindow(this,datas,2,layout_choice,itemClickListener,null);
		
		//设定默认Fragment
		TurnFragment(OrderNewFragment.class.getSimpleName()+0, new OrderNewFragment(),"0");
	}
	
	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick (AdapterView<?> parent, View view, int position,long id)
		{
			downPopupWindow.dismiss();
			// For search type "3" the tag is "OrderNewFragment3". Choosing that type again finds
			// the existing fragment and shows it instead of adding a new one. Choosing the first
			// entry yields "OrderNewFragment0", the same tag as the default fragment.
			type=orderTypes.get(position).getSearchtype();
			layout_tv_title.setText(orderTypes.get(position).getName()+"订单");
			TurnFragment(OrderNewFragment.class.getSimpleName()+type, new OrderNewFragment(),type);
		}
		
	};
	
	class TypeTask extends AsyncTask<Void, Integer, OrderSearchTypeListResult>{

		@Override
		protected OrderSearchTypeListResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateOrder().OrderSearchTypeList();
		}

		@Override
		protected void onPostExecute(OrderSearchTypeListResult result) {
			super.onPostExecute(result);
			// On a null or empty type list no popup is built and no fragment is shown, only the
			// error toast.
			if (result != null && result.getTypelist() != null && result.getTypelist().size()!=0) {
				initDatas(result.getTypelist());
			}else {
				Toast.ToastMessage(OrderActivity.this, getResources().getString(R.string.str_error));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
	}
}
