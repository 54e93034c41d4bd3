package com.belrifen.antara.venda.pressuposto.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Serializable bean whose setters each fire a PropertyChangeEvent named after the field, so bound
 * listeners see every change made through a setter. Identity rests only on idClassifPrevPresVenda,
 * which stays null until assigned.
 */
public class ClassifPrevPresVenda implements java.io.Serializable
{
    
    /**
     * Identificador
     * @uml.property  name="idClassifPrevPresVenda"
     */
    private java.lang.Integer idClassifPrevPresVenda;

    /**
     * Item do Pres Venda
     * @uml.property  name="itemPrevisaoPresVenda"
     * @uml.associationEnd 
     */
    private ItemPrevisaoPresVenda itemPrevisaoPresVenda;

    /**
     * Modulo
     * @uml.property  name="modulo"
     * @uml.associationEnd 
     */
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica modulo;

    /**
     * Tamanho
     * @uml.property  name="tamanho"
     * @uml.associationEnd 
     */
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica tamanho;
    
    /**
     * Qt Previsaos
     * @uml.property  name="qtPrevisao"
     */
    private java.lang.Double qtPrevisao;

    /**
     * Valor Unitario
     * @uml.property  name="vlUnitario"
     */
    private java.lang.Double vlUnitario;

    /**
     * Usuario Stamp
     * @uml.property  name="usuarioStamp"
     */
    private java.lang.String usuarioStamp;

    /**
     * Data Stamp
     * @uml.property  name="dataStamp"
     */
    private java.util.Date dataStamp;

    
    /**
     * Each instance owns its own support object, so listeners are kept per instance. Since the
     * class is Serializable, listeners that are not serializable are not written out with the
     * instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Adiciona PropertyListener.
     *
     * @param l
     *            Objeto ouvinte.
     */
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove PropertyListener.
     *
     * @param l
     *            Objeto ouvinte.
     */
    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
    public ClassifPrevPresVenda()
    {
    }
    
    /**
     * Returns the value of the 'Identificador' attribute.
     * @return  Returns the idClassifPrevPresVenda.
      * @uml.property  name="idClassifPrevPresVenda"
     */
    public java.lang.Integer getIdClassifPrevPresVenda()
    {
        return this.idClassifPrevPresVenda;
    }   
    /**
     * Sets the value of the 'Identificador' attribute.
     * @param idClassifPrevPresVenda  The classifPrevPresVenda to set.
     * @uml.property  name="idClassifPrevPresVenda"
     */
    public void setIdClassifPrevPresVenda(java.lang.Integer idClassifPrevPresVenda)
    {
        java.lang.Integer oldValue = this.idClassifPrevPresVenda;
        this.idClassifPrevPresVenda = idClassifPrevPresVenda;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same id twice notifies listeners only once.
        this.changeSupport
            .firePropertyChange("idClassifPrevPresVenda", oldValue, idClassifPrevPresVenda);
    }
    
    /**
     * Returns the value of the 'Item do Pres Venda' attribute.
     * @return  Returns the itemPrevisaoPresVenda.
      * @uml.property  name="itemPrevisaoPresVenda"
     */
    public ItemPrevisaoPresVenda getItemPrevisaoPresVenda()
    {
        return this.itemPrevisaoPresVenda;
    }   
    /**
     * Sets the value of the 'Item do Pres Venda' attribute.
     * @param itemPrevisaoPresVenda  The itemPrevisaoPresVenda to set.
     * @uml.property  name="itemPrevisaoPresVenda"
     */
    public void setItemPrevisaoPresVenda(ItemPrevisaoPresVenda itemPrevisaoPresVenda)
    {
    	// The old value is captured before assignment so the event carries both sides of the
    	// change.
    	ItemPrevisaoPresVenda oldValue = this.itemPrevisaoPresVenda;
        this.itemPrevisaoPresVenda = itemPrevisaoPresVenda;
        this.changeSupport
            .firePropertyChange("itemPrevisaoPresVenda", oldValue, itemPrevisaoPresVenda);
    }

    /**
     * Returns the value of the 'Tamanho' attribute.
     * @return  Returns the tamanho.
      * @uml.property  name="tamanho"
     */
    public DetalheCaracteristica getTamanho()
    {
        return this.tamanho;
    }   
    /**
     * Sets the value of the 'Tamanho' attribute.
     * @param tamanho  The tamanho to set.
     * @uml.property  name="tamanho"
     */
    public void setTamanho(DetalheCaracteristica tamanho)
    {
    	DetalheCaracteristica oldValue = this.tamanho;
        
        this.tamanho = tamanho;
        this.changeSupport
            .firePropertyChange("tamanho", oldValue, tamanho);
    }

    /**
     * Returns the value of the 'Modulo' attribute.
     * @return  Returns the modulo.
      * @uml.property  name="modulo"
     */
    public DetalheCaracteristica getModulo()
    {
        return this.modulo;
    }   
    /**
     * Sets the value of the 'Modulo' attribute.
     * @param modulo  The modulo to set.
     * @uml.property  name="modulo"
     */
    public void setModulo(DetalheCaracteristica modulo)
    {
    	DetalheCaracteristica oldValue = this.modulo;
        
        this.modulo = modulo;
        this.changeSupport
            .firePropertyChange("modulo", oldValue, modulo);
    }

    
    /**
     * Returns the value of the 'Qt Previsaos' attribute.
     * @return  Returns the qtPrevisao.
      * @uml.property  name="qtPrevisao"
     */
    public java.lang.Double getQtPrevisao()
    {
        return this.qtPrevisao;
    }   
    /**
     * Sets the value of the 'Qt Previsaos' attribute.
     * @param qtPrevisao  The qtPrevisao to set.
     * @uml.property  name="qtPrevisao"
     */
    public void setQtPrevisao(java.lang.Double qtPrevisao)
    {
        java.lang.Double oldValue = this.qtPrevisao;
        this.qtPrevisao = qtPrevisao;
        this.changeSupport
            .firePropertyChange("qtPrevisao", oldValue, qtPrevisao);
    }

    /**
     * Returns the value of the 'Valor Unitario' attribute.
     * @return  Returns the vlUnitario.
      * @uml.property  name="vlUnitario"
     */
    public java.lang.Double getVlUnitario()
    {
        return this.vlUnitario;
    }   
    /**
     * Sets the value of the 'Valor Unitario' attribute.
     * @param vlUnitario  The vlUnitario to set.
     * @uml.property  name="vlUnitario"
     */
    public void setVlUnitario(java.lang.Double vlUnitario)
    {
        java.lang.Double oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        this.changeSupport
            .firePropertyChange("vlUnitario", oldValue, vlUnitario);
    }

    /**
     * Returns the value of the 'Usuario Stamping' attribute.
     * @return  Returns the usuarioStamp.
      * @uml.property  name="usuarioStamp"
     */
    public java.lang.String getUsuarioStamp()
    {
        return this.usuarioStamp;
    }   
    /**
     * Sets the value of the 'Usuario Stamping' attribute.
     * @param usuarioStamp  The usuarioStamp to set.
     * @uml.property  name="usuarioStamp"
     */
    public void setUsuarioStamp(java.lang.String usuarioStamp)
    {
        java.lang.String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport
            .firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Returns the value of the 'Data Stamping' attribute.
     * @return  Returns the dataStamp.
      * @uml.property  name="dataStamp"
     */
    public java.util.Date getDataStamp()
    {
        return this.dataStamp;
    }   
    /**
     * Sets the value of the 'Data Stamping' attribute.
     * @param dataStamp  The dataStamp to set.
     * @uml.property  name="dataStamp"
     */
    public void setDataStamp(java.util.Date dataStamp)
    {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport
            .firePropertyChange("dataStamp", oldValue, dataStamp);
    }
        
    /**
     * The hash uses only the class name and the id. It must stay in step with equals, which also
     * looks only at the id. Changing the id while the instance is held in a hashed collection
     * leaves it stored under its former hash.
     */
    public int hashCode()
    {
        return BeanUtils.calculateHashcode(this.getClass().getName(),  this.idClassifPrevPresVenda);
    }

    /**
     * Two instances are equal only when both ids are non-null and equal. Two unsaved instances
     * with null ids are never equal unless they are the same reference.
     */
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        
        if(o == null)
            return false;

        // instanceof also accepts subclasses, while hashCode mixes in the runtime class name. An
        // instance and a subclass instance with the same id can be equal yet hash differently.
        if(!(o instanceof ClassifPrevPresVenda))
            return false;

        ClassifPrevPresVenda castedObj = (ClassifPrevPresVenda) o;
        
        if((this.idClassifPrevPresVenda != null) && 
              (castedObj.getIdClassifPrevPresVenda() != null))
        {
            return (this.idClassifPrevPresVenda.equals(castedObj.getIdClassifPrevPresVenda()));
        }
        else
        {
            // A null id on either side means not equal, even when every other field matches.
            return false;
        }
    }
    
    /**
     * Only the id, quantity, unit value and stamp fields are printed. The item, modulo and tamanho
     * references are left out, so toString does not walk into the associated objects.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("[ClassifPrevPresVenda:");
        
        buffer.append(" idClassifPrevPresVenda: ");
        buffer.append(this.idClassifPrevPresVenda);
 
        buffer.append(" qtPrevisao: ");
        buffer.append(this.qtPrevisao);
 
        buffer.append(" vlUnitario: ");
        buffer.append(this.vlUnitario);
 
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
 
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);

        buffer.append("]");
            
        return buffer.toString();
    }
}
