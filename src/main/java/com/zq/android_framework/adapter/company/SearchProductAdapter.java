/*
 * Binds ProductInfo records to recycled product_list_item rows, each showing a price, a name and a
 * network image. ClearData, InsertData (prepend) and AddMoreData (append) edit the backing list
 * and call notifyDataSetChanged. getView then fills the row and tags it with the product type and
 * the goods and firm ids.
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
import com.zq.android_framework.enums.ETTypeEnum;
import com.zq.android_framework.model.company.ProductInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.ui.UIHelper;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchProductAdapter extends BaseAdapter {
	private List<ProductInfo> list = new ArrayList<ProductInfo>();
	private LayoutInflater layoutInflater;
	Context context;

	public SearchProductAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public List<ProductInfo> GetData() {
		return this.list;
	}

	public void ClearData() {
		this.list.clear();
		notifyDataSetChanged();
	}

	public void InsertData(List<ProductInfo> data) {
		this.list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<ProductInfo> data) {
		this.list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable across InsertData, which prepends.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.product_list_item, parent, false);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			// 设置条目的高度
			ViewGroup.LayoutParams params = holder.itemLayout.getLayoutParams();
			// The height is set once per inflated row and recycled rows keep it. It is the first
			// value of ScreenUtils.getScreenRect minus three normal_ten gaps, halved, as for two
			// cells separated by three gaps. For example, 1080 and 30 px give (1080 − 90) / 2 =
			// 495.
			params.height = (ScreenUtils.getScreenRect(context)[0] - (context.getResources().getDimensionPixelSize(R.dimen.normal_ten) * 3)) / 2;
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		ProductInfo data = this.list.get(position);
		// The text, image and tags are set on every call rather than only on inflation, since the
		// row may be recycled.
		UIHelper.SetTextViewPrice(holder.tvPrice, data.getPrice());
		holder.tvTitle.setText(data.getName());
		holder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(data.getImg()));
		convertView.setTag(R.id.ET_TYPE, ETTypeEnum.Product.GetTypeValue());
		convertView.setTag(R.id.ST_PRODUCT_ID, data.getGoodsid());
		convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
		return convertView;
	}

	private static class ViewHolder {
		public RelativeLayout itemLayout;
		public NetImageView netImageView;
		public TextView tvTitle;
		public TextView tvPrice;
	}
}
