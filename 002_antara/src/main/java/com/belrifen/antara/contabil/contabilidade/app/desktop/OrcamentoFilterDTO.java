/*
 * Holds the filter choices of a budget view screen: plan type, view type, monthly or annual
 * action, current month code or year, user stamp, the loaded view and its period. Each change is
 * announced to PropertyChangeListeners. Every setter saves the old value, assigns the new one,
 * then fires an event named after the field, so a listener already sees the new value on the
 * object when notified. getAno picks its year source from tipoVisao, and OrcamentoFromVisaoBuilder
 * reads tipoPlano, usuarioStamp and visaoOrcamentoPeriodo from here to build the budgets.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public class OrcamentoFilterDTO implements VisaoPlanejamentoFilter, Serializable {

	private TipoPlano tipoPlano;
	
    private TipoVisaoOrcamento tipoVisao;

    private TipoAcaoVisaoOrcamentoMensal tipoAcaoVisaoOrcamentoMensal;
    
	private TipoAcaoVisaoOrcamentoAnual tipoAcaoVisaoOrcamentoAnual;

	private Integer cdMesAnoCorrente;

	private Integer nrAnoCorrente;

	private String usuarioStamp;

	private VisaoOrcamento visaoOrcamento;
	private VisaoOrcamentoPeriodo visaoOrcamentoPeriodo;
	
	/**
	 * Transient, so it is not written on serialization. After deserialization it is null until
	 * getChangeSupport recreates it, and listeners registered before are not carried over.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public final void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * All access to the support object goes through this method rather than the field, so the null
	 * left by deserialization is replaced lazily. Reading the field directly after a round-trip
	 * would throw NullPointerException in listeners and setters.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	@Override
	public TipoVisaoOrcamento getTipoVisao() {
		return tipoVisao;
	}

	public void setTipoVisao(TipoVisaoOrcamento tipoVisao) {
		Object oldValue = this.tipoVisao;
		this.tipoVisao = tipoVisao;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting the same value twice notifies only once.
		getChangeSupport().firePropertyChange("tipoVisao", oldValue, tipoVisao);
	}

	public Integer getCdMesAnoCorrente() {
		return cdMesAnoCorrente;
	}

	public void setCdMesAnoCorrente(Integer cdMesAnoCorrente) {
		Object oldValue = this.cdMesAnoCorrente;
		this.cdMesAnoCorrente = cdMesAnoCorrente;
		getChangeSupport().firePropertyChange("cdMesAnoCorrente", oldValue, cdMesAnoCorrente);
	}

	@Override
	public LocalDate getMesAnoAsLocalDate() {
		return DateUtils.getDateFromCdMesAno(this.cdMesAnoCorrente);
	}

	@Override
	public Integer getNrAnoCorrente() {
		return nrAnoCorrente;
	}

	public void setNrAnoCorrente(Integer nrAnoCorrente) {
		Object oldValue = this.nrAnoCorrente;
		this.nrAnoCorrente = nrAnoCorrente;
		getChangeSupport().firePropertyChange("nrAnoCorrente", oldValue, nrAnoCorrente);
	}

	/**
	 * Returns January 1 of nrAnoCorrente, so year Y becomes the first day of Y. It returns null
	 * when no year is set, whereas getAno throws NullPointerException on an ANUAL view in that
	 * case.
	 */
	public LocalDate getYearAsLocalDate() {
		return this.nrAnoCorrente != null
				? new LocalDate(this.nrAnoCorrente, DateTimeConstants.JANUARY, 1)
				: null;
	}

	@Override
	public TipoAcaoVisaoOrcamentoMensal getTipoAcaoVisaoOrcamentoMensal() {
		return tipoAcaoVisaoOrcamentoMensal;
	}

	public void setTipoAcaoVisaoOrcamentoMensal(TipoAcaoVisaoOrcamentoMensal tipoAcao) {
		Object oldValue = this.tipoAcaoVisaoOrcamentoMensal;
		this.tipoAcaoVisaoOrcamentoMensal = tipoAcao;
		getChangeSupport().firePropertyChange("tipoAcaoVisaoOrcamentoMensal", oldValue, tipoAcao);
	}
	
	@Override
	public TipoAcaoVisaoOrcamentoAnual getTipoAcaoVisaoOrcamentoAnual() {
		return tipoAcaoVisaoOrcamentoAnual;
	}

	public void setTipoAcaoVisaoOrcamentoAnual(TipoAcaoVisaoOrcamentoAnual tipoAcao) {
		Object oldValue = this.tipoAcaoVisaoOrcamentoAnual;
		this.tipoAcaoVisaoOrcamentoAnual = tipoAcao;
		getChangeSupport().firePropertyChange("tipoAcaoVisaoOrcamentoAnual", oldValue, tipoAcao);
	}

	public VisaoOrcamento getVisaoOrcamento() {
		return visaoOrcamento;
	}

	public void setVisaoOrcamento(VisaoOrcamento visaoOrcamento) {
		Object oldValue = this.visaoOrcamento;
		this.visaoOrcamento = visaoOrcamento;
		getChangeSupport().firePropertyChange("visaoOrcamento", oldValue, visaoOrcamento);
	}

	public VisaoOrcamentoPeriodo getVisaoOrcamentoPeriodo() {
		return visaoOrcamentoPeriodo;
	}

	@Override
	public void setVisaoOrcamentoPeriodo(VisaoOrcamentoPeriodo visaoOrcamentoPeriodo) {
		Object oldValue = this.visaoOrcamentoPeriodo;
		this.visaoOrcamentoPeriodo = visaoOrcamentoPeriodo;
		getChangeSupport().firePropertyChange("visaoOrcamentoPeriodo", oldValue, visaoOrcamentoPeriodo);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * An ANUAL view reads nrAnoCorrente; any other view, including a null tipoVisao, derives the
	 * year from cdMesAnoCorrente. An exception is thrown if the field used is null.
	 */
	public int getAno(){
		if (this.tipoVisao == TipoVisaoOrcamento.ANUAL) {
			return getNrAnoCorrente();
		}
		else {
			return getMesAnoAsLocalDate().getYear();
		}
	}

	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	public void setTipoPlano(TipoPlano tipoPlano) {
		Object oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		getChangeSupport().firePropertyChange("tipoPlano", oldValue, tipoPlano);
	}
}
