package com.zq.android_framework.model.car.company;

import java.io.Serializable;

public class CarInfo implements Serializable {
}
