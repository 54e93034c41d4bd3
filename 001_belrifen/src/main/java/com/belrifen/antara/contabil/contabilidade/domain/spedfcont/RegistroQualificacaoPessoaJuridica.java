/*
 * Writes the M020 line from the SPED parameters and the FCont filter: qualification, bookkeeping
 * type, calculation form and taxation form come from their getValue() calls, and every other
 * column is left null.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfcont;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroQualificacaoPessoaJuridica implements Registro {

	private SpedFilterFCont filter;
	private ParametroSped parametroSped;

	public RegistroQualificacaoPessoaJuridica(ParametroSped parametroSped, SpedFilterFCont filter) {
		super();
		this.parametroSped = parametroSped;
		this.filter = filter;
	}
	
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		 
		// Ten columns follow the identifier by position; the four nulls between bookkeeping type
		// and calculation form and the two trailing ones keep each value in its slot, so adding a
		// field means replacing a null rather than inserting one. Both parametroSped and filter,
		// and each getter used here, must return non-null.
		writer.appendColumn(getIdentificador())
			 .appendColumn(parametroSped.getQualificacaoPj().getValue())
			 .appendColumn(filter.getTipoEscrituracao().getValue())
			 .appendColumn(null)
			 .appendColumn(null)
			 .appendColumn(null)
			 .appendColumn(null)
			 .appendColumn(parametroSped.getFormaApuracao().getValue())
			 .appendColumn(parametroSped.getFormaTributacao().getValue())
			 .appendColumn(null)
			 .appendColumn(null);
			
		
		 return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "M020";
	}

}
