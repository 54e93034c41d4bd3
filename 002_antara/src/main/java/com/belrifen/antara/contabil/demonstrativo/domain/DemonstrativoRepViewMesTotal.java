/*
 * Represents one statement row whose amounts come in two lists, a month list and a total list, and
 * only the first entry of each list is read. The dmAcumulado flag picks which of the two feeds
 * getValor and getPeValor. Formula code fills the lists in one of two ways: setFormulaValues seeds
 * them only while both are empty, and setAllValueMes and setAllValueTotal overwrite every entry.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class DemonstrativoRepViewMesTotal extends DemonstrativoRepView {

	private List<DemonstrativoValueRepView> demonstrativosValueMes = new ArrayList<>();
	private List<DemonstrativoValueRepView> demonstrativosValueTotal = new ArrayList<>();

	public DemonstrativoRepViewMesTotal() {
		super();
	}

	public List<DemonstrativoValueRepView> getDemonstrativosValueMes() {
		return demonstrativosValueMes;
	}

	public void setDemonstrativosValueMes(List<DemonstrativoValueRepView> demonstrativosValueMes) {
		this.demonstrativosValueMes = demonstrativosValueMes;
	}

	public List<DemonstrativoValueRepView> getDemonstrativosValueTotal() {
		return demonstrativosValueTotal;
	}

	public void setDemonstrativosValueTotal(List<DemonstrativoValueRepView> demonstrativosValueTotal) {
		this.demonstrativosValueTotal = demonstrativosValueTotal;
	}

	/**
	 * When accumulated (SIM) and the month amount is positive, this returns the period percentage.
	 * When not accumulated (NAO) and the total is positive, it returns the annual one. A zero or
	 * negative amount, or any other flag value, gives null.
	 */
	public Double getPeValor() {
		if (SimNao.SIM.equals(getDmAcumulado()) && getValorMes() > 0) {
			return getPeValorPeriodo();
		} else if (SimNao.NAO.equals(getDmAcumulado()) && getValorTotal() > 0) {
			return getPeValorAnual();
		} else {
			return null;
		}
	}

	/**
	 * Only analytic or synthetic rows carry an amount; any other type, or a flag that is neither
	 * SIM nor NAO, gives null. For example, flag SIM with month list [120.0] and total list
	 * [900.0] returns 120.0, because an accumulated row reads the month side.
	 */
	public Double getValor() {
		boolean isSinteticoSubTotal = AnaliticoSintetico.SINTETICO.getValue().equals(getDmAnaliticoSintetico());
		boolean isAnalitico = AnaliticoSintetico.ANALITICO.getValue().equals(getDmAnaliticoSintetico());

		if (SimNao.NAO.equals(getDmAcumulado()) && ((isSinteticoSubTotal) || (isAnalitico))) {
			return getValorTotal();
		} else if (SimNao.SIM.equals(getDmAcumulado()) && ((isSinteticoSubTotal) || (isAnalitico))) {
			return getValorMes();
		} else {
			return null;
		}
	}

	public Double getValorMes() {
		DemonstrativoValueRepView demonstrativoValueView = getDemonstrativoValueView(getDemonstrativosValueMes());
		// An empty month list counts as 0, so callers comparing against zero get a number.
		return demonstrativoValueView == null ? 0 : demonstrativoValueView.getValor();
	}

	public Double getValorTotal() {
		DemonstrativoValueRepView demonstrativoValueView = getDemonstrativoValueView(getDemonstrativosValueTotal());
		return demonstrativoValueView == null ? 0 : demonstrativoValueView.getValor();
	}

	// Returns the first element of the list, or null when it is empty
	public DemonstrativoValueRepView getDemonstrativoValueView(List<DemonstrativoValueRepView> list) {
		for (DemonstrativoValueRepView consultaCusto : list) {
			return consultaCusto;
		}
		return null;
	}

	public void setAllValueMes(double vlMesFormula) {
		for (DemonstrativoValueRepView demonstrativoValue : getDemonstrativosValueMes()) {
			demonstrativoValue.setValor(vlMesFormula);
		}
	}

	public void setAllValueTotal(double vlTotalFormula) {
		for (DemonstrativoValueRepView demonstrativoValue : getDemonstrativosValueTotal()) {
			demonstrativoValue.setValor(vlTotalFormula);
		}
	}

	/**
	 * Adds one month entry and one total entry only when both lists are empty, so values already
	 * present are never replaced here; use setAllValueMes or setAllValueTotal to overwrite them.
	 */
	public void setFormulaValues(Double vlMes, Double vlTotal) {
		if (!hasValue()) {
			DemonstrativoValueRepView demonstrativoValorMes = new DemonstrativoValueRepView();
			demonstrativoValorMes.setValor(vlMes);
			getDemonstrativosValueMes().add(demonstrativoValorMes);

			DemonstrativoValueRepView demonstrativoValorTotal = new DemonstrativoValueRepView();
			demonstrativoValorTotal.setValor(vlTotal);
			getDemonstrativosValueTotal().add(demonstrativoValorTotal);
		}
	}

	public boolean hasValue() {
		return CollectionsUtil.isNotEmpty(getDemonstrativosValueMes()) || CollectionsUtil.isNotEmpty(getDemonstrativosValueTotal());
	}

	@Override
	public List<DemonstrativoValueRepView> getDemonstrativosValueRepView() {
		// Builds a new list with the month entries first and then the total entries, so adding to
		// the result leaves both fields unchanged; the entries themselves are shared with this
		// row.
		List<DemonstrativoValueRepView> demonstrativosValue = new ArrayList<>(getDemonstrativosValueMes());
		demonstrativosValue.addAll(getDemonstrativosValueTotal());
		return demonstrativosValue;
	}
}
