/*
 * Turns layout resource ids into binding objects for the Android data binding library. A layout id
 * from R.layout is first turned into a dense internal number from 1 to 133 through a static sparse
 * table. That number picks one of three switch methods by blocks of 50, and the chosen method
 * checks the root view's tag string before constructing the binding class wired to that layout.
 * Reverse lookups turn a tag string back into a layout id and a binding-variable number into its
 * name, each through a lazily loaded holder class. All tables are filled once in static
 * initializers and only read afterwards, and the mapper also hands back two further mappers.
 */
package com.tordatec.gzhc.fm;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.binding.AddressEditBindingImpl;
import com.tordatec.gzhc.fm.binding.QrCodeBindingImpl;
import com.tordatec.gzhc.fm.binding.RankFragmentBindingImpl;
import com.tordatec.gzhc.fm.binding.AgentBinding;
import com.tordatec.gzhc.fm.binding.AgentRegisterBinding;
import com.tordatec.gzhc.fm.binding.BalanceBinding;
import com.tordatec.gzhc.fm.binding.RankListBinding;
import com.tordatec.gzhc.fm.binding.ImageTopBarBindingImpl;
import com.tordatec.gzhc.fm.binding.ButterFlyBinding;
import com.tordatec.gzhc.fm.binding.CertificateBinding;
import com.tordatec.gzhc.fm.binding.SearchBinding;
import com.tordatec.gzhc.fm.binding.ApplyBinding;
import com.tordatec.gzhc.fm.binding.HomeFragmentBinding;
import com.tordatec.gzhc.fm.binding.RankListBinding2;
import com.tordatec.gzhc.fm.binding.ExchangeDetailBinding;
import com.tordatec.gzhc.fm.binding.SearchListBinding;
import com.tordatec.gzhc.fm.binding.FragmentExchangeSettleBinding;
import com.tordatec.gzhc.fm.binding.FragmentFansCenterBinding;
import com.tordatec.gzhc.fm.binding.TabPagerBindingImpl;
import com.tordatec.gzhc.fm.binding.RankListBindingImpl;
import com.tordatec.gzhc.fm.binding.CommitBarBindingImpl;
import com.tordatec.gzhc.fm.binding.LogisticsBindingImpl;
import com.tordatec.gzhc.fm.binding.RefreshListBindingImpl;
import com.tordatec.gzhc.fm.binding.FansOrderBindingImpl;
import com.tordatec.gzhc.fm.binding.ForgetPwdBindingImpl;
import com.tordatec.gzhc.fm.binding.GoodsDetailBindingImpl;
import com.tordatec.gzhc.fm.binding.HomeFragmentBindingImpl;
import com.tordatec.gzhc.fm.binding.InfoEditBinding;
import com.tordatec.gzhc.fm.binding.PayBinding;
import com.tordatec.gzhc.fm.binding.MerchantListBinding;
import com.tordatec.gzhc.fm.binding.LocationBinding;
import com.tordatec.gzhc.fm.binding.SearchBinding2;
import com.tordatec.gzhc.fm.binding.LoginBinding;
import com.tordatec.gzhc.fm.binding.InfoBinding;
import com.tordatec.gzhc.fm.binding.MainBinding;
import com.tordatec.gzhc.fm.binding.RankBinding;
import com.tordatec.gzhc.fm.binding.MerchantApplyBindingImpl;
import com.tordatec.gzhc.fm.binding.BannerTopBarBindingImpl;
import com.tordatec.gzhc.fm.binding.MerchantDetailBinding;
import com.tordatec.gzhc.fm.binding.TopBarListBinding;
import com.tordatec.gzhc.fm.binding.MerchantOrderDetailBinding;
import com.tordatec.gzhc.fm.binding.OrderListBinding;
import com.tordatec.gzhc.fm.binding.TypeTabBinding;
import com.tordatec.gzhc.fm.binding.TopBarListBinding2;
import com.tordatec.gzhc.fm.binding.AddManagerBinding;
import com.tordatec.gzhc.fm.binding.ActivitySearchBindingImpl;
import com.tordatec.gzhc.fm.binding.MerchantServerBindingImpl;
import com.tordatec.gzhc.fm.binding.MineBinding2;
import com.tordatec.gzhc.fm.binding.PhoneChangeBinding;
import com.tordatec.gzhc.fm.binding.ModifyPwdBinding;
import com.tordatec.gzhc.fm.binding.ListWithAddBinding;
import com.tordatec.gzhc.fm.binding.RankListBinding4;
import com.tordatec.gzhc.fm.binding.OrderTabsBinding;
import com.tordatec.gzhc.fm.binding.OrderDetailBindingImpl;
import com.tordatec.gzhc.fm.binding.OrderListBindingImpl;
import com.tordatec.gzhc.fm.binding.ListWithConfirmBindingImpl;
import com.tordatec.gzhc.fm.binding.RefundDetailBindingImpl;
import com.tordatec.gzhc.fm.binding.Pay2BindingImpl;
import com.tordatec.gzhc.fm.binding.PayVerifyBinding;
import com.tordatec.gzhc.fm.binding.PayPwdSettingBinding;
import com.tordatec.gzhc.fm.binding.VerifyCodeBinding;
import com.tordatec.gzhc.fm.binding.PaySettingBinding;
import com.tordatec.gzhc.fm.binding.RankListBinding5;
import com.tordatec.gzhc.fm.binding.PayeeRecordItemBinding;
import com.tordatec.gzhc.fm.binding.PickupBinding;
import com.tordatec.gzhc.fm.binding.RankListBinding6;
import com.tordatec.gzhc.fm.binding.PusherCenterBinding;
import com.tordatec.gzhc.fm.binding.FragmentPusherDetailBinding;
import com.tordatec.gzhc.fm.binding.FragmentPusherOrderBinding;
import com.tordatec.gzhc.fm.binding.FragmentPusherTeamBinding;
import com.tordatec.gzhc.fm.binding.FragmentRecommendMerchantListBinding;
import com.tordatec.gzhc.fm.binding.RegisterFormBindingImpl;
import com.tordatec.gzhc.fm.binding.ReportFormBindingImpl;
import com.tordatec.gzhc.fm.binding.SafeSettingBindingImpl;
import com.tordatec.gzhc.fm.binding.UserInfoBindingImpl;
import com.tordatec.gzhc.fm.binding.RecordListBindingImpl;
import com.tordatec.gzhc.fm.binding.UserInfoBindingImpl2;
import com.tordatec.gzhc.fm.binding.SettingBindingImpl;
import com.tordatec.gzhc.fm.binding.VerifyCodeBindingImpl;
import com.tordatec.gzhc.fm.binding.SettingPwdBindingImpl;
import com.tordatec.gzhc.fm.binding.ShopDetailBinding2;
import com.tordatec.gzhc.fm.binding.GoodsEditBinding;
import com.tordatec.gzhc.fm.binding.NumsListBinding;
import com.tordatec.gzhc.fm.binding.PayQrCodeBinding;
import com.tordatec.gzhc.fm.binding.SmsLoginBinding;
import com.tordatec.gzhc.fm.binding.ListFragmentBinding;
import com.tordatec.gzhc.fm.binding.VerifyCodeBinding3;
import com.tordatec.gzhc.fm.binding.TipsBinding;
import com.tordatec.gzhc.fm.binding.WineListBinding;
import com.tordatec.gzhc.fm.binding.WithdrawBindingImpl;
import com.tordatec.gzhc.fm.binding.AddressItemBindingImpl;
import com.tordatec.gzhc.fm.binding.AgentDetailBindingImpl;
import com.tordatec.gzhc.fm.binding.SimpleBindingImpl;
import com.tordatec.gzhc.fm.binding.BalanceDetailBindingImpl;
import com.tordatec.gzhc.fm.binding.CloudOrderItemBindingImpl;
import com.tordatec.gzhc.fm.binding.ExchangeGoodsBindingImpl;
import com.tordatec.gzhc.fm.binding.ExchangeCountdownBindingImpl;
import com.tordatec.gzhc.fm.binding.ExchangeGoodsBindingImpl2;
import com.tordatec.gzhc.fm.binding.ActivityBindingImpl;
import com.tordatec.gzhc.fm.binding.BalanceDetailsBindingImpl;
import com.tordatec.gzhc.fm.binding.MerchantListBindingImpl;
import com.tordatec.gzhc.fm.binding.MerchantDetailBindingImpl;
import com.tordatec.gzhc.fm.binding.MerchantHeaderBinding;
import com.tordatec.gzhc.fm.binding.MerchantItemBinding;
import com.tordatec.gzhc.fm.binding.MerchantEditBinding;
import com.tordatec.gzhc.fm.binding.GoodsItemBinding;
import com.tordatec.gzhc.fm.binding.LogisticsItemBinding;
import com.tordatec.gzhc.fm.binding.MerchantAdItemBinding;
import com.tordatec.gzhc.fm.binding.MerchantGoodsItemBinding;
import com.tordatec.gzhc.fm.binding.OrderListItemBinding;
import com.tordatec.gzhc.fm.binding.MerchantSearchItemBinding;
import com.tordatec.gzhc.fm.binding.SimpleLinearBinding;
import com.tordatec.gzhc.fm.binding.MyShopItemBindingImpl;
import com.tordatec.gzhc.fm.binding.OrderDetailItemBindingImpl;
import com.tordatec.gzhc.fm.binding.OrderInfoBindingImpl;
import com.tordatec.gzhc.fm.binding.OrderListItemBindingImpl;
import com.tordatec.gzhc.fm.binding.ShopItemBindingImpl;
import com.tordatec.gzhc.fm.binding.RefundTraceItemBindingImpl;
import com.tordatec.gzhc.fm.binding.PusherTeamItemBindingImpl;
import com.tordatec.gzhc.fm.binding.ShopGoodsItemBindingImpl;
import com.tordatec.gzhc.fm.binding.DialogBindingImpl;
import com.tordatec.gzhc.fm.binding.ShareQrcodeDialogBindingImpl;
import com.tordatec.gzhc.fm.binding.RecordListBindingImpl2;
import com.tordatec.gzhc.fm.binding.ShareDialogBindingImpl;
import com.tordatec.gzhc.fm.binding.PrivacyDialogBindingImpl;
import com.tordatec.gzhc.fm.binding.ShareQrcodeBinding;
import com.tordatec.gzhc.fm.binding.AboutUsBinding;
import com.tordatec.gzhc.fm.binding.BindCardBinding;
import com.tordatec.gzhc.fm.binding.EventBinding;
import com.tordatec.gzhc.fm.binding.WebSearchBinding;
import com.tordatec.gzhc.fm.binding.PhotoViewerBinding;
import com.tordatec.gzhc.fm.binding.QrScanBinding;
import com.tordatec.gzhc.fm.binding.PathItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every public method is a lookup over static tables, so an instance carries no state of its own
 * and any two instances answer alike. Four places must stay in step for each of the 133 layouts:
 * its LAYOUT_ constant, its put into INTERNAL_LAYOUT_ID_LOOKUP, its case and tag string in the
 * switch method for its block of 50, and its key in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold; getDataBinder reads 0 as an unknown layout, so a layout assigned 0 here could never be
   * bound.
   */
  private static final int LAYOUT_ACTIVITYBROWSER = 1;

  /**
   * The ids run without gaps in the same order as the puts below. Only the value matters, not the
   * order: getDataBinder divides (id - 1) by 50 to choose a switch method, so each layout's case
   * has to sit in the method that covers its number.
   */
  private static final int LAYOUT_ACTIVITYPICTURELAYOUT = 2;

  private static final int LAYOUT_ACTIVITYSCAN = 3;

  private static final int LAYOUT_ACTIVITYSPLASH = 4;

  /**
   * Dialog layouts take ids 5 through 10; like every id up to 50 they are handled in
   * bindFirstGroup.
   */
  private static final int LAYOUT_DIALOGEXITCLUB = 5;

  private static final int LAYOUT_DIALOGFANSSHARE = 6;

  private static final int LAYOUT_DIALOGLOGISTICSACTIVITY = 7;

  private static final int LAYOUT_DIALOGMERCHANTSHARE = 8;

  private static final int LAYOUT_DIALOGPRIVACY = 9;

  private static final int LAYOUT_DIALOGSHAREQRINVITE = 10;

  /**
   * Fragment layouts start at 11 and run to 103, so they span all three switch methods: 11 to 50
   * in the first, 51 to 100 in the second and 101 to 103 in the third.
   */
  private static final int LAYOUT_FRAGMENTABOUTUS = 11;

  private static final int LAYOUT_FRAGMENTADDBANKCARD = 12;

  private static final int LAYOUT_FRAGMENTADDMERCHANTAD = 13;

  private static final int LAYOUT_FRAGMENTADDOREDITADDR = 14;

  private static final int LAYOUT_FRAGMENTADDSALESMAN = 15;

  private static final int LAYOUT_FRAGMENTADDRESSLIST = 16;

  private static final int LAYOUT_FRAGMENTAGENT = 17;

  private static final int LAYOUT_FRAGMENTAGENTREGISTER = 18;

  private static final int LAYOUT_FRAGMENTBALANCE = 19;

  private static final int LAYOUT_FRAGMENTBALANCEDETAILS = 20;

  private static final int LAYOUT_FRAGMENTBUSINESSLICENSE = 21;

  private static final int LAYOUT_FRAGMENTBUTTERFLY = 22;

  private static final int LAYOUT_FRAGMENTCERTIFICATE = 23;

  private static final int LAYOUT_FRAGMENTCITYSELECT = 24;

  private static final int LAYOUT_FRAGMENTCOOPEARATION = 25;

  private static final int LAYOUT_FRAGMENTEXCHANGE = 26;

  private static final int LAYOUT_FRAGMENTEXCHANGECONTENT = 27;

  private static final int LAYOUT_FRAGMENTEXCHANGEDETAIL = 28;

  private static final int LAYOUT_FRAGMENTEXCHANGESEARCH = 29;

  private static final int LAYOUT_FRAGMENTEXCHANGESETTLE = 30;

  private static final int LAYOUT_FRAGMENTFANSCENTER = 31;

  private static final int LAYOUT_FRAGMENTFANSCODE = 32;

  private static final int LAYOUT_FRAGMENTFANSDETAILS = 33;

  private static final int LAYOUT_FRAGMENTFANSEXIT = 34;

  private static final int LAYOUT_FRAGMENTFANSEXITING = 35;

  private static final int LAYOUT_FRAGMENTFANSMERCHANT = 36;

  private static final int LAYOUT_FRAGMENTFANSORDER = 37;

  private static final int LAYOUT_FRAGMENTFORGETPWD = 38;

  private static final int LAYOUT_FRAGMENTGOODSDETAILS = 39;

  private static final int LAYOUT_FRAGMENTHOME = 40;

  private static final int LAYOUT_FRAGMENTINFOEDIT = 41;

  private static final int LAYOUT_FRAGMENTJOINFANS = 42;

  private static final int LAYOUT_FRAGMENTLISTMERCHANT = 43;

  private static final int LAYOUT_FRAGMENTLOCATION = 44;

  private static final int LAYOUT_FRAGMENTLOCATIONPOI = 45;

  private static final int LAYOUT_FRAGMENTLOGIN = 46;

  private static final int LAYOUT_FRAGMENTLOGISTICS = 47;

  private static final int LAYOUT_FRAGMENTMAIN = 48;

  private static final int LAYOUT_FRAGMENTMERCHANTADLIST = 49;

  /**
   * 50 is the last id of the first block: (50 - 1) / 50 = 0 with integer division, so
   * fragment_merchant_apply is the last case of bindFirstGroup.
   */
  private static final int LAYOUT_FRAGMENTMERCHANTAPPLY = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, which is why fragment_merchant_apply_home is the
   * first case of bindSecondGroup rather than the last of bindFirstGroup.
   */
  private static final int LAYOUT_FRAGMENTMERCHANTAPPLYHOME = 51;

  private static final int LAYOUT_FRAGMENTMERCHANTDETAIL = 52;

  private static final int LAYOUT_FRAGMENTMERCHANTMORECATEGORY = 53;

  private static final int LAYOUT_FRAGMENTMERCHANTORDERDETAIL = 54;

  private static final int LAYOUT_FRAGMENTMERCHANTORDERLIST = 55;

  private static final int LAYOUT_FRAGMENTMERCHANTORDERMANAGER = 56;

  private static final int LAYOUT_FRAGMENTMERCHANTPAYEERECORD = 57;

  private static final int LAYOUT_FRAGMENTMERCHANTRECOMMEND = 58;

  private static final int LAYOUT_FRAGMENTMERCHANTSEARCH = 59;

  private static final int LAYOUT_FRAGMENTMERCHANTSERVER = 60;

  private static final int LAYOUT_FRAGMENTMINE = 61;

  private static final int LAYOUT_FRAGMENTMODIFYPHONE = 62;

  private static final int LAYOUT_FRAGMENTMODIFYPWD = 63;

  private static final int LAYOUT_FRAGMENTMYBANKCARD = 64;

  private static final int LAYOUT_FRAGMENTMYSHOP = 65;

  private static final int LAYOUT_FRAGMENTORDER = 66;

  private static final int LAYOUT_FRAGMENTORDERDETAIL = 67;

  private static final int LAYOUT_FRAGMENTORDERITEM = 68;

  private static final int LAYOUT_FRAGMENTORDERREFUND = 69;

  private static final int LAYOUT_FRAGMENTORDERREFUNDDETAIL = 70;

  private static final int LAYOUT_FRAGMENTPAY = 71;

  private static final int LAYOUT_FRAGMENTPAY2 = 72;

  private static final int LAYOUT_FRAGMENTPAYPWDSETTING = 73;

  private static final int LAYOUT_FRAGMENTPAYPWDVERIFY = 74;

  private static final int LAYOUT_FRAGMENTPAYSETTING = 75;

  private static final int LAYOUT_FRAGMENTPAYEELIST = 76;

  private static final int LAYOUT_FRAGMENTPAYEERECORDDETAIL = 77;

  private static final int LAYOUT_FRAGMENTPICKUP = 78;

  private static final int LAYOUT_FRAGMENTPICKUPLIST = 79;

  private static final int LAYOUT_FRAGMENTPUSHERCENTER = 80;

  private static final int LAYOUT_FRAGMENTPUSHERDETAIL = 81;

  private static final int LAYOUT_FRAGMENTPUSHERORDER = 82;

  private static final int LAYOUT_FRAGMENTPUSHERTEAM = 83;

  private static final int LAYOUT_FRAGMENTRECOMMENDMERCHANTLIST = 84;

  private static final int LAYOUT_FRAGMENTREGISTER = 85;

  private static final int LAYOUT_FRAGMENTREPORTMERCHANT = 86;

  private static final int LAYOUT_FRAGMENTSAFESETTING = 87;

  private static final int LAYOUT_FRAGMENTSALESMANDETAIL = 88;

  private static final int LAYOUT_FRAGMENTSALESMANMANAGER = 89;

  private static final int LAYOUT_FRAGMENTSALESMANPAYEERECORD = 90;

  private static final int LAYOUT_FRAGMENTSETTING = 91;

  private static final int LAYOUT_FRAGMENTSETTINGPAYPWD = 92;

  private static final int LAYOUT_FRAGMENTSETTINGPWD = 93;

  private static final int LAYOUT_FRAGMENTSHOPDETAIL = 94;

  private static final int LAYOUT_FRAGMENTSHOPGOODSADD = 95;

  private static final int LAYOUT_FRAGMENTSHOPGOODSLIST = 96;

  private static final int LAYOUT_FRAGMENTSHOPPAYEE = 97;

  private static final int LAYOUT_FRAGMENTSMSLOGIN = 98;

  private static final int LAYOUT_FRAGMENTTRADERECORD = 99;

  /**
   * 100 closes the second block, since (100 - 1) / 50 = 1; fragment_verify is therefore the final
   * case in bindSecondGroup.
   */
  private static final int LAYOUT_FRAGMENTVERIFY = 100;

  /**
   * 101 opens the third block: (101 - 1) / 50 = 2, sending fragment_wait_process to
   * bindThirdGroup.
   */
  private static final int LAYOUT_FRAGMENTWAITPROCESS = 101;

  private static final int LAYOUT_FRAGMENTWINE = 102;

  private static final int LAYOUT_FRAGMENTWITHDRAW = 103;

  /**
   * Row item layouts take ids 104 through 133 and all fall inside the third block, alongside the
   * last three fragment layouts.
   */
  private static final int LAYOUT_ITEMADDRESSLIST = 104;

  private static final int LAYOUT_ITEMAGENTDETAIL = 105;

  private static final int LAYOUT_ITEMBALANCEDETAILSKELETON = 106;

  private static final int LAYOUT_ITEMBALANCEDETAILS = 107;

  private static final int LAYOUT_ITEMCLOUDORDER = 108;

  private static final int LAYOUT_ITEMEXCHANGERECOMMEND = 109;

  private static final int LAYOUT_ITEMEXCHANGESECKILL = 110;

  private static final int LAYOUT_ITEMEXCHANGESNAPUP = 111;

  private static final int LAYOUT_ITEMFANSACTIVITY = 112;

  private static final int LAYOUT_ITEMFANSDETAILLAYOUT = 113;

  private static final int LAYOUT_ITEMFANSMERCHANTLAYOUT = 114;

  private static final int LAYOUT_ITEMGOODSCAR = 115;

  private static final int LAYOUT_ITEMHOMERECOMMEND1 = 116;

  private static final int LAYOUT_ITEMHOMERECOMMEND2 = 117;

  private static final int LAYOUT_ITEMLISTMERCHANT = 118;

  private static final int LAYOUT_ITEMLISTPICKUP = 119;

  private static final int LAYOUT_ITEMLOGISTICS = 120;

  private static final int LAYOUT_ITEMMERCHANTAD = 121;

  private static final int LAYOUT_ITEMMERCHANTDETAIL = 122;

  private static final int LAYOUT_ITEMMERCHANTORDER = 123;

  private static final int LAYOUT_ITEMMERCHANTSEARCH = 124;

  private static final int LAYOUT_ITEMMERCHANTSKELETONLAYOUT = 125;

  private static final int LAYOUT_ITEMMYSHOP = 126;

  private static final int LAYOUT_ITEMORDERDETAILGOODS = 127;

  private static final int LAYOUT_ITEMORDERLIST = 128;

  private static final int LAYOUT_ITEMORDERLISTGOODS = 129;

  private static final int LAYOUT_ITEMORDERRECOMMENDMERCHANT = 130;

  private static final int LAYOUT_ITEMORDERREFUNDDETAIL = 131;

  private static final int LAYOUT_ITEMPUSHERTEAM = 132;

  /**
   * 133 is the highest id and (133 - 1) / 50 = 2 keeps it in the third block; an id of 151 would
   * give 3, a value getDataBinder's switch has no case for, so such a layout would come back as
   * null.
   */
  private static final int LAYOUT_ITEMSHOPGOODS = 133;

  /**
   * Maps R.layout resource ids, which are large and scattered integers, to the dense ids above.
   * The argument 133 is only an initial capacity, equal to the number of puts. A resource id not
   * put here yields 0 from get, which both getDataBinder overloads read as a layout this mapper
   * does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(133);

  static {
    // Filled once during class initialization, before any getDataBinder call can read it. Each put
    // pairs a resource id with the constant of the same name; a second put for the same resource
    // id would silently replace the first pairing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browser, LAYOUT_ACTIVITYBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_layout, LAYOUT_ACTIVITYPICTURELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_club, LAYOUT_DIALOGEXITCLUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fans_share, LAYOUT_DIALOGFANSSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_logistics_activity, LAYOUT_DIALOGLOGISTICSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_merchant_share, LAYOUT_DIALOGMERCHANTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_shareqr_invite, LAYOUT_DIALOGSHAREQRINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_us, LAYOUT_FRAGMENTABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_bankcard, LAYOUT_FRAGMENTADDBANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_merchant_ad, LAYOUT_FRAGMENTADDMERCHANTAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_or_edit_addr, LAYOUT_FRAGMENTADDOREDITADDR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_salesman, LAYOUT_FRAGMENTADDSALESMAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_list, LAYOUT_FRAGMENTADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agent, LAYOUT_FRAGMENTAGENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agent_register, LAYOUT_FRAGMENTAGENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_balance, LAYOUT_FRAGMENTBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_balance_details, LAYOUT_FRAGMENTBALANCEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_business_license, LAYOUT_FRAGMENTBUSINESSLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_butterfly, LAYOUT_FRAGMENTBUTTERFLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_certificate, LAYOUT_FRAGMENTCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_city_select, LAYOUT_FRAGMENTCITYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coopearation, LAYOUT_FRAGMENTCOOPEARATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange, LAYOUT_FRAGMENTEXCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange_content, LAYOUT_FRAGMENTEXCHANGECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange_detail, LAYOUT_FRAGMENTEXCHANGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange_search, LAYOUT_FRAGMENTEXCHANGESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange_settle, LAYOUT_FRAGMENTEXCHANGESETTLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fans_center, LAYOUT_FRAGMENTFANSCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fans_code, LAYOUT_FRAGMENTFANSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fans_details, LAYOUT_FRAGMENTFANSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fans_exit, LAYOUT_FRAGMENTFANSEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fans_exiting, LAYOUT_FRAGMENTFANSEXITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fans_merchant, LAYOUT_FRAGMENTFANSMERCHANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fans_order, LAYOUT_FRAGMENTFANSORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forget_pwd, LAYOUT_FRAGMENTFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_goods_details, LAYOUT_FRAGMENTGOODSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_edit, LAYOUT_FRAGMENTINFOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_join_fans, LAYOUT_FRAGMENTJOINFANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_merchant, LAYOUT_FRAGMENTLISTMERCHANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location, LAYOUT_FRAGMENTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_poi, LAYOUT_FRAGMENTLOCATIONPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_logistics, LAYOUT_FRAGMENTLOGISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_ad_list, LAYOUT_FRAGMENTMERCHANTADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_apply, LAYOUT_FRAGMENTMERCHANTAPPLY);
    // From here on the values are 51 and up, so these layouts resolve through bindSecondGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_apply_home, LAYOUT_FRAGMENTMERCHANTAPPLYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_detail, LAYOUT_FRAGMENTMERCHANTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_more_category, LAYOUT_FRAGMENTMERCHANTMORECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_order_detail, LAYOUT_FRAGMENTMERCHANTORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_order_list, LAYOUT_FRAGMENTMERCHANTORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_order_manager, LAYOUT_FRAGMENTMERCHANTORDERMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_payee_record, LAYOUT_FRAGMENTMERCHANTPAYEERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_recommend, LAYOUT_FRAGMENTMERCHANTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_search, LAYOUT_FRAGMENTMERCHANTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merchant_server, LAYOUT_FRAGMENTMERCHANTSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_modify_phone, LAYOUT_FRAGMENTMODIFYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_modify_pwd, LAYOUT_FRAGMENTMODIFYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_bank_card, LAYOUT_FRAGMENTMYBANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_shop, LAYOUT_FRAGMENTMYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order, LAYOUT_FRAGMENTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail, LAYOUT_FRAGMENTORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_item, LAYOUT_FRAGMENTORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_refund, LAYOUT_FRAGMENTORDERREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_refund_detail, LAYOUT_FRAGMENTORDERREFUNDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay, LAYOUT_FRAGMENTPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay2, LAYOUT_FRAGMENTPAY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_pwd_setting, LAYOUT_FRAGMENTPAYPWDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_pwd_verify, LAYOUT_FRAGMENTPAYPWDVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_setting, LAYOUT_FRAGMENTPAYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payee_list, LAYOUT_FRAGMENTPAYEELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payee_record_detail, LAYOUT_FRAGMENTPAYEERECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pickup, LAYOUT_FRAGMENTPICKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pickup_list, LAYOUT_FRAGMENTPICKUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pusher_center, LAYOUT_FRAGMENTPUSHERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pusher_detail, LAYOUT_FRAGMENTPUSHERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pusher_order, LAYOUT_FRAGMENTPUSHERORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pusher_team, LAYOUT_FRAGMENTPUSHERTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend_merchant_list, LAYOUT_FRAGMENTRECOMMENDMERCHANTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_merchant, LAYOUT_FRAGMENTREPORTMERCHANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safe_setting, LAYOUT_FRAGMENTSAFESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_salesman_detail, LAYOUT_FRAGMENTSALESMANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_salesman_manager, LAYOUT_FRAGMENTSALESMANMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_salesman_payee_record, LAYOUT_FRAGMENTSALESMANPAYEERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_pay_pwd, LAYOUT_FRAGMENTSETTINGPAYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_pwd, LAYOUT_FRAGMENTSETTINGPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_detail, LAYOUT_FRAGMENTSHOPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_goods_add, LAYOUT_FRAGMENTSHOPGOODSADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_goods_list, LAYOUT_FRAGMENTSHOPGOODSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_payee, LAYOUT_FRAGMENTSHOPPAYEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_login, LAYOUT_FRAGMENTSMSLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trade_record, LAYOUT_FRAGMENTTRADERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify, LAYOUT_FRAGMENTVERIFY);
    // Values 101 and up start here and resolve through bindThirdGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wait_process, LAYOUT_FRAGMENTWAITPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wine, LAYOUT_FRAGMENTWINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdraw, LAYOUT_FRAGMENTWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address_list, LAYOUT_ITEMADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agent_detail, LAYOUT_ITEMAGENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_balance_detail_skeleton, LAYOUT_ITEMBALANCEDETAILSKELETON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_balance_details, LAYOUT_ITEMBALANCEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_order, LAYOUT_ITEMCLOUDORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exchange_recommend, LAYOUT_ITEMEXCHANGERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exchange_seckill, LAYOUT_ITEMEXCHANGESECKILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exchange_snap_up, LAYOUT_ITEMEXCHANGESNAPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fans_activity, LAYOUT_ITEMFANSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fans_detail_layout, LAYOUT_ITEMFANSDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fans_merchant_layout, LAYOUT_ITEMFANSMERCHANTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_car, LAYOUT_ITEMGOODSCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_recommend_1, LAYOUT_ITEMHOMERECOMMEND1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_recommend_2, LAYOUT_ITEMHOMERECOMMEND2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_merchant, LAYOUT_ITEMLISTMERCHANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_pickup, LAYOUT_ITEMLISTPICKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_logistics, LAYOUT_ITEMLOGISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merchant_ad, LAYOUT_ITEMMERCHANTAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merchant_detail, LAYOUT_ITEMMERCHANTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merchant_order, LAYOUT_ITEMMERCHANTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merchant_search, LAYOUT_ITEMMERCHANTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merchant_skeleton_layout, LAYOUT_ITEMMERCHANTSKELETONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_shop, LAYOUT_ITEMMYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_detail_goods, LAYOUT_ITEMORDERDETAILGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_list, LAYOUT_ITEMORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_list_goods, LAYOUT_ITEMORDERLISTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_recommend_merchant, LAYOUT_ITEMORDERRECOMMENDMERCHANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_refund_detail, LAYOUT_ITEMORDERREFUNDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pusher_team, LAYOUT_ITEMPUSHERTEAM);
    // Last put; the table now holds 133 entries, one for each LAYOUT_ constant, with no two
    // sharing a value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_goods, LAYOUT_ITEMSHOPGOODS);
  }

  /**
   * Builds the binding for internal ids 1 through 50. Each case accepts exactly one tag string,
   * the layout's path in the same form as InnerLayoutIdLookup's keys, and constructs that layout's
   * binding from the given component and view. Any other tag, including one belonging to a
   * different layout, raises IllegalArgumentException naming the expected layout and echoing the
   * tag received. getDataBinder has already rejected a null tag before calling here.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // internalId comes from INTERNAL_LAYOUT_ID_LOOKUP, so it is one of the LAYOUT_ constants; the
    // trailing return null is reached only for an id outside 1 to 50, which getDataBinder never
    // passes to this method.
    switch(internalId) {
          // Example: a view inflated from activity_browser arrives with internalId 1; its tag must
          // equal the string tested next, and the result is a WebSearchBinding.
          case  LAYOUT_ACTIVITYBROWSER: {
            // The tag is compared as a whole string; a tag naming another layout, or any
            // non-String object placed on the root view, fails the test and falls to the throw
            // below.
            if ("layout/activity_browser_0".equals(tag)) {
              return new WebSearchBinding(bindingComponent, view);
            }
            // Throwing rather than returning null makes a mismatch between layout id and view tag
            // fail at bind time; the message echoes the received tag, so the layout the view
            // actually came from can be read off the exception.
            throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYPICTURELAYOUT: {
            if ("layout/activity_picture_layout_0".equals(tag)) {
              return new PhotoViewerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_picture_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSCAN: {
            if ("layout/activity_scan_0".equals(tag)) {
              return new QrScanBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSPLASH: {
            if ("layout/activity_splash_0".equals(tag)) {
              // activity_splash is bound by PathItemBindingImpl; here and in every case, the class
              // built for a layout is the one named in its case, whatever that class name
              // suggests.
              return new PathItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGEXITCLUB: {
            if ("layout/dialog_exit_club_0".equals(tag)) {
              return new DialogBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_exit_club is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGFANSSHARE: {
            if ("layout/dialog_fans_share_0".equals(tag)) {
              return new ShareQrcodeDialogBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_fans_share is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGLOGISTICSACTIVITY: {
            if ("layout/dialog_logistics_activity_0".equals(tag)) {
              // dialog_logistics_activity builds RecordListBindingImpl2, while
              // fragment_salesman_manager builds RecordListBindingImpl; the two classes serve
              // different layouts and are not interchangeable.
              return new RecordListBindingImpl2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_logistics_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGMERCHANTSHARE: {
            if ("layout/dialog_merchant_share_0".equals(tag)) {
              return new ShareDialogBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_merchant_share is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGPRIVACY: {
            if ("layout/dialog_privacy_0".equals(tag)) {
              return new PrivacyDialogBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGSHAREQRINVITE: {
            if ("layout/dialog_shareqr_invite_0".equals(tag)) {
              return new ShareQrcodeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_shareqr_invite is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTABOUTUS: {
            if ("layout/fragment_about_us_0".equals(tag)) {
              return new AboutUsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTADDBANKCARD: {
            if ("layout/fragment_add_bankcard_0".equals(tag)) {
              return new BindCardBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_add_bankcard is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTADDMERCHANTAD: {
            if ("layout/fragment_add_merchant_ad_0".equals(tag)) {
              return new EventBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_add_merchant_ad is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTADDOREDITADDR: {
            if ("layout/fragment_add_or_edit_addr_0".equals(tag)) {
              return new AddressEditBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_add_or_edit_addr is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTADDSALESMAN: {
            if ("layout/fragment_add_salesman_0".equals(tag)) {
              return new QrCodeBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_add_salesman is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTADDRESSLIST: {
            if ("layout/fragment_address_list_0".equals(tag)) {
              // fragment_address_list builds RankFragmentBindingImpl, a class no other case uses.
              return new RankFragmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_address_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTAGENT: {
            if ("layout/fragment_agent_0".equals(tag)) {
              return new AgentBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_agent is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTAGENTREGISTER: {
            if ("layout/fragment_agent_register_0".equals(tag)) {
              return new AgentRegisterBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_agent_register is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBALANCE: {
            if ("layout/fragment_balance_0".equals(tag)) {
              return new BalanceBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_balance is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBALANCEDETAILS: {
            if ("layout/fragment_balance_details_0".equals(tag)) {
              // fragment_balance_details uses RankListBinding. The similar names
              // RankListBindingImpl, RankListBinding2, RankListBinding4, RankListBinding5 and
              // RankListBinding6 are each tied to one other layout (fragment_fans_details,
              // fragment_exchange_content, fragment_my_shop, fragment_payee_list,
              // fragment_pickup_list), so a change to one of those classes affects only its own
              // case.
              return new RankListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_balance_details is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBUSINESSLICENSE: {
            if ("layout/fragment_business_license_0".equals(tag)) {
              return new ImageTopBarBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_business_license is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBUTTERFLY: {
            if ("layout/fragment_butterfly_0".equals(tag)) {
              return new ButterFlyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_butterfly is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCERTIFICATE: {
            if ("layout/fragment_certificate_0".equals(tag)) {
              return new CertificateBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_certificate is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCITYSELECT: {
            if ("layout/fragment_city_select_0".equals(tag)) {
              return new SearchBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_city_select is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCOOPEARATION: {
            if ("layout/fragment_coopearation_0".equals(tag)) {
              return new ApplyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_coopearation is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTEXCHANGE: {
            if ("layout/fragment_exchange_0".equals(tag)) {
              // fragment_exchange builds HomeFragmentBinding, while fragment_home, further down,
              // builds HomeFragmentBindingImpl; they are separate classes wired to separate
              // layouts.
              return new HomeFragmentBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_exchange is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTEXCHANGECONTENT: {
            if ("layout/fragment_exchange_content_0".equals(tag)) {
              return new RankListBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_exchange_content is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTEXCHANGEDETAIL: {
            if ("layout/fragment_exchange_detail_0".equals(tag)) {
              return new ExchangeDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_exchange_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTEXCHANGESEARCH: {
            if ("layout/fragment_exchange_search_0".equals(tag)) {
              return new SearchListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_exchange_search is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTEXCHANGESETTLE: {
            if ("layout/fragment_exchange_settle_0".equals(tag)) {
              return new FragmentExchangeSettleBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_exchange_settle is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTFANSCENTER: {
            if ("layout/fragment_fans_center_0".equals(tag)) {
              return new FragmentFansCenterBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_fans_center is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTFANSCODE: {
            if ("layout/fragment_fans_code_0".equals(tag)) {
              return new TabPagerBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_fans_code is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTFANSDETAILS: {
            if ("layout/fragment_fans_details_0".equals(tag)) {
              return new RankListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_fans_details is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTFANSEXIT: {
            if ("layout/fragment_fans_exit_0".equals(tag)) {
              return new CommitBarBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_fans_exit is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTFANSEXITING: {
            if ("layout/fragment_fans_exiting_0".equals(tag)) {
              // fragment_fans_exiting builds LogisticsBindingImpl, whereas fragment_logistics
              // builds InfoBinding and item_logistics builds LogisticsItemBinding.
              return new LogisticsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_fans_exiting is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTFANSMERCHANT: {
            if ("layout/fragment_fans_merchant_0".equals(tag)) {
              return new RefreshListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_fans_merchant is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTFANSORDER: {
            if ("layout/fragment_fans_order_0".equals(tag)) {
              return new FansOrderBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_fans_order is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTFORGETPWD: {
            if ("layout/fragment_forget_pwd_0".equals(tag)) {
              return new ForgetPwdBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_forget_pwd is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTGOODSDETAILS: {
            if ("layout/fragment_goods_details_0".equals(tag)) {
              return new GoodsDetailBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_goods_details is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTHOME: {
            if ("layout/fragment_home_0".equals(tag)) {
              // fragment_home's case; with id 40 it is reached through (40 - 1) / 50 = 0 in
              // getDataBinder.
              return new HomeFragmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTINFOEDIT: {
            if ("layout/fragment_info_edit_0".equals(tag)) {
              return new InfoEditBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_info_edit is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTJOINFANS: {
            if ("layout/fragment_join_fans_0".equals(tag)) {
              // fragment_join_fans builds PayBinding; fragment_pay and fragment_pay2 each use a
              // different class in bindSecondGroup.
              return new PayBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_join_fans is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLISTMERCHANT: {
            if ("layout/fragment_list_merchant_0".equals(tag)) {
              // fragment_list_merchant builds MerchantListBinding, whereas
              // item_fans_merchant_layout in bindThirdGroup builds MerchantListBindingImpl.
              return new MerchantListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_list_merchant is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLOCATION: {
            if ("layout/fragment_location_0".equals(tag)) {
              return new LocationBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLOCATIONPOI: {
            if ("layout/fragment_location_poi_0".equals(tag)) {
              return new SearchBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_location_poi is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLOGIN: {
            if ("layout/fragment_login_0".equals(tag)) {
              return new LoginBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLOGISTICS: {
            if ("layout/fragment_logistics_0".equals(tag)) {
              return new InfoBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_logistics is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMAIN: {
            if ("layout/fragment_main_0".equals(tag)) {
              return new MainBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMERCHANTADLIST: {
            if ("layout/fragment_merchant_ad_list_0".equals(tag)) {
              return new RankBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_ad_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMERCHANTAPPLY: {
            if ("layout/fragment_merchant_apply_0".equals(tag)) {
              // Last case of this group, id 50; the next id, 51, is handled by bindSecondGroup.
              return new MerchantApplyBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_apply is invalid. Received: " + tag);
          }
    }
    // Reached only if internalId matched no case, meaning it lies outside 1 to 50; getDataBinder
    // would pass this null on unchanged.
    return null;
  }

  /**
   * Same tag-check-and-construct pattern as bindFirstGroup, for internal ids 51 through 100, all
   * of them fragment layouts. Splitting the cases over three methods keeps each switch to at most
   * 50 branches; which method holds a layout's case is fixed by its LAYOUT_ number, not by where
   * its put appears.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
          // First case of this group, id 51.
          case  LAYOUT_FRAGMENTMERCHANTAPPLYHOME: {
            if ("layout/fragment_merchant_apply_home_0".equals(tag)) {
              return new BannerTopBarBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_apply_home is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMERCHANTDETAIL: {
            if ("layout/fragment_merchant_detail_0".equals(tag)) {
              // fragment_merchant_detail builds MerchantDetailBinding, whereas item_goods_car in
              // bindThirdGroup builds MerchantDetailBindingImpl.
              return new MerchantDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMERCHANTMORECATEGORY: {
            if ("layout/fragment_merchant_more_category_0".equals(tag)) {
              return new TopBarListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_more_category is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMERCHANTORDERDETAIL: {
            if ("layout/fragment_merchant_order_detail_0".equals(tag)) {
              return new MerchantOrderDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_order_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMERCHANTORDERLIST: {
            if ("layout/fragment_merchant_order_list_0".equals(tag)) {
              // fragment_merchant_order_list builds OrderListBinding, while fragment_order_item
              // builds OrderListBindingImpl; the item layouts item_merchant_order and
              // item_order_list_goods use OrderListItemBinding and OrderListItemBindingImpl
              // respectively.
              return new OrderListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_order_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMERCHANTORDERMANAGER: {
            if ("layout/fragment_merchant_order_manager_0".equals(tag)) {
              // fragment_merchant_order_manager is bound by TypeTabBinding, a class used by no
              // other layout here.
              return new TypeTabBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_order_manager is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMERCHANTPAYEERECORD: {
            if ("layout/fragment_merchant_payee_record_0".equals(tag)) {
              return new TopBarListBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_payee_record is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMERCHANTRECOMMEND: {
            if ("layout/fragment_merchant_recommend_0".equals(tag)) {
              return new AddManagerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_recommend is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMERCHANTSEARCH: {
            if ("layout/fragment_merchant_search_0".equals(tag)) {
              return new ActivitySearchBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_search is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMERCHANTSERVER: {
            if ("layout/fragment_merchant_server_0".equals(tag)) {
              return new MerchantServerBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_merchant_server is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMINE: {
            if ("layout/fragment_mine_0".equals(tag)) {
              return new MineBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMODIFYPHONE: {
            if ("layout/fragment_modify_phone_0".equals(tag)) {
              return new PhoneChangeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_modify_phone is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMODIFYPWD: {
            if ("layout/fragment_modify_pwd_0".equals(tag)) {
              return new ModifyPwdBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_modify_pwd is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMYBANKCARD: {
            if ("layout/fragment_my_bank_card_0".equals(tag)) {
              return new ListWithAddBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_my_bank_card is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMYSHOP: {
            if ("layout/fragment_my_shop_0".equals(tag)) {
              return new RankListBinding4(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_my_shop is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTORDER: {
            if ("layout/fragment_order_0".equals(tag)) {
              return new OrderTabsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTORDERDETAIL: {
            if ("layout/fragment_order_detail_0".equals(tag)) {
              return new OrderDetailBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTORDERITEM: {
            if ("layout/fragment_order_item_0".equals(tag)) {
              return new OrderListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_item is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTORDERREFUND: {
            if ("layout/fragment_order_refund_0".equals(tag)) {
              return new ListWithConfirmBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_refund is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTORDERREFUNDDETAIL: {
            if ("layout/fragment_order_refund_detail_0".equals(tag)) {
              return new RefundDetailBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_refund_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPAY: {
            if ("layout/fragment_pay_0".equals(tag)) {
              // fragment_pay builds PayVerifyBinding, fragment_pay2 builds Pay2BindingImpl, and
              // fragment_join_fans builds PayBinding.
              return new PayVerifyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pay is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPAY2: {
            if ("layout/fragment_pay2_0".equals(tag)) {
              return new Pay2BindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pay2 is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPAYPWDSETTING: {
            if ("layout/fragment_pay_pwd_setting_0".equals(tag)) {
              return new PayPwdSettingBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pay_pwd_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPAYPWDVERIFY: {
            if ("layout/fragment_pay_pwd_verify_0".equals(tag)) {
              // fragment_pay_pwd_verify builds VerifyCodeBinding; fragment_setting_pay_pwd builds
              // VerifyCodeBindingImpl and fragment_verify builds VerifyCodeBinding3, three
              // distinct classes for three layouts.
              return new VerifyCodeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pay_pwd_verify is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPAYSETTING: {
            if ("layout/fragment_pay_setting_0".equals(tag)) {
              return new PaySettingBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pay_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPAYEELIST: {
            if ("layout/fragment_payee_list_0".equals(tag)) {
              return new RankListBinding5(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_payee_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPAYEERECORDDETAIL: {
            if ("layout/fragment_payee_record_detail_0".equals(tag)) {
              // fragment_payee_record_detail is bound by PayeeRecordItemBinding, though it is a
              // fragment layout and not one of the item layouts.
              return new PayeeRecordItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_payee_record_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPICKUP: {
            if ("layout/fragment_pickup_0".equals(tag)) {
              return new PickupBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pickup is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPICKUPLIST: {
            if ("layout/fragment_pickup_list_0".equals(tag)) {
              return new RankListBinding6(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pickup_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPUSHERCENTER: {
            if ("layout/fragment_pusher_center_0".equals(tag)) {
              return new PusherCenterBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pusher_center is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPUSHERDETAIL: {
            if ("layout/fragment_pusher_detail_0".equals(tag)) {
              return new FragmentPusherDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pusher_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPUSHERORDER: {
            if ("layout/fragment_pusher_order_0".equals(tag)) {
              return new FragmentPusherOrderBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pusher_order is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPUSHERTEAM: {
            if ("layout/fragment_pusher_team_0".equals(tag)) {
              return new FragmentPusherTeamBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pusher_team is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTRECOMMENDMERCHANTLIST: {
            if ("layout/fragment_recommend_merchant_list_0".equals(tag)) {
              return new FragmentRecommendMerchantListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_recommend_merchant_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTREGISTER: {
            if ("layout/fragment_register_0".equals(tag)) {
              return new RegisterFormBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTREPORTMERCHANT: {
            if ("layout/fragment_report_merchant_0".equals(tag)) {
              return new ReportFormBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_report_merchant is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSAFESETTING: {
            if ("layout/fragment_safe_setting_0".equals(tag)) {
              return new SafeSettingBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_safe_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSALESMANDETAIL: {
            if ("layout/fragment_salesman_detail_0".equals(tag)) {
              // fragment_salesman_detail builds UserInfoBindingImpl, while
              // fragment_salesman_payee_record builds UserInfoBindingImpl2.
              return new UserInfoBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_salesman_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSALESMANMANAGER: {
            if ("layout/fragment_salesman_manager_0".equals(tag)) {
              return new RecordListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_salesman_manager is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSALESMANPAYEERECORD: {
            if ("layout/fragment_salesman_payee_record_0".equals(tag)) {
              return new UserInfoBindingImpl2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_salesman_payee_record is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSETTING: {
            if ("layout/fragment_setting_0".equals(tag)) {
              return new SettingBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSETTINGPAYPWD: {
            if ("layout/fragment_setting_pay_pwd_0".equals(tag)) {
              return new VerifyCodeBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_setting_pay_pwd is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSETTINGPWD: {
            if ("layout/fragment_setting_pwd_0".equals(tag)) {
              return new SettingPwdBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_setting_pwd is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSHOPDETAIL: {
            if ("layout/fragment_shop_detail_0".equals(tag)) {
              return new ShopDetailBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_shop_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSHOPGOODSADD: {
            if ("layout/fragment_shop_goods_add_0".equals(tag)) {
              return new GoodsEditBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_shop_goods_add is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSHOPGOODSLIST: {
            if ("layout/fragment_shop_goods_list_0".equals(tag)) {
              return new NumsListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_shop_goods_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSHOPPAYEE: {
            if ("layout/fragment_shop_payee_0".equals(tag)) {
              // fragment_shop_payee is bound by PayQrCodeBinding, distinct from QrCodeBindingImpl
              // used for fragment_add_salesman.
              return new PayQrCodeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_shop_payee is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSMSLOGIN: {
            if ("layout/fragment_sms_login_0".equals(tag)) {
              return new SmsLoginBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_sms_login is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTTRADERECORD: {
            if ("layout/fragment_trade_record_0".equals(tag)) {
              return new ListFragmentBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_trade_record is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTVERIFY: {
            if ("layout/fragment_verify_0".equals(tag)) {
              // Last case of this group, id 100.
              return new VerifyCodeBinding3(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_verify is invalid. Received: " + tag);
          }
    }
    // Reached only for an id outside 51 to 100, which getDataBinder never routes here.
    return null;
  }

  /**
   * Same tag-check-and-construct pattern for internal ids 101 through 133: the last three fragment
   * layouts followed by all thirty row item layouts.
   */
  private final ViewDataBinding bindThirdGroup(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
          // First case of this group, id 101.
          case  LAYOUT_FRAGMENTWAITPROCESS: {
            if ("layout/fragment_wait_process_0".equals(tag)) {
              return new TipsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_wait_process is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTWINE: {
            if ("layout/fragment_wine_0".equals(tag)) {
              return new WineListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_wine is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTWITHDRAW: {
            if ("layout/fragment_withdraw_0".equals(tag)) {
              return new WithdrawBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_withdraw is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMADDRESSLIST: {
            if ("layout/item_address_list_0".equals(tag)) {
              return new AddressItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_address_list is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMAGENTDETAIL: {
            if ("layout/item_agent_detail_0".equals(tag)) {
              return new AgentDetailBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_agent_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMBALANCEDETAILSKELETON: {
            if ("layout/item_balance_detail_skeleton_0".equals(tag)) {
              // item_balance_detail_skeleton builds SimpleBindingImpl, while
              // item_merchant_skeleton_layout builds SimpleLinearBinding.
              return new SimpleBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_balance_detail_skeleton is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMBALANCEDETAILS: {
            if ("layout/item_balance_details_0".equals(tag)) {
              return new BalanceDetailBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_balance_details is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCLOUDORDER: {
            if ("layout/item_cloud_order_0".equals(tag)) {
              return new CloudOrderItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_cloud_order is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMEXCHANGERECOMMEND: {
            if ("layout/item_exchange_recommend_0".equals(tag)) {
              return new ExchangeGoodsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_exchange_recommend is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMEXCHANGESECKILL: {
            if ("layout/item_exchange_seckill_0".equals(tag)) {
              return new ExchangeCountdownBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_exchange_seckill is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMEXCHANGESNAPUP: {
            if ("layout/item_exchange_snap_up_0".equals(tag)) {
              return new ExchangeGoodsBindingImpl2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_exchange_snap_up is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMFANSACTIVITY: {
            if ("layout/item_fans_activity_0".equals(tag)) {
              return new ActivityBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_fans_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMFANSDETAILLAYOUT: {
            if ("layout/item_fans_detail_layout_0".equals(tag)) {
              // item_fans_detail_layout builds BalanceDetailsBindingImpl, whereas
              // item_balance_details builds BalanceDetailBindingImpl; the names differ by one
              // letter and belong to different layouts.
              return new BalanceDetailsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_fans_detail_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMFANSMERCHANTLAYOUT: {
            if ("layout/item_fans_merchant_layout_0".equals(tag)) {
              return new MerchantListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_fans_merchant_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMGOODSCAR: {
            if ("layout/item_goods_car_0".equals(tag)) {
              return new MerchantDetailBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_goods_car is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMHOMERECOMMEND1: {
            if ("layout/item_home_recommend_1_0".equals(tag)) {
              return new MerchantHeaderBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_home_recommend_1 is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMHOMERECOMMEND2: {
            if ("layout/item_home_recommend_2_0".equals(tag)) {
              return new MerchantItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_home_recommend_2 is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLISTMERCHANT: {
            if ("layout/item_list_merchant_0".equals(tag)) {
              return new MerchantEditBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_list_merchant is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLISTPICKUP: {
            if ("layout/item_list_pickup_0".equals(tag)) {
              return new GoodsItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_list_pickup is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLOGISTICS: {
            if ("layout/item_logistics_0".equals(tag)) {
              return new LogisticsItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_logistics is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMERCHANTAD: {
            if ("layout/item_merchant_ad_0".equals(tag)) {
              return new MerchantAdItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_merchant_ad is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMERCHANTDETAIL: {
            if ("layout/item_merchant_detail_0".equals(tag)) {
              return new MerchantGoodsItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_merchant_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMERCHANTORDER: {
            if ("layout/item_merchant_order_0".equals(tag)) {
              return new OrderListItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_merchant_order is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMERCHANTSEARCH: {
            if ("layout/item_merchant_search_0".equals(tag)) {
              return new MerchantSearchItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_merchant_search is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMERCHANTSKELETONLAYOUT: {
            if ("layout/item_merchant_skeleton_layout_0".equals(tag)) {
              return new SimpleLinearBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_merchant_skeleton_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMYSHOP: {
            if ("layout/item_my_shop_0".equals(tag)) {
              return new MyShopItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_my_shop is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMORDERDETAILGOODS: {
            if ("layout/item_order_detail_goods_0".equals(tag)) {
              return new OrderDetailItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_order_detail_goods is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMORDERLIST: {
            if ("layout/item_order_list_0".equals(tag)) {
              // item_order_list builds OrderInfoBindingImpl, and item_order_list_goods in the next
              // case builds OrderListItemBindingImpl.
              return new OrderInfoBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_order_list is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMORDERLISTGOODS: {
            if ("layout/item_order_list_goods_0".equals(tag)) {
              return new OrderListItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_order_list_goods is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMORDERRECOMMENDMERCHANT: {
            if ("layout/item_order_recommend_merchant_0".equals(tag)) {
              return new ShopItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_order_recommend_merchant is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMORDERREFUNDDETAIL: {
            if ("layout/item_order_refund_detail_0".equals(tag)) {
              return new RefundTraceItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_order_refund_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMPUSHERTEAM: {
            if ("layout/item_pusher_team_0".equals(tag)) {
              return new PusherTeamItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_pusher_team is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSHOPGOODS: {
            if ("layout/item_shop_goods_0".equals(tag)) {
              // Last case overall, id 133; (133 - 1) / 50 = 2 is what routes it here.
              return new ShopGoodsItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_shop_goods is invalid. Received: " + tag);
          }
    }
    // Reached only for an id outside 101 to 133, which getDataBinder never routes here.
    return null;
  }

  /**
   * Resolves a layout with a single root view. The resource id is mapped to an internal id; an
   * unknown layout gives null, a known layout whose root has no tag throws RuntimeException, and
   * otherwise the internal id's block of 50 picks the switch method that checks the tag and builds
   * the binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a resource id that was never put, and 0 is never a LAYOUT_
    // value, so 0 here means the layout is unknown to this mapper.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Checked before the view is touched, so an unmapped layout falls straight through to return
    // null without its tag being read.
    if (internalId > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        // A known layout whose root has no tag cannot be matched to a binding. This fails with
        // RuntimeException, unlike the IllegalArgumentException the group methods raise for a
        // wrong tag, so a missing tag and a mismatched tag can be told apart by exception type.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits ids into blocks of 50: 1 to 50 give 0, 51 to 100 give 1, 101 to
      // 133 give 2. For fragment_home, id 40 gives 39 / 50 = 0; for item_shop_goods, id 133 gives
      // 132 / 50 = 2.
      switch ((internalId - 1) / 50) {
        case 0: {
          return bindFirstGroup(bindingComponent, view, internalId, tag);
        }
        case 1: {
          return bindSecondGroup(bindingComponent, view, internalId, tag);
        }
        // No case exists for 3 or above; with 133 as the highest id that value cannot arise, and
        // if it did the switch would fall through to the final return null.
        case 2: {
          return bindThirdGroup(bindingComponent, view, internalId, tag);
        }
      }
    }
    // Returned for layouts absent from INTERNAL_LAYOUT_ID_LOOKUP; a mapped layout has either
    // produced a binding or thrown by now, since every id from 1 to 133 has a case in its group.
    return null;
  }

  /**
   * The overload for layouts that inflate to several root views. It only validates: it returns
   * null for null or empty input and for every layout, and throws RuntimeException when a mapped
   * layout's first view has no tag, so none of the 133 layouts yields a binding through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] access below; without it an empty array would throw
    // ArrayIndexOutOfBoundsException and a null array NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup and the same 0-means-unknown rule as the single-view overload.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only the first view's tag is checked; the remaining array elements are not read at all.
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached by every call that did not throw, whether the layout is mapped or not.
    return null;
  }

  /**
   * The reverse of the tag checks: turns a tag string such as "layout/fragment_home_0" into
   * R.layout.fragment_home. A null tag and any tag not listed in InnerLayoutIdLookup both give 0,
   * the same value the layout table uses for unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // HashMap.get(null) would also give null here and so 0; returning early just skips the
      // lookup and avoids initializing InnerLayoutIdLookup for a null tag.
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block, so the
    // 133-entry map is built only when a tag lookup is first made. Matching uses String equality,
    // so it is exact and case-sensitive.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored Integer; the null test must come first because unboxing null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable number into its name, for example 22 into "viewmodel" and 25 into
   * "viewModel". Numbers outside 0 to 27 give null, because SparseArray.get returns null for a key
   * it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the first call here triggers InnerBrLookup's static block and builds
    // its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The null for an unknown id is passed through unchanged, so callers must be prepared for it.
    return tmpVal;
  }

  /**
   * Lists two further mappers alongside this one. A fresh list and fresh mapper instances are
   * created on every call, so a caller may keep or alter the returned list without affecting later
   * calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The mapper from the data binding library's base adapters package.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper from the baselib package; it is a separate instance with its own tables, so a
    // layout id unknown to this class may still be resolved by it.
    result.add(new com.tordatec.baselib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the binding-variable name table; being a static nested class, it is initialized on
   * the first access to sKeys rather than together with the outer class.
   */
  private static class InnerBrLookup {
    /**
     * 29 is only a starting capacity; 28 names are put, keyed 0 through 27 without gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(29);

    static {
      // Slot 0 holds "_all"; each of the other 27 slots holds one name.
      sKeys.put(0, "_all");
      sKeys.put(1, "img");
      sKeys.put(2, "code");
      sKeys.put(3, "distance");
      sKeys.put(4, "data");
      sKeys.put(5, "num");
      sKeys.put(6, "ship");
      sKeys.put(7, "express");
      sKeys.put(8, "title");
      sKeys.put(9, "type");
      sKeys.put(10, "number");
      sKeys.put(11, "bank");
      sKeys.put(12, "total");
      sKeys.put(13, "des");
      sKeys.put(14, "goodsItem");
      sKeys.put(15, "balance");
      sKeys.put(16, "price");
      sKeys.put(17, "id");
      sKeys.put(18, "sn");
      sKeys.put(19, "notice");
      sKeys.put(20, "amount");
      sKeys.put(21, "item");
      // "viewmodel" here and "viewModel" at 25 differ only in case yet have separate ids;
      // convertBrIdToString returns whichever spelling belongs to the id it is asked for.
      sKeys.put(22, "viewmodel");
      sKeys.put(23, "trade");
      sKeys.put(24, "name");
      sKeys.put(25, "viewModel");
      sKeys.put(26, "time");
      // 27 is the highest key; convertBrIdToString(28), or any larger or negative id, returns
      // null.
      sKeys.put(27, "status");
    }
  }

  /**
   * Holder for the tag-to-resource map read by getLayoutId, loaded lazily like InnerBrLookup. Its
   * keys are the same strings the switch cases compare against, so a tag edited in one place but
   * not the other makes getLayoutId and getDataBinder disagree about that layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 133 keys, one per LAYOUT_ constant. With HashMap's default load factor of 0.75, a
     * capacity of 133 rounds up to 256 buckets with a resize threshold of 192, so filling the map
     * causes no resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(133);

    static {
      // Example: getLayoutId("layout/activity_browser_0") returns R.layout.activity_browser, which
      // INTERNAL_LAYOUT_ID_LOOKUP maps to 1, whose case in bindFirstGroup checks for this same
      // string.
      sKeys.put("layout/activity_browser_0", R.layout.activity_browser);
      sKeys.put("layout/activity_picture_layout_0", R.layout.activity_picture_layout);
      sKeys.put("layout/activity_scan_0", R.layout.activity_scan);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/dialog_exit_club_0", R.layout.dialog_exit_club);
      sKeys.put("layout/dialog_fans_share_0", R.layout.dialog_fans_share);
      sKeys.put("layout/dialog_logistics_activity_0", R.layout.dialog_logistics_activity);
      sKeys.put("layout/dialog_merchant_share_0", R.layout.dialog_merchant_share);
      sKeys.put("layout/dialog_privacy_0", R.layout.dialog_privacy);
      sKeys.put("layout/dialog_shareqr_invite_0", R.layout.dialog_shareqr_invite);
      sKeys.put("layout/fragment_about_us_0", R.layout.fragment_about_us);
      sKeys.put("layout/fragment_add_bankcard_0", R.layout.fragment_add_bankcard);
      sKeys.put("layout/fragment_add_merchant_ad_0", R.layout.fragment_add_merchant_ad);
      sKeys.put("layout/fragment_add_or_edit_addr_0", R.layout.fragment_add_or_edit_addr);
      sKeys.put("layout/fragment_add_salesman_0", R.layout.fragment_add_salesman);
      sKeys.put("layout/fragment_address_list_0", R.layout.fragment_address_list);
      sKeys.put("layout/fragment_agent_0", R.layout.fragment_agent);
      sKeys.put("layout/fragment_agent_register_0", R.layout.fragment_agent_register);
      sKeys.put("layout/fragment_balance_0", R.layout.fragment_balance);
      sKeys.put("layout/fragment_balance_details_0", R.layout.fragment_balance_details);
      sKeys.put("layout/fragment_business_license_0", R.layout.fragment_business_license);
      sKeys.put("layout/fragment_butterfly_0", R.layout.fragment_butterfly);
      sKeys.put("layout/fragment_certificate_0", R.layout.fragment_certificate);
      sKeys.put("layout/fragment_city_select_0", R.layout.fragment_city_select);
      sKeys.put("layout/fragment_coopearation_0", R.layout.fragment_coopearation);
      sKeys.put("layout/fragment_exchange_0", R.layout.fragment_exchange);
      sKeys.put("layout/fragment_exchange_content_0", R.layout.fragment_exchange_content);
      sKeys.put("layout/fragment_exchange_detail_0", R.layout.fragment_exchange_detail);
      sKeys.put("layout/fragment_exchange_search_0", R.layout.fragment_exchange_search);
      sKeys.put("layout/fragment_exchange_settle_0", R.layout.fragment_exchange_settle);
      sKeys.put("layout/fragment_fans_center_0", R.layout.fragment_fans_center);
      sKeys.put("layout/fragment_fans_code_0", R.layout.fragment_fans_code);
      sKeys.put("layout/fragment_fans_details_0", R.layout.fragment_fans_details);
      sKeys.put("layout/fragment_fans_exit_0", R.layout.fragment_fans_exit);
      sKeys.put("layout/fragment_fans_exiting_0", R.layout.fragment_fans_exiting);
      sKeys.put("layout/fragment_fans_merchant_0", R.layout.fragment_fans_merchant);
      sKeys.put("layout/fragment_fans_order_0", R.layout.fragment_fans_order);
      sKeys.put("layout/fragment_forget_pwd_0", R.layout.fragment_forget_pwd);
      sKeys.put("layout/fragment_goods_details_0", R.layout.fragment_goods_details);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_info_edit_0", R.layout.fragment_info_edit);
      sKeys.put("layout/fragment_join_fans_0", R.layout.fragment_join_fans);
      sKeys.put("layout/fragment_list_merchant_0", R.layout.fragment_list_merchant);
      sKeys.put("layout/fragment_location_0", R.layout.fragment_location);
      sKeys.put("layout/fragment_location_poi_0", R.layout.fragment_location_poi);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_logistics_0", R.layout.fragment_logistics);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_merchant_ad_list_0", R.layout.fragment_merchant_ad_list);
      sKeys.put("layout/fragment_merchant_apply_0", R.layout.fragment_merchant_apply);
      // Keys follow the order of the LAYOUT_ constants, but a HashMap keeps no order, so where an
      // entry sits in this block has no effect on lookups.
      sKeys.put("layout/fragment_merchant_apply_home_0", R.layout.fragment_merchant_apply_home);
      sKeys.put("layout/fragment_merchant_detail_0", R.layout.fragment_merchant_detail);
      sKeys.put("layout/fragment_merchant_more_category_0", R.layout.fragment_merchant_more_category);
      sKeys.put("layout/fragment_merchant_order_detail_0", R.layout.fragment_merchant_order_detail);
      sKeys.put("layout/fragment_merchant_order_list_0", R.layout.fragment_merchant_order_list);
      sKeys.put("layout/fragment_merchant_order_manager_0", R.layout.fragment_merchant_order_manager);
      sKeys.put("layout/fragment_merchant_payee_record_0", R.layout.fragment_merchant_payee_record);
      sKeys.put("layout/fragment_merchant_recommend_0", R.layout.fragment_merchant_recommend);
      sKeys.put("layout/fragment_merchant_search_0", R.layout.fragment_merchant_search);
      sKeys.put("layout/fragment_merchant_server_0", R.layout.fragment_merchant_server);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_modify_phone_0", R.layout.fragment_modify_phone);
      sKeys.put("layout/fragment_modify_pwd_0", R.layout.fragment_modify_pwd);
      sKeys.put("layout/fragment_my_bank_card_0", R.layout.fragment_my_bank_card);
      sKeys.put("layout/fragment_my_shop_0", R.layout.fragment_my_shop);
      sKeys.put("layout/fragment_order_0", R.layout.fragment_order);
      sKeys.put("layout/fragment_order_detail_0", R.layout.fragment_order_detail);
      sKeys.put("layout/fragment_order_item_0", R.layout.fragment_order_item);
      sKeys.put("layout/fragment_order_refund_0", R.layout.fragment_order_refund);
      sKeys.put("layout/fragment_order_refund_detail_0", R.layout.fragment_order_refund_detail);
      sKeys.put("layout/fragment_pay_0", R.layout.fragment_pay);
      sKeys.put("layout/fragment_pay2_0", R.layout.fragment_pay2);
      sKeys.put("layout/fragment_pay_pwd_setting_0", R.layout.fragment_pay_pwd_setting);
      sKeys.put("layout/fragment_pay_pwd_verify_0", R.layout.fragment_pay_pwd_verify);
      sKeys.put("layout/fragment_pay_setting_0", R.layout.fragment_pay_setting);
      sKeys.put("layout/fragment_payee_list_0", R.layout.fragment_payee_list);
      sKeys.put("layout/fragment_payee_record_detail_0", R.layout.fragment_payee_record_detail);
      sKeys.put("layout/fragment_pickup_0", R.layout.fragment_pickup);
      sKeys.put("layout/fragment_pickup_list_0", R.layout.fragment_pickup_list);
      sKeys.put("layout/fragment_pusher_center_0", R.layout.fragment_pusher_center);
      sKeys.put("layout/fragment_pusher_detail_0", R.layout.fragment_pusher_detail);
      sKeys.put("layout/fragment_pusher_order_0", R.layout.fragment_pusher_order);
      sKeys.put("layout/fragment_pusher_team_0", R.layout.fragment_pusher_team);
      sKeys.put("layout/fragment_recommend_merchant_list_0", R.layout.fragment_recommend_merchant_list);
      sKeys.put("layout/fragment_register_0", R.layout.fragment_register);
      sKeys.put("layout/fragment_report_merchant_0", R.layout.fragment_report_merchant);
      sKeys.put("layout/fragment_safe_setting_0", R.layout.fragment_safe_setting);
      sKeys.put("layout/fragment_salesman_detail_0", R.layout.fragment_salesman_detail);
      sKeys.put("layout/fragment_salesman_manager_0", R.layout.fragment_salesman_manager);
      sKeys.put("layout/fragment_salesman_payee_record_0", R.layout.fragment_salesman_payee_record);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_setting_pay_pwd_0", R.layout.fragment_setting_pay_pwd);
      sKeys.put("layout/fragment_setting_pwd_0", R.layout.fragment_setting_pwd);
      sKeys.put("layout/fragment_shop_detail_0", R.layout.fragment_shop_detail);
      sKeys.put("layout/fragment_shop_goods_add_0", R.layout.fragment_shop_goods_add);
      sKeys.put("layout/fragment_shop_goods_list_0", R.layout.fragment_shop_goods_list);
      sKeys.put("layout/fragment_shop_payee_0", R.layout.fragment_shop_payee);
      sKeys.put("layout/fragment_sms_login_0", R.layout.fragment_sms_login);
      sKeys.put("layout/fragment_trade_record_0", R.layout.fragment_trade_record);
      sKeys.put("layout/fragment_verify_0", R.layout.fragment_verify);
      sKeys.put("layout/fragment_wait_process_0", R.layout.fragment_wait_process);
      sKeys.put("layout/fragment_wine_0", R.layout.fragment_wine);
      sKeys.put("layout/fragment_withdraw_0", R.layout.fragment_withdraw);
      sKeys.put("layout/item_address_list_0", R.layout.item_address_list);
      sKeys.put("layout/item_agent_detail_0", R.layout.item_agent_detail);
      sKeys.put("layout/item_balance_detail_skeleton_0", R.layout.item_balance_detail_skeleton);
      sKeys.put("layout/item_balance_details_0", R.layout.item_balance_details);
      sKeys.put("layout/item_cloud_order_0", R.layout.item_cloud_order);
      sKeys.put("layout/item_exchange_recommend_0", R.layout.item_exchange_recommend);
      sKeys.put("layout/item_exchange_seckill_0", R.layout.item_exchange_seckill);
      sKeys.put("layout/item_exchange_snap_up_0", R.layout.item_exchange_snap_up);
      sKeys.put("layout/item_fans_activity_0", R.layout.item_fans_activity);
      sKeys.put("layout/item_fans_detail_layout_0", R.layout.item_fans_detail_layout);
      sKeys.put("layout/item_fans_merchant_layout_0", R.layout.item_fans_merchant_layout);
      sKeys.put("layout/item_goods_car_0", R.layout.item_goods_car);
      sKeys.put("layout/item_home_recommend_1_0", R.layout.item_home_recommend_1);
      sKeys.put("layout/item_home_recommend_2_0", R.layout.item_home_recommend_2);
      sKeys.put("layout/item_list_merchant_0", R.layout.item_list_merchant);
      sKeys.put("layout/item_list_pickup_0", R.layout.item_list_pickup);
      sKeys.put("layout/item_logistics_0", R.layout.item_logistics);
      sKeys.put("layout/item_merchant_ad_0", R.layout.item_merchant_ad);
      sKeys.put("layout/item_merchant_detail_0", R.layout.item_merchant_detail);
      sKeys.put("layout/item_merchant_order_0", R.layout.item_merchant_order);
      sKeys.put("layout/item_merchant_search_0", R.layout.item_merchant_search);
      sKeys.put("layout/item_merchant_skeleton_layout_0", R.layout.item_merchant_skeleton_layout);
      sKeys.put("layout/item_my_shop_0", R.layout.item_my_shop);
      sKeys.put("layout/item_order_detail_goods_0", R.layout.item_order_detail_goods);
      sKeys.put("layout/item_order_list_0", R.layout.item_order_list);
      sKeys.put("layout/item_order_list_goods_0", R.layout.item_order_list_goods);
      sKeys.put("layout/item_order_recommend_merchant_0", R.layout.item_order_recommend_merchant);
      sKeys.put("layout/item_order_refund_detail_0", R.layout.item_order_refund_detail);
      sKeys.put("layout/item_pusher_team_0", R.layout.item_pusher_team);
      // Last of the 133 entries; a layout put into INTERNAL_LAYOUT_ID_LOOKUP without a key here
      // would still bind through getDataBinder but would get 0 from getLayoutId.
      sKeys.put("layout/item_shop_goods_0", R.layout.item_shop_goods);
    }
  }
}
