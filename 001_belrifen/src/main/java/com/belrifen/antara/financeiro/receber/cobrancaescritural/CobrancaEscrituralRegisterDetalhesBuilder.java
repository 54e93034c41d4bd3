/*
 * Builds the detail section of a CNAB 240 remittance as text. For each receivable installment it
 * writes a P record and then a Q record for that title's client, numbering the records
 * consecutively within the lot.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCnab240.CobEscrituralCnab240DetalheP;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCnab240.CobEscrituralCnab240DetalheQ;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.List;

public class CobrancaEscrituralRegisterDetalhesBuilder {

	private IndiceEconomico indice;
	private RemessaCobranca remessaCobranca;
	private List<TituloParcelaReceber> listTitulosReceber;
	private Empresa empresa;
	private Boolean isRemessaComBoleto;
	
	public CobrancaEscrituralRegisterDetalhesBuilder( RemessaCobranca remessaCobranca,
													  IndiceEconomico indice,
													  List<TituloParcelaReceber> listTitulosReceber, 
													  Empresa empresa,
													  Boolean isRemessaComBoleto){
		this.indice = indice;
		this.remessaCobranca = remessaCobranca;
		this.listTitulosReceber = listTitulosReceber;
		this.empresa = empresa;
		this.isRemessaComBoleto = isRemessaComBoleto;
	}
	
	public String builder() {
		StringBuilder builder = new StringBuilder();
		// The counter advances twice per installment. Example: the first installment gets P=1 and
		// Q=2, and the second gets P=3 and Q=4.
		Integer nrRegistroLote = 1;
		
		for (TituloParcelaReceber parcelaReceber : listTitulosReceber) {
			
			Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();
			CobEscrituralCnab240DetalheP detalheP = new CobEscrituralCnab240DetalheP( this.remessaCobranca, 
																					  this.indice, 
																					  parcelaReceber, 
																					  nrRegistroLote , 
																					  this.isRemessaComBoleto);
			
			
			CobEscrituralCnab240DetalheQ detalheQ = new CobEscrituralCnab240DetalheQ(cliente,
																					 ++nrRegistroLote,
																					 this.remessaCobranca,
																					 this.empresa);
			nrRegistroLote++;
			
			builder.append(detalheP.toString());
			builder.append(detalheQ.toString());			
		}
		// An empty installment list yields an empty string.
		return builder.toString();
	}
	
}
