/*
 * Base for requests that post device and user details as a key=value body to a server and return
 * the unzipped reply as a string. The constructor fills nine fields from positional arguments, and
 * toString joins them into the body. send posts that body with fixed timeouts and maps each
 * failure to a TselinaException with a numbered code.
 */
package com.melrirel.tselinatrainee.request;

import android.util.Log;

import com.melrirel.tselinatrainee.util.AppUtil;
import com.melrirel.tselinatrainee.util.TselinaConstants;
import com.melrirel.tselinatrainee.util.TselinaException;
import com.melrirel.tselinatrainee.util.Zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class TselinaRequest extends Request {
    static Logger logger = Logger.getLogger(TselinaConstants.LOG_TAG);
    String campaignId;
    String deviceModel;
    String deviceName;
    String devicePlatform;
    String deviceUUID;
    String deviceVersion;
    String url;
    String userHash;
    String userId;

    /**
     * Expects [url, userId, userHash, campaignId, deviceName, deviceModel, devicePlatform,
     * deviceVersion, deviceUUID]; a missing index is reported as code 1009.
     */
    public TselinaRequest(JSONArray data) throws TselinaException {
        try {
            this.url = data.getString(0);
            this.userId = data.getString(1);
            this.userHash = data.getString(2);
            this.campaignId = data.getString(3);
            this.deviceName = data.getString(4);
            this.deviceModel = data.getString(5);
            this.devicePlatform = data.getString(6);
            this.deviceVersion = data.getString(7);
            this.deviceUUID = data.getString(8);
        } catch (JSONException e) {
            logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
            throw new TselinaException("Error Code: 1009");
        }
    }

    /**
     * Values are joined as given, without encoding, and the URL is not included. For example,
     * userId "u1" and userHash "h" start the body as userId=u1&userHash=h&campaignId=...
     */
    public String toString() {
        return "userId=" + this.userId + "&userHash=" + this.userHash + "&campaignId=" + this.campaignId + "&deviceName=" + this.deviceName + "&deviceModel=" + this.deviceModel + "&devicePlatform=" + this.devicePlatform + "&deviceVersion=" + this.deviceVersion + "&deviceUUID=" + this.deviceUUID;
    }

    public String send() throws TselinaException {
        InputStream in = null;
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TselinaConstants.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TselinaConstants.CONNECTION_TIMEOUT);
        HttpClient httpClient = new DefaultHttpClient(params);
        HttpPost httpPost = new HttpPost(this.url);
        // Logs the target URL at error level on each send.
        Log.e(TselinaConstants.LOG_TAG, "url is " + this.url);
        try {
            // The posted body is this object's toString output.
            httpPost.setEntity(new StringEntity(toString()));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Non-200 statuses fail with code 1010; the TselinaException catch below rethrows them
            // unchanged.
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                if (httpResponse.getStatusLine().getStatusCode() == 404) {
                    throw new TselinaException("Error Code: 1010\nHTTP Error: 404\nServer not found.");
                }
                throw new TselinaException("Error Code: 1010\nHTTP Error: " + httpResponse.getStatusLine().getStatusCode());
            }
            in = httpResponse.getEntity().getContent();
            return Zip.unZipIt(in);
        } catch (ConnectTimeoutException e) {
            throw new TselinaException("Error Code: 1017\n Connection Timeout");
        } catch (ClientProtocolException e) {
            logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
            throw new TselinaException("Error Code: 1011");
        } catch (IOException e) {
            logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
            throw new TselinaException("Error Code: 1012\nGPRS might not be enabled");
        } catch (TselinaException tse) {
            logger.log(Level.INFO, TselinaConstants.LOG_TAG, tse);
            throw tse;
        } catch (Exception e) {
            logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
            throw new TselinaException("Error Code: 1014");
        } finally {
            AppUtil.closeInputStream(in);
        }
    }
}
