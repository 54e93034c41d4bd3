/*
 * Adapts a TituloPagar, a CondicaoPagamento and a value to ValorParcelaBuilderParameter, reading
 * the company, economic index and issue date from the title each time they are requested.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.financeiro.domain.ValorParcelaBuilderParameter;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import org.joda.time.LocalDate;

public class TituloPagarValorParcelaParameter implements ValorParcelaBuilderParameter {

	private TituloPagar tituloPagar;
	
	private CondicaoPagamento condicaoPagamento;
	
	private Double valor;
	
	
	/**
	 * The title must be non-null, since getEmpresa, getIndiceEconomico and getData all dereference
	 * it.
	 */
	public TituloPagarValorParcelaParameter(TituloPagar tituloPagar, CondicaoPagamento condicaoPagamento, Double valor) {
		super();
		this.tituloPagar = tituloPagar;
		this.condicaoPagamento = condicaoPagamento;
		this.valor = valor;
	}

	@Override
	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	@Override
	public Empresa getEmpresa() {
		return tituloPagar.getEmpresa();
	}

	@Override
	public IndiceEconomico getIndiceEconomico() {
		return tituloPagar.getIndiceEconomico();
	}

	@Override
	public Double getValor() {
		// A null value is reported as 0.0, so callers never receive null.
		if (valor == null)
			return 0D;
		return valor;
	}

    @Override
    public LocalDate getData(){
    	// Returns the title's current issue date, so changes made after construction are seen.
    	return tituloPagar.getDtEmissao();
    }

}
