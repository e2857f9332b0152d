/*
 * Shows a two-level category list loaded off the main thread. onCreateView starts TypeTask, which
 * shows a progress dialog and fetches the categories through ZQFactory in the background. It then
 * builds each top-level row, followed by a hidden container of child rows when the row has
 * children. View tags carry each row's id, its parent id (0 for top-level rows) and, for top-level
 * rows, the index of its container in layoutContent. onClick reads these tags: a top-level row
 * toggles its container and collapses the one open before, and a child row opens the product list
 * for its id and title.
 */
package com.zq.android_framework.fragment.etui;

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
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.usercenter.CollectTypeInfo;
import com.zq.android_framework.model.usercenter.CollectTypeResult;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.DisplayUtil;
import com.zq.controls.dialog.MyProgressDialog;

public class TypeFragment_ET extends Fragment implements View.OnClickListener {
	private LinearLayout layoutContent;
	/**
	 * Index of the open child container in layoutContent; 0 means none, since index 0 always holds
	 * a top-level row.
	 */
	private int childViewPos = 0;
	private RelativeLayout childLayoutPos;
	private MyProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.index_type_layout, null, false);
		dialog = new MyProgressDialog(getActivity(), "");
		view.findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
		TextView tvTitle = (TextView) view.findViewById(R.id.layout_tv_title);
		tvTitle.setText("分类");
		new TypeTask().execute();
		return view;
	}

	class TypeTask extends AsyncTask<Void, Integer, CollectTypeResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

		@Override
		protected CollectTypeResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().GetProductType();
		}

		@Override
		protected void onPostExecute(CollectTypeResult result) {
			super.onPostExecute(result);
			// The dialog is dismissed before any result check, so it closes on every outcome.
			dialog.cancel();
			// A fragment that has left its screen builds no rows.
			if (getActivity() == null) {
				return;
			}
			if (result == null) {
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
				return;
			} else if (result.getTypelist() != null && result.getTypelist().size() != 0) {
				layoutContent.removeAllViews();
				RelativeLayout itemLayout;
				LinearLayout childLayout;
				// idx counts the views added so far; after the increment it equals the index the
				// row's container will take. With A having two children, B none and C one: A sits
				// at 0 with position 1 and its container at 1, B sits at 2 with -1, and C sits at
				// 3 with position 4.
				int idx = 0;
				for (CollectTypeInfo obj : result.getTypelist()) {
					idx++;
					itemLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.type_parent_item, null, false);
					DisplayUtil.ToTruePx(getActivity(), itemLayout.findViewById(R.id.layout_top), 88, 640);
					TextView tvTitle = (TextView) itemLayout.findViewById(R.id.item_tv_title);
					tvTitle.setText(obj.getValue());
					// Integer.parseInt throws on a non-numeric id.
					itemLayout.setTag(R.id.TYPE_ID, Integer.parseInt(obj.getId()));
					itemLayout.setTag(R.id.TYPE_PARENTID, 0);
					// index of this item's child list in layoutContent, -1 when it has no children
					itemLayout.setTag(R.id.TYPE_POSITION, obj.getChildlist().size() > 0 ? idx : -1);
					layoutContent.addView(itemLayout);
					childLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.type_blank_layout, null, false);
					RelativeLayout tmpLayout;
					TextView tmpTitle;
					for (CollectTypeInfo td : obj.getChildlist()) {
						tmpLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.type_item, null, false);
						DisplayUtil.ToTruePx(getActivity(), tmpLayout.findViewById(R.id.layout_top), 88, 640);
						tmpTitle = (TextView) tmpLayout.findViewById(R.id.item_tv_title);
						tmpTitle.setText(td.getValue());
						tmpLayout.setTag(R.id.TYPE_ID, Integer.parseInt(td.getId()));
						tmpLayout.setTag(R.id.TYPE_PARENTID, Integer.parseInt(obj.getId()));
						childLayout.addView(tmpLayout);
						tmpLayout.setOnClickListener(TypeFragment_ET.this);
					}
					// A container is added only when there are children, which keeps the indexes
					// stored above in step with layoutContent.
					if (obj.getChildlist().size() > 0) {
						idx++;
						childLayout.setVisibility(View.GONE);
						layoutContent.addView(childLayout);
					}
					itemLayout.setOnClickListener(TypeFragment_ET.this);
				}
			} else {
				System.out.println("分类数据为空");
			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.layout_btn_back)
			getActivity().onBackPressed();
		else {
			// Only child rows carry a non-zero parent id; top-level rows were tagged 0.
			int pid = (Integer) v.getTag(R.id.TYPE_PARENTID);
			if (pid == 0) {
				int pos = (Integer) v.getTag(R.id.TYPE_POSITION);
				if (pos < 0)
					return;
				RelativeLayout relativeLayout = (RelativeLayout) v;
				View view = layoutContent.getChildAt(pos);
				if (view != null) {
					// Collapsing clears childViewPos, so the next expand has nothing to close.
					if (view.getVisibility() == View.VISIBLE) {
						view.setVisibility(View.GONE);
						childViewPos = 0;
						childLayoutPos = relativeLayout;
						((ImageView) relativeLayout.findViewById(R.id.img_jt)).setImageResource(R.drawable._bottom);
					} else {
						view.setVisibility(View.VISIBLE);
						((ImageView) relativeLayout.findViewById(R.id.img_jt)).setImageResource(R.drawable.top);
						// collapse the previously expanded child list
						if (childViewPos > 0 && childLayoutPos != null) {
							View tmp = layoutContent.getChildAt(childViewPos);
							((ImageView) childLayoutPos.findViewById(R.id.img_jt)).setImageResource(R.drawable._bottom);
							// If the old index no longer has a view, this returns before
							// childViewPos and childLayoutPos move to the new row.
							if (tmp == null)
								return;
							tmp.setVisibility(View.GONE);
						}
						childViewPos = pos;
						childLayoutPos = relativeLayout;
					}
				}
			} else {
				RelativeLayout layout = (RelativeLayout) v;
				TextView tvTitle = (TextView) layout.findViewById(R.id.item_tv_title);
				// A child row passes its TYPE_ID tag, or 0 when SafeInt cannot read it, together
				// with its shown title.
				IntentUtil.ShowIndexProducts(getActivity(), StringUtils.SafeInt(v.getTag(R.id.TYPE_ID), 0), tvTitle.getText().toString());
			}
		}
	}
}
