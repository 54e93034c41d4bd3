/*
 * Carries the criteria for a stock balance query as a JavaBean. Each setter stores the new value
 * and then fires a PropertyChangeEvent named after the property through one shared
 * PropertyChangeSupport. Four selections exist twice, once as a list of domain objects and once as
 * a string of codes: stock location, company, product group and stock group. Each pair is two
 * independent fields, and no setter derives one from the other, so the code that fills the filter
 * decides how they match. Nothing is validated, and nulls or empty lists are stored as given.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoEstoque;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class SaldoEstoqueFilter implements Serializable{

	/**
	 * This is a single reference date with no partner end date, and null is accepted.
	 */
	private LocalDate data;
	/**
	 * The lists are stored by reference, not copied. Editing the caller's list afterwards changes
	 * this filter without firing an event. Setting the same instance again fires nothing either,
	 * because the old and new values are equal.
	 */
	private List<LocalizacaoEstoque> localEstoque;
	/**
	 * This code string is kept next to localEstoque. Setting the list leaves the string unchanged,
	 * and setting the string leaves the list unchanged; the string's format is set by the code
	 * that fills and reads it.
	 */
	private String cdsLocalEstoque;
	private List<Empresa> empresa;
	private String cdsEmpresa;
	private List<GrupoProduto> grupoProduto;
	private String cdsGrupoProduto;
	private List<GrupoEstoque> grupoEstoque;
	private String cdsGrupoEstoque;
	/**
	 * The options below are plain strings with no check against allowed values, so any value,
	 * including null or an empty string, is stored and broadcast as given.
	 */
	private String  tipoEstoque;
	private String produto;
	/**
	 * This field uses the SimNao enum rather than a string, so only its constants or null can be
	 * stored.
	 */
	private SimNao dmCurvaABC;
	/**
	 * Here the economic index is an Integer rather than a domain object, so listeners of
	 * "indiceEconomico" receive Integer values.
	 */
	private Integer indiceEconomico;
	private String agrupaFilial;
	private String quebraReport;
	private String layoutReport;
	private String origemSistema;

	/**
	 * Shared by all setters, with this bean as the event source. No event is sent when the old and
	 * new values are equal and non-null; for example, setting tipoEstoque to an equal string twice
	 * notifies listeners only once. Because the field is not transient, only Serializable
	 * listeners survive serialization.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		Object oldValue = this.data;
		this.data = data;
		changeSupport.firePropertyChange("data", oldValue, data);
	}

	public List<LocalizacaoEstoque> getLocalEstoque() {
		return localEstoque;
	}

	public void setLocalEstoque(List<LocalizacaoEstoque> localEstoque) {
		Object oldValue = this.localEstoque;
		this.localEstoque = localEstoque;
		changeSupport.firePropertyChange("localEstoque", oldValue, localEstoque);
	}

	public String getCdsLocalEstoque() {
		return cdsLocalEstoque;
	}

	public void setCdsLocalEstoque(String cdsLocalEstoque) {
		Object oldValue = this.cdsLocalEstoque;
		this.cdsLocalEstoque = cdsLocalEstoque;
		changeSupport.firePropertyChange("cdsLocalEstoque", oldValue, cdsLocalEstoque);
	}

	public List<Empresa> getEmpresa() {
		return empresa;
	}

	public void setEmpresa(List<Empresa> empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getCdsEmpresa() {
		return cdsEmpresa;
	}

	public void setCdsEmpresa(String cdsEmpresa) {
		Object oldValue = this.cdsEmpresa;
		this.cdsEmpresa = cdsEmpresa;
		changeSupport.firePropertyChange("cdsEmpresa", oldValue, cdsEmpresa);
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public List<GrupoProduto> getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(List<GrupoProduto> grupoProduto) {
		Object oldValue = this.grupoProduto;
		this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
	}

	public String getTipoEstoque() {
		return tipoEstoque;
	}

	public void setTipoEstoque(String tipoEstoque) {
		Object oldValue = this.tipoEstoque;
		this.tipoEstoque = tipoEstoque;
		changeSupport.firePropertyChange("tipoEstoque", oldValue, tipoEstoque);
	}

	public String getCdsGrupoProduto() {
		return cdsGrupoProduto;
	}

	public void setCdsGrupoProduto(String cdsGrupoProduto) {
		Object oldValue = this.cdsGrupoProduto;
		this.cdsGrupoProduto = cdsGrupoProduto;
		changeSupport.firePropertyChange("cdsGrupoProduto", oldValue, cdsGrupoProduto);
	}

	public List<GrupoEstoque> getGrupoEstoque() {
		return grupoEstoque;
	}

	public void setGrupoEstoque(List<GrupoEstoque> grupoEstoque) {
		Object oldValue = this.grupoEstoque;
		this.grupoEstoque = grupoEstoque;
		changeSupport.firePropertyChange("grupoEstoque", oldValue, grupoEstoque);
	}

	public String getCdsGrupoEstoque() {
		return cdsGrupoEstoque;
	}

	public void setCdsGrupoEstoque(String cdsGrupoEstoque) {
		Object oldValue = this.cdsGrupoEstoque;
		this.cdsGrupoEstoque = cdsGrupoEstoque;
		changeSupport.firePropertyChange("cdsGrupoEstoque", oldValue, cdsGrupoEstoque);
	}

	public Integer getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(Integer indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public String getAgrupaFilial() {
		return agrupaFilial;
	}

	public void setAgrupaFilial(String agrupaFilial) {
		Object oldValue = this.agrupaFilial;
		this.agrupaFilial = agrupaFilial;
		changeSupport.firePropertyChange("agrupaFilial", oldValue, agrupaFilial);
	}

	public String getQuebraReport() {
		return quebraReport;
	}

	public void setQuebraReport(String quebraReport) {
		Object oldValue = this.quebraReport;
		this.quebraReport = quebraReport;
		changeSupport.firePropertyChange("quebraReport", oldValue, quebraReport);
	}

	public String getLayoutReport() {
		return layoutReport;
	}

	public void setLayoutReport(String layoutReport) {
		Object oldValue = this.layoutReport;
		this.layoutReport = layoutReport;
		changeSupport.firePropertyChange("layoutReport", oldValue, layoutReport);
	}

	public SimNao getDmCurvaABC() {
		return dmCurvaABC;
	}

	public void setDmCurvaABC(SimNao dmCurvaABC) {
		Object oldValue = this.dmCurvaABC;
		this.dmCurvaABC = dmCurvaABC;
		changeSupport.firePropertyChange("dmCurvaABC", oldValue, dmCurvaABC);
	}

	public String getOrigemSistema() {
		return origemSistema;
	}

	public void setOrigemSistema(String origemSistema) {
		Object oldValue = this.origemSistema;
		this.origemSistema = origemSistema;
		changeSupport.firePropertyChange("origemSistema", oldValue, origemSistema);
	}
	
	
}
