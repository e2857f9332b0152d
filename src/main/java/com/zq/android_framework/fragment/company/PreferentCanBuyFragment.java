/*
 * Lists the products a preferential card can buy in a three-column pull-to-refresh grid, and lets
 * a logged-in user account claim that card. When the activity is created, the serialized card info
 * is read from the arguments. Its first entry supplies preID and companyID and picks the status
 * banner, and ProductTask then fetches the first page. ProductTask shares page, preLoadSize,
 * nowLoadSize and firstAsynFlag with the refresh listener, and it shares one progress dialog with
 * GetPreferential. A claim that comes back with "-3" posts a handler message that offers to follow
 * the merchant; a successful SetFavoriteTask then runs GetPreferential again.
 */
package com.zq.android_framework.fragment.company;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.adapter.company.CompanyProductListAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.CompanyProductDetail2;
import com.zq.android_framework.model.company.CompanyProductInfo2;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.date.DateUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.ui.UIHelper;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

public class PreferentCanBuyFragment extends BaseCompanyFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Card info from the "PreferentInfo" argument; stays null when the fragment has no arguments,
	 * which skips the whole status setup.
	 */
	CompanyPreferentInfo2 obj;
	ImageView btn_right;
	Button layout_btn_add;
	LinearLayout layout_bottom_bar;
	LinearLayout layout_status2;
	TextView tv_status2;
	TextView layout_tv_title;
	TextView tv_bottom_status;
	RelativeLayout layout_status;
	private Animation showTranslateAnimation;
	private Animation hideTranslateAnimation;
	MyApplication application;
	GridView gridview;
	PullToRefreshGridView pullToRefreshGridView;
	CompanyProductListAdapter adapter;
	int page = 1;//当前页码
	int preLoadSize = 0;//预加载的数据
	int nowLoadSize = 0;//当前已加载的数目
	/**
	 * Parsed from the first preferential entry's id and used both for product paging and for
	 * claiming; it keeps its default 0 when obj is null or has no entries.
	 */
	int preID;
	String companyID;
	/**
	 * Set from the claim reply; a non-empty value is read as "already claimed".
	 */
	String ductid;
	boolean firstAsynFlag = true;//初始化控件的标志位
	boolean reload = true;//运行标志位
	User user;
	/**
	 * The most recently started product load; each refresh replaces it, and onDestroy cancels only
	 * this one.
	 */
	ProductTask pt;
	/**
	 * Single progress dialog shown by both ProductTask and GetPreferential, so either task's
	 * completion hides it.
	 */
	MyProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.company_preferent_canbuy, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		InitControlsAndBind();
	}

	/**
	 * Resets paging so a pull-down reload replaces the grid instead of appending to it;
	 * firstAsynFlag goes back to true, so the next result calls setAdapter again.
	 */
	private void InitVariable()
	{
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null)
		{
			adapter.ClearData();
		}
	}

	/**
	 * Needs getView(), which is why it runs from onActivityCreated and not from onCreateView.
	 */
	private void InitControlsAndBind()
	{
		((CompanyActivity) getActivity()).SetBottomBar(View.GONE);
		application = (MyApplication) getActivity().getApplication();
		user = ConfigHelper.GetUserInfo(getActivity());
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			obj = (CompanyPreferentInfo2) bundle.getSerializable("PreferentInfo");
		}
		adapter = new CompanyProductListAdapter(getActivity(), "Preferent");
		pullToRefreshGridView = (PullToRefreshGridView) getView().findViewById(R.id.layout_pull_refresh_view);
		pullToRefreshGridView.setOnRefreshListener(listener);
		// Pull-up dragging is off but scroll loading is on, so reaching the end of the grid is
		// what triggers onPullUpToRefresh.
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);
		gridview = pullToRefreshGridView.getRefreshableView();
		gridview.setNumColumns(3);
		gridview.setVerticalScrollBarEnabled(false);
		gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridview.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		gridview.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		gridview.setPadding(ScreenUtils.dip2px(getActivity(), 12), ScreenUtils.dip2px(getActivity(), 5), ScreenUtils.dip2px(getActivity(), 12), ScreenUtils.dip2px(getActivity(), 5));
		gridview.setSelector(R.color.transparent);
		dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));
		getView().findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_bottom_bar = (LinearLayout) getView().findViewById(R.id.layout_bottom_bar);
		layout_status2 = (LinearLayout) getView().findViewById(R.id.layout_status2);
		layout_status = (RelativeLayout) getView().findViewById(R.id.layout_status);
		tv_status2 = (TextView) getView().findViewById(R.id.tv_status2);
		tv_bottom_status = (TextView) getView().findViewById(R.id.tv_bottom_status);
		layout_btn_add = (Button) getView().findViewById(R.id.layout_btn_add);
		btn_right = (ImageView) getView().findViewById(R.id.btn_right);
		layout_btn_add.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		layout_tv_title = (TextView) getView().findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("可用商品");
		if (obj != null)
		{
			// Only the first preferential entry is looked at, both for the ids and for the status.
			if(obj.getPreferential().size()>0){
				String nowdate = obj.getDatenow();
				String statusType = obj.getPreferential().get(0).getPrestatus();
				final CompanyPreferentDetail2 data = obj.getPreferential().get(0);
				preID = Integer.parseInt(obj.getPreferential().get(0).getId());
				companyID = obj.getPreferential().get(0).getFirmid();
				// Status "0" shows layout_status; "2" to "5" show layout_status2 with their own
				// text; any other non-empty code leaves the claim button enabled and no banner
				// shown. Every banner case greys the button through changeBtn.
				if (StringUtils.isNotEmpty(statusType))
				{
					if (data.getPrestatus().equals("0"))
					{
						layout_status.setVisibility(View.VISIBLE);
						changeBtn(layout_btn_add);
					} else if (data.getPrestatus().equals("1"))
					{
						// Status "1" is shown as expired only when DateUtil.compare_date returns
						// true for the server's current date against the user end time; otherwise
						// the button stays usable.
						if(DateUtil.compare_date(nowdate, data.getUserendtime())){
							layout_status2.setVisibility(View.VISIBLE);
							tv_status2.setText("易惠卡已过期");
							tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
							changeBtn(layout_btn_add);	
						}
					} else if (statusType.equals("2"))
					{
						
							layout_status2.setVisibility(View.VISIBLE);
							tv_status2.setText("易惠卡已领光");
							tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
							changeBtn(layout_btn_add);						
					} else if (statusType.equals("3"))
					{
					
							layout_status2.setVisibility(View.VISIBLE);
							tv_status2.setText("易惠卡已过领取期");
							tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
							changeBtn(layout_btn_add);				
					} else if (statusType.equals("4"))
					{
						
							layout_status2.setVisibility(View.VISIBLE);
							tv_status2.setText("易惠卡已过期");
							tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
							changeBtn(layout_btn_add);						
					} else if (statusType.equals("5"))
					{
					
							layout_status2.setVisibility(View.VISIBLE);
							tv_status2.setText("易惠卡已下架");
							// Status "5" shows the merchant's own reason in place of the fixed
							// follow hint.
							tv_bottom_status.setText(data.getDownreason());
							changeBtn(layout_btn_add);						
					}
				}
			}

			
		}
		// The first load starts even when obj is null, in which case it asks for products of preID
		// 0.
		pt = new ProductTask();
		pt.execute();
	}

	/**
	 * Result code 100 is treated as a return from login: the user is re-read and the same account
	 * checks as a button press are applied. Any other code goes straight to super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == 100)
		{
			user = ConfigHelper.GetUserInfo(getActivity());
			if (user != null && !StringUtils.isEmpty(user.getUserID()))
			{
				//判断当前登录的帐号类型
				if (user != null && user.getUserType() != null && user.getUserType() == UserTypeEnum.Company)
				{
					//当前登录帐号为商家帐号
					Toast.ToastMessage(getActivity(), "您登陆的是商家账号，请使用用户账号登陆");
					// Both early returns skip super.onActivityResult.
					return;
				} else
				{
					//当前登录帐号为用户帐号，领取优惠券
					new GetPreferential().execute();
				}
			} else
			{
				//没有登陆需要用户重新登陆
				ShowLogin();
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.btn_right)
		{
			toggle();
		} else if (id == R.id.layout_btn_back)
		{
			DoBack();
		} else if (id == R.id.layout_btn_add)
		{
			// The user is read again on every press because logging in elsewhere may have changed
			// it since creation.
			user = ConfigHelper.GetUserInfo(getActivity());
			if (user != null && !StringUtils.isEmpty(user.getUserID()))
			{
				//判断当前登录的帐号类型
				if (user != null && user.getUserType() != null && user.getUserType() == UserTypeEnum.Company)
				{
					//当前登录帐号为商家帐号
					Toast.ToastMessage(getActivity(), "您登陆的是商家账号，请使用用户账号登陆");
				} else
				{
					//当前登录帐号为用户帐号，领取优惠券
					new GetPreferential().execute();
				}
			} else
			{
				//没有登陆需要用户重新登陆
				ShowLogin();
			}
		}
	}

	private void DoBack()
	{
		getActivity().onBackPressed();
	}

	/**
	 * Pull-down resets and reloads from page 1. Pull-up asks for the next page only if the last
	 * page held at least 10 items. For example, a page of 12 moves to page 2, while a page of 7
	 * marks the list as finished without a request.
	 */
	PullToRefreshBase.OnRefreshListener<GridView> listener = new PullToRefreshBase.OnRefreshListener<GridView>()
	{
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
		{
			//判断网络连接
			if (AppUtil.CheckNetworkState(getActivity()))
			{
				//初始化变量
				InitVariable();
				//任务加载
				pt = new ProductTask();
				pt.execute();
			} else
			{
				// Without a network connection only the refresh indicator is closed; paging state
				// is left as it was.
				pullToRefreshGridView.onPullDownRefreshComplete();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
		{
			//判断网络连接
			if (AppUtil.CheckNetworkState(getActivity()))
			{
				//如果上次加载的数据少于10条则判断数据加载完成
				if (preLoadSize >= 10)
				{
					page += 1;
					pt = new ProductTask();
					pt.execute();
				} else
				{
					//加载完成
					pullToRefreshGridView.setHasMoreData(false);
					pullToRefreshGridView.onPullDownRefreshComplete();
					pullToRefreshGridView.onPullUpRefreshComplete();
				}
			} else
			{
				pullToRefreshGridView.onPullUpRefreshComplete();
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3)
	{
		// The product id comes from the tag stored on the tapped item view; companyID is the field
		// set from the card, not the one read in ProductTask.
		IntentUtil.ShowCompanyActivity(getActivity(), companyID, v.getTag(R.id.ST_PRODUCT_ID).toString(), CompanyActivityEnum.ProductDetail);
	}

	class ProductTask extends AsyncTask<Void, Integer, CompanyProductInfo2>
	{
		@Override
		protected void onPreExecute()
		{
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected CompanyProductInfo2 doInBackground(Void... params)
		{
			// Requests pages of 18 items, while the pull-up check compares the last page's size
			// against 10.
			return ZQFactory.Instance().CreateCompany().GetProductByPreID(preID, page, 18);
		}

		@Override
		protected void onPostExecute(CompanyProductInfo2 result)
		{
			super.onPostExecute(result);
			dialog.cancel();
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.onPullUpRefreshComplete();
			// More data is assumed first and switched off below only when a page comes back empty.
			pullToRefreshGridView.setHasMoreData(true);
			if (result == null)
			{
				// A failed load undoes the page increment so the next pull-up asks for the same
				// page again: failing on page 3 leaves page 2, and the next pull-up returns to 3.
				if (page > 1)
					page -= 1;
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
			} else
			{
				if (result.getGoodslist() != null && result.getGoodslist().size() != 0)
				{
					// This local shadows the companyID field, so the field used for item clicks
					// and following is not changed here.
					String companyID = result.getGoodslist().get(0).getFirmid();
					if (StringUtils.isNotEmpty(companyID))
					{
						GetExistsMenus(companyID);
					}
					adapter.AddMoreData(result.getGoodslist());
					//第一次初始化数据
					if (firstAsynFlag)
					{
						// The first non-empty result attaches the adapter and click listener;
						// later pages only notify, since the adapter already holds the appended
						// rows.
						gridview.setAdapter(adapter);
						gridview.setOnItemClickListener(PreferentCanBuyFragment.this);
						firstAsynFlag = false;
					} else
					{
						adapter.notifyDataSetChanged();
					}
					// preLoadSize feeds the pull-up threshold; nowLoadSize keeps the running total
					// across pages.
					preLoadSize = result.getGoodslist().size();
					nowLoadSize += preLoadSize;
				} else
				{
					pullToRefreshGridView.setHasMoreData(false);
				}
			}
		}
	}

	@Override
	public void onDestroy()
	{
		if (pt != null)
		{
			// Cancelling keeps the running load's onPostExecute from running after the fragment is
			// destroyed; AsyncTask calls onCancelled instead.
			pt.cancel(true);
		}
		// Drops the fragment's adapter reference after the running load has been cancelled.
		adapter = null;
		System.gc();
		super.onDestroy();
	}

	/**
	 * The button labelled cancel only dismisses. The confirm button starts the login activity for
	 * a result under ZQConfig.ST_LOGIN_REQUEST_CODE, which onActivityResult handles when the code
	 * is 100.
	 */
	private void ShowLogin()
	{
		final MyAlertDialog dialog = new MyAlertDialog(getActivity());
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("请先登录");
		dialog.setPositiveButton("取消", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("确定", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(), LoginWoShareActivity.class);
				intent.putExtra("STloginflag2014", 5);
				startActivityForResult(intent, ZQConfig.ST_LOGIN_REQUEST_CODE);
				dialog.dismiss();
			}
		});
	}
	/**
	 * Message 0 opens the follow prompt; GetPreferential posts it when the reply is "-3".
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message message)
		{
			switch (message.what)
			{
			case 0:
				ShowDetail();
				break;
			}
		}
	};

	/**
	 * Choosing follow starts SetFavoriteTask, which retries the claim itself once following
	 * succeeds.
	 */
	private void ShowDetail()
	{
		final MyAlertDialog dialog = new MyAlertDialog(getActivity());
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("领取易惠卡需先关注该商家，是否立即关注？");
		dialog.setPositiveButton("取消", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("关注", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new SetFavoriteTask().execute();
				dialog.dismiss();
			}
		});
	}

	class SetFavoriteTask extends AsyncTask<Void, Integer, OperateResult>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected OperateResult doInBackground(Void... params)
		{
			// Follows the merchant in companyID on behalf of the current user.
			return ZQFactory.Instance().CreateUser().SetFavorite(user.getUserID(), "2", companyID);
		}

		@Override
		protected void onPostExecute(OperateResult result)
		{
			super.onPostExecute(result);
			if (result != null)
			{
				// A return code of 0 counts as followed and immediately repeats the claim; any
				// other code, or a null result, does nothing visible.
				int value = Integer.parseInt(result.getRet());
				if (value == 0)
				{
					new GetPreferential().execute();
				}
			}
		}
	}

	/**
	 * Builds two 300 ms slides of the bottom bar by 51 dp in opposite directions. At each end the
	 * animation is cleared and the bottom margin is set, so the bar stays where the slide left it.
	 * The toggle icon and grid height are switched as well.
	 */
	private void InitAnimation()
	{
		showheight = ScreenUtils.dip2px(getActivity(), 51);
		showTranslateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0f,
				Animation.ABSOLUTE, showheight);
		showTranslateAnimation.setDuration(300);
		showTranslateAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationStart(Animation animation)
			{
				isCanClick = false;
				isTabShow = false;
			}

			public void onAnimationRepeat(Animation animation)
			{
			}

			public void onAnimationEnd(Animation animation)
			{
				isCanClick = true;
				// New params are copied from the current ones, so the bar keeps its size and only
				// the margin and bottom alignment change.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layout_bottom_bar.getLayoutParams());
				layoutParams.setMargins(0, 0, 0, -showheight);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layout_bottom_bar.clearAnimation();
				layout_bottom_bar.setLayoutParams(layoutParams);
				btn_right.setImageResource(R.drawable.icon_yuanquanxiala);
				// The two slides pass different grid heights, 106 here and 157 after the other
				// slide.
				UIHelper.setGridViewHeight(getActivity(), gridview, 106);
			}
		});
		hideTranslateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0f,
				Animation.ABSOLUTE, -showheight);
		hideTranslateAnimation.setDuration(300);
		hideTranslateAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationStart(Animation animation)
			{
				isCanClick = false;
				isTabShow = true;
			}

			public void onAnimationRepeat(Animation animation)
			{
			}

			public void onAnimationEnd(Animation animation)
			{
				isCanClick = true;
				layout_bottom_bar.clearAnimation();
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layout_bottom_bar.getLayoutParams());
				layoutParams.setMargins(0, 0, 0, 0);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layout_bottom_bar.setLayoutParams(layoutParams);
				btn_right.setImageResource(R.drawable.icon_yuanquanshousuo2x);
				UIHelper.setGridViewHeight(getActivity(), gridview, 157);
			}
		});
	}

	/**
	 * Set to false while either slide runs and back to true when it ends.
	 */
	private boolean isCanClick = true;
	private boolean isTabShow = false;
	private int showheight;

	/**
	 * Uses the activity's bottom bar status instead of the slide animations: status 0 hides the
	 * bar, and any other value shows it, with the arrow icon flipped to match.
	 */
	private void toggle()
	{
		if (((CompanyActivity) getActivity()).GetBottomStatus() == 0)
		{
			((CompanyActivity) getActivity()).SetBottomBar(View.GONE);
			btn_right.setImageResource(R.drawable.icon_yuanquanshousuo2x);
		} else
		{
			((CompanyActivity) getActivity()).SetBottomBar(View.VISIBLE);
			btn_right.setImageResource(R.drawable.icon_yuanquanxiala);
		}
	}

	/**
	 * Greys out and disables the claim button so the card cannot be claimed from this screen.
	 */
	public void changeBtn(Button btn)
	{
		btn.setBackgroundColor(getResources().getColor(R.color.gray));
		btn.setEnabled(false);
	}

	/**
	 * Claims the card for the current user and reports the outcome with toasts, or hands "-3" over
	 * to the follow prompt.
	 */
	class GetPreferential extends AsyncTask<Void, Integer, UserResult>
	{
		@Override
		protected UserResult doInBackground(Void... params)
		{
			// An empty user id returns null, which onPostExecute reports as the generic error
			// message.
			if (StringUtils.isEmpty(user.getUserID()))
			{
				//用户尚未登录
				return null;
			} else
			{
				return ZQFactory.Instance().CreateProductDao().GetNumberPreferential(user.getUserID(), preID, "1");
			}
		}

		@Override
		protected void onPostExecute(UserResult result)
		{
			// Shares the progress dialog with ProductTask, so this also hides a load still in
			// progress. A fragment that has left its screen shows nothing more.
			dialog.cancel();
			if (getActivity() == null)
			{
				return;
			}
			if (result == null)
			{
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
			} else
			{
				// A "0" reply with a non-empty ductid means the card was already claimed; with an
				// empty ductid the server's message is shown instead.
				if (result.getRet().equals("0"))
				{
					ductid = result.getDuctid();
					if (StringUtils.isNotEmpty(ductid))
					{
						Toast.ToastMessage(getActivity(), "您已领取了该易惠卡");
						return;
					} else
					{
						Toast.ToastMessage(getActivity(), result.getMsg());
					}
				} else
				{
					
					//未关注该商家，提示先关注
					if(result.getRet().equals("-3"))
					{
						// Goes through the handler, so the follow dialog opens after this callback
						// has returned.
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);	
						return;
					}			
					Toast.ToastMessage(getActivity(), result.getMsg());
				}

				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}
	}

}
