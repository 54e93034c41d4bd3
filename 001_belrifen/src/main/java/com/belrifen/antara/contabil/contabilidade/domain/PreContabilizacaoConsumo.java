/*
 * Links a MovimentoEstoque to an OrigemPreLancamento under an integer id, along with the user and
 * date stamp. The getters and setters read and write the fields directly. The
 * PropertyChangeSupport holds the listeners added and removed through the two listener methods.
 * Equality and hashing both rest on idPreContabilizacao alone.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PreContabilizacaoConsumo implements Serializable {

    /**
     * Key for equals and hashCode; while it is null, the object equals only itself.
     */
    private java.lang.Integer idPreContabilizacao;
    
    private java.util.Date dataStamp;
    private String usuarioStamp;
    private MovimentoEstoque movimentoEstoque;
    private OrigemPreLancamento origemPreLancamento;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     *  Adds a PropertyChangeListener to the changeSupport.
     */
    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     *  Removes a PropertyChangeListener to the changeSupport.
     */
    public void removePropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.removePropertyChangeListener(l);
    }    
    public PreContabilizacaoConsumo() { 
    	
    }

    public java.lang.Integer getIdPreContabilizacao() {
        return this.idPreContabilizacao;
    }

    public void setIdPreContabilizacao(java.lang.Integer idPreContabilizacao) {
        this.idPreContabilizacao = idPreContabilizacao;
    }
    
    public java.util.Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }
    
    /**
     * The movement and origin references are stored as given, with no check, so either may be left
     * null.
     */
    public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		this.movimentoEstoque = movimentoEstoque;
	}

	public MovimentoEstoque getMovimentoEstoque() {
		return movimentoEstoque;
	}

	public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		this.origemPreLancamento = origemPreLancamento;
	}

	public OrigemPreLancamento getOrigemPreLancamento() {
		return origemPreLancamento;
	}

	/**
	 * Compares ids, reading the other object's id through its getter. A null id on either side
	 * gives false unless both references are the same object, and a subclass instance with the
	 * same id also matches.
	 */
	public boolean equals(Object o) {
        if (this == o) 
            return true;
        if (o == null) 
            return false;
        if (!(o instanceof PreContabilizacaoConsumo)) 
            return false;
        
        PreContabilizacaoConsumo castedObj = (PreContabilizacaoConsumo) o;
        if ( (this.idPreContabilizacao == null) || (castedObj.getIdPreContabilizacao() == null) ) 
            return false;
        else
            return (this.idPreContabilizacao.equals(castedObj.getIdPreContabilizacao()));
    }

    /**
     * Uses only the class name and the id, so it agrees with equals. Setting the id after the
     * object is placed in a hash set or map leaves it stored under its old hash.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idPreContabilizacao);
    }

    /**
     * Prints the id and stamps inside square brackets. The movement and origin references are left
     * out, so their own toString is never called from here.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PreContabilizacaoConsumo:");
        buffer.append(" idPreContabilizacao: ");
        buffer.append(this.idPreContabilizacao);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
