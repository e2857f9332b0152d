/*
 * Empty Serializable type with no fields or methods; its instances hold no data.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class FeatureSpotInfo implements Serializable {
}
