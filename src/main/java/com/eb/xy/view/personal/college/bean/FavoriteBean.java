/*
 * Lists favourite goods, each with its id, pic, name, a money1 amount as a double and a num count.
 * getData returns the list itself, or null when the reply has none.
 */
package com.eb.xy.view.personal.college.bean;

import java.util.List;

/**
 * Favourite goods; id is the goods id.
 */
public class FavoriteBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String pic;
        private String name;
        private double money1;
        private int num;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public double getMoney1() {
            return money1;
        }

        public int getNum() {
            return num;
        }
    }
}
