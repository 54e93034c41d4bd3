/*
 * Runtime marker for methods or types. `OpenSessionInViewAdvisor`'s pointcut tests for it, and
 * subclasses inherit it when it is placed on a class.
 */
package com.belrifen.dao.hibernate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;


@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface OpenSessionInView {

}
