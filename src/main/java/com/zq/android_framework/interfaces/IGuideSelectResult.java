package com.zq.android_framework.interfaces;

/**
 * 引导选择结果
 */
public interface IGuideSelectResult {
	/**
	 * @param position 选择的位置，左边为0，右边为1
	 */
	void onSelect(int position);
}
