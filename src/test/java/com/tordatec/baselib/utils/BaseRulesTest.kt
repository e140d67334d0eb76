/*
 * Runs the shared rules with fixed inputs and checks exact outputs.
 */
package com.tordatec.baselib.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The checks the screens rest on: rapid taps, phone and card numbers, query strings. */
class BaseRulesTest {
    @Test
    fun clickGuardBlocksTapsWithinHalfASecond() {
        // The pause lets any earlier tap age past the guard's window, so the first call is not
        // rapid and the next, made at once, is.
        Thread.sleep(510)
        assertFalse(ClickGuard.isRapidClick())
        assertTrue(ClickGuard.isRapidClick())
        Thread.sleep(510)
        assertFalse(ClickGuard.isRapidClick())
    }

    @Test
    fun phoneNumbers() {
        assertTrue(FormatUtils.isPhoneNumber("13812345678"))
        assertFalse(FormatUtils.isPhoneNumber("12812345678"))
        assertFalse(FormatUtils.isPhoneNumber("1381234567"))
        assertEquals("138****5678", FormatUtils.maskPhoneNumber("13812345678"))
        // Too short to mask, the number comes back as given.
        assertEquals("12345", FormatUtils.maskPhoneNumber("12345"))
        assertEquals("13812345678", FormatUtils.normalizePhoneNumber("+86 138-1234-5678"))
    }

    @Test
    fun cardNumbersUseTheLuhnCheckDigit() {
        assertTrue(FormatUtils.isValidCardId("79927398713"))
        assertFalse(FormatUtils.isValidCardId("79927398710"))
        assertFalse(FormatUtils.isValidCardId("7992a398713"))
        // The fixed four stars replace just one digit here: the first six and last four of eleven
        // stay visible.
        assertEquals("799273****8713", FormatUtils.maskCardNumber("79927398713"))
        assertEquals("79927398718710", FormatUtils.maskCardNumber("79927398718710"))
    }

    @Test
    fun queryStringsKeepEqualsInValues() {
        // Values split at the first "=", and "c", having none, is left out.
        assertEquals(mapOf("a" to "1", "b" to "x=y"), FormatUtils.parseQueryString("a=1&b=x=y&c"))
    }
}
