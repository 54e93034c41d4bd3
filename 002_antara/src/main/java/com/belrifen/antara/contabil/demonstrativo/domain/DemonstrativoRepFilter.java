/*
 * Holds the criteria for building a statement report: the period as a year-then-month integer, the
 * statement type, a company list, a unit and index choices. It is a JavaBean whose setters notify
 * registered PropertyChangeListeners with the old and new values, and subclasses fire their own
 * events on the same protected changeSupport. getDtFiltro turns the period integer into a cut-off
 * date. getCdsEmpresas flattens the selected companies to their codes, and getIndiceParaCalculo
 * picks which of the two index fields a calculation uses, based on vlIndiceEconomico.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.enums.ReaisCentenasMilhares;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class DemonstrativoRepFilter implements Serializable {

	/**
	 * Year digits followed by month digits, as read by getDtFiltro here.
	 * DemonstrativoPeriodoRepFilter instead parses the whole number as a year.
	 */
	private Integer monthYearDemonstrativo;
	private TipoDemonstrativo tipoDemonstrativo;
	private Demonstrativo demonstrativo;
	private Empresa empresaLogada;
	private IndiceEconomico indiceEmpresa;
	private String tipoRelatorioDemonstrativo;
	private ReaisCentenasMilhares unidade;
	private List<Empresa> empresas;
	private IndiceEconomico indiceEconomico;
	private Double vlIndiceEconomico;

	/**
	 * Uses this object as the event source. Under PropertyChangeSupport rules, a set that keeps an
	 * equal non-null value fires no event.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
	
	 public void addPropertyChangeListener(PropertyChangeListener l) {
		 changeSupport.addPropertyChangeListener(l);	       	    
	 }
	 
	 public void removePropertyChangeListener(PropertyChangeListener l) {
		 changeSupport.removePropertyChangeListener(l);
	 }

	public Integer getMonthYearDemonstrativo() {
		return monthYearDemonstrativo;
	}

	public void setMonthYearDemonstrativo(Integer monthYearDemonstrativo) {
		Integer oldMonthYearDemonstrativo = this.monthYearDemonstrativo;
		this.monthYearDemonstrativo = monthYearDemonstrativo;
		changeSupport.firePropertyChange("monthYearDemonstrativo", oldMonthYearDemonstrativo, this.monthYearDemonstrativo);		
	}

	public TipoDemonstrativo getTipoDemonstrativo() {
		return tipoDemonstrativo;
	}

	public void setTipoDemonstrativo(TipoDemonstrativo tipoDemonstrativo) {
		TipoDemonstrativo oldTipoDemonstrativo = this.tipoDemonstrativo;
		this.tipoDemonstrativo = tipoDemonstrativo;
		changeSupport.firePropertyChange("tipoDemonstrativo", oldTipoDemonstrativo, this.tipoDemonstrativo);		
	}

	public Demonstrativo getDemonstrativo() {
		return demonstrativo;
	}

	public void setDemonstrativo(Demonstrativo demonstrativo) {
		Demonstrativo oldDemonstrativo = this.demonstrativo;
		this.demonstrativo = demonstrativo;
		changeSupport.firePropertyChange("demonstrativo", oldDemonstrativo, this.demonstrativo);		
	}	

	/**
	 * Example: 201403 splits into "2014" and "03", which parse as year 2014 and month 3. The value
	 * must be set and have at least five digits; otherwise the substring or parse calls throw.
	 */
	public LocalDate getDtFiltro(){
		//os primeiros 4 digitos sao o ano e o restante o mes; retorna o ultimo dia desse mes.
		int year = Integer.parseInt(getMonthYearDemonstrativo().toString().substring(0, 4));
		int month = Integer.parseInt(getMonthYearDemonstrativo().toString().substring(4));
		return DateUtils.ultimoDiaMesLocalDate(year, month);
	}

	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	public void setEmpresaLogada(Empresa empresaLogada) {
		Empresa oldEmpresaLogada = this.empresaLogada;
		this.empresaLogada = empresaLogada;
		changeSupport.firePropertyChange("empresaLogada", oldEmpresaLogada, this.empresaLogada);		
	}

	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		IndiceEconomico oldIndiceEmpresa = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		changeSupport.firePropertyChange("indiceEmpresa", oldIndiceEmpresa, this.indiceEmpresa);		
	}

	public String getTipoRelatorioDemonstrativo() {
		return tipoRelatorioDemonstrativo;
	}

	public void setTipoRelatorioDemonstrativo(String tipoRelatorioDemonstrativo) {
		String oldTipoRelatorioDemonstrativo = this.tipoRelatorioDemonstrativo;
		this.tipoRelatorioDemonstrativo = tipoRelatorioDemonstrativo;
		changeSupport.firePropertyChange("tipoRelatorioDemonstrativo", oldTipoRelatorioDemonstrativo, this.tipoRelatorioDemonstrativo);		
	}

	public ReaisCentenasMilhares getUnidade() {
		return unidade;
	}

	public void setUnidade(ReaisCentenasMilhares unidade) {
		ReaisCentenasMilhares oldUnidade = this.unidade;
		this.unidade = unidade;
		changeSupport.firePropertyChange("unidade", oldUnidade, this.unidade);		
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldEmpresas = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldEmpresas, this.empresas);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico old = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", old, this.indiceEconomico);
	}
	
	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}
	
	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Double old = this.vlIndiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
		changeSupport.firePropertyChange("vlIndiceEconomico", old, this.vlIndiceEconomico);
	}
	
	/**
	 * Returns a new list in the order of empresas, keeping duplicates. A null company list yields
	 * an empty list rather than null.
	 */
	public List<Integer> getCdsEmpresas() {
		List<Integer> cdsEmpresas = new ArrayList<Integer>();
		if (getEmpresas() != null) {
			for (Empresa empresa : getEmpresas()) {
				cdsEmpresas.add(empresa.getCdEmpresa());
			}
		}
		return cdsEmpresas;
	}

	/**
	 * Uses indiceEmpresa only when vlIndiceEconomico is strictly positive; a null, zero or
	 * negative value falls back to indiceEconomico. For example, 1.5 selects indiceEmpresa and 0.0
	 * selects indiceEconomico.
	 */
	public IndiceEconomico getIndiceParaCalculo() {
		if (getVlIndiceEconomico() != null && getVlIndiceEconomico() > 0) {
			return this.getIndiceEmpresa();
		} else {
			return this.getIndiceEconomico();
		}
	}
	
	/**
	 * When the current list counts as empty, it is replaced by a new ArrayList before the add.
	 * Otherwise the company is appended to the existing list, so a list handed to setEmpresas is
	 * changed in place. Duplicates are not checked.
	 */
	public void addEmpresa(Empresa empresaConsolidada) {
		if (CollectionsUtil.isEmpty(this.getEmpresas())) {
			this.empresas = new ArrayList<Empresa>();
		}
		empresas.add(empresaConsolidada);
	}
}
