/*
 * Shows the details of one activity whose id arrives as the "aid" intent extra, and finishes at
 * once if that extra is empty. onCreate binds the controls and starts LoadTask, which fetches the
 * activity off the main thread and fills the text views in onPostExecute. The fetched
 * ActivitiesInfo is kept in a field. The search button uses it to open the activity's web page, so
 * that button does nothing until a load has succeeded.
 */
package com.zq.android_framework.activity.prize;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.ActivitiesInfo;
import com.zq.android_framework.model.company.ActivityResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;

/**
 * 活动详情
 */
public class CompanyActivityDetail extends Activity implements View.OnClickListener {

	/**
	 * Stays null until LoadTask gets a result whose ret is "0"; onClick checks for null before
	 * using it.
	 */
	ActivitiesInfo activitiesInfo;
	String acitivityID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_layout);
		InitControlAndBind();
	}

	// 初始化
	private void InitControlAndBind() {
		((TextView) findViewById(R.id.layout_tv_title)).setText("详情");
		acitivityID = getIntent().getStringExtra("aid");
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		// With no id, neither the search listener nor the load is set up, so only the back button
		// is wired before finish.
		if (!StringUtils.isNotEmpty(acitivityID)) {
			Toast.ToastMessage(this, "参数有误");
			this.finish();
		} else {
			findViewById(R.id.layout_btn_search).setOnClickListener(this);
			new LoadTask().execute();
		}
	}

	private void DoBack() {
		this.finish();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_search) {
			// details are not available until loading has succeeded
			if (activitiesInfo == null) {
				return;
			}
			User user = ConfigHelper.GetUserInfo(this);
			// Passes the activity's page url, title, company id and face image, together with the
			// stored user, to the web view.
			IntentUtil.ShowWebViewAndParams(this, activitiesInfo.getMurl(),
					activitiesInfo.getTitle(), activitiesInfo.getCompanyid(),
					user,activitiesInfo.getFaceimg());
		}
	}

	class LoadTask extends AsyncTask<Void, Integer, ActivityResult> {

		@Override
		protected ActivityResult doInBackground(Void... params) {
			// Runs on a worker thread and reads the id set in InitControlAndBind, which always
			// runs before execute.
			return ZQFactory.Instance().CreateActivities()
					.GetActivities(acitivityID);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ActivityResult result) {
			super.onPostExecute(result);
			// A null result or any ret other than "0" only reveals the empty layout, and
			// activitiesInfo stays null.
			if (result == null || !result.getRet().equals("0")) {
				findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
				return;
			} else {
				activitiesInfo = result.getInfo();
				((TextView) findViewById(R.id.layout_tv_name))
						.setText(activitiesInfo.getTitle());
				((TextView) findViewById(R.id.layout_tv_time))
						.setText(String.format("%s 至 %s",
								activitiesInfo.getStartdate(),
								activitiesInfo.getEnddate()));
				((TextView) findViewById(R.id.layout_tv_person))
						.setText(activitiesInfo.getInterestcount());

				((TextView) findViewById(R.id.layout_tv_count))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.layout_tv_opentime))
						.setText(activitiesInfo.getPublishdate());
				// Only status "2" reveals the tooltip area, filled with the state name and the
				// reason text.
				if (activitiesInfo.getStatus().equals("2")) {
					findViewById(R.id.layout_toolip).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.layout_tv_state)).setText(activitiesInfo.GetStateName());
					((TextView)findViewById(R.id.layout_tv_state_desc)).setText(activitiesInfo.getDownreason());
				}
			}
		}
	}
}
