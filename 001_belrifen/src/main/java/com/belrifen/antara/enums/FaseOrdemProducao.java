/*
 * Four production-order phases, coded "1" to "4", whose labels are translated once, when the
 * constants are created. value(String) maps a code back to its phase.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum FaseOrdemProducao implements EnumDomain
{
	FASE_I("1", DefaultMessages.get("FASE_I")),
	FASE_II("2", DefaultMessages.get("FASE_II")),
	FASE_III("3", DefaultMessages.get("FASE_III")),
	FASE_I_CURTIMENTO("4", DefaultMessages.get("FASE_I_CURTIMENTO"));

	private String value;
	private String meaning;

	FaseOrdemProducao(String value, String meaning)
	{
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Recuperar o Valor (Value) do item
	 *
	 * @return return value
	 */
	public String getValue()
	{
		return value;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.belrifen.domain.EnumDomain#toString() O meaning já vem traduzido
	 */
	public String toString()
	{
		return meaning;
	}

	public static FaseOrdemProducao value(String value)
	{
		// The codes are compared as literals rather than through getValue(), so they must be kept
		// in step with the constructor arguments. A literal first argument makes each test
		// null-safe. Null or any other code returns null.
		if("1".equals(value)){
			return FaseOrdemProducao.FASE_I;
		}

		if("2".equals(value)){
			return FaseOrdemProducao.FASE_II;
		}

		if("3".equals(value)){
			return FaseOrdemProducao.FASE_III;
		}

		if("4".equals(value)){
			return FaseOrdemProducao.FASE_I_CURTIMENTO;
		}

		return null;
	}
}
