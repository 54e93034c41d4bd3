/*
 * Checks LengthOrEmpty using the toString length of any value; null passes.
 */
package com.belrifen.antara.fiscal.nota.nfe.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class LengthOrEmptyValidator implements ConstraintValidator<LengthOrEmpty, Object> {

	private int min;
	private int max;

	@Override
	public void initialize(LengthOrEmpty annotation) {
		min = annotation.min();
		max = annotation.max();
	}

	@Override
	public boolean isValid(Object value, ConstraintValidatorContext context) {
		if (value == null) {
			return true;
		}
		int length = value.toString().length();
		// Empty text passes before the range test. With min 3, "" passes but "ab" (length 2)
		// fails.
		return length == 0 || (length >= min && length <= max);
	}
}
