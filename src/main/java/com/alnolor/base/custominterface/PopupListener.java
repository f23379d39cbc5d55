/*
 * Declares one no-argument callback, onClose, which implementers receive as a close notification.
 */
package com.alnolor.base.custominterface;

public interface PopupListener {
    void onClose();
}
