/*
 * Decides which records a count includes: paraIdentificador accepts records whose identifier
 * equals the given code, total accepts every record.
 */
package com.belrifen.antara.fiscal.domain;

abstract class Contador 
{
	abstract boolean deveContar (Registro registro);
	
	static Contador paraIdentificador (final String codigo)
	{
		return new Contador ()
		{
			@Override
			boolean deveContar(Registro registro)
			{
				return codigo.equals(registro.getIdentificador());
			}
		};
	}

	static Contador total()
	{
		return new Contador ()
		{
			@Override
			boolean deveContar(Registro registro)
			{
				return true;
			}
		};
	}
}
