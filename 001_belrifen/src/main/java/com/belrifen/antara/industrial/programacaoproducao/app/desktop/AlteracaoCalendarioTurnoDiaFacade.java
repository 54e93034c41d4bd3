/*
 * Saves a batch of shift-day calendar entries: save walks the entries held by the view in list
 * order and passes each one to CalendarioSetorBO.saveCalendarioTurnoDia, one call per entry.
 */
package com.belrifen.antara.industrial.programacaoproducao.app.desktop;

import com.belrifen.antara.industrial.programacaoproducao.bo.CalendarioSetorBO;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class AlteracaoCalendarioTurnoDiaFacade {
	@Resource
	private CalendarioSetorBO calendarioSetorBO;
	
	public void save(AlteracaoCalendarioTurnoDiaView view) {
		for (CalendarioTurnoDia calendario : view.getCalendarios()) {
			calendarioSetorBO.saveCalendarioTurnoDia(calendario);
		}
	}
}
