/*
 * Marks a type with an optional string value, empty by default, kept at runtime for reflection and
 * inherited by subclasses.
 */
package com.belrifen.dao.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface AntaraRepository {

	String value() default "";

}
