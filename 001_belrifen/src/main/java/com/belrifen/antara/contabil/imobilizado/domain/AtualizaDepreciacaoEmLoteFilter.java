/*
 * Carries the selection criteria for a batch depreciation update: the logged-in company, the
 * chosen companies, economic index, asset groups, date range, asset number and depreciation
 * method. Each setter fires a `PropertyChangeSupport` event so bound screens can follow edits.
 * Helper methods turn the company and group lists into id lists suitable as query parameters,
 * report whether any group is selected, and format the groups as text through
 * `MultiSelectionHelper`.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.fiscal.escritafiscal.domain.MultiSelectionHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class AtualizaDepreciacaoEmLoteFilter implements Serializable {

	private Empresa empresaLogada;

	private IndiceEconomico indiceEconomico;

	/**
	 * Starts as an empty list, so `possuiGruposImobilizados` and the id getters work before any
	 * setter call.
	 */
	private List<GrupoImobilizado> gruposImobilizados = new ArrayList<GrupoImobilizado>();
	
	/**
	 * Starts empty, so `getCdsEmpresas` returns an empty list until companies are chosen.
	 */
	private List<Empresa> empresas = new ArrayList<Empresa>(); 
	
	private LocalDate dtInicial;
	
	private LocalDate dtFinal;
	
	private String nrPatrimonio;
	
	private MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado;
	
	// Controle de alterações.
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	// Getters e Setters comuns*****************************************
	
	/** @return the empresaLogada */
	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	/** @param empresaLogada the empresaLogada to set */
	public void setEmpresaLogada(Empresa empresaLogada) {
		Object oldValue = this.empresaLogada;
		this.empresaLogada = empresaLogada;
		changeSupport.firePropertyChange("empresaLogada", oldValue, empresaLogada);
	}
	
	/** @return the empresas */
	public List<Empresa> getEmpresas() {
		return empresas;
	}

	/** @param empresas the empresas to set */
	public void setEmpresas(List<Empresa> empresas) {
		// The caller's list is stored as given. Passing the same list instance again fires no
		// event, since old and new are equal and non-null.
		Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}
	
	/** @return the indiceEconomico */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/** @param indiceEconomico the indiceEconomico to set */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	/** @return the gruposImobilizados */
	public List<GrupoImobilizado> getGruposImobilizados() {
		return gruposImobilizados;
	}

	/** @param gruposImobilizados the gruposImobilizados to set */
	public void setGruposImobilizados(List<GrupoImobilizado> gruposImobilizados) {
		Object oldValue = this.gruposImobilizados;
		this.gruposImobilizados = gruposImobilizados;
		changeSupport.firePropertyChange("gruposImobilizados", oldValue, gruposImobilizados);
	}
	
	/** @return the dtInicial */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/** @param dtInicial the dtInicial to set */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	/** @return the dtFinal */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/** @param dtFinal the dtFinal to set */
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	
	/** @return the nrPatrimonio */
	public String getNrPatrimonio() {
		return nrPatrimonio;
	}

	/** @param nrPatrimonio the nrPatrimonio to set */
	public void setNrPatrimonio(String nrPatrimonio) {
		Object oldValue = this.nrPatrimonio;
		this.nrPatrimonio = nrPatrimonio;
		changeSupport.firePropertyChange("nrPatrimonio", oldValue, nrPatrimonio);
	}
	
	/**
	 * True only when at least one group is selected. It reads the field directly, unlike the id
	 * getter, which checks for null.
	 */
	public boolean possuiGruposImobilizados(){
		return this.gruposImobilizados.size() > 0;
	}
	
	public String getFormatedGruposImobilizados(){
		// Formatting is left entirely to `MultiSelectionHelper.createStringCds` over the current
		// group list.
		return MultiSelectionHelper.createStringCds(gruposImobilizados);
	}

	/** @return the metodoDepreciacaoImobilizado */
	public MetodoDepreciacaoImobilizado getMetodoDepreciacaoImobilizado() {
		return metodoDepreciacaoImobilizado;
	}

	/** @param metodoDepreciacaoImobilizado the metodoDepreciacaoImobilizado to set */
	public void setMetodoDepreciacaoImobilizado(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		Object oldValue = this.metodoDepreciacaoImobilizado;
		this.metodoDepreciacaoImobilizado = metodoDepreciacaoImobilizado;
		changeSupport.firePropertyChange("metodoDepreciacaoImobilizado", oldValue, metodoDepreciacaoImobilizado);
	}
	
	public List<Integer> getCdsEmpresas(){
		// A null list yields a fresh empty list rather than null, so callers can pass the result
		// straight into an IN parameter or loop.
		if (getEmpresas() == null){
			return new ArrayList<Integer>();
		}
		
		// Maps each company to its `cdEmpresa` in list order, keeping duplicates. Each call builds
		// a new list, so changing the result does not change the filter.
		return getEmpresas().stream().map(Empresa::getCdEmpresa).collect(Collectors.toList()); 
	}

	/**
	 * @return Retorna o idsGruposImobilizados
	 */
	public List<Integer> getIdsGruposImobilizados() {
		if (getGruposImobilizados() == null){
			return new ArrayList<Integer>();
		}
		// Same shape as `getCdsEmpresas`: `{group 3, group 7}` becomes `[3, 7]`, and a null list
		// becomes `[]`.
		return getGruposImobilizados().stream().map(GrupoImobilizado::getIdGrupoImobilizado).collect(Collectors.toList()); 
	}
}
