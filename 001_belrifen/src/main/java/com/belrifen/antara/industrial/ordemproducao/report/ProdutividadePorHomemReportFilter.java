/*
 * Holds the parameters for a per-employee productivity report as a serializable bean whose setters
 * fire property-change events, so bound listeners see every edit. Each setter captures the old
 * value, stores the new one, then fires an event named after the field through the shared
 * PropertyChangeSupport. Start and end dates are kept twice: as Joda LocalDate, which the text
 * getters format, and as java.util.Date. The two forms are never synchronised here. The nested
 * enum names the report kind with a one-letter code and a label.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.TipoQuebraProdutividadePorHomemEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.domain.EnumDomain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ProdutividadePorHomemReportFilter implements Serializable {

	/**
	 * Uses this bean as the event source. firePropertyChange sends nothing when the old and new
	 * values are equal and non-null, so setting the same value twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private Empresa empresa;

	
	/**
	 * The LocalDate pair feeds getTxDtInicial/getTxDtFinal. The Date pair below is stored on its
	 * own, and no setter copies one form into the other, so callers must fill whichever pair the
	 * consumer reads.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Date dateInicial;
	private Date dateFinal;
	private TimeZone timeZone;
	/**
	 * Code lists are stored as single strings exactly as given; nothing here parses or checks
	 * them.
	 */
	private String cdsMaquinas;
	private String cdsTurnos;
	private String cdsSetores;
	private String cdsFuncionarios;
	private TipoRelatorioEnum tipoRelatorio;
	private TipoQuebraProdutividadePorHomemEnum tipoQuebra;
	
	
	
	/**
	 * A listener added here gets one event per effective setter call, carrying the field name (for
	 * example "dtInicial") and the old and new values.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * @return the dtInicial
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * @param dtInicial the dtInicial to set
	 */
	public void setDtInicial(LocalDate dtInicial) {
		// The old value is read before assignment. If it were read after, the event would carry
		// the new value twice and, being equal, would not be sent.
		final Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	/**
	 * @return the dtFinal
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * @param dtFinal the dtFinal to set
	 */
	public void setDtFinal(LocalDate dtFinal) {
		final Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}


	/**
	 * @return the dateInicial
	 */
	public Date getDateInicial() {
		return dateInicial;
	}


	/**
	 * @param dateInicial the dateInicial to set
	 */
	public void setDateInicial(Date dateInicial) {
		final Object oldValue = this.dateInicial;
		this.dateInicial = dateInicial;
		changeSupport.firePropertyChange("dateInicial", oldValue, dateInicial);
	}


	/**
	 * @return the dateFinal
	 */
	public Date getDateFinal() {
		return dateFinal;
	}


	/**
	 * @param dateFinal the dateFinal to set
	 */
	public void setDateFinal(Date dateFinal) {
		final Object oldValue = this.dateFinal;
		this.dateFinal = dateFinal;
		changeSupport.firePropertyChange("dateFinal", oldValue, dateFinal);
	}


	/**
	 * Formats with Joda's short date style, which depends on the locale. An unset date yields ""
	 * rather than null.
	 */
	public String getTxDtInicial() {
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}

	public String getTxDtFinal() {
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}
	
	/**
	 * @return the cdsFuncionarios
	 */
	public String getCdsFuncionarios() {
		return cdsFuncionarios;
	}

	/**
	 * @param cdsFuncionarios the cdsFuncionarios to set
	 */
	public void setCdsFuncionarios(String cdsFuncionarios) {
		final Object oldValue = this.cdsFuncionarios;
		this.cdsFuncionarios = cdsFuncionarios;
		changeSupport.firePropertyChange("cdsFuncionarios", oldValue, cdsFuncionarios);
	}

	/**
	 * @return the timeZone
	 */
	public TimeZone getTimeZone() {
		return timeZone;
	}

	/**
	 * @param timeZone the timeZone to set
	 */
	public void setTimeZone(TimeZone timeZone) {
		final Object oldValue = this.timeZone;
		this.timeZone = timeZone;
		changeSupport.firePropertyChange("timeZone", oldValue, timeZone);
	}

	/**
	 * @return the cdsSetores
	 */
	public String getCdsSetores() {
		return cdsSetores;
	}

	/**
	 * @param cdsSetores the cdsSetores to set
	 */
	public void setCdsSetores(String cdsSetores) {
		final Object oldValue = this.cdsSetores;
		this.cdsSetores = cdsSetores;
		changeSupport.firePropertyChange("cdsSetores", oldValue, cdsSetores);
	}

	/**
	 * @return the cdsMaquinas
	 */
	public String getCdsMaquinas() {
		return cdsMaquinas;
	}

	/**
	 * @param cdsMaquinas the cdsMaquinas to set
	 */
	public void setCdsMaquinas(String cdsMaquinas) {
		final Object oldValue = this.cdsMaquinas;
		this.cdsMaquinas = cdsMaquinas;
		changeSupport.firePropertyChange("cdsMaquinas", oldValue, cdsMaquinas);
	}

	/**
	 * @return the cdsTurnos
	 */
	public String getCdsTurnos() {
		return cdsTurnos;
	}

	/**
	 * @param cdsTurnos the cdsTurnos to set
	 */
	public void setCdsTurnos(String cdsTurnos) {
		final Object oldValue = this.cdsTurnos;
		this.cdsTurnos = cdsTurnos;
		changeSupport.firePropertyChange("cdsTurnos", oldValue, cdsTurnos);
	}

	public void setEmpresa(Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @return the tipoQuebra
	 */
	public TipoQuebraProdutividadePorHomemEnum getTipoQuebra() {
		return tipoQuebra;
	}

	/**
	 * @param tipoQuebra the tipoQuebra to set
	 */
	public void setTipoQuebra(TipoQuebraProdutividadePorHomemEnum tipoQuebra) {
		final Object oldValue = this.tipoQuebra;
		this.tipoQuebra = tipoQuebra;
		changeSupport.firePropertyChange("tipoQuebra", oldValue, tipoQuebra);
	}
	
	public TipoRelatorioEnum getTipoRelatorio() {
		return tipoRelatorio;
	}

	/**
	 * @param tipoRelatorio the tipoRelatorio to set
	 */
	public void setTipoRelatorio(TipoRelatorioEnum tipoRelatorio) {
		final Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}
	
	/**
	 * Each report kind has a one-letter code, returned by getValue ("M" or "H"), and a label,
	 * returned by toString. The constructor takes the code first and the label second, the reverse
	 * of the field declaration order.
	 */
	public enum TipoRelatorioEnum implements EnumDomain {

		POR_MAQUINA("M", "ProdutividadePorMaquina"), POR_HOMEM("H", "ProdutividadePorHomem");;

		private String meaning;
		private String value;

		private TipoRelatorioEnum(String value, String meaning) {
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


}
