/*
 * Holds the parameters for a production plan report: a company, a week start date, three Operacao
 * sectors, a type-code string and an OpcaoRelatorio choice. Each setter stores its value and then
 * fires a property change through one shared PropertyChangeSupport, so registered listeners see
 * every update. Setting the week start date also derives a seven-day LocalDateTime window, which
 * is read through getDtTimeInicial and getDtTimeFinal and has no setters of its own.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class PlanoProducaoReportFilter implements Serializable {
	private Empresa empresa;
	private LocalDate dtSemanaDataInicial;
	private LocalDateTime dtTimeInicial;
	private LocalDateTime dtTimeFinal;
	private Operacao setorInicial;
	private Operacao setorInterno;
	private Operacao setorFinal;
	private String cdsTipoOP;
	private OpcaoRelatorio opcaoRelatorio;
	/**
	 * Every setter reports through this one support object, with this filter as the event source;
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public enum OpcaoRelatorio implements EnumDomain {

		/**
		 * The codes "1" and "2" come from getValue, while toString gives the message text, which
		 * is looked up once when the enum class is initialised.
		 */
		POR_ARTIGO("1", DefaultMessages.get("POR_ARTIGO")), CONSOLIDADO("2", DefaultMessages.get("CONSOLIDADO"));
		private String value;
		private String meaning;

		OpcaoRelatorio(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String toString() {
			return meaning;
		}

		@Override
		public String getValue() {
			return value;
		}
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	public LocalDate getDtSemanaDataInicial() {
		return dtSemanaDataInicial;
	}

	public void setDtSemanaDataInicial(LocalDate dtSemanaDataInicial) {
		Object oldValue = this.dtSemanaDataInicial;
		this.dtSemanaDataInicial = dtSemanaDataInicial;
		changeSupport.firePropertyChange("dtSemanaDataInicial", oldValue, this.dtSemanaDataInicial);
		// A null date leaves the previous window unchanged, and the derived window fires no events
		// of its own.
		if(dtSemanaDataInicial != null){
			// The start is the start of that day in the default time zone, and the end is 60*24*7
			// = 10080 minutes later, exactly seven days. A Monday start therefore gives a window
			// that ends at the start of the next Monday.
			this.dtTimeInicial = dtSemanaDataInicial.toDateTimeAtStartOfDay().toDateTime().toLocalDateTime();
			this.dtTimeFinal = dtSemanaDataInicial.toDateTimeAtStartOfDay().toDateTime().toLocalDateTime().plusMinutes(60*24*7);
		}
	}
	
	public String getCdsTipoOP() {
		return cdsTipoOP;
	}

	public void setCdsTipoOP(String cdsTipoOp) {
		Object oldValue = this.cdsTipoOP;
		this.cdsTipoOP = cdsTipoOp;
		changeSupport.firePropertyChange("cdsTipoOP", oldValue, cdsTipoOp);
	}
	
	public Operacao getSetorInicial() {
		return setorInicial;
	}

	public void setSetorInicial(Operacao setorInicial) {
		Object oldValue = this.setorInicial;
		this.setorInicial = setorInicial;
		changeSupport.firePropertyChange("setorInicial", oldValue, setorInicial);
	}

	public Operacao getSetorInterno() {
		return setorInterno;
	}

	public void setSetorInterno(Operacao setorInterno) {
		Object oldValue = this.setorInterno;
		this.setorInterno = setorInterno;
		changeSupport.firePropertyChange("setorInterno", oldValue, setorInterno);
	}

	public Operacao getSetorFinal() {
		return setorFinal;
	}

	public void setSetorFinal(Operacao setorFinal) {
		Object oldValue = this.setorFinal;
		this.setorFinal = setorFinal;
		changeSupport.firePropertyChange("setorFinal", oldValue, setorFinal);
	}
	
	public OpcaoRelatorio getOpcaoRelatorio() {
		return opcaoRelatorio;
	}

	public void setOpcaoRelatorio(OpcaoRelatorio opcaoRelatorio) {
		Object oldValue = this.opcaoRelatorio;
		this.opcaoRelatorio = opcaoRelatorio;
		changeSupport.firePropertyChange("opcaoRelatorio", oldValue, opcaoRelatorio);
	}

	/**
	 * Returns an empty string when no date is set; otherwise it formats the date with Joda's short
	 * date style for the default locale.
	 */
	public String getTxDtSemanaDataInicial() {
		return getDtSemanaDataInicial() == null ? ""
				: DateTimeFormat.shortDate().print(getDtSemanaDataInicial());
	}

	public LocalDateTime getDtTimeInicial() {
		return dtTimeInicial;
	}

	public LocalDateTime getDtTimeFinal() {
		return dtTimeFinal;
	}
}
