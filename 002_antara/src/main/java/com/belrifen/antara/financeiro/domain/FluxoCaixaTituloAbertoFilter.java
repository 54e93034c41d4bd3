/*
 * Holds the criteria for a cash-flow query over open titles as an observable JavaBean. Every
 * setter stores the new value and then reports the change through one shared
 * PropertyChangeSupport, so bound listeners see each edit. Listeners join with
 * addPropertyChangeListener and leave with removePropertyChangeListener. No setter validates its
 * input: nulls are stored and reported like any other value, and nothing ties dtInicial to
 * dtFinal.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.DiaSemanaMesEnum;
import com.belrifen.antara.enums.PagarReceberTodosEnum;
import com.belrifen.antara.enums.TipoDataVencimentoPrevistaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class FluxoCaixaTituloAbertoFilter implements Serializable {

	/**
	 * Multi-value criteria are kept as single String fields; this class neither splits nor checks
	 * their format.
	 */
	private String cdsEmpresas;
	private String cdsPortadores;
	private String cdsEventosFinanceiros;
	private String cdsPessoas;
	private String nrsContasCorrestes;
	private PagarReceberTodosEnum dmTipoDocumento;
	private TipoDataVencimentoPrevistaEnum dmTipoData;
	private DiaSemanaMesEnum dmTipoQuebra;
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEmpresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	/**
	 * One support object, created with this filter as the event source, serves every property, so
	 * listeners receive this instance from getSource.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners registered here are notified by every setter below whose value actually changes.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getCdsEmpresas() {
		return cdsEmpresas;
	}

	/**
	 * The old value is captured before assignment so the event can carry both values.
	 * PropertyChangeSupport skips the event when old and new are equal and non-null, so setting
	 * the same code string twice fires only once.
	 */
	public void setCdsEmpresas(String cdsEmpresas) {
		Object oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}

	public String getCdsPortadores() {
		return cdsPortadores;
	}

	public void setCdsPortadores(String cdsPortadores) {
		Object oldValue = this.cdsPortadores;
		this.cdsPortadores = cdsPortadores;
		changeSupport.firePropertyChange("cdsPortadores", oldValue, cdsPortadores);
	}

	public String getCdsEventosFinanceiros() {
		return cdsEventosFinanceiros;
	}

	public void setCdsEventosFinanceiros(String cdsEventosFinanceiros) {
		Object oldValue = this.cdsEventosFinanceiros;
		this.cdsEventosFinanceiros = cdsEventosFinanceiros;
		changeSupport.firePropertyChange("cdsEventosFinanceiros", oldValue, cdsEventosFinanceiros);
	}

	public String getCdsPessoas() {
		return cdsPessoas;
	}

	public void setCdsPessoas(String cdsPessoas) {
		Object oldValue = this.cdsPessoas;
		this.cdsPessoas = cdsPessoas;
		changeSupport.firePropertyChange("cdsPessoas", oldValue, cdsPessoas);
	}

	public String getNrsContasCorrestes() {
		return nrsContasCorrestes;
	}

	public void setNrsContasCorrestes(String nrsContasCorrestes) {
		Object oldValue = this.nrsContasCorrestes;
		this.nrsContasCorrestes = nrsContasCorrestes;
		// The event name matches the field spelling, including "Correstes", and listeners bound by
		// property name must use exactly that name to receive it.
		changeSupport.firePropertyChange("nrsContasCorrestes", oldValue, nrsContasCorrestes);
	}

	public PagarReceberTodosEnum getDmTipoDocumento() {
		return dmTipoDocumento;
	}

	public void setDmTipoDocumento(PagarReceberTodosEnum dmTipoDocumento) {
		Object oldValue = this.dmTipoDocumento;
		this.dmTipoDocumento = dmTipoDocumento;
		changeSupport.firePropertyChange("dmTipoDocumento", oldValue, dmTipoDocumento);
	}

	public TipoDataVencimentoPrevistaEnum getDmTipoData() {
		return dmTipoData;
	}

	public void setDmTipoData(TipoDataVencimentoPrevistaEnum dmTipoData) {
		Object oldValue = this.dmTipoData;
		this.dmTipoData = dmTipoData;
		changeSupport.firePropertyChange("dmTipoData", oldValue, dmTipoData);
	}

	public DiaSemanaMesEnum getDmTipoQuebra() {
		return dmTipoQuebra;
	}

	public void setDmTipoQuebra(DiaSemanaMesEnum dmTipoQuebra) {
		Object oldValue = this.dmTipoQuebra;
		this.dmTipoQuebra = dmTipoQuebra;
		changeSupport.firePropertyChange("dmTipoQuebra", oldValue, dmTipoQuebra);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * Setting the start date does not adjust or compare dtFinal, so a start after the end is
	 * accepted as given.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	/**
	 * indiceEmpresa and indiceEconomico have the same type but separate event names, so a listener
	 * watching one does not hear changes to the other.
	 */
	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		Object oldValue = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Replacing empresa fires an event with the previous Empresa as the old value. Clearing it
	 * with null also fires when a value was set before.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

}
