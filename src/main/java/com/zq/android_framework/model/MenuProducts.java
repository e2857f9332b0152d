/*
 * Groups a list of RecomDetail with an int id, an int image, a name and a leftOrRight flag. Unlike
 * most models here, id and image are primitive ints, so they read 0 until set instead of null.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class MenuProducts implements Serializable {
    private int id;
    private int image;
    /**
     * Primitive, so an unset flag reads false, not null.
     */
    private boolean leftOrRight;
    private String name;
    private List<RecomDetail> products;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isLeftOrRight() {
        return leftOrRight;
    }

    public void setLeftOrRight(boolean leftOrRight) {
        this.leftOrRight = leftOrRight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RecomDetail> getProducts() {
        return products;
    }

    public void setProducts(List<RecomDetail> products) {
        this.products = products;
    }
}
