/*
 * Converts a parameter value to bytes and back using standard Java serialization. convertTo writes
 * any Serializable object to a byte array, and convertFrom reads such an array back into an
 * object. Null passes through both directions unchanged, and failures surface as unchecked
 * exceptions.
 */
package com.belrifen.antara.gerencial;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns a saved parameter value into bytes (Java serialization) and back.
 */
public class ParameterToByteConverter {

	/**
	 * A value or any object it references that is not Serializable makes writeObject throw, which
	 * is rethrown as IllegalArgumentException.
	 */
	public byte[] convertTo(Object value) {
		if (value == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		} catch (IOException e) {
			throw new IllegalArgumentException("Parameter value is not serializable: " + value, e);
		}
		// Read after the try block, so the ObjectOutputStream has already been closed and flushed
		// and the array is complete.
		return bytes.toByteArray();
	}

	/**
	 * The class of the stored object must be on the classpath; if not, ClassNotFoundException
	 * becomes IllegalStateException. The caller must cast the result.
	 */
	public Object convertFrom(byte[] serializedValue) {
		if (serializedValue == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(serializedValue))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Unreadable parameter value", e);
		}
	}
}
