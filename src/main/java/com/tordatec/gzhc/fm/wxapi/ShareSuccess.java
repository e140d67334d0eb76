/*
 * Serializable value object that WXEntryActivity fills and posts on the EventBus after a WeChat
 * share: code 1 on success and 0 otherwise, type 0, and a tip text for display.
 */
package com.tordatec.gzhc.fm.wxapi;

import java.io.Serializable;

/**
 * 微信分享结果
 */

public class ShareSuccess implements Serializable{


    private int mType;




    private int mCode;


    private String mTips;


    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        mTips = tips;
    }
}
