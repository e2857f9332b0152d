/*
 * Runs one order-status operation in the background, then acts on the server's reply. The
 * constructor stores the context, status info, process info and callback, and the task reads them
 * all. A progress dialog shows before the request and is cancelled when the reply arrives. The
 * first result entry's exec type, plus the first comma-separated field of its data, picks what
 * happens next: the caller is told to reload, online payment starts, or an order follow-up screen
 * opens with the order ID. Call DoProcess to start.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zq.android_framework.asynctask.PayOnline;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.interfaces.IRequestResult;
import com.zq.android_framework.model.usercenter.OrderProcessInfo;
import com.zq.android_framework.model.usercenter.Orderstatusinfo;
import com.zq.android_framework.model.usercenter.ProcessResult;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

public class OrderProcess {

	Context context;
	private Orderstatusinfo statusInfo;
	private OrderProcessInfo processInfo;
	int activityID=6;
	private MyProgressDialog dialog;
	private IRequestResult iRequestResult;
	/**
	 * Private so callers must use the four-argument constructor, since the task dereferences every
	 * field it sets.
	 */
	@SuppressWarnings("unused")
	private OrderProcess(){
		
	}
	
	public OrderProcess(Context context,Orderstatusinfo statusInfo,OrderProcessInfo processInfo,IRequestResult iRequestResult){
		this.statusInfo=statusInfo;
		this.processInfo=processInfo;
		this.context=context;
		this.iRequestResult=iRequestResult;
		// One dialog per instance, so repeated DoProcess calls reuse it.
		dialog=new MyProgressDialog(context, "");
	}
	
	//开始操作
	public void DoProcess(){
		// An AsyncTask can execute only once, so each call creates a fresh task.
		new ProcessTack().execute();
	}
	
	class ProcessTack extends AsyncTask<Void, Integer, ProcessResult>{

		@Override
		protected ProcessResult doInBackground(Void... arg0) {
			// Runs on a worker thread; user and order IDs come from processInfo, and status id,
			// jump target and operate code come from statusInfo.
			ProcessResult result=ZQFactory.Instance().CreateOrder().Process("2", 
					processInfo.getUserID(), 
					processInfo.getOrderID(),
					statusInfo.getStatusid(), 
					statusInfo.getJumpto(), 
					statusInfo.getOperatecode(), "u", "0");
			
			return result;
		}
		
		protected void onPostExecute(ProcessResult result) {
			super.onPostExecute(result);
			// Cancelled before any early return below, so every outcome of a completed task closes
			// it.
			dialog.cancel();
			if(result!=null&&result.getClass()!=null){
				// With an empty list or null data nothing happens, and the callback is not
				// invoked.
				if(result.getList().size()==0||result.getList().get(0).getData()==null){
					return;
				}
				String type=result.getList().get(0).getExectype();
				// Data is comma-separated and field 0 picks the branch, e.g. "ZFBActivity,..."
				// leads to payment.
				String classname=result.getList().get(0).getData().split(",")[0];
				System.out.println(type+"===========");
				System.out.println(classname+"===========");
				if(type.equals("1")){
					//只刷新
					iRequestResult.onRequestSuccess(true);
				}else if(type.equals("2")){
					if(classname.equals("ZFBActivity")){
						// A price of zero or less is rejected with a toast and no payment starts.
						if(processInfo.getOrderPrice()<=0){
							Toast.ToastMessage(context, "订单金额有误");
							return;
						}
						PayOnline pay=new PayOnline(context,processInfo);
						pay.Pay();
					}else if(classname.equals("OrderTakeActivity")){
						Intent intent=new Intent(context,OrderSpendActivity.class);
						intent.putExtra("storderidkey2014", processInfo.getOrderID());
						context.startActivity(intent);
					}else if(classname.equals("ProductAppraiseActivity")){
						Intent intent=new Intent(context,OrderAppraiseActivity.class);
						intent.putExtra("storderidkey2014", processInfo.getOrderID());
						// Reads field index 6, so this branch needs at least seven comma-separated
						// fields in data.
						intent.putExtra("storderstatuskey2014", result.getList().get(0).getData().split(",")[6]);
						// The started-for-result call below casts context to Activity, so this
						// branch requires an Activity context.
						intent.putExtra("trancetype", processInfo.getTranceType());
						((Activity)context).startActivityForResult(intent, 0);
					}else if(classname.equals("PackageDetailInfoActivity")){
						Intent intent=new Intent(context,OrderLogisticsActivity.class);
						intent.putExtra("oid", processInfo.getOrderID());
						context.startActivity(intent);
					}
				}else if(type.equals("3")){
					
				}else if(type.equals("4")){
					
				}else if(type.equals("5")){
					
				}else if(type.equals("6")){
					
				}
				
			}
			
			
		};
		
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		};
		
	}
}
