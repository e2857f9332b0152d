/*
 * Feeds a looping banner of ads (AdInfo) to a scrolling view. With two or more ads the reported
 * count is Integer.MAX_VALUE, and every position is folded back into the real list with a modulo.
 * getView binds each ad's image URL into a recycled image_item row and stores the ad id and target
 * URL as tags on the image. A touch listener reads those tags on finger-up and opens the URL,
 * either as an in-app screen through ZQUrlFilter or as a web view. It then fires an
 * UpdateVisitTask to record the visit.
 */
package com.zq.android_framework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zq.android_framework.R;
import com.zq.android_framework.asynctask.UpdateVisitTask;
import com.zq.android_framework.model.AdInfo;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.model.User;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.android_framework.utils.ZQUrlFilter;
import com.zq.common.other.StringUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private List<AdInfo> list = new ArrayList<AdInfo>();
	private LayoutInflater mInflater;
	public List<AdInfo> GetData(){
		return list;
	}
	public void ClearData(){
		list.clear();
		notifyDataSetChanged();
	}
	public void InsertData(List<AdInfo> data){
		// Prepends the new ads at index 0, unlike AddMoreData, which appends. Both notify
		// observers so the banner rebinds.
		list.addAll(0, data);
		notifyDataSetChanged();
	}
	public void AddMoreData(List<AdInfo> data){
		list.addAll(data);
		notifyDataSetChanged();
	}
	public ImageAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// With two or more ads the count is effectively unbounded, so the banner can keep
		// scrolling. With zero or one ad it is the real size, so an empty list yields no rows and
		// a single ad does not repeat.
		return list.size() > 1 ? Integer.MAX_VALUE : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Maps a virtual position onto a real ad. With 3 ads, position 7 gives 7 % 3 = 1, which is
		// the second ad.
		return list.get(position%list.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.image_item, parent,false);
			holder.imageView = (NetImageView) convertView.findViewById(R.id.imgView);
			// Set once at inflation, because recycled rows keep their scale type.
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(R.id.HOLDER, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);  
		}
		
		AdInfo obj = list.get(position % list.size());
		holder.imageView.setImageUrl(ZQParams.GetNormalImageParam(obj.getImgurl()));
		// The id and URL are kept on the view itself, so the touch listener reads them from v when
		// the touch happens.
		holder.imageView.setTag(R.id.ST_DETAIL_ID, obj.getId());
		holder.imageView.setTag(R.id.ST_DETAIL_URL, obj.getUrl());
		System.out.println("viewflow : " + obj.getUrl());
		// A new listener is attached on every bind and replaces the one left from the view's
		// previous item.
		holder.imageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
			    {
			    	Log.e("viewflow", "down");
			    }
				else if(event.getAction() == MotionEvent.ACTION_MOVE)
				{
					Log.e("viewflow", "move");
			    }
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					Log.e("viewflow", "up");
			        
			      // Only ACTION_UP leads to navigation; DOWN, MOVE and CANCEL are only logged.
			      String url = StringUtils.SafeString(v.getTag(R.id.ST_DETAIL_URL));
			      String id  = StringUtils.SafeString(v.getTag(R.id.ST_DETAIL_ID));
			      if (StringUtils.isNotEmpty(url))
			      {
			    	  System.out.println("url : " + url);
			    	  if (StringUtils.isNotEmpty(url))
						{
			    		  // The web view opens only when urlToActivity returns false, that is,
			    		  // when the URL did not lead to an in-app screen.
			    		  if (!ZQUrlFilter.urlToActivity(new UrlParams(mContext, url, false, false)))
							{
								IntentUtil.ShowWebView(mContext, url, false,true);
							}    							
							
							// report the banner click (visit type 8)
							User user = ConfigHelper.GetUserInfo(mContext);
							if (user != null && StringUtils.isNotEmpty(user.getUserID()))
							{
								// The ad id and user id are parsed to int with 0 as the fallback,
								// so a missing or non-numeric value is sent as 0.
								new UpdateVisitTask().execute(
										8,
		                            	StringUtils.SafeInt(id,0),
		                            	StringUtils.SafeInt(user.getUserID(),0)
		                            );
							}
							else
							{
								// Without a logged-in user the visit is still recorded, with 0 as
								// the user id.
								new UpdateVisitTask().execute(
										8,
		                            	StringUtils.SafeInt(id,0),
		                            	0
		                            );
							}							
						}
			    	 			      	  
			      }		      	
					
			    }
				else if(event.getAction() == MotionEvent.ACTION_CANCEL){
					Log.e("viewflow", "cancel");
				}
			    
				// Returning true for every action claims the gesture at ACTION_DOWN. That is what
				// lets the later MOVE and UP events reach this listener, so the tap is detected
				// here rather than by a click listener.
				return true;
			}
			
		});
		
		return convertView;
	}
	
	static class ViewHolder {		
		NetImageView imageView;		
	}
}
