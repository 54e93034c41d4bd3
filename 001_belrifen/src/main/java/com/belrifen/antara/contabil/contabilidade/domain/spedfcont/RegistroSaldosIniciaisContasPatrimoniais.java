/*
 * Writes an M025 line with three null columns after the identifier; the class has no fields, so
 * nothing varies between instances.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfcont;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroSaldosIniciaisContasPatrimoniais implements Registro {
	
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		 
		writer.appendColumn(getIdentificador())
				.appendColumn(null)
				.appendColumn(null)
				.appendColumn(null);
			
		
		 return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "M025";
	}

}
