package com.xiao.teacher.api;

/**
 * A notice list asks its screen to show a new text on the title's right button ("编辑" or "完成").
 */
public interface RefreshNoticeHomeTitleListener {
    void refreshTitle(String title);
}
