package com.tordatec.baselib.model;

/**
 * The envelope of every API answer: {code, msg, data}. data holds JSON text that callers parse a
 * second time; 20000 is success.
 */
public class Response4Root {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
