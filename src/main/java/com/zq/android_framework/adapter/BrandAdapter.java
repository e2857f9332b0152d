/*
 * Shows brand tiles as images, each with a height set to a third of the screen width left after
 * margins. getView binds either a bundled drawable or a network logo depending on the company id.
 * It also tags the row with the item and the Brand type value. List contents change through
 * InsertData at the front, AddMoreData at the end, and Clear, each of which notifies the view.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.IndexEnum;
import com.zq.android_framework.model.company.CompanyDetail;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌优惠
 *
 */
public class BrandAdapter extends BaseAdapter {

	private List<CompanyDetail> list;
	private LayoutInflater layoutInflater;
	private Context context;

	public BrandAdapter(Context context) {
		list = new ArrayList<CompanyDetail>();
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public List<CompanyDetail> GetData() {
		return list;
	}

	public void InsertData(List<CompanyDetail> data) {
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyDetail> data) {
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	public void Clear() {
		list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.brand_youhuui_item, parent, false);
			// 计算并设置条目高度
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
			int indexMargin = this.context.getResources().getDimensionPixelSize(R.dimen.index_margin);
			int itemMargin = this.context.getResources().getDimensionPixelSize(R.dimen.item_margin);
			// e.g. a width of 1080px with index_margin 20px and item_margin 10px gives (1080 - 40
			// - 20) / 3 = 340px.
			params.height = (ScreenUtils.getScreenRect(context)[0] - indexMargin * 2 - itemMargin * 2) / 3;
			convertView.setLayoutParams(params);

			holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}

		CompanyDetail data = list.get(position);
		// A firmid of "0" selects the local background drawable from the item's product title
		// instead of loading a URL; a null firmid throws NullPointerException.
		if (data.getFirmid().equals("0")) {
			holder.netImageView.setImageResource(data.getProductTitle().getBgDrawable());
		} else {
			holder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(data.getLogo()));
		}
		convertView.setTag(R.id.OBJ, data);
		// The type tag lets code handling the row tell a brand tile apart from other index item
		// kinds.
		convertView.setTag(R.id.TYPE_ID, IndexEnum.Brand.GetTypeValue());
		return convertView;
	}

	private static class ViewHolder {
		public NetImageView netImageView;
	}
}
