// Stand-in for the XPopup popup library's entry point (XPopup.Builder): collects options and applies them to a popup.
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    private XPopup() { }

    public static class Builder {
        private final Context context;
        private boolean hasShadowBg = true;
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;
        private Boolean lightStatusBar;
        private Boolean lightNavigationBar;
        private Integer navigationBarColor;
        private int maxHeight;
        private XPopupCallback callback;
        private boolean destroyOnDismiss;
        private boolean hasNavigationBar;

        public Builder(Context context) { this.context = context; }

        public Builder hasShadowBg(boolean v) { hasShadowBg = v; return this; }

        public Builder dismissOnTouchOutside(boolean v) { dismissOnTouchOutside = v; return this; }

        public Builder dismissOnBackPressed(boolean v) { dismissOnBackPressed = v; return this; }

        public Builder isLightStatusBar(boolean v) { lightStatusBar = v; return this; }

        public Builder isLightNavigationBar(boolean v) { lightNavigationBar = v; return this; }

        public Builder navigationBarColor(int color) { navigationBarColor = color; return this; }

        public Builder maxHeight(int px) { maxHeight = px; return this; }

        public Builder setPopupCallback(XPopupCallback cb) { callback = cb; return this; }

        public Builder isDestroyOnDismiss(boolean v) { destroyOnDismiss = v; return this; }

        /** Off by default; when on, the popup leaves room for the navigation bar. */
        public Builder hasNavigationBar(boolean v) { hasNavigationBar = v; return this; }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.applyOptions(hasShadowBg, dismissOnTouchOutside, dismissOnBackPressed, maxHeight, callback,
                    lightStatusBar, lightNavigationBar, navigationBarColor, destroyOnDismiss, hasNavigationBar);
            return popup;
        }
    }
}
