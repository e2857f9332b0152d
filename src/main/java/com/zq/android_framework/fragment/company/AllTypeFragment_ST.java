/*
 * Builds a two-level category menu from product types fetched in the background. Each parent type
 * gets a row in one vertical layout, followed by a hidden container of its child rows when it has
 * children. One click listener reads view tags to route clicks. Parent rows expand or collapse
 * their container accordion-style, so at most one is open. Child rows open the product list for
 * their type id. Between clicks, the expanded index and parent row are the shared state.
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
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.usercenter.CollectTypeInfo;
import com.zq.android_framework.model.usercenter.CollectTypeResult;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.DisplayUtil;
import com.zq.controls.dialog.MyProgressDialog;

public class AllTypeFragment_ST extends Fragment implements View.OnClickListener {

	private RelativeLayout childLayoutPos;// 当前展开的父类条目
	private int childViewPos = 0;// 当前展开的子类列表的位置
	private LinearLayout layoutContent;
	private MyProgressDialog dialog;// 加载对话框

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.index_type_layout, null, false);
		dialog = new MyProgressDialog(getActivity(), "");
		view.findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
		((TextView) view.findViewById(R.id.layout_tv_title)).setText("分类");
		STMainActivity.setHidentTopAndBottom();// 隐藏顶部和底部栏
		new TypeTask().execute();
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			getActivity().onBackPressed();
		} else {
			// Apart from the back button, every clickable view carries TYPE_PARENTID: 0 marks a
			// parent row, and any other value is the parent id of a child row.
			int pid = (Integer) v.getTag(R.id.TYPE_PARENTID);
			if (pid == 0) {
				// TYPE_POSITION is the layoutContent index of this parent's child container. It is
				// -1 when the parent has no children, and then the click does nothing.
				int pos = (Integer) v.getTag(R.id.TYPE_POSITION);
				if (pos >= 0) {
					RelativeLayout relativeLayout = (RelativeLayout) v;
					View view = layoutContent.getChildAt(pos);
					if (view != null) {
						if (view.getVisibility() == View.VISIBLE) {
							view.setVisibility(View.GONE);
							// childViewPos 0 means nothing is expanded. That value can never be a
							// container index, because a parent row always comes before its
							// container.
							childViewPos = 0;
							childLayoutPos = relativeLayout;
							((ImageView) relativeLayout
									.findViewById(R.id.img_jt))
									.setImageResource(R.drawable._bottom);
						} else {
							view.setVisibility(View.VISIBLE);
							((ImageView) relativeLayout
									.findViewById(R.id.img_jt))
									.setImageResource(R.drawable.top);
							// Collapses the container that was open before and resets its arrow,
							// keeping one category open at a time.
							if (childViewPos > 0 && childLayoutPos != null) {
								View tmp = layoutContent.getChildAt(childViewPos);
								((ImageView) childLayoutPos
										.findViewById(R.id.img_jt))
										.setImageResource(R.drawable._bottom);
								if (tmp == null) {
									return;
								}
								tmp.setVisibility(View.GONE);
							}
							childViewPos = pos;
							childLayoutPos = relativeLayout;
						}
					}
				}
			} else {
				RelativeLayout layout = (RelativeLayout) v;
				TextView tvTitle = (TextView) layout
						.findViewById(R.id.item_tv_title);
				// A child row opens products for its TYPE_ID, using 0 if that tag can't be read as
				// an int, with the row's text as title.
				IntentUtil.ShowIndexProducts(getActivity(),
						StringUtils.SafeInt(v.getTag(R.id.TYPE_ID), 0), tvTitle
								.getText().toString());
			}
		}
	}

	/**
	 * 获得产品类别
	 * 
	 */
	class TypeTask extends AsyncTask<Void, Integer, CollectTypeResult> {
		@Override
		protected CollectTypeResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().GetProductType();
		}

		@Override
		protected void onPostExecute(CollectTypeResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result only shows an error toast; an empty list only logs and keeps any views
			// already present.
			if (result == null) {
				Toast.ToastMessage(getActivity(),
						getResources().getString(R.string.str_error));
			} else {
				if (result.getTypelist() == null
						|| result.getTypelist().size() == 0) {
					System.out.println("分类数据为空");
				} else {
					// Existing rows are removed before the rebuild so repeated loads don't
					// duplicate entries.
					layoutContent.removeAllViews();
					// idx counts views added so far, so after each increment it equals the index
					// the parent's container will take. Example: a first parent with children sits
					// at 0 with position 1, and its container at 1. A childless second parent then
					// sits at 2 with position -1. A third parent sits at 3 with position 4.
					int idx = 0;
					for (CollectTypeInfo obj : result.getTypelist()) {
						idx++;
						RelativeLayout itemLayout = (RelativeLayout) LayoutInflater
								.from(getActivity()).inflate(
										R.layout.type_parent_item, null,
										false);
						DisplayUtil.ToTruePx(
								getActivity(),
								itemLayout.findViewById(R.id.layout_top),
								88, 640);
						TextView tvTitle = (TextView) itemLayout
								.findViewById(R.id.item_tv_title);
						tvTitle.setText(obj.getValue());
						// Integer.parseInt throws NumberFormatException on a non-numeric id.
						itemLayout.setTag(R.id.TYPE_ID,
								Integer.parseInt(obj.getId()));
						itemLayout.setTag(R.id.TYPE_PARENTID, 0);
						itemLayout.setTag(R.id.TYPE_POSITION,
								obj.getChildlist().size() > 0 ? idx : -1);
						layoutContent.addView(itemLayout);
						LinearLayout childLayout = (LinearLayout) LayoutInflater
								.from(getActivity()).inflate(
										R.layout.type_blank_layout, null,
										false);
						for (CollectTypeInfo td : obj.getChildlist()) {
							RelativeLayout tmpLayout = (RelativeLayout) LayoutInflater
									.from(getActivity()).inflate(
											R.layout.type_item, null, false);
							DisplayUtil
									.ToTruePx(
											getActivity(),
											tmpLayout
													.findViewById(R.id.layout_top),
											88, 640);
							TextView tmpTitle = (TextView) tmpLayout
									.findViewById(R.id.item_tv_title);
							tmpTitle.setText(td.getValue());
							tmpLayout.setTag(R.id.TYPE_ID,
									Integer.parseInt(td.getId()));
							tmpLayout.setTag(R.id.TYPE_PARENTID,
									Integer.parseInt(obj.getId()));
							childLayout.addView(tmpLayout);
							tmpLayout.setOnClickListener(AllTypeFragment_ST.this);
						}
						// The container is added only when it has children, and idx advances with
						// it so positions keep matching layoutContent indexes.
						if (obj.getChildlist().size() > 0) {
							idx++;
							childLayout.setVisibility(View.GONE);
							layoutContent.addView(childLayout);
						}
						itemLayout.setOnClickListener(AllTypeFragment_ST.this);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is linked to this task through setBackClick before being shown;
			// onPostExecute cancels it in every case.
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

}
