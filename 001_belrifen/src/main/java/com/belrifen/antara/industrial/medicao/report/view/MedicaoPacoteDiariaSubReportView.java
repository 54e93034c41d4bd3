/*
 * Holds one day's production figure for a group, plus a locale used to render the measurement date
 * as text.
 */
package com.belrifen.antara.industrial.medicao.report.view;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.LocalDate;

public class MedicaoPacoteDiariaSubReportView implements Serializable {
	
	private LocalDate dtMedicao;
	private Double qtProducao;
	private String nmGrupoTipoOP;
	private Locale locale;
	
	public MedicaoPacoteDiariaSubReportView() {
		
	}
	
	public LocalDate getDtMedicao() {
		return dtMedicao;
	}
	public Double getQtProducao() {
		return qtProducao;
	}
	public String getNmGrupoTipoOP() {
		return nmGrupoTipoOP;
	}
	public void setDtMedicao(LocalDate dtMedicao) {
		this.dtMedicao = dtMedicao;
	}
	public void setQtProducao(Double qtProducao) {
		this.qtProducao = qtProducao;
	}
	public void setNmGrupoTipoOP(String nmGrupoTipoOP) {
		this.nmGrupoTipoOP = nmGrupoTipoOP;
	}
	
	/**
	 * dtMedicao must be set. The result is the day and abbreviated month from the Joda pattern, a
	 * space, and the text that DefaultMessages returns for the value DateUtils.diaSemanaPorExtenso
	 * gives for the Calendar day of the week, in the same locale.
	 */
	public String getDtMedicaoFormatted() {
		Calendar c = DateUtils.convertLocalDateToCalendar(dtMedicao);
		return dtMedicao.toString("dd/MMM", getLocale()) + " " + DefaultMessages.get(DateUtils.diaSemanaPorExtenso(c.get(Calendar.DAY_OF_WEEK)),getLocale());
	}
	
	public Locale getLocale() {
		// The first call caches the JVM default locale. Later changes to that default do not
		// affect this object unless setLocale is called.
		if (this.locale == null) this.locale = Locale.getDefault();
		return this.locale;
	}

	
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

}
