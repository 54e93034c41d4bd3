package com.belrifen.antara.materiais.pressuposto.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Objeto de domínio ItemPrevisaoCompraCouro
 *
 */
public class ItemPrevisaoCompraCouro implements Serializable {

	/**
	 * Identificacao do objeto
	 */
	private Integer idItemPrevCompraCouro;
	
	/**
	 * Previsao de Compra do Objeto
	 */
	private PrevisaoCompraCouro previsaoCompraCouro;
	
	/**
	 * Classe/Modulo
	 */
	private DetalheCaracteristica moduloClasse;
	
	/**
	 * Caracteristica referente ao tamanho da pele
	 */
	private DetalheCaracteristica tamanho;
	
	/**
	 * Percentual total do item
	 */
	private Double peItem;
	
	/**
	 * Atualizacao do registro
	 */
	private Date		dataStamp;
	/**
	 * Atualizacao do registro
	 */
	private String	usuarioStamp;
	/**
	 * Each setter fires an event for its own property. PropertyChangeSupport skips the event when
	 * the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}
	

	
	/**
	 * Metodo getter do campo idItemPrevCompraCouro
	 */
	
	public Integer getIdItemPrevCompraCouro () {
		return this.idItemPrevCompraCouro;
	}

	/**
	 * Metodo setter para idItemPrevCompraCouro
	 */
	 public void setIdItemPrevCompraCouro (Integer idItemPrevCompraCouro) {
		Integer oldValue = this.idItemPrevCompraCouro;
		this.idItemPrevCompraCouro = idItemPrevCompraCouro;
		changeSupport.firePropertyChange("idItemPrevCompraCouro", oldValue, idItemPrevCompraCouro);
	}

	 	/**
	 * Metodo getter do campo previsaoCompraCouro
	 */
	
	public PrevisaoCompraCouro getPrevisaoCompraCouro () {
		return this.previsaoCompraCouro;
	}

	/**
	 * Metodo setter para previsaoCompraCouro
	 */
	 public void setPrevisaoCompraCouro (PrevisaoCompraCouro previsaoCompraCouro) {
		PrevisaoCompraCouro oldValue = this.previsaoCompraCouro;
		this.previsaoCompraCouro = previsaoCompraCouro;
		changeSupport.firePropertyChange("previsaoCompraCouro", oldValue, previsaoCompraCouro);
	}

	 	/**
	 * Metodo getter do campo moduloClasse
	 */
	
	public DetalheCaracteristica getModuloClasse () {
		return this.moduloClasse;
	}

	/**
	 * Metodo setter para moduloClasse
	 */
	 public void setModuloClasse (DetalheCaracteristica moduloClasse) {
		DetalheCaracteristica oldValue = this.moduloClasse;
		this.moduloClasse = moduloClasse;
		changeSupport.firePropertyChange("moduloClasse", oldValue, moduloClasse);
	}

	 	/**
	 * Metodo getter do campo tamanho
	 */
	
	public DetalheCaracteristica getTamanho () {
		return this.tamanho;
	}

	/**
	 * Metodo setter para tamanho
	 */
	 public void setTamanho (DetalheCaracteristica tamanho) {
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	 	/**
	 * Metodo getter do campo peItem
	 */
	
	public Double getPeItem () {
		return this.peItem;
	}

	/**
	 * Metodo setter para peItem
	 */
	 public void setPeItem (Double peItem) {
		Double oldValue = this.peItem;
		this.peItem = peItem;
		changeSupport.firePropertyChange("peItem", oldValue, peItem);
	}

	 	/**
	 * Metodo getter do campo dataStamp
	 */
	
	public Date getDataStamp () {
		return this.dataStamp;
	}

	/**
	 * Metodo setter para dataStamp
	 */
	 public void setDataStamp (Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	 	/**
	 * Metodo getter do campo usuarioStamp
	 */
	
	public String getUsuarioStamp () {
		return this.usuarioStamp;
	}

	/**
	 * Metodo setter para usuarioStamp
	 */
	 public void setUsuarioStamp (String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}



	/**
	 * The hash depends only on the class name and idItemPrevCompraCouro. It changes once the id is
	 * set, so avoid keeping unsaved instances in hash sets or maps across that assignment.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode ( this.getClass ().getName (), idItemPrevCompraCouro );
	}


	/**
	 * Identity is the id alone; the percentage and characteristics play no part. If either side
	 * has a null id, the result is false unless both are the same reference.
	 */
	public boolean equals(Object o) {
                
		// Eh o mesmo objeto?
		if ( (this == o) ) {
			return true;
		}
		
		// O outro eh nulo?
		if ( o == null ) {
			return false;
		}
		
		// A referencia eh compativel?
		if ( !(o instanceof ItemPrevisaoCompraCouro) ) {
			return false;
		}
		
		// Fazer o cast para ItemPrevisaoCompraCouro para poder validar a chave primaria
		ItemPrevisaoCompraCouro castedObj = ( ItemPrevisaoCompraCouro ) o;
		
		// Verifica os IDs
		if ( this.idItemPrevCompraCouro != null && castedObj.getIdItemPrevCompraCouro() != null ) {
			// Both ids are known to be non-null at this point.
			return idItemPrevCompraCouro.equals( castedObj.getIdItemPrevCompraCouro() );
		}
		
		// Nao ha um ID valido para comparar
		return false;
	}

	/**
	 * Only scalar fields are printed. previsaoCompraCouro, moduloClasse and tamanho are left out,
	 * so the output does not depend on the state of the associated objects.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append( "[ItemPrevisaoCompraCouro:" );
		buffer.append( " idItemPrevCompraCouro: " ); buffer.append( idItemPrevCompraCouro );
		buffer.append( " peItem: " ); buffer.append( peItem );
		buffer.append( " dataStamp: " ); buffer.append( dataStamp );
		buffer.append( " usuarioStamp: " ); buffer.append( usuarioStamp );
		buffer.append("]");
		return buffer.toString();
	}
	
}
