/*
 * Collects one production-order group's daily measurements and its monthly and yearly figures for
 * a daily report. addQuantidadeMedidaDiaria keeps at most one entry per date by merging same-date
 * items. getQtProducao and getQtRetrabalho sum those entries on every call. The report and
 * subreport lists and the yearly values are only stored and returned.
 */
package com.belrifen.antara.industrial.medicao.report.view;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTipoOrdemProducao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicaoPacoteDiariaView implements Serializable {

	private GrupoTipoOrdemProducao grupoTipoOrdemProducao;
	private List<QuantidadeMedidaView> quantidadesMedidasDiarias;
	private Double metaMensal;
	private List<MedicaoPacoteDiariaReportView> listaMedicaoPacoteReport;
	private List<MedicaoPacoteDiariaSubReportView> listaMedicaoPacoteSubReport;
	private Double qtRetrabalhoAno;
	private Double qtProducaoAno;
	private Double metaAcumuladaAno;
	
	
	/**
	 * The group is required in practice: the code and name getters, toString and equals all
	 * dereference it without a null check.
	 */
	public MedicaoPacoteDiariaView(GrupoTipoOrdemProducao nmGrupoTipoOrdemProducao) {
		this.setGrupoTipoOrdemProducao(nmGrupoTipoOrdemProducao);
	}

	public GrupoTipoOrdemProducao getGrupoTipoOrdemProducao() {
		return grupoTipoOrdemProducao;
	}

	public void setGrupoTipoOrdemProducao(GrupoTipoOrdemProducao grupoTipoOrdemProducao) {
		this.grupoTipoOrdemProducao = grupoTipoOrdemProducao;
	}

	public String getCdGrupoTipoOrdemProducao() {
		return this.grupoTipoOrdemProducao.getCdGrupoTipoOrdemProducao();
	}

	public String getNmGrupoTipoOrdemProducao() {
		return this.grupoTipoOrdemProducao.getNmGrupoTipoOrdemProducao();
	}

	/**
	 * Creates the list lazily, so this never returns null; the sum getters read the list through
	 * this getter.
	 */
	public List<QuantidadeMedidaView> getQuantidadesMedidasDiarias() {
		if (quantidadesMedidasDiarias != null) return quantidadesMedidasDiarias;
		return quantidadesMedidasDiarias = new ArrayList<QuantidadeMedidaView>();
	}

	public void setQuantidadesMedidasDiarias(List<QuantidadeMedidaView> quantidadesMedidas) {
		this.quantidadesMedidasDiarias = quantidadesMedidas;
	}
	
	public Double getMetaMensal() {
		return metaMensal;
	}

	public void setMetaMensal(Double meta) {
		this.metaMensal = meta;
	}


	public List<MedicaoPacoteDiariaReportView> getListaMedicaoPacoteReport() {
		return listaMedicaoPacoteReport;
	}
	
	public List<MedicaoPacoteDiariaSubReportView> getListaMedicaoPacoteSubReport() {
		return listaMedicaoPacoteSubReport;
	}

	public void setListaMedicaoPacoteReport(
			List<MedicaoPacoteDiariaReportView> listaMedicaoPacoteReport) {
		this.listaMedicaoPacoteReport = listaMedicaoPacoteReport;
	}
	
	public void setListaMedicaoPacoteSubReport(
			List<MedicaoPacoteDiariaSubReportView> listaMedicaoPacoteSubReport) {
		this.listaMedicaoPacoteSubReport = listaMedicaoPacoteSubReport;
	}

	public Double getQtRetrabalhoAno() {
		return qtRetrabalhoAno;
	}

	public void setQtRetrabalhoAno(Double qtRetrabalhoAno) {
		this.qtRetrabalhoAno = qtRetrabalhoAno;
	}

	public Double getQtProducaoAno() {
		return qtProducaoAno;
	}

	public void setQtProducaoAno(Double qtProducaoAno) {
		this.qtProducaoAno = qtProducaoAno;
	}

	public Double getMetaAcumuladaAno() {
		return metaAcumuladaAno;
	}

	public void setMetaAcumuladaAno(Double metaAcumuladaAno) {
		this.metaAcumuladaAno = metaAcumuladaAno;
	}

	public Double getQtRetrabalho() {
		// Sums the retrabalho quantity of every daily entry through DecimalUtil.somar. With no
		// entries, the sum is 0. The value is recomputed on each call and not cached.
		Double d = new Double(0);
		for (QuantidadeMedidaView quantidadeMedidaView : getQuantidadesMedidasDiarias()) 
			d = DecimalUtil.somar(4, d, quantidadeMedidaView.getQtRetrabalho());
		return d;
	}

	public Double getQtProducao() {
		// Same summation as getQtRetrabalho, over the production quantity of each daily entry.
		Double d = new Double(0);
		for (QuantidadeMedidaView quantidadeMedidaView : getQuantidadesMedidasDiarias()) 
			d = DecimalUtil.somar(4, d, quantidadeMedidaView.getQtProducao());
		return d;
	}

	@Override
	public String toString() {
		return "[MedicaoPacoteDiariaView grupoTipoOrdemProducao: " + this.grupoTipoOrdemProducao.toFormattedString() + "]";
	}

	@Override
	public boolean equals(Object obj) {
		// Equality depends only on the group. Two views with different daily entries or targets
		// still compare equal when their groups are equal.
		return this.grupoTipoOrdemProducao.equals(((MedicaoPacoteDiariaView) obj).getGrupoTipoOrdemProducao());
	}
	
	public void addQuantidadeMedidaDiaria(QuantidadeMedidaView newItem) {
		// Merges by date. With entries for D1 and D2, adding a D2 item folds its quantities into
		// the D2 entry, which throws if the unit or group differs. A D3 item is appended. Each
		// entry's date must be non-null, because equals is called on it.
		for (QuantidadeMedidaView quantidadeMedida : getQuantidadesMedidasDiarias()) {
			if (quantidadeMedida.getDtMedicao().equals(newItem.getDtMedicao())) {
				quantidadeMedida.addQuantidadeMedida(newItem);
				return;
			}
		}
		// The loop's getter call has already created the list, so reading the field directly here
		// cannot see null.
		this.quantidadesMedidasDiarias.add(newItem);
	}
}
