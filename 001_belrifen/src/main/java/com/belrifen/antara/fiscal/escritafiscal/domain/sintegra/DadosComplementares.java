/*
 * Formats the record 11 line of company address and contact data from a SintegraFilter. A null
 * filter is rejected at construction, so toString can read the filter without checks.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

public class DadosComplementares extends RegistroSintegra {
	
	private SintegraFilter sintegra;
	
	/**
	 * Construtor.
	 */
	public DadosComplementares(SintegraFilter sintegraFilter) throws BusinessRuleException {
		
		if (sintegraFilter == null) {
			throw new BusinessRuleException("Parametros Invalidos");
		}
		
		this.sintegra = sintegraFilter;
	}

	/**
	 * Retorna a String formatada.
	 */
	@Override
	public String toString() {
		
		LineWriterSintegra lineWriter = SintegraHelper.createWriter(); 

		// The complement column is the fixed text s/n for every company; it is not read from the
		// filter.
		lineWriter
			.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))				// Identificador
			.appendColumn(SintegraHelper.formatText(sintegra.getLogradouro(), 34))			// Endereco Empresa
			.appendColumn(SintegraHelper.formatNumeric(sintegra.getNumero(), 5))				// Numero endereco
			.appendColumn(SintegraHelper.formatText("s/n", 22))							// Complemento
			.appendColumn(SintegraHelper.formatText(sintegra.getNmBairro(), 15))			// Bairro
			.appendColumn(SintegraHelper.formatNumeric(sintegra.getCep(), 8))				// Cep
			.appendColumn(SintegraHelper.formatText(sintegra.getNmResponsavel(), 28))		// Responsavel
			.appendColumn(SintegraHelper.formatNumeric(sintegra.getTelefone(), 12));		// Telefone
		
		// Like the D line, this ends with the writer's toString and appends no \r\n column itself.
		return lineWriter.toString();
	}
	
	@Override
	public String getIdentificador() {
		return "11";
	}
	

}
