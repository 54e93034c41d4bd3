/*
 * Holds the remittance, company, bank, account, parameters, record count and receivable
 * instalments that are passed around together for escritural collection. All of these are final
 * fields set once by the constructor. Getters hand back the stored references unchanged.
 * getValorTotalTitulos is the only derived value, adding up each instalment's balance under the
 * stored economic index.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class StringCobrancaEscrituralParameters {

	private final RemessaCobranca remessaCobranca;
	private final Integer cdEmpresaLogada;
	private final IndiceEconomico indice;
	private final List<TituloParcelaReceber> listTitulos;
	private final ParametroCobrancaEscritural parametro;
	private final Empresa empresa;
	private final ContaCorrente contaCorrente;
	/**
	 * Stored as given; nothing here checks it against the size of listTitulos.
	 */
	private final Integer qntRegistros;
	private final Portador portador;
	
	public StringCobrancaEscrituralParameters(RemessaCobranca remessaCobranca, Integer cdEmpresaLogada,
			IndiceEconomico indice, List<TituloParcelaReceber> listTitulos, ParametroCobrancaEscritural parametro,
			Empresa empresa, ContaCorrente contaCorrente, Integer qntRegistros, Portador portador) {
		
		this.remessaCobranca = remessaCobranca;
		this.cdEmpresaLogada = cdEmpresaLogada;
		this.indice = indice;
		this.listTitulos = listTitulos;
		this.parametro = parametro;
		this.empresa = empresa;
		this.contaCorrente = contaCorrente;
		this.qntRegistros = qntRegistros;
		this.portador = portador;
	}
	
	public RemessaCobranca getRemessaCobranca() {
		
		return remessaCobranca;
	}

	
	public Integer getCdEmpresaLogada() {
		
		return cdEmpresaLogada;
	}

	
	public IndiceEconomico getIndice() {
		
		return indice;
	}

	
	public List<TituloParcelaReceber> getListTitulos() {
		
		return listTitulos;
	}

	
	public ParametroCobrancaEscritural getParametro() {
		
		return parametro;
	}


	
	public Empresa getEmpresa() {
		
		return empresa;
	}


	
	public ContaCorrente getContaCorrente() {
		
		return contaCorrente;
	}


	
	public Integer getQntRegistros() {
		
		return qntRegistros;
	}


	
	public Portador getPortador() {
		
		return portador;
	}
	
	
	public Double getValorTotalTitulos(){
		
		// The total starts at 0.0, so an empty list yields 0.0; a null list throws
		// NullPointerException at the loop.
		Double vlTotalTitulos = new Double(0.0);
		
		for(TituloParcelaReceber titulo : getListTitulos()){
			// The balance is computed with the index held here, so the total depends on the index
			// passed to the constructor.
			Double vlTitulo = titulo.getSaldoTitulo(indice);
			// Each step replaces the running total with DecimalUtil.somar of the total, this
			// balance and 2, so the total is rebuilt once per instalment.
			vlTotalTitulos = DecimalUtil.somar(vlTotalTitulos, vlTitulo, 2);
		}
		
		return vlTotalTitulos;
	}
	
}
