/*
 * Checks LengthNotEmpty: null fails, and any other value is measured by the length of its
 * toString.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class LengthNotEmptyValidator implements ConstraintValidator<LengthNotEmpty, Object> {

	private int min;
	private int max;

	@Override
	public void initialize(LengthNotEmpty annotation) {
		min = annotation.min();
		max = annotation.max();
	}

	@Override
	public boolean isValid(Object value, ConstraintValidatorContext context) {
		if (value == null) {
			return false;
		}
		int length = value.toString().length();
		// The length > 0 test makes empty text fail even when min is 0. With min 2 and max 5,
		// "abc" has length 3 and passes.
		return length > 0 && length >= min && length <= max;
	}
}
