/*
 * Writes one 5325 line for an OperacaoGeradoraCreditoAcumulado: the identifier, legal framework
 * code, item operation value and generated ICMS.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoGeradoraCreditoAcumulado;
import com.belrifen.antara.util.financeiro.LineWriter;

public class OperacaoGeradoraCreditoRegistro extends RegistroDefaultCreditoAcumulado {
	private OperacaoGeradoraCreditoAcumulado operacaoGeradoraCreditoAcumulado;
	
	public OperacaoGeradoraCreditoRegistro(OperacaoGeradoraCreditoAcumulado operacaoGeradoraCreditoAcumulado){
		this.operacaoGeradoraCreditoAcumulado = operacaoGeradoraCreditoAcumulado;
	}
	
	@Override
	public String getIdentificador() {
		return "5325";
	}

	@Override
	protected boolean canHandle() {
		// The builder adds this record for every movement and passes null when the movement has no
		// generating operation, which makes this false.
		return operacaoGeradoraCreditoAcumulado != null;
	}

	@Override
	protected String buildRegistro(LineWriter writer) {
		// The code goes through SpedHelper.format with 4, as the 0300 line's code does, and both
		// amounts go through formatDecimal.
		writer.appendColumn(getIdentificador())
		.appendColumn(SpedHelper.format(operacaoGeradoraCreditoAcumulado.getCodEnquadramentoLegal(), 4))
		.appendColumn(SpedHelper.formatDecimal(operacaoGeradoraCreditoAcumulado.getValorOperacaoItem()))
		.appendColumn(SpedHelper.formatDecimal(operacaoGeradoraCreditoAcumulado.getIcmsGeradoOperacao()));
		
		return writer.toString();
	}

}
