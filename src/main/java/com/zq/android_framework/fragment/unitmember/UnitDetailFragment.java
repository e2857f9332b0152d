/*
 * Shows one unit's detail page: it reads the detail id and company id from the fragment arguments,
 * records a visit, and loads the detail in a background task. On success, it fills in the name,
 * the image, the access count and the HTML content, then keeps the result, which the share button
 * needs. A scan log entry is written only when the application's scan flag is set, and the flag is
 * cleared on every outcome of the load. Pull-to-refresh is disabled, so the scroll view only hosts
 * the inflated detail layout.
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

/**
 * 单位详情
 * */
public class UnitDetailFragment extends BaseCompanyFragment implements View.OnClickListener {
	MyApplication application;
	MyProgressDialog dialog;
	PullToRefreshScrollView pullToRefreshScrollView;
	String detailID, companyID;
	ScrollView scrollView;
	LayoutInflater layoutInflater;
	ImageButton layout_btn_back;
	ImageButton layout_btn_add;
	TextView layout_tv_title, tv_name, tv_count;
	NetImageView img_detail;
	SuperWebView web_detail;
	UnitOrMemberInfo unitOrMemberInfo;
	User user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.unit_member_detail, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// detailID must be a numeric string, because Integer.parseInt is applied to it below
			// when the visit is recorded.
			detailID = bundle.getString("stjobidkey2014");
			companyID = bundle.getString("STcompanyidkey2014");
		}
		dialog = new MyProgressDialog(getActivity(), getResources()
				.getString(R.string.str_loading));
		application = (MyApplication) getActivity().getApplication();
		user = ConfigHelper.GetUserInfo(getActivity());
		pullToRefreshScrollView = (PullToRefreshScrollView) getView()
				.findViewById(R.id.layout_scrollview);
		scrollView = pullToRefreshScrollView.getRefreshableView();
		layoutInflater = LayoutInflater.from(getActivity());
		RelativeLayout relativeLayout = (RelativeLayout) layoutInflater
				.inflate(R.layout.unit_member_detail2, null);
		scrollView.addView(relativeLayout);
		pullToRefreshScrollView.setPullLoadEnabled(false);
		pullToRefreshScrollView.setPullRefreshEnabled(false);
		layout_btn_back = (ImageButton) getView().findViewById(
				R.id.layout_btn_back);
		layout_btn_add = (ImageButton) getView().findViewById(
				R.id.layout_btn_add);
		layout_tv_title = (TextView) getView().findViewById(
				R.id.layout_tv_title);
		tv_name = (TextView) relativeLayout.findViewById(R.id.tv_name);
		tv_count = (TextView) relativeLayout.findViewById(R.id.tv_count);
		img_detail = (NetImageView) relativeLayout
				.findViewById(R.id.img_detail);
		web_detail = (SuperWebView) relativeLayout
				.findViewById(R.id.web_detail);
		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);
		// The image height is half of the first value returned by ScreenUtils.getScreenRect.
		img_detail.getLayoutParams().height = ScreenUtils
				.getScreenRect(getActivity())[0] / 2;
		layout_tv_title.setText("单位详情");
		web_detail.InitSetting(ZQParams.GetWebParam());
		// A visit is recorded whether or not a user is logged in; an anonymous user and a
		// non-numeric user id are both sent as 0.
		if (user != null)
			new UpdateVisitTask().execute(9, Integer.parseInt(detailID),
					StringUtils.SafeInt(user.getUserID(), 0));
		else
			new UpdateVisitTask().execute(9, Integer.parseInt(detailID), 0);
		layout_btn_back.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);
		new PageTask().execute();
	}

	private void DoBack() {
		getActivity().onBackPressed();
	}

	/**
	 * 点击事件
	 * */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_add) {
			// unitOrMemberInfo is set only after a successful load, so sharing is refused with a
			// message until then.
			if (unitOrMemberInfo != null) {
				String shareImgUrl = unitOrMemberInfo.getFaceimage();
				if (shareImgUrl == null)
					shareImgUrl = "";
				// Paths without an http or https scheme get the root url prefixed, so a null image
				// path becomes the root url alone.
				boolean isContainsHttp = shareImgUrl.contains("http://")
						|| shareImgUrl.contains("https://");
				if (!isContainsHttp)
					shareImgUrl = application.getRootUrl()
							+ shareImgUrl;
				// The share link is the root url followed by m/UnitDetail/ and the unit id, and
				// the image is resolved by ImageUtils.getLocalImagePath from the remote url and
				// its file in the image loader's disk cache.
				AppUtil.ShareSDK(
						getActivity(),
						application.getRootUrl() + "m/UnitDetail/"
								+ unitOrMemberInfo.getId(),
						unitOrMemberInfo.getName(),
						ImageUtils.getLocalImagePath(getActivity(),
								shareImgUrl, ImageLoader.getInstance()
										.getDiskCache().get(shareImgUrl)
										.getPath(), application.getRootUrl(),
								"shareicon.png", R.raw.shareicon), null);
			} else {
				Toast.ToastMessage(getActivity(), "数据加载未完成，暂无法分享");
			}
		}
	}

	class PageTask extends AsyncTask<Void, Integer, UnitOrMemberInfo> {
		@Override
		protected UnitOrMemberInfo doInBackground(Void... params) {
			return ZQFactory.Instance().CreateCompanyUnitAndMember()
					.GetCUDetail(detailID);
		}

		@Override
		protected void onPostExecute(UnitOrMemberInfo result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Both failure cases clear the application's scan flag, so no scan log is written for
			// this load; a ret of -1 shows the server's own message.
			if (result == null) {
				application.setScan(false);
				Toast.makeText(UnitDetailFragment.this.getActivity(),
						getResources().getString(R.string.str_error),
						Toast.LENGTH_SHORT).show();
			} else if(result.getRet().equals("-1")){
				application.setScan(false);
				Toast.makeText(UnitDetailFragment.this.getActivity(),
						result.getMsg(),Toast.LENGTH_SHORT).show();
			}
			else {
				// When no company id came in the arguments, the one from the loaded detail is used
				// for GetExistsMenus.
				if (StringUtils.isEmpty(companyID)) {
					companyID = result.getCompanyid();
				}
				GetExistsMenus(companyID);
				tv_name.setText(result.getName());
				img_detail.setImageUrl(ZQParams
						.GetNormalImageParam(result.getFaceimage()));
				tv_count.setText(result.getAccesscount());
				web_detail.isZoomImg = true;
				// % is escaped before #, so the %23 produced for # is not turned into %2523 for
				// loadData.
				web_detail.loadData(web_detail.replaceTag(result.getContent()).replace("%", "%25").replace("#", "%23"),
						"text/html; charset=UTF-8", null);
				// The result is stored only after the views are filled, and storing it is what
				// makes sharing possible.
				unitOrMemberInfo = result;
				insertScanLog(result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	private InsertScanLog insertScanLog;

	private void insertScanLog(UnitOrMemberInfo unitOrMemberInfo) {
		// The flag is cleared before logging, so each scan gives at most one log entry, and the
		// log is closed right after the single insert.
		if (application.isScan()) {
			application.setScan(false);
			insertScanLog = new InsertScanLog(getActivity());
			insertScanLog.insertUnitDetail(detailID,
					unitOrMemberInfo.getName(),
					unitOrMemberInfo.getFaceimage());
			insertScanLog.close();
		}
	}
}
