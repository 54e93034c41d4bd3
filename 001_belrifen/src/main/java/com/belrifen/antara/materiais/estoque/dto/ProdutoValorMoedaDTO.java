/*
 * Holds a product's identifiers and six alternative money values, notifies registered
 * PropertyChangeListeners whenever a setter changes a property, and uses getValorProduto to pick
 * one of those values according to the cost-type code in dmTipoValorCusto. Each setter reads the
 * old value, stores the new one and then fires an event named after the field, so listeners see
 * the state already updated. toString lists all eleven fields for logging.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Classe de Produto Valor com atributos específicos
 */

public class ProdutoValorMoedaDTO implements Serializable {
	private String prodCdProduto = null;

	private String prodNmProduto = null;

	private Integer emprCdEmpresa = null;

	private Integer inecIdIndiceEconomico = null;

	/**
	 * Starts empty rather than null, so getValorProduto falls through to 0.0 until a code is set.
	 * A null set later behaves the same, because equals is called on the literal.
	 */
	private String dmTipoValorCusto = "";

	/**
	 * The six values start at 0.0, so a fresh object yields 0.0 from getValorProduto for any code.
	 * Setters still accept null, and getValorProduto would then return that null as is.
	 */
	private Double pvmoVlReposicao = 0.0;

	private Double pvmoVlUltimaCompra = 0.0;

	private Double pvmoVlPrecoAVista = 0.0;

	private Double pvmoVlPrecoLista = 0.0;

	private Double pvmoVlPrecoEspecial = 0.0;

	private Double pvmoVlCustoMedio = 0.0;

	/**
	 * Listener registry shared by all setters. PropertyChangeSupport skips the event when the old
	 * and new values are equal and non-null, so setting the same value twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
	public String getProdCdProduto() {
		return prodCdProduto;
	}

	/**
	 * Saving oldValue before the assignment lets the event carry the previous value. Firing after
	 * the assignment means a listener that calls the getter already reads the new one. Every
	 * setter below follows the same pattern.
	 */
	public void setProdCdProduto(String prodCdProduto) {
		String oldValue = this.prodCdProduto;
		this.prodCdProduto = prodCdProduto;
        changeSupport.firePropertyChange("prodCdProduto", oldValue, prodCdProduto);
	}

	public String getProdNmProduto() {
		return prodNmProduto;
	}

	public void setProdNmProduto(String prodNmProduto) {
		String oldValue = this.prodNmProduto;
		this.prodNmProduto = prodNmProduto;
        changeSupport.firePropertyChange("prodNmProduto", oldValue, prodNmProduto);
	}

	public Integer getEmprCdEmpresa() {
		return emprCdEmpresa;
	}

	public void setEmprCdEmpresa(Integer emprCdEmpresa) {
		Integer oldValue = this.emprCdEmpresa;
		this.emprCdEmpresa = emprCdEmpresa;
        changeSupport.firePropertyChange("emprCdEmpresa", oldValue, emprCdEmpresa);
	}

	public Integer getInecIdIndiceEconomico() {
		return inecIdIndiceEconomico;
	}

	public void setInecIdIndiceEconomico(Integer inecIdIndiceEconomico) {
		Integer oldValue = this.inecIdIndiceEconomico;
		this.inecIdIndiceEconomico = inecIdIndiceEconomico;
        changeSupport.firePropertyChange("inecIdIndiceEconomico", oldValue, inecIdIndiceEconomico);
	}

	public String getDmTipoValorCusto() {
		return dmTipoValorCusto;
	}

	public void setDmTipoValorCusto(String dmTipoValorCusto) {
		String oldValue = this.dmTipoValorCusto;
		this.dmTipoValorCusto = dmTipoValorCusto;
        changeSupport.firePropertyChange("dmTipoValorCusto", oldValue, dmTipoValorCusto);
	}

	public Double getPvmoVlReposicao() {
		return pvmoVlReposicao;
	}

	public void setPvmoVlReposicao(Double pvmoVlReposicao) {
		Double oldValue = this.pvmoVlReposicao;
		this.pvmoVlReposicao = pvmoVlReposicao;
        changeSupport.firePropertyChange("pvmoVlReposicao", oldValue, pvmoVlReposicao);
	}

	public Double getPvmoVlUltimaCompra() {
		return pvmoVlUltimaCompra;
	}

	public void setPvmoVlUltimaCompra(Double pvmoVlUltimaCompra) {
		Double oldValue = this.pvmoVlUltimaCompra;
		this.pvmoVlUltimaCompra = pvmoVlUltimaCompra;
        changeSupport.firePropertyChange("pvmoVlUltimaCompra", oldValue, pvmoVlUltimaCompra);
	}
	
	public Double getPvmoVlPrecoAVista() {
		return pvmoVlPrecoAVista;
	}

	public void setPvmoVlPrecoAVista(Double pvmoVlPrecoAVista) {
		Double oldValue = this.pvmoVlPrecoAVista;
		this.pvmoVlPrecoAVista = pvmoVlPrecoAVista;
        changeSupport.firePropertyChange("pvmoVlPrecoAVista", oldValue, pvmoVlPrecoAVista);
	}

	public Double getPvmoVlPrecoEspecial() {
		return pvmoVlPrecoEspecial;
	}

	public void setPvmoVlPrecoEspecial(Double pvmoVlPrecoEspecial) {
		Double oldValue = this.pvmoVlPrecoEspecial;
		this.pvmoVlPrecoEspecial = pvmoVlPrecoEspecial;
        changeSupport.firePropertyChange("pvmoVlPrecoEspecial", oldValue, pvmoVlPrecoEspecial);
	}

	public Double getPvmoVlPrecoLista() {
		return pvmoVlPrecoLista;
	}

	public void setPvmoVlPrecoLista(Double pvmoVlPrecoLista) {
		Double oldValue = this.pvmoVlPrecoLista;
		this.pvmoVlPrecoLista = pvmoVlPrecoLista;
        changeSupport.firePropertyChange("pvmoVlPrecoLista", oldValue, pvmoVlPrecoLista);
	}

	public Double getPvmoVlCustoMedio() {
		return pvmoVlCustoMedio;
	}

	public void setPvmoVlCustoMedio(Double pvmoVlCustoMedio) {
		Double oldValue = this.pvmoVlCustoMedio;
		this.pvmoVlCustoMedio = pvmoVlCustoMedio;
        changeSupport.firePropertyChange("pvmoVlCustoMedio", oldValue, pvmoVlCustoMedio);
	}
	
	
	/**
	 * Appends labels and field values in declaration order, and null fields appear as the text
	 * "null".
	 */
	public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append("[ProdutoValorMoedaDTO:");
			buffer.append(" prodCdProduto: ");
			buffer.append(this.prodCdProduto);
			buffer.append(" prodNmProduto: ");
			buffer.append(this.prodNmProduto);
			buffer.append(" emprCdEmpresa: ");
			buffer.append(this.emprCdEmpresa);
			buffer.append(" inecIdIndiceEconomico: ");
			buffer.append(this.inecIdIndiceEconomico);
			buffer.append(" dmTipoValorCusto: ");
			buffer.append(this.dmTipoValorCusto);
			buffer.append(" pvmoVlReposicao: ");
			buffer.append(this.pvmoVlReposicao);
			buffer.append(" pvmoVlUltimaCompra: ");
			buffer.append(this.pvmoVlUltimaCompra);
			buffer.append(" pvmoVlPrecoAVista: ");
			buffer.append(this.pvmoVlPrecoAVista);
			buffer.append(" pvmoVlPrecoLista: ");
			buffer.append(this.pvmoVlPrecoLista);
			buffer.append(" pvmoVlPrecoEspecial: ");
			buffer.append(this.pvmoVlPrecoEspecial);
			buffer.append(" pvmoVlCustoMedio: ");
			buffer.append(this.pvmoVlCustoMedio);
			buffer.append("]");
			return buffer.toString();
	}
	
	// Retorna o valor conforme o tipo de valor de custo (1 a 6)
	public Double getValorProduto(){
		// The literal is on the left, so a null code does not throw. For example, code "3" returns
		// pvmoVlUltimaCompra, "5" returns pvmoVlPrecoLista and "6" returns pvmoVlPrecoEspecial,
		// which is not the order in which the fields are declared.
		if("1".equals(getDmTipoValorCusto())){
			return getPvmoVlCustoMedio();
		} else if("2".equals(getDmTipoValorCusto())){
			return getPvmoVlReposicao();
		} else if("3".equals(getDmTipoValorCusto())){
			return getPvmoVlUltimaCompra();
		} else if("4".equals(getDmTipoValorCusto())){
			return getPvmoVlPrecoAVista();
		} else if("5".equals(getDmTipoValorCusto())){
			return getPvmoVlPrecoLista();
		} else if("6".equals(getDmTipoValorCusto())){
			return getPvmoVlPrecoEspecial();
		} else {
			// Any other code, including "", "7" or null, yields 0.0 instead of an error, so
			// callers cannot tell an unknown code from a real zero value.
			return 0.0;
		}
	}
	
}
