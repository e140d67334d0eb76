package com.tordatec.gzhc.fm.generated.callback;

/**
 * The click listener the binding classes hand to their views: a click is passed to the binding
 * with the source id given here. The bindings name their handler method in several ways, so the
 * handler interface declares each name with an empty body and a binding overrides the one it uses.
 */
public final class ViewClickListener implements android.view.View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public ViewClickListener(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
        mListener.handleClick(mSourceId, callbackArg_0);
        mListener.onClick(mSourceId, callbackArg_0);
        mListener.onActionClick(mSourceId, callbackArg_0);
        mListener.onViewClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        default void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {}
        default void handleClick(int sourceId, android.view.View callbackArg_0) {}
        default void onClick(int sourceId, android.view.View callbackArg_0) {}
        default void onActionClick(int sourceId, android.view.View callbackArg_0) {}
        default void onViewClick(int sourceId, android.view.View callbackArg_0) {}
    }
}
