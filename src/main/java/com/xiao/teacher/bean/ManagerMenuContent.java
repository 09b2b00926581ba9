package com.xiao.teacher.bean;

import java.util.List;

/**
 * 菜单类型 (tchManagerEditMenuContnetV460 "menuTypeList"): flag "0" holds single dishes, flag "1" is
 * a set meal whose price is set for the whole set.
 */
public class ManagerMenuContent {
    private String id; // 菜单类型id
    private String name; // 菜单类型名称
    private String flag; // 0单品 1套餐
    private String price; // 套餐价格
    private List<DishList> dishList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<DishList> getDishList() {
        return dishList;
    }

    /** 菜品; typePosition and childPosition place it in the screen's list of menu types. */
    public static class DishList {
        private String id;
        private String name;
        private String price;
        private boolean isCheck;
        private int typePosition;
        private int childPosition;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public int getTypePosition() {
            return typePosition;
        }

        public void setTypePosition(int typePosition) {
            this.typePosition = typePosition;
        }

        public int getChildPosition() {
            return childPosition;
        }

        public void setChildPosition(int childPosition) {
            this.childPosition = childPosition;
        }
    }
}
