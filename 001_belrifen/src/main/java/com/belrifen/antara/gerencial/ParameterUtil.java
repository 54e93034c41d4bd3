package com.belrifen.antara.gerencial;

import java.util.HashMap;
import java.util.Map;

public class ParameterUtil {

	/**
	 * Transform a <code>Parameter</code> into its coordinates <caption, value>.
	 * 
	 * @param parameters
	 * @return a map with the parameter coordinates. The key is the parameter
	 *         caption and the value is the current value.
	 */
	public static Map<String, Object> toMap(Parameter<?>[] parameters) {
		// Keys are captions, not names. Parameters with the same caption overwrite each other, and
		// the last one wins.
		Map<String, Object> mapParameters = new HashMap<String, Object>(
				parameters.length);
		for (Parameter<?> parameter : parameters) {
			mapParameters.put(parameter.getCaption(), parameter.getValue());
		}
		return mapParameters;
	}

}
