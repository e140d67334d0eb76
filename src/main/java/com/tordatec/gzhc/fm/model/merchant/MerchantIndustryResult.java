/*
 * Holds a list of industries read from a response, each with a string id, a display name and a
 * merchant count.
 */
package com.tordatec.gzhc.fm.model.merchant;

import java.util.List;

public class MerchantIndustryResult {
    private List<IndustriesBean> industries;
    public List<IndustriesBean> getIndustries() { return industries; }
    public void setIndustries(List<IndustriesBean> industries) { this.industries = industries; }
    /**
     * One industry entry; merchantNum is a primitive int, so it reads 0 when the source leaves it
     * out.
     */
    public static class IndustriesBean {
        private String id;
        private String name;
        private int merchantNum;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getMerchantNum() { return merchantNum; }
        public void setMerchantNum(int merchantNum) { this.merchantNum = merchantNum; }
    }
}
