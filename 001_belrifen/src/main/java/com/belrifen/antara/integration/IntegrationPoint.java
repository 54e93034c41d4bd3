/*
 * Runtime-retained method annotation carrying a required value string and an optional methodAlias
 * that defaults to empty.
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
public @interface IntegrationPoint {

	String value();
	
	String methodAlias() default "";
	
}
