package com.eb.xy.view.personal.menu.bean;

/**
 * A menu entry: its text, icon and a count of new messages (shown as a badge).
 */
public class MenuBean {
    private final String text;
    private final int icon;
    private final int msgCount;

    public MenuBean(String text, int icon, int msgCount) {
        this.text = text;
        this.icon = icon;
        this.msgCount = msgCount;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
