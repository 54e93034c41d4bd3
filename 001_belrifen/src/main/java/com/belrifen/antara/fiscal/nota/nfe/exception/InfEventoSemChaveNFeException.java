/*
 * Signals an event info block without a note key; it carries only a message.
 */
package com.belrifen.antara.fiscal.nota.nfe.exception;

import com.belrifen.antara.exceptions.AntaraException;

public class InfEventoSemChaveNFeException extends AntaraException 
{

	/**
	 * A fixed serial id keeps serialized instances readable across builds.
	 */
	private static final long serialVersionUID = 349716575959939635L;

	public InfEventoSemChaveNFeException(String message) 
	{
		super(message);
	}

}
