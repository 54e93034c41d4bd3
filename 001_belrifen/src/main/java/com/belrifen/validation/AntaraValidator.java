package com.belrifen.validation;

/**
 * One validation rule; it adds its errors and warnings to the result it is given.
 */
public interface AntaraValidator {

	/**
	 * Returns nothing and adds to the given result, so several validators can fill one shared
	 * result.
	 */
	void validate(AntaraValidationResult result);
}
