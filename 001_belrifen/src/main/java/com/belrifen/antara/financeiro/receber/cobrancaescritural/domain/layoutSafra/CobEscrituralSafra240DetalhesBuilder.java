/*
 * Turns a remittance's installment list into concatenated P and Q detail lines, one pair per
 * installment in list order. The constructor takes the account and the collection parameters from
 * the remittance. builder() assigns the sequence numbers and renders each pair.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.List;

public class CobEscrituralSafra240DetalhesBuilder {

	private IndiceEconomico indice;
	private ContaCorrente contaCorrente;
	private RemessaCobranca remessaCobranca;
	private ParametroCobrancaEscritural parametro;
	private List<TituloParcelaReceber> listTitulosReceber;
	private Empresa empresa;
	
	public CobEscrituralSafra240DetalhesBuilder(RemessaCobranca remessaCobranca, 
			IndiceEconomico indice, List<TituloParcelaReceber> listTitulosReceber, Empresa empresa) {
		this.indice = indice;
		this.remessaCobranca = remessaCobranca;
		this.listTitulosReceber = listTitulosReceber;
		this.contaCorrente = remessaCobranca.getContaCorrente();
		this.parametro = remessaCobranca.getParametroCobrancaEscritural();
		this.empresa = empresa;
	}

	/**
	 * Numbering starts at 1: the P record gets n, the Q record gets n+1, and n then moves on by
	 * two. The first installment gets P=1 and Q=2, the second P=3 and Q=4. An empty list returns
	 * an empty string. Lines are appended with no separator here, so any line ending comes from
	 * the writer's toString.
	 */
	public String builder() {

		StringBuilder builder = new StringBuilder();
		Integer nrRegistroLote = 1;
		
		for (TituloParcelaReceber parcelaReceber : this.listTitulosReceber) {
			
			Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();

			CobEscrituralSafra240DetalheP detalheP = new CobEscrituralSafra240DetalheP(this.parametro, 
					this.contaCorrente, this.remessaCobranca, this.indice, parcelaReceber, nrRegistroLote);
			CobEscrituralSafra240DetalheQ detalheQ = new CobEscrituralSafra240DetalheQ(this.contaCorrente, 
					cliente, ++nrRegistroLote, this.remessaCobranca, this.empresa);

			nrRegistroLote++;
			
			builder.append(detalheP.toString());
			builder.append(detalheQ.toString());

		}
		
		return builder.toString();
	}

}
