/*
 * Shows one member's details. It reads the member and company ids from the fragment arguments,
 * reports a visit, and loads the record in a background task. When the record arrives it fills in
 * the name, access count, face image and HTML body. The loaded record is kept in unitOrMemberInfo,
 * and the share button reads it, so sharing works only after a successful load. The application's
 * scan flag is cleared whether the load fails or succeeds, so at most one scan-log entry is
 * written for each time the flag is set.
 */
package com.zq.android_framework.fragment.unitmember;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.android_framework.R;
import com.zq.android_framework.asynctask.UpdateVisitTask;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.BaseCompanyFragment;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.UnitOrMemberInfo;
import com.zq.android_framework.qrcode.InsertScanLog;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshScrollView;

public class MemberDetailFragment extends BaseCompanyFragment implements View.OnClickListener {

	// 变量
	String detailID;
	String companyID;

	// 视图
	ImageButton layout_btn_back;
	ImageButton layout_btn_add;
	TextView layout_tv_title;
	ScrollView scrollView;
	TextView tv_name;
	TextView tv_count;
	SuperWebView web_detail;
	NetImageView img_detail;
	PullToRefreshScrollView pullToRefreshScrollView;
	LayoutInflater layoutInflater;

	MyProgressDialog dialog;
	MyApplication application;
	private InsertScanLog insertScanLog;

	/**
	 * Stays null until PageTask gets a result whose ret is not "-1"; onClick checks it before
	 * sharing.
	 */
	UnitOrMemberInfo unitOrMemberInfo;
	User user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The outer layout holds the header and the pull-to-refresh wrapper; the scrolling body is
		// inflated separately in InitControlsAndBind.
		return inflater.inflate(R.layout.unit_member_detail, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreateView because every lookup below goes through getView(),
		// which is only available once onCreateView has returned.
		InitControlsAndBind();
	}

	/**
	 * 初始化控件以及绑定事件
	 */
	private void InitControlsAndBind() {

		// 页面参数
		Bundle bundle = getArguments();
		// detailID must be a numeric string, because it is passed to Integer.parseInt for the
		// visit counter below.
		if (null != bundle) {
			detailID = bundle.getString("stjobidkey2014");
			companyID = bundle.getString("STcompanyidkey2014");
		}

		dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));
		application = (MyApplication) getActivity().getApplication();
		user = ConfigHelper.GetUserInfo(getActivity());

		pullToRefreshScrollView = (PullToRefreshScrollView) getView().findViewById(R.id.layout_scrollview);
		// The body layout goes inside the inner ScrollView that the wrapper exposes, not inside
		// the wrapper itself.
		scrollView = pullToRefreshScrollView.getRefreshableView();

		layoutInflater = LayoutInflater.from(getActivity());
		RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.unit_member_detail2, null);

		scrollView.addView(relativeLayout);
		// Both pull gestures are turned off, so the wrapper acts as a plain scroll container.
		pullToRefreshScrollView.setPullLoadEnabled(false);
		pullToRefreshScrollView.setPullRefreshEnabled(false);

		// 头部控件
		layout_btn_back = (ImageButton) getView().findViewById(R.id.layout_btn_back);
		layout_btn_add = (ImageButton) getView().findViewById(R.id.layout_btn_add);
		layout_tv_title = (TextView) getView().findViewById(R.id.layout_tv_title);
		// 标题控件
		tv_name = (TextView) relativeLayout.findViewById(R.id.tv_name);
		tv_count = (TextView) relativeLayout.findViewById(R.id.tv_count);

		img_detail = (NetImageView) relativeLayout.findViewById(R.id.img_detail);
		web_detail = (SuperWebView) relativeLayout.findViewById(R.id.web_detail);

		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);
		// 设置图片高度
		img_detail.getLayoutParams().height = ScreenUtils.getScreenRect(getActivity())[0] / 2;
		layout_tv_title.setText("成员详情");
		web_detail.InitSetting(ZQParams.GetWebParam());

		// 统计用户访问量
		if (null != user) {
			// The visit counter gets the fixed code 10 (the same value the list sends as
			// accessType), the member id, and the user id. SafeInt falls back to 0, and 0 is also
			// sent when no user is stored.
			new UpdateVisitTask().execute(new Integer[] { 10, Integer.parseInt(detailID),
					StringUtils.SafeInt(user.getUserID(), 0) });
		} else {
			new UpdateVisitTask().execute(new Integer[] { 10, Integer.parseInt(detailID), 0 });
		}

		layout_btn_back.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);

		// The detail request starts only after the views and listeners are in place, so
		// onPostExecute can fill them.
		new PageTask().execute();
	}

	private void DoBack() {
		getActivity().onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_add) {// 分享
			// Both values must be present before sharing; a tap before the load finishes only
			// shows a toast.
			if (null != unitOrMemberInfo && null != application) {
				String shareImgUrl = unitOrMemberInfo.getFaceimage();
				if (!shareImgUrl.contains("http://") && !shareImgUrl.contains("https://")) {
					shareImgUrl = application.getRootUrl() + unitOrMemberInfo.getFaceimage();
				}
				// Shares the member page link (root URL + "m/LeaguerDetail/" + id) with the
				// member's name. The image is a local path that ImageUtils works out from the
				// image loader's disk-cache file, given the root URL and the raw shareicon
				// resource.
				AppUtil.ShareSDK(
						getActivity(),
						application.getRootUrl() + "m/LeaguerDetail/" + unitOrMemberInfo.getId(),
						unitOrMemberInfo.getName(),
						ImageUtils.getLocalImagePath(getActivity(), shareImgUrl, ImageLoader.getInstance()
								.getDiskCache().get(shareImgUrl).getPath(), application.getRootUrl(), "shareicon.png",
								R.raw.shareicon), null);
			} else {
				Toast.ToastMessage(getActivity(), "数据加载未完成，暂无法分享");
			}
		}
	}

	// 插入扫码记录
	private void insertScanLog(UnitOrMemberInfo unitOrMemberInfo) {
		// The flag is cleared before the insert, so a later load of this page does not write a
		// second entry. The log is closed right after the single insert.
		if (application.isScan()) {
			application.setScan(false);
			insertScanLog = new InsertScanLog(getActivity());
			insertScanLog.insertMemberDetail(detailID, unitOrMemberInfo.getName(), unitOrMemberInfo.getFaceimage());
			insertScanLog.close();
		}
	}

	// 后台任务获取成员详情
	class PageTask extends AsyncTask<Void, Integer, UnitOrMemberInfo> {

		@Override
		protected UnitOrMemberInfo doInBackground(Void... params) {
			// Runs off the UI thread; a null return is handled in onPostExecute as an error.
			return ZQFactory.Instance().CreateCompanyUnitAndMember().GetCLDetail(detailID);
		}

		@Override
		protected void onPostExecute(UnitOrMemberInfo result) {
			super.onPostExecute(result);
			// The loading dialog is dismissed on every outcome before any branch runs.
			dialog.cancel();
			if (result == null) {
				// The scan flag is cleared on failure as well, so a pending scan is never logged
				// by a later, unrelated load.
				application.setScan(false);
				Toast.makeText(getActivity(), getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();
			} else {
				// A company id from the arguments wins; the response only fills it when it is
				// empty. The menu lookup runs even when ret is "-1".
				if (StringUtils.isEmpty(companyID)) {
					companyID = result.getCompanyid();
				}
				GetExistsMenus(companyID);
				if (result.getRet().equals("-1")) {
					application.setScan(false);
					Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					img_detail.setImageUrl(ZQParams.GetNormalImageParam(result.getFaceimage()));
					tv_name.setText(result.getName());
					tv_count.setText(result.getAccesscount());
					web_detail.isZoomImg = true;
					// loadData treats the data as URL-encoded, so % and # are escaped. % must go
					// first; otherwise the %23 produced for # would become %2523.
					web_detail.loadData(web_detail.replaceTag(result.getContent()).replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
					// The record is stored only after the views are filled, which is what enables
					// sharing and scan logging.
					unitOrMemberInfo = result;
					insertScanLog(result);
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

}
