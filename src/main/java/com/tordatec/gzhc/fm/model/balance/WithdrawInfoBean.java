/*
 * Holds what a withdrawal screen works from: a name, a total kept as a string, and the bank cards
 * that can be chosen. The bank_card list is null, not empty, until it is set.
 */
package com.tordatec.gzhc.fm.model.balance;

import java.util.List;

public class WithdrawInfoBean {
    private String name;
    private String total;
    /**
     * The underscore name is kept in the getter and setter too, so a mapper that works by property
     * name sees the key as bank_card.
     */
    private List<BankCardBean> bank_card;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public List<BankCardBean> getBank_card() { return bank_card; }
    public void setBank_card(List<BankCardBean> bank_card) { this.bank_card = bank_card; }
    /**
     * Holds one bank card's id, number, code and icon, all as strings.
     */
    public static class BankCardBean {
        private String id;
        private String number;
        private String code;
        private String icon;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getNumber() { return number; }
        public void setNumber(String number) { this.number = number; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
    }
}
