package com.zq.android_framework.enums;

public enum UserMenuEnum {
    Cart, Order, Card, ChouJiang, GoEtui, JKST, Game, LoveCar, CompCar;
}
