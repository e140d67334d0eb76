/*
 * Declares no fields or methods, so mapping data onto it keeps nothing.
 */
package com.tordatec.gzhc.fm.model.pay;

public class WechatPayBean {
}
