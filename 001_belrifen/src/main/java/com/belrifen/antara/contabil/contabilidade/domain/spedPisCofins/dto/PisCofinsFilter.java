/*
 * Bean behind the PIS/COFINS screen: the head company, the company list, the assessment month, the
 * option to include unwritten entry notes, and the block P option. Each setter fires a property
 * change with the property name and the old and new values, so bound screen components refresh. As
 * standard in PropertyChangeSupport, no event is sent when old and new values are equal and
 * non-null. The period bounds derive from the single month date.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.enums.BlocoPFilter;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class PisCofinsFilter implements Serializable{

	private Empresa empresaMatriz;
	private List<Empresa> empresas;
	private LocalDate mesAnoApuracao;
	private SimNao incluirNotasEntradaSemEscrita;
	private BlocoPFilter blocoPFilter;
	
	public PisCofinsFilter(){
		
	}
	
	// Comunicacao com a tela -----------------------------------------------------------------------------------
	private PropertyChangeSupport changeSupport= new PropertyChangeSupport(this);
		
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);		
	}
	
	public Empresa getEmpresaMatriz() {
		return empresaMatriz;
	}
	
	public void setEmpresaMatriz(Empresa empresaLogada) {
		Empresa oldValue = this.empresaMatriz;
		this.empresaMatriz = empresaLogada;
		changeSupport.firePropertyChange("empresaMatriz", oldValue, empresaLogada);
	}
	
	public List<Empresa> getEmpresas() {
		// Creating the list here fires no event, and neither does changing the returned list in
		// place; only setEmpresas notifies listeners.
		if(this.empresas != null){
			return empresas; 
		}else{
			return this.empresas = new ArrayList<Empresa>();
		}
	}
	
	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}
	
	public LocalDate getMesAnoApuracao() {
		return this.mesAnoApuracao;
	}
	
	public void setMesAnoApuracao(LocalDate mesAnoApuracao) {
		LocalDate oldValue = this.mesAnoApuracao;
		this.mesAnoApuracao = mesAnoApuracao;
		changeSupport.firePropertyChange("mesAnoApuracao", oldValue, mesAnoApuracao);
	}
	
	/**
	 * Both bounds come only from mesAnoApuracao, so setting it changes both at once, and no
	 * separate event is fired for dtInicio or dtFim.
	 */
	public LocalDate getDtInicio() {
		return DateUtils.primeiroDiaMesLocalDate(this.mesAnoApuracao);
	}
	public LocalDate getDtFim() {
		return DateUtils.ultimoDiaMesLocalDate(this.mesAnoApuracao);
	}
	
	public List<Integer> getCdsEmpresas() {
		// A HashSet keeps each company code once. With codes 5, 3, 5 the result has two elements,
		// and its order follows the set, not the list. An empty company list gives an empty
		// result.
		Set<Integer> cds = new HashSet<Integer>();
		for (Empresa empresa : getEmpresas()) {
			cds.add(empresa.getCdEmpresa());
		}
		return new ArrayList<Integer>(cds);
	}
	public BlocoPFilter getBlocoPFilter() {
		return blocoPFilter;
	}
	public void setBlocoPFilter(BlocoPFilter blocoPFilter) {
		BlocoPFilter oldValue = this.blocoPFilter;
		this.blocoPFilter = blocoPFilter;
		changeSupport.firePropertyChange("blocoPFilter", oldValue, blocoPFilter);
	}
	public boolean incluirNotasEntradaSemEscrita() {
		// True only for SIM; null or any other value gives false.
		return incluirNotasEntradaSemEscrita == SimNao.SIM;
	}
	
	public SimNao getIncluirNotasEntradaSemEscrita() {
		return incluirNotasEntradaSemEscrita;
	}
	
	public void setIncluirNotasEntradaSemEscrita(SimNao incluirNotasEntradaSemEscrita) {
		SimNao oldValue = this.incluirNotasEntradaSemEscrita;
		this.incluirNotasEntradaSemEscrita = incluirNotasEntradaSemEscrita;
		changeSupport.firePropertyChange("incluirNotasEntradaSemEscrita", oldValue, incluirNotasEntradaSemEscrita);
	}
	
	
	
}
