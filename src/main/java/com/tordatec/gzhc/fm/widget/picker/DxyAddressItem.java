/*
 * A mutable place record holding its own code, name, city code and province code. It is exposed
 * through PlaceInterface so picker code can read any level. The interface getters return the same
 * fields as getCity_code and getProvince_code.
 */
package com.tordatec.gzhc.fm.widget.picker;

public class DxyAddressItem implements PlaceInterface {
    private long code ;
    private String name ;
    private long city_code;

    public void setCode(long code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCity_code() {
        return city_code;
    }

    public void setCity_code(long city_code) {
        this.city_code = city_code;
    }

    public long getProvince_code() {
        return province_code;
    }

    public void setProvince_code(long province_code) {
        this.province_code = province_code;
    }

    private long province_code;
    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getCityCode() {
        return city_code;
    }

    @Override
    public long provinceCode(){
        return province_code;
    }

    @Override
    public long getCode(){
        return code;
    }
}
