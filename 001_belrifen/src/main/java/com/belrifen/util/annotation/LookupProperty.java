package com.belrifen.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a property shown as a column of the lookup built for its class; maxLenght is the column
 * width in characters.
 */
@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface LookupProperty {

	// The column width when none is given is 50.
	int maxLenght() default 50;
}
