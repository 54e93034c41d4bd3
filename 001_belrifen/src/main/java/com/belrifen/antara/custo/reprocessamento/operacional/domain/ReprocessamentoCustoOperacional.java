/*
 * Holds one operational cost reprocessing request: company, inclusive date period, responsible
 * user, notification e-mail, informe count and start and end timestamps. Most setters fire a
 * PropertyChangeEvent through changeSupport with the old and new value; setId, the two stamp
 * setters and setIdsInformes change the field silently. The informe ID list lives only in memory:
 * the service fills it when the request is created and hands it to the background reprocessing
 * thread. A null end timestamp marks the request as still open, which is how the DAO and fila
 * listener find unfinished requests.
 */
package com.belrifen.antara.custo.reprocessamento.operacional.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class ReprocessamentoCustoOperacional implements Serializable {

	private Integer id;

	private Empresa empresa;

	private LocalDate dtPeriodoInicial;

	private LocalDate dtPeriodoFinal;

	/**
	 * Set once, on creation, to the size of the ID list found for the period.
	 */
	private Integer qtdeInformes;

	private UsuarioAntara responsavel;

	private String email;

	private LocalDateTime dtHrInicioProcessamento;

	/**
	 * Null while processing runs; the fila listener fills it when the queue empties.
	 */
	private LocalDateTime dtHrFimProcessamento;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Transient, so Java serialization skips it; it is filled only by the service on creation and
	 * is null on instances that are loaded or deserialized.
	 */
	private transient List<Integer> idsInformes;

	/**
	 * Protected and built with this bean as source, so every event names the request that changed.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old value is captured before assignment so listeners get both values;
		// PropertyChangeSupport fires nothing when both values are equal and non-null.
		Object oldValue = this.empresa;
		this.empresa = empresa;

		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtPeriodoInicial() {
		return dtPeriodoInicial;
	}

	public void setDtPeriodoInicial(LocalDate dtPeriodoInicial) {
		Object oldValue = this.dtPeriodoInicial;
		this.dtPeriodoInicial = dtPeriodoInicial;

		changeSupport.firePropertyChange("dtPeriodoInicial", oldValue, dtPeriodoInicial);
	}

	public LocalDate getDtPeriodoFinal() {
		return dtPeriodoFinal;
	}

	public void setDtPeriodoFinal(LocalDate dtPeriodoFinal) {
		Object oldValue = this.dtPeriodoFinal;
		this.dtPeriodoFinal = dtPeriodoFinal;

		changeSupport.firePropertyChange("dtPeriodoFinal", oldValue, dtPeriodoFinal);
	}

	public Integer getQtdeInformes() {
		return qtdeInformes;
	}

	public void setQtdeInformes(Integer qtdeInformes) {
		Object oldValue = this.qtdeInformes;
		this.qtdeInformes = qtdeInformes;

		changeSupport.firePropertyChange("qtdeInformes", oldValue, qtdeInformes);
	}

	public UsuarioAntara getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(UsuarioAntara responsavel) {
		Object oldValue = this.responsavel;
		this.responsavel = responsavel;

		changeSupport.firePropertyChange("responsavel", oldValue, responsavel);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		Object oldValue = this.email;
		this.email = email;

		changeSupport.firePropertyChange("email", oldValue, email);
	}

	public LocalDateTime getDtHrInicioProcessamento() {
		return dtHrInicioProcessamento;
	}

	public void setDtHrInicioProcessamento(LocalDateTime dtHrInicioProcessamento) {
		Object oldValue = this.dtHrInicioProcessamento;
		this.dtHrInicioProcessamento = dtHrInicioProcessamento;

		changeSupport.firePropertyChange("dtHrInicioProcessamento", oldValue, dtHrInicioProcessamento);
	}

	public LocalDateTime getDtHrFimProcessamento() {
		return dtHrFimProcessamento;
	}

	public void setDtHrFimProcessamento(LocalDateTime dtHrFimProcessamento) {
		Object oldValue = this.dtHrFimProcessamento;
		this.dtHrFimProcessamento = dtHrFimProcessamento;

		changeSupport.firePropertyChange("dtHrFimProcessamento", oldValue, dtHrFimProcessamento);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * The stamp fields fire no change events, unlike the business properties above.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public List<Integer> getIdsInformes() {
		return idsInformes;
	}

	public void setIdsInformes(List<Integer> idsInformes) {
		this.idsInformes = idsInformes;
	}

}
