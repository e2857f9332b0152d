/*
 * Starts an asynchronous Universal Image Loader request for a NetImageParam. setImageUrl builds
 * display options from the param's placeholders, with memory and disk caching. It then picks a
 * decode target size and passes the URL from GetFullUrl. The library must be initialised with a
 * configuration before displayImage.
 */
package com.zq.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/** ImageView that loads the picture a NetImageParam names through Universal Image Loader. */
public class NetImageView extends ImageView {

	public NetImageView(Context context) {
		super(context);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(NetImageParam param) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(param.getDefaultLoadBG())
				.showImageForEmptyUri(param.getDefaultImg())
				.showImageOnFail(param.getDefaultImg())
				.cacheInMemory(true).cacheOnDisk(true).build();
		final int maxWidth = param.getMaxWidth(), maxHeight = param.getMaxHeight();
		// Reporting maxWidth and maxHeight as the target size makes the loader decode the picture
		// for that cap instead of the view's measured size.
		ImageViewAware target = maxWidth > 0 && maxHeight > 0 ? new ImageViewAware(this) {
			@Override
			public int getWidth() {
				return maxWidth;
			}

			@Override
			public int getHeight() {
				return maxHeight;
			}
		} : new ImageViewAware(this);
		ImageLoader.getInstance().displayImage(GetFullUrl(param.getRootUrl(), param.getImgUrl()), target, options);
	}

	/** A relative path is joined to rootUrl; an empty one stays empty so the default image shows. */
	static String GetFullUrl(String rootUrl, String url) {
		// URLs that contain a scheme, and any URL when rootUrl is missing, pass through unchanged.
		if (TextUtils.isEmpty(url) || url.contains("://") || TextUtils.isEmpty(rootUrl))
			return url;
		if (rootUrl.endsWith("/") && url.startsWith("/"))
			return rootUrl + url.substring(1);
		if (!rootUrl.endsWith("/") && !url.startsWith("/"))
			return rootUrl + "/" + url;
		return rootUrl + url;
	}
}
