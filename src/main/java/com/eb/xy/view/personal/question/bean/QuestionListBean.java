/*
 * Lists questions as id and title pairs. getData returns the list itself, or null if the reply
 * carries none.
 */
package com.eb.xy.view.personal.question.bean;

import java.util.List;

/**
 * Common questions.
 */
public class QuestionListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
