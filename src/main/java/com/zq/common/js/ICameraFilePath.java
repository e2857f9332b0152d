package com.zq.common.js;

/** Receives the file a camera picture for a page's file input will be saved to. */
public interface ICameraFilePath {
	void returnCameraPath(String path);
}
