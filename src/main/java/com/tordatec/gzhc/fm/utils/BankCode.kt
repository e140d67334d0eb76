/*
 * Maps a Chinese bank name to a four-character code string through a single exact-match lookup,
 * and returns an empty string for any name not in the table.
 */
package com.tordatec.gzhc.fm.utils

object BankCode {

    /**
     * Matching is exact equality on the whole string, so a name with extra spaces or different
     * wording gets the empty result; callers must treat that as unknown.
     */
    fun getBankCode(bank:String):String{
            // Each branch returns at once, so the when is used only as a statement and the
            // function always ends inside it.
            when(bank){
                "中国银行" -> return "0104"
                "中国农业银行" -> return "0103"
                "中国工商银行" -> return "0102"
                "中国建设银行" -> return "0105"
                "中国交通银行" -> return "0301"
                "上海银行" -> return  "0401"
                "华夏银行" -> return  "0304"
                "广发银行" -> return  "0306"
                "平安银行" -> return  "0318"
                "招商银行" -> return  "0308"
                "中信银行" -> return  "0302"
                "中国光大银行" -> return  "0303"
                "兴业银行" -> return  "0309"
                "浦发银行" -> return  "0310"
                "中国民生银行" -> return  "0305"
                "恒丰银行" -> return  "0311"
                "浙商银行" -> return  "0316"
                "渤海银行" -> return  "0317"
                "南京银行" -> return  "0424"
                "北京银行" -> return  "0403"
                "宁波银行" -> return  "0408"
                "上海农商银行" -> return  "1401"
                "北京农村商业银行" -> return  "1418"
                "深圳农村商业银行" -> return  "1404"
                "江苏银行" -> return  "0508"
                "徽商银行" -> return  "0440"
                "包商银行" -> return  "0479"
                "中国邮政储蓄银行" -> return  "0100"
                "重庆银行" -> return  "0441"
                "杭州商业银行" -> return  "0423"
                "汉口银行" -> return  "0414"
                "东亚银行" -> return  "8013"
                "集友银行" -> return  "8011"
                "广州农村商业银行" -> return  "8012"
                "渣打银行" -> return  "8019"
                "广州银行" -> return "0413"
                "长沙银行" -> return "0461"
                "温州市商业银行" -> return "0412"
                "哈尔滨银行" -> return "0442"
                "天津市商业银行" -> return "0434"
                else -> return ""
            }

    }
}
