/*
 * A parameter typed to String values, built from name and caption.
 */
package com.belrifen.antara.gerencial;

public class StringParameter extends Parameter<String> {

	public StringParameter(String name, String caption) {
		super(name, caption);
	}

}
