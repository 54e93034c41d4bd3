/*
 * An Integer parameter. The two-argument constructor makes it not required.
 */
package com.belrifen.antara.gerencial;

public class IntegerParameter extends Parameter<Integer>
{
	public IntegerParameter(String name, String caption)
	{
		this(name, caption, false);
	}

	public IntegerParameter(String name, String caption, boolean required)
	{
		super(name, caption);
		setRequired(required);
	}
}
