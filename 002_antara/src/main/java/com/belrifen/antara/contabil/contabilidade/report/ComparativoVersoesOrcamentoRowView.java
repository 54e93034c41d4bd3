/*
 * One row of the budget version comparison, keyed by a management species, holding one column per
 * management structure and a total column computed on demand from those columns. The service fills
 * the columns in structure order; lookups and totals read the same list.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class ComparativoVersoesOrcamentoRowView implements Serializable, ConsultaOrcamentoRowView<ComparativoVersoesOrcamentoColumnView> {

	private EspecieGerencial especieGerencial;
	private List<ComparativoVersoesOrcamentoColumnView> columns = new ArrayList<ComparativoVersoesOrcamentoColumnView>();
	/**
	 * Reused between calls and transient, so it is rebuilt lazily after deserialization.
	 */
	private transient ComparativoVersoesOrcamentoColumnView total;

	public EspecieGerencial getEspecieGerencial() {
		return especieGerencial;
	}

	public void setEspecieGerencial(final EspecieGerencial especieGerencial) {
		this.especieGerencial = especieGerencial;
	}

	@Override
	public String getRowTitle() {
		if (this.especieGerencial != null) {
			String txEspecieGerencial = especieGerencial.getCdEstruturaEditado() + " " + this.especieGerencial.getNoEspGer();
			// An analytic species (type "A") whose DmAuditoriaOnlineComprasConsumos flag is SIM
			// gets a trailing asterisk after its edited code and name.
			if("A".equals(especieGerencial.getTpAnaliticaSintetica()) && especieGerencial.getDmAuditoriaOnlineComprasConsumos() == SimNao.SIM) {
				txEspecieGerencial += "*";
			}
			return txEspecieGerencial;			
		}
		return null;
	}

	@Override
	public List<ComparativoVersoesOrcamentoColumnView> getColumns() {
		return columns;
	}

	public void setColumns(final List<ComparativoVersoesOrcamentoColumnView> columns) {
		this.columns = columns;
	}

	public void addColumn(final ComparativoVersoesOrcamentoColumnView column) {
		this.getColumns().add(column);
	}

	public Optional<ComparativoVersoesOrcamentoColumnView> getColumn(final EstruturaGerencial estruturaGerencial) {
		// Matches by equals on the structure and returns any match; a null argument throws.
		return columns.stream().filter(column -> estruturaGerencial.equals(column.getEstruturaGerencial())).findAny();
	}
	
	/**
	 * Null amounts are skipped and the rest are summed from zero with DecimalFunctions.somar(2),
	 * so a row with no columns totals 0.
	 */
	private Double getTotalValor(final Function<ComparativoVersoesOrcamentoColumnView, Double> getValor) {
		return columns.stream().map(getValor)
							.filter(Objects::nonNull)
							.reduce(0d, DecimalFunctions.somar(2));
	}

	/**
	 * The amounts are recomputed on every call, so columns added after an earlier call are
	 * included.
	 */
	public ComparativoVersoesOrcamentoColumnView getTotal() {
		if (total == null) {
			total = new ComparativoVersoesOrcamentoColumnView();
		}
		total.setVlVersaoBase(getTotalValor(ComparativoVersoesOrcamentoColumnView::getVlVersaoBase));
		total.setVlVersaoComparada(getTotalValor(ComparativoVersoesOrcamentoColumnView::getVlVersaoComparada));
		return total;
	}

}
