package com.tordatec.gzhc.fm.endpoint

/** The names the home and partner-team screens read some endpoints by. */
object ApiUrls {
    fun getAdvertisementListUrl() = ApiEndpoints.getAdvertisementListUrl()
    fun getCityInfoRegeoUrl() = ApiEndpoints.getCityInfoRegeoUrl()
    fun getMerchantIndexUrl() = ApiEndpoints.getIndustryIndexListUrl()
    fun getMerchantListUrl() = ApiEndpoints.getMerchantListUrl()
    fun getPartnerTeamListUrl() = ApiEndpoints.getPartnerTeamListUrl()
}
