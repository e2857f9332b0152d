package cn.sharesdk.onekeyshare;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * Stand-in for ShareSDK's one-key share panel (not the real one): show() records the share in
 * {@link #shared} instead of opening the platforms' panel.
 */
public class OnekeyShare {
	/** Every share shown so far, oldest first. */
	public static final List<OnekeyShare> shared = new ArrayList<OnekeyShare>();

	public String title, titleUrl, text, url, imagePath, imageUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void show(Context context) {
		shared.add(this);
	}
}
