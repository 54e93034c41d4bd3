/*
 * Writes one 0200 line describing an OperacaoPrestacaoItem: the identifier, item code,
 * description, unit of measure code and genero code.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.OperacaoPrestacaoItem;
import com.belrifen.antara.util.financeiro.LineWriter;

public class IdentificacaoItemRegistro extends RegistroDefaultCreditoAcumulado {
	private  OperacaoPrestacaoItem operacaoPrestacaoItem;
	
	public IdentificacaoItemRegistro(OperacaoPrestacaoItem operacaoPrestacaoItem){
		this.operacaoPrestacaoItem = operacaoPrestacaoItem;
	}
	
	@Override
	public String getIdentificador() {
		return "0200";
	}

	@Override
	protected boolean canHandle() {
		// The same item object also feeds AberturaFicha3ARegistro in block 5, which writes
		// getCdItem again there.
		return operacaoPrestacaoItem != null;
	}

	@Override
	protected String buildRegistro(LineWriter writer) {
		// The genero code is the only column turned into text with String.valueOf before being
		// appended.
		writer.appendColumn(getIdentificador())
		.appendColumn(operacaoPrestacaoItem.getCdItem())
		.appendColumn(operacaoPrestacaoItem.getDescricaoItem())
		.appendColumn(operacaoPrestacaoItem.getCdUnidadeMedida())
		.appendColumn(String.valueOf(operacaoPrestacaoItem.getCdGenero()));
		
		return writer.toString();
	}

}
