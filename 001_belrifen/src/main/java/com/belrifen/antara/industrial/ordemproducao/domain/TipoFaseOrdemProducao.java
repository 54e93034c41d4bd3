/*
 * Maps production-order phase codes to enum constants whose display text, returned by toString, is
 * loaded through DefaultMessages.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Enumeração dos tipos de fase para as ordens de produção
 * 
 * <br>
 * <br>
 * 
 * <strong> Valores possíveis</strong>
 * 
 * <ul>
 *			<li><strong>1</strong> FASE_I
 *   		<li><strong>2</strong> FASE_II
 *   		<li><strong>3</strong> FASE_III
 *   		<li><strong>4</strong> FASE_I_CURTIMENTO
 *   		<li><strong>1</strong> FASE_I_CABECALHO
 * </ul>
 *
 */
public enum TipoFaseOrdemProducao implements EnumDomain{

	/**
	 * FASE_I_CABECALHO reuses code "1", so getValue cannot tell it from FASE_I and value("1")
	 * resolves to FASE_I.
	 */
	FASE_I("1",DefaultMessages.get("FASE_I")), FASE_II("2",DefaultMessages.get("FASE_II")), FASE_III("3",DefaultMessages.get("FASE_III")), FASE_I_CURTIMENTO("4",DefaultMessages.get("FASE_I_CURTIMENTO")),FASE_I_CABECALHO("1",DefaultMessages.get("FASE_I_CABECALHO"));

	private String value;
	private String meaning;

	private TipoFaseOrdemProducao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}

	/**
	 * Resolves a code by chained comparisons: "1", "2" and "3" give the first three phases, and
	 * anything else, whether "4", null or an unknown code such as "9", gives FASE_I_CURTIMENTO.
	 * FASE_I_CABECALHO is never returned.
	 */
	public static TipoFaseOrdemProducao value(String dmTipoFaseProd) {
		TipoFaseOrdemProducao tipoFaseOrdemProducao;
		if("1".equals(dmTipoFaseProd))
			tipoFaseOrdemProducao = FASE_I;
		else
			if("2".equals(dmTipoFaseProd))
				tipoFaseOrdemProducao = FASE_II;
			else
				if("3".equals(dmTipoFaseProd))
					tipoFaseOrdemProducao = FASE_III;
				else
					tipoFaseOrdemProducao = FASE_I_CURTIMENTO;
		return tipoFaseOrdemProducao;
	}

}
