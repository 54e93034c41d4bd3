/*
 * Holds one row of stock figures: a company, a stock location, a product, a unit of measure and
 * four per-period quantities. Each setter fires a bound-property event through a shared
 * PropertyChangeSupport. The quantity getters turn null into zero. getQuantidadeTotal sums those
 * getters on every call, so it always reflects the current period values. The code, name and
 * razão-social getters read through the held references and return null when a reference is unset.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class EstoqueDiasAntiguidadeView implements Serializable {


	/**
	 * Registry for listeners added below. Events use this object as their source; every setter
	 * reports through it with the field name as the property name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * These references can be null. The delegating getters at the end of the class check each one
	 * before reading through it.
	 */
	private Empresa empresa;
	private LocalizacaoEstoque localizacaoEstoque;
	private Produto produto;
	private UnidadeMedida unidadeMedida;
	/**
	 * Stored as given, so they may be null. Null means zero only through the getters, not in the
	 * fields or in the events.
	 */
	private Double quantidadePeriodo1;
	private Double quantidadePeriodo2;
	private Double quantidadePeriodo3;
	private Double quantidadePeriodo4;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old value is read before assignment so the event carries it. PropertyChangeSupport
		// skips the event when old and new are equal and non-null, but still fires it when both
		// are null.
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Double getQuantidadePeriodo1() {
		// Returns a fresh zero when unset, so callers and the total never see null. A listener,
		// though, gets the raw field: the first set on an empty row reports null as the old value,
		// not 0.0.
		return quantidadePeriodo1 == null ? new Double(0):quantidadePeriodo1;
	}

	public void setQuantidadePeriodo1(Double quantidadePeriodo1) {
		Double oldValue = this.quantidadePeriodo1;
		this.quantidadePeriodo1 = quantidadePeriodo1;
		changeSupport.firePropertyChange("quantidadePeriodo1", oldValue, quantidadePeriodo1);
	}

	public Double getQuantidadePeriodo2() {
		return quantidadePeriodo2 == null ? new Double(0):quantidadePeriodo2;
	}

	public void setQuantidadePeriodo2(Double quantidadePeriodo2) {
		Double oldValue = this.quantidadePeriodo2;
		this.quantidadePeriodo2 = quantidadePeriodo2;
		changeSupport.firePropertyChange("quantidadePeriodo2", oldValue, quantidadePeriodo2);
	}

	public Double getQuantidadePeriodo3() {
		return quantidadePeriodo3 == null ? new Double(0):quantidadePeriodo3;
	}

	public void setQuantidadePeriodo3(Double quantidadePeriodo3) {
		Double oldValue = this.quantidadePeriodo3;
		this.quantidadePeriodo3 = quantidadePeriodo3;
		changeSupport.firePropertyChange("quantidadePeriodo3", oldValue, quantidadePeriodo3);
	}

	public Double getQuantidadePeriodo4() {
		return quantidadePeriodo4 == null ? new Double(0):quantidadePeriodo4;
	}

	public void setQuantidadePeriodo4(Double quantidadePeriodo4) {
		Double oldValue = this.quantidadePeriodo4;
		this.quantidadePeriodo4 = quantidadePeriodo4;
		changeSupport.firePropertyChange("quantidadePeriodo4", oldValue, quantidadePeriodo4);
	}

	public Double getQuantidadeTotal(){
		// Recomputed on every call from the null-safe getters, with 2 as DecimalUtil.somar's first
		// argument. For example, periods 1.5, null, 2.25 and unset give 1.5 + 0 + 2.25 + 0 = 3.75
		// before DecimalUtil applies that argument. No field stores the total, and no event fires
		// when it changes.
		return DecimalUtil.somar(2,
		                         getQuantidadePeriodo1(),
		                         getQuantidadePeriodo2(),
		                         getQuantidadePeriodo3(),
		                         getQuantidadePeriodo4());
	}

	/**
	 * Returns null, not an empty string, when no location is set. The other delegating getters
	 * below follow the same rule.
	 */
	public String getCdLocalizacaoEstoque() {
		if(localizacaoEstoque!=null) return localizacaoEstoque.getCdLocalizacaoEstoque();
		return null;
	}

	public String getNmLocalizacaoEstoque() {
		if(localizacaoEstoque!=null) return localizacaoEstoque.getNmLocalizacaoEstoque();
		return null;
	}

	public String getCdProduto() {
		if(produto!=null) return produto.getCdProduto();
		return null;
	}

	public String getNmProduto() {
		if(produto!=null) return produto.getNmProduto();
		return null;
	}

	public String getCdUnidadeMedida() {
		if(unidadeMedida!=null) return unidadeMedida.getCdUnidadeMedida();
		return null;
	}

	/**
	 * Integer rather than String, matching the type Empresa returns for its code.
	 */
	public Integer getCdEmpresa(){
		if(empresa!=null) return empresa.getCdEmpresa();
		return null;
	}

	public String getNmEmpresa(){
		// The name comes from getNmRazaoSocial, the only Empresa name read here.
		if(empresa!=null) return empresa.getNmRazaoSocial();
		return null;
	}

}
