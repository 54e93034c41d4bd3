/*
 * Serializable holder for a list of CalendarioTurnoDia entries. Callers build it with create, can
 * stamp every entry with a user through applyUsuarioStamp, and then hand it to the facade's save.
 */
package com.belrifen.antara.industrial.programacaoproducao.app.desktop;

import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;

import java.io.Serializable;
import java.util.List;

public class AlteracaoCalendarioTurnoDiaView implements Serializable {
	
	private List<CalendarioTurnoDia> calendarios;

	public static AlteracaoCalendarioTurnoDiaView create(List<CalendarioTurnoDia> calendarios) {
		AlteracaoCalendarioTurnoDiaView view = new AlteracaoCalendarioTurnoDiaView();
		// The given list reference is stored as is, so changes to the view's entries reach the
		// caller's list and the reverse.
		view.calendarios = calendarios;
		return view;
	}
	
	
	public List<CalendarioTurnoDia> getCalendarios() {
		return calendarios;
	}
	
	/**
	 * Mutates each entry in place and returns this, so a call such as
	 * create(list).applyUsuarioStamp(user) yields a view ready to save.
	 */
	public AlteracaoCalendarioTurnoDiaView applyUsuarioStamp(String usuarioStamp) {
		for (CalendarioTurnoDia calendario : calendarios) {
			calendario.setUsuarioStamp(usuarioStamp);
		}
		return this;
	} 
	
}
