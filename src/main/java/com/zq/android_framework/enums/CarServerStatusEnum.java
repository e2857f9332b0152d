package com.zq.android_framework.enums;

public enum CarServerStatusEnum {
    Servicing, NotConfirm, HasFinish;
}
