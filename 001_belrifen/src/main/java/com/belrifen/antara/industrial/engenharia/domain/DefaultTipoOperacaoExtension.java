/*
 * Holds an operation type id and its linked TipoOperacao as a bean whose setters notify registered
 * PropertyChangeListeners of each change. Equality and hash both rest on idTipoOperacao together
 * with the exact runtime class.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * @see TipoOperacaoExtension
 */
public class DefaultTipoOperacaoExtension implements TipoOperacaoExtension{

    private Integer idTipoOperacao;
    private TipoOperacao tipoOperacao;

    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener( PropertyChangeListener l ){
        changeSupport.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l ){
        changeSupport.removePropertyChangeListener( l );
    }

    public Integer getIdTipoOperacao(){
        return idTipoOperacao;
    }

    @Override
    public void setIdTipoOperacao(Integer idTipoOperacao) {
        // The second argument reads the old value before the assignment in the third runs, so
        // listeners receive both old and new. PropertyChangeSupport sends nothing when the two are
        // equal and non-null.
        this.changeSupport.firePropertyChange("idTipoOperacao",this.idTipoOperacao,this.idTipoOperacao = idTipoOperacao);
    }

    @Override
    public TipoOperacao getTipoOperacao() {
        return this.tipoOperacao;
    }

    @Override
    public void setTipoOperacao(TipoOperacao tipoOperacao) {
        this.changeSupport.firePropertyChange("tipoOperacao",this.tipoOperacao,this.tipoOperacao = tipoOperacao);
    }

    public int hashCode(){
        return BeanUtils.calculateHashcode(
               getClass().getName(), idTipoOperacao);
    }

    public boolean equals( Object obj ){
        if( this == obj ){
            return true;
        }

        // Because the classes are compared exactly, a subclass instance never equals an instance
        // of this class.
        if( obj == null || getClass() != obj.getClass() ){
            return false;
        }

        final DefaultTipoOperacaoExtension other = (DefaultTipoOperacaoExtension )obj;
        // With a null id, an instance equals only itself, so objects without an id compare by
        // reference alone.
        if( idTipoOperacao == null ){
            return false;
        }
        else if( !idTipoOperacao.equals( other.idTipoOperacao ) ){
            return false;
        }

        return true;
    }

    public String toString(){
        return "[TipoOperacaoExtension idTipoOperacao="+ idTipoOperacao +"]";
    }
}
