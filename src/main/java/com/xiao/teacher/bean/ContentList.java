package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 一餐中设置的菜单内容. flag "0" is a single dish (id, name, price); flag "1" is a set meal (ids: the
 * comma-joined dish ids, name, price). menuTypeId is the menu type the dish or set belongs to.
 */
public class ContentList implements Serializable {
    private String flag; // 0单品 1套餐
    private String id; // 单品id
    private String ids; // 套餐的菜品ids
    private String menuTypeId; // 菜单类型id
    private String name; // 名称
    private String price; // 价格

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getMenuTypeId() {
        return menuTypeId;
    }

    public void setMenuTypeId(String menuTypeId) {
        this.menuTypeId = menuTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
