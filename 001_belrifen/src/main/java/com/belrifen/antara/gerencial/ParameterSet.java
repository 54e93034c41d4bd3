package com.belrifen.antara.gerencial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Defines a set of parameters and provide operations that search or add parameters.
 *
 */
public class ParameterSet implements Serializable {

	private Parameter<?>[] EMPTY_PARAMETER = new Parameter[0];

	/**
	 * List of parameters
	 */
	private List<Parameter<?>> parameters = new ArrayList<Parameter<?>>();

	public ParameterSet() {
	}

	/**
	 * Add parameter.
	 * 
	 * @param parameter
	 *            the parameter to add.
	 */
	public void add(Parameter<?> parameter) {
		parameters.add(parameter);
	}

	/**
	 * @return an array of all parameters.
	 */
	public Parameter<?>[] toArray() {
		return parameters.toArray(EMPTY_PARAMETER);
	}

	/**
	 * Search parameter by its name
	 * 
	 * @param name
	 *            a parameter name used to perform the search.
	 * @return the parameter with the specified name,
	 *         <code>null</code> if the parameter not exists.
	 */
	public Parameter<?> getParameter(String name) {
		// indexOf calls the probe's equals on each element, so the first parameter with a matching
		// name wins. A duplicate name is never returned.
		if (parameters.indexOf(new ParameterEquality(name)) > -1) {
			return parameters.get(parameters.indexOf(new ParameterEquality(
					name)));
		}
		return null;
	}

	/**
	 * Probe that equals any parameter with the same name, used with indexOf.
	 */
	class ParameterEquality extends Parameter {

		private String name;

		public ParameterEquality(String name) {
			super(name, null);
			this.name = name;
		}

		@Override
		public boolean equals(Object obj) {
			// Only the probe's side of equals is overridden, so the match works only when the
			// probe is the argument to indexOf.
			if (obj instanceof Parameter) {
				return name.equals(((Parameter) obj).name);
			}
			return false;
		}

	}

}
