/*
 * Shows the details of one job posting and lets a signed-in user apply for it. When the activity
 * is created, the job and company ids are read from the arguments. A job id that is not a positive
 * integer sends the user back. Otherwise the views are bound and PageTask fetches the posting
 * behind a progress dialog, fills four text views and passes the posting's firm id to
 * GetExistsMenus. The add-job button reads the stored user and either opens login or runs
 * AddJobTask, which submits a resume for jobID; the jobID and user fields are shared between the
 * click handler and both background tasks.
 */
package com.zq.android_framework.fragment.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.CompanyJobOneDetail;
import com.zq.android_framework.model.company.CompanyJobOneInfo;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

public class CompanyJobDetailFragment extends BaseCompanyFragment implements
		View.OnClickListener {

	MyApplication application;

	TextView item_tv_title;
	TextView item_tv_date;
	TextView layout_tv_job_desc;
	TextView layout_tv_job_nick;
	PageTask pt;
	MyProgressDialog dialog;

	/**
	 * Set once from the arguments and then read on the worker thread by both PageTask and
	 * AddJobTask.
	 */
	String jobID;
	/**
	 * Filled only by the add-job click, just before AddJobTask starts, so doInBackground always
	 * sees the user that passed the null check.
	 */
	User user;
	/**
	 * Holds the arguments' company id; PageTask.onPostExecute uses its own local of the same name,
	 * taken from the response.
	 */
	String companyID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.company_job_detail,
				container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		InitControlsAndBind();

	}

	private void InitControlsAndBind() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			jobID = bundle.getString("stjobidkey2014");
			companyID = bundle.getString("STproductcompany2014");
		}
		// SafeInt falls back to 0, so a missing id, an id of "abc" and an id of "0" all take the
		// back branch; "15" gives 15 and loads the posting.
		if (StringUtils.SafeInt(jobID, 0) <= 0) {
			// no valid job id: leave
			DoBack();
		} else {
			((TextView) getView().findViewById(R.id.layout_tv_title))
					.setText("招聘详情");

			getView().findViewById(R.id.layout_btn_back).setOnClickListener(
					this);
			getView().findViewById(R.id.layout_btn_more).setOnClickListener(
					this);
			getView().findViewById(R.id.layout_btn_addjob).setOnClickListener(
					this);

			application = (MyApplication) getActivity().getApplication();

			dialog = new MyProgressDialog(getActivity(), getResources()
					.getString(R.string.str_loading));

			item_tv_title = (TextView) getView().findViewById(R.id.item_tv_title);
			item_tv_date = (TextView) getView().findViewById(R.id.item_tv_date);
			layout_tv_job_desc = (TextView) getView().findViewById(
					R.id.layout_tv_job_desc);
			layout_tv_job_nick = (TextView) getView().findViewById(
					R.id.layout_tv_job_nick);

			// The task is created only after the dialog and the text views are assigned, because
			// onPreExecute shows the dialog and onPostExecute writes the views.
			pt = new PageTask();
			pt.execute();
		}
	}

	@Override
	public void onDestroy() {
		if (pt != null) {
			// Cancelling with interruption stops the pending fetch, and AsyncTask then calls
			// onCancelled instead of onPostExecute, so the views are not touched after
			// destruction.
			pt.cancel(true);
		}
		System.gc();
		super.onDestroy();
	}

	public void DoBack() {
		getActivity().onBackPressed();
	}

	class PageTask extends AsyncTask<Void, Integer, CompanyJobOneInfo> {
		@Override
		protected CompanyJobOneInfo doInBackground(Void... arg0) {
			return ZQFactory.Instance().CreateCompany().GetJobInfo(jobID);
		}

		@Override
		protected void onPostExecute(CompanyJobOneInfo result) {
			super.onPostExecute(result);
			dialog.cancel();

			// A null result and an unparsable ret both give -1; for example, ret "1" gives 1 and
			// the posting is shown, while ret "x" gives -1.
			int ret = result == null ? -1 : StringUtils.SafeInt(result.getRet(), -1);
			if (result == null || result.getJobinfo() == null || ret == -1) {
				// A null result, a missing job object and a ret of -1 all lead to this same
				// message.
				ZQDialogUtil.ShowDialogAndFinish(getActivity(), "抱歉，不存在该招聘信息！");
			} else {

				CompanyJobOneDetail data = result.getJobinfo();
				item_tv_title.setText(data.getName());
				item_tv_date.setText(data.getTime());
				layout_tv_job_nick.setText(data.getCondition());
				layout_tv_job_desc.setText(data.getDescrip());

				// The firm id comes from the posting itself, not from the arguments, and
				// GetExistsMenus is called only when it is non-empty.
				String companyID = data.getFirmid();
				if (StringUtils.isNotEmpty(companyID)) {
					GetExistsMenus(companyID);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_more) {

		} else if (id == R.id.layout_btn_addjob) {
			// The user is re-read on every click, so a login finished after an earlier click is
			// picked up here.
			user = ConfigHelper.GetUserInfo(getActivity());
			if (user == null) {
				IntentUtil.ShowLogin(getActivity());
			} else {
				// A new task is created on each click because an AsyncTask instance can execute
				// only once.
				new AddJobTask().execute();
			}
		}
	}

	class AddJobTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(Void... arg0) {
			return ZQFactory.Instance().CreateUser()
					.SubmitResume(user.getUserID(), jobID);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			// A fragment that has left its screen shows no answer.
			if (getActivity() == null) {
				return;
			}
			// A null result shows the generic error string; otherwise the server's own message is
			// shown, whether the submit succeeded or not.
			if (result == null) {
				Toast.ToastMessage(getActivity(),
						getResources().getString(R.string.str_error));
			} else {
				Toast.ToastMessage(getActivity(), result.getMsg());
			}

		}
	}
}
