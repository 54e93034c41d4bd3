/*
 * Keys the customer note factory assigns up front and fills by name().
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum NotaClienteValorContabil {
	vlItem,
	vlSeguro,
	vlFrete,
	vlDescontoAcrescimo,
	vlDespesasAcessorias,
	vlPis,
	vlCofins,
	vlCsll,
	vlIrrf,
	vlIssqn,
	vlIva,
	vlIvaRetenido,
	vlIcms,
	vlIpi
}
