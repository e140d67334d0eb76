/*
 * Groups city entries into two lists, hots and list, both typed with the nested CityBean that
 * pairs a code with a name.
 */
package com.tordatec.gzhc.fm.model.common;

import java.util.List;

public class CityInfoBean {
    /**
     * Null, not empty, when never set, so iterating either list needs a null check.
     */
    private List<CityBean> hots;
    private List<CityBean> list;
    public List<CityBean> getHots() { return hots; }
    public void setHots(List<CityBean> hots) { this.hots = hots; }
    public List<CityBean> getList() { return list; }
    public void setList(List<CityBean> list) { this.list = list; }
    /**
     * Static, so it can be built without an enclosing CityInfoBean instance.
     */
    public static class CityBean {
        private String code;
        private String name;
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
