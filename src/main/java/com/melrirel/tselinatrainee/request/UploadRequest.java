/*
 * Multipart request whose zipped payload carries the request XML plus a set of photo files. A
 * seventh argument, after OLTRequest's six, holds the comma-separated photo paths.
 */
package com.melrirel.tselinatrainee.request;

import com.melrirel.tselinatrainee.util.TselinaConstants;
import com.melrirel.tselinatrainee.util.TselinaException;
import com.melrirel.tselinatrainee.util.Zip;

import java.util.HashSet;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;

public class UploadRequest extends OLTRequest {
    private HashSet<String> fileList;

    public UploadRequest(JSONArray data) throws TselinaException {
        super(data);
        this.fileList = new HashSet<>();
        try {
            String photo = data.getString(6);
            if (photo != null && !photo.equals(TselinaConstants.NULL)) {
                for (String file : photo.replaceAll("file://", "").split(",")) {
                    this.fileList.add(file);
                }
            }
        } catch (JSONException e) {
            logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
            throw new TselinaException("Error Code: 1013");
        }
    }

    public byte[] getZip() throws TselinaException {
        return Zip.zipIt(this.requestXML, this.fileList);
    }
}
