/*
 * Connects the app to the Tencent IM SDK, turns incoming IM messages and offline push
 * notifications into local notifications, spoken prompts and EventBus events, and handles IM
 * login, logout and sending. setIMUserConfig installs the session listeners and a message
 * listener. loginIM calls setOffLineConfig only after a successful login, so the offline handlers
 * exist only once a login has succeeded. The online listener and the offline listener parse the
 * same PushMessage JSON and branch on custom_msg_type in the same way. The shared loginStatus flag
 * blocks a second login while one is pending, and logout wipes the stored preferences and the user
 * table before it broadcasts the logout.
 */
package com.tordatec.gzhc.fm.upush

import android.content.Context
import android.net.Uri
import android.util.Log
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.utils.EnvUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.model.event.LogoutEvent
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.upush.voice.VoiceSpeaker
import com.tordatec.gzhc.fm.upush.voice.VoiceTemplate
import com.tordatec.gzhc.fm.utils.SpUtils
import com.tordatec.network.toast.ToastUtils
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConnListener
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMGroupEventListener
import com.tencent.imsdk.TIMGroupReceiveMessageOpt
import com.tencent.imsdk.TIMGroupTipsElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMMessageOfflinePushSettings
import com.tencent.imsdk.TIMOfflinePushListener
import com.tencent.imsdk.TIMOfflinePushNotification
import com.tencent.imsdk.TIMOfflinePushSettings
import com.tencent.imsdk.TIMRefreshListener
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.TIMUserStatusListener
import com.tencent.imsdk.TIMValueCallBack
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Random
import kotlin.text.Charsets
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

object IMPushManager {
    val TAG = "About IM"
    /**
     * Set to true when a login request starts and cleared in both login callbacks, so a second
     * loginIM call made while the first is still pending returns at once.
     */
    private var loginStatus = false


    /**
     * Builds the user config and adds a new message listener on every call, so the whole handler
     * chain is set up by this one method.
     */
    fun setIMUserConfig() {
        //基本用户配置
        val config = TIMUserConfig()
                .setUserStatusListener(object : TIMUserStatusListener {
                    // When another device takes over the account, a toast is shown and logout
                    // runs, which also clears the local preferences and the user database.
                    override fun onForceOffline() {
                        Log.i(TAG, "onForceOffline")
                        ToastUtils.show(FmApp.getInstance(), "您的账户已经在其他设备登录,请重新登录", true)
                        IMPushManager.logout(null)
                    }

                    // An expired signature is handled the same way as a forced offline: a toast,
                    // then a full local logout.
                    override fun onUserSigExpired() {
                        Log.i(TAG, "onUserSigExpired")
                        ToastUtils.show(FmApp.getInstance(), "登录过期,请您重新登录")
                        IMPushManager.logout(null)
                    }
                })
                //设置连接状态事件监听器
                .setConnectionListener(object : TIMConnListener {
                    override fun onConnected() {
                        Log.i(TAG, "onConnected")

                    }

                    override fun onDisconnected(code: Int, desc: String) {
                        Log.i(TAG, "onDisconnected")
                    }

                    override fun onWifiNeedAuth(name: String) {
                        Log.i(TAG, "onWifiNeedAuth")

                    }
                })
                //设置群组listener事件
                .setGroupEventListener(object : TIMGroupEventListener {
                    override fun onGroupTipsEvent(elem: TIMGroupTipsElem) {
                        Log.i(TAG, "onGroupTipsEvent, type: " + elem.tipsType)
                    }
                })
                //设置会话刷新监听器
                .setRefreshListener(object : TIMRefreshListener {
                    override fun onRefresh() {
                        Log.i(TAG, "onRefresh")
                    }

                    override fun onRefreshConversation(conversations: List<TIMConversation>) {
                        Log.i(TAG, "onRefreshConversation, conversation size: " + conversations.size)
                    }
                })


        //禁用存储
        config.disableStorage()
        //开启消息已读回执
        config.enableReadReceipt(true)
        // The config built above takes effect only once it is passed to the shared TIMManager
        // here.
        val mTIMManager = TIMManager.getInstance()
        mTIMManager.setUserConfig(config)

        // Every message in a batch is handled here, and each message can carry several elements.
        TIMManager.getInstance().addMessageListener(object : TIMMessageListener{
            override fun onNewMessages(list: MutableList<TIMMessage>): Boolean {
                Log.i(TAG,"MessageListener")

                for (msg in list) {
                    //遍历getElem获取TIMMessage中的消息内容
                    var index = 0
                    // Elements are read by index from 0 to elementCount - 1, and each one is
                    // handled on its own, so a text element and a custom element in the same
                    // message each produce their own output.
                    while (index < msg.elementCount) {
                        //获取索引对应的消息元素
                        val element: TIMElem = msg.getElement(index)
                        //获取元素类型
                        val elementType = element.type

                        Log.d(TAG, "elem type: " + elementType.name)
                        if (elementType == TIMElemType.Text) {
                            //处理文本消息
                            val textElem = element as TIMTextElem
                            Log.d(TAG, "msg content text = " + textElem.text)
                            // Plain text is shown as-is in a notification. The random id means
                            // notifications do not replace one another unless two random values
                            // happen to match.
                            NotificationUtils(FmApp.getInstance(), "balance", "payeeMoney")
                                    .sendNotification(Random().nextInt(), "付嘛", textElem.text, R.drawable.logo)
                        } else if (elementType == TIMElemType.Custom) {
                            //处理自定义消息
                            val customElem = element as TIMCustomElem

                            // This decoded string is used only for logging; the parse below reads
                            // the raw bytes of the element.
                            val msgContent = String(customElem.data, Charset.defaultCharset())
                            Log.d(TAG, "msg content custom = $msgContent")


                            // A bad JSON payload, a missing field or an exception from a handler
                            // is logged and swallowed, and the loop goes on to the next element.
                            try {
                                val parseObject: PushMessage = JSON.parseObject<PushMessage>(customElem.data, PushMessage::class.java)

                                Log.d(TAG, "msg content type = " + parseObject.custom_msg_type)
                                // Only the four listed types produce output; any other value of
                                // custom_msg_type is ignored without a log line.
                                when (parseObject.custom_msg_type) {
                                    "text" -> {
                                        doNotify("付嘛提醒您 " + parseObject.custom_msg_content);
                                    }
                                    "user_income_account" -> {
                                        // The notification and the voice prompt are given only
                                        // when the sender is "admin1", but the parsed PushMessage
                                        // is posted to EventBus whatever the sender.
                                        if (msg.conversation.peer == "admin1") {
                                            doNotify("付嘛提醒您 " + parseObject.custom_msg_content);
                                            // This local msg hides the TIMMessage only inside this
                                            // if block; the code after the block does not use msg.
                                            var msg: MutableList<String> = MutableList(1) { "wine" };
                                            VoiceSpeaker.getInstance().speak(msg)
                                        }
                                        //通过EventBus传递对象
                                        EventBus.getDefault().post(parseObject)
                                    }
                                    "pay_notify" -> {
                                        Log.d(TAG, "pay_notify = $msgContent")
                                        // custom_msg_content is itself a JSON string, so it is
                                        // parsed a second time into CustomMsgContentBean. The bean
                                        // is posted to EventBus for every pay_status and every
                                        // sender.
                                        val custom_msg_content_bean = JSON.parseObject(
                                                parseObject.custom_msg_content, PushMessage.CustomMsgContentBean::class.java
                                        )
                                        // Example: pay_status 2 with pay_amount 12.5 from "admin1"
                                        // shows "付嘛提醒您到账 12.5 元" and speaks the list that
                                        // VoiceTemplate builds from "success", "12.5" and "yuan".
                                        // A status of 6 plays the fixed "consume" prompt instead,
                                        // and any other status gives no notification.
                                        if (custom_msg_content_bean.pay_status == 2 && msg.conversation.peer == "admin1") {
                                            doNotify("付嘛提醒您到账 " + custom_msg_content_bean.pay_amount + " 元");
                                            var msg: MutableList<String> = VoiceTemplate().prefix("success").numString(custom_msg_content_bean.pay_amount.toString()).suffix("yuan").gen();
                                            VoiceSpeaker.getInstance().speak(msg);
                                        } else if (custom_msg_content_bean.pay_status == 6 && msg.conversation.peer == "admin1") {
                                            doNotify("付嘛提醒您 核销成功");
                                            var msg: MutableList<String> = MutableList(1) { "consume" };
                                            VoiceSpeaker.getInstance().speak(msg)
                                        }
                                        //通过EventBus传递对象
                                        EventBus.getDefault().post(custom_msg_content_bean)
                                    }
                                    "agent_income_account" -> {
                                        // The content string is used directly as the amount, in
                                        // both the notification text and the numString of the
                                        // voice template.
                                        if (msg.conversation.peer == "admin1") {
                                            doNotify("付嘛提醒您 付嘛代理收益" + parseObject.custom_msg_content + "元");
                                            var msg = VoiceTemplate().prefix("success").numString(parseObject.custom_msg_content.toString()).suffix("yuan").gen()
                                            VoiceSpeaker.getInstance().speak(msg);
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                Log.i(TAG, "msg content error :" + e.message);
                                e.printStackTrace();
                            }


                        }
                        index++
                    }

                }


                // Returns true for every batch, including batches in which parsing failed.
                return true
            }
        })
    }


    /**
     * Sends a notification titled "付嘛" with the launcher icon and a random id, so repeated calls
     * usually add separate notifications.
     */
    internal fun doNotify(content: String) {
        NotificationUtils(FmApp.getInstance(), "balance", "payeeMoney")
                .sendNotification(Random().nextInt(), "付嘛", content, R.mipmap.ic_launcher)
    }


    //离线消息
    fun setOffLineConfig() {
        //通用设置
        val setting = TIMOfflinePushSettings()
        //开启推送
        setting.isEnabled = true
        //设置C2C消息铃声
        setting.setC2cMsgRemindSound(Uri.parse(
                "android.resource://" + EnvUtils.getPackageName(FmApp.getInstance()) + "/" + R.raw.ysk
        ))

        // The global offline push settings, with the C2C ringtone given as an android.resource URI
        // to the raw sound, are applied before the offline listener is set.
        TIMManager.getInstance().setOfflinePushSettings(setting)

        TIMManager.getInstance().setOfflinePushListener(object : TIMOfflinePushListener{
            override fun handleNotification(notification: TIMOfflinePushNotification?) {
                // Only notifications whose group option is ReceiveAndNotify are handled; all
                // others are dropped without a log line.
                if (notification!!.groupReceiveMsgOpt == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                    //消息被设置为接收并提醒
                    Log.i(TAG,"OfflinePushListener")


                    // The payload is carried in the notification's ext bytes, which are decoded
                    // with the platform default charset before the same PushMessage parse that the
                    // online path uses.
                    val msgContent = String(notification!!.ext,Charset.defaultCharset())
                    try {
                        val parseObject:PushMessage = JSON.parseObject(msgContent,PushMessage::class.java)

                        Log.d(TAG, "OffLine msg content type = " + parseObject.custom_msg_type)
                        // The branches copy the online handler, but the sender is checked through
                        // notification.conversationId instead of the conversation peer.
                        when(parseObject.custom_msg_type){
                            "text" -> {
                                doNotify("付嘛提醒您 "+parseObject.custom_msg_content);
                            }
                            "user_income_account" -> {
                                if (notification!!.conversationId == "admin1") {
                                    doNotify("付嘛提醒您 "+parseObject.custom_msg_content);
                                    var msg:MutableList<String> = MutableList(1) { "wine" };
                                    VoiceSpeaker.getInstance().speak(msg)
                                }
                                //通过EventBus传递对象
                                EventBus.getDefault().post(parseObject)
                            }
                            "pay_notify" -> {
                                Log.d(TAG, "OffLine pay_notify = $msgContent")
                                val custom_msg_content_bean = JSON.parseObject(
                                        parseObject.custom_msg_content, PushMessage.CustomMsgContentBean::class.java
                                );
                                if (custom_msg_content_bean.pay_status == 2 && notification!!.conversationId == "admin1") {
                                    doNotify("付嘛提醒您到账 " + custom_msg_content_bean.pay_amount + " 元")
                                    var msg: MutableList<String> = VoiceTemplate().prefix("success").numString(custom_msg_content_bean.pay_amount.toString()).suffix("yuan").gen();
                                    VoiceSpeaker.getInstance().speak(msg);
                                } else if (custom_msg_content_bean.pay_status == 6 && notification!!.conversationId == "admin1") {
                                    doNotify("付嘛提醒您 核销成功")
                                    var msg: MutableList<String> = MutableList(1) { "consume" }
                                    VoiceSpeaker.getInstance().speak(msg)
                                }
                                //通过EventBus传递对象
                                EventBus.getDefault().post(custom_msg_content_bean)
                            }
                            "agent_income_account" -> {
                                if (notification!!.conversationId == "admin1") {
                                    doNotify("付嘛提醒您 付嘛代理收益" + parseObject.custom_msg_content + "元");
                                    var msg = VoiceTemplate().prefix("success").numString(parseObject.custom_msg_content.toString()).suffix("yuan").gen()
                                    VoiceSpeaker.getInstance().speak(msg);
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.i(TAG, "OffLine msg content error :" + e.message);
                        e.printStackTrace();
                    }



                }
            }
        })
    }


    //获取会话
    fun getConversation(peer:String):TIMConversation{
        // In debug builds the peer gets a "dev_" prefix, the same prefix loginIM adds, so debug
        // accounts talk only to debug ids. For example, "1001" becomes "dev_1001".
        var peerID = peer;
        if (EnvUtils.isDebug(FmApp.getInstance())) {
            peerID = "dev_" + peerID;
        }
        var conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peerID);
        return  conversation;
    }

    //发送消息
    fun sendMsg(con: TIMConversation, msg:TIMMessage){
        // Sending is asynchronous and both outcomes are only logged, so the caller is never told
        // whether the send failed.
        con.sendMessage(msg, object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(msg: TIMMessage) {
                Log.e(TAG, "SendMsg ok")
            }

            override fun onError(code: Int, desc: String) {
                Log.d(TAG, "send message failed. code: $code errmsg: $desc")
            }
        })
    }

    //发送离线消息
    fun sendOfflineMsg(con: TIMConversation ,msg: TIMMessage){
        //离线推送
        val settings = TIMMessageOfflinePushSettings()
        // The offline push is enabled with the description "支付信息" and an ext of the JSON
        // {"level":15,"task":"TASK15"} encoded as UTF-8 bytes.
        settings.setEnabled(true)
        settings.descr ="支付信息"
        var messageExt = JSONObject()
        try {
            messageExt.put("level",15)
            messageExt.put("task","TASK15")
            var bussId = messageExt.toString().toByteArray(Charsets.UTF_8)
            settings.setExt(bussId)
        } catch (e:JSONException) {
            e.printStackTrace()
        } catch (e:UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val androidSetting = TIMMessageOfflinePushSettings.AndroidSettings()
        //设置自定义标题
        androidSetting.setTitle("付嘛")
        //设置消息提醒方式
        androidSetting.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Normal)
        settings.setAndroidSettings(androidSetting)
        // The settings must be attached to the message before sendMsg, because they travel with
        // the message itself.
        msg.offlinePushSettings = settings

        sendMsg(con, msg)

    }


    //登陆im
    fun loginIM(userId:String,userSig:String){
        // A login is attempted only when the SDK reports no logged-in user; if a user is already
        // logged in, the call does nothing, even for a different userId.
        if (TIMManager.getInstance().getLoginUser().isNullOrEmpty()) {
            if (loginStatus) return;
            loginStatus = true
            var identifier = userId
            // This uses the same debug "dev_" prefix as getConversation, so "42" logs in as
            // "dev_42".
            if (EnvUtils.isDebug(FmApp.getInstance())) {
                identifier = "dev_$identifier"
            }
            TIMManager.getInstance().login(
                    identifier, userSig, object : TIMCallBack {
                override fun onSuccess() {
                    Log.i(TAG, "login succ")

                    // After a successful login, the offline push config is installed, the token
                    // manager is marked as logged in and then asked to send the push token, and
                    // last the pending flag is cleared.
                    setOffLineConfig();

                    ThirdPushTokenMgr.getInstance().setIsLogin(true)
                    ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                    loginStatus = false
                }

                // A failed login shows the error code, wipes the local session through logout and
                // clears the pending flag, so a later call can try again.
                override fun onError(code: Int, desc: String?) {
                    Log.i(TAG, "login failed. code: $code ,errmsg: $desc");
                    ToastUtils.show(FmApp.getInstance(), "登录失败,请您重新登录-$code");
                    IMPushManager.logout(null)
                    loginStatus = false
                }
            })
        }
    }


    /**
     * The IM logout is asynchronous and its result is only logged, so nothing waits for it or
     * depends on it.
     */
    private fun logoutIM(){

        TIMManager.getInstance().logout(object: TIMCallBack{
            override fun onError(code: Int, desc: String?) {
                Log.i(TAG,"logout failed. code: $code  errmsg: $desc")
            }

            override fun onSuccess() {
                Log.i(TAG,"logout succ")
            }
        })
    }


    /**
     * The context argument is not used. Local state is cleared right after the IM logout is
     * started, without waiting for its result, and then RefreshEvent("login") and LogoutEvent are
     * posted in that order.
     */
    fun logout(context: Context?){
        logoutIM()
        SpUtils.clear(FmApp.getInstance());
        UserDaoUtils.getInstance(FmApp.getInstance()).deleteAll()

        EventBus.getDefault().post(RefreshEvent("login"))
        EventBus.getDefault().post(LogoutEvent())
    }

}
