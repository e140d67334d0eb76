// Stand-in for ShareSDK's WechatHandlerActivity (not served): the base of the WeChat callback activity.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
