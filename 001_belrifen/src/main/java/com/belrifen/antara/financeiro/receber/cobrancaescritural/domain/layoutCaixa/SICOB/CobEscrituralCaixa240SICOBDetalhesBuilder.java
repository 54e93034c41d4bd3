/*
 * Builds the detail section of a remittance: for each installment in the list, in list order, it
 * writes a P record and then a Q record and concatenates their text. One counter numbers the
 * records within the batch, starting at 1 and rising after each record. An empty list yields an
 * empty string.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.List;

public class CobEscrituralCaixa240SICOBDetalhesBuilder {

	private IndiceEconomico indice;
	private ContaCorrente contaCorrente;
	private RemessaCobranca remessaCobranca;
	private ParametroCobrancaEscritural parametro;
	private List<TituloParcelaReceber> listTitulosReceber;
	private Empresa empresa;

	public CobEscrituralCaixa240SICOBDetalhesBuilder(RemessaCobranca remessaCobranca, IndiceEconomico indice,
		List<TituloParcelaReceber> listTitulosReceber,  Empresa empresa) {
		super();
		this.indice = indice;
		this.remessaCobranca = remessaCobranca;
		this.listTitulosReceber = listTitulosReceber;
		// Account and collection parameter are taken from the remittance, so every detail record
		// shares them.
		this.contaCorrente = remessaCobranca.getContaCorrente();
		this.parametro = remessaCobranca.getParametroCobrancaEscritural();
		this.empresa = empresa;
	}

	public String builder() {
		StringBuilder builder = new StringBuilder();
		// Example: three installments give P=1, Q=2, P=3, Q=4, P=5, Q=6, and the counter ends at
		// 7.
		Integer nrRegistroLote = 1;
		CobEscrituralCaixa240sicobDetalheP detalheP;
		CobEscrituralCaixa240sicobDetalheQ detalheQ;

		Pessoa cliente;
		for(TituloParcelaReceber parcelaReceber : listTitulosReceber){
			cliente= parcelaReceber.getTituloReceber().getCliente();
			detalheP = new CobEscrituralCaixa240sicobDetalheP(parametro, contaCorrente, remessaCobranca, indice, parcelaReceber, nrRegistroLote);
			// Incrementing between P and Q gives the Q record its own number instead of repeating
			// the P record's.
			nrRegistroLote++;
			detalheQ = new CobEscrituralCaixa240sicobDetalheQ(contaCorrente, cliente, nrRegistroLote, remessaCobranca, this.empresa);
			nrRegistroLote++;
			builder.append(detalheP.toString());
			builder.append(detalheQ.toString());
		}
		return builder.toString();
	}
}
