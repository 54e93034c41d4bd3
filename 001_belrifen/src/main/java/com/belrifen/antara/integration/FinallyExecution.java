/*
 * Runtime annotation that marks a listener method as a finally hook; value holds the method alias
 * it targets.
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
public @interface FinallyExecution {
	
	String value() default "";
}
