/*
 * Base for requests that post a multipart form to a server and return the unzipped reply body as a
 * string. The constructor reads six positional arguments. getMultipartEntity adds project, action,
 * user ID and password as text parts, plus the zipped payload each subclass supplies through
 * getZip. send posts that form to the stored URL with fixed timeouts and turns failures into
 * TselinaExceptions carrying numbered codes.
 */
package com.melrirel.tselinatrainee.request;

import com.melrirel.tselinatrainee.util.AppUtil;
import com.melrirel.tselinatrainee.util.TselinaConstants;
import com.melrirel.tselinatrainee.util.TselinaException;
import com.melrirel.tselinatrainee.util.Zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class OLTRequest extends Request {
    static Logger logger = Logger.getLogger(TselinaConstants.LOG_TAG);
    private String url = null;
    private String project = null;
    private String action = null;
    private String userId = null;
    private String password = null;
    /**
     * Package-visible so subclasses can put the request XML into their zip payload.
     */
    String requestXML = null;

    public abstract byte[] getZip() throws TselinaException;

    /**
     * Expects [url, project, action, userId, password, requestXML]; a missing index makes
     * getString throw, which is reported as code 1004.
     */
    public OLTRequest(JSONArray data) throws TselinaException {
        try {
            this.url = data.getString(0);
            this.project = data.getString(1);
            this.action = data.getString(2);
            this.userId = data.getString(3);
            this.password = data.getString(4);
            this.requestXML = data.getString(5);
        } catch (JSONException e) {
            logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
            throw new TselinaException("Error Code: 1004");
        }
    }

    public MultipartEntity getMultipartEntity() throws TselinaException {
        MultipartEntity mpEntity = new MultipartEntity();
        try {
            mpEntity.addPart(TselinaConstants.REQUEST_ATTRIBUTE_PROJECT, new StringBody(this.project));
            mpEntity.addPart(TselinaConstants.REQUEST_ATTRIBUTE_ACTION, new StringBody(this.action));
            mpEntity.addPart(TselinaConstants.REQUEST_ATTRIBUTE_USERID, new StringBody(this.userId));
            mpEntity.addPart(TselinaConstants.REQUEST_ATTRIBUTE_PASSWORD, new StringBody(this.password));
            // getZip runs here, so a subclass's zip failure surfaces from this method, and through
            // send, unchanged.
            mpEntity.addPart(TselinaConstants.REQUEST_ATTRIBUTE_REQUESTXML, new ByteArrayBody(getZip(), TselinaConstants.REQUEST_MIME_TYPE, TselinaConstants.REQUEST_ZIP_NAME));
            return mpEntity;
        } catch (UnsupportedEncodingException e) {
            logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
            throw new TselinaException("Error Code: 1005");
        }
    }

    public String send() throws TselinaException {
        InputStream in = null;
        try {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, TselinaConstants.CONNECTION_TIMEOUT);
            // The same limit applies to connecting and to waiting for data. A read timeout is not
            // a ConnectTimeoutException, so it reaches the IOException handler and reports 1008.
            HttpConnectionParams.setSoTimeout(params, TselinaConstants.CONNECTION_TIMEOUT);
            HttpClient httpClient = new DefaultHttpClient(params);
            HttpPost httpPost = new HttpPost(this.url);
            httpPost.setEntity(getMultipartEntity());
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Any status other than 200 fails, and 404 gets its own message; these
            // TselinaExceptions are not caught by the handlers below.
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                if (httpResponse.getStatusLine().getStatusCode() == 404) {
                    throw new TselinaException("Error Code: 1006\nHTTP Error: 404\nServer not found.");
                }
                throw new TselinaException("Error Code: 1006\nHTTP Error: " + httpResponse.getStatusLine().getStatusCode());
            }
            in = httpResponse.getEntity().getContent();
            // The body is treated as a zip archive and decoded by Zip.unZipIt.
            return Zip.unZipIt(in);
        } catch (ConnectTimeoutException e) {
            throw new TselinaException("Error Code: 1016\n Connection Timeout");
        } catch (ClientProtocolException e) {
            logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
            throw new TselinaException("Error Code: 1007");
        } catch (IOException e) {
            logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
            throw new TselinaException("Error Code: 1008\nThe connection was aborted by server");
        } finally {
            AppUtil.closeInputStream(in);
        }
    }
}
