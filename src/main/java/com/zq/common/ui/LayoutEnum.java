package com.zq.common.ui;

/** Which layout dimensions UIHelper.SetLayoutParams scales. */
public enum LayoutEnum {
	Height, Width, WidthAndHeight, WidthHeightAndMargin, Magin
}
