/*
 * Shows company products as image tiles with a price overlay. Each tile's height is derived from
 * the screen size and a fixed margin. Images load into a NetImageView from the URL built by
 * ZQParams, and the price is set through UIHelper.SetTextViewPrice. The product id, company id and
 * type are saved as keyed tags for the click handler. The data methods prepend, append or clear
 * the list and refresh the view.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyIndexEnum;
import com.zq.android_framework.model.company.CompanyProductDetail;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.ui.UIHelper;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class CompanyProductAdapter extends BaseAdapter {

	private List<CompanyProductDetail> list = new ArrayList<CompanyProductDetail>();
	private LayoutInflater layoutInflater;
	/**
	 * This context is kept for the screen size lookup in getView.
	 */
	Context mcontext;
	
	public CompanyProductAdapter(Context context)
	{
		this.layoutInflater = LayoutInflater.from(context);
		this.mcontext = context;
	}
	
	public List<CompanyProductDetail> GetData()
	{
		return list;
	}
	
	public void InsertData(List<CompanyProductDetail> more)
	{
		list.addAll(0, more);
		notifyDataSetChanged();
	}
	
	public void AddMoreData(List<CompanyProductDetail> more)
	{
		list.addAll(more);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public void Clear()
	{
		list.clear();
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.product_item_border,
					parent, false);
			holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.item_layout);
			holder.tvPrice = (TextView)convertView.findViewById(R.id.item_price);
			holder.netImageView = (NetImageView)convertView.findViewById(R.id.item_img);
			holder.netImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// These layout params are built only when a row is first inflated. Recycled rows keep
			// them, so the height is computed once per view.
			RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The height is the first value from getScreenRect minus three margins, halved. For
			// example, 720 and a margin of 10 give (720 - 30) / 2 = 345.
			linearParams.height = (ScreenUtils.getScreenRect(mcontext)[0]-ZQConfig.NormalMargin5*3)/2;
			holder.itemLayout.setLayoutParams(linearParams);
			// An alpha of 200 out of 255 makes the price background partly transparent over the
			// image.
			holder.tvPrice.getBackground().setAlpha(200);
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}

		CompanyProductDetail data = list.get(position);
		// SetTextViewPrice formats the price text; the image URL is then built by
		// GetNormalImageParam from the product's img value.
		UIHelper.SetTextViewPrice(holder.tvPrice,data.getPrice());
		holder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(data
				.getImg()));

		// tag
		convertView.setTag(R.id.ST_PRODUCT_ID, data.getGoodsid());
		// Tags are rewritten on every bind, so a recycled tile reports the product it now shows.
		convertView.setTag(R.id.ST_COMPANY_ID, data.getFrimid());
		convertView.setTag(R.id.ET_TYPE, CompanyIndexEnum.Product.GetTypeValue());
		return convertView;
	}

	private static class ViewHolder {
		public RelativeLayout itemLayout;
		public TextView tvPrice;
		public NetImageView netImageView;
	};
}
