/*
 * Backs a product grid with a list of CompanyProductDetail2 items that callers can prepend to,
 * append to or clear, and each change is followed by notifyDataSetChanged so the attached view
 * redraws. getView inflates product_list_item only when no recycled row is offered and caches its
 * child views in a ViewHolder. At that point it also sets the row height from the screen width and
 * the flag passed to the constructor. On every bind it fills price, title and image, and tags the
 * row with the goods and firm ids.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.company.CompanyProductDetail2;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.ui.UIHelper;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类负责 店铺详情里面的 商品列表的数据
 */
public class CompanyProductListAdapter extends BaseAdapter {

	private List<CompanyProductDetail2> list = new ArrayList<CompanyProductDetail2>();

	private LayoutInflater layoutInflater;

	private Context myContext;
	private String flagString;

	/**
	 * A flagString of "Preferent" selects the three-across height in getView, and any other value,
	 * null included, selects the two-across height.
	 */
	public CompanyProductListAdapter(Context context, String flagString) {
		this.layoutInflater = LayoutInflater.from(context);
		myContext = context;
		this.flagString = flagString;
	}

	/**
	 * Returns the live backing list, so edits made through it bypass notifyDataSetChanged.
	 */
	public List<CompanyProductDetail2> GetData() {
		return list;
	}

	public void InsertData(List<CompanyProductDetail2> data) {
		// New items go to the front, so every existing row's position shifts up by data.size().
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyProductDetail2> data) {
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// list is assigned only at its declaration, so the null branch is just a guard.
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when InsertData prepends rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.product_list_item,
					parent, false);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			holder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The row height is the first value of getScreenRect minus the margins, divided by the
			// column count. For example, 1080 with a margin of 20 gives (1080-80)/3 = 333 px for
			// "Preferent", and (1080-60)/2 = 510 px otherwise.
			if ("Preferent".equals(flagString)) {
				layoutParams.height = (ScreenUtils.getScreenRect(myContext)[0] - myContext
						.getResources().getDimensionPixelSize(
								R.dimen.index_margin) * 4) / 3;
			} else {
				layoutParams.height = (ScreenUtils.getScreenRect(myContext)[0] - myContext
						.getResources().getDimensionPixelSize(
								R.dimen.index_margin) * 3) / 2;
			}
			// Sizing happens only at inflation, and recycled rows keep this height, which holds
			// because flagString never changes after construction.
			holder.itemLayout.setLayoutParams(layoutParams);

			// The holder goes under the ST_HOLDER key so the other keyed tags can coexist on the
			// same view.
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}

		CompanyProductDetail2 data = list.get(position);

		UIHelper.SetTextViewPrice(holder.tvPrice, data.getPrice());
		holder.tvTitle.setText(data.getName());

		holder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(data
				.getImg()));

		// These id tags are rewritten on every bind so that a recycled row reports its current
		// item, not the one it showed before.
		convertView.setTag(R.id.ST_PRODUCT_ID, data.getGoodsid());

		convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());

		return convertView;
	}

	private static class ViewHolder {
		public NetImageView netImageView;
		public TextView tvTitle;
		public TextView tvPrice;

		public RelativeLayout itemLayout;
	}

}
