package com.belrifen.validation;

import java.util.List;

/**
 * The validators run, in order, for one operation.
 */
public interface AntaraValidationStack {

	/**
	 * The list order is the order the validators run in, and callers rely on it.
	 */
	List<AntaraValidator> getValidators();
}
