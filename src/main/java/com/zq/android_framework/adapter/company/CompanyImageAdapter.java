/*
 * Feeds an endlessly scrolling strip of company ad images to an AdapterView. Each row inflates an
 * image item, loads the ad picture through ZQParams, and opens the ad's link through ZQUrlFilter
 * when a touch is released. InsertData, AddMoreData and ClearData change the shared list and each
 * calls notifyDataSetChanged. Every position is mapped back onto the list with a modulo, so the
 * strip repeats.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.model.company.CompanyAdInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.android_framework.utils.ZQUrlFilter;
import com.zq.common.other.StringUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class CompanyImageAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Mutators change this list in place, and GetData returns the same instance. Outside edits to
	 * it need a notifyDataSetChanged call before the view shows them.
	 */
	private List<CompanyAdInfo> list = new ArrayList<CompanyAdInfo>();

	public CompanyImageAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<CompanyAdInfo> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public void InsertData(List<CompanyAdInfo> more) {
		// Prepends the batch in its own order, ahead of the existing ads.
		list.addAll(0, more);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyAdInfo> more) {
		list.addAll(more);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With two or more ads the count is reported as Integer.MAX_VALUE so the view can keep
		// scrolling. With one ad or none the real size is returned, so an empty list never reaches
		// the modulo in getItem or getView.
		return list.size() > 1 ? Integer.MAX_VALUE : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Wraps the position onto the list: position 7 with 3 ads returns index 1.
		return list.get(position % list.size());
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
			convertView = mInflater.inflate(R.layout.image_item, parent, false);
			holder.imageView = (NetImageView) convertView
					.findViewById(R.id.imgView);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The holder goes under the ST_HOLDER key because the image view's plain tag is used
			// for the link below.
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		CompanyAdInfo obj = list.get(position % list.size());
		holder.imageView.setImageUrl(ZQParams.GetNormalImageParam(obj.getImg()));
		// The link is stored on the view and read back in the touch listener, so a recycled view
		// opens the ad it currently shows.
		holder.imageView.setTag(obj.getImgurl());
		System.out.println("viewflow : "+obj.getImg());
		// A new listener is set on every bind. It returns true for every action, so the image view
		// consumes the whole gesture, and only ACTION_UP can navigate.
		holder.imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) 
				    Log.e("viewflow","down");
				else if (event.getAction() == MotionEvent.ACTION_MOVE) 
					Log.e("viewflow","move");
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					Log.e("viewflow","up");
					// Converts the link stored in getView to text; an empty result skips
					// navigation.
					String url = StringUtils.SafeString(v.getTag());
					if (StringUtils.isNotEmpty(url)) {
						System.out.println("url : "+url);
						ZQUrlFilter.urlToActivity(new UrlParams(mContext, url,
								true, true));
						
					}
				}else if(event.getAction()==MotionEvent.ACTION_CANCEL)
					Log.e("viewflow","cancel");
					
				return true;
			}
		});
		return convertView;
	}

	static class ViewHolder {
		NetImageView imageView;
	}

}
