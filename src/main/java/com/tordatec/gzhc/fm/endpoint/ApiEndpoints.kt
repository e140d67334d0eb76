/*
 * Builds the absolute HTTP endpoint strings the app uses to reach its backend, each made by
 * joining a fixed path to the base address from getBaseUrl. The base is the fm.api.baseUrl system
 * property when it is set; otherwise EnvUtils.isDebug, given FmApp.instance, chooses between two
 * built-in addresses. Most paths are private vals that Kotlin evaluates once, top to bottom, when
 * ApiEndpoints is first accessed, so they keep the base in effect at that moment. The functions
 * that take arguments, plus getSigninUrl and getOrderUrl, rebuild their string on every call.
 * Callers reach everything through BASE_URL_PROPERTY and the public functions.
 */
package com.tordatec.gzhc.fm.endpoint

import com.tordatec.baselib.utils.EnvUtils
import com.tordatec.gzhc.fm.application.FmApp

/**
 * The JVM initializes this object on first access, under its class-initialization lock, and runs
 * every private val initializer below in order. So getBaseUrl runs once for each cached path
 * during that first access. An exception thrown there makes the object's initialization fail, and
 * later uses of ApiEndpoints fail as well.
 */
object ApiEndpoints {
    /**
     * Key of the system property that getBaseUrl checks first. It is a public compile-time
     * constant, so a caller can run System.setProperty(BASE_URL_PROPERTY, value). For the cached
     * paths this only has an effect if it happens before ApiEndpoints is first used.
     */
    const val BASE_URL_PROPERTY = "fm.api.baseUrl"

    /**
     * Resolves the base afresh on each call. A non-null property value is returned exactly as
     * given, with no trimming or validation: a value ending in a slash gives a doubled slash, for
     * example X/ becomes X//version. Only when the property is absent does the result depend on
     * the debug check.
     */
    fun getBaseUrl(): String {
        // The system property fm.api.baseUrl, when set, wins: tests and the start command point it
        // at the stand-in server.
        System.getProperty(BASE_URL_PROPERTY)?.let { return it }
        // The environment check runs on every call. It throws if FmApp.instance is not set yet,
        // as reading an unset lateinit property does.
        return if (EnvUtils.isDebug(FmApp.instance)) {
            "http://192.168.31.232:11200/v112"
        } else {
            "https://api.service.example"
        }
    }

    /**
     * 检测新版本
     */
    private val VERSION_URL: String = "${getBaseUrl()}/version"
    /**
     * Returns the string fixed when the object was initialized. With base B it yields B/version,
     * and later changes to the system property don't reach it. The same holds for every getter
     * that returns a private val.
     */
    fun getVersionUrl() = VERSION_URL

    /**
     * 获取行政区域树
     */
    private val REGION_URL: String = "${getBaseUrl()}/region/"
    /**
     * The trailing slash means text appended directly becomes a new path segment. With base B,
     * appending 440000 gives B/region/440000.
     */
    fun getRegionUrl() = REGION_URL

    /**
     * 获取已经开通代理区域
     */
    private val REGION_AGENT_AREA_URL: String = "${getBaseUrl()}/region/agent/area"
    fun getRegionAgentAreaUrl() = REGION_AGENT_AREA_URL

    /**
     * 登录
     */
    private val PASSPORT_SIGNIN_URL: String = "${getBaseUrl()}/passport/signin"
    /**
     * Returns the cached signin string. getSigninUrl below has the same path but recomputes the
     * base on every call, so the two can differ only if the property or the debug state changed
     * after initialization.
     */
    fun getPassportSignin(): String {
        return PASSPORT_SIGNIN_URL
    }

    /**
     * 登录
     */
    fun getSigninUrl() = "${getBaseUrl()}/passport/signin"

    /**
     * 注册
     */
    private val ACCOUNT_URL: String = "${getBaseUrl()}/account/"
    /**
     * Ends in a slash, as do the region, file upload, merchant info, collect, order detail,
     * refund, withdraw and bill agent-area values. So for each of them an appended id is separated
     * from the fixed path.
     */
    fun getAccountUrl() = ACCOUNT_URL

    /**
     * 检测账号是否存在
     */
    private val ACCOUNT_EXIST_URL: String = "${getBaseUrl()}/account/exist"
    fun getAccountExistUrl() = ACCOUNT_EXIST_URL

    /**
     * 校验登录账号
     */
    private val LOGIN_ACCOUNT_CHECK_URL: String = "${getBaseUrl()}/login/account/check"
    fun getLoginAccountCheckUrl() = LOGIN_ACCOUNT_CHECK_URL

    /**
     * 获取支持进入的地区（城市）
     */
    private val ENABLE_CITY_LIST_URL: String = "${getBaseUrl()}/enable/city/list"
    /**
     * With base B this is B/enable/city/list, fixed at first access like the other list paths.
     */
    fun getEnableCityListUrl() = ENABLE_CITY_LIST_URL

    /**
     * 上传文件
     */
    private val FILE_UPLOAD_URL: String = "${getBaseUrl()}/file/upload/"
    fun getFileUploadUrl() = FILE_UPLOAD_URL

    /**
     * 发送短信
     */
    private val SMS_CODE_URL: String = "${getBaseUrl()}/sms/code"
    /**
     * The SMS code, verify and account-code paths all share the B/sms prefix and are separate
     * cached strings.
     */
    fun getSmsCodeUrl() = SMS_CODE_URL

    /**
     * 校验短信
     */
    private val SMS_VERIFY_URL: String = "${getBaseUrl()}/sms/verify"
    fun getSmsVerifyUrl() = SMS_VERIFY_URL

    /**
     * 根据账号发送短信验证码
     */
    private val SMS_ACCOUNT_CODE_URL: String = "${getBaseUrl()}/sms/account/code"
    fun getSmsAccountCodeUrl() = SMS_ACCOUNT_CODE_URL
    /**
     * 换绑手机号
     */
    private val ACCOUNT_PHONE_URL: String = "${getBaseUrl()}/account/phone"
    fun getAccountPhoneUrl() = ACCOUNT_PHONE_URL

    /**
     * 重置密码
     */
    private val PASSPORT_REST_URL: String = "${getBaseUrl()}/passport/rest"
    fun getPassportRestUrl() = PASSPORT_REST_URL

    /**
     * 修改密码
     */
    private val ACCOUNT_PWD_URL: String = "${getBaseUrl()}/account/pwd"
    fun getAccountPwdUrl() = ACCOUNT_PWD_URL

    /**
     * 设置密码
     */
    private val PASSPORT_SET_PWD_URL: String = "${getBaseUrl()}/passport/setPwd"
    fun getPassportSetPwdUrl() = PASSPORT_SET_PWD_URL

    /**
     * 查询商家信息
     */
    private val MERCHANT_INFO_URL: String = "${getBaseUrl()}/merchant/info/"
    fun getMerchantInfoUrl() = MERCHANT_INFO_URL

    /**
     * 根据经纬度反编码地址信息
     */
    private val CITY_INFO_REGEO_URL: String = "${getBaseUrl()}/city/info/regeo"
    fun getCityInfoRegeoUrl() = CITY_INFO_REGEO_URL

    /**
     * 根据城市 code 查询首页广告、悬浮、菜单、轮播消息
     */
    private val ADVERTISEMENT_LIST_URL: String = "${getBaseUrl()}/advertisement/listForApp"
    fun getAdvertisementListUrl() = ADVERTISEMENT_LIST_URL

    /**
     * 根据类型获取广告 html 内容
     */
    private val ADVERTISEMENT_GET_URL: String = "${getBaseUrl()}/advertisement/getForApp"
    fun getAdvertisementGetUrl() = ADVERTISEMENT_GET_URL

    private val INDUSTRY_URL: String = "${getBaseUrl()}/industry"

    /**
     * 获取树形父子结构的行业分类列表
     */
    private val INDUSTRY_TREE_LIST_URL: String = "${getBaseUrl()}/industry/tree/list"
    fun getIndustryTreeListUrl() = INDUSTRY_TREE_LIST_URL

    /**
     * 获取首页第一、第二级别的行业信息展示
     */
    private val INDUSTRY_INDEX_LIST_URL: String = "${getBaseUrl()}/industry/index/list"
    fun getIndustryIndexListUrl() = INDUSTRY_INDEX_LIST_URL

    private val INDUSTRY_MERCHANT_LIST_URL: String = "${getBaseUrl()}/industry/listForMerchant"
    /**
     * This joins B with industry/listForMerchant, which sits beside the tree/list and index/list
     * paths under the same industry prefix.
     */
    fun getIndustryMerchantListUrl() = INDUSTRY_MERCHANT_LIST_URL

    /**
     * 通过经纬度和选择的行业分类 id 查询商家信息
     */
    private val MERCHANT_LIST_URL: String = "${getBaseUrl()}/merchant/list"
    fun getMerchantListUrl() = MERCHANT_LIST_URL


    /**
     * 商家/商品模糊搜索
     */
    private val SOLR_SEARCH_URL: String = "${getBaseUrl()}/solr/search"
    fun getSolrSearchUrl() = SOLR_SEARCH_URL

    /**
     * 获取举报投诉类型
     */
    private val REPORT_TYPE_LIST_URL: String = "${getBaseUrl()}/report/type/list"
    fun getReportTypeListUrl() = REPORT_TYPE_LIST_URL

    /**
     * 保存商家举报信息
     */
    private val REPORT_SAVE_URL: String = "${getBaseUrl()}/report/save"
    fun getReportSaveUrl() = REPORT_SAVE_URL

    /**
     * 申请入驻商家
     */
    private val APPLY_MERCHANT_URL: String = "${getBaseUrl()}/apply/merchant"
    fun getApplyMerchantUrl() = APPLY_MERCHANT_URL

    /**
     * 收藏商家
     */
    private val COLLECT_URL: String = "${getBaseUrl()}/collect/"
    fun getCollectUrl() = COLLECT_URL

    /**
     * Rebuilt on every call rather than cached. With base B it returns B/order, without the
     * trailing slash that getOrderBaseUrl's value has.
     */
    fun getOrderUrl() = "${getBaseUrl()}/order"

    /**
     * 全城优惠-创建校验确认订单
     */
    private val CITYWIDE_ORDER_CREATE_URL: String = "${getBaseUrl()}/citywide/order/create"
    /**
     * The citywide create and pay paths sit under B/citywide/order, apart from the general
     * B/order/app/api routes further down.
     */
    fun getCitywideOrderCreateUrl() = CITYWIDE_ORDER_CREATE_URL

    /**
     * 全城优惠-支付
     */
    private val CITYWIDE_ORDER_PAY_URL: String = "${getBaseUrl()}/citywide/order/pay"
    fun getCitywideOrderPayUrl() = CITYWIDE_ORDER_PAY_URL

    /**
     * 创建确认订单并且校验
     */
    private val ORDER_CREATE_URL: String = "${getBaseUrl()}/order/app/api/order/create"
    /**
     * The path nests app/api under order and then repeats order, giving
     * B/order/app/api/order/create. The general pay path below shares the B/order/app/api prefix.
     */
    fun getOrderCreateUrl() = ORDER_CREATE_URL

    /**
     * 个人获取订单列表
     */
    private val USER_ORDER_LIST_URL: String = "${getBaseUrl()}/order/listForUser"
    fun getUserOrderListUrl() = USER_ORDER_LIST_URL

    /**
     * 商家获取订单列表
     */
    private val MERCHANT_ORDER_LIST_URL: String = "${getBaseUrl()}/order/listForMerchant"
    fun getMerchantOrderListUrl() = MERCHANT_ORDER_LIST_URL

    /**
     * 支付结果
     */
    private val PAY_RESULT_URL: String = "${getBaseUrl()}/pay/result"
    fun getPayResultUrl() = PAY_RESULT_URL

    /**
     * 顾客获取订单详情
     */
    private val ORDER_BASE_URL: String = "${getBaseUrl()}/order/"
    /**
     * With a trailing slash, appending id 7 gives B/order/7, unlike getOrderUrl's B/order.
     */
    fun getOrderBaseUrl() = ORDER_BASE_URL

    /**
     * 商家获取订单详情
     */
    private val MERCHANT_ORDER_DETAIL_URL: String = "${getBaseUrl()}/order/detailForMerchant"
    fun getMerchantOrderDetailUrl() = MERCHANT_ORDER_DETAIL_URL

    /**
     * 顾客/商家-取消/关闭订单
     */
    private val ORDER_CANCEL_URL: String = "${getBaseUrl()}/order/cancel"
    fun getOrderCancelUrl() = ORDER_CANCEL_URL

    /**
     * 商家接单
     */
    private val SHOP_ORDER_RECEIPT_URL: String = "${getBaseUrl()}/shop/order/receipt"
    fun getShopOrderReceiptUrl() = SHOP_ORDER_RECEIPT_URL

    /**
     * 通用支付接口
     */
    private val ORDER_PAY_URL: String = "${getBaseUrl()}/order/app/api/pay"
    fun getOrderPayUrl() = ORDER_PAY_URL

    /**
     * 商家核销消费码
     */
    private val CONSUME_CODE_VERIFY_URL: String = "${getBaseUrl()}/citywide/order/consumeCode/verification"
    /**
     * The longest citywide path: B/citywide/order/consumeCode/verification. The segments must
     * match exactly, including the camel-case consumeCode.
     */
    fun getConsumeCodeVerifyUrl() = CONSUME_CODE_VERIFY_URL

    /**
     * 顾客-退款申请
     */
    private val REFUND_APPLY_URL: String = "${getBaseUrl()}/refund/apply"
    fun getRefundApplyUrl() = REFUND_APPLY_URL

    /**
     * 退款单信息
     */
    private val REFUND_BASE_URL: String = "${getBaseUrl()}/refund/"
    /**
     * Ends in a slash. Appending a refund id such as 15 yields B/refund/15, next to fixed siblings
     * such as B/refund/apply.
     */
    fun getRefundBaseUrl() = REFUND_BASE_URL

    /**
     * 商家-同意退款
     */
    private val REFUND_MERCHANT_AGREE_URL: String= "${getBaseUrl()}/refund/merchantAgreeRefund"
    fun getRefundMerchantAgreeUrl() = REFUND_MERCHANT_AGREE_URL

    /**
     * 商家-拒绝退款
     */
    private val REFUND_MERCHANT_REFUSE_URL: String = "${getBaseUrl()}/refund/merchantRefuseRefund"
    fun getRefundMerchantRefuseUrl() = REFUND_MERCHANT_REFUSE_URL

    /**
     * 发起退款申请或拒绝退款后发起平台申诉前撤销退款申请
     */
    private val REFUND_REVOKE_URL: String = "${getBaseUrl()}/refund/revoke"
    fun getRefundRevokeUrl() = REFUND_REVOKE_URL

    /**
     * 发起退款申请或拒绝退款后发起平台申诉
     */
    private val REFUND_APPEAL_URL: String = "${getBaseUrl()}/refund/appeal"
    fun getRefundAppealUrl() = REFUND_APPEAL_URL

    /**
     * 商家-服务列表
     */
    private val MERCHANT_SERVICE_URL: String = "${getBaseUrl()}/merchant/service"
    fun getMerchantServiceUrl() = MERCHANT_SERVICE_URL

    /**
     * 通过 `accountId` 获取所管理的 `服务项` 列表
     */
    private val MERCHANT_SERVICE_BY_ACCOUNT_URL: String = "${getBaseUrl()}/merchant/service/listByAccountId"
    /**
     * Extends the merchant service prefix: B/merchant/service/listByAccountId, a child of the path
     * getMerchantServiceUrl returns.
     */
    fun getMerchantServiceByAccountUrl() = MERCHANT_SERVICE_BY_ACCOUNT_URL

    /**
     * 查询当前模板使用权限信息
     */
    private val MERCHANT_SERVICE_PASS_AUDIT_URL: String = "${getBaseUrl()}/merchant/service/listForPassAudit"
    fun getMerchantServicePassAuditUrl() = MERCHANT_SERVICE_PASS_AUDIT_URL

    /**
     * 服务项详情
     */
    private val MERCHANT_SERVICE_DETAIL_URL: String = "${getBaseUrl()}/merchant/service/detail"
    fun getMerchantServiceDetailUrl() = MERCHANT_SERVICE_DETAIL_URL

    /**
     * 商家-编辑
     */
    private val MERCHANT_EDIT_URL: String = "${getBaseUrl()}/merchant/edit"
    fun getMerchantEditUrl() = MERCHANT_EDIT_URL

    /**
     * 根据商家ID查询员工列表
     */
    private val EMPLOYEE_LIST_URL: String = "${getBaseUrl()}/employee/listByMerchantId"
    fun getEmployeeListUrl() = EMPLOYEE_LIST_URL

    /**
     * 添加员工
     */
    private val EMPLOYEE_ADD_URL: String = "${getBaseUrl()}/employee/add"
    fun getEmployeeAddUrl() = EMPLOYEE_ADD_URL

    /**
     * 修改员工权限
     */
    private val EMPLOYEE_UPDATE_AUTH_URL: String = "${getBaseUrl()}/employee/updateAuth"
    fun getEmployeeUpdateAuthUrl() = EMPLOYEE_UPDATE_AUTH_URL

    /**
     * 删除员工
     */
    private val EMPLOYEE_DELETE_URL: String = "${getBaseUrl()}/employee/delete"
    fun getEmployeeDeleteUrl() = EMPLOYEE_DELETE_URL

    /**
     * 商家范围内分页查询商品列表
     */
    private val CITYWIDE_GOODS_LIST_URL: String = "${getBaseUrl()}/citywide/goods/list"
    fun getCitywideGoodsListUrl() = CITYWIDE_GOODS_LIST_URL

    /**
     * 新增/编辑商品
     */
    private val CITYWIDE_GOODS_SAVE_URL: String = "${getBaseUrl()}/citywide/goods/save"
    fun getCitywideGoodsSaveUrl() = CITYWIDE_GOODS_SAVE_URL

    /**
     * 根据(原商品 Id/新编辑的商品 Id) 删除商品
     */
    private val CITYWIDE_GOODS_DELETE_URL: String = "${getBaseUrl()}/citywide/goods/delete"
    fun getCitywideGoodsDeleteUrl() = CITYWIDE_GOODS_DELETE_URL

    /**
     * 根据商家服务id获取广告列表，用于展示购买信息
     */
    private val ADVERTISEMENT_MERCHANT_SERVICE_URL: String = "${getBaseUrl()}/advertisement/listForMerchantService"
    /**
     * The advertisement paths for listing, applying and deleting are each their own cached string
     * under B/advertisement.
     */
    fun getAdvertisementMerchantServiceUrl() = ADVERTISEMENT_MERCHANT_SERVICE_URL

    /**
     * 购买广告、上传广告图片并且生成支付凭证
     */
    private val ADVERTISEMENT_APPLY_URL: String = "${getBaseUrl()}/advertisement/put/apply"
    fun getAdvertisementApplyUrl() = ADVERTISEMENT_APPLY_URL

    /**
     * 删除广告
     */
    private val ADVERTISEMENT_DELETE_URL: String = "${getBaseUrl()}/advertisement/delete"
    fun getAdvertisementDeleteUrl() = ADVERTISEMENT_DELETE_URL

    /**
     * 查询付款记录(个人)
     */
    private val PAYMENT_RECORDS_URL: String = "${getBaseUrl()}/order/payment/records"
    /**
     * Personal payment records live under the order prefix, B/order/payment/records. The partner
     * variant further down uses B/partner/payment/records.
     */
    fun getPaymentRecordsUrl() = PAYMENT_RECORDS_URL

    /**
     * 钱包交易记录列表查询
     */
    private val TRADE_RECORDS_URL: String = "${getBaseUrl()}/order/trade/records"
    fun getTradeRecordsUrl() = TRADE_RECORDS_URL

    /**
     * 查询我作为员工所在的店的详情
     */
    private val ASSISTANT_MERCHANTS_URL: String = "${getBaseUrl()}/employee/assistant/merchants"
    fun getAssistantMerchantsUrl() = ASSISTANT_MERCHANTS_URL

    /**
     * 新增地址
     */
    private val ADDRESS_URL: String = "${getBaseUrl()}/account/address"
    fun getAddressUrl() = ADDRESS_URL

    /**
     * 获取地址列表
     */
    private val ADDRESS_LIST_URL: String = "${getBaseUrl()}/account/address"
    /**
     * Holds the same string as ADDRESS_URL, so getAddressUrl and getAddressListUrl return equal
     * values: B/account/address.
     */
    fun getAddressListUrl() = ADDRESS_LIST_URL

    /**
     * 修改地址
     */
    private val ADDRESS_UPDATE_URL: String = "${getBaseUrl()}/account/address/update"
    /**
     * Update and delete add a final segment to the address path: B/account/address/update and
     * B/account/address/delete.
     */
    fun getAddressUpdateUrl() = ADDRESS_UPDATE_URL

    /**
     * 刪除地址
     */
    private val ADDRESS_DELETE_URL: String = "${getBaseUrl()}/account/address/delete"
    fun getAddressDeleteUrl() = ADDRESS_DELETE_URL

    /**
     * 修改头像
     */
    fun getAvatarUrl(accountId: String) = "${getBaseUrl()}/account/$accountId/avatar"

    /**
     * 完善账号信息
     */
    private val ACCOUNT_UPDATE_URL: String = "${getBaseUrl()}/account/update"
    fun getAccountUpdateUrl() = ACCOUNT_UPDATE_URL

    private val ACCOUNT_CERTIFICATE_URL: String = "${getBaseUrl()}/account/certificate"
    /**
     * Returns the value declared further down, B/account/identity/certificate. A function only
     * runs after the object has finished initializing, so that value is set by then.
     */
    fun getAccountCertificateUrl() = IDENTITY_CERTIFICATE_URL

    /**
     * Built per call with the account id spliced into the path: id 42 gives
     * B/account/42/bank-card. The id is inserted exactly as given.
     */
    fun getBankCardUrl(accountId: String) = "${getBaseUrl()}/account/$accountId/bank-card"

    /**
     * Produces the same string as getBankCardUrl for the same id.
     */
    fun getBankCardEndpointUrl(accountId: String) = "${getBaseUrl()}/account/$accountId/bank-card"

    /**
     * Built per call. The code is placed after ?code= exactly as given, so code privacy gives
     * B/protocol?code=privacy.
     */
    fun getProtocolUrl(code: String) = "${getBaseUrl()}/protocol?code=$code"

    /**
     * 实名认证
     */
    private val IDENTITY_CERTIFICATE_URL: String = "${getBaseUrl()}/account/identity/certificate"


    /**
     * 根据名称搜索银行
     */
    private val BANK_BY_NAME_URL: String = "${getBaseUrl()}/bank/getByName"
    fun getBankByNameUrl() = BANK_BY_NAME_URL

    /**
     * 验证支付密码
     */
    private val WITHDRAW_VERIFY_URL: String = "${getBaseUrl()}/withdraw/verify"
    fun getWithdrawVerifyUrl() = WITHDRAW_VERIFY_URL

    /**
     * 设置支付密码
     */
    private val ACCOUNT_TP_URL: String = "${getBaseUrl()}/account/tp"
    /**
     * With base B this is B/account/tp. The verify counterpart is B/withdraw/verify above.
     */
    fun getAccountTpUrl() = ACCOUNT_TP_URL

    /**
     * 获取摇钱树收益列表
     */
    private val BILL_URL: String = "${getBaseUrl()}/bill"
    /**
     * B/bill has no trailing slash. getBillAgentAreaUrl extends the same prefix as
     * B/bill/agent-area/.
     */
    fun getBillUrl() = BILL_URL

    /**
     * 提现
     */
    private val WITHDRAW_BASE_URL: String = "${getBaseUrl()}/withdraw/"
    /**
     * Ends in a slash, so a withdraw id appended directly forms B/withdraw/<id>.
     */
    fun getWithdrawBaseUrl() = WITHDRAW_BASE_URL

    /**
     * 分页查询商品列表
     */
    private val GOODS_LIST_URL: String = "${getBaseUrl()}/goods/list"
    fun getGoodsListUrl() = GOODS_LIST_URL

    /**
     * 根据 ID 读取商品详情
     */
    fun getGoodsUrl(id: String) = "${getBaseUrl()}/goods/${id}"
    /**
     * Built per call like getGoodsUrl above. Id 9 yields B/shop/goods/9, while the list path below
     * is the fixed B/shop/goods/list.
     */
    fun getShopGoodsUrl(id: String) = "${getBaseUrl()}/shop/goods/${id}"

    /**
     * 从积分商城创建订单并且调用支付接口
     */
    private val GOODS_ORDER_URL: String = "${getBaseUrl()}/goods/order"
    fun getGoodsOrderUrl() = GOODS_ORDER_URL

    /**
     * B/goods without a trailing slash. getGoodsUrl adds the slash itself before the id.
     */
    private val GOODS_BASE_URL: String = "${getBaseUrl()}/goods"
    fun getGoodsBaseUrl() = GOODS_BASE_URL

    /**
     * 申请代理区县
     */
    private val AGENT_AREA_APPLY_URL: String = "${getBaseUrl()}/apply/agent/area"
    fun getAgentAreaApplyUrl() = AGENT_AREA_APPLY_URL


    /**
     * 查询可用的代理
     */
    private val AGENT_AREA_BASE_URL: String = "${getBaseUrl()}/agent-area/"
    private val AGENT_AREA_INDEX_URL: String = "${getBaseUrl()}/agent-area/index"
    /**
     * With base B this returns B/agent-area/index, fixed at first access.
     */
    fun getAgentAreaIndexUrl() = AGENT_AREA_INDEX_URL


    /**
     * 根据区县 id 获取此区域的累计收益、累计业绩、累计发展商家数
     */
    private val BILL_AGENT_AREA_URL: String = "${getBaseUrl()}/bill/agent-area/"
    /**
     * Ends in a slash. Appending an area id such as 320 yields B/bill/agent-area/320.
     */
    fun getBillAgentAreaUrl() = BILL_AGENT_AREA_URL

    /**
     * 获取粉管家统计信息
     */
    private val FANS_URL: String = "${getBaseUrl()}/fans"
    /**
     * B/fans is the prefix that the merchant and quit paths below extend, each stored as its own
     * string.
     */
    fun getFansUrl() = FANS_URL

    /**
     * 获取粉管家所属商家列表
     */
    private val FANS_MERCHANT_URL: String = "${getBaseUrl()}/fans/merchant"
    fun getFansMerchantUrl() = FANS_MERCHANT_URL

    /**
     * 获取物流信息
     */
    private val EXPRESS_QUERY_URL: String = "${getBaseUrl()}/express/query"
    fun getExpressQueryUrl() = EXPRESS_QUERY_URL

    /**
     * 粉管家请求退出某个商家
     */
    private val FANS_QUIT_URL: String = "${getBaseUrl()}/fans/quit"
    fun getFansQuitUrl() = FANS_QUIT_URL
    /**
     * 商家同意后，粉管家成功领取推广全息灯材料
     */
    private val FANS_QUIT_SHIP_URL: String = "${getBaseUrl()}/fans/quit/ship"
    /**
     * Extends the quit path to B/fans/quit/ship. The ignore path below is B/fans/quit/ignore.
     */
    fun getFansQuitShipUrl() = FANS_QUIT_SHIP_URL

    /**
     * 商家拒绝后，粉管家忽略
     */
    private val FANS_QUIT_IGNORE_URL: String = "${getBaseUrl()}/fans/quit/ignore"
    fun getFansQuitIgnoreUrl() = FANS_QUIT_IGNORE_URL

    /**
     * 签约商家
     */
    private val FANS_MERCHANT_SIGN_URL: String = "${getBaseUrl()}/fans/merchant/sign"

    /**
     * 生成小程序二维码
     */
    private val MINIRQR_URL: String = "${getBaseUrl()}/wx/getMinirQr"
    /**
     * With base B this is B/wx/getMinirQr, with the segment's casing kept as written.
     */
    fun getMinirQrUrl() = MINIRQR_URL

    /**
     * 注销账号
     */
    private val ACCOUNT_DELETE_URL: String = "${getBaseUrl()}/account/delete"
    fun getAccountDeleteUrl() = ACCOUNT_DELETE_URL

    /**
     * 获取商家正在进行的折扣活动列表
     */
    private val SHOP_ACTIVITY_LIST_URL: String = "${getBaseUrl()}/shop/activity/list"
    fun getShopActivityListUrl() = SHOP_ACTIVITY_LIST_URL

    /**
     * 获取商品列表【商家】
     */
    private val SHOP_GOODS_LIST_URL: String = "${getBaseUrl()}/shop/goods/list"
    /**
     * The shop goods list and high-quality list paths share B/shop/goods. The second one is
     * B/shop/goods/highQualityRecommend/list.
     */
    fun getShopGoodsListUrl() = SHOP_GOODS_LIST_URL

    /**
     * 获取商品列表【高质量推荐】
     */
    private val SHOP_HIGH_QUALITY_LIST_URL: String = "${getBaseUrl()}/shop/goods/highQualityRecommend/list"
    fun getShopHighQualityListUrl() = SHOP_HIGH_QUALITY_LIST_URL

    /**
     * 商家-结算操作
     */
    private val SHOP_CASH_SETTLEMENT_URL: String = "${getBaseUrl()}/shop/cash/settlement"
    fun getShopCashSettlementUrl() = SHOP_CASH_SETTLEMENT_URL

    /**
     * 获取粉团队所有成员列表
     */
    private val PARTNER_TEAM_URL: String = "${getBaseUrl()}/partner/myTeam"
    fun getPartnerTeamUrl() = PARTNER_TEAM_URL

    /**
     * 获取粉团队分页列表
     */
    private val PARTNER_TEAM_LIST_URL: String = "${getBaseUrl()}/partner/team/list"
    /**
     * The team list is B/partner/team/list, which differs from B/partner/myTeam above by both
     * segment and nesting.
     */
    fun getPartnerTeamListUrl() = PARTNER_TEAM_LIST_URL

    /**
     * 获取摇钱树首页
     */
    private val PARTNER_INCOME_INDEX_URL: String = "${getBaseUrl()}/partner/income/index"
    fun getPartnerIncomeIndexUrl() = PARTNER_INCOME_INDEX_URL

    /**
     * 查询付款记录
     */
    private val PARTNER_PAYMENT_RECORDS_URL: String = "${getBaseUrl()}/partner/payment/records"
    fun getPartnerPaymentRecordsUrl() = PARTNER_PAYMENT_RECORDS_URL

    /**
     * 查询收益记录
     */
    private val PARTNER_INCOME_LIST_URL: String = "${getBaseUrl()}/partner/income/list"
    /**
     * Income records are B/partner/income/list, a sibling of the income index path above.
     */
    fun getPartnerIncomeListUrl() = PARTNER_INCOME_LIST_URL

    /**
     * 判断账号是否可以再绑定
     */
    private val PARTNER_CAN_BIND_URL: String = "${getBaseUrl()}/partner/isCanBindUser"
    fun getPartnerCanBindUrl() = PARTNER_CAN_BIND_URL

    /**
     * 绑定粉伙伴
     */
    private val PARTNER_BIND_USER_URL: String = "${getBaseUrl()}/partner/bindUser"
    /**
     * Like the other cached getters, returns B/partner/bindUser as fixed at first access.
     */
    fun getPartnerBindUserUrl() = PARTNER_BIND_USER_URL
}
