/*
 * Contract for records that report a readable type label, as ObservacaoLancamentoFiscal does.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

public interface RegisterType {
	
	public String registerType();
	
}
