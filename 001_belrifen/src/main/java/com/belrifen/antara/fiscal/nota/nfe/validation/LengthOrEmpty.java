/*
 * Declares a Bean Validation constraint, checked by LengthOrEmptyValidator, that is the lenient
 * counterpart of LengthNotEmpty: absent or empty text passes.
 */
package com.belrifen.antara.fiscal.nota.nfe.validation;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The text is either null/empty or its length lies between min and max.
 */
@Documented
@Constraint(validatedBy = LengthOrEmptyValidator.class)
@Target({ FIELD, METHOD })
@Retention(RUNTIME)
public @interface LengthOrEmpty {

	// The default is 0 here and 1 in LengthNotEmpty. Because empty text already passes, min only
	// matters for non-empty text.
	int min() default 0;

	int max() default Integer.MAX_VALUE;

	String message() default "tamanho deve estar entre {min} e {max}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
