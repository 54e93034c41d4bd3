/*
 * Holds one date's production and rework quantities for a group and unit of measure, with helpers
 * that total them, compare them to a target, and format the date. addQuantidadeMedida merges
 * another measurement into this one, but only when the date, unit and group all match.
 */
package com.belrifen.antara.industrial.medicao.report.view;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.LocalDate;

public class QuantidadeMedidaView implements Serializable {

	private GrupoTipoOrdemProducao grupoTipoOrdemProducao;
	private String titulo;
	private LocalDate dtMedicao;
	private String nmGrupoTipoOP;
	private Double qtRetrabalho;
	private Double qtProducao;
	private UnidadeMedida unidadeMedida;
	private Locale locale;
	
	public QuantidadeMedidaView() {
		this(null);
	}

	/**
	 * Unlike the other fields, both quantities start at 0, so a fresh instance totals to zero
	 * before any setter runs.
	 */
	public QuantidadeMedidaView(String titulo) {
		this.titulo = titulo;
		qtProducao = 0d;
		qtRetrabalho = 0d;
	}

	public GrupoTipoOrdemProducao getGrupoTipoOrdemProducao() {
		return grupoTipoOrdemProducao;
	}
	
	public void setGrupoTipoOrdemProducao(GrupoTipoOrdemProducao grupoTipoOrdemProducao) {
		this.grupoTipoOrdemProducao = grupoTipoOrdemProducao;
	}
	
	public String getTitulo() {
		return titulo;
	}
	
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	
	public LocalDate getDtMedicao() {
		return dtMedicao;
	}

	public void setDtMedicao(LocalDate dtMedicao) {
		this.dtMedicao = dtMedicao;
	}

	public String getDtMedicaoFormatted() {
		// dtMedicao must be set. The output is the day and abbreviated month, then the
		// DefaultMessages text for the day of the week, both in getLocale().
		Calendar c = DateUtils.convertLocalDateToCalendar(dtMedicao);
		return dtMedicao.toString("dd/MMM", getLocale()) + " " + DefaultMessages.get(DateUtils.diaSemanaPorExtenso(c.get(Calendar.DAY_OF_WEEK)),getLocale());
	}
	
	public String getNmGrupoTipoOP() {
		return nmGrupoTipoOP;
	}
	
	public void setNmGrupoTipoOP(String nmGrupoTipoOP) {
		this.nmGrupoTipoOP = nmGrupoTipoOP;
	}
	
	public Double getQtRetrabalho() {
		return qtRetrabalho;
	}

	public void setQtRetrabalho(Double qtRetrabalho) {
		this.qtRetrabalho = qtRetrabalho;
	}

	public Double getQtProducao() {
		return qtProducao;
	}

	public void setQtProducao(Double qtProducao) {
		this.qtProducao = qtProducao;
	}	
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	
	public Double getQtMedicao() {
		// Total measured amount: rework plus production, added through DecimalUtil.somar.
		return DecimalUtil.somar(4, this.qtRetrabalho, this.qtProducao);
	}

	public Double getPeRetrabalho(Double meta) {
		// The target is passed in rather than stored, and goes to DecimalUtil.porcentagemEmRelacao
		// as the second argument, after the quantity.
		return DecimalUtil.porcentagemEmRelacao(this.qtRetrabalho, meta);
	}
	
	public Double getPeProducao(Double meta) {
		return DecimalUtil.porcentagemEmRelacao(this.qtProducao, meta);
	}
	
	public void addQuantidadeMedida(QuantidadeMedidaView quantidadeMedida) {
		// equals is called on this object's date, unit and group, so all three must be set. On any
		// mismatch, nothing is added and IllegalArgumentException is thrown.
		if (dtMedicao.equals(quantidadeMedida.getDtMedicao()) && 
				unidadeMedida.equals(quantidadeMedida.getUnidadeMedida()) &&
				grupoTipoOrdemProducao.equals(quantidadeMedida.getGrupoTipoOrdemProducao())) {
			this.qtRetrabalho = DecimalUtil.somar(4, this.qtRetrabalho, quantidadeMedida.getQtRetrabalho());
			this.qtProducao = DecimalUtil.somar(4, this.qtProducao, quantidadeMedida.getQtProducao());
		} else
			throw new IllegalArgumentException("Invalid parameters");	
	}

	@Override
	public String toString() {
		return "[QuantidadeMedidaView dtMedicao: " + dtMedicao +  "]";
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	public Locale getLocale() {
		// The default locale is cached on first use, so later changes to the JVM default do not
		// affect this object.
		if (this.locale == null) this.locale = Locale.getDefault();
		return this.locale;
	}
	
}
