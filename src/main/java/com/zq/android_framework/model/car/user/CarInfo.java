package com.zq.android_framework.model.car.user;

import java.io.Serializable;

public class CarInfo implements Serializable {
}
