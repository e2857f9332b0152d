/*
 * Lets the user pick a delivery address and returns it to the calling screen. Without stored user
 * info it opens login and sets nothing else up. Otherwise it reads the currently selected address
 * id from the intent and runs NewsTask behind a loading dialog. NewsTask fills layout_content with
 * one inflated row per address and shows a check on the row whose id matches. Tapping a row
 * returns its AddressInfo under the same extra key with ST_CHOICE_ADDRESS_SUCCESS. The add button
 * opens the add-address screen, whose ST_ADD_ADDRESS_SUCCESS result makes this screen finish with
 * ST_CHOICE_ADDRESS_SUCCESS and no data. NoFreshTask fetches the same list but returns the address
 * with the largest numeric id.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.usercenter.AddressInfo;
import com.zq.android_framework.model.usercenter.AddressListResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

public class OrderAddressActivity extends Activity implements View.OnClickListener{
	MyApplication application;
	NewsTask nt;
	NoFreshTask nft;
	User user;
	LinearLayout layout_content;
	LayoutInflater layoutInflater;
	MyProgressDialog dialog;
	String addressID;
	ImageButton btnBack;
	Button btnAdd;
	TextView layout_tv_title;
	
	boolean isDel=false;
	
	/**
	 * Holds the address being returned; it is replaced either by a tapped row's tag or by
	 * NoFreshTask's pick.
	 */
	AddressInfo addData=new AddressInfo();	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_address_layout);
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind(){
		application = (MyApplication)getApplication();
		user = ConfigHelper.GetUserInfo(this);
		// On this path no views are wired and nt stays null, which the null check in onDestroy
		// relies on.
		if(user == null){
			IntentUtil.ShowLogin(this);
		}else{
			
			// May be absent; NewsTask turns an empty id into "0", so then no row is checked unless
			// some address has id "0".
			addressID = getIntent().getStringExtra("staddressidkey2014");
			
			layout_content = (LinearLayout)findViewById(R.id.layout_content);
			btnBack = (ImageButton)findViewById(R.id.layout_btn_back);
			btnAdd = (Button)findViewById(R.id.layout_btn_add);
			layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
			layout_tv_title.setText("选择收货地址");
			btnBack.setOnClickListener(this);
			btnAdd.setOnClickListener(this);
			dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
			nt = new NewsTask();
			nt.execute(user);
		}
	}
	
	private void DoBack(){
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_add) {
			IntentUtil.ShowAddressAdd(this,true);
		} else if (id == R.id.layout_address_item) {
			// The OBJ tag is set on the row layout in NewsTask. The check image also uses this
			// listener, but its id is item_check, so its taps match no branch.
			addData=(AddressInfo)v.getTag(R.id.OBJ);
			Intent intent=new Intent();
			intent.putExtra("staddressidkey2014", (AddressInfo)addData);
			setResult(ZQConfig.ST_CHOICE_ADDRESS_SUCCESS,intent);
			finish();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any child reporting ST_ADD_ADDRESS_SUCCESS closes this
		// screen too, without address data.
		if (resultCode==ZQConfig.ST_ADD_ADDRESS_SUCCESS) {
			setResult(ZQConfig.ST_CHOICE_ADDRESS_SUCCESS);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// With a cancelled AsyncTask, onCancelled runs instead of onPostExecute, so the result
		// never touches the dialog or layout of the destroyed activity.
		if(nt != null){
			nt.cancel(true);
		}
		System.gc();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	class NewsTask extends AsyncTask<User, Integer, AddressListResult>{

		@Override
		protected AddressListResult doInBackground(User... params) {
			return ZQFactory.Instance().CreateUser().GetAddressList(params[0].getUserID());
		}

		@Override
		protected void onPostExecute(AddressListResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result shows the error toast. An empty or null list shows nothing, leaving
			// the content area unchanged after the dialog is cancelled.
			if(result == null){
				Toast.ToastMessage(OrderAddressActivity.this, getResources().getString(R.string.str_error));
			}else if(result.getAddrlist() != null && result.getAddrlist().size() != 0){
				if(StringUtils.isEmpty(addressID)){
					addressID = "0";
				}
				System.out.println("数据加载完成!");
				
				// Rows are rebuilt from scratch so that running the task again does not duplicate
				// them.
				layout_content.removeAllViews();
				layoutInflater = LayoutInflater.from(OrderAddressActivity.this);
				for (AddressInfo data : result.getAddrlist()) {
					RelativeLayout convertView = (RelativeLayout)layoutInflater.inflate(R.layout.usercenter_address_item, null);
					//地址选项实体区域
					RelativeLayout layout1 = (RelativeLayout)convertView.findViewById(R.id.layout_address_item);
					TextView tvName = (TextView)convertView.findViewById(R.id.item_tv_name);
					TextView tvAddr = (TextView)convertView.findViewById(R.id.item_tv_addr);
					ImageView item_arrows = (ImageView)convertView.findViewById(R.id.item_arrows);
					
					ImageView tvCheck = (ImageView)convertView.findViewById(R.id.item_check);
					tvCheck.setTag(R.id.ADDRESS_ID, data.getId());
					layout1.setTag(R.id.ADDRESS_ID, data.getId());
					layout1.setTag(R.id.OBJ, data);
					tvCheck.setTag(R.id.ADDRESS_ID, data.getId());
					layout1.setOnClickListener(OrderAddressActivity.this);
					tvCheck.setOnClickListener(OrderAddressActivity.this);
					item_arrows.setVisibility(View.GONE);
					tvCheck.setVisibility(View.GONE);
					// The row text is the full area string from GetWholeAddress followed directly
					// by the street address, with no separator.
					tvAddr.setText(String.format("%s%s", ZQFactory.Instance().CreateAddress(OrderAddressActivity.this).GetWholeAddress(data.getArea()),data.getAddr()));
					tvName.setText(data.getName());
					
					if(data.getId().equals(addressID)){
						tvCheck.setVisibility(View.VISIBLE);
					}
					
					convertView.setTag(R.id.OBJ, data);
					convertView.setTag(R.id.ADDRESS_ID, data.getId());
					layout_content.addView(convertView);
				}
			}
			
		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}
		
	}
	
	class NoFreshTask extends AsyncTask<User, Integer, AddressListResult>{

		@Override
		protected AddressListResult doInBackground(User... params) {
			return ZQFactory.Instance().CreateUser().GetAddressList(params[0].getUserID());
		}

		@Override
		protected void onPostExecute(AddressListResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null or empty list leaves the screen open after the dialog is cancelled, with no
			// result set.
			if(result != null && result.getAddrlist() != null && result.getAddrlist().size() != 0){
				// pick the address with the highest id
				addData = (AddressInfo) result.getAddrlist().get(0);
				for (int i = 1; i < result.getAddrlist().size(); i++) {
					// Ids are compared as integers, so "12" beats "7" where a string compare would
					// not. With ids "7", "12", "3" the pick goes 7 → 12 and stays 12. A
					// non-numeric id makes parseInt throw NumberFormatException.
					if(Integer.parseInt(addData.getId()) < Integer.parseInt((result.getAddrlist().get(i).getId()))){
						addData = (AddressInfo) result.getAddrlist().get(i);	
					}
				}
				Intent intent=new Intent();
				intent.putExtra("staddressidkey2014", (AddressInfo)addData);
				setResult(ZQConfig.ST_CHOICE_ADDRESS_SUCCESS,intent);
				// DoBack only calls finish, so the result set on the line above reaches the
				// caller.
				DoBack();
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}
		
	}
}
