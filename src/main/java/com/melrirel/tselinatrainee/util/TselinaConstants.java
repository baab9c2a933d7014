/*
 * Holds the fixed strings and numbers shared across the plugin: the start page and splash
 * settings, timeouts, the request MIME type, parameter and action names, and the text pieces
 * joined into error messages.
 */
package com.melrirel.tselinatrainee.util;

/**
 * This Class is to Store all the Custom Constants used in the Plugin
 */
public class TselinaConstants {
	// Start page, log tag and Splash Screen settings
	public static final String INDEX_PAGE_ADDRESS = "file:///android_asset/www/index.html";
	public static final String LOG_TAG = "Tselina";
	public static final String PROPERTY_KEY_SPLASH_SCREEN = "splashscreen";
	public static final int SPLASH_SCREEN_TIMEOUT = 3000;

	// Connection
	public static final int CONNECTION_TIMEOUT = 30000;

	// MIME Type of the Request Files
	public static final String REQUEST_MIME_TYPE = "application/zip";

	// Request Parameters
	public static final String REQUEST_ATTRIBUTE_ACTION = "action";
	public static final String REQUEST_ATTRIBUTE_USERID = "userid";
	public static final String REQUEST_ATTRIBUTE_PASSWORD = "password";
	public static final String REQUEST_ATTRIBUTE_REQUESTXML = "requestxml";
	public static final String REQUEST_ATTRIBUTE_PROJECT = "project";

	// Actions used by Tselina
	public static final String ACTION_LOGIN_REQUEST = "loginRequest";
	/**
	 * WorkerThread matches the version and delete-photo actions with case-sensitive equals, and
	 * the login, forms, stores and upload actions ignoring case.
	 */
	public static final String ACTION_VERSION_REQUEST = "versionRequest";
	public static final String ACTION_UPLOAD_REQUEST = "uploadRequest";
	public static final String ACTION_DELETE_PHOTO_REQUEST = "deletePhotoRequest";
	public static final String ACTION_FORMS_REQUEST = "formsRequest";
	public static final String ACTION_STORE_REQUEST = "storesRequest";

	public static final String REQUEST_ZIP_NAME = "details.zip";

	public static final String HTTP_ERROR = "\nHTTP Error: ";
	/**
	 * Error messages are ERROR_CODE plus a number plus optional detail; for example ERROR_CODE +
	 * "1015" + TEST_GPRS gives "Error Code: 1015", then a newline and the GPRS hint.
	 */
	public static final String ERROR_CODE = "Error Code: ";
	/**
	 * The four-letter text null, not a null reference.
	 */
	public static final String NULL = "null";
	public static final String PAGE_NOT_FOUND = "\nServer not found.";
	public static final String CONNECTION_TIMEOUT_MESSAGE = "\n Connection Timeout";
	public static final String TEST_GPRS = "\nGPRS might not be enabled";
	public static final String CONNECTION_ABORTED = "\nThe connection was aborted by server";
	

}
