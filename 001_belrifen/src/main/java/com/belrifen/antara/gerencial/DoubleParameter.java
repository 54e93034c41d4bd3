/*
 * A parameter holding a Double, built from name and caption only.
 */
package com.belrifen.antara.gerencial;

public class DoubleParameter extends Parameter<Double>
{
	public DoubleParameter(String name, String caption)
	{
		super(name, caption);
	}
}
