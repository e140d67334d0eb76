// Stand-in for the Tencent IM SDK 5.1.62 (served, but its native library is built for Android devices only and
// does not load on this host): a group tips element.
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    private TIMGroupTipsType tipsType = TIMGroupTipsType.Invalid;

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }
}
