package com.belrifen.antara.venda.pressuposto.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

/**
 * Serializable bean with bound properties, each setter firing a change event named after its
 * field. Equality and hash use only idItemPresVenda.
 */
public class ItemPresVenda implements java.io.Serializable
{
    
    /**
     * Identificador
     * @uml.property  name="idItemPresVenda"
     */
    private java.lang.Integer idItemPresVenda;

    /**
     * Cliente Pres Venda
     * @uml.property  name="clientePresVenda"
     * @uml.associationEnd 
     */
    private ClientePresVenda clientePresVenda;

    /**
     * Produto
     * @uml.property  name="produto"
     * @uml.associationEnd 
     */
    private Produto produto;

    /**
     * Modulo
     * @uml.property  name="modulo"
     * @uml.associationEnd 
     */
    private DetalheCaracteristica modulo;

    /**
     * Tamanho
     * @uml.property  name="tamanho"
     * @uml.associationEnd 
     */
    private DetalheCaracteristica tamanho;
    
    /**
     * Dm Tipo Atendimento
     * @uml.property  name="dmTipoAtendimento"
     */
    private java.lang.String dmTipoAtendimento;

    /**
     * Valor Unitario
     * @uml.property  name="vlUnitario"
     */
    private java.lang.Double vlUnitario;

    /**
     * @uml.property  name="mesesItensPresVendas"
     * @uml.associationEnd  multiplicity="(0 -1)" inverse="itemPresVenda:com.belrifen.antara.venda.pressuposto.domain.MesItemPresVenda"
     */
    private List<MesItemPresVenda> mesesItensPresVendas;
    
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
     * Support object owned by this instance. Listeners are registered per item, and setters notify
     * them synchronously.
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
    
    public ItemPresVenda()
    {
    }
    
    /**
     * Returns the value of the 'Identificador' attribute.
     * @return  Returns the idItemPresVenda.
      * @uml.property  name="idItemPresVenda"
     */
    public java.lang.Integer getIdItemPresVenda()
    {
        return this.idItemPresVenda;
    }   
    /**
     * Sets the value of the 'Identificador' attribute.
     * @param idItemPresVenda  The itemPresVenda to set.
     * @uml.property  name="idItemPresVenda"
     */
    public void setIdItemPresVenda(java.lang.Integer idItemPresVenda)
    {
        java.lang.Integer oldValue = this.idItemPresVenda;
        this.idItemPresVenda = idItemPresVenda;
        // Setting an id equal to the current non-null id fires nothing.
        this.changeSupport
            .firePropertyChange("idItemPresVenda", oldValue, idItemPresVenda);
    }
    
    /**
     * Returns the value of the 'Cliente Pres Venda' attribute.
     * @return  Returns the clientePresVenda.
      * @uml.property  name="clientePresVenda"
     */
    public ClientePresVenda getClientePresVenda()
    {
        return this.clientePresVenda;
    }   
    /**
     * Sets the value of the 'Cliente Pres Venda' attribute.
     * @param clientePresVenda  The clientePresVenda to set.
     * @uml.property  name="clientePresVenda"
     */
    public void setClientePresVenda(ClientePresVenda clientePresVenda)
    {
    	ClientePresVenda oldValue = this.clientePresVenda;
        this.clientePresVenda = clientePresVenda;
        this.changeSupport
            .firePropertyChange("clientePresVenda", oldValue, clientePresVenda);
    }
    
    /**
     * Returns the value of the 'Produto' attribute.
     * @return  Returns the produto.
      * @uml.property  name="produto"
     */
    public Produto getProduto()
    {
        return this.produto;
    }   
    /**
     * Sets the value of the 'Produto' attribute.
     * @param produto  The produto to set.
     * @uml.property  name="produto"
     */
    public void setProduto(Produto produto)
    {
    	Produto oldValue = this.produto;
        this.produto = produto;
        this.changeSupport
            .firePropertyChange("produto", oldValue, produto);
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
        // The old reference is read before it is overwritten so the event reports the prior value.
        DetalheCaracteristica oldValue = this.modulo;
        
        this.modulo = modulo;
        this.changeSupport
            .firePropertyChange("modulo", oldValue, modulo);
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
     * Returns the value of the 'Dm Tipo Atendimento' attribute.
     * @return  Returns the dmTipoAtendimento.
      * @uml.property  name="dmTipoAtendimento"
     */
    public java.lang.String getDmTipoAtendimento()
    {
        return this.dmTipoAtendimento;
    }   
    /**
     * Sets the value of the 'Dm Tipo Atendimento' attribute.
     * @param dmTipoAtendimento  The dmTipoAtendimento to set.
     * @uml.property  name="dmTipoAtendimento"
     */
    public void setDmTipoAtendimento(java.lang.String dmTipoAtendimento)
    {
        java.lang.String oldValue = this.dmTipoAtendimento;
        this.dmTipoAtendimento = dmTipoAtendimento;
        // The value is stored as given. No check is made on dmTipoAtendimento, so null or any
        // string is accepted.
        this.changeSupport
            .firePropertyChange("dmTipoAtendimento", oldValue, dmTipoAtendimento);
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
	 * @return  the mesesItensPresVendas
	 * @uml.property  name="mesesItensPresVendas"
	 */
	public List<MesItemPresVenda> getMesesItensPresVendas() {
		return mesesItensPresVendas;
	}
	
	/**
	 * @param mesesItensPresVendas  the mesesItensPresVendas to set
	 * @uml.property  name="mesesItensPresVendas"
	 */
	public void setMesesItensPresVendas(List<MesItemPresVenda> mesesItensPresVendas) {
		
		// The whole list is replaced. Changes made inside the current list through the getter fire
		// no event.
		List<MesItemPresVenda> oldValue = this.mesesItensPresVendas;
		
		this.mesesItensPresVendas = mesesItensPresVendas;
		
		// Passing the same list instance back fires no event, because old and new are the same
		// object.
		changeSupport.firePropertyChange("mesesItensPresVendas", oldValue, mesesItensPresVendas);
	}
	
    /**
     * Returns the value of the 'Usuario Stamp' attribute.
     * @return  Returns the usuarioStamp.
      * @uml.property  name="usuarioStamp"
     */
    public java.lang.String getUsuarioStamp()
    {
        return this.usuarioStamp;
    }   
    /**
     * Sets the value of the 'Usuario Stamp' attribute.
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
     * Returns the value of the 'Data Stamp' attribute.
     * @return  Returns the dataStamp.
      * @uml.property  name="dataStamp"
     */
    public java.util.Date getDataStamp()
    {
        return this.dataStamp;
    }   
    /**
     * Sets the value of the 'Data Stamp' attribute.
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
     * The hash comes from the class name plus the id. It must match equals, which compares ids
     * only. The id should not change while the instance sits in a hash-based collection.
     */
    public int hashCode()
    {
        return BeanUtils.calculateHashcode(this.getClass().getName(),  this.idItemPresVenda);
    }

    /**
     * Equal only when both ids are non-null and equal, or when both are the same reference. Two
     * new items without ids never count as duplicates.
     */
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        
        if(o == null)
            return false;

        // instanceof admits subclasses, but the hash includes the runtime class name, so a
        // subclass with the same id may be equal yet hash differently.
        if(!(o instanceof ItemPresVenda))
            return false;

        ItemPresVenda castedObj = (ItemPresVenda) o;
        
        if((this.idItemPresVenda != null) && 
              (castedObj.getIdItemPresVenda() != null))
        {
            return (this.idItemPresVenda.equals(castedObj.getIdItemPresVenda()));
        }
        else
        {
            // A null id on either side always yields false here.
            return false;
        }
    }
    
    /**
     * Only scalar fields are printed. The cliente, produto, modulo, tamanho and month list are
     * left out, so printing does not recurse through clientePresVenda back into its item list.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("[ItemPresVenda:");
        
        buffer.append(" idItemPresVenda: ");
        buffer.append(this.idItemPresVenda);
 
        buffer.append(" dmTipoAtendimento: ");
        buffer.append(this.dmTipoAtendimento);
 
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
