/*
 * Read-only inputs for generating one commission movement: the financial event, company and user
 * stamp, an economic index with its value, the movement amount, the receivable title and its
 * commission link, the client movement, the representative, the movement date, and the percentages
 * and base value applied. Amounts and percentages are boxed Double, so any of them can be null.
 */
package com.belrifen.antara.financeiro.comissao.interfaces;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import org.joda.time.LocalDate;

public interface GeradorMovimentoComissaoRepresentanteInterface {
	EventoFinanceiro getEventoFinanceiro();
	Empresa getEmpresa();
	String getUsuarioStamp();
	IndiceEconomico getIndiceEconomico();
	Double getValorMovimento();
	Double getVlIndiceEconomico();
	TituloReceberComissaoRepresentante getTituloReceberComissaoRepresentante();
	Double getPercentualComissaoAplicado();
	MovimentoCliente getMovimentoCliente();
	TituloReceber getTituloReceber();
	Pessoa getRepresentante();	
	LocalDate  getDtMovimentoComissao();
	Double getPercentual();
	Double getValorBaseAplicado();

}
