/*
 * Read-only view of the data needed to compute trimmings (aparas): the product, the company, the
 * quantity, a partial-or-total flag and the source, which is either an OP or a lot.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public interface AparasInfo {

	Produto getProduto();
	Empresa getEmpresa();
	/**
	 * CalculadorAparasQuebraPesoHelper checks isFromOP before isFromLote; if neither is true it
	 * gets no calculator.
	 */
	boolean isFromOP();
	boolean isFromLote();
	LoteExpediente getLoteExpediente();
	OrdemProducao getOrdemProducao();
	Double getQuantidade();	
	ParcialTotal getParcialTotal();
	
}
