/*
 * Walks a dotted property path from a bean, forcing Hibernate to load each value along the way.
 * For "a.b.c" it initializes target.a, then that value's b, then its c, recursing on the text
 * after the first dot each time. The walk stops early at a null value. Reflection errors are
 * rethrown as RuntimeException carrying only the message.
 */
package com.belrifen.dao;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.hibernate.Hibernate;

public class PathInitializer {

	public static void initialize(Object target, String path) {
		String[] splitedPath = splitPath(path);
		try {
			Object result = PropertyUtils.getProperty(target, splitedPath[0]);
			Hibernate.initialize(result);
			if ((splitedPath.length > 1) && (result != null)) {
				initialize(result, splitedPath[1]);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	private static String[] splitPath(String path) {
		if (path.indexOf('.') < 0) {
			return new String[] { path };
		}
		int firstDotIndex = path.indexOf('.');

		String firstPart = path.substring(0, firstDotIndex);
		String lastPart = path.substring(firstDotIndex + 1);

		return new String[] { firstPart, lastPart };
	}
}
