/*
 * Closes a stream without throwing. A null stream is skipped, and an IOException from close is
 * logged at INFO level instead of reaching the caller, so callers can use these in finally blocks.
 */
package com.melrirel.tselinatrainee.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stream helpers: close a stream quietly, logging any failure.
 */
public class AppUtil {

	static Logger logger = Logger.getLogger(TselinaConstants.LOG_TAG);

	public static void closeInputStream(InputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				// The log tag is also passed as the message text; the exception itself carries the
				// detail.
				logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
			}
		}
	}

	public static void closeOutputStream(OutputStream outputStream) {
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
				logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
			}
		}
	}
}
