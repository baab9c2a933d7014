/*
 * Multipart request whose zipped payload holds only the request XML, with no attached files;
 * everything else comes from OLTRequest.
 */
package com.melrirel.tselinatrainee.request;

import com.melrirel.tselinatrainee.util.TselinaException;
import com.melrirel.tselinatrainee.util.Zip;

import org.json.JSONArray;

public class StoresRequest extends OLTRequest {
    public StoresRequest(JSONArray data) throws TselinaException {
        super(data);
    }

    public byte[] getZip() throws TselinaException {
        return Zip.zipIt(this.requestXML);
    }
}
