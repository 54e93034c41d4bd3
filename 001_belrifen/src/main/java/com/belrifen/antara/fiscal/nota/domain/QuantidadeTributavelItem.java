/*
 * Common view of a note item's quantities and units in three forms (tributável, principal and
 * gerencial), plus its fiscal classification and sequence; only the tributável pair can be
 * written.
 */
package com.belrifen.antara.fiscal.nota.domain;

import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public interface QuantidadeTributavelItem {

	void setUnidadeMedidaTributavel(UnidadeMedida um);
	UnidadeMedida getUnidadeMedidaTributavel();

	void setQuantidadeTributavel(Double sqtTributavel);
	Double getQuantidadeTributavel();

	Double getQuantidadePrincipal();
	UnidadeMedida getUnidadeMedidaPrincipal();

	Double getQuantidadeGerencial();
	UnidadeMedida getUnidadeMedidaGerencial();

	ClassificacaoFiscal getClassificacaoFiscal();
	Integer getSeq();

}
