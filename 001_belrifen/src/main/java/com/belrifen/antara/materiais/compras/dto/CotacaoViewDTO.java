/*
 * Represents one row of a quote search result, with company, quote id and number, date, supplier,
 * product, quantity and unit price, plus a selection mark from CheckTableInterface. Each setter
 * captures the old value, assigns and fires a property-change event under the field's name, so a
 * bound table can react to edits. Two formatting methods build "code - name" labels for the
 * supplier and the product, and CotacaoFilterDTO reads idCotacao and the selection mark to collect
 * chosen rows.
 */
package com.belrifen.antara.materiais.compras.dto;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CotacaoViewDTO implements Serializable, CheckTableInterface {
	
	private String nmEmpresa;
	/**
	 * Key that CotacaoFilterDTO collects for selected rows; nrCotacao is a separate value kept
	 * alongside it.
	 */
	private Integer idCotacao;
	private Integer nrCotacao;
	private LocalDate dtCotacao;
	private Integer cdFornecedor;
	private String nmFornecedor;
	private String cdProduto;
	private String nmProduto;
	private Double qtCotacao;
	private Double vlUnitario;
	/**
	 * "S" marks the row as selected for CotacaoFilterDTO; every other value, null included, counts
	 * as not selected.
	 */
	private String dmSelecionada;
	

	/**
	 * Shared by every setter; setting a value equal to the current non-null one fires no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener( l );
	}
	
	public void removePropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener( l );
	}
	
	
	
	public String getNmEmpresa() {
		return nmEmpresa;
	}
	public void setNmEmpresa(String nmEmpresa) {
		Object oldValue = this.nmEmpresa;
		this.nmEmpresa = nmEmpresa;
		changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);

	}
	public Integer getIdCotacao() {
		return idCotacao;
	}
	public void setIdCotacao(Integer idCotacao) {
		Object oldValue = this.idCotacao;
		this.idCotacao = idCotacao;
		changeSupport.firePropertyChange("idCotacao", oldValue, idCotacao);

	}
	public Integer getNrCotacao() {
		return nrCotacao;
	}
	public void setNrCotacao(Integer nrCotacao) {
		Object oldValue = this.nrCotacao;
		this.nrCotacao = nrCotacao;
		changeSupport.firePropertyChange("nrCotacao", oldValue, nrCotacao);

	}
	public LocalDate getDtCotacao() {
		return dtCotacao;
	}
	public void setDtCotacao(LocalDate dtCotacao) {
		Object oldValue = this.dtCotacao;
		this.dtCotacao = dtCotacao;
		changeSupport.firePropertyChange("dtCotacao", oldValue, dtCotacao);

	}
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}
	public void setCdFornecedor(Integer cdFornecedor) {
		Object oldValue = this.cdFornecedor;
		this.cdFornecedor = cdFornecedor;
		changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);

	}
	public String getNmFornecedor() {
		return nmFornecedor;
	}
	public void setNmFornecedor(String nmFornecedor) {
		Object oldValue = this.nmFornecedor;
		this.nmFornecedor = nmFornecedor;
		changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);

	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);

	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);

	}
	public Double getQtCotacao() {
		return qtCotacao;
	}
	public void setQtCotacao(Double qtCotacao) {
		Object oldValue = this.qtCotacao;
		this.qtCotacao = qtCotacao;
		changeSupport.firePropertyChange("qtCotacao", oldValue, qtCotacao);

	}
	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setVlUnitario(Double vlUnitario) {
		Object oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);

	}
	@Override 
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);

	}
	
	/**
	 * Returns "" when there is no supplier code; otherwise joins code and name with " - ", so
	 * cdFornecedor 12 with nmFornecedor "Norte" gives "12 - Norte", and a null name gives "12 -
	 * null".
	 */
	public String getFormattedFornecedor(){
		String result = "";
		if (this.cdFornecedor != null){
			result = this.cdFornecedor + " - " + this.nmFornecedor;
		}
		return result;
	}
	
	/**
	 * Same rule as the supplier label but keyed on cdProduto: "P10" with "Parafuso" gives "P10 -
	 * Parafuso", and a null cdProduto gives "".
	 */
	public String getFormattedProduto(){
		String result = "";
		if (this.cdProduto != null){
			result = this.cdProduto + " - " + this.nmProduto;
		}
		return result;
	}
}
