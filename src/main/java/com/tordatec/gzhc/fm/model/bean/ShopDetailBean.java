package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class ShopDetailBean {
    private String account_id;
    private String id;
    private String name;
    private String img;
    private String tel;
    private String imgs;
    private String start_time;
    private String end_time;
    private String sign;
    private Integer per_consume_amount;
    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getImgs() { return imgs; }
    public void setImgs(String imgs) { this.imgs = imgs; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public Integer getPer_consume_amount() { return per_consume_amount; }
    public void setPer_consume_amount(Integer per_consume_amount) { this.per_consume_amount = per_consume_amount; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
