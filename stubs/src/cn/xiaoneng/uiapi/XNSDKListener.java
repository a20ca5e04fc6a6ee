// Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.uiapi), which is not served by Maven.
package cn.xiaoneng.uiapi;

public interface XNSDKListener {
    void onChatMsg(boolean isSelfMsg, String settingid, String username, String msgContent, String msgTime, long msgTimeMillis);

    void onUnReadMsg(String settingid, String username, String msgContent, String msgTime, int unreadCount);

    void onError(int errorCode);

    void onClickMatchedStr(String str, String settingid);

    // Not implemented by every caller, so it has a no-op default.
    default void onClickUrlorEmailorNumber(int contentType, String content) {
    }

    void onClickShowGoods(int appgoodsinfoType, int clientgoodsinfoType, String goodsId, String goodsName,
                          String goodsPrice, String goodsImage, String goodsUrl, String goodsShowurl);
}
