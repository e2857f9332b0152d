package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyDrawDetailInfo implements Serializable {
}
