/*
 * Cordova plugin entry point that passes each call from the web layer to a new WorkerThread, along
 * with its action name, arguments and callback.
 */
package com.melrirel.tselinatrainee.plugin;

import com.melrirel.tselinatrainee.util.TselinaConstants;
import com.melrirel.tselinatrainee.util.WorkerThread;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

public class TselinaPlugin extends CordovaPlugin {
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {
        new WorkerThread(this, action, data, callbackContext).start();
        // The thread is started for every action, but only the six known request actions return
        // true; any other name returns false, which Cordova treats as an unhandled action.
        return action.equals(TselinaConstants.ACTION_VERSION_REQUEST) || action.equals(TselinaConstants.ACTION_LOGIN_REQUEST) || action.equals(TselinaConstants.ACTION_FORMS_REQUEST) || action.equals(TselinaConstants.ACTION_STORE_REQUEST) || action.equals(TselinaConstants.ACTION_UPLOAD_REQUEST) || action.equals(TselinaConstants.ACTION_DELETE_PHOTO_REQUEST);
    }
}
