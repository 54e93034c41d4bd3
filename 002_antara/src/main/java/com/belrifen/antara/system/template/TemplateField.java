/*
 * Marks a field or method for templates, carrying the message key that is translated into its
 * visible description.
 */
package com.belrifen.antara.system.template;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface TemplateField {
	String descriptionKey();
	boolean useMethodReturn() default false; 
}
