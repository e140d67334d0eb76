/*
 * Holds a Unit annotation kept only in source, with no members.
 */
package com.tordatec.gzhc.fm.utils

object TimeConstants {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Unit
}
