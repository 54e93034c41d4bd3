package com.belrifen.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a property as a filter field of the lookup built for its class; maxLenght is the width of
 * the filter input.
 */
@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface LookupFilter {

	// The input width when none is given is 10.
	int maxLenght() default 10;
}
