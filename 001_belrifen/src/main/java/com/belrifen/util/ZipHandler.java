package com.belrifen.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Serializes an object to compressed bytes and back; the remote calls travel in this form.
 */
public final class ZipHandler {

	private ZipHandler() {
	}

	public static byte[] deflate(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the object stream finishes the deflater. The bytes are read only after the try
		// block, since reading them earlier would give truncated output.
		try (ObjectOutputStream out = new ObjectOutputStream(new DeflaterOutputStream(bytes))) {
			out.writeObject(object);
		}
		return bytes.toByteArray();
	}

	public static Object inflate(byte[] data) throws IOException, ClassNotFoundException {
		// Must mirror deflate: an object stream over inflated bytes. Other input fails with an
		// IOException.
		try (ObjectInputStream in = new ObjectInputStream(new InflaterInputStream(new ByteArrayInputStream(data)))) {
			return in.readObject();
		}
	}
}
