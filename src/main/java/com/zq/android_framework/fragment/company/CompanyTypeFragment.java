/*
 * Shows a company's product categories as an expandable list and opens that company's product list
 * when a subcategory is tapped. The company ID comes from the fragment arguments, and only an ID
 * above zero starts loading. TypeTask fetches the category tree in the background, then adds each
 * parent row and its hidden block of sub-rows into layoutContent. onClick tells the rows apart by
 * their view tags and keeps at most one sub-row block open at a time. Destroying the fragment
 * cancels the task.
 */
package com.zq.android_framework.fragment.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyCategoryDetail;
import com.zq.android_framework.model.company.CompanyCategoryInfo;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

public class CompanyTypeFragment extends Fragment implements View.OnClickListener {

	String companyID;
	TypeTask tt;
	LinearLayout layoutContent;
	MyProgressDialog dialog;
	RelativeLayout empty_data_layout;
	TextView layout_tv_notdata;
	/**
	 * Index in layoutContent of the sub-row block that is open now; 0 means none is open, since a
	 * block always sits after its parent row and so is never at index 0.
	 */
	int childViewPos = 0;// 子级ITEM位置
	/**
	 * Parent row whose sub-rows are open (or were last closed), used to reset its arrow when
	 * another block opens.
	 */
	RelativeLayout childLayoutPos;

	MyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.company_type_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getActivity().getApplication();
		// 获得参数
		Bundle bundle = getArguments();
		if (bundle != null) {
			companyID = bundle.getString("STproductcompany2014");
		}
		// An argument that is missing or not a positive number leaves the screen unbound and
		// starts no request.
		if (StringUtils.SafeInt(companyID, 0) > 0) {
			layoutContent = (LinearLayout) getView().findViewById(
					R.id.layout_content);
			((TextView) getView().findViewById(R.id.layout_tv_title))
					.setText("商品分类");
			getView().findViewById(R.id.layout_btn_back).setOnClickListener(
					this);
			getView().findViewById(R.id.layout_btn_more).setOnClickListener(
					this);

			empty_data_layout = (RelativeLayout) getView().findViewById(
					R.id.my_empty_layout);
			layout_tv_notdata = (TextView) getView().findViewById(
					R.id.layout_tv_notdata);
			layout_tv_notdata.setText(getResources().getString(
					R.string.str_notdata));

			dialog = new MyProgressDialog(getActivity(), getResources()
					.getString(R.string.str_loading));
			tt = new TypeTask();
			tt.execute();
		}
	}

	// 返回
	private void DoBack() {
		getActivity().onBackPressed();
	}

	class TypeTask extends AsyncTask<Void, Integer, CompanyCategoryInfo> {

		@Override
		protected CompanyCategoryInfo doInBackground(Void... results) {
			return ZQFactory.Instance().CreateCompany()
					.GetProductType(Integer.parseInt(companyID));
		}

		@Override
		protected void onPostExecute(CompanyCategoryInfo result) {
			super.onPostExecute(result);
			// The dialog is closed before any result check, so it also goes away on failure.
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(getActivity(),
						getResources().getString(R.string.str_error));
			} else {
				if (result.getCategory() != null
						&& result.getCategory().size() != 0) {
					empty_data_layout.setVisibility(View.GONE);
					RelativeLayout parent_layout;
					LinearLayout child_layout;
					// index tracks the next free child index of layoutContent (assuming it starts
					// empty). For two parents that both have sub-rows, parent 1 lands at 0 with
					// tag 1, its block at 1, parent 2 at 2 with tag 3, its block at 3.
					int index = 0;
					LayoutInflater mInflater = LayoutInflater
							.from(getActivity());
					for (CompanyCategoryDetail obj : result.getCategory()) {
						index++;
						// 父级分类
						parent_layout = (RelativeLayout) mInflater.inflate(
								R.layout.type_parent_item, null, false);
						TextView tv_title = (TextView) parent_layout
								.findViewById(R.id.item_tv_title);
						tv_title.setText(obj.getValue());
						parent_layout.setTag(R.id.ST_TYPE_ID,
								Integer.parseInt(obj.getId()));
						parent_layout.setTag(R.id.ST_TYPE_PARENTID, 0);
						// The position tag is the index its sub-row block will get, or -1 when
						// there are no subcategories, so a tap on that row does nothing.
						parent_layout.setTag(R.id.ST_TYPE_POSITION, (obj
								.getSubcategory().size() > 0 ? index : -1));

						layoutContent.addView(parent_layout);
						// 子级分类
						child_layout = (LinearLayout) mInflater.inflate(
								R.layout.type_blank_layout, null, false);
						for (CompanyCategoryDetail td : obj.getSubcategory()) {
							RelativeLayout tmprl = (RelativeLayout) mInflater
									.inflate(R.layout.type_item, null, false);
							TextView tmp_title = (TextView) tmprl
									.findViewById(R.id.item_tv_title);
							tmp_title.setText(td.getValue());
							tmprl.setTag(R.id.ST_TYPE_ID,
									Integer.parseInt(td.getId()));
							tmprl.setTag(R.id.ST_TYPE_PARENTID,
									Integer.parseInt(obj.getId()));
							child_layout.addView(tmprl);
							tmprl.setOnClickListener(CompanyTypeFragment.this);
						}
						// The block is added only when it has rows, and index moves on once more
						// to count it.
						if (obj.getSubcategory().size() > 0) {
							index++;
							child_layout.setVisibility(View.GONE);
							layoutContent.addView(child_layout);
						}
						// 设置父级的监听
						parent_layout.setOnClickListener(CompanyTypeFragment.this);
					}
				} else {
					empty_data_layout.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id != R.id.layout_btn_more) {
			// Parent rows carry parent ID 0 and sub-rows carry their parent's ID, and this is how
			// the two are told apart.
			int typeid = StringUtils.SafeInt(view.getTag(R.id.ST_TYPE_ID), 0);
			int parentid = StringUtils.SafeInt(
					view.getTag(R.id.ST_TYPE_PARENTID), 0);
			if (parentid == 0) {
				// 点击父级
				int position = StringUtils.SafeInt(
						view.getTag(R.id.ST_TYPE_POSITION), -1);
				if (position >= 0) {
					RelativeLayout rljt = (RelativeLayout) view;
					View viewVisble = layoutContent.getChildAt(position);
					if (viewVisble != null) {
						if (viewVisble.getVisibility() == View.VISIBLE) {
							viewVisble.setVisibility(View.GONE);
							// Closing the open block clears the record, so the next opening has
							// nothing to collapse.
							childViewPos = 0;
							childLayoutPos = rljt;
							((ImageView) rljt.findViewById(R.id.img_jt))
									.setImageResource(R.drawable._bottom);
						} else {
							viewVisble.setVisibility(View.VISIBLE);
							((ImageView) rljt.findViewById(R.id.img_jt))
									.setImageResource(R.drawable.top);
							// Before the new block is marked as open, the previously open block is
							// collapsed and its arrow reset.
							if (childViewPos > 0 && childLayoutPos != null) {
								View viewVisble_Second = layoutContent
										.getChildAt(childViewPos);
								if (viewVisble_Second != null) {
									((ImageView) childLayoutPos
											.findViewById(R.id.img_jt))
											.setImageResource(R.drawable._bottom);
									viewVisble_Second
											.setVisibility(View.GONE);
								} else {
									// If no view is found at the recorded index, the method
									// returns before the new block is recorded as open.
									return;
								}
							}
							childViewPos = position;
							childLayoutPos = rljt;
						}
					}
				}
			} else {
				// 点击子级
				RelativeLayout rl = (RelativeLayout) view;
				TextView ttitle = (TextView) rl
						.findViewById(R.id.item_tv_title);
				// Passes the company ID, the subcategory ID from the tag and the row's visible
				// title.
				IntentUtil.ShowCompanyProducts(getActivity(), companyID,
						typeid, ttitle.getText().toString());
			}
		}
	}

	@Override
	public void onDestroy() {
		// The task is cancelled so its result is not applied to views of a destroyed fragment.
		if (tt != null) {
			tt.cancel(true);
		}
		System.gc();
		super.onDestroy();
	}

}
