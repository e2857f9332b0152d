/*
 * Renders company offers for a full list screen. It shows the title, a styled count, a price built
 * from the usetype code, and a button label chosen by comparing the start time with datenow. It
 * differs from CompanyPreferentAdapter in four ways: the count is a span with mixed sizes, the
 * price is styled by changeTextPreList, the row background comes from a drawable, and there is no
 * currency label view. datenow is set only by AddMoreData; ClearData and InsertData keep the last
 * value. The offer id, company id and type are stored as keyed tags.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyIndexEnum;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.utils.PreferentStringStyle;
import com.zq.common.date.DateUtil;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyPreferentListAdapter extends BaseAdapter {

	private Context context;
	private List<CompanyPreferentDetail2> list = new ArrayList<CompanyPreferentDetail2>();
	private LayoutInflater layoutInflater;
	private View.OnClickListener clickListener;
	/**
	 * This is the reference time for compare_date on every row. Each AddMoreData call replaces it.
	 */
	private String datenow;

	public CompanyPreferentListAdapter(Context context,
			View.OnClickListener clickListener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
		this.context = context;
	}

	public List<CompanyPreferentDetail2> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public void InsertData(List<CompanyPreferentDetail2> more) {
		list.addAll(0, more);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyPreferentDetail2> more,
			String datenow) {
		// The newest batch's date governs every row, including rows loaded earlier.
		this.datenow = datenow;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = layoutInflater.inflate(
					R.layout.company_preferential_item, parent, false);

			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.btn_get = (TextView) convertView
					.findViewById(R.id.btn_get);

			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}

		CompanyPreferentDetail2 data = list.get(position);

		holder.tvTitle.setText(data.getTitle());
		// A frequency of "-1" hides the count while keeping its space. equals requires a non-null
		// frequency.
		if (data.getFrequency().equals("-1"))
			holder.tvCount.setVisibility(View.INVISIBLE);
		else {
			holder.tvCount.setVisibility(View.VISIBLE);
			String text = data.getFrequency()
					+ "\u6b21";
			// Example: frequency "3" plus the one-character suffix gives text of length 2. The
			// whole text is bold, index 0 to 1 (the number) gets AbsoluteSizeSpan(40), and the
			// last character gets size 25, both in pixels. The arithmetic assumes the suffix is
			// exactly one character.
			SpannableString WordtoSpan = new SpannableString(text);
			WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(40), 0, text.length()-1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(25), text.length()-1, text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvCount.setText(WordtoSpan);
		}
		String priceShow = null;
		// A usetype that is not a number becomes -1 and hits default, which leaves priceShow null.
		switch (StringUtils.SafeInt(data.getUsetype(), -1)) {

		case 1:
			priceShow = StringUtils.subZeroString(data.getRebate())
					+ "\u6298";
			break;
		// Case 2 uses the frequency as the price, so the count is hidden to avoid showing it
		// twice.
		case 2:
			priceShow = data.getFrequency()
					+ "\u6b21";

			holder.tvCount.setVisibility(View.INVISIBLE);
			break;
		// Here only the money value goes through subZeroString and the currency sign is added
		// afterwards. CompanyPreferentAdapter instead passes the already-prefixed string through
		// subZeroString.
		case 3:
			priceShow = "\uffe5" + StringUtils.subZeroString(data.getMoney());
			break;
		case 4:
			priceShow = "\uffe5" + StringUtils.subZeroString(data.getMoney());
			break;
		default:
			break;
		}
		// changeTextPreList is given the raw usetype string for styling; priceShow may be null for
		// unknown types.
		holder.tvPrice.setText(PreferentStringStyle.changeTextPreList(context, priceShow, data.getUsetype()));
		setColor(holder,data);
        // btn_get content of hint
		
		if (DateUtil.compare_date(data.getStarttime(), datenow))
			holder.btn_get.setText("\u5373\u5c06\u5f00\u653e\u9886\u53d6");
		else
			holder.btn_get.setText("\u7acb\u5373\u9886\u53d6");
		// tag
		convertView.setTag(R.id.ST_PREFERENT_ID, data.getId());
		// Tags are rewritten on each bind so recycled rows report the offer they now show.
		convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
		convertView.setTag(R.id.ET_TYPE, CompanyIndexEnum.Preferent.GetTypeValue());
		return convertView;
	}

	private void setColor(ViewHolder holder,CompanyPreferentDetail2 data) {
		// The background uses a drawable resource and the button uses a color, both derived from
		// the same usetype and frequency. The count keeps the color its span and layout give it.
		holder.itemLayout.setBackgroundResource(PreferentStringStyle.getBgDrawable(context, data.getUsetype(), data.getFrequency()));
		holder.btn_get.setTextColor(PreferentStringStyle.getBgColor(context, data.getUsetype(), data.getFrequency()));
	}

	private static class ViewHolder {
		public LinearLayout itemLayout;
		public TextView tvTitle;
		public TextView tvPrice;
		public TextView tvCount;
		public TextView btn_get;
	};
}
