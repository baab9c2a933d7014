/*
 * Deletes local photo files named in a comma-separated list from the web layer, and answers with a
 * fixed XML success document once every listed file is removed.
 */
package com.melrirel.tselinatrainee.request;

import com.melrirel.tselinatrainee.util.TselinaConstants;
import com.melrirel.tselinatrainee.util.TselinaException;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public class DeletePhotoRequest extends Request {
    static Logger logger = Logger.getLogger(TselinaConstants.LOG_TAG);
    private HashSet<String> fileList;

    public DeletePhotoRequest(JSONArray data) throws TselinaException {
        this.fileList = new HashSet<>();
        try {
            String photo = data.getString(0);
            if (photo != null && !photo.equals(TselinaConstants.NULL)) {
                for (String file : photo.replaceAll("file://", "").split(",")) {
                    this.fileList.add(file);
                }
            }
        } catch (JSONException e) {
            logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
            throw new TselinaException("Error Code: 1019");
        }
    }

    public String send() throws TselinaException {
        Iterator<String> it = this.fileList.iterator();
        while (it.hasNext()) {
            String filePath = it.next();
            // Stops at the first file that cannot be deleted, which includes a file that no longer
            // exists. Files already removed stay deleted, and the set's iteration order is not
            // defined.
            if (!new File(filePath).delete()) {
                throw new TselinaException("Error Code: 1020 \n Unable to delete Photos");
            }
        }
        // With an empty list this reply is returned without touching the disk.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?><success>true</success>";
    }
}
