/*
 * Business rule exception that holds a receivable due date and the customer vacation periods it
 * must not fall in. The text is built only when getLocalizedMessage is called, from localized
 * messages and dates printed in the default short date format.
 */
package com.belrifen.antara.financeiro.receber.exceptions;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.receber.domain.PeriodoFeriasCliente;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DataVencimentoTituloReceberRuleException extends BusinessRuleException {

	private List<PeriodoFeriasCliente> periodoFeriasCliente;

	private LocalDate dtVencimentoTitulo;
	
	public DataVencimentoTituloReceberRuleException(List<PeriodoFeriasCliente> periodoFeriasCliente, LocalDate dtVencimentoTitulo){
		this.periodoFeriasCliente = periodoFeriasCliente;
		this.dtVencimentoTitulo = dtVencimentoTitulo;
	}
	
	@Override
	public String getLocalizedMessage() {
		// Newlines join the lines in this order: the base message, the due date, then one line per
		// period giving its start and end dates.
		StringBuilder msgErro = new StringBuilder(DefaultMessages.get("DATA_VENCIMENTO_TITULO_NAO_PODE_ESTAR_NO_PERIODO_FERIAS_CLIENTE"));
		msgErro.append("\n" + DefaultMessages.get("DATA_VENCIMENTO") + ":" + DateTimeFormat.shortDate().print(dtVencimentoTitulo));
		// An empty list leaves only the base message and due date lines.
		for (PeriodoFeriasCliente periodo : periodoFeriasCliente) {
			msgErro.append("\n" + DefaultMessages.get("PERIODO_FERIAS_CLIENTE") + ":" + DateTimeFormat.shortDate().print(periodo.getDtInicial()) + " " + DefaultMessages.get("ATE") + " " + DateTimeFormat.shortDate().print(periodo.getDtFinal()));
		}
		
		return msgErro.toString();
	}
}
