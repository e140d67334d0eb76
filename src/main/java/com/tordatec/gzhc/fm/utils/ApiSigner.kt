/*
 * Builds signed request parameters and authenticated request options. createAuthRequest and
 * createRequestForUser use a stored user's random_str as an HMAC key, re-issue that user's access
 * token through renewToken and add it as a bearer Authorization header to the network config
 * headers. signParams and signObject turn parameters into key-sorted k=v& text, append the key and
 * run it through the digest and toHex chain. randomString supplies the random part of each new
 * token id.
 */
package com.tordatec.gzhc.fm.utils

import com.alibaba.fastjson.JSON
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.network.RequestOption
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import io.jsonwebtoken.Claims
import io.jsonwebtoken.Jws
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.Random
import java.util.TreeMap

object ApiSigner {
    @JvmField val instance = this
    fun getInstance() = this

    private val HEX_DIGITS = charArrayOf()

    /**
     * Verifies token with key, then issues a new token with the same header and claims. The new
     * token gets a fresh id made of user_id, the current millis and 32 random characters, and an
     * expiry 60000 * 15 = 900000 ms (15 minutes) from now. Keys.hmacShaKeyFor rejects keys shorter
     * than 32 bytes for HS256.
     */
    fun renewToken(key: String, token: String): String {
        //解析jwt 重构token
        val jws = ApiSigner.parseToken(key, token)
        val claims = jws.body
        Logger.d("jwt encrypt=$claims")
        // setClaims must come before setId and setExpiration, because it replaces the whole claim
        // set and would otherwise wipe the new id and expiry.
        return Jwts.builder()
                .setHeader(jws.header)
                .setClaims(jws.body)
                .setId("${claims["user_id"]}_${System.currentTimeMillis()}_${ApiSigner.randomString(32, 0, 0, "")}}")
                .setExpiration(Date(System.currentTimeMillis() + 60000 * 15))
                .signWith(Keys.hmacShaKeyFor(key.toByteArray()), SignatureAlgorithm.HS256)
                .compact()
    }

    private fun parseToken(key: String, token: String): Jws<Claims> {
        return Jwts.parser().setSigningKey(key.toByteArray()).parseClaimsJws(token)
    }

    /**
     * TreeMap iterates in ascending key order, so the text is canonical. For example {b=2, a=1}
     * with key K becomes a=1&b=2&K, which is then digested and upper-cased. Values are inserted as
     * they are, with no URL encoding.
     */
    fun signParams(key: String, map: TreeMap<String, String>): String {
        val str = StringBuilder()
        map.forEach { (k, v) ->
            str.append("${k}=${v}&")
        }
        Logger.d("${str}")
        // The key goes right after the trailing & of the last pair, and with an empty map only the
        // key is digested.
        str.append("" +
                "${key}")
        return ApiSigner.hashStringToHex(str.toString()).uppercase()
    }

    fun <T> signObject(key: String, obj: T): String {
        return ApiSigner.signParams(key, toSortedMap(obj))
    }

    /**
     * Relies on obj.toString() producing JSON object text. Nested values are stored as their
     * toString text, so an inner object becomes its JSON string.
     */
    private fun <T> toSortedMap(obj: T): TreeMap<String, String> {
        val jsonObject = JSON.parseObject(obj.toString())
        return TreeMap<String, String>().apply {
            jsonObject.forEach { entry -> this[entry.key] = entry.value.toString() }
        }
    }

    /**
     * After a toast, returns null when no user row exists for the stored account id or when the
     * row has no random_str. Otherwise it returns options that carry a freshly renewed bearer
     * token.
     */
    fun createAuthRequest(): RequestOption? {
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null) {
            ToastUtils.show(FmApp.instance, "")
            return null
        }
        val randomStr = user.random_str
        if (randomStr.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "")
            return null
        }
        val token = renewToken(randomStr, user.access_token)
        // The cast throws ClassCastException unless the configured headers map really is a
        // TreeMap, and the Authorization entry is put into that map.
        val headers = FmApp.instance.getNetworkConfig().headers as TreeMap<String, String>
        headers.put("Authorization", "bearer $token")
        return RequestOption.Builder().headers(headers).build()
    }
    /**
     * Builds the same header as createAuthRequest, but for a user that is already loaded, so there
     * is no storage lookup and no toasts.
     */
    fun createRequestForUser(user: User): RequestOption?{
        val randomStr = user.getRandom_str()
        val token = renewToken(randomStr, user.getAccess_token())
        val headers = FmApp.instance.getNetworkConfig().headers as TreeMap<String, String>
        headers.put("Authorization", "bearer $token")
        return RequestOption.Builder().headers(headers).build()
    }

    /**
     * Null or empty input gives an empty string instead of a digest.
     */
    private fun hashStringToHex(str: String?): String {
        return if (str.isNullOrEmpty()) {
            ""
        } else ApiSigner.hashToHex(str!!.toByteArray())
    }

    private fun hashToHex(bytes: ByteArray): String {
        return toHex(md5Digest(bytes))
    }

    private fun md5Digest(bytes: ByteArray): ByteArray? {
        return digest(bytes, "")
    }

    /**
     * Splits each byte into its high and low four bits and maps each one through HEX_DIGITS,
     * giving two output characters per byte. Null or empty data gives an empty string.
     */
    private fun toHex(data: ByteArray?): String {
        if (data == null) {
            return ""
        }
        val l = data.size
        if (l <= 0) return ""
        val out = CharArray(l shl 1)

        var i = 0
        var j = 0
        while (i < l) {
            // Masking with 0x000F after the shift drops the sign-extended bits, which keeps the
            // index in 0..15 even for negative bytes.
            out[j++] = ApiSigner.HEX_DIGITS[0x000F and (data[i].toInt() shr 4)] //高四位
            out[j++] = ApiSigner.HEX_DIGITS[0x000F and data[i].toInt()] // 低四位
            i++
        }

        return String(out)
    }

    /**
     * Returns null for null or empty data. It also returns null, after printing the stack trace,
     * for an algorithm name that MessageDigest does not know. toHex turns that null into an empty
     * string.
     */
    private fun digest(data: ByteArray?, algorithm: String?): ByteArray? {

        if (data == null || data.isEmpty()) return null

        try {
            val md = MessageDigest.getInstance(algorithm)
            md.update(data)
            return md.digest()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * letterCase picks the candidate set: 1 gives letters, 2 gives digits, and any other value
     * keeps the mixed default. punctuationSymbols is appended to that set. numberCount sets the
     * case of each character: 0 random, 1 upper, 2 lower, anything else upper. renewToken passes
     * 32, 0, 0 and no symbols, which gives 32 characters from the default set in random case.
     */
    private fun randomString(count: Int, letterCase: Int, numberCount: Int, punctuationSymbols: String): String {

        var randomString: StringBuffer? = null
        // The default set leaves out l, 0 and 1.
        var candi = "abcdefghijkmnopqrstuvwxyz23456789"
        when (letterCase) {
            0 -> {//混合
            }
            1 -> candi = "abcdefghijkmnopqrstuvwxyz"
            2 -> candi = "0123456789"

        }

        candi += punctuationSymbols
        val randGen = Random()
        randomString = StringBuffer()
        for (i in 0 until count) {
            var ranNum = candi[randGen.nextInt(candi.length)]
            when (numberCount) {
                0 -> ranNum = if (randGen.nextBoolean()) Character.toUpperCase(ranNum) else Character.toLowerCase(ranNum)
                1 -> ranNum = Character.toUpperCase(ranNum)
                2 -> ranNum = Character.toLowerCase(ranNum)
                else -> ranNum = Character.toUpperCase(ranNum)
            }
            randomString.append(ranNum)
        }
        return randomString.toString()
    }
}
