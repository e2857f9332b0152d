/*
 * Shows company search results as brand_item cells with a logo and a name. Rows are reused through
 * a ViewHolder. When a cell is first inflated, its logo height is sized from the screen width.
 * Each bind tags the cell with the firm id and a fixed ET_TYPE value of 1, so a shared click
 * handler can route it. ClearData empties the list, InsertData prepends, AddMoreData appends, and
 * each redraws.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.company.CompanyDetail;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索公司适配器
 * 
 */
@SuppressWarnings("unchecked")
public class SearchCompanyAdapter extends BaseAdapter {

	private List<CompanyDetail> list = new ArrayList<CompanyDetail>();
	private LayoutInflater layoutInflater;
	Context context;

	public SearchCompanyAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public List<CompanyDetail> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void InsertData(List<CompanyDetail> list1) {
		// Prepends at index 0, so an insert shows above existing results, while AddMoreData
		// extends the end.
		list.addAll(0, list1);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<CompanyDetail> list1) {
		list.addAll(list1);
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.brand_item, parent,
					false);

			viewHolder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			int margin = context.getResources().getDimensionPixelSize(
					R.dimen.index_margin);
			int imgPaddingLeft = context.getResources().getDimensionPixelSize(
					R.dimen.index_text_margin);
			ViewGroup.LayoutParams layoutParams = viewHolder.netImageView
					.getLayoutParams();
			// Only the logo height is changed, to half the screen width minus both outer margins
			// and one text margin. For example, (1080 - 2*20 - 10) / 2 = 515 pixels. Because this
			// runs only at inflation, a recycled cell keeps its size.
			layoutParams.height = (ScreenUtils.getScreenRect(context)[0]
					- margin * 2 - imgPaddingLeft) / 2;
			viewHolder.netImageView.setLayoutParams(layoutParams);
			convertView.setTag(R.id.ST_HOLDER, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}

		CompanyDetail info = list.get(position);
		viewHolder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(info
				.getLogo()));
		viewHolder.tvTitle.setText(info.getName());
		convertView.setTag(R.id.ST_COMPANY_ID, info.getFirmid());
		// The type tag is the constant 1 boxed as an Integer, where NewsSearchAdapter stores
		// ETTypeEnum.News.GetTypeValue() under the same key.
		convertView.setTag(R.id.ET_TYPE, Integer.valueOf(1));

		return convertView;
	}

	private static class ViewHolder {
		NetImageView netImageView;
		TextView tvTitle;
	}
}
