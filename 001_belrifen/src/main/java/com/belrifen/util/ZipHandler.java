package com.belrifen.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Serializes an object to compressed bytes and back; the remote calls travel in this form.
 */
public final class ZipHandler {

	/**
	 * The classes a remote caller's request may carry: the program's own, the JDK's (with the time
	 * zone a Calendar carries), joda-time, Hibernate's collections and proxies inside the domain
	 * objects, a filled report with its charts (sent to be mailed or kept), a log level, and the
	 * remote test runner's.
	 */
	private static final ObjectInputFilter REQUEST_FILTER = ObjectInputFilter.Config.createFilter(
			"com.belrifen.**;java.**;javax.**;org.joda.time.**;org.hibernate.collection.**;org.hibernate.proxy.**;net.sf.jasperreports.**;org.jfree.**;org.apache.log4j.Level;com.remote.tester.**;sun.util.calendar.ZoneInfo;!*");

	private ZipHandler() {
	}

	public static byte[] deflate(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(new DeflaterOutputStream(bytes))) {
			out.writeObject(object);
		}
		return bytes.toByteArray();
	}

	public static Object inflate(byte[] data) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new InflaterInputStream(new ByteArrayInputStream(data)))) {
			return in.readObject();
		}
	}

	/**
	 * As inflate, for the bytes a remote caller sends: a class outside REQUEST_FILTER is refused.
	 */
	public static Object inflateRequest(byte[] data) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new InflaterInputStream(new ByteArrayInputStream(data)))) {
			in.setObjectInputFilter(REQUEST_FILTER);
			return in.readObject();
		}
	}
}
