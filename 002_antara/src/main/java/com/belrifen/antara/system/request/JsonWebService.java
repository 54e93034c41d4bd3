/*
 * Marks a type as callable through the JSON request controller; runtime retention lets
 * JsonServiceValidator find it by reflection.
 */
package com.belrifen.antara.system.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonWebService {
    String value() default "";
}
