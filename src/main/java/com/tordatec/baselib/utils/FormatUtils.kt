/*
 * Validates, masks and normalizes phone and card numbers and parses query strings. Masking only
 * applies to input that passes the matching validation; other input comes back unchanged.
 */
package com.tordatec.baselib.utils

import java.util.regex.Pattern

object FormatUtils {
    fun isPhoneNumber(phoneNum: String): Boolean{
        // Requires exactly 11 characters starting with 1, so input with spaces or +86 should go
        // through normalizePhoneNumber first.
        return Regex("^1[3|4|5|6|7|8|9][0-9]{9}$").matches(phoneNum)
    }

    fun maskPhoneNumber(phoneNumber: String): String{
        if( isPhoneNumber(phoneNumber) ){
            // Keeps the first 3 and last 4 digits, e.g. 13812345678 becomes 138****5678.
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length)
        }
        return phoneNumber
    }

    fun isValidCardId(cardId: String): Boolean{
        // The last character is the claimed check digit; the rest is the payload it is checked
        // against.
        val tmp = cardId.substring(0, cardId.length - 1)
        val cd = calculateCheckDigit(tmp)
        if( cd == 'N' )
            return false
        return cardId[cardId.length - 1] == cd


    }

    private fun calculateCheckDigit(s: String): Char{
        // 按Luhn算法计算校验位，输入为空或非纯数字时返回'N'

        var num: String? = null
        var len: Int = 0
        var checkC = 'N'
        var modC = 0

        if ((s == null) || (s.length <= 0) || !Regex("\\d+").matches(s)) {
            return 'N'
        }

        num = s.trim { it <= ' ' }
        len = num.length

        var odd = -1
        for( i in len - 1 downTo 0) {
            odd ++
            var tmp = num[i] - '0'
            // The rightmost payload digit and every second one leftward are doubled, and two-digit
            // results become their digit sum (8 gives 16, then 7).
            if( odd % 2 == 0 ){
                tmp *= 2
                tmp = tmp / 10 + tmp % 10
            }
            modC += tmp
        }

        modC %=  10
        // E.g. payload 7992739871 sums to 67, so the check digit is 10-7=3; a sum divisible by 10
        // gives '0'.
        checkC = if( modC != 0 ){
            (10 - modC + '0'.toInt()).toChar()
        }else
            '0'

        return checkC
    }

    fun maskCardNumber(cardNo: String): String{
        //做卡处理：前6位+****（4个星）+后四位
        if( !isValidCardId(cardNo))
            return cardNo
        // Valid cards of 10 characters or fewer are returned whole.
        if( cardNo.length > 10 )
            return cardNo.substring(0, 6) + "****" + cardNo.substring(cardNo.length - 4)
        return cardNo
    }

    fun normalizePhoneNumber(phoneNum: String): String{
        // Removes a +86 prefix and every non-digit, e.g. "+86 138-1234-5678" becomes 13812345678.
        return Pattern.compile("(\\+86)|[^0-9]")
            .matcher(phoneNum)
            .replaceAll("")
    }

    /**
     * 将url参数转换成map
     * @param paramStr empty=4&item_id_list=8,9&floor_id=13&floor_index=0&resource_type=4&resource_id=4&request_id=6
     */
    fun parseQueryString(paramStr: String): Map<String, String> {
        val tmpp = paramStr.split("&")
        val rst = HashMap<String, String>()

        for( i in tmpp.indices){
            val item = tmpp[i].split("=")
            if( item.size >= 2) {
                var v = item[1]
                // Splitting on = also splits values that contain =, so the pieces are joined back:
                // a=b=c maps a to b=c.
                for( j in 2 until item.size ){
                    v += "=${item[j]}"
                }


                // Pairs without = were skipped above; a repeated key keeps its last value.
                rst[item[0]] = v
            }
        }



        return rst
    }
}
