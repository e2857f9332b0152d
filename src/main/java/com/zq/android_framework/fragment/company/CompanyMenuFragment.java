/*
 * Builds the company menu screen from the menu list held by CompanyActivity and opens the fragment
 * that matches a tapped entry. InitControlsAndBind takes the company id from the arguments, or
 * from the application when it is missing or not positive. It then shows the progress dialog and
 * calls setMenus, which inflates one row per menu, skips the Index, Aboutus and Message types and
 * stores each row's type, truetype and title as view tags. onClick reads these tags back, builds a
 * Bundle holding the company id (and the title for most types) and hands the new fragment to
 * CompanyActivity.SwitchFragment; types with no screen here do nothing.
 */
package com.zq.android_framework.fragment.company;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.CompanyDrawFragment;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.CompanyMenuEnum;
import com.zq.android_framework.fragment.unitmember.MemberListFragment;
import com.zq.android_framework.fragment.unitmember.UnitListFragment;
import com.zq.android_framework.model.company.MenuInfo;
import com.zq.common.other.StringUtils;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.List;

public class CompanyMenuFragment extends Fragment implements View.OnClickListener {

	LinearLayout layout_content;
	MyProgressDialog dialog;
	/**
	 * Forwarded unchanged under the same key to every fragment this menu opens.
	 */
	String companyID;
	MyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.company_menu_layout, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getActivity().getApplication();
		Bundle bundle = getArguments();
		if (bundle != null) {
			companyID = bundle.getString("STproductcompany2014");
		}
		// For example, a missing id, "0" or "-3" is replaced by the application's company id.
		if (StringUtils.SafeInt(companyID, 0) <= 0) {
			companyID = String.valueOf(application.getCompanyID());
		}

		((TextView) getView().findViewById(R.id.layout_tv_title)).setText("菜单");

		dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));

		getView().findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_content = (LinearLayout) getView().findViewById(R.id.layout_content);
		getView().findViewById(R.id.layout_btn_more).setOnClickListener(this);

		// setMenus runs synchronously and cancels this dialog at its end, so the dialog stays up
		// only while the rows are built.
		dialog.setBackClick(dialog, null, false);
		dialog.show();

		setMenus();
	}

	private void setMenus() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// The cast requires the host to be a CompanyActivity; a null or empty list adds no rows,
		// but the dialog is still cancelled.
		List<MenuInfo> menus = ((CompanyActivity) getActivity()).getMenus();
		if (menus != null && menus.size() > 0) {
			for (MenuInfo menu : menus) {
				// Inflated with no parent and added to layout_content once its tags are set.
				RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.company_menu_item, null, false);
				TextView item_tv_name = (TextView) view.findViewById(R.id.item_tv_name);

				// A type that does not parse counts as 1 and a truetype as 0, as in CompanyIndexAdapter.
				int type = StringUtils.SafeInt(menu.getType(), 1);
				int trueType = StringUtils.SafeInt(menu.getTruetype(), 0);

				if (type==CompanyMenuEnum.Index.GetMenuValue() || type==CompanyMenuEnum.Aboutus.GetMenuValue() || type==CompanyMenuEnum.Message.GetMenuValue()) {
					continue;
				}
				
				item_tv_name.setText(menu.getTitle());

				// The tags are stored as boxed Integers; back, more and these rows are the only
				// views given this listener, so onClick's else branch always finds them.
				view.setTag(R.id.ST_TYPE_ID, type);
				view.setTag(R.id.ST_TRUETYPE_ID, trueType);
				view.setTag(R.id.ST_COMPANY_TITLE, menu.getTitle());
				
				layout_content.addView(view);
				
				view.setOnClickListener(this);
			}
		}
		dialog.cancel();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_more) {
		} else {
			// The tag is unboxed from the Integer stored in setMenus.
			int type = (Integer) v.getTag(R.id.ST_TYPE_ID);
			Bundle bundle = new Bundle();

			// Every opened fragment receives the company id, whatever the menu type.
			bundle.putString("STproductcompany2014", companyID);

			// The Type branch is the only one that opens a fragment without passing the title.
			if (type == CompanyMenuEnum.Type.GetMenuValue()) {
				// 分类
				CompanyTypeFragment fragment = new CompanyTypeFragment();
				fragment.setArguments(bundle);
				((CompanyActivity) getActivity()).SwitchFragment(fragment);
			} else if (type == CompanyMenuEnum.Products.GetMenuValue()) {
				bundle.putString("sttitlekey2014", v.getTag(R.id.ST_COMPANY_TITLE).toString());
				// 商品
				CompanyProductListFragment fragment = new CompanyProductListFragment();
				fragment.setArguments(bundle);
				((CompanyActivity) getActivity()).SwitchFragment(fragment);
			} else if (type == CompanyMenuEnum.Prferents.GetMenuValue()) {
				bundle.putString("sttitlekey2014", v.getTag(R.id.ST_COMPANY_TITLE).toString());
				// 优惠
				CompanyYouHuiFragment fragment = new CompanyYouHuiFragment();
				fragment.setArguments(bundle);
				((CompanyActivity) getActivity()).SwitchFragment(fragment);
			} else if (type == CompanyMenuEnum.Aboutus.GetMenuValue()) {
				// 关于我们
			} else if (type == CompanyMenuEnum.Job.GetMenuValue()) {
				bundle.putString("sttitlekey2014", v.getTag(R.id.ST_COMPANY_TITLE).toString());
				// 招聘
				CompanyJobFragment fragment = new CompanyJobFragment();
				fragment.setArguments(bundle);
				((CompanyActivity) getActivity()).SwitchFragment(fragment);
			} else if (type == CompanyMenuEnum.News.GetMenuValue()) {
				bundle.putString("sttitlekey2014", v.getTag(R.id.ST_COMPANY_TITLE).toString());
				// 新闻
				CompanyNewsFragment fragment = new CompanyNewsFragment();
				fragment.setArguments(bundle);
				((CompanyActivity) getActivity()).SwitchFragment(fragment);
			} else if (type == CompanyMenuEnum.Message.GetMenuValue()) {
				// 留言
			} else if (type == CompanyMenuEnum.Food.GetMenuValue()) {
				// 餐饮
			} else if (type == CompanyMenuEnum.Prize.GetMenuValue() || type == CompanyMenuEnum.Activity.GetMenuValue()) {
				// Prize and Activity entries are told apart by truetype: 9 opens the activity list
				// and 10 the draw screen, while any other value opens nothing.
				int truetype = (Integer) v.getTag(R.id.ST_TRUETYPE_ID);

				if (truetype == 9) {
					bundle.putString("sttitlekey2014", v.getTag(R.id.ST_COMPANY_TITLE).toString());
					// 活动
					CompanyActivityListFragment fragment = new CompanyActivityListFragment();
					fragment.setArguments(bundle);
					((CompanyActivity) getActivity()).SwitchFragment(fragment);
				} else if (truetype == 10) {
					// 抽奖
					bundle.putString("sttitlekey2014", v.getTag(R.id.ST_COMPANY_TITLE).toString());
					CompanyDrawFragment fragment = new CompanyDrawFragment();
					fragment.setArguments(bundle);
					((CompanyActivity) getActivity()).SwitchFragment(fragment);
				}
			} else if (type == CompanyMenuEnum.Unit.GetMenuValue()) {
				// 机构单位菜单
				bundle.putString("sttitlekey2014", v.getTag(R.id.ST_COMPANY_TITLE).toString());
				// The receiving list fragment is also given this class's simple name,
				// "CompanyMenuFragment", under its own key.
				bundle.putString("STclassname2014", this.getClass().getSimpleName());
				UnitListFragment fragment = new UnitListFragment();
				fragment.setArguments(bundle);
				((CompanyActivity) getActivity()).SwitchFragment(fragment);
			} else if (type == CompanyMenuEnum.Member.GetMenuValue()) {
				// 成员菜单
				bundle.putString("sttitlekey2014", v.getTag(R.id.ST_COMPANY_TITLE).toString());
				bundle.putString("STclassname2014", this.getClass().getSimpleName());
				MemberListFragment fragment = new MemberListFragment();
				fragment.setArguments(bundle);
				((CompanyActivity) getActivity()).SwitchFragment(fragment);
			}
		}
	}

	private void DoBack() {
		getActivity().onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
