// Stand-in for the application class of the maker's base library, which is not to be had. Its first popup is an
// advert, so this one shows none: showPopupFirst answers false and the splash goes on at once.
package com.alnolor.base;

import android.app.Application;

import com.alnolor.base.custominterface.PopupListener;

public class BaseApplication extends Application {
    private PopupListener popupListener;

    /** Would show the first popup and call the listener when it closes; answers whether it did. */
    public boolean showPopupFirst(PopupListener listener) {
        popupListener = listener;
        return false;
    }

    public void removeListenerPopup() {
        popupListener = null;
    }
}
