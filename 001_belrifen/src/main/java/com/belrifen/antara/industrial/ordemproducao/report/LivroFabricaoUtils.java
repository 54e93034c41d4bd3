/*
 * Checks the rows of the manufacturing book report and raises one business error naming every
 * production order that has no opening data.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.resources.DefaultMessages;

import java.util.Iterator;
import java.util.List;

public class LivroFabricaoUtils {
	
	public static void verificaValidadesOps(List<LivroFabricacaoReportView> list) {
		String opsIncompativeis = "";		
		// An explicit iterator is used so the comma can depend on whether more rows follow.
		for (Iterator<LivroFabricacaoReportView> iterator = list.iterator(); iterator.hasNext();) {
			LivroFabricacaoReportView lfrv = iterator.next();
			if(lfrv.getOrdemProducao().getAberturaOP() == null) {
				opsIncompativeis += " " + lfrv.getOrdemProducao().toFormatedString();
				// The comma is added when any row follows, flagged or not. For example, flagged
				// order 12 followed by an unflagged row gives " 12,".
				if(iterator.hasNext()) {
					opsIncompativeis += ",";
				}
			}
		}
		
		// Each flagged order adds a space plus its formatted number, e.g. " 12" has length 3, so
		// one flagged order is enough to throw.
		if(opsIncompativeis.length() > 2) {
			throw new BusinessRuleException(DefaultMessages.get("OP_INCOMPATIVEIS_COM_ANTARA_MAIOR_IGUAL_42") + ": " + opsIncompativeis);
		}
		
	}

}
