package com.remote.tester.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.HashMap;

/*
 * Stand-in for the remote test runner's parcel of a test class: its name and the bytecode of it,
 * its superclasses and their nested classes, so the server can run a test it does not hold.
 */
public class SerializedTest implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String className;
	private final HashMap<String, byte[]> classes = new HashMap<>();

	public SerializedTest(Class<?> testClass) {
		this.className = testClass.getName();
		for (Class<?> c = testClass; c != null && c != Object.class; c = c.getSuperclass()) {
			add(c);
		}
	}

	private void add(Class<?> c) {
		byte[] bytes = bytecode(c, c.getName());
		if (bytes != null) {
			classes.put(c.getName(), bytes);
			for (Class<?> nested : c.getDeclaredClasses()) {
				add(nested);
			}
			for (int i = 1; (bytes = bytecode(c, c.getName() + "$" + i)) != null; i++) {
				classes.put(c.getName() + "$" + i, bytes);
			}
		}
	}

	private static byte[] bytecode(Class<?> c, String name) {
		try (InputStream in = c.getResourceAsStream("/" + name.replace('.', '/') + ".class")) {
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The test class, from the given loader or else from the bytecode carried here. */
	public Class<?> load(ClassLoader parent) throws ClassNotFoundException {
		return Class.forName(className, true, new ClassLoader(parent) {
			@Override
			protected Class<?> findClass(String name) throws ClassNotFoundException {
				byte[] bytes = classes.get(name);
				if (bytes == null) {
					throw new ClassNotFoundException(name);
				}
				return defineClass(name, bytes, 0, bytes.length);
			}
		});
	}
}
