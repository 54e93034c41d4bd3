/*
 * Defines three report variants, coded "1" to "3", that store no label. toString builds each label
 * from message lookups on every call, and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioResumoMovimentoQuimico implements EnumDomain {

	OPERACAO_ESTOQUE("1"), GRUPO_PRODUTO_OPERACAO_ESTOQUE("2"), GRUPO_PRODUTO_SITETICO("3");

	private TipoRelatorioResumoMovimentoQuimico(String value) {
		this.value = value;
	}

	private String value;

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// GRUPO_PRODUTO_OPERACAO_ESTOQUE joins two lookups with " / ", while
		// GRUPO_PRODUTO_SITETICO joins the GRUPO_PRODUTO and SINTETICO texts with a space.
		switch (this) {
		case OPERACAO_ESTOQUE:
			return DefaultMessages.get("OPERACAO_ESTOQUE");

		case GRUPO_PRODUTO_OPERACAO_ESTOQUE:
			return DefaultMessages.get("GRUPO_PRODUTO") + " / " + DefaultMessages.get("OPERACAO_ESTOQUE");

		case GRUPO_PRODUTO_SITETICO:
			return DefaultMessages.get("GRUPO_PRODUTO")  + " " + DefaultMessages.get("SINTETICO");
			
		// Every constant has a case, so this null is returned only if a constant is added without
		// one.
		default:
			return null;
		}
	}
	
	/**
	 * Compares each stored code with the argument. A null or unknown code returns null.
	 */
	public static TipoRelatorioResumoMovimentoQuimico value(String value) {
		for (TipoRelatorioResumoMovimentoQuimico obj : TipoRelatorioResumoMovimentoQuimico.values()) {
			if (obj.getValue().equals(value)) {
				return obj;
			}
		}

		return null;
	}
}
