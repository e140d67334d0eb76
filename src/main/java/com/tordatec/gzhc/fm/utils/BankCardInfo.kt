package com.tordatec.gzhc.fm.utils

/**
 * The bank and kind of a card, told by its first six digits (BIN) from a short table of common
 * debit cards and one credit card; other cards read as "暂未支持该行银行卡" with no kind. Bank names are those BankCode knows.
 */
class BankCardInfo(cardNumber: String?) {
    private val entry = BINS[cardNumber.orEmpty().take(6)]

    fun getBankName() = entry?.first ?: "暂未支持该行银行卡"
    fun getCardType() = entry?.second ?: ""

    private companion object {
        val BINS = mapOf(
            "622202" to "中国工商银行", "622208" to "中国工商银行", "621226" to "中国工商银行",
            "622848" to "中国农业银行", "622845" to "中国农业银行",
            "622700" to "中国建设银行", "621700" to "中国建设银行", "436742" to "中国建设银行",
            "621660" to "中国银行", "601382" to "中国银行",
            "622262" to "中国交通银行", "622588" to "招商银行",
            "621799" to "中国邮政储蓄银行", "622188" to "中国邮政储蓄银行"
        ).mapValues { it.value to "储蓄卡" } + mapOf("622575" to ("招商银行" to "信用卡"))
    }
}
