/*
 * Read-only view of six invoice amounts, which NotaClienteIdx implements.
 */
package com.belrifen.antara.venda.faturamento.domain;

public interface NotaFiscalIdxItf {
	Double getVlProduto();
	Double getVlSeguro();
	Double getVlDespesasAcessorias();
	Double getVlNota();
	Double getVlFrete();
	Double getVlDescontoAcrescimo();
}
