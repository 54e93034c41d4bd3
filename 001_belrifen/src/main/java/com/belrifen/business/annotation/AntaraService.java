/*
 * Defines a runtime class annotation marked with Spring's Component, so classes carrying it are
 * found by component scanning and can take a bean name through value.
 */
package com.belrifen.business.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
@Component
public @interface AntaraService {
	String value() default "";
}
