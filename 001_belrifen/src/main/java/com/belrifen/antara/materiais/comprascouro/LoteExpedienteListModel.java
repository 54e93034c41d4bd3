/*
 * List model for expedition lots that hides inactive lots. Each size query sorts the wrapped list
 * in place by status rank and then reports a count that leaves out the inactive lots, which the
 * sort has moved to the tail.
 */
package com.belrifen.antara.materiais.comprascouro;

import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.system.HibernateListModelWrapper;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class LoteExpedienteListModel extends HibernateListModelWrapper {
	public LoteExpedienteListModel(List<LoteExpediente> originalList) {
		super(originalList);
	}

	// Active lots ("A") come before all others
	public static Comparator<LoteExpediente> lotesAtivos = new Comparator<LoteExpediente>() {

		@Override
		public int compare(LoteExpediente l1, LoteExpediente l2) {

			return Integer.compare(ordemSituacao(l1), ordemSituacao(l2));
		}

	};

	// Active lots ("A") first, inactive lots ("I") last, any other status in between
	private static int ordemSituacao(LoteExpediente lote) {
		return "A".equals(lote.getDmSituacao()) ? 0 : ("I".equals(lote.getDmSituacao()) ? 2 : 1);
	}

	@Override
	public int getSize() {
		// Counting, sorting and subtracting work together: after the sort every "I" lot sits at
		// the end. For example, 5 lots with 2 of them "I" give a size of 3, so indices 0 to 2
		// reach only the non-inactive lots.
		int qtInativos = 0;

		for (Iterator<LoteExpediente> i = getOriginalList().iterator(); i.hasNext();) {
			LoteExpediente lote = i.next();
			if ("I".equals(lote.getDmSituacao())) {
				qtInativos++;
			}
		}

		// The sort changes the caller's original list. Collections.sort is stable, so lots with
		// the same rank keep their relative order, and a null status ranks in the middle.
		Collections.sort(super.getOriginalList(), lotesAtivos);

		return super.getSize() - qtInativos;
	}

}
