/*
 * Feeds an endlessly scrolling Gallery of CompanyAdInfo images. With more than one entry, getCount
 * reports Integer.MAX_VALUE and both getItem and getView wrap the position with a modulo, so the
 * same few ads repeat. With zero or one entry the real size is reported. Each cell is a square,
 * center-cropped NetImageView whose side is the first screen-rect value, and each cell is tagged
 * with its ad and the Screen type value.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyIndexEnum;
import com.zq.android_framework.model.company.CompanyAdInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class CompanyScreenAdapter extends BaseAdapter {
	private List<CompanyAdInfo> list = new ArrayList<CompanyAdInfo>();

	private LayoutInflater layoutInflater;
	Context context;

	public CompanyScreenAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public List<CompanyAdInfo> GetData() {
		return list;
	}

	public void InsertData(List<CompanyAdInfo> data) {
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyAdInfo> data) {
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		// For example, 3 ads report Integer.MAX_VALUE, and position 7 maps to 7 % 3 = 1. An empty
		// list reports 0, and the modulo in getItem or getView would throw ArithmeticException if
		// either were called then.
		return list.size() > 1 ? Integer.MAX_VALUE : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		// The id is the raw, unwrapped position, so repeats of one ad get different ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			// The layout is inflated without a parent, so the Gallery layout params are set
			// explicitly on the next lines.
			convertView = layoutInflater.inflate(R.layout.gallery_image, null);
			Gallery.LayoutParams params = new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT); // 这个是Gallery控件里面的图片的显示的大小要求
			convertView.setLayoutParams(params);
			holder.netImageView = (NetImageView) convertView
					.findViewById(R.id.gallery_image);
			// The same value is used for both height and width, so a screen value of 720 gives a
			// 720 x 720 image.
			int rectW = ScreenUtils.getScreenRect(context)[0];
			ViewGroup.LayoutParams para;
			para = holder.netImageView.getLayoutParams();
			para.height = rectW;
			para.width = rectW;
			holder.netImageView.setLayoutParams(para);

			holder.netImageView
					.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		CompanyAdInfo data = list.get(position % list.size());
		holder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(data
				.getImg()));
		// The plain tag carries the whole ad object while the holder lives under ST_HOLDER, so
		// neither overwrites the other.
		convertView.setTag(data);
		convertView.setTag(R.id.ET_TYPE,
				CompanyIndexEnum.Screen.GetTypeValue());

		return convertView;
	}

	private static class ViewHolder {
		public NetImageView netImageView;
	}

}
