/*
 * Declares a Bean Validation constraint for fields and getters that is checked at run time by
 * LengthNotEmptyValidator, which reads min and max from it.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The text is required and its length lies between min and max.
 */
@Documented
@Constraint(validatedBy = LengthNotEmptyValidator.class)
@Target({ FIELD, METHOD })
@Retention(RUNTIME)
public @interface LengthNotEmpty {

	// This is the inclusive lower bound. The validator also rejects length zero, so a min of 0
	// still demands at least one character.
	int min() default 1;

	int max() default Integer.MAX_VALUE;

	// Bean Validation fills {min} and {max} from this annotation's attributes when it builds the
	// message.
	String message() default "obrigatorio, com tamanho entre {min} e {max}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
