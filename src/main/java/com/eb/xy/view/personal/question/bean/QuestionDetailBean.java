package com.eb.xy.view.personal.question.bean;

/**
 * The answer to a common question (HTML).
 */
public class QuestionDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
