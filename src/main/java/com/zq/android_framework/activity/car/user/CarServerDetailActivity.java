/*
 * Shows one car service record (maintenance, insurance, repair or another service type) fetched by
 * the id in the launching intent, laid out differently for a private user and for a company
 * viewer. InitControlsAndBind looks up the views, shows or wires rows by viewer type and starts
 * DoTask, whose onPostExecute fills the header, the rating section and one inflated row per record
 * item. Tapping the rating row opens EvaluateServiceActivity with request code 101; a positive
 * result clears the item rows and reruns DoTask with review set, so the fresh rating becomes the
 * result code returned on back. setAppraiseText runs after every load and again on window focus
 * because it depends on laid-out line counts.
 */
package com.zq.android_framework.activity.car.user;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.car.company.CarUserFeedBackActivity;
import com.zq.android_framework.enums.CarServerEnum;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.company.RecordDetail;
import com.zq.android_framework.model.car.company.RecordDetailInfo;
import com.zq.android_framework.model.car.company.RecordDetailResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;

public class CarServerDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private final String TAG = "CarServerDetailActivity";
	/**
	 * Result code handed to setResult on back; stays 0 until a reload after a rating, then holds
	 * the rating level from the server.
	 */
	int level = 0;
	/**
	 * Set only in onActivityResult; makes onPostExecute copy the loaded rating into the level
	 * field.
	 */
	boolean review = false;// 是否能返回更新
	String recordId;
	/**
	 * Record id from the server response, passed to the feedback screen; null until the first
	 * successful load.
	 */
	String crid;
	String companyId;
	/**
	 * Rating comment or a placeholder, read by setAppraiseText; stays null when the record has no
	 * rating.
	 */
	String appraiseContent;// 评价内容
	TextView layout_tv_title, layout_tv_username, layout_tv_tel,
			layout_tv_serverdate, layout_tv_miles, layout_tv_company,
			item_tv_appraise, item_tv_unappraise, item_tv_unappraise_gone;
	RelativeLayout layout_user, layout_user_tel, layout_score, layout_company,
			layout_not_appraise, layout_appraise,relation_feedback;
	LinearLayout layout_content;
	RatingBar ratingBar1;
	TextView tv_unappraise;
	TextView layout_line_user;
	int userType;
	User user;

	/**
	 * Filled only on the company path, and dialled when the phone row is tapped.
	 */
	String mobileString = "";

	MyProgressDialog dialog;

	LayoutInflater inflater = null;

	/**
	 * Current load task; replaced on every reload and cancelled in onDestroy.
	 */
	DoTask dt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_car_detail_layout);

		InitControlsAndBind();
	}

	/**
	 * 初始化控件並訂閱
	 */
	private void InitControlsAndBind() {
		// 返回
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		findViewById(R.id.layout_btn_more).setOnClickListener(this);

		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));

		// Read once; its user ID decides whether the viewer may rate an unrated record.
		user = ConfigHelper.GetUserInfo(CarServerDetailActivity.this);

		recordId = getIntent().getStringExtra("etcarserveridkey");
		// The viewer type falls back to the User value when the extra is missing.
		userType = getIntent().getIntExtra("etcartypekey",
				UserTypeEnum.User.GetTypeValue());
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);// 保養詳情/維修詳情/保險詳情
		layout_tv_serverdate = (TextView) findViewById(R.id.layout_tv_serverdate);// 服務日期
		layout_tv_miles = (TextView) findViewById(R.id.layout_tv_miles);// 服務時公里數
		layout_tv_company = (TextView) findViewById(R.id.layout_tv_company);// 服務保養公司
		layout_content = (LinearLayout) findViewById(R.id.layout_content);// 詳情內容

		item_tv_appraise = (TextView) findViewById(R.id.item_tv_appraise);
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		layout_appraise = (RelativeLayout) findViewById(R.id.layout_appraise);

		layout_score = (RelativeLayout) findViewById(R.id.layout_score);// 打分
		layout_company = (RelativeLayout) findViewById(R.id.layout_company);// 點擊進入公司
		relation_feedback=(RelativeLayout) findViewById(R.id.relation_feedback);// 维修问题反馈
		layout_not_appraise = (RelativeLayout) findViewById(R.id.layout_not_appraise);// 未打分情況下

		layout_user = (RelativeLayout) findViewById(R.id.layout_user);
		layout_user_tel = (RelativeLayout) findViewById(R.id.layout_user_tel);

		layout_tv_username = (TextView) findViewById(R.id.layout_tv_username);// 用户名
		layout_tv_tel = (TextView) findViewById(R.id.layout_tv_tel);// 用户的手机号

		tv_unappraise = (TextView) findViewById(R.id.tv_unappraise);
		item_tv_unappraise = (TextView) findViewById(R.id.item_tv_unappraise);
		item_tv_unappraise_gone = (TextView) findViewById(R.id.item_tv_unappraise_gone);
		
		// Companies get the feedback row instead of the company link; the rating row's listener is
		// set later, only after the record has loaded.
		if (userType == UserTypeEnum.Company.GetTypeValue()) {
			layout_company.setVisibility(View.GONE);
			relation_feedback.setVisibility(View.VISIBLE);
			relation_feedback.setOnClickListener(this);
		} else {
			layout_company.setOnClickListener(this);
		}

		inflater = LayoutInflater.from(CarServerDetailActivity.this);

		// Started last because onPostExecute writes into every view looked up above.
		dt = new DoTask();
		dt.execute();

	}

	/**
	 * @category 根據不同的類型設置相應標題
	 * @param type
	 *            服务类型
	 */
	private void setActivityTitle(String type) {
		// Compares the type string with the string form of each enum value; unknown types keep
		// this default title, and onPostExecute later tests the title for this text to decide
		// whether the rating section applies.
		String title = "服务详情";// 默认的
		if (type.equals(String.valueOf(CarServerEnum.Keep.GetCarValue()))) {
			title = "保养详情";
		} else if (type.equals(String.valueOf(CarServerEnum.Insure
				.GetCarValue()))) {
			title = "保险详情";
		} else if (type.equals(String.valueOf(CarServerEnum.Repair
				.GetCarValue()))) {
			title = "维修详情";
		}
		layout_tv_title.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_btn_back) {
			// The level is 0 unless a rating was made and reloaded on this screen.
			setResult(level);
			finishActivity();
		} else if (v.getId() == R.id.layout_score) {// 服务打分
			Intent intent = new Intent(CarServerDetailActivity.this,
					EvaluateServiceActivity.class);
			intent.putExtra("from", "record");
			intent.putExtra("CarServiceID", recordId);
			startActivityForResult(intent, 101);
		} else if (v.getId() == R.id.layout_company) {// 点击公司名称进入公司
			Intent intent = new Intent(CarServerDetailActivity.this,
					CompanyActivity.class);
			intent.putExtra("STproductcompany2014", companyId);
			startActivity(intent);
		} else if (v.getId() == R.id.layout_tv_tel) {
			Intent in2 = new Intent();
			in2.setAction("android.intent.action.VIEW");
			Uri data2 = Uri.parse("tel:" + mobileString);
			in2.setData(data2);
			startActivity(in2);
		} else if(v.getId()==R.id.relation_feedback){
			Intent intentFB=new Intent(CarServerDetailActivity.this, CarUserFeedBackActivity.class);
			// crid is null if this is tapped before the load has finished.
			intentFB.putExtra("crid", crid);
			startActivity(intentFB);
		}
	}

	// 加载服务详情
	class DoTask extends AsyncTask<Void, Integer, RecordDetailResult> {

		@Override
		protected RecordDetailResult doInBackground(Void... params) {

			// A null return is reported by onPostExecute as a generic error toast.
			return ZQFactory.Instance().CreateCarControl()
					.GetServiceModel(recordId);
		}

		@Override
		protected void onPreExecute() {
			// The dialog is shown before the background work, cancelled in onPostExecute, and
			// dismissed in onDestroy if still showing.
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(RecordDetailResult result) {

			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(
						CarServerDetailActivity.this,
						CarServerDetailActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				// Only "0" counts as success; any other code shows the server's message instead.
				if (result.getRet().equals("0")) {
					RecordDetailInfo info = result.getInfo();

					companyId = info.getCompanyid();
					crid=info.getCrid();
					layout_tv_serverdate.setText(info.getServicedate());// 服務日期
					layout_tv_miles.setText(info.getMileage());// 服務里程
					// This local shadows the field; SafeInt turns a missing or non-numeric rating
					// into 0, so "4" shows four fixed stars while "" takes the unrated branch.
					int level = StringUtils.SafeInt(info.getLevel(), 0);// 评分级别
					// Copied only after a rating round-trip, so a plain view and back still
					// returns 0.
					if (review) {
						CarServerDetailActivity.this.level = level;
					}

					setActivityTitle(info.getServicetype());

					if (userType == UserTypeEnum.User.GetTypeValue()) {// 用户查看
						layout_tv_company.setText(result.getInfo()
								.getCompany_name());
						// The title keeps its default text only for a service type outside Keep,
						// Insure and Repair, and only those records show a rating section.
						if (layout_tv_title.getText().toString()
								.equals("服务详情")) {
							if (level > 0) {
								System.out.println("------查看点击 " + level + ">0");

								// An empty comment is replaced by a placeholder so the text views
								// never show blank.
								if (StringUtils.isNotEmpty(info.getContent())) {
									appraiseContent = info.getContent();
									item_tv_unappraise_gone.setText(info
											.getContent());
								} else {
									appraiseContent = "用户没有留下评价";
									item_tv_unappraise_gone
											.setText(appraiseContent);
								}

								ratingBar1.setVisibility(View.VISIBLE);
								ratingBar1.setRating(level);
								// Indicator mode makes the stars read-only, and dropping the
								// listener stops a rated record from being rated again.
								ratingBar1.setIsIndicator(true);

								layout_appraise.setVisibility(View.VISIBLE);
								tv_unappraise.setVisibility(View.GONE);
								layout_score.setOnClickListener(null);

							} else {// 未評價狀態將未追加顯示出來(只有服務用戶可以評分，其他用戶只是查看評分)
								System.out.println("------查看点击 " + level + "小于0");

								ratingBar1.setVisibility(View.GONE);
								layout_appraise.setVisibility(View.GONE);
								// Only the user the record belongs to may rate it; any other
								// viewer has the row hidden.
								if (user.getUserID().equals(
										result.getInfo().getUserid())) {// 服务用户可以评分
									System.out.println("------查看点击 是服务用户");
									layout_score.setOnClickListener(CarServerDetailActivity.this);
								} else {
									System.out.println("------查看点击 不是服务用户");
									layout_score.setVisibility(View.GONE);// 非服务用户查看则不显示评分栏
								}

							}

							layout_not_appraise.setVisibility(View.GONE);

						} else {// 保养、保险和维修的情况下
							layout_score.setVisibility(View.GONE);
							layout_appraise.setVisibility(View.GONE);
							layout_not_appraise.setVisibility(View.GONE);
						}

					} else if (userType == UserTypeEnum.Company.GetTypeValue()) {// 公司查看
						layout_user.setVisibility(View.VISIBLE);
						layout_user_tel.setVisibility(View.VISIBLE);

						// A missing username shows "/" in black rather than the normal colour.
						if (StringUtils.isEmpty(info.getUsername())) {
							layout_tv_username.setText("/");
							layout_tv_username.setTextColor(getResources()
									.getColor(R.color.black));
						} else {
							layout_tv_username.setText(info.getUsername());
							layout_tv_username.setTextColor(getResources()
									.getColor(R.color.cor6));
						}

						mobileString = info.getUsermobile();
						// With no number, the number and icon are hidden and an empty placeholder
						// is shown, so the dial listener is attached only when there is something
						// to dial.
						if (StringUtils.isEmpty(mobileString)) {
							layout_tv_tel.setVisibility(View.GONE);
							findViewById(R.id.img).setVisibility(View.GONE);
							findViewById(R.id.layout_tv_tel_empty)
									.setVisibility(View.VISIBLE);
						} else {
							findViewById(R.id.img).setVisibility(View.VISIBLE);
							layout_tv_tel.setVisibility(View.VISIBLE);
							findViewById(R.id.layout_tv_tel_empty)
									.setVisibility(View.GONE);
							layout_tv_tel.setText(info.getUsermobile());
							layout_tv_tel.setTextColor(getResources().getColor(
									R.color.cor6));
							layout_tv_tel.setOnClickListener(CarServerDetailActivity.this);
						}

						// Companies can see an existing rating but never get a listener to add
						// one.
						if (layout_tv_title.getText().toString()
								.equals("服务详情")) {
							if (level > 0) {

								if (StringUtils.isNotEmpty(info.getContent())) {
									appraiseContent = info.getContent();
									item_tv_unappraise_gone.setText(info
											.getContent());
								} else {
									appraiseContent = "用户没有留下评价";
									item_tv_unappraise_gone
											.setText(appraiseContent);
								}

								ratingBar1.setVisibility(View.VISIBLE);
								ratingBar1.setRating(level);
								ratingBar1.setIsIndicator(true);

								tv_unappraise.setVisibility(View.GONE);
								layout_not_appraise.setVisibility(View.GONE);
								layout_appraise.setVisibility(View.VISIBLE);
							} else {
								layout_score.setVisibility(View.GONE);
								layout_appraise.setVisibility(View.GONE);
								layout_not_appraise.setVisibility(View.GONE);
							}

						} else {// 保养、保险和维修的情况下

							layout_score.setVisibility(View.GONE);
							layout_appraise.setVisibility(View.GONE);
							layout_not_appraise.setVisibility(View.GONE);
							// Together with the setup in InitControlsAndBind, the feedback row
							// stays visible to companies only on records of other service types.
							relation_feedback.setVisibility(View.GONE);
						}
					}

					// 获取保养项目列表项
					int size = info.getList().size();
					for (int i = 0; i < size; i++) {
						RecordDetail detail = info.getList().get(i);
						LinearLayout item = (LinearLayout) inflater.inflate(
								R.layout.usercenter_car_detail_item, null,
								false);

						TextView item_tv_project_title = (TextView) item
								.findViewById(R.id.item_tv_project_title);// 保养时分項目显示标题类型
						TextView item_tv_keepproject = (TextView) item
								.findViewById(R.id.item_tv_keepproject);// 保养项目名称
						RelativeLayout item_time = (RelativeLayout) item
								.findViewById(R.id.item_time);// 保养时间区域
						TextView item_tv_keeptime_title = (TextView) item
								.findViewById(R.id.item_tv_keeptime_title);// 保养时间标题
						TextView item_tv_downkeeptime = (TextView) item
								.findViewById(R.id.item_tv_downkeeptime);// 保养时间
						LinearLayout item_desc = (LinearLayout) item
								.findViewById(R.id.item_desc);// 保养说明区域
						TextView item_tv_desc_title = (TextView) item
								.findViewById(R.id.item_tv_desc_title);// 保养说明标题
						TextView item_tv_desc_bottom = (TextView) item
								.findViewById(R.id.item_tv_desc_bottom);// 保养详情内容

						TextView view = (TextView) item
								.findViewById(R.id.item_tv_desc_right);

						// The description block is hidden for companies, but the Insure and Repair
						// branches make it visible again, so this sticks only for maintenance
						// items.
						if (userType == UserTypeEnum.Company.GetTypeValue()) {
							item_desc.setVisibility(View.GONE);
						}

						// Parsed per item, although every row of a record shares the same type.
						int servicetype = Integer.parseInt(info
								.getServicetype());// 服务类型
						if (servicetype == CarServerEnum.Keep.GetCarValue()) {// 按服务類型進行切換
							item_tv_project_title.setText("保养项目");
							item_tv_keepproject.setText(detail.getName());
							item_tv_keeptime_title.setText("下次保养日期");
							item_tv_downkeeptime.setText(detail.getTime());

							// Only a warn value of 1 shows the year-check badge; any other value,
							// including non-numeric text via SafeInt's default 0, leaves it
							// hidden.
							int yearcheck = StringUtils.SafeInt(
									detail.getWarn(), 0);// 是否提示 1提示0不提示
							if (yearcheck == 1) {
								item.findViewById(R.id.layout_img_yearcheck)
										.setVisibility(View.VISIBLE);
							}
							Log.i("", "是否提示：" + yearcheck);

							item_tv_desc_title.setText("保养项目说明");
							item_tv_desc_bottom.setText(detail.getContent());

						} else if (servicetype == CarServerEnum.Insure
								.GetCarValue()) {
							item_tv_project_title.setText("保险公司");
							item_tv_keepproject.setText(detail.getName());
							item_tv_keeptime_title.setText("保险到期日期");
							item_tv_downkeeptime.setText(detail.getTime());

							item_tv_desc_title.setText("保险项目");

							int yearcheck = StringUtils.SafeInt(
									detail.getWarn(), 0);// 是否提示 1提示0不提示
							if (yearcheck == 1) {
								item.findViewById(R.id.layout_img_yearcheck)
										.setVisibility(View.VISIBLE);
							}
							Log.i("", "是否提示：" + yearcheck);
							item_desc.setVisibility(View.VISIBLE);
							item_tv_desc_bottom.setVisibility(View.VISIBLE);
							item_tv_desc_bottom.setText(detail.getContent());

						} else if (servicetype == CarServerEnum.Repair
								.GetCarValue()) {
							item_tv_project_title.setText("维修项目");
							item_tv_keepproject.setText(detail.getName());
							// Repair items carry no date, so the date row is hidden.
							item_time.setVisibility(View.GONE);

							item_tv_desc_title.setText("维修说明");
							item_desc.setVisibility(View.VISIBLE);
							item_tv_desc_bottom.setVisibility(View.VISIBLE);
							item_tv_desc_bottom.setText(detail.getContent());
						}

						layout_content.addView(item);
					}

				} else {
					Toast.makeText(CarServerDetailActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				
				// Runs after both the success and the server-error branches, though not after a
				// null result.
				setAppraiseText();
				
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Stops a load still in flight so its onPostExecute does not touch views of a destroyed
		// screen.
		if (dt != null) {
			dt.cancel(true);
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The rating screen returns the star count (1–5) once the rating was saved. Any other
		// result leaves the screen unchanged.
		if (requestCode == 101 && resultCode >= 1) {
			// The confirmation closes itself after 3000 ms through a Handler created on the main
			// thread.
			myAlertDialog = new MyAlertDialog(CarServerDetailActivity.this);
			myAlertDialog.setMessage("发表评价成功！");

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					myAlertDialog.dismiss();
				}
			}, 3000);

			review = true;
			// Old item rows are cleared before the rerun because onPostExecute only appends.
			layout_content.removeAllViews();
			dt = new DoTask();
			dt.execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	MyAlertDialog myAlertDialog;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Hardware back sets the same result as the on-screen back button; super then handles
			// the key and closes the screen.
			setResult(level);
			Log.i(TAG, "setResult");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// TextView.getLineCount returns 0 until the view is laid out, so the check made right
			// after loading is repeated once the window has focus.
			setAppraiseText();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	private void setAppraiseText() {
		// The hidden view measures the comment: more than one line switches to the multi-line
		// appraise view, otherwise the single-line label shows it, and a record without a rating
		// leaves appraiseContent null.
		if (item_tv_unappraise_gone.getLineCount() > 1) {
			item_tv_appraise.setVisibility(View.VISIBLE);
			item_tv_unappraise.setVisibility(View.GONE);
			item_tv_appraise.setText(appraiseContent);
		} else {
			item_tv_unappraise.setText(appraiseContent);
		}
	}
}
