/*
 * Builds the user-centre and company-centre menus as lists of IndexMenu entries. Each entry holds
 * an id, a display name and a drawable resource id. GetUserMenus and GetCompanyMenus read
 * ZQConfig.zqProjectEnum and pick the Etui or Shantou builder, and for any other project they
 * return null. Every builder call makes a new ArrayList of new entries, so a caller may change the
 * list it gets without affecting later calls. Entry ids come from UserMenuEnum values.
 */
package com.zq.android_framework.model;

import com.zq.android_framework.R;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.UserMenuEnum;
import com.zq.android_framework.enums.ZQProjectEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexMenu implements Serializable {
    /**
     * Pins the serialization version so the serial form does not depend on the JVM's computed
     * default.
     */
    private static final long serialVersionUID = 1L;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * image holds an Android drawable resource id, since the builders set it from R.drawable.
     */
    private int id;
    private String name;
    private int image;

    /**
     * Five entries in fixed order: Order, Card, ChouJiang, LoveCar and Game. Callers receive them
     * in that order.
     */
    private static List<IndexMenu> GetUserEtuiMenu() {
        List<IndexMenu> list = new ArrayList<IndexMenu>();

        IndexMenu menu = new IndexMenu();
        menu = new IndexMenu();
        menu.setId(UserMenuEnum.Order.GetMenuValue());
        menu.setImage(R.drawable.icon_qingdan2x);
        menu.setName("订单");
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(UserMenuEnum.Card.GetMenuValue());
        menu.setImage(R.drawable.icon_yihuika_2);
        menu.setName("易惠卡");
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(UserMenuEnum.ChouJiang.GetMenuValue());
        menu.setImage(R.drawable.icon_zhongjiangchaxun);
        menu.setName("中奖查询");
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(UserMenuEnum.LoveCar.GetMenuValue());
        menu.setImage(R.drawable.icon_qiche_2);
        menu.setName("爱车");
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(UserMenuEnum.Game.GetMenuValue());
        menu.setImage(R.drawable.icon_youxi_2);
        menu.setName("游戏");
        list.add(menu);

        return list;
    }

    /**
     * Starts with the same three entries as the Etui list (Order, Card, ChouJiang), then adds
     * GoEtui and JKST where that list has LoveCar and Game.
     */
    private static List<IndexMenu> GetUserSTMenu() {
        List<IndexMenu> list = new ArrayList<IndexMenu>();

        IndexMenu menu = new IndexMenu();
        menu = new IndexMenu();
        menu.setId(UserMenuEnum.Order.GetMenuValue());
        menu.setImage(R.drawable.icon_qingdan2x);
        menu.setName("订单");
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(UserMenuEnum.Card.GetMenuValue());
        menu.setImage(R.drawable.icon_yihuika_2);
        menu.setName("易惠卡");
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(UserMenuEnum.ChouJiang.GetMenuValue());
        menu.setImage(R.drawable.icon_zhongjiangchaxun);
        menu.setName("中奖查询");
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(UserMenuEnum.GoEtui.GetMenuValue());
        menu.setImage(R.drawable.icon_yonghu_yitui_);
        menu.setName("易推");
        list.add(menu);

        menu = new IndexMenu();
        menu.setId(UserMenuEnum.JKST.GetMenuValue());
        menu.setImage(R.drawable.icon_yonghu_jkst);
        menu.setName("健康汕头");
        list.add(menu);

        return list;
    }

    /**
     * Returns null, not an empty list, when the project is neither Etui nor Shantou, so callers
     * must check for null before iterating.
     */
    public static List<IndexMenu> GetUserMenus() {
        if (ZQConfig.zqProjectEnum == ZQProjectEnum.Etui) {
            return IndexMenu.GetUserEtuiMenu();
        } else if (ZQConfig.zqProjectEnum == ZQProjectEnum.Shantou) {
            return IndexMenu.GetUserSTMenu();
        } else {
            return null;
        }
    }

    /**
     * The same project rule as GetUserMenus applies, including null for any other project.
     */
    public static List<IndexMenu> GetCompanyMenus() {
        if (ZQConfig.zqProjectEnum == ZQProjectEnum.Etui) {
            return IndexMenu.GetCompanyEtuiMenu();
        } else if (ZQConfig.zqProjectEnum == ZQProjectEnum.Shantou) {
            return IndexMenu.GetCompanySTMenu();
        } else {
            return null;
        }
    }

    /**
     * A single entry that reuses ChouJiang's id with its own icon and name, so it shares an id
     * with the user menu's ChouJiang entry.
     */
    private static List<IndexMenu> GetCompanyEtuiMenu() {
        List<IndexMenu> list = new ArrayList<IndexMenu>();
        IndexMenu menu = new IndexMenu();
        menu = new IndexMenu();
        menu.setId(UserMenuEnum.ChouJiang.GetMenuValue());
        menu.setImage(R.drawable.icon_huodong);
        menu.setName("活动");
        list.add(menu);
        return list;
    }

    /**
     * Builds the same single entry as GetCompanyEtuiMenu, so both project branches of
     * GetCompanyMenus return equal content.
     */
    private static List<IndexMenu> GetCompanySTMenu() {
        List<IndexMenu> list = new ArrayList<IndexMenu>();
        IndexMenu menu = new IndexMenu();
        menu = new IndexMenu();
        menu.setId(UserMenuEnum.ChouJiang.GetMenuValue());
        menu.setImage(R.drawable.icon_huodong);
        menu.setName("活动");
        list.add(menu);
        return list;
    }
}
