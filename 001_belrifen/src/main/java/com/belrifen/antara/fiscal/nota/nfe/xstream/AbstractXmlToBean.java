/*
 * Reads an XML file into an object graph with XStream. The readFromFile overloads default the
 * charset to UTF-8 and meet in the charset version, which gets a configured XStream from
 * doProcess, decodes the file and casts the result to the caller's type.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.Annotations;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.commons.io.IOUtils;

public abstract class AbstractXmlToBean {
	protected <T> T readFromFile(File xmlFile, Class<?> aliasesClass)
			throws FileNotFoundException, UnsupportedEncodingException {
		return readFromFile(xmlFile, "UTF-8", aliasesClass);
	}
	
	protected <T> T readFromFile(File xmlFile, Class<?>... aliasesClasss)
			throws FileNotFoundException, UnsupportedEncodingException {
		return readFromFile(xmlFile, "UTF-8", aliasesClasss);
	}
	
	@SuppressWarnings("unchecked")
	protected <T> T readFromFile(File xmlFile, String charSet , Class<?>... aliasesClasss)
			throws FileNotFoundException, UnsupportedEncodingException {
		XStream stream = doProcess(aliasesClasss);
		stream.aliasField("emailDest", String.class, "emailDest");
		FileInputStream in = new FileInputStream(xmlFile);
		try {
			// The cast is unchecked, so a wrong type fails only where the caller assigns the
			// result.
			return (T) stream.fromXML(new InputStreamReader(in, charSet));
		} finally {
			// Runs even when parsing throws, so the file handle is released; close errors are
			// swallowed.
			IOUtils.closeQuietly(in);
		}
	}
	
	public XStream doProcess(Class<?>... aliasesClasss) {
		XStream stream = new XStream(new DomDriver());
		for(Class<?> clazzz : aliasesClasss) {
			Annotations.configureAliases(stream, clazzz);
		}
		// Grants the alias classes deserialization permission under XStream's type permissions.
		stream.allowTypes(aliasesClasss);
		return stream;
	}
}
