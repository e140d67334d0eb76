/*
 * Holds one user's profile and account values as a plain bean with a getter and setter per field,
 * and it has no logic or checks of its own. It can be built empty or from a single constructor
 * that takes every field. Values such as cash, point, cash_total and birthday are kept as Strings,
 * so no parsing, rounding or date handling happens here. Any conversion or validation is left to
 * the code that reads them.
 */
package com.tordatec.gzhc.fm.dao.bean;

public class User {

    /**
     * Boxed Long so it can be null, which is its value after the no-argument constructor or a
     * set_Id(null) call.
     */
    private Long _Id;

    private String random_str;

    /**
     * Kept exactly as given, like token and access_token, and this class does not relate the three
     * to each other.
     */
    private String jwt_key;

    private String access_token;

    private String headimg;

    /**
     * Int fields default to 0 when a value is never set, so an unset value cannot be told apart
     * from an explicit 0.
     */
    private int merchant;

    private int ibac;

    private String avatar;

    /**
     * Text as given, with no numeric form, range or format enforced here.
     */
    private String point;

    private int mac;

    private int aaac;

    private String phone;

    private String nickname;

    private String name;

    private int ib;

    private int certified;

    private String id;

    private int agent_area;

    /**
     * Stored as a String, so any arithmetic or comparison must first parse it elsewhere.
     */
    private String cash;

    private String invite_url;

    private int tp_status;

    private int activity;

    /**
     * A String like cash, with nothing here keeping it consistent with cash.
     */
    private String cash_total;

    private int activity_rebate;

    private int activity_cash_ticket;

    private String tim_tls_sig;

    private int fans;

    private int merchant_count;

    /**
     * Readable through both isEmployee and getEmployee, and both return this same field.
     */
    private boolean employee;

    private String merchant_id;

    private String merchant_img;

    private int sex;

    /**
     * Plain text, with no date format checked or converted.
     */
    private String birthday;

    private int join_days;

    /**
     * Set through setUserId, whose parameter is named uid.
     */
    private String userId;

    private String username;

    private String token;

    private int partner;

    /**
     * The parameter order differs from the field order, with userId, token and username placed
     * among the early arguments. Many neighbouring parameters share a type, so swapped String or
     * int arguments compile silently, e.g. passing token where random_str is expected.
     */
    public User(Long _Id, String userId, String random_str, String token, String jwt_key, String access_token, String username,
              String headimg, int merchant, int ibac, String avatar, String point, int mac,
              int aaac, String phone, String nickname, String name, int ib, int certified,
              String id, int agent_area, String cash, String invite_url, int tp_status,
              int activity, String cash_total, int activity_rebate, int activity_cash_ticket,
              String tim_tls_sig, int fans, int merchant_count, boolean employee,
              String merchant_id, String merchant_img, int sex, String birthday, int join_days,
              int partner) {
        // Each argument is stored as passed, with no null checks or copying, so nulls and empty
        // strings are kept as they are.
        this._Id = _Id;
        this.userId = userId;
        this.random_str = random_str;
        this.token = token;
        this.jwt_key = jwt_key;
        this.access_token = access_token;
        this.username = username;
        this.headimg = headimg;
        this.merchant = merchant;
        this.ibac = ibac;
        this.avatar = avatar;
        this.point = point;
        this.mac = mac;
        this.aaac = aaac;
        this.phone = phone;
        this.nickname = nickname;
        this.name = name;
        this.ib = ib;
        this.certified = certified;
        this.id = id;
        this.agent_area = agent_area;
        this.cash = cash;
        this.invite_url = invite_url;
        this.tp_status = tp_status;
        this.activity = activity;
        this.cash_total = cash_total;
        this.activity_rebate = activity_rebate;
        this.activity_cash_ticket = activity_cash_ticket;
        this.tim_tls_sig = tim_tls_sig;
        this.fans = fans;
        this.merchant_count = merchant_count;
        this.employee = employee;
        this.merchant_id = merchant_id;
        this.merchant_img = merchant_img;
        this.sex = sex;
        this.birthday = birthday;
        this.join_days = join_days;
        this.partner = partner;
    }

    /**
     * Leaves every reference field null, every int 0 and employee false, so fields must be filled
     * through setters.
     */
    public User() {
    }

    public Long get_Id() {
        return this._Id;
    }

    /**
     * Accepts null, which clears the stored key value.
     */
    public void set_Id(Long _Id) {
        this._Id = _Id;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Stores the argument in userId despite the parameter name.
     */
    public void setUserId(String uid) {
        this.userId = uid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRandom_str() {
        return this.random_str;
    }

    public void setRandom_str(String random_str) {
        this.random_str = random_str;
    }

    public String getJwt_key() {
        return this.jwt_key;
    }

    public void setJwt_key(String jwt_key) {
        this.jwt_key = jwt_key;
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getMerchant() {
        return merchant;
    }

    public void setMerchant(int merchant) {
        this.merchant = merchant;
    }

    public int getIbac() {
        return ibac;
    }

    public void setIbac(int ibac) {
        this.ibac = ibac;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getMac() {
        return mac;
    }

    public void setMac(int mac) {
        this.mac = mac;
    }

    public int getAaac() {
        return aaac;
    }

    public void setAaac(int aaac) {
        this.aaac = aaac;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIb() {
        return ib;
    }

    public void setIb(int ib) {
        this.ib = ib;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAgent_area() {
        return agent_area;
    }

    public void setAgent_area(int agent_area) {
        this.agent_area = agent_area;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public int getTp_status() {
        return tp_status;
    }

    public void setTp_status(int tp_status) {
        this.tp_status = tp_status;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public String getCash_total() {
        return cash_total;
    }

    public void setCash_total(String cash_total) {
        this.cash_total = cash_total;
    }

    public int getActivity_rebate() {
        return activity_rebate;
    }

    public void setActivity_rebate(int activity_rebate) {
        this.activity_rebate = activity_rebate;
    }

    public int getActivity_cash_ticket() {
        return activity_cash_ticket;
    }

    public void setActivity_cash_ticket(int activity_cash_ticket) {
        this.activity_cash_ticket = activity_cash_ticket;
    }

    public String getTim_tls_sig() {
        return tim_tls_sig;
    }

    public void setTim_tls_sig(String tim_tls_sig) {
        this.tim_tls_sig = tim_tls_sig;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getMerchant_count() {
        return merchant_count;
    }

    public void setMerchant_count(int merchant_count) {
        this.merchant_count = merchant_count;
    }

    /**
     * Same value as getEmployee, and either accessor may be used.
     */
    public boolean isEmployee() {
        return employee;
    }

    public void setEmployee(boolean employee) {
        this.employee = employee;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_img() {
        return merchant_img;
    }

    public void setMerchant_img(String merchant_img) {
        this.merchant_img = merchant_img;
    }

    /**
     * Duplicates isEmployee with the get prefix, reading the same field.
     */
    public boolean getEmployee() {
        return this.employee;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getJoin_days() {
        return this.join_days;
    }

    public void setJoin_days(int join_days) {
        this.join_days = join_days;
    }

    /**
     * Returns the value last set by the constructor or setToken, or null if neither set it.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns 0 for a user built empty and never given a value.
     */
    public int getPartner() {
        return partner;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }
}
