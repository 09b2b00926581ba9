/*
 * Holds one printer person who can be chosen: teacher id, name, phone and a check flag.
 */
package com.xiao.teacher.bean;

/**
 * 印刷人员 (getPrinterListV460 "list"); check marks the one chosen.
 */
public class FilePrinterInfo {
    private String teacherId;
    private String printerName;
    private String phone;
    /**
     * Starts false, and it is the only field with a setter. Keeping a single choice means clearing
     * the others' flags.
     */
    private boolean check;

    public String getTeacherId() {
        return teacherId;
    }

    public String getPrinterName() {
        return printerName;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
