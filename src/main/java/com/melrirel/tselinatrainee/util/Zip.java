package com.melrirel.tselinatrainee.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Compression Logic
 * @description This class zips the request xml (optionally with attached files) into a byte[]
 * and unzips the archive received as response from the server.
 */
public class Zip 
{
	/**
	 * Class Level Static Logger Instance fro Logging Operations
	 */
	static Logger logger;

	static {
		logger = Logger.getLogger(TselinaConstants.LOG_TAG);
	}

	/**
	 * @param inputStream - Input Stream for the Zip File
	 * @return unzipped Response (content of the last entry)
	 * @throws TselinaException - in case there is an Exception during UnZipping
	 */
	public static String unZipIt(InputStream inputStream) throws TselinaException {
		// Each entry overwrites the previous result, so only the last entry's text is returned. An
		// archive with no entries returns null.
		byte[] buffer = new byte[1024];
		ZipInputStream zipInputStream = null;
		String unZippedXML = null;
		ByteArrayOutputStream out = null;
		try {
			zipInputStream = new ZipInputStream(inputStream);
			ZipEntry zipEntry = null;
			zipEntry = zipInputStream.getNextEntry();
			while (zipEntry != null) {
				out = new ByteArrayOutputStream();
				int len;
				while ((len = zipInputStream.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				AppUtil.closeOutputStream(out);
				// Decodes with the platform default charset, as zipIt encodes with getBytes().
				unZippedXML = new String(out.toByteArray());
				zipEntry = zipInputStream.getNextEntry();
			}
			zipInputStream.closeEntry();
		} catch (IOException e) {
			logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
			throw new TselinaException(TselinaConstants.ERROR_CODE + "1001");
		} finally {
			AppUtil.closeOutputStream(out);
			// The caller's stream is closed too, so it cannot be reused after this call.
			AppUtil.closeInputStream(inputStream);
			AppUtil.closeInputStream(zipInputStream);
		}
		return unZippedXML;
	}

	/**
	 * @param inputXML - Input Request XML
	 * @return zipped Request
	 * @throws TselinaException - in case there is an Exception during Zipping
	 */
	public static byte[] zipIt(String inputXML) throws TselinaException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ZipOutputStream zipOutputStream;
		zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
		try {
			ZipEntry xmlEntry = new ZipEntry("request.xml");
			zipOutputStream.putNextEntry(xmlEntry);
			zipOutputStream.write(inputXML.getBytes());
			zipOutputStream.closeEntry();
			// Close before toByteArray() below: closing writes the zip's central directory, and
			// without it the bytes are not a readable archive.
			AppUtil.closeOutputStream(zipOutputStream);
		} catch (IOException e) {
			logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
			throw new TselinaException(TselinaConstants.ERROR_CODE + "1002");
		} finally {
			AppUtil.closeOutputStream(zipOutputStream);
		}
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * 
	 * @param inputXML - Input Request XML
	 * @param listOfImagePaths - paths of the files to add to the archive
	 * @return zipped Request
	 * @throws TselinaException - in case there is an Exception during Zipping
	 */
	public static byte[] zipIt(String inputXML,
			HashSet<String> listOfImagePaths) throws TselinaException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ZipOutputStream zipOutputStream;
		zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
		// A null set throws NullPointerException here, outside the try, so it is not reported as
		// 1003.
		Iterator<String> iterator = listOfImagePaths.iterator();
		String fileName;
		File file;
		FileInputStream inputStream = null;
		try {
			ZipEntry xmlEntry = new ZipEntry("request.xml");
			zipOutputStream.putNextEntry(xmlEntry);
			Log.i("MyLogs", "XML " + inputXML);
			zipOutputStream.write(inputXML.getBytes());
			zipOutputStream.closeEntry();
			// HashSet has no fixed order, so file entries may come in any order. request.xml is
			// always the first entry.
			while (iterator.hasNext()) {
				file = new File(iterator.next());
				// Only the file name is kept. Two paths with the same name, or a file named
				// request.xml, give a duplicate-entry ZipException, reported as 1003.
				fileName = file.getName();
				Log.i("MyLogs", "File: " + fileName);
				inputStream = new FileInputStream(file);
				ZipEntry zipEntry = new ZipEntry(fileName);
				zipOutputStream.putNextEntry(zipEntry);
				zipOutputStream.write(IOUtils.toByteArray(inputStream));
				AppUtil.closeInputStream(inputStream);
				zipOutputStream.closeEntry();
			}
			AppUtil.closeOutputStream(zipOutputStream);
		} catch (IOException e) {
			logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
			throw new TselinaException(TselinaConstants.ERROR_CODE + "1003");
		} finally {
			AppUtil.closeOutputStream(zipOutputStream);
		}
		return byteArrayOutputStream.toByteArray();
	}
}
