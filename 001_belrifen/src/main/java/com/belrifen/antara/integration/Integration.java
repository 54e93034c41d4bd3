/*
 * Runtime type annotation that gives a listener class its integration name;
 * IntegrationConfiguration reads it and registers the listener under that name.
 */
package com.belrifen.antara.integration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Integration {
	
	String value();
}
