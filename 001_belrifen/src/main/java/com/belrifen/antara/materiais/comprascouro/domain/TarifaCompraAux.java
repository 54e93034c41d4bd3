/*
 * Serializable bean holding a year, an ordering string, id/code/name triples for the Classe,
 * EstadoPele, Tamanho, AnimalBase, CaracteristicaPele and Pais groups, an id/name pair for
 * Agenciador and a code/name pair for Produto. Every setter follows one pattern: keep the old
 * value, assign the new one, then fire a PropertyChangeEvent named after the field through a
 * single shared PropertyChangeSupport. No setter validates, trims or replaces a null the way
 * TarifaCompra.setVlIndexador does. The bean holds plain ids and labels, not references to the
 * entities they describe, so it has to be refilled when those entities change.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * There is no equals or hashCode override, so two instances compare by identity even when all
 * their fields match.
 */
public class TarifaCompraAux implements Serializable {

	private Integer nrAno;

	/**
	 * A group's id, code and name have separate setters, so filling one group fires up to three
	 * events, and listeners can see the group partly updated between them.
	 */
	private Integer idClasse;
	private String cdClasse;
	private String nmClasse;

	private Integer idEstadoPele;
	private String cdEstadoPele;
	private String nmEstadoPele;

	private Integer idTamanho;
	private String cdTamanho;	
	private String nmTamanho;
	
	private Integer idAnimalBase;	
	private String cdAnimalBase;
	private String nmAnimalBase;
	
	private Integer idCaracteristicaPele;	
	private String cdCaracteristicaPele;
	private String nmCaracteristicaPele;
	
	/**
	 * This group has no code field, only an id and a name.
	 */
	private Integer idAgenciador;
	private String nmAgenciador;
	
	private Integer idPais;
	private String cdPais;
	private String nmPais;
	
	/**
	 * Produto has no id field; code and name are the only values carried.
	 */
	private String cdProduto;
	private String nmProduto;
	
	
	/**
	 * This is the only field that toString prints.
	 */
	private String ordenacao;

	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
	 * setting an unchanged value notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		// The value is assigned before the event fires, so a listener that calls getNrAno inside
		// its handler already sees the new value.
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public String getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(String ordenacao) {
		String oldValue = this.ordenacao;
		this.ordenacao = ordenacao;
		changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
	}

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		String oldValue = this.cdAnimalBase;
		this.cdAnimalBase = cdAnimalBase;
		// The property name is a string literal that must match the field name, because listeners
		// bound by that name stop receiving events if only one of the two is renamed.
		changeSupport.firePropertyChange("cdAnimalBase", oldValue, cdAnimalBase);
	}

	public String getCdCaracteristicaPele() {
		return cdCaracteristicaPele;
	}

	public void setCdCaracteristicaPele(String cdCaracteristicaPele) {
		String oldValue = this.cdCaracteristicaPele;
		this.cdCaracteristicaPele = cdCaracteristicaPele;
		changeSupport.firePropertyChange("cdCaracteristicaPele", oldValue, cdCaracteristicaPele);
	}

	public String getCdClasse() {
		return cdClasse;
	}

	public void setCdClasse(String cdClasse) {
		String oldValue = this.cdClasse;
		this.cdClasse = cdClasse;
		changeSupport.firePropertyChange("cdClasse", oldValue, cdClasse);
	}

	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		String oldValue = this.cdPais;
		this.cdPais = cdPais;
		changeSupport.firePropertyChange("cdPais", oldValue, cdPais);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getCdTamanho() {
		return cdTamanho;
	}

	public void setCdTamanho(String cdTamanho) {
		String oldValue = this.cdTamanho;
		this.cdTamanho = cdTamanho;
		changeSupport.firePropertyChange("cdTamanho", oldValue, cdTamanho);
	}

	
	public String getCdEstadoPele() {
		return cdEstadoPele;
	}

	public void setCdEstadoPele(String cdEstadoPele) {
		String oldValue = this.cdEstadoPele;
		this.cdEstadoPele = cdEstadoPele;
		changeSupport.firePropertyChange("cdEstadoPele", oldValue, cdEstadoPele);
	}

	
	
	public Integer getIdAgenciador() {
		return idAgenciador;
	}

	/**
	 * Null is accepted. Clearing a value that was set fires an event whose new value is null.
	 */
	public void setIdAgenciador(Integer idAgenciador) {
		Integer oldValue = this.idAgenciador;
		this.idAgenciador = idAgenciador;
		changeSupport.firePropertyChange("idAgenciador", oldValue, idAgenciador);
	}

	public Integer getIdAnimalBase() {
		return idAnimalBase;
	}

	public void setIdAnimalBase(Integer idAnimalBase) {
		Integer oldValue = this.idAnimalBase;
		this.idAnimalBase = idAnimalBase;
		changeSupport.firePropertyChange("idAnimalBase", oldValue, idAnimalBase);
	}

	public Integer getIdCaracteristicaPele() {
		return idCaracteristicaPele;
	}

	public void setIdCaracteristicaPele(Integer idCaracteristicaPele) {
		Integer oldValue = this.idCaracteristicaPele;
		this.idCaracteristicaPele = idCaracteristicaPele;
		changeSupport.firePropertyChange("idCaracteristicaPele", oldValue, idCaracteristicaPele);
	}

	public Integer getIdClasse() {
		return idClasse;
	}

	public void setIdClasse(Integer idClasse) {
		Integer oldValue = this.idClasse;
		this.idClasse = idClasse;
		changeSupport.firePropertyChange("idClasse", oldValue, idClasse);
	}

	public Integer getIdPais() {
		return idPais;
	}

	public void setIdPais(Integer idPais) {
		Integer oldValue = this.idPais;
		this.idPais = idPais;
		// The Pais id and its code and name are set independently, and nothing here keeps the
		// three consistent with one another.
		changeSupport.firePropertyChange("idPais", oldValue, idPais);
	}

	public Integer getIdTamanho() {
		return idTamanho;
	}

	public void setIdTamanho(Integer idTamanho) {
		Integer oldValue = this.idTamanho;
		this.idTamanho = idTamanho;
		changeSupport.firePropertyChange("idTamanho", oldValue, idTamanho);
	}

	public Integer getIdEstadoPele() {
		return idEstadoPele;
	}

	public void setIdEstadoPele(Integer idEstadoPele) {
		Integer oldValue = this.idEstadoPele;
		this.idEstadoPele = idEstadoPele;
		// Like every setter here, it fires after the assignment and carries the property name
		// spelled exactly as the field.
		changeSupport.firePropertyChange("idEstadoPele", oldValue, idEstadoPele);
	}

	public String getNmAgenciador() {
		return nmAgenciador;
	}

	public void setNmAgenciador(String nmAgenciador) {
		String oldValue = this.nmAgenciador;
		this.nmAgenciador = nmAgenciador;
		changeSupport.firePropertyChange("nmAgenciador", oldValue, nmAgenciador);
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		String oldValue = this.nmAnimalBase;
		this.nmAnimalBase = nmAnimalBase;
		changeSupport.firePropertyChange("nmAnimalBase", oldValue, nmAnimalBase);
	}

	public String getNmCaracteristicaPele() {
		return nmCaracteristicaPele;
	}

	public void setNmCaracteristicaPele(String nmCaracteristicaPele) {
		String oldValue = this.nmCaracteristicaPele;
		this.nmCaracteristicaPele = nmCaracteristicaPele;
		changeSupport.firePropertyChange("nmCaracteristicaPele", oldValue, nmCaracteristicaPele);
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		String oldValue = this.nmClasse;
		this.nmClasse = nmClasse;
		changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		String oldValue = this.nmPais;
		this.nmPais = nmPais;
		changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public String getNmTamanho() {
		return nmTamanho;
	}

	public void setNmTamanho(String nmTamanho) {
		String oldValue = this.nmTamanho;
		this.nmTamanho = nmTamanho;
		changeSupport.firePropertyChange("nmTamanho", oldValue, nmTamanho);
	}

	
	public String getNmEstadoPele() {
		return nmEstadoPele;
	}

	/**
	 * This is the last setter. Any new field needs the same old-value, assign, fire sequence to
	 * stay visible to bound listeners.
	 */
	public void setNmEstadoPele(String nmEstadoPele) {
		String oldValue = this.nmEstadoPele;
		this.nmEstadoPele = nmEstadoPele;
		changeSupport.firePropertyChange("nmEstadoPele", oldValue, nmEstadoPele);
	}

	public String toString() {
	   StringBuffer buffer = new StringBuffer();
	   // Leaves out the year and every lookup field, so two instances with the same ordenacao
	   // print identically.
	   buffer.append("[TarifaCompraAux:")
	       .append(" ordenacao: ").append(ordenacao)
	       .append("]");
	   return buffer.toString();
	}
	
	
}
