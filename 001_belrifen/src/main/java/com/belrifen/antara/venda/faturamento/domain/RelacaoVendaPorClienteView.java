/*
 * Holds one result row, made of nmPessoa, cdPessoa, cnpj, cdArtigo, nmArtigo, qntVendas,
 * vlTotalVendas, percentual and two unit fields, as a Serializable bean. Most setters store the
 * value and then notify registered PropertyChangeListeners through a shared PropertyChangeSupport.
 * getOrdenacaoField picks which figure a sort uses.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.QuantidadeValor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RelacaoVendaPorClienteView implements Serializable {

	private String nmPessoa;
	private Integer cdPessoa;
	private String cdArtigo;
	private String nmArtigo;
	private String cnpj;
	private String dmIdentificaPessoa;	
	private Double qntVendas;
	private Double vlTotalVendas;
	private Double percentual;
	private String cdUnidadeMedida;
	private Integer idUnidadeMedida;
	
	
	public RelacaoVendaPorClienteView() {
		
	}
	/**
	 * Initialized before the constructor body runs even though it is declared after it. It is
	 * serialized with the bean, and PropertyChangeSupport writes out only listeners that are
	 * themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added twice is notified twice. Removal drops one registration, and a null or
	 * unknown listener is ignored.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	

	public String getNmPessoa() {
		return nmPessoa;
	}

	public void setNmPessoa(String nmPessoa) {
		String oldValue = this.nmPessoa;
		this.nmPessoa = nmPessoa;
		// PropertyChangeSupport skips the event when old and new are equal and non-null. Setting
		// "A" over "A" therefore notifies no one, while null over null still fires.
		changeSupport.firePropertyChange("nmPessoa", oldValue, nmPessoa);
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		Integer oldValue = this.cdPessoa;
		this.cdPessoa = cdPessoa;
		changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
	}

	

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		String oldValue = this.cnpj;
		this.cnpj = cnpj;
		changeSupport.firePropertyChange("cnpj", oldValue, cnpj);
	}

	public Double getQntVendas() {
		return qntVendas;
	}

	public void setQntVendas(Double qntVendas) {
		Double oldValue = this.qntVendas;
		this.qntVendas = qntVendas;
		changeSupport.firePropertyChange("qntVendas", oldValue, qntVendas);
	}

	public Double getVlTotalVendas() {
		return vlTotalVendas;
	}

	public void setVlTotalVendas(Double vlTotalVendas) {
		Double oldValue = this.vlTotalVendas;
		this.vlTotalVendas = vlTotalVendas;
		changeSupport.firePropertyChange("vlTotalVendas", oldValue, vlTotalVendas);
	}
		

	public Double getPercentual() {
		return percentual;
	}

	public void setPercentual(Double percentual) {
		Double oldValue = this.percentual;
		this.percentual = percentual;
		changeSupport.firePropertyChange("percentual", oldValue, percentual);
	}
	
	public void setDmIdentificaPessoa(String dmIdentificaPessoa) {
		String oldValue = this.dmIdentificaPessoa;
		this.dmIdentificaPessoa = dmIdentificaPessoa;
		changeSupport.firePropertyChange("dmIdentificaPessoa", oldValue, dmIdentificaPessoa);
	}
		
	
	public String getDmIdentificaPessoa() {
		return dmIdentificaPessoa;
	}			
	
	

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * These two unit setters change the field without firing an event, so registered listeners are
	 * not told of unit changes.
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	
	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		Object oldValue = this.cdArtigo;
		this.cdArtigo = cdArtigo;
		changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
	}
	
	
	
	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		Object oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
	}

	/**
	 * Returns vlTotalVendas only for QuantidadeValor.VALOR, and qntVendas for any other value,
	 * null included, since VALOR.equals(null) is false. With qntVendas 12.0 and vlTotalVendas
	 * 340.0, VALOR gives 340.0 and anything else gives 12.0. The result is null when the chosen
	 * field was never set.
	 */
	public Double getOrdenacaoField(QuantidadeValor quantidadeValor) {
		if (QuantidadeValor.VALOR.equals(quantidadeValor))
			return getVlTotalVendas();
		else
			return getQntVendas();
	}
	
}
