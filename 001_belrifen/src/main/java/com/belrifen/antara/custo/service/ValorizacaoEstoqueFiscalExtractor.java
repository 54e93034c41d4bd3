/*
 * Common contract that yields the fiscal stock value for a valorization group, met by the loader,
 * which reads a stored value, and by the builder, which creates one.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPeleParameters;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorEstoqueFiscal;

public interface ValorizacaoEstoqueFiscalExtractor {

	public ValorEstoqueFiscal getValorEstoqueFiscal(GrupoValorizacaoEstadoPeleParameters grupoValorizacaoEstadoPeleParameters);
}
