/*
 * Runtime annotation that marks a listener method as an after hook; value holds the method alias
 * it targets, and ignoreException is a flag that defaults to true.
 */
package com.belrifen.antara.integration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface AfterExecution {
	
	String value() default "";
	
	boolean ignoreException() default true;
}
