/*
 * Loads a two-level category list for a company in the background and lets the user pick one,
 * returning its id and title to the caller with result code 100. Each top-level category gets a
 * header row; a header with children is followed by a hidden container of child rows. Clicking a
 * header with children expands its container and collapses any other open one, while clicking a
 * childless header or a child row returns right away. The category kind is chosen from the calling
 * class name passed in the intent.
 */
package com.zq.android_framework.fragment.unitmember;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.model.company.UnitOrMemberTypeInfo;
import com.zq.android_framework.model.company.UnitOrMenberTypes;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 单位/成员分类列表
 * */
public class TypeListActivity extends BaseActivity implements View.OnClickListener {
	MyApplication application;
	LinearLayout layoutContent;// 内容
	/**
	 * type is "2" for member categories and "1" for unit categories, as set in
	 * InitControlsAndBind; it stays null when no classname extra is passed, and it is sent as-is
	 * to GetCULType.
	 */
	String className, companyID, isCenter,
			type;// classname：从哪个类传递进来的，companyid：公司ID，type:1 是单位分类，2是成员分类
	MyProgressDialog dialog;
	TypeTask tt;
	RelativeLayout layout_empty;// 没有数据时显示

	/**
	 * Index in layoutContent of the child container that is open now, or 0 for none; 0 cannot
	 * clash with a real container because a container always follows its header and so has index 1
	 * or more.
	 */
	int childViewPos = 0;
	/**
	 * Header row whose arrow icon must be reset when the container at childViewPos is collapsed.
	 */
	RelativeLayout childLayoutPos;
	TextView layout_tv_title;
	CompanyActivity companyActivity;
	/**
	 * Title of the last top-level row clicked; a child row whose title ends with 所有 returns this
	 * title instead of its own.
	 */
	String parentTitle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_type_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(TypeListActivity.this, getResources()
				.getString(R.string.str_loading));
		className = getIntent().getStringExtra("classname");
		companyID = getIntent().getStringExtra("companyid");
		isCenter = getIntent().getStringExtra("isCenter");
		layoutContent = (LinearLayout) findViewById(R.id.layout_content);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		// Any classname other than the two member list names selects unit categories.
		if (StringUtils.isNotEmpty(className)) {
			if (className.equals("MemberListActivity")
					|| className.equals("CompCenterMemberListActivity")) {
				type = "2";
				((TextView) findViewById(R.id.layout_tv_title)).setText("成员分类");
			} else {
				type = "1";
				((TextView) findViewById(R.id.layout_tv_title)).setText("单位分类");
			}
		}
		// The task starts only after type and companyID are set, because doInBackground reads
		// both.
		tt = new TypeTask();
		tt.execute();
	}

	private void DoBack() {
		super.finishActivity();
	}

	/**
	 * 按钮点击事件
	 * */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else {
			// These tags are set in onPostExecute: header rows carry parent id 0 and child rows
			// carry their parent's id, which is how the two branches below tell them apart; a
			// missing tag also reads as 0.
			int typeid = StringUtils
					.SafeInt(v.getTag(R.id.ST_TYPE_ID), 0);// 分类ID
			int pid = StringUtils.SafeInt(v.getTag(R.id.ST_TYPE_PARENTID), 0);// 父类分类ID
			if (pid == 0) {
				RelativeLayout relativeLayout = (RelativeLayout) v;
				TextView tvTitle = (TextView) v.findViewById(R.id.item_tv_title);
				parentTitle = tvTitle.getText().toString();
				int pos = StringUtils.SafeInt(v.getTag(R.id.ST_TYPE_POSITION),
						-1);// 子类分类的控件位置
				// Position -1 marks a header with no children, so it is chosen directly instead of
				// expanding anything.
				if (pos < 0) {
					Intent intent = new Intent();
					intent.putExtra("type", typeid + "");
					intent.putExtra("title", parentTitle);
					setResult(100, intent);
					finishActivity();
				} else {
					View view = layoutContent.getChildAt(pos);
					if (view != null) {
						// Collapsing clears childViewPos, while expanding first collapses the
						// container that was open and resets its arrow, then records this one, so
						// at most one container is open at a time.
						if (view.getVisibility() == View.VISIBLE) {
							view.setVisibility(View.GONE);
							childViewPos = 0;
							childLayoutPos = relativeLayout;
							ImageView img_jt = (ImageView) relativeLayout
									.findViewById(R.id.img_jt);
							img_jt.setImageResource(R.drawable._bottom);
						} else {
							view.setVisibility(View.VISIBLE);
							ImageView img_jt = (ImageView) relativeLayout
									.findViewById(R.id.img_jt);
							img_jt.setImageResource(R.drawable.top);
							if (childViewPos > 0
									&& childLayoutPos != null) {
								View tmp = layoutContent.getChildAt(childViewPos);
								if (tmp == null) {
									return;
								}
								ImageView iv = ((ImageView) childLayoutPos
										.findViewById(R.id.img_jt));
								iv.setImageResource(R.drawable._bottom);
								tmp.setVisibility(View.GONE);
							}
							childViewPos = pos;
							childLayoutPos = relativeLayout;
						}
					}
				}
			} else {
				RelativeLayout layout = (RelativeLayout) v;
				TextView tvTitle = (TextView) layout.findViewById(R.id.item_tv_title);
				String childTitle = tvTitle.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("type", typeid + "");
				if (childTitle.endsWith("所有")) {//选择“父类所有”的时候 使用父类标题
					intent.putExtra("title", parentTitle);
				}
				else {
					intent.putExtra("title", childTitle);
				}
				setResult(100, intent);
				finishActivity();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling a load that is still running means onPostExecute is not called, so the views
		// of the destroyed activity are not filled.
		if (tt != null)
			tt.cancel(true);
		if (dialog != null)
			dialog.cancel();
		System.gc();
		super.onDestroy();
	}

	class TypeTask extends
			AsyncTask<Void, Integer, UnitOrMenberTypes> {
		@Override
		protected UnitOrMenberTypes doInBackground(Void... params) {
			return ZQFactory.Instance().CreateCompanyUnitAndMember()
					.GetCULType(companyID, type);
		}

		@Override
		protected void onPostExecute(UnitOrMenberTypes result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result means the request failed; a result with an empty or null list shows
			// the empty placeholder instead.
			if (result == null) {
				Toast.ToastMessage(TypeListActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				if (result.getTypelist() != null
						&& result.getTypelist().size() != 0) {
					RelativeLayout itemLayout;
					RelativeLayout tmpLayout;
					UnitOrMenberTypes umt = result;
					// idx always equals the index that the current header's child container will
					// take in layoutContent, because it is bumped before each header and again
					// after each added container. For example, a first parent with children gets
					// idx 1, its header at index 0 and its container at 1; a second parent without
					// children gets idx 3 but tag -1; a third parent with children gets idx 4, its
					// header at 3 and its container at 4.
					int idx = 0;
					for (UnitOrMemberTypeInfo obj : umt.getTypelist()) {
						idx++;
						itemLayout = (RelativeLayout) LayoutInflater.from(
								TypeListActivity.this).inflate(
								R.layout.type_parent_item, null, false);
						TextView tv = (TextView) itemLayout
								.findViewById(R.id.item_tv_title);
						ImageView img_jt = (ImageView) itemLayout
								.findViewById(R.id.img_jt);
						tv.setText(obj.getValue());
						// Category ids must be numeric strings, since Integer.parseInt throws on
						// anything else.
						itemLayout.setTag(R.id.ST_TYPE_ID,
								Integer.parseInt(obj.getId()));
						itemLayout.setTag(R.id.ST_TYPE_PARENTID, 0);
						itemLayout.setTag(R.id.ST_TYPE_POSITION,
								obj.getChildlist().size() > 0 ? idx : -1);
						layoutContent.addView(itemLayout);
						LinearLayout childLayout = (LinearLayout) LayoutInflater
								.from(TypeListActivity.this).inflate(
										R.layout.type_blank_layout, null, false);
						for (UnitOrMemberTypeInfo td : obj.getChildlist()) {
							tmpLayout = (RelativeLayout) LayoutInflater.from(
									TypeListActivity.this).inflate(
									R.layout.type_item, null, false);
							tv = (TextView) tmpLayout
									.findViewById(R.id.item_tv_title);
							tv.setText(td.getValue());
							tmpLayout.setTag(R.id.ST_TYPE_ID,
									Integer.parseInt(td.getId()));
							tmpLayout.setTag(R.id.ST_TYPE_PARENTID,
									Integer.parseInt(obj.getId()));
							childLayout.addView(tmpLayout);
							tmpLayout
									.setOnClickListener(TypeListActivity.this);
						}
						// Only parents with children get a hidden container; the others show a
						// right arrow and are chosen directly on click.
						if (obj.getChildlist().size() > 0) {
							idx++;
							childLayout.setVisibility(View.GONE);
							layoutContent.addView(childLayout);
						} else {
							img_jt.setImageResource(R.drawable.right);
						}
						itemLayout.setOnClickListener(TypeListActivity.this);
					}
				} else {
					layout_empty.setVisibility(View.VISIBLE);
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
