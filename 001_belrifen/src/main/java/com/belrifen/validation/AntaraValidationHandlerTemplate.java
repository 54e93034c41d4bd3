package com.belrifen.validation;

/**
 * Runs every validator of the stack into one result, after handing each its dependencies, and then
 * lets the subclass act on the result.
 */
public abstract class AntaraValidationHandlerTemplate implements AntaraValidationHandler {

	@Override
	public void handleValidation(AntaraValidationStack stack) {
		// One result is shared by all validators, so each sees what earlier ones added.
		// Dependencies go in just before each one runs.
		AntaraValidationResult result = new AntaraValidationResult();
		for (AntaraValidator validator : stack.getValidators()) {
			injectDependencies(validator);
			validator.validate(result);
		}
		handleValidationResult(result);
	}

	public abstract void injectDependencies(AntaraValidator validator);

	public abstract void handleValidationResult(AntaraValidationResult result);
}
