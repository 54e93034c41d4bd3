/*
 * Accumulates ICMS adjustment amounts into separate credit and debit totals, both starting at
 * zero. Each call to addValorAjustesDocumentoFiscal classifies the adjustment by its code and adds
 * the given amount through DecimalUtil.somar with 4 as its first argument.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.fiscal.domain.AjusteDocumentoFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class TotaisAjusteApuracaoICMS implements Serializable {

	private Double vlAjusteCredito = 0d;
	private Double vlAjusteDebito = 0d;
	
	public void addValorAjustesDocumentoFiscal( AjusteDocumentoFiscal ajusteDocumentoFiscal , Double vlTransferenciaIcms){
		if(isCredito(ajusteDocumentoFiscal.getCdAjuste())){
			 this.vlAjusteCredito = DecimalUtil.somar(4, vlAjusteCredito, vlTransferenciaIcms);
		}else{
			this.vlAjusteDebito = DecimalUtil.somar(4, vlAjusteDebito, vlTransferenciaIcms);
		}
	}
	
	private boolean isCredito(String cdAjuste){
		// Only the character at index 2 decides: a code with 1 there counts as credit, and any
		// other character as debit. A code shorter than three characters throws
		// StringIndexOutOfBoundsException.
		return "1".equals(cdAjuste.substring(2, 3));
	}
	
	
	public Double getVlTotalAjusteDebito(){
		return vlAjusteDebito;
	}
	public Double getVlTotalAjusteCredito(){
		return  vlAjusteCredito ;
	}
	
	
}
