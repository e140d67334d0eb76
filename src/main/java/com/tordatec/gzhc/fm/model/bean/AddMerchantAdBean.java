/*
 * Holds the fields of an add-merchant-ad request as plain properties. toString turns the whole
 * bean into JSON text with fastjson, which reads it through the public getters, so each getter's
 * name sets the key that goes out: getAdAccountId gives adAccountId. Nothing in the class checks
 * or links its fields; a caller fills them through the setters and then takes toString() as the
 * body.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class AddMerchantAdBean {
    private String title;
    /**
     * startTime and endTime are kept as text exactly as set; no format, and no order between them,
     * is checked here.
     */
    private String startTime;
    private String endTime;
    private String content;
    private String sys;
    private String cityCode;
    private String provinceCode;
    private String position;
    private String district;
    private String adAccountId;
    private String adMerchantId;
    private String merchantId;
    private String img;
    private String sign;
    /**
     * type is a primitive int, so it is always written, as 0 when never set. An unset String field
     * is null, and fastjson leaves it out of the output.
     */
    private int type;
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSys() { return sys; }
    public void setSys(String sys) { this.sys = sys; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getProvinceCode() { return provinceCode; }
    public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAdAccountId() { return adAccountId; }
    public void setAdAccountId(String adAccountId) { this.adAccountId = adAccountId; }
    public String getAdMerchantId() { return adMerchantId; }
    public void setAdMerchantId(String adMerchantId) { this.adMerchantId = adMerchantId; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
