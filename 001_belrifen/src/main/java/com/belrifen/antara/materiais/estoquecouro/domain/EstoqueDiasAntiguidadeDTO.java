/*
 * Holds one stock entry (company, location, product, unit, quantity and a date-time) and notifies
 * registered PropertyChangeListeners when a setter changes a field. Each setter saves the old
 * value, assigns the new one and fires an event named after the field. The getCd... helpers read
 * codes through the referenced objects and return null when the object is missing.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class EstoqueDiasAntiguidadeDTO implements Serializable{
	private Empresa empresa;
	private LocalizacaoEstoque localizacaoEstoque;
	private Produto produto;
	private UnidadeMedida unidadeMedida;
	private Double quantidade;
	private LocalDateTime data;
	
	/**
	 * Used by every setter. PropertyChangeSupport sends no event when old and new values are equal
	 * and non-null, so setting the same value twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}	

	public void setEmpresa(Empresa empresa) {
		// The old value is read before assignment so the event carries both values; swapping these
		// two lines would report the new value as the old one in every setter written this way.
		Empresa f = this.empresa;    		
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", f, empresa);    
		
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque f = this.localizacaoEstoque;    		
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", f, localizacaoEstoque);    
		
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto f = this.produto;    		
		this.produto = produto;
		changeSupport.firePropertyChange("produto", f, produto);    

	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida f = this.unidadeMedida;    		
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", f, unidadeMedida);    

	}


	public void setQuantidade(Double quantidade) {
		Double f = this.quantidade;    		
		this.quantidade = quantidade;
		changeSupport.firePropertyChange("quantidade", f, quantidade);    
		
	}

	public Double getQuantidade() {
		return quantidade;
	}
	
	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		LocalDateTime f = this.data;
		this.data = data;
		changeSupport.firePropertyChange("data", f, data);
	}
	
	/**
	 * Drops the time of day, e.g. a LocalDateTime at 14:30 gives only its calendar day; a null
	 * date stays null instead of throwing.
	 */
	public LocalDate getDataAsLocalDate(){
		return getData() != null ? new LocalDate(getData()) : null; 
	}

	/**
	 * Returns null both when no company is set and when the company's own code is null; the
	 * location and product getters below follow the same pattern.
	 */
	public Integer getCdEmpresa() {
		if(empresa != null){
			return empresa.getCdEmpresa();
		}
		return null;
	}

	public String getCdLocalizacaoEstoque() {
		if(localizacaoEstoque != null){
			return localizacaoEstoque.getCdLocalizacaoEstoque();
		}
		return null;
	}
	public String getCdProduto() {
		if(produto != null){
			return produto.getCdProduto();
		}
		return null;
	}
}
