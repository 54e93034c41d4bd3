/*
 * Calls the named public no-argument getter on each list element and joins the non-null results
 * with ", ", quoting strings and doubling their single quotes, so O'Neil becomes 'O''Neil'. The
 * getter is resolved on the first element's class; the method returns null when nothing was
 * appended and prints any exception, keeping partial output.
 */
package com.belrifen.dao.range;

import java.lang.reflect.Method;
import java.util.List;

public class HQLSimpleRangeByReflection {

	public static <E> String parse(List<E> objectList, String getMethodSignature) {
		StringBuilder result = new StringBuilder();
		try {
			if (objectList != null && objectList.size() > 0) {
				Class<?> classe = objectList.get(0).getClass();
				Method method = classe.getMethod(getMethodSignature);
				for (E object : objectList) {
					Object resultOfGet = method.invoke(object);
					if (resultOfGet != null) {
						if (result.length() > 0) {
							result.append(", ");
						}
						if (resultOfGet.getClass().equals(String.class)) {
							result.append("'").append(((String) resultOfGet).replace("'", "''")).append("'");
						} else
							result.append(resultOfGet);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.length() > 0 ? result.toString() : null;
	}
}
