package com.belrifen.antara.venda.pressuposto.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

/**
 * Serializable bean with bound properties. Every setter, including the one for the item list,
 * fires a change event under the field name. Identity rests only on idClientePresVenda.
 */
public class ClientePresVenda implements java.io.Serializable
{
    
    /**
     * Identificador
     * @uml.property  name="idClientePresVenda"
     */
    private java.lang.Integer idClientePresVenda;

    /**
     * Pressuposto Venda
     * @uml.property  name="pressupostoVenda"
     * @uml.associationEnd 
     */
    private PressupostoVenda pressupostoVenda;

    /**
     * Pessoa
     * @uml.property  name="pessoa"
     * @uml.associationEnd 
     */
    private com.belrifen.antara.geral.domain.Pessoa pessoa;
  
    /**
     * Artigo
     * @uml.property  name="artigo"
     * @uml.associationEnd 
     */
    private DetalheCaracteristica artigo;
    
    /**
     * Animal Base
     * @uml.property  name="animalBase"
     * @uml.associationEnd 
     */
    private DetalheCaracteristica animalBase;
    
    /**
     * Unidade Medida
     * @uml.property  name="unidadeMedida"
     * @uml.associationEnd 
     */
    private UnidadeMedida unidadeMedida;
    
    /**
     * Usuário Stamp
     * @uml.property  name="usuarioStamp"
     */
    private java.lang.String usuarioStamp;

    /**
     * Data Stamp
     * @uml.property  name="dataStamp"
     */
    private java.util.Date dataStamp;
    
    /**
     * @uml.property  name="itensPresVendas"
     * @uml.associationEnd  multiplicity="(0 -1)" inverse="clientePresVenda:com.belrifen.antara.venda.pressuposto.domain.ItemPresVenda"
     */
    private List<ItemPresVenda> itensPresVendas;
    
   
    
    /**
     * Listeners are held per instance by this support object and are notified synchronously inside
     * each setter.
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
    
    public ClientePresVenda()
    {
    }
    
    /**
     * Returns the value of the 'Identificador' attribute.
     * @return  Returns the idClientePresVenda.
      * @uml.property  name="idClientePresVenda"
     */
    public java.lang.Integer getIdClientePresVenda()
    {
        return this.idClientePresVenda;
    }   
    /**
     * Sets the value of the 'Identificador' attribute.
     * @param idClientePresVenda  The clientePresVenda to set.
     * @uml.property  name="idClientePresVenda"
     */
    public void setIdClientePresVenda(java.lang.Integer idClientePresVenda)
    {
        java.lang.Integer oldValue = this.idClientePresVenda;
        this.idClientePresVenda = idClientePresVenda;
        // No event is fired when old and new ids are equal and non-null.
        this.changeSupport
            .firePropertyChange("idClientePresVenda", oldValue, idClientePresVenda);
    }
    
    /**
     * Returns the value of the 'Pressuposto Venda' attribute.
     * @return  Returns the pressupostoVenda.
      * @uml.property  name="pressupostoVenda"
     */
    public PressupostoVenda getPressupostoVenda()
    {
        return this.pressupostoVenda;
    }   
    /**
     * Sets the value of the 'Pressuposto Venda' attribute.
     * @param pressupostoVenda  The pressupostoVenda to set.
     * @uml.property  name="pressupostoVenda"
     */
    public void setPressupostoVenda(PressupostoVenda pressupostoVenda)
    {
    	PressupostoVenda oldValue = this.pressupostoVenda;
        this.pressupostoVenda = pressupostoVenda;
        this.changeSupport
            .firePropertyChange("pressupostoVenda", oldValue, pressupostoVenda);
    }
    
    /**
     * Returns the value of the 'Pessoa' attribute.
     * @return  Returns the pessoa.
      * @uml.property  name="pessoa"
     */
    public com.belrifen.antara.geral.domain.Pessoa getPessoa()
    {
        return this.pessoa;
    }   
    /**
     * Sets the value of the 'Pessoa' attribute.
     * @param pessoa  The pessoa to set.
     * @uml.property  name="pessoa"
     */
    public void setPessoa(com.belrifen.antara.geral.domain.Pessoa pessoa)
    {
    	com.belrifen.antara.geral.domain.Pessoa oldValue = this.pessoa;
        this.pessoa = pessoa;
        this.changeSupport
            .firePropertyChange("pessoa", oldValue, pessoa);
    }
    
    /**
     * Returns the value of the 'Artigo' attribute.
     * @return  Returns the artigo.
     * @uml.property  name="artigo"
     */
    public DetalheCaracteristica getArtigo()
    {
        return this.artigo;
    }   
    /**
     * Sets the value of the 'Artigo' attribute.
     * @param artigo  The artigo to set.
     * @uml.property  name="artigo"
     */
    public void setArtigo(DetalheCaracteristica artigo)
    {
    	DetalheCaracteristica oldValue = this.artigo;
        
        this.artigo = artigo;
        this.changeSupport
            .firePropertyChange("artigo", oldValue, artigo);
    }
    
    /**
     * Returns the value of the 'Animal Base' attribute.
     * @return  Returns the animalBase.
      * @uml.property  name="animalBase"
     */
    public DetalheCaracteristica getAnimalBase()
    {
        return this.animalBase;
    }   
    /**
     * Sets the value of the 'Animal Base' attribute.
     * @param animalBase  The animalBase to set.
     * @uml.property  name="animalBase"
     */
    public void setAnimalBase(DetalheCaracteristica animalBase)
    {
    	DetalheCaracteristica oldValue = this.animalBase;
        this.animalBase = animalBase;
        this.changeSupport
            .firePropertyChange("animalBase", oldValue, animalBase);
    }
    
    /**
     * Returns the value of the 'Unidade Medida' attribute.
     * @return  Returns the unidadeMedida.
      * @uml.property  name="unidadeMedida"
     */
    public UnidadeMedida getUnidadeMedida()
    {
        return this.unidadeMedida;
    }   
    /**
     * Sets the value of the 'Unidade Medida' attribute.
     * @param unidadeMedida  The unidadeMedida to set.
     * @uml.property  name="unidadeMedida"
     */
    public void setUnidadeMedida(UnidadeMedida unidadeMedida)
    {
    	UnidadeMedida oldValue = this.unidadeMedida;
    	
        this.unidadeMedida = unidadeMedida;
        this.changeSupport
            .firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }
   
    /**
	 * @return  the itensPresVendas
	 * @uml.property  name="itensPresVendas"
	 */
	public List<ItemPresVenda> getItensPresVendas() {
		return itensPresVendas;
	}
	
	/**
	 * @param itensPresVendas  the itensPresVendas to set
	 * @uml.property  name="itensPresVendas"
	 */
	public void setItensPresVendas(List<ItemPresVenda> itensPresVendas) {
		// The list reference is swapped as a whole. Adding to or removing from the list returned
		// by the getter fires no event, because only replacing the list is observed.
		List<ItemPresVenda> oldValue = this.itensPresVendas;
		
		this.itensPresVendas = itensPresVendas;
		
		// The event is fired whenever the references differ or either is null. When the same list
		// instance is passed back, no event fires, even if its contents changed.
		changeSupport.firePropertyChange("itensPresVendas", oldValue, itensPresVendas);
	}
	
    /**
     * Returns the value of the 'Usuário Stamp' attribute.
     * @return  Returns the usuarioStamp.
      * @uml.property  name="usuarioStamp"
     */
    public java.lang.String getUsuarioStamp()
    {
        return this.usuarioStamp;
    }   
    /**
     * Sets the value of the 'Usuário Stamp' attribute.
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
     * The hash combines the class name with the id only. A null id still yields a hash, but such
     * instances never compare equal to one another.
     */
    public int hashCode()
    {
        return BeanUtils.calculateHashcode(this.getClass().getName(),  this.idClientePresVenda);
    }

    /**
     * Equality needs non-null, equal ids on both sides. Unsaved instances match only themselves,
     * so a hashed collection keeps distinct entries for each of them.
     */
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        
        if(o == null)
            return false;

        if(!(o instanceof ClientePresVenda))
            return false;

        ClientePresVenda castedObj = (ClientePresVenda) o;
        
        // If either id is null the result is false, never a comparison of the other fields.
        if((this.idClientePresVenda != null) && 
              (castedObj.getIdClientePresVenda() != null))
        {
            return (this.idClientePresVenda.equals(castedObj.getIdClientePresVenda()));
        }
        else
        {
            return false;
        }
    }
    
    /**
     * The associated pessoa is appended through its own toString. The pressuposto, artigo, animal
     * base, unit and item list are left out, which keeps the output short and avoids walking the
     * item list back to this object.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("[ClientePresVenda:");
        
        // This label has no leading space, unlike the labels that follow it.
        buffer.append("idClientePresVenda:");
        buffer.append(this.idClientePresVenda);
 
        buffer.append(" pessoa: ");
        buffer.append(this.pessoa);
 
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
 
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);

        buffer.append("]");
            
        return buffer.toString();
    }
}
