/*
 * Callback interface whose single method receives a message's text as a String.
 */
package com.welveren.beimnet.ethio_package;

public interface SmsListener {
    public void messageReceived(String messageText);
}
