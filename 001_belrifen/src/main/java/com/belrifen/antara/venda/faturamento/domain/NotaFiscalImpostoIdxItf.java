/*
 * Read-only view of a tax entry's Imposto, amounts and index parameter, which
 * NotaClienteImpostoIdx implements with plain getters.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.ParametroIndexador;

public interface NotaFiscalImpostoIdxItf {
	Imposto getImposto();
	Double getVlImposto();
	Double getVlBaseCalculo();
	ParametroIndexador getParametroIndexador();
}
