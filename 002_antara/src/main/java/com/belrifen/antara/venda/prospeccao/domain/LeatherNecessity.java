/*
 * Represents the leather necessity of one Empresa for one SaleForecastVersion, owning a list of
 * LeatherNecessityStep entries, a completion flag, the phase count captured at creation and audit
 * stamps. Setters fire bound property events through changeSupport. addLeatherNecessityStep
 * creates the step list on demand and links each step back to this record. getTipoPeriodo derives
 * the period type from the referenced forecast rather than storing it, and the items and periods
 * beneath this record reach their period type through this same saleForecastVersion.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LeatherNecessity implements Serializable {
	private Integer idLeatherNecessity;

	private Empresa empresa;

	private SaleForecastVersion saleForecastVersion;

	private String usuarioStamp;

	private Date dataStamp;

	private List<LeatherNecessityStep> leatherNecessitySteps;

	/**
	 * Indicador se a criação da Necessidades de Couros está concluída.
	 */
	private SimNao criacaoConcluida;

	/**
	 * Quantidade de fases nos parâmetros de estoque, quando da criação das
	 * Necessidades de Couros.
	 */
	private Integer qtFazesParametroAoCriar;

	/**
	 * Every setter publishes through this object, using the field name as the property name, for
	 * example "criacaoConcluida" or "qtFazesParametroAoCriar".
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdLeatherNecessity() {
		return this.idLeatherNecessity;
	}

	public void setIdLeatherNecessity(Integer idLeatherNecessity) {
		Object oldValue = this.idLeatherNecessity;
		this.idLeatherNecessity = idLeatherNecessity;
		this.changeSupport.firePropertyChange("idLeatherNecessity", oldValue, idLeatherNecessity);
	}

	public Integer getQtFazesParametroAoCriar() {
		return qtFazesParametroAoCriar;
	}

	public void setQtFazesParametroAoCriar(Integer qtFazesParametroAoCriar) {
		Object oldValue = this.qtFazesParametroAoCriar;
		this.qtFazesParametroAoCriar = qtFazesParametroAoCriar;
		this.changeSupport.firePropertyChange("qtFazesParametroAoCriar", oldValue, qtFazesParametroAoCriar);
	}

	public SimNao getCriacaoConcluida() {
		return criacaoConcluida;
	}

	public void setCriacaoConcluida(SimNao criacaoConcluida) {
		Object oldValue = this.criacaoConcluida;
		this.criacaoConcluida = criacaoConcluida;
		this.changeSupport.firePropertyChange("criacaoConcluida", oldValue, criacaoConcluida);
	}

	public SaleForecastVersion getSaleForecastVersion() {
		return this.saleForecastVersion;
	}

	public void setSaleForecastVersion(SaleForecastVersion saleForecastVersion) {
		Object oldValue = this.saleForecastVersion;
		this.saleForecastVersion = saleForecastVersion;
		this.changeSupport.firePropertyChange("saleForecastVersion", oldValue, saleForecastVersion);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Replaces the list as given, without setting each step's back-reference. Listeners receive
	 * the old and new list objects.
	 */
	public void setLeatherNecessitySteps(List<LeatherNecessityStep> leatherNecessitySteps) {
		Object oldValue = this.leatherNecessitySteps;
		this.leatherNecessitySteps = leatherNecessitySteps;
		this.changeSupport.firePropertyChange("leatherNecessitySteps", oldValue, leatherNecessitySteps);
	}

	public List<LeatherNecessityStep> getLeatherNecessitySteps() {
		return this.leatherNecessitySteps;
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * The list is created lazily, so records that never receive a step keep a null list. The owner
	 * is set before the step is added, and no property change event is fired for the addition.
	 */
	public void addLeatherNecessityStep(LeatherNecessityStep leatherNecessityStep) {
		if (this.leatherNecessitySteps == null)
			this.leatherNecessitySteps = new ArrayList<>();

		leatherNecessityStep.setLeatherNecessity(this);
		this.leatherNecessitySteps.add(leatherNecessityStep);
	}

	/**
	 * Consulta o tipo de período semanal/mensal agregado à instância.
	 */
	public PeriodoSemanalMensalEnum getTipoPeriodo() {
		// The period type is not stored here. saleForecastVersion and its SaleForecast must both
		// be non-null, or this chain raises a NullPointerException. Pointing the record at another
		// version can change the result.
		return getSaleForecastVersion().getSaleForecast().getTipoPeriodo();
	}

}
