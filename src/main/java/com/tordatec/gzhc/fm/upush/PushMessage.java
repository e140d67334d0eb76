/*
 * Models a push payload as a type string plus a content string, and nests a bean for order payment
 * details. Field and accessor names keep their underscores, so name-based JSON mapping matches
 * keys such as custom_msg_type exactly as written. toString renders the outer object as JSON via
 * fastjson.
 */
package com.tordatec.gzhc.fm.upush;

import com.alibaba.fastjson.JSON;

public class PushMessage {

    private String custom_msg_type;
    /**
     * The content is held as a raw String. Nothing in this class parses it into
     * CustomMsgContentBean, so that step is left to the caller.
     */
    private String custom_msg_content;

    public String getCustom_msg_type() {
        return custom_msg_type;
    }

    public void setCustom_msg_type(String custom_msg_type) {
        this.custom_msg_type = custom_msg_type;
    }

    public String getCustom_msg_content() {
        return custom_msg_content;
    }

    public void setCustom_msg_content(String custom_msg_content) {
        this.custom_msg_content = custom_msg_content;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Because this class is static nested, an instance can be created without an enclosing
     * PushMessage.
     */
    public static class CustomMsgContentBean {

        private String order_id;
        /**
         * The amount stays a String holding whatever text the payload carries, so it must be
         * converted before any arithmetic.
         */
        private String pay_amount;
        private String pay_user;
        private String pay_user_headpic;
        /**
         * pay_status and ctype are int codes that this class never interprets. Left unset, they
         * read 0.
         */
        private int pay_status;
        private int ctype;
        /**
         * batch_no is kept as a String, like order_id.
         */
        private String batch_no;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getPay_user() {
            return pay_user;
        }

        public void setPay_user(String pay_user) {
            this.pay_user = pay_user;
        }

        public String getPay_user_headpic() {
            return pay_user_headpic;
        }

        public void setPay_user_headpic(String pay_user_headpic) {
            this.pay_user_headpic = pay_user_headpic;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getBatch_no() {
            return batch_no;
        }

        public void setBatch_no(String batch_no) {
            this.batch_no = batch_no;
        }
    }
}
