/*
 * Lets the user rate and review each product of one order, then submits all reviews in a single
 * request. onCreate reads the order id, status and transaction type from the launching intent and
 * starts two background tasks. One fetches the order's goods and fills the grid through the
 * adapter. The other fetches the order detail ids that can be reviewed, and hides the grid and
 * submit button when there are none. On submit, each grid row's rating and text are paired by
 * position with those ids and posted as JSON. A "0" reply opens the success screen, and its return
 * finishes this screen with ST_PAY_SUCCESS.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.order.ProductAppraiseAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.order.AReviewInfo;
import com.zq.android_framework.model.order.OrderReviewListResult;
import com.zq.android_framework.model.order.Orderdetail;
import com.zq.android_framework.model.usercenter.OrderResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.ui.UIHelper;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 商品评价页
 * 
 */
public class OrderAppraiseActivity extends BaseActivity implements
		View.OnClickListener, RatingBar.OnRatingBarChangeListener {
	String context;// 获取评价内容
	int level;// ration的值
	/**
	 * Rebuilt from scratch by getJsonString on every submit, so earlier attempts leave nothing
	 * behind.
	 */
	List<AReviewInfo> reviewList;
	AReviewInfo aReviewInfo;
	ProductAppraiseAdapter adapter;
	User user;
	boolean isDel = false;
	Button btnsubmit;
	ImageButton btnBack;
	MyApplication application;
	GridView gridView;
	TextView layout_tv_title;
	/**
	 * One dialog is shared by both loading tasks; each cancels it when it finishes, so it closes
	 * when the first one completes.
	 */
	MyProgressDialog dialog;
	String orderID;
	String orderStatusID;
	String trancetype;
	/**
	 * Stays null unless the review list request returned at least one entry; while null,
	 * getJsonString adds no rows.
	 */
	List<Orderdetail> orderdetaillist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_product_appraise);
		InitControlsAndBind();
	}

	/**
	 * 实现控件绑定
	 * 
	 */
	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.addActivity(this);

		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("商品评价");
		
		gridView = (GridView) findViewById(R.id.layout_gridview);
		UIHelper.setGridViewHeight(this, gridView, 49);

		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		btnsubmit = (Button) findViewById(R.id.layout_btn_ok);
		btnsubmit.setText("发表");

		btnBack.setOnClickListener(this);
		btnsubmit.setOnClickListener(this);

		adapter = new ProductAppraiseAdapter(this);

		// The tasks read the user id from this object, so it is loaded before either task starts.
		user = ConfigHelper.GetUserInfo(this);

		orderID = getIntent().getStringExtra("storderidkey2014");
		orderStatusID = getIntent().getStringExtra(
				"storderstatuskey2014");
		trancetype = getIntent().getStringExtra("trancetype");
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));

		// The goods list and the reviewable ids arrive independently, and in no fixed order;
		// submitting pairs grid rows with ids, so it needs both to have arrived.
		new NewsTask().execute();

		new OrderReviewListTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;

		case R.id.layout_btn_ok:
			// A new task is built on every press, and the user is passed in as params[0].
			new UpdateDateTask().execute(user);
			break;

		case R.id.layout_name_card:
			break;
		default:
			break;
		}
	}

	/**
	 * 加载订单商品列表
	 */
	class NewsTask extends AsyncTask<Void, Integer, OrderResult> {
		@Override
		protected OrderResult doInBackground(Void... params) {
			OrderResult orderResult = ZQFactory.Instance().CreateOrder()
					.OrderDetail(user.getUserID(), "u", StringUtils.SafeInt(orderID,0));
			return orderResult;
		}

		@Override
		protected void onPostExecute(OrderResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result==null) {
				Toast.ToastMessage(OrderAppraiseActivity.this,getResources().getString(R.string.str_error));
			} else {
				if (result.getOrder()!=null) {
					if (result.getOrder().getGoodslist()!=null&&result.getOrder().getGoodslist().size()>0) {
						// The adapter is attached only after data is added; an empty or null goods
						// list leaves the grid without an adapter.
						adapter.AddMoreData(result.getOrder().getGoodslist());
						gridView.setAdapter(adapter);
						System.out.println("数据加载完成!");	
					}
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

	/**
	 * 
	 * 根据订单ID得到商品ID，订单详情ID
	 * 
	 */
	class OrderReviewListTask extends
			AsyncTask<Void, Integer, OrderReviewListResult> {
		@Override
		protected OrderReviewListResult doInBackground(Void... params) {
			OrderReviewListResult orderReviewListResult = ZQFactory.Instance()
					.CreateReview()
					.OrderReviewList(user.getUserID(), StringUtils.SafeInt(orderID,0));
			return orderReviewListResult;
		}

		@Override
		protected void onPostExecute(OrderReviewListResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result, a null list and an empty list are all treated as "nothing to review".
			if (result!=null&&result.getOrderdetaillist()!=null&&result.getOrderdetaillist().size()!=0) {
				// The grid may not be laid out yet, so the ids are matched to its rows at submit time.
				orderdetaillist = result.getOrderdetaillist();
			}else{
				// Hiding the submit button stops a request from being sent with no ids to pair
				// rows with.
				gridView.setVisibility(View.GONE);
				btnsubmit.setVisibility(View.GONE);
				Toast.makeText(OrderAppraiseActivity.this, "该商品不能评价！",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	/**
	 * 
	 * 发表评价
	 * 
	 */
	class UpdateDateTask extends AsyncTask<User, Integer, UserResult> {
		String jonString;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The JSON is built here, not in doInBackground, because it reads views, and views may
			// only be touched on the UI thread.
			jonString = getJsonString();
		}

		@Override
		protected UserResult doInBackground(User... params) {
			return ZQFactory
					.Instance()
					.CreateReview()
					.AddReview(params[0].getUserID(), jonString,orderID,StringUtils.SafeInt(orderStatusID,0),StringUtils.SafeInt(trancetype,0),
							"u");

		}

		@Override
		protected void onPostExecute(UserResult userResult) {
			if (userResult==null) {
				Toast.ToastMessage(OrderAppraiseActivity.this,getResources().getString(R.string.str_error));
			}else {
				// Only "0" and "-1" are handled; any other reply code leaves the screen as it is,
				// with no message.
				if (userResult.getRet().equals("0")) {
					Intent intent = new Intent(OrderAppraiseActivity.this,OrderAppraiseOKActivity.class);
					// Request code 0; whatever the success screen returns is handled by
					// onActivityResult.
					startActivityForResult(intent, 0);
				}else if (userResult.getRet().equals("-1")) {
					Toast.makeText(OrderAppraiseActivity.this, userResult.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 先建立回传的intent
		Intent intent = new Intent();
		// The request and result codes are not checked, so any return from the success screen
		// reports ST_PAY_SUCCESS to this screen's caller and closes it.
		setResult(ZQConfig.ST_PAY_SUCCESS, intent);
		application.finishActivity(this); // 结束当前的Activity
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Rounds any fractional rating up to the next whole star, e.g. 2.5 becomes 3 and 0.1
		// becomes 1; a rating of 0 is left unchanged.
		if (rating > 0 && rating <= 1) {
			ratingBar.setRating(1);
		} else if (rating > 1 && rating <= 2) {
			ratingBar.setRating(2);
		} else if (rating > 2 && rating <= 3) {
			ratingBar.setRating(3);
		} else if (rating > 3 && rating <= 4) {
			ratingBar.setRating(4);
		} else if (rating > 4 && rating <= 5) {
			ratingBar.setRating(5);
		}
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * Builds a JSON array with one entry per visible row, paired by position with the order detail
	 * IDs of the review list. Rows without an ID are skipped, and an empty grid gives "[]". The ID
	 * is parsed to an int, with 0 on failure.
	 */
	public String getJsonString() {
		reviewList = new ArrayList<AReviewInfo>();
		// Row i of the grid is matched with entry i of orderdetaillist, so the order of the rows
		// must follow the order of the returned ids.
		for (int i = 0; i < gridView.getChildCount(); i++) {
			LinearLayout linearLayout = (LinearLayout) gridView.getChildAt(i);
			RatingBar atingBar = (RatingBar) linearLayout.findViewById(R.id.ratingBar1);
			EditText et_appraise = (EditText) linearLayout.findViewById(R.id.et_appraise);
			if (atingBar!=null&&et_appraise!=null) {
				// The bound check drops rows that have no matching id; for example, three rows and
				// two ids give two entries.
				if (orderdetaillist!=null&&i<orderdetaillist.size()) {
					aReviewInfo = new AReviewInfo();
					aReviewInfo.setOrderDetailID(StringUtils.SafeInt(orderdetaillist.get(i).getOrderdetailid(), 0));
					// The rating is sent as the bar's float value, already rounded to a whole star
					// by onRatingChanged.
					aReviewInfo.setRevLevel(atingBar.getRating());
					aReviewInfo.setRevContent(et_appraise.getText().toString());
					reviewList.add(aReviewInfo);
				}
			}
		}
		return JSON.toJSONString(reviewList);
	}
}
