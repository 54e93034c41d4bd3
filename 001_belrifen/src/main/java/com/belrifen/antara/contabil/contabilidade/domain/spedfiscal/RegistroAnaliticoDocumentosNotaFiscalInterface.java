/*
 * Common view of analytic document records, adding the ICMS total and nature-of-operation code to
 * Registro's line output.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.util.financeiro.Registro;

public interface RegistroAnaliticoDocumentosNotaFiscalInterface 
	extends Registro {

	public abstract Double getVlTotalIcms();
	public abstract Integer getCdNaturezaOperacao();
	

}
