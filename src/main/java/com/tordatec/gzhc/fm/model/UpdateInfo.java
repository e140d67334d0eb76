/*
 * Carries a single integer count, num, which is 0 until set.
 */
package com.tordatec.gzhc.fm.model;

public class UpdateInfo {
    private int num;
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
}
