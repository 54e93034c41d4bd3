/*
 * A parameter holding a LocalDate, with an optional default value and required flag.
 */
package com.belrifen.antara.gerencial;

import org.joda.time.LocalDate;

public class DateParameter extends Parameter<LocalDate>
{
	public DateParameter(String name, String caption)
	{
		super(name, caption);
	}

	public DateParameter(String name, String caption, LocalDate defaultValue)
	{
		super(name, caption, defaultValue);
	}

	/**
	 * Only this constructor sets the required flag. The others leave it as Parameter sets it.
	 */
	public DateParameter(String name, String caption, LocalDate defaultValue, boolean required)
	{
		super(name, caption, defaultValue);
		setRequired(required);
	}
}
