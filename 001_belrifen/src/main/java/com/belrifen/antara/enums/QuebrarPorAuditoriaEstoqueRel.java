/*
 * Three stock-audit grouping options, each with a two-letter code and an I18nMessage built at
 * class initialization from message keys and a literal separator. toString renders that message
 * with getResult, and getMeaning renders it for a given Locale. ordenacaoOrdemProducao turns the
 * enum class into a Domain through EnumToDomainTransformer.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.util.compartilhado.EnumToDomainTransformer;
import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;

import java.util.Locale;

public enum QuebrarPorAuditoriaEstoqueRel implements EnumDomain {

	/**
	 * The label chains two translated keys around the literal " - ", while the third constant uses
	 * a single key.
	 */
	LOCALIZACAO_ESTOQUE_SEM_QUEBRA("LS", I18nMessage.create().concatI18n("LOCALIZACAO_ESTOQUE").concat(" - ").concatI18n("SEM_QUEBRA").end()),
	LOCALIZACAO_ESTOQUE_COM_QUEBRA("LC", I18nMessage.create().concatI18n("LOCALIZACAO_ESTOQUE").concat(" - ").concatI18n("COM_QUEBRA").end()),
	LOCALIZACAO_ESTOQUE_COM_GRUPO_PRODUTO("LG",I18nMessage.create().concatI18n("LOCALIZACAO_ESTOQUE_COM_GRUPO_PRODUTO").end());


	private String value;
	
	private I18nMessage meaning;
	
	private QuebrarPorAuditoriaEstoqueRel(String value, I18nMessage meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain ordenacaoOrdemProducao() {
		return new EnumToDomainTransformer().transform(QuebrarPorAuditoriaEstoqueRel.class);
    }
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning.getResult();
	}

	public String getMeaning(Locale locale) {
		return meaning.getResult(locale);
	}
	
	/**
	 * Iterates OrdenacaoOrdemProducao.values() and returns the first constant whose getValue
	 * equals the argument, or null when none does.
	 */
	public static OrdenacaoOrdemProducao value(String value) {
		for (OrdenacaoOrdemProducao objEnum : OrdenacaoOrdemProducao.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}
	
}
