/*
 * Converts an amount from a reference economic index into the price formation's own index. The
 * reference is the index passed in, or the company's index when none is passed. The source side is
 * valued at that index's quotation on the price formation date. The target side uses the
 * contracted rate if one is set, otherwise its own quotation on that date. An instance from
 * create() has no IndiceEconomicoBO, so inject must be called before any conversion that needs a
 * quotation.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

import org.joda.time.LocalDate;

@AntaraService
public class FormacaoPrecoVendaCalculadorCambioContratado {

	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Returns this so it can be chained directly after create().
	 */
	public FormacaoPrecoVendaCalculadorCambioContratado inject(IndiceEconomicoBO indiceEconomicoBO){
		this.indiceEconomicoBO = indiceEconomicoBO;
		return this;
	}

	public static FormacaoPrecoVendaCalculadorCambioContratado create(){
		return new FormacaoPrecoVendaCalculadorCambioContratado();
	}
	
	public Double convertMoney(Double value,FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, IndiceEconomico indiceEconomico){
		
		IndiceEconomico indiceReferencia = (indiceEconomico == null ? formacaoPrecoVendaInterface.getIndiceEconomicoEmpresa() : indiceEconomico);
		
		// When the reference already is the formation's index, the value comes back unchanged and
		// no quotation is fetched.
		if(!indiceReferencia.equals(formacaoPrecoVendaInterface.getIndiceEconomico())){
			// The Money carries the source index with its dated quotation, and to() converts it
			// into a Currency built from the target index and the contracted or fallback rate.
			return new Money(value,indiceReferencia,getVlIndiceEconomico(indiceReferencia,formacaoPrecoVendaInterface.getDtFormacaoPrecoVenda())).to(new Currency(formacaoPrecoVendaInterface.getIndiceEconomico(),getVlIndiceEconomicoContratato(formacaoPrecoVendaInterface))).getValue();
		}		
		
		return value;
		
	}
	
	private Double getVlIndiceEconomico(IndiceEconomico indiceReferencia,LocalDate dtCotacao){
		ValorIndiceEconomico cotacao = indiceEconomicoBO.getCotacao(indiceReferencia.getIdIndiceEconomico(), dtCotacao, true);
		return cotacao.getVlIndEconomico();
	}
	
	private Double getVlIndiceEconomicoContratato(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface){
		// With no contracted rate, the target index's own quotation on the formation date is used
		// instead.
		if(formacaoPrecoVendaInterface.getVlIndiceEconomicoContratato() == null){
			return getVlIndiceEconomico(formacaoPrecoVendaInterface.getIndiceEconomico(), formacaoPrecoVendaInterface.getDtFormacaoPrecoVenda());
		}
		return formacaoPrecoVendaInterface.getVlIndiceEconomicoContratato();
	}
	
}
