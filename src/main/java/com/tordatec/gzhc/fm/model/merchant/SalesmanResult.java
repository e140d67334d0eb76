/*
 * Holds one salesman tied to a merchant by merchantId, with contact details, an avatar and a flag
 * for payment notices; toString renders the object as JSON.
 */
package com.tordatec.gzhc.fm.model.merchant;

import com.alibaba.fastjson.JSON;

public class SalesmanResult {
    private String id;
    private String merchantId;
    private String nickname;
    private String phone;
    private String avatar;
    private boolean isAcceptPaymentNotice;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    /**
     * The getter is named getIsAcceptPaymentNotice rather than isAcceptPaymentNotice, so
     * bean-based tools such as fastjson see a property called isAcceptPaymentNotice, matching the
     * field name.
     */
    public boolean getIsAcceptPaymentNotice() { return isAcceptPaymentNotice; }
    public void setIsAcceptPaymentNotice(boolean isAcceptPaymentNotice) { this.isAcceptPaymentNotice = isAcceptPaymentNotice; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
