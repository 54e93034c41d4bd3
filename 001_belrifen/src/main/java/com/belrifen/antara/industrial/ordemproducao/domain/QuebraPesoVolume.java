/*
 * Holds one volume record: its numeric fields, a linked Embalagem, a QuebraPeso owner, four
 * DetalheCaracteristica references, a text field and the user and time stamps. Each setter stores
 * the new value and then reports the change through one shared PropertyChangeSupport, so listeners
 * added with addPropertyChangeListener hear about every assignment. Identity rests only on
 * idQuebraPesoVolume, which both equals and hashCode use.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class QuebraPesoVolume implements Serializable {

	private Integer idQuebraPesoVolume;
	private Long nrVolume;
	private Integer nrAno;
	private Embalagem embalagem;
	private QuebraPeso quebraPeso;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica caracteristicaPele;
	private DetalheCaracteristica conservacaoPele;
	private Integer qtPeles;
	private Double vlKgDescarnado;
	private String txObservacao;
	private String usuarioStamp;
	private java.util.Date dataStamp;
	
	/**
	 * One support object per instance, created with this bean as the event source and shared by
	 * every setter and listener. PropertyChangeSupport is Serializable and writes out only those
	 * listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here is told about changes to any property, not just one.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdQuebraPesoVolume() {
		return idQuebraPesoVolume;
	}

	/**
	 * Every setter keeps this order: save the old value, assign, then fire, so a listener that
	 * calls the getter during the event already sees the new value. PropertyChangeSupport fires
	 * nothing when old and new are equal and non-null, but it does fire when both are null.
	 */
	public void setIdQuebraPesoVolume(Integer idQuebraPesoVolume) {
		Integer oldValue = this.idQuebraPesoVolume;
		this.idQuebraPesoVolume = idQuebraPesoVolume;
		this.changeSupport.firePropertyChange("idQuebraPesoVolume", oldValue, idQuebraPesoVolume);
	}

	public Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		Long oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		this.changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		this.changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		Embalagem oldValue = this.embalagem;
		this.embalagem = embalagem;
		this.changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}

	public QuebraPeso getQuebraPeso() {
		return quebraPeso;
	}

	public void setQuebraPeso(QuebraPeso quebraPeso) {
		QuebraPeso oldValue = this.quebraPeso;
		this.quebraPeso = quebraPeso;
		this.changeSupport.firePropertyChange("quebraPeso", oldValue, quebraPeso);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		this.changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		this.changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public DetalheCaracteristica getCaracteristicaPele() {
		return caracteristicaPele;
	}

	public void setCaracteristicaPele(DetalheCaracteristica caracteristicaPele) {
		DetalheCaracteristica oldValue = this.caracteristicaPele;
		this.caracteristicaPele = caracteristicaPele;
		this.changeSupport.firePropertyChange("caracteristicaPele", oldValue, caracteristicaPele);
	}

	public DetalheCaracteristica getConservacaoPele() {
		return conservacaoPele;
	}

	public void setConservacaoPele(DetalheCaracteristica conservacaoPele) {
		DetalheCaracteristica oldValue = this.conservacaoPele;
		this.conservacaoPele = conservacaoPele;
		this.changeSupport.firePropertyChange("conservacaoPele", oldValue, conservacaoPele);
	}

	public Integer getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Integer qtPeles) {
		Integer oldValue = this.qtPeles;
		this.qtPeles = qtPeles;
		this.changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
	}

	public Double getVlKgDescarnado() {
		return vlKgDescarnado;
	}

	public void setVlKgDescarnado(Double vlKgDescarnado) {
		Double oldValue = this.vlKgDescarnado;
		this.vlKgDescarnado = vlKgDescarnado;
		this.changeSupport.firePropertyChange("vlKgDescarnado", oldValue, vlKgDescarnado);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The Date is stored as passed, so a caller that later changes that same object changes this
	 * stamp without any event being fired.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	/**
	 * The hash comes from the class name and the id through BeanUtils, so it changes when
	 * setIdQuebraPesoVolume assigns a new id. Set the id before placing the instance in a
	 * hash-based set or map, or it may not be found there afterwards.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), this.idQuebraPesoVolume);
	}
	
	/**
	 * Two distinct instances are equal only when both carry a non-null id and the ids match. The
	 * instanceof check means a subclass instance with the same id also compares equal.
	 */
	public boolean equals(Object o) {
		
		if(this == o) {
			return true;
		}
		
		if(o == null) {
			return false;
		}
		
		if(!(o instanceof QuebraPesoVolume)) {
			return false;
		}
		
		QuebraPesoVolume castedObj = (QuebraPesoVolume) o;
		
		// An instance without an id is equal only to itself, so two new volumes with identical
		// field values stay distinct, for example in a list's contains check.
		if(this.idQuebraPesoVolume == null || castedObj.getIdQuebraPesoVolume() == null) {
			return false;
		}
		
		return this.idQuebraPesoVolume.equals(castedObj.getIdQuebraPesoVolume());
	}
	
	/**
	 * Prints only the id, the numeric fields and the stamps. The referenced objects and
	 * txObservacao are left out, so the toString of linked objects is never called.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[QuebraPesoVolume:");

		buffer.append(" idQuebraPesoVolume:");
		buffer.append(this.idQuebraPesoVolume);
		buffer.append(" nrVolume: ");
		buffer.append(this.nrVolume);
		buffer.append(" nrAno: ");
		buffer.append(this.nrAno);
		buffer.append(" qtPeles: ");
		buffer.append(this.qtPeles);
		buffer.append(" vlKgDescarnado: ");
		buffer.append(this.vlKgDescarnado);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");

		return buffer.toString();
	}
}
