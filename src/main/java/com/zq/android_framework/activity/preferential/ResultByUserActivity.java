/*
 * Shows the cards a customer holds at this shop, after a merchant scanned that customer's card QR,
 * as a list of tappable rows. InitControlsAndBind reads the customer id and the raw QR text and
 * shows the name field that GetCardField parses out. onResume then runs CardTask, so the list is
 * fetched again each time the screen returns to the front. CardTask rebuilds layout_content from
 * the service answer, using GetTypeName and GetLeft to format each row, and tags each row with its
 * card id. onClick turns that tag and the customer id into the extras of the card-use screen.
 */
package com.zq.android_framework.activity.preferential;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * A merchant scanned a customer's card QR ("MECARD:ETID:uid;N:name;..."; extras "uid", "result"):
 * lists the customer's 易惠卡 of this shop (ICompany.GetUserPres); a tapped card opens
 * ScanLookForPreferentActivity, where it is put to use.
 */
public class ResultByUserActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Customer id from the "uid" extra; sent as a string to the service and as an int to the
	 * card-use screen.
	 */
	String uid;
	LinearLayout layout_content;
	TextView tv_name, tv_empty;
	MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultbyuser);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		uid = getIntent().getStringExtra("uid");
		((TextView) findViewById(R.id.layout_tv_title)).setText("易惠卡");
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		tv_name.setText("会员：" + GetCardField(getIntent().getStringExtra("result"), "N:"));
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
	}

	/** The value of one MECARD field ("N:", "TEL:", ...), or "". */
	private String GetCardField(String card, String name) {
		// Example: "MECARD:ETID:7;N:abc;" with name "N:" splits into "ETID:7" and "N:abc", and the
		// first part starting with "N:" gives "abc"; with no matching part the result is "".
		for (String part : StringUtils.SafeString(card).replace("MECARD:", "").split(";")) {
			if (part.startsWith(name)) {
				return part.substring(name.length());
			}
		}
		return "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running here rather than in onCreate refreshes the counts after a card was used on the
		// next screen and this one is shown again.
		new CardTask().execute();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.layout_item) {
			Intent intent = new Intent(this, ScanLookForPreferentActivity.class);
			// Non-numeric ids become -1 in both extras.
			intent.putExtra("stuserkey2014", StringUtils.SafeInt(uid, -1));
			intent.putExtra("stusespreferentidkey2014", StringUtils.SafeInt(v.getTag(), -1));
			startActivity(intent);
		}
	}

	/**
	 * Maps the card use-type code to its label; codes other than "1" to "4", and null, fall back
	 * to the generic 易惠卡 label.
	 */
	private String GetTypeName(String usetype) {
		if ("1".equals(usetype)) {
			return "折扣卡";
		} else if ("2".equals(usetype)) {
			return "次数卡";
		} else if ("3".equals(usetype)) {
			return "充值卡";
		} else if ("4".equals(usetype)) {
			return "现金券";
		}
		return "易惠卡";
	}

	/** Left uses, or the balance for a recharge card without a use limit. */
	private String GetLeft(CompanyPreferentDetail2 data) {
		// This check has to come before the unlimited one, or an unlimited recharge card would
		// show 不限次数 instead of its balance. Example: usetype "2", frequency "5", leavefrequency
		// "3" gives 剩余3次.
		if ("3".equals(data.getUsetype()) && "-1".equals(data.getFrequency())) {
			return "余额￥" + StringUtils.subZeroString(data.getLeavemoney());
		}
		if ("-1".equals(data.getFrequency())) {
			return "不限次数";
		}
		return "剩余" + StringUtils.SafeString(data.getLeavefrequency()) + "次";
	}

	class CardTask extends AsyncTask<Void, Integer, CompanyPreferentInfo2> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			// Sends the scanned customer id together with the signed-in merchant's user id from
			// the base activity.
			return ZQFactory.Instance().CreateCompany().GetUserPres(uid, user.getUserID(), "1", "100");
		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			dialog.cancel();
			// On failure the rows from an earlier load stay on screen.
			if (result == null) {
				Toast.ToastMessage(ResultByUserActivity.this, getResources().getString(R.string.str_error));
				return;
			}
			// Clearing first keeps repeated loads from stacking duplicate rows.
			layout_content.removeAllViews();
			boolean empty = result.getPreferential() == null || result.getPreferential().size() == 0;
			tv_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
			if (empty) {
				return;
			}
			LayoutInflater inflater = LayoutInflater.from(ResultByUserActivity.this);
			for (CompanyPreferentDetail2 data : result.getPreferential()) {
				View view = inflater.inflate(R.layout.resultbyuser_item, null);
				View item = view.findViewById(R.id.layout_item);
				((TextView) view.findViewById(R.id.tv_title)).setText(data.getTitle());
				((TextView) view.findViewById(R.id.tv_type)).setText(GetTypeName(data.getUsetype()));
				((TextView) view.findViewById(R.id.tv_left)).setText(GetLeft(data));
				((TextView) view.findViewById(R.id.tv_time)).setText(
						StringUtils.SafeString(data.getUserstarttime()) + " 至 " + StringUtils.SafeString(data.getUserendtime()));
				// onClick reads this card id back; the click reaches onClick's card branch because
				// this view has the id layout_item.
				item.setTag(data.getId());
				item.setOnClickListener(ResultByUserActivity.this);
				layout_content.addView(view);
			}
		}
	}
}
