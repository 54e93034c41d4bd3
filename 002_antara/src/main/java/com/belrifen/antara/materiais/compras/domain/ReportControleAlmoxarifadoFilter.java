/*
 * Holds a company, three start and end date pairs, a situation value and three text values as a
 * mutable bean. Each setter reads the previous value, stores the new one and passes both to a
 * shared PropertyChangeSupport under the field's name, so registered listeners learn of each edit
 * in the order the setters are called. Nothing here validates input or relates one field to
 * another; any combination, nulls included, is accepted and returned unchanged by the getters.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ReportControleAlmoxarifadoFilter implements Serializable {

	
	private Empresa empresa;

	/**
	 * Three independent date ranges, each an initial and a final LocalDate; no setter checks that
	 * a start precedes its end, and either end may be left null.
	 */
	private LocalDate dtInicialRequisicaoMaterial;
	private LocalDate dtFinalRequisicaoMaterial;
	
	private LocalDate dtInicialRequisicaoEstoqueReserva;
	private LocalDate dtFinalRequisicaoEstoqueReserva;

	private LocalDate dtInicialRequisicaoEstoqueConsumo;
	private LocalDate dtFinalRequisicaoEstoqueConsumo;
	
	/**
	 * Enum selection; assigning the current constant again fires no event, while clearing it to
	 * null fires one carrying the previous constant.
	 */
	private SituacaoItemRequisicaoMaterialAlmoxarifado situacaoAlmoxarifado;

	/**
	 * Text values are kept exactly as set; nothing here parses or trims them, so any format that
	 * consumers expect has to be produced by the caller.
	 */
	private String cdsRequisitantes;
	private String cdsProdutos;
	private String cdsEstruturasGerenciais;
	
	/**
	 * Per-instance event helper with this filter as source; when the filter is serialized, only
	 * listeners that are themselves serializable are written out with it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners receive events from every setter, synchronously, on the thread that called the
	 * setter.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public LocalDate getDtInicialRequisicaoMaterial() {
		return dtInicialRequisicaoMaterial;
	}
	/**
	 * The old value is read before assignment so the event reports the real transition, e.g. from
	 * null to a chosen date.
	 */
	public void setDtInicialRequisicaoMaterial(LocalDate dtInicialRequisicaoMaterial) {
		final Object oldValue = this.dtInicialRequisicaoMaterial;
		this.dtInicialRequisicaoMaterial = dtInicialRequisicaoMaterial;
		this.changeSupport.firePropertyChange("dtInicialRequisicaoMaterial", oldValue, dtInicialRequisicaoMaterial);
	}
	public LocalDate getDtFinalRequisicaoMaterial() {
		return dtFinalRequisicaoMaterial;
	}
	public void setDtFinalRequisicaoMaterial(LocalDate dtFinalRequisicaoMaterial) {
		final Object oldValue = this.dtFinalRequisicaoMaterial;
		this.dtFinalRequisicaoMaterial = dtFinalRequisicaoMaterial;
		this.changeSupport.firePropertyChange("dtFinalRequisicaoMaterial", oldValue, dtFinalRequisicaoMaterial);
	}
	public SituacaoItemRequisicaoMaterialAlmoxarifado getSituacaoAlmoxarifado() {
		return situacaoAlmoxarifado;
	}
	public void setSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado situacaoAlmoxarifado) {
		final Object oldValue = this.situacaoAlmoxarifado;
		this.situacaoAlmoxarifado = situacaoAlmoxarifado;
		this.changeSupport.firePropertyChange("situacaoAlmoxarifado", oldValue, situacaoAlmoxarifado);
	}
	public String getCdsRequisitantes() {
		return cdsRequisitantes;
	}
	/**
	 * Changing from null to an empty string fires an event, since null and "" are not equal.
	 */
	public void setCdsRequisitantes(String cdsRequisitantes) {
		final Object oldValue = this.cdsRequisitantes;
		this.cdsRequisitantes = cdsRequisitantes;
		this.changeSupport.firePropertyChange("cdsRequisitantes", oldValue, cdsRequisitantes);
	}
	public String getCdsProdutos() {
		return cdsProdutos;
	}
	public void setCdsProdutos(String cdsProdutos) {
		final Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		this.changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}
	public String getCdsEstruturasGerenciais() {
		return cdsEstruturasGerenciais;
	}
	public void setCdsEstruturasGerenciais(String cdsEstruturasGerenciais) {
		final Object oldValue = this.cdsEstruturasGerenciais;
		this.cdsEstruturasGerenciais = cdsEstruturasGerenciais;
		this.changeSupport.firePropertyChange("cdsEstruturasGerenciais", oldValue, cdsEstruturasGerenciais);
	}
	public LocalDate getDtInicialRequisicaoEstoqueReserva() {
		return dtInicialRequisicaoEstoqueReserva;
	}
	public void setDtInicialRequisicaoEstoqueReserva(LocalDate dtInicialRequisicaoEstoqueReserva) {
		final Object oldValue = this.dtInicialRequisicaoEstoqueReserva;
		this.dtInicialRequisicaoEstoqueReserva = dtInicialRequisicaoEstoqueReserva;
		this.changeSupport.firePropertyChange("dtInicialRequisicaoEstoqueReserva", oldValue, dtInicialRequisicaoEstoqueReserva);
	}
	public LocalDate getDtFinalRequisicaoEstoqueReserva() {
		return dtFinalRequisicaoEstoqueReserva;
	}
	public void setDtFinalRequisicaoEstoqueReserva(LocalDate dtFinalRequisicaoEstoqueReserva) {
		final Object oldValue = this.dtFinalRequisicaoEstoqueReserva;
		this.dtFinalRequisicaoEstoqueReserva = dtFinalRequisicaoEstoqueReserva;
		this.changeSupport.firePropertyChange("dtFinalRequisicaoEstoqueReserva", oldValue, dtFinalRequisicaoEstoqueReserva);
	}
	public LocalDate getDtInicialRequisicaoEstoqueConsumo() {
		return dtInicialRequisicaoEstoqueConsumo;
	}
	public void setDtInicialRequisicaoEstoqueConsumo(LocalDate dtInicialRequisicaoEstoqueConsumo) {
		final Object oldValue = this.dtInicialRequisicaoEstoqueConsumo;
		this.dtInicialRequisicaoEstoqueConsumo = dtInicialRequisicaoEstoqueConsumo;
		this.changeSupport.firePropertyChange("dtInicialRequisicaoEstoqueConsumo", oldValue, dtInicialRequisicaoEstoqueConsumo);
	}
	public LocalDate getDtFinalRequisicaoEstoqueConsumo() {
		return dtFinalRequisicaoEstoqueConsumo;
	}
	/**
	 * Final date of the third range; as with the others, null is accepted and broadcast.
	 */
	public void setDtFinalRequisicaoEstoqueConsumo(LocalDate dtFinalRequisicaoEstoqueConsumo) {
		final Object oldValue = this.dtFinalRequisicaoEstoqueConsumo;
		this.dtFinalRequisicaoEstoqueConsumo = dtFinalRequisicaoEstoqueConsumo;
		this.changeSupport.firePropertyChange("dtFinalRequisicaoEstoqueConsumo", oldValue, dtFinalRequisicaoEstoqueConsumo);
	}

	
	
}
