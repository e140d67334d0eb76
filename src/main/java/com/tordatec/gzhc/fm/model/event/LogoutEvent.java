/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.tordatec.gzhc.fm.model.event;

public class LogoutEvent {
}
