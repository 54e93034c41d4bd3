/*
 * Holds one asset item's values under one indexing parameter: acquisition value, economic-index
 * value, accumulated and monthly depreciation, and residual value, each also kept in a separate
 * fiscal set. It is linked to a ParametroIndexador and to the owning ItemImobilizado. Every setter
 * records the old value, stores the new one and then notifies the registered
 * PropertyChangeListeners through one shared PropertyChangeSupport. Identity for equals and
 * hashCode comes only from the database id, so unsaved instances behave as distinct objects.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

public class ItemImobilizadoIdx implements java.io.Serializable, InterfaceIdx 
{
	private Integer idItemImobilizadoIdx;
	private Double vlAquisicao;
	private Double vlIndEconomico;
	private Date dataStamp;
	private String usuarioStamp;
	private Double vlDepreciacao;
	private Double vlDepreciacaoMensal;
	private Double vlResidual;
	private Double vlDepreciacaoFiscal;
	private Double vlDepreciacaoMensalFiscal;
	private Double vlResidualFiscal;

    /**
     * Indexing parameter these values were computed under; the setter fires "parametroIndexador"
     * like the numeric properties do.
     */
    private ParametroIndexador parametroIndexador;

	private ItemImobilizado itemImobilizado;

    /**
     * One support object per instance serves every setter and the add and remove listener methods;
     * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
     * setting a property to its current value notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);



	// Property accessors

	public Integer getIdItemImobilizadoIdx() 
	{
		return this.idItemImobilizadoIdx;
	}
	
    public void setIdItemImobilizadoIdx(Integer idItemImobilizadoIdx)
	{
	// The old value is read before the field is overwritten so the event can carry both values;
	// the other setters follow the same order.
	Integer oldValue = this.idItemImobilizadoIdx;
		this.idItemImobilizadoIdx = idItemImobilizadoIdx;
		changeSupport.firePropertyChange("idItemImobilizadoIdx", oldValue, idItemImobilizadoIdx);
	}
    
    public Double getVlAquisicao() 
	{
		return this.vlAquisicao;
	}
	
    public void setVlAquisicao(Double vlAquisicao)
	{
	Double oldValue = this.vlAquisicao;
		this.vlAquisicao = vlAquisicao;
		changeSupport.firePropertyChange("vlAquisicao", oldValue, vlAquisicao);
	}
    
    public Double getVlDepreciacao() 
	{
		return this.vlDepreciacao;
	}
	
    public void setVlDepreciacao(Double vlDepreciacao)
	{
	Double oldValue = this.vlDepreciacao;
		this.vlDepreciacao = vlDepreciacao;
		changeSupport.firePropertyChange("vLDepreciacao", oldValue, vlDepreciacao);
	}
    
    
    public Double getVlDepreciacaoMensal()
	{
		return this.vlDepreciacaoMensal;
	}
	
    public void setVlDepreciacaoMensal(Double vlDepreciacaoMensal)
	{
	Double oldValue = this.vlDepreciacaoMensal;
		this.vlDepreciacaoMensal = vlDepreciacaoMensal;
		changeSupport.firePropertyChange("vlDepreciacaoMensal", oldValue, vlDepreciacaoMensal);
	}
    
    
    public Double getVlResidual() 
	{
		return this.vlResidual;
	}
	
    public void setVlResidual(Double vlResidual)
	{
	Double oldValue = this.vlResidual;
		this.vlResidual = vlResidual;
		changeSupport.firePropertyChange("vlResidual", oldValue, vlResidual);
	}
    
    
    public Double getVlIndEconomico() 
	{
		return this.vlIndEconomico;
	}
	
    public void setVlIndEconomico(Double vlIndEconomico)
	{
	Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}
    
    
    public Date getDataStamp() 
	{
		return this.dataStamp;
	}
	
    public void setDataStamp(Date dataStamp)
	{
	Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
    
    public String getUsuarioStamp() 
	{
		return this.usuarioStamp;
	}
	
    public void setUsuarioStamp(String usuarioStamp)
	{
	String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	 public ParametroIndexador getParametroIndexador()
	 {
		return parametroIndexador;
	 }

	 public void setParametroIndexador(ParametroIndexador parametroIndexador)
     {
		 ParametroIndexador oldValue = this.parametroIndexador;
		 this.parametroIndexador = parametroIndexador;
		 changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	 }
    
    public ItemImobilizado getItemImobilizado() 
	{
		return this.itemImobilizado;
	}
	
    public void setItemImobilizado(ItemImobilizado itemImobilizado)
	{
	ItemImobilizado oldValue = this.itemImobilizado;
		this.itemImobilizado = itemImobilizado;
		changeSupport.firePropertyChange("itemImobilizado", oldValue, itemImobilizado);
	}


    
    /**
     * Listeners registered here receive events from every setter in this class, not from one
     * chosen property.
     */
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)
	{
		changeSupport.addPropertyChangeListener(propertyChangeListener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener)
	{
		changeSupport.removePropertyChangeListener(propertyChangeListener);
	}
	
	/**
	 * Equal only for the same reference or for two instances whose ids are both non-null and
	 * equal; if either id is null the result is false, so two new, unsaved rows never match even
	 * with identical values.
	 */
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ItemImobilizadoIdx))
			return false;
		ItemImobilizadoIdx castedObj = ((ItemImobilizadoIdx) o);
		// The null check must come before equals, since calling equals on a null id would throw.
		if (this.getIdItemImobilizadoIdx() == null || castedObj.getIdItemImobilizadoIdx() == null)
			return false;
		else
		{
			return (this.getIdItemImobilizadoIdx().equals(castedObj.getIdItemImobilizadoIdx()));
		}
	}

	/**
	 * Covers the id and the six non-fiscal values only; the fiscal values, stamps and linked
	 * objects are not printed.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemImobilizadoIdx:");
		buffer.append(" idItemImobilizadoIdx: ");
		buffer.append(this.idItemImobilizadoIdx);
		buffer.append(" vlAquisicao: ");
		buffer.append(this.vlAquisicao);
		buffer.append(" vlDepreciacao: ");
		buffer.append(this.vlDepreciacao);
	    buffer.append(" vlDepreciacaoMensal: ");
	    buffer.append(this.vlDepreciacaoMensal);
	    buffer.append(" vlResidual: ");
	    buffer.append(this.vlResidual);
		buffer.append(" vlIndEconomico: ");
		buffer.append(this.vlIndEconomico);
		buffer.append("]");
		return buffer.toString();
	}
	
	public int hashCode()
	{
		// Combines the class name with the id, matching equals, which also relies on the id alone.
		return BeanUtils.calculateHashcode(getClass().getName(), getIdItemImobilizadoIdx());
	}
	
	/**
	 * Always returns null, since this type keeps no movement value; callers reading it must handle
	 * null.
	 */
	public Double getVlMovimento() 
	{
		return null;
	}

	public Double getVlDepreciacaoFiscal() {
		return vlDepreciacaoFiscal;
	}

	/**
	 * The fiscal setters below fire events named after their fields, the same way the non-fiscal
	 * setters do.
	 */
	public void setVlDepreciacaoFiscal(Double vlDepreciacaoFiscal) {
		Double oldValue = this.vlDepreciacaoFiscal;
		this.vlDepreciacaoFiscal = vlDepreciacaoFiscal;
		changeSupport.firePropertyChange("vlDepreciacaoFiscal", oldValue, vlDepreciacaoFiscal);
	}

	public Double getVlDepreciacaoMensalFiscal() {
		return vlDepreciacaoMensalFiscal;
	}

	public void setVlDepreciacaoMensalFiscal(Double vlDepreciacaoMensalFiscal) {
		Double oldValue = this.vlDepreciacaoMensalFiscal;
		this.vlDepreciacaoMensalFiscal = vlDepreciacaoMensalFiscal;
		changeSupport.firePropertyChange("vlDepreciacaoMensalFiscal", oldValue, vlDepreciacaoMensalFiscal);
	}

	public Double getVlResidualFiscal() {
		return vlResidualFiscal;
	}

	public void setVlResidualFiscal(Double vlResidualFiscal) {
		Double oldValue = this.vlResidualFiscal;
		this.vlResidualFiscal = vlResidualFiscal;
		changeSupport.firePropertyChange("vlResidualFiscal", oldValue, vlResidualFiscal);
	}
}
