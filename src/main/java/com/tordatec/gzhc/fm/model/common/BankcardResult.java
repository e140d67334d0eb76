/*
 * Carries four string values for one bank card (id, bank, number and code), each with a plain
 * getter and setter. Every field is null until set.
 */
package com.tordatec.gzhc.fm.model.common;

public class BankcardResult {
    private String id;
    private String bank;
    private String number;
    private String code;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getBank() { return bank; }
    public void setBank(String bank) { this.bank = bank; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
