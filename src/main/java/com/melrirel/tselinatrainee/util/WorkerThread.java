/*
 * Runs one plugin call off the calling thread. run picks a branch from the action string: it
 * either answers with the app's version name directly, or builds a Request subclass from the JSON
 * arguments and returns what its send method gives. Results and failures both go back through the
 * same callback's success path, so callers must tell errors apart by the XML error wrapper.
 */
package com.melrirel.tselinatrainee.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.melrirel.tselinatrainee.plugin.TselinaPlugin;
import com.melrirel.tselinatrainee.request.DeletePhotoRequest;
import com.melrirel.tselinatrainee.request.FormsRequest;
import com.melrirel.tselinatrainee.request.LoginRequest;
import com.melrirel.tselinatrainee.request.Request;
import com.melrirel.tselinatrainee.request.StoresRequest;
import com.melrirel.tselinatrainee.request.UploadRequest;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

/**
 * This Class is a Thread that runs a plugin action in the background:
 * returns the app version, or builds the matching Request, sends it and
 * passes the response (or an error wrapped in XML) to the callback.
 */
public class WorkerThread extends Thread {

	TselinaPlugin tselinaPlugin;

	String action;

	JSONArray args;

	CallbackContext callbackContext;

	/**
	 * All four values are stored as given, and run reads them later on the new thread.
	 */
	public WorkerThread(TselinaPlugin tselinaPlugin,String action,JSONArray args,CallbackContext callbackContext) {
		this.action = action;
		this.args = args;
		this.callbackContext = callbackContext;
		this.tselinaPlugin = tselinaPlugin;
	}

	@Override
	public void run() {
		Request request = null;

		Context context = tselinaPlugin.cordova.getActivity().getApplicationContext();
		Logger logger = Logger.getLogger(TselinaConstants.LOG_TAG);
		try {
			// Version and delete-photo requests skip the connectivity check; the version branch
			// also uses case-sensitive equals, unlike the branches below.
			if (action.equals(TselinaConstants.ACTION_VERSION_REQUEST)) {
				try {
					PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					String version = pInfo.versionName;
					// request stays null here, so the send step below is skipped and the callback
					// fires only once.
					this.callbackContext.success(version);
				} catch (PackageManager.NameNotFoundException e) {
					throw new TselinaException(
							TselinaConstants.ERROR_CODE + "1018");
				}
			} else if (action.equals(TselinaConstants.ACTION_DELETE_PHOTO_REQUEST)) {
				request = new DeletePhotoRequest(args);
			} else {
				if (!checkInternetConnection(context)) {
					throw new TselinaException(
							TselinaConstants.ERROR_CODE + "1015" + TselinaConstants.TEST_GPRS);
				} else {
					if (action.equalsIgnoreCase(TselinaConstants.ACTION_LOGIN_REQUEST)) {
						request = new LoginRequest(args);
					} else if (action.equalsIgnoreCase(TselinaConstants.ACTION_FORMS_REQUEST)) {
						request = new FormsRequest(args);
					} else if (action.equalsIgnoreCase(TselinaConstants.ACTION_STORE_REQUEST)) {
						request = new StoresRequest(args);
					} else if (action.equalsIgnoreCase(TselinaConstants.ACTION_UPLOAD_REQUEST)) {
						request = new UploadRequest(args);
					}
				}
			}

			// An action matching no branch leaves request null, so no callback is made at all.
			if (request != null) {
				String success = request.send();
				logger.log(Level.INFO, TselinaConstants.LOG_TAG, success);
				this.callbackContext.success(success);
			}
		} catch (TselinaException e) {
			// Failures still go through success, as an XML string such as <wss><error>Error Code:
			// 1018</error></wss>.
			String error = "<wss><error>" + e.getMessage() + "</error></wss>";
			logger.log(Level.INFO, TselinaConstants.LOG_TAG, error);
			this.callbackContext.success(error);
		}
	}

	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected; having no active network counts as offline.
	 */
	public boolean checkInternetConnection(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

}
