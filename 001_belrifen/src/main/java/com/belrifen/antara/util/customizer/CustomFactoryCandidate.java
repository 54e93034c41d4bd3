/*
 * Wraps one class as a candidate implementation. It reports whether that class fits a required
 * type and builds instances of it through its no-argument constructor.
 */
package com.belrifen.antara.util.customizer;

public class CustomFactoryCandidate {

	private Class<?> customClass;

	public CustomFactoryCandidate(String customClassName) throws ClassNotFoundException {
		this(Class.forName(customClassName));
	}

	public CustomFactoryCandidate(Class<?> customClass) {
		this.customClass = customClass;
	}

	public boolean isApplicable(Class<?> requiredType) {
		// True when customClass is requiredType itself, a subclass of it or an implementation of
		// it.
		return requiredType.isAssignableFrom(customClass);
	}

	public Object newInstance() {
		try {
			return customClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Can't instantiate custom class candidate");
		}
	}
}
