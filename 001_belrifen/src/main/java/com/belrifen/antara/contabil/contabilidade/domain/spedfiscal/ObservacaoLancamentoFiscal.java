/*
 * Writes a C195 observation line from the observation code and text that a
 * RegistroAnaliticoFornecedor holds at construction time. Both are copied then, so later changes
 * to that source do not reach the line.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;

public class ObservacaoLancamentoFiscal extends RegistroDefault{

	private String cdObs; 
	private String txObservacao;
	
	public ObservacaoLancamentoFiscal(RegistroAnaliticoFornecedor registroAnaliticoFornecedor) {
		
		this.cdObs = registroAnaliticoFornecedor.getCdObs();
		this.txObservacao = registroAnaliticoFornecedor.getTxObservacao();
	}
	
	@Override
	public String getIdentificador() {
		
		return "C195";
	}

	@Override
	public String toString() {
		// Both values go through SpedHelper.formatText before being written.
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador())
			.appendColumn(SpedHelper.formatText(this.cdObs))
			.appendColumn(SpedHelper.formatText(this.txObservacao));
		
		return writer.toString();
	}

	@Override
	public String registerType() {
		
		return "Observacao Lancamento Fiscal";
	}
}
