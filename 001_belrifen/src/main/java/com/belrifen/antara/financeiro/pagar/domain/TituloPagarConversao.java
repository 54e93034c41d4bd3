/*
 * Records a pair of TituloParcelaPagar references, tituloParcelaPagar and tituloParcelaPagarAtual,
 * together with an id and the audit stamp fields, as a JavaBean. Each setter keeps the old value,
 * assigns the new one and fires a PropertyChangeEvent to the listeners registered through
 * add/removePropertyChangeListener. equals and hashCode rest on idTituloConversao alone, and
 * toString prints both installments.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Identity follows the same id-only rule as TituloPagar.
 */
public class TituloPagarConversao implements Serializable {

	//VO
	private Integer idTituloConversao;
	/**
	 * Neither installment reference is checked for null or required to differ from the other.
	 */
	private TituloParcelaPagar tituloParcelaPagar;
	private TituloParcelaPagar tituloParcelaPagarAtual;
	private java.util.Date dataStamp;
	private String usuarioStamp;
		
	//************************************
	//VO
	//************************************
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here are notified by every setter below; events are skipped when the
     * old and new values are equal and non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }	
    
    public java.lang.Integer getIdTituloConversao(){
    	return this.idTituloConversao;
    }
    
    /**
     * Assigning the id changes both equality and the hash code, so set it before placing the
     * object in hash-based collections.
     */
    public void setIdTituloConversao(java.lang.Integer idTituloConversao){
        Integer oldValue = this.idTituloConversao;
        this.idTituloConversao = idTituloConversao;
        changeSupport.firePropertyChange("idTituloConversao", oldValue, idTituloConversao);    	
    }    
    
    /**
     * Devolve a TituloParcelaPagar através do método getTituloParcelaPagar().
     */    
    public TituloParcelaPagar getTituloParcelaPagar(){
    	return this.tituloParcelaPagar;
    }
    
    /**
     * Associa a classe relacionada através do parâmetro tituloParcelaPagar (TituloParcelaPagar).
     */
    public void setTituloParcelaPagar(TituloParcelaPagar tituloParcelaPagar){
    	// Stores the reference as given; no link back from the installment to this object is set.
    	TituloParcelaPagar oldValue = this.tituloParcelaPagar;
    	this.tituloParcelaPagar = tituloParcelaPagar;
        changeSupport.firePropertyChange("tituloParcelaPagar", oldValue, tituloParcelaPagar);		
    }
    
    /**
     * Devolve a TituloParcelaPagar através do método getTituloParcelaPagarAtual().
     */    
    public TituloParcelaPagar getTituloParcelaPagarAtual(){
    	return this.tituloParcelaPagarAtual;
    }
    
    /**
     * Associa a classe relacionada através do parâmetro tituloParcelaPagarAtual (TituloParcelaPagar).
     */
    public void setTituloParcelaPagarAtual(TituloParcelaPagar tituloParcelaPagarAtual){
    	TituloParcelaPagar oldValue = this.tituloParcelaPagarAtual;
    	this.tituloParcelaPagarAtual = tituloParcelaPagarAtual;
        changeSupport.firePropertyChange("tituloParcelaPagarAtual", oldValue, tituloParcelaPagarAtual);		
    }
    
    public java.util.Date getDataStamp(){
    	return this.dataStamp;
    }
    
    public void setDataStamp(java.util.Date dataStamp){
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);    	
    }    
    
    public java.lang.String getUsuarioStamp(){
    	return this.usuarioStamp;
    }
    
    public void setUsuarioStamp(java.lang.String usuarioStamp){
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);    	
    }    
    
    /**
     * Redefinido métodos padrão da classe {@link Object}
     */
    @Override
    public boolean equals(Object o) {

		// Verifica se o objeto é ele mesmo
		if (this == o)
			return true;

		// Verifica se o objeto é nulo
		if (o == null)
			return false;

		// Verifica se o objeto é do mesmo tipo
		if (!(o instanceof TituloPagarConversao))
			return false;

		// Verifica se há campos vazios e define o critério de equals
		TituloPagarConversao castedObj = (TituloPagarConversao) o;
		// Fields are read directly from the other instance, not through getters. When either id is
		// null the result is false, so two unsaved instances are unequal unless identical.
		if ((this.idTituloConversao != null)
				&& (castedObj.idTituloConversao != null)) {
			return this.idTituloConversao.equals(castedObj.idTituloConversao);
		}

		return false;
    }    
    
    @Override
    public int hashCode() {
		// Uses the class name and id; with a null id the hash can still change once an id is
		// assigned.
		return BeanUtils.calculateHashcode(getClass().getName(), idTituloConversao);
	}
    
    @Override
    public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TituloPagarConversao:");
		buffer.append(" idTituloPagarConversao: ");
		buffer.append(this.idTituloConversao);
		buffer.append(" tituloParcelaPagar: ");
		// Appending the installments calls their toString, so the output length depends on how
		// TituloParcelaPagar prints itself.
		buffer.append(this.tituloParcelaPagar);
		buffer.append(" tituloParcelaPagarAtual: ");
		buffer.append(this.tituloParcelaPagarAtual);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}    

}
