/*
 * Presents a company's products as rows with an image, a name and a price formatted by
 * UIHelper.SetTextViewPrice. Rows are inflated once, sized from the screen width, cached in a
 * ViewHolder under ST_HOLDER and rebound on reuse. The list changes through ClearData, InsertData
 * at the front and AddMoreData at the end, each followed by notifyDataSetChanged. Each row is
 * tagged with a fixed type value plus the company and product ids, so whatever reads the row view
 * can identify the product.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.company.cateInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.ui.UIHelper;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业产品列表
 *
 */
public class CategoryInfoAdapter extends BaseAdapter {

	private List<cateInfo> list;
	private LayoutInflater layoutInflater;
	Context context;

	public CategoryInfoAdapter(Context context) {
		list = new ArrayList<cateInfo>();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public List<cateInfo> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void InsertData(List<cateInfo> data) {
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<cateInfo> data) {
		list.addAll(data);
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
			convertView = layoutInflater.inflate(R.layout.product_list_item, parent, false);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			ViewGroup.LayoutParams params = holder.itemLayout.getLayoutParams();
			// The height is changed on the layout's existing params object; e.g. a width of 1080px
			// with a 30px normal_font_15 dimension gives (1080 - 90) / 2 = 495px. Only newly
			// inflated rows get this, and reused rows keep it.
			params.height = (ScreenUtils.getScreenRect(context)[0] - context.getResources().getDimensionPixelSize(R.dimen.normal_font_15) * 3) / 2;
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		cateInfo data = list.get(position);
		UIHelper.SetTextViewPrice(holder.tvPrice, data.getPrice());
		holder.tvTitle.setText(data.getName());
		holder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(data.getImg()));
		// ET_TYPE is always 1 for this adapter. The ids are refreshed on each bind so a recycled
		// row points at its current product.
		convertView.setTag(R.id.ET_TYPE, 1);
		convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
		convertView.setTag(R.id.ST_PRODUCT_ID, data.getGoodsid());
		return convertView;
	}

	private static class ViewHolder {
		public RelativeLayout itemLayout;
		public NetImageView netImageView;
		public TextView tvPrice;
		public TextView tvTitle;
	}
}
