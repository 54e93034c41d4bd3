/*
 * Holds the selection criteria for the position-by-representante report as a bound bean. Each
 * setter stores the value and then fires a PropertyChangeEvent named after the property, so
 * listeners registered through addPropertyChangeListener see every change. Each selected group of
 * entities is kept twice, once as a list of domain objects and once as a parallel cds string, and
 * nothing here keeps the two in step. PosicaoPorRepresentanteGrafic reads
 * posicaoPorRepresentanteEnum and dtLimite from this filter to build its chart title.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.PosicaoPorRepresentanteEnum;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PosicaoPorRepresentanteFilter implements Serializable{

	/**
	 * Starts every cds string as empty rather than null, so callers can append to them or test
	 * them straight away. The lists, the date, the enum and the indices stay null until they are
	 * set.
	 */
	public PosicaoPorRepresentanteFilter(){
		this.cdsRepresentantes = "";
		this.cdsClientes = "";
		this.cdsContasFluxos = "";
		this.cdsPortadores = "";
		this.cdsEmpresas = "";
	}

	/**
	 * PosicaoPorRepresentanteGrafic prints this cut-off date in the short date style at the end of
	 * its chart title.
	 */
	private LocalDate dtLimite;
	/**
	 * Each list below sits beside a cds string for the same selection. A setter updates only its
	 * own field and fires only its own event.
	 */
	private List<Pessoa> representantes;
	private String cdsRepresentantes;
	private List<Pessoa> clientes;
	private String cdsClientes;
	private List<Portador> portadores;
	private String cdsPortadores;
	private List<ContaFluxo> contasFluxos;
	private String cdsContasFluxos;
	private List<Empresa> empresas;
	private String cdsEmpresas;
	/**
	 * PosicaoPorRepresentanteGrafic switches on this value to pick its title text, and switching
	 * on a null enum throws NullPointerException, so it must be set before the chart is built.
	 */
	private PosicaoPorRepresentanteEnum posicaoPorRepresentanteEnum;
	/**
	 * The three index slots are separate properties with their own event names, so a listener can
	 * tell which one changed.
	 */
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;
	private String tipoRelatorio;
	
	/**
	 * All setters share this support object. Each event carries the name passed as the first
	 * argument of firePropertyChange, and that name must match the bound property for listeners
	 * that filter by name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public List<Empresa> getEmpresas() {
		return empresas;
	}
	/**
	 * Lists are stored by reference. Because PropertyChangeSupport compares values with equals,
	 * replacing a list with an equal one fires no event.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}
	public String getCdsEmpresas() {
		return cdsEmpresas;
	}
	/**
	 * Setting a cds string back to the same text fires no event. Setting it to null is allowed and
	 * undoes the constructor's empty default.
	 */
	public void setCdsEmpresas(String cdsEmpresas) {
		String oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}	
	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}
	public void setCdsRepresentantes(String cdsRepresentantes) {
		String oldValue = this.cdsRepresentantes;
		this.cdsRepresentantes = cdsRepresentantes;
		changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
	}
	public String getCdsClientes() {
		return cdsClientes;
	}
	public void setCdsClientes(String cdsClientes) {
		String oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}
	public String getCdsPortadores() {
		return cdsPortadores;
	}
	public void setCdsPortadores(String cdsPortadores) {
		String oldValue = this.cdsPortadores;
		this.cdsPortadores = cdsPortadores;
		changeSupport.firePropertyChange("cdsPortadores", oldValue, cdsPortadores);
	}
	public String getCdsContasFluxos() {
		return cdsContasFluxos;
	}
	public void setCdsContasFluxos(String cdsContasFluxos) {
		String oldValue = this.cdsContasFluxos;
		this.cdsContasFluxos = cdsContasFluxos;
		changeSupport.firePropertyChange("cdsContasFluxos", oldValue, cdsContasFluxos);
	}
	public LocalDate getDtLimite() {
		return dtLimite;
	}
	public void setDtLimite(LocalDate dtLimite) {
		LocalDate oldValue = this.dtLimite;
		this.dtLimite = dtLimite;
		changeSupport.firePropertyChange("dtLimite", oldValue, dtLimite);
	}
	public List<Pessoa> getRepresentantes() {
		return representantes;
	}
	public void setRepresentantes(List<Pessoa> representantes) {
		List<Pessoa> oldValue = this.representantes;
		this.representantes = representantes;
		changeSupport.firePropertyChange("representantes", oldValue, representantes);
	}
	public List<Pessoa> getClientes() {
		return clientes;
	}
	public void setClientes(List<Pessoa> clientes) {
		List<Pessoa> oldValue = this.clientes;
		this.clientes = clientes;
		changeSupport.firePropertyChange("clientes", oldValue, clientes);
	}
	public List<Portador> getPortadores() {
		return portadores;
	}
	public void setPortadores(List<Portador> portadores) {
		List<Portador> oldValue = this.portadores;
		this.portadores = portadores;
		changeSupport.firePropertyChange("portadores", oldValue, portadores);
	}
	public List<ContaFluxo> getContasFluxos() {
		return contasFluxos;
	}
	public void setContasFluxos(List<ContaFluxo> contasFluxos) {
		List<ContaFluxo> oldValue = this.contasFluxos;
		this.contasFluxos = contasFluxos;
		changeSupport.firePropertyChange("contasFluxos", oldValue, contasFluxos);		
	}
	public PosicaoPorRepresentanteEnum getPosicaoPorRepresentanteEnum() {
		return posicaoPorRepresentanteEnum;
	}
	public void setPosicaoPorRepresentanteEnum(PosicaoPorRepresentanteEnum posicaoPorRepresentanteEnum) {
		PosicaoPorRepresentanteEnum oldValue = this.posicaoPorRepresentanteEnum;
		this.posicaoPorRepresentanteEnum = posicaoPorRepresentanteEnum;
		changeSupport.firePropertyChange("posicaoPorRepresentanteEnum", oldValue, posicaoPorRepresentanteEnum);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}
	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		IndiceEconomico oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}
	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}
	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}
	public String getTipoRelatorio() {
		return tipoRelatorio;
	}
	public void setTipoRelatorio(String tipoRelatorio) {
		// The old value is typed as Object but still holds the previous string, so listeners
		// receive the same types as for the other string properties.
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

}
