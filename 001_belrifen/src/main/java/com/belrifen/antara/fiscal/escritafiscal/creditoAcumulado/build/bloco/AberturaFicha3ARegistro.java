/*
 * Emits one 5310 line for a single OperacaoPrestacaoItem: the identifier, the item code, then six
 * REGISTRO_FACULTATIVO columns.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.OperacaoPrestacaoItem;
import com.belrifen.antara.util.financeiro.LineWriter;

public class AberturaFicha3ARegistro extends RegistroDefaultCreditoAcumulado {
	
	private OperacaoPrestacaoItem operacaoPrestacaoItem;
	
	public AberturaFicha3ARegistro(OperacaoPrestacaoItem operacaoPrestacaoItem){
		this.operacaoPrestacaoItem = operacaoPrestacaoItem;
	}
	
	@Override
	public String getIdentificador() {
		return "5310";
	}
	
	@Override
	protected boolean canHandle() {
		return operacaoPrestacaoItem != null;
	}

	@Override
	protected String buildRegistro(LineWriter writer) {
		// Columns are appended in place on the supplied writer, and the writer's text is returned.
		writer.appendColumn(getIdentificador())
		.appendColumn(operacaoPrestacaoItem.getCdItem())
		.appendColumn(REGISTRO_FACULTATIVO)
		.appendColumn(REGISTRO_FACULTATIVO)
		.appendColumn(REGISTRO_FACULTATIVO)
		.appendColumn(REGISTRO_FACULTATIVO)
		.appendColumn(REGISTRO_FACULTATIVO)
		.appendColumn(REGISTRO_FACULTATIVO);
		
		return writer.toString();
	}

}
