/*
 * Profile-edit request of id, nickname, birthday, sign and sex, written out as JSON by toString
 * through fastjson.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class InfoBean {
    private String id;
    private String nickname;
    private String birthday;
    private String sign;
    /**
     * sex is a boxed Integer, so if left unset it stays null and drops out of the JSON rather than
     * being sent as 0.
     */
    private Integer sex;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public Integer getSex() { return sex; }
    public void setSex(Integer sex) { this.sex = sex; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
