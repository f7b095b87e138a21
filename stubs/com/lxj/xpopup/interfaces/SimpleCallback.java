// Stand-in for the XPopup popup library's no-op callback (SimpleCallback): override only what you need.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onCreated(BasePopupView popupView) { }

    @Override
    public void onShow(BasePopupView popupView) { }

    @Override
    public void onDismiss(BasePopupView popupView) { }
}
