/*
 * Round trip: feeding the bytes of Zip.zipIt to Zip.unZipIt must restore the exact XML string,
 * quotes and attributes included.
 */
package com.melrirel.tselinatrainee.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class ZipTest {
	@Test
	public void unZipItGivesBackTheZippedXml() throws Exception {
		String xml = "<request><store id=\"7\"/></request>";
		assertEquals(xml, Zip.unZipIt(new ByteArrayInputStream(Zip.zipIt(xml))));
	}
}
