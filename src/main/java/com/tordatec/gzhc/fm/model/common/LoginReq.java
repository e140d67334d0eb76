/*
 * Carries three strings (account_id, token and random_str) through plain accessors. The
 * underscored getter names keep the same underscored property names for bean-based mappers.
 */
package com.tordatec.gzhc.fm.model.common;

public class LoginReq {
    private String account_id;
    private String token;
    private String random_str;
    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getRandom_str() { return random_str; }
    public void setRandom_str(String random_str) { this.random_str = random_str; }
}
