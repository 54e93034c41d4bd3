package com.belrifen.validation;

/**
 * Runs a validation stack and acts on its result.
 */
public interface AntaraValidationHandler {

	/**
	 * Implementations decide what errors and warnings lead to.
	 */
	void handleValidation(AntaraValidationStack stack);
}
