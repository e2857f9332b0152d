/*
 * Shows one car service record. onCreate picks a layout and a mode number (trueType) from the
 * logged-in user's type and the "isservice" status extra, and DoFirstLoad then runs one of three
 * AsyncTasks for that mode. Company users whose record is servicing or not confirmed get
 * UnFinishTask, a car owner whose record is servicing gets UnFinishUserTask with a pull-to-refresh
 * process list, and every other case gets HasFinishTask. Each task shows the shared progress
 * dialog before its call and cancels it afterward, then fills views by id, so every id it touches
 * must exist in the layout chosen for that mode. An evaluation started from the appraise row
 * reloads the record, and its result code is passed back when the screen closes.
 */
package com.zq.android_framework.activity.car.company;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.car.user.EvaluateServiceActivity;
import com.zq.android_framework.adapter.car.user.CarServiceProcessAdapter;
import com.zq.android_framework.enums.CarServerStatusEnum;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.user.CarServiceLogDetail;
import com.zq.android_framework.model.car.user.CarServiceLogDetailResult;
import com.zq.android_framework.model.car.user.CarServiceLogItem;
import com.zq.android_framework.model.car.user.CarServiceProcessInfo;
import com.zq.android_framework.model.car.user.CarServiceProcessResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.LinearLayoutForListView;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.List;

public class CarNewServerDetailActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Shared by all three tasks; it is created in InitControlAndBind before DoFirstLoad, because
	 * each task's onPreExecute shows it.
	 */
	private MyProgressDialog dialog;

	private User user;
	private int trueType = 1;// 1、代表 企业 待确认和正在服务的  2、代表 企业 已完成的  3、代表车主 正在服务 4、代表车主 已完成或待确认
	/**
	 * Parsed from the "isservice" extra by SafeInt, with 1 as the default; it is compared against
	 * CarServerStatusEnum values to choose the layout and the fields shown.
	 */
	private int isservice;
	/**
	 * Read from the "etcarserveridkey" extra; every task converts it with SafeInt and a default of
	 * 0 before the request.
	 */
	private String recordId;
	private LayoutInflater layoutInflater;
	/**
	 * Assigned only in mode 3, so this and forListView stay null in every other mode and may only
	 * be used by UnFinishUserTask and the refresh listeners.
	 */
	PullToRefreshView refreshView;
	LinearLayoutForListView forListView;
	/**
	 * Starts at 1 and is reset by InitVariable; only the footer refresh increments it, and only
	 * after a batch of at least 10 items.
	 */
	int					page = 1;
	/**
	 * Size of the last successful process-list batch; the footer refresh reads it to decide
	 * whether more items may exist.
	 */
	int					preLoadSize = 0;
	/**
	 * Running total of process items loaded since the last reset.
	 */
	int					nowLoadSize = 0;
	/**
	 * True until the first successful UnFinishUserTask, which attaches the adapter and registers
	 * both refresh listeners; later loads only notify the adapter.
	 */
	boolean 			firstAsynFlag = true;
	/**
	 * Replaced with a new adapter each time an UnFinishUserTask is constructed.
	 */
	CarServiceProcessAdapter processAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		user = ConfigHelper.GetUserInfo(this);
		String service = getIntent().getStringExtra("isservice");
		isservice = StringUtils.SafeInt(service, 1);
		// Company users are split by status into modes 1 and 2; all other users go to modes 3 and
		// 4.
		if (user.getUserType() == UserTypeEnum.Company)
		{
			if (isservice == CarServerStatusEnum.Servicing.GetCarStateValue() || isservice == CarServerStatusEnum.NotConfirm.GetCarStateValue())
			{
				trueType = 1;
				setContentView(R.layout.usercenter_server_detail_unfinish_company_layout);
				// The hint row appears only in the company view of a not-confirmed record.
				if (isservice == CarServerStatusEnum.NotConfirm.GetCarStateValue())
					findViewById(R.id.layout_tv_hint).setVisibility(View.VISIBLE);
			}
			else
			{
				trueType = 2;
				setContentView(R.layout.usercenter_server_detail_finish_company_layout);
			}
		}
		else
		{
			if (isservice == CarServerStatusEnum.Servicing.GetCarStateValue())
			{
				trueType = 3;
				setContentView(R.layout.usercenter_server_detail_unfinish_user_layout);
				// These two views are looked up only here, so they exist only in mode 3.
				refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
				forListView = (LinearLayoutForListView)findViewById(R.id.list);

			}
			else
			{
				trueType = 4;
				// Mode 4 covers every owner status except Servicing; only HasFinish gets the
				// finished layout, and any other status gets the not-confirmed layout.
				if (isservice == CarServerStatusEnum.HasFinish.GetCarStateValue())
					setContentView(R.layout.usercenter_server_detail_finish_user_layout);
				else
					setContentView(R.layout.usercenter_server_detail_nocofirm_user_layout);
			}
		}
		// Must run after setContentView, because it looks up views in the layout just chosen.
		InitControlAndBind();
	}

	private void InitControlAndBind()
	{
		layoutInflater = LayoutInflater.from(this);
		((TextView) findViewById(R.id.layout_tv_title)).setText("服务详情");
		dialog = new MyProgressDialog(CarNewServerDetailActivity.this, getResources().getString(R.string.str_loading));
		recordId = getIntent().getStringExtra("etcarserveridkey");
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		DoFirstLoad();
	}

	/**
	 * Dispatches on trueType. onActivityResult calls it again, so the same task type reloads the
	 * record after an evaluation.
	 */
	private void DoFirstLoad(){
		if (trueType == 1)
			new UnFinishTask().execute();
		else if (trueType == 2 || trueType == 4)
			new HasFinishTask().execute();
		else if (trueType == 3){
			new UnFinishUserTask().execute();
		}
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		if (viewId == R.id.layout_btn_back)
		{
			DoFinish();
		}
		else if (viewId == R.id.layout_tel)
		{
			// The number is taken from the displayed text, which a task fills with the customer's
			// mobile or the company phone; nothing is dialled while it is empty.
			String phone = ((TextView) findViewById(R.id.layout_tv_tel)).getText().toString();
			if (!TextUtils.isEmpty(phone))
				IntentUtil.CallPhone(this, phone);
		}
		else if (viewId == R.id.layout_company)
		{
			// The tag is the company id that HasFinishTask sets in the owner views; that task is
			// also the only place the click listener is attached.
			String companyId = v.getTag().toString();
			if (!TextUtils.isEmpty(companyId))
			{
				Intent intent = new Intent(this, CompanyActivity.class);
				intent.putExtra("STproductcompany2014", companyId);
				startActivity(intent);
			}
		}
		else if (viewId == R.id.relation_feedback)
		{
			// The tag is the review id, set only in the company finished view (mode 2).
			Intent intentFB = new Intent(this, CarUserFeedBackActivity.class);
			intentFB.putExtra("crid", v.getTag().toString());
			startActivity(intentFB);
		}
		else if (viewId == R.id.layout_appraise)
		{
			// The tag holds the rating level stored by HasFinishTask. Only level 0 or less opens
			// the evaluation screen, so tapping a row that already has a rating does nothing.
			int level = StringUtils.SafeInt(v.getTag(), 0);
			if (level <= 0)
			{
				// Cleared first, so an evaluation that returns no usable code leaves nothing to
				// pass back.
				resultValue = -1;
				Intent intent = new Intent(this, EvaluateServiceActivity.class);
				intent.putExtra("from", "record");
				intent.putExtra("CarServiceID", recordId);
				// Request code 101 is the one onActivityResult checks.
				this.startActivityForResult(intent, 101);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only codes of 1 or more count. RESULT_CANCELED is 0 and RESULT_OK is -1, so both are
		// ignored here.
		if (requestCode == 101 && resultCode >= 1)
		{
			// Kept so DoFinish can hand it back, then the record is reloaded to show the new
			// rating.
			resultValue = resultCode;
			DoFirstLoad();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// DoFinish runs, and the key event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			DoFinish();
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * -1 means there is no result to report.
	 */
	private int resultValue = -1;
	private void DoFinish()
	{
		// Only a positive code is forwarded; otherwise setResult is never called.
		if (resultValue > 0)
			setResult(resultValue);
		finishActivity();
	}
	/**
	 * Used in modes 2 and 4 to load the complete service log.
	 */
	class HasFinishTask extends AsyncTask<Void, Integer, CarServiceLogDetailResult>
	{
		@Override
		protected CarServiceLogDetailResult doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateCompanyCar().GetServiceLogModel(StringUtils.SafeInt(recordId, 0));
		}

		@Override
		protected void onPostExecute(CarServiceLogDetailResult result)
		{
			super.onPostExecute(result);
			dialog.cancel();
			// The dialog is cancelled before this check, so it also closes on failure. A null
			// result, or a ret that does not parse to 0 (a missing ret counts as -1), leaves the
			// screen unfilled.
			if (result != null && StringUtils.SafeInt(result.getRet(), -1) == 0)
			{
				CarServiceLogDetail obj = result.getCarserivcelogdetail();
				if (obj != null)
				{
					((TextView) findViewById(R.id.layout_tv_serverdate)).setText(obj.getServicetime());
					// Order number, mileage, in and out times and the total are shown only in the
					// company finished view and the owner finished view, whose layouts hold these
					// ids.
					if (trueType == 2 || (trueType == 4&&isservice == CarServerStatusEnum.HasFinish.GetCarStateValue()))
					{
						((TextView) findViewById(R.id.layout_tv_order)).setText(obj.getOrdernum());
						((TextView) findViewById(R.id.layout_tv_jclc)).setText(obj.getServicekm_in() + "公里");
						((TextView) findViewById(R.id.layout_tv_cclc)).setText(obj.getServicekm_out() + "公里");
						((TextView) findViewById(R.id.layout_tv_jctime)).setText(obj.getServicetime_in());
						((TextView) findViewById(R.id.layout_tv_cctime)).setText(obj.getServicetime_out());
						((TextView) findViewById(R.id.layout_tv_money)).setText(obj.getTotalprice());
					}

					if (obj.getCarservicelogitemlist_service() != null && obj.getCarservicelogitemlist_service().size() > 0)
					{
						findViewById(R.id.layout_tv_server_project).setVisibility(View.VISIBLE);
						LinearLayout layout_project_content = (LinearLayout) findViewById(R.id.layout_project_content);
						// Old rows are removed so that a reload after an evaluation does not
						// duplicate the item list.
						if (layout_project_content.getChildCount() > 0)
							layout_project_content.removeAllViews();
						for (int i = 0; i < obj.getCarservicelogitemlist_service().size(); i++)
						{
							CarServiceLogItem item = obj.getCarservicelogitemlist_service().get(i);
							LinearLayout itemLayout = (LinearLayout) layoutInflater.inflate(R.layout.usercenter_service_detail_item, null, false);
							TextView item_tv_title = (TextView) itemLayout.findViewById(R.id.item_tv_title);
							TextView item_tv_value = (TextView) itemLayout.findViewById(R.id.item_tv_value);
							item_tv_title.setText(item.getName());
							// The owner view of a not-confirmed record shows item names with blank
							// prices; the parts loop below does the same.
							if(trueType == 4&&isservice == CarServerStatusEnum.NotConfirm.GetCarStateValue())
								item_tv_value.setText("");
							else
								item_tv_value.setText(item.getPrice());
							layout_project_content.addView(itemLayout);
						}
					}

					if (obj.getCarservicelogitemlist_parts() != null && obj.getCarservicelogitemlist_parts().size() > 0)
					{
						findViewById(R.id.layout_tv_pj_name).setVisibility(View.VISIBLE);
						LinearLayout layout_pj_content = (LinearLayout) findViewById(R.id.layout_pj_content);
						if (layout_pj_content.getChildCount() > 0)
							layout_pj_content.removeAllViews();
						for (int i = 0; i < obj.getCarservicelogitemlist_parts().size(); i++)
						{
							CarServiceLogItem item = obj.getCarservicelogitemlist_parts().get(i);
							LinearLayout itemLayout = (LinearLayout) layoutInflater.inflate(R.layout.usercenter_service_detail_item, null, false);
							TextView item_tv_title = (TextView) itemLayout.findViewById(R.id.item_tv_title);
							TextView item_tv_value = (TextView) itemLayout.findViewById(R.id.item_tv_value);
							item_tv_title.setText(item.getName());
							if(trueType == 4&&isservice == CarServerStatusEnum.NotConfirm.GetCarStateValue())
								item_tv_value.setText("");
							else
								item_tv_value.setText(item.getPrice());
							layout_pj_content.addView(itemLayout);
						}
					}
					
					// Stored on the row as its tag, so onClick can tell whether an evaluation
					// already exists.
					int level = StringUtils.SafeInt(obj.getLevel(), 0);
					findViewById(R.id.layout_appraise).setTag(level);
					// A nonzero level shows a read-only rating and the review text. Zero shows the
					// prompt, and only mode 4 makes the row clickable for an evaluation.
					if (level != 0)
					{
						findViewById(R.id.layout_tv_appraise).setVisibility(View.GONE);
						if (trueType == 4)
							findViewById(R.id.img_right_appraise).setVisibility(View.GONE);
						RatingBar ratingBar = (RatingBar) findViewById(R.id.layout_ratingBar);
						ratingBar.setVisibility(View.VISIBLE);
						ratingBar.setRating(level);
						ratingBar.setIsIndicator(true);
						findViewById(R.id.layout_tv_appraise_content).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.layout_tv_appraise_content)).setText(obj.getReviewcontent());
						// The feedback entry appears only in the company finished view; its tag
						// carries the review id for CarUserFeedBackActivity.
						if (trueType == 2)
						{
							findViewById(R.id.relation_feedback).setVisibility(View.VISIBLE);
							findViewById(R.id.relation_feedback).setTag(obj.getReviewid());
							findViewById(R.id.relation_feedback).setOnClickListener(CarNewServerDetailActivity.this);
						}
					}
					else
					{
						findViewById(R.id.layout_tv_appraise).setVisibility(View.VISIBLE);
						if (trueType == 4)
						{
							findViewById(R.id.img_right_appraise).setVisibility(View.VISIBLE);
							findViewById(R.id.layout_appraise).setOnClickListener(CarNewServerDetailActivity.this);
						}
					}
					
					findViewById(R.id.layout_tel).setOnClickListener(CarNewServerDetailActivity.this);
					// The company view shows customer contact and remark. The owner views show
					// company details and make the company row open CompanyActivity.
					if (trueType == 2)
					{
						if (TextUtils.isEmpty(obj.getRemark()))
							findViewById(R.id.layout_remark).setVisibility(View.GONE);
						else
							((TextView) findViewById(R.id.layout_tv_remark)).setText(obj.getRemark());

						((TextView) findViewById(R.id.layout_tv_tel)).setText(obj.getMobile());
						((TextView) findViewById(R.id.layout_tv_username)).setText(obj.getPerson_ct());
					}
					else
					{
						((TextView) findViewById(R.id.layout_tv_company)).setText(obj.getCompanyname());
						((TextView) findViewById(R.id.layout_tv_addr)).setText(obj.getCompanyaddress());
						((TextView) findViewById(R.id.layout_tv_tel)).setText(obj.getCompanyphone());
						((TextView) findViewById(R.id.layout_tv_fax)).setText(obj.getCompanyfax());
						
						findViewById(R.id.layout_company).setTag(obj.getCompanyid());
						findViewById(R.id.layout_company).setOnClickListener(CarNewServerDetailActivity.this);
					}
				}
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * Used only in mode 1. It requests the temporary log with page and a size of 10; page stays 1
	 * here, because only the owner list's footer refresh changes it.
	 */
	class UnFinishTask extends AsyncTask<Void, Integer, CarServiceLogDetailResult>
	{

		@Override
		protected CarServiceLogDetailResult doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateCompanyCar().GetServiceLogTmpModel(StringUtils.SafeInt(recordId, 0), page, 10);
		}

		@Override
		protected void onPostExecute(CarServiceLogDetailResult result)
		{
			super.onPostExecute(result);
			dialog.cancel();

			if (result != null && StringUtils.SafeInt(result.getRet(), -1) == 0)
			{
				CarServiceLogDetail obj = result.getCarserivcelogdetail();
				if (obj != null)
				{
					if (trueType == 1)
					{
						((TextView) findViewById(R.id.layout_tv_serverdate)).setText(obj.getServicetime());
						((TextView) findViewById(R.id.layout_tv_username)).setText(obj.getPerson_ct());
						((TextView) findViewById(R.id.layout_tv_tel)).setText(obj.getMobile());

						if (obj.getCarservicetmplist() != null && obj.getCarservicetmplist().size() > 0)
						{
							findViewById(R.id.layout_tv_server_project).setVisibility(View.VISIBLE);
							LinearLayout layout_project_content = (LinearLayout) findViewById(R.id.layout_project_content);
							if (layout_project_content.getChildCount() > 0)
								layout_project_content.removeAllViews();
							for (int i = 0; i < obj.getCarservicetmplist().size(); i++)
							{
								CarServiceLogItem item = obj.getCarservicetmplist().get(i);
								LinearLayout itemLayout = (LinearLayout) layoutInflater.inflate(R.layout.usercenter_service_detail_item, null, false);
								TextView item_tv_title = (TextView) itemLayout.findViewById(R.id.item_tv_title);
								TextView item_tv_value = (TextView) itemLayout.findViewById(R.id.item_tv_value);
								item_tv_title.setText(item.getName());
								item_tv_value.setText(item.getPrice());
								layout_project_content.addView(itemLayout);
							}
						}

						findViewById(R.id.layout_tel).setOnClickListener(CarNewServerDetailActivity.this);

						// A rating is shown only for a not-confirmed record whose level is above
						// 0, and the appraise row is made visible for it.
						if (isservice == CarServerStatusEnum.NotConfirm.GetCarStateValue())
						{
							int level = StringUtils.SafeInt(obj.getLevel(), 0);
							if (level > 0)
							{
								findViewById(R.id.layout_appraise).setVisibility(View.VISIBLE);
								RatingBar ratingBar = (RatingBar) findViewById(R.id.layout_ratingBar);
								ratingBar.setVisibility(View.VISIBLE);
								ratingBar.setRating(level);
								ratingBar.setIsIndicator(true);
								findViewById(R.id.layout_tv_appraise_content).setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.layout_tv_appraise_content)).setText(obj.getReviewcontent());
							}
						}
					}
				}
			}

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog.show();
		}
	}
	
	/**
	 * Used only in mode 3. It loads the service process log into the refreshable list.
	 */
	class UnFinishUserTask extends AsyncTask<Void, Integer, CarServiceProcessResult>
	{
		public UnFinishUserTask(){
			processAdapter = new CarServiceProcessAdapter(CarNewServerDetailActivity.this);
		}

		@Override
		protected CarServiceProcessResult doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateCarControl().GetCarServiceProcessLog(StringUtils.SafeInt(recordId, 0));
		}

		@Override
		protected void onPostExecute(CarServiceProcessResult result)
		{
			super.onPostExecute(result);
			dialog.cancel();

			// A failed call, a nonzero ret, or a null or empty list shows the empty view and hides
			// the list.
			if (result == null || StringUtils.SafeInt(result.getRet(), -1) != 0
					|| result.getCarserivceprocesslog_list() == null || result.getCarserivceprocesslog_list().size() == 0)
			{
				findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
				forListView.setVisibility(View.GONE);
			}
			else
			{
				List<CarServiceProcessInfo> infos= result.getCarserivceprocesslog_list();
				findViewById(R.id.layout_empty).setVisibility(View.GONE);
				forListView.setVisibility(View.VISIBLE);
				// New items are appended to the adapter's existing data.
				processAdapter.AddMoreData(infos);
				// The first success binds the adapter and the listeners, so pull gestures only
				// work after one non-empty load.
				if(firstAsynFlag){
					forListView.setAdapter(processAdapter);
					refreshView.setOnHeaderRefreshListener(headerRefreshListener);
					refreshView.setOnFooterRefreshListener(footerRefreshListener);
					firstAsynFlag = false;
				}else{						
					processAdapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				// A batch of 10 sets preLoadSize to 10 and lets the footer ask for more; a batch
				// of 7 makes the footer report that everything is loaded.
				preLoadSize = result.getCarserivceprocesslog_list().size();
				nowLoadSize += preLoadSize;
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog.show();
		}
	}
	/**
	 * 初始化工作
	 */
	private void InitVariable(){
		// Returns to page 1 with zero counts and firstAsynFlag true, so the next successful
		// UnFinishUserTask rebinds the adapter and listeners; old adapter data and list rows are
		// dropped.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if(processAdapter!=null && processAdapter.getCount()>0)
			processAdapter.ClearData();
		if(forListView!=null)
			forListView.removeAllViews();
	}
	/**
	 * After 500 ms it ends the header spinner, resets paging through InitVariable and reloads the
	 * list from the start.
	 */
	PullToRefreshView.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			refreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshView.onHeaderRefreshComplete();
					InitVariable();
					new UnFinishUserTask().execute();
				}
			}, 500);
		}
	};
	/**
	 * After 500 ms it ends the footer spinner. If the network is available and the last batch held
	 * 10 or more items, it advances page and runs another task; otherwise a toast says all content
	 * is loaded. With no network, nothing further happens.
	 */
	PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			refreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshView.onFooterRefreshComplete();
					
					if(AppUtil.CheckNetworkState(CarNewServerDetailActivity.this)){
						if(preLoadSize>=10){
							page ++;
							new UnFinishUserTask().execute();
						}else{
							Toast.makeText(CarNewServerDetailActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}, 500);
		}
	};
}
