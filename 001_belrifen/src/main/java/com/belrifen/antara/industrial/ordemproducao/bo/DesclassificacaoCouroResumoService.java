/*
 * Groups leather downgrade rows by reason name and sums their downgraded area and pieces and their
 * order totals. It then sorts the groups by downgraded pieces, largest first. Each input row is
 * copied into a summary object, so the inputs are never modified.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.DesclassificacaoCouro;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoCouroResumo;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the result list in a field, which is replaced with a new list on each call.
 */
@AntaraService("DesclassificacaoCouroResumoService")
public class DesclassificacaoCouroResumoService implements Serializable{

	private List<DesclassificacaoCouroResumo> desclassificacaoCouroResumo = new ArrayList<DesclassificacaoCouroResumo>();

	public DesclassificacaoCouroResumoService() {
		super();
	}

	/**
	 * Rows ("Furo", 2 pieces), ("Risco", 5) and ("Furo", 4) give Furo 6 and Risco 5, returned as
	 * Furo then Risco. The field is replaced rather than cleared, so a list returned earlier is
	 * not changed by the next call, and the lock keeps concurrent calls from sharing one list.
	 */
	public synchronized List<DesclassificacaoCouroResumo> getDesclassificacoesResumosList(List<DesclassificacaoCouro> listaAgrupar) {
		desclassificacaoCouroResumo = new ArrayList<DesclassificacaoCouroResumo>();
		for (DesclassificacaoCouro row : listaAgrupar) {
			DesclassificacaoCouroResumo rowResumo = getTransformed(row);
			// A row with a null reason name is never merged with other rows.
			if (isOnTheList(rowResumo)) {
				addToTheList(rowResumo);
			} else {
				desclassificacaoCouroResumo.add(rowResumo);
			}
		}
		orderTheList();
		return desclassificacaoCouroResumo;
	}	

	private void orderTheList() {
		// Orders by piece count, descending. Equal counts keep their input order, because
		// Collections.sort is stable.
		Collections.sort(desclassificacaoCouroResumo, new Comparator<DesclassificacaoCouroResumo>() {
			@Override
			public int compare(DesclassificacaoCouroResumo o1, DesclassificacaoCouroResumo o2) {
				if (o1.getQtDescPeca() > o2.getQtDescPeca()) return -1;
				if (o2.getQtDescPeca() > o1.getQtDescPeca()) return 1;
				return 0;
			}
		});
	}

	private DesclassificacaoCouroResumo getTransformed(
			DesclassificacaoCouro element) {
		DesclassificacaoCouroResumo localResumo = new DesclassificacaoCouroResumo();
		localResumo.setNmMotivoDesclassificacao(element.getNmMotivoDesclassificacao());
		localResumo.setQtDescArea(element.getQtDescArea());
		localResumo.setQtDescPeca(element.getQtDescPeca());
		// Null totals become 0.0 so that the additions in addToTheList do not unbox null, while
		// the downgrade quantities are copied unchanged.
		localResumo.setQtTotalOpArea(element.getQtTotalOpArea() == null ? 0.0 : element.getQtTotalOpArea());
		localResumo.setQtTotalOpPeca(element.getQtTotalOpPeca() == null ? 0.0 : element.getQtTotalOpPeca());
		return localResumo;
	}

	/**
	 * Rows with a null name are skipped so that equals is never called on null, and a null search
	 * name matches nothing.
	 */
	private boolean isOnTheList(DesclassificacaoCouroResumo checkIf) {
		for (DesclassificacaoCouroResumo row : desclassificacaoCouroResumo) {
			if (row.getNmMotivoDesclassificacao() == null) continue;
			if (row.getNmMotivoDesclassificacao().equals(checkIf.getNmMotivoDesclassificacao())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Assumes a non-null name, which holds because isOnTheList returns true only for a matching
	 * non-null name. Only one row carries each name, so exactly one row is increased.
	 */
	private void addToTheList(DesclassificacaoCouroResumo element) {
		for (DesclassificacaoCouroResumo row : desclassificacaoCouroResumo) {
			if (element.getNmMotivoDesclassificacao().equals(row.getNmMotivoDesclassificacao())) {
				row.setQtDescArea(row.getQtDescArea()+element.getQtDescArea());
				row.setQtDescPeca(row.getQtDescPeca()+element.getQtDescPeca());
				// Totals are increased by the totals of the merged row.
				row.setQtTotalOpArea(row.getQtTotalOpArea()+element.getQtTotalOpArea());
				row.setQtTotalOpPeca(row.getQtTotalOpPeca()+element.getQtTotalOpPeca());
			}
		}
	}

}
