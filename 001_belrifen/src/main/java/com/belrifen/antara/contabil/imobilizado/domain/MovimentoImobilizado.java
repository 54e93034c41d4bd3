/*
 * One movement of an asset item: its sequence number, date, type code, depreciation method and
 * audit stamps, plus a list of per-index values (MovimentoImobilizadoIdx). Setters notify
 * registered PropertyChangeListeners. The type and method checks compare the stored code or enum
 * with fixed values and return false when it is null. isUltimoMovimentoMetodoDepreciacao asks
 * MovimentoImobilizadoHelper for the next sequence of the item and method.
 * getMovimentoImobilizadoIdx and addMovimentoImobilizadosIdx read and grow the per-index list,
 * keeping each entry's back reference to this movement. Identity comes only from the database id.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.contabil.imobilizado.movimento.MovimentoImobilizadoHelper;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.enums.TipoMovimentoImobilizadoEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class MovimentoImobilizado implements java.io.Serializable
{

	private Integer idMovimentoImobilizado;
	private Integer nrSequencia;
	private ItemImobilizado itemImobilizado;
	private LocalDate dtMovimento;
	/**
	 * Type code as a string; compared with the literal "A" and with the BAIXA enum value below.
	 */
	private String dmTipoMovimento;
	private MetodoDepreciacaoImobilizado dmMetodoDepreciacaoImobilizado;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Null until the setter or addMovimentoImobilizadosIdx creates it.
	 */
	private List<MovimentoImobilizadoIdx> movimentosImobilizadosIdx;

   /**
    * Shared by every setter; no event is sent when the old and new values are equal and non-null.
    */
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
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
	
	public String getDmTipoMovimento() 
	{
		return this.dmTipoMovimento;
	}
	
    public void setDmTipoMovimento(String dmTipoMovimento)
	{
	String oldValue = this.dmTipoMovimento;
		this.dmTipoMovimento = dmTipoMovimento;
		changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
	}
	
	public LocalDate getDtMovimento() 
	{
		return this.dtMovimento;
	}
	
    public void setDtMovimento(LocalDate dtMovimento)
	{
	LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}
	
	public Integer getIdMovimentoImobilizado() 
	{
		return this.idMovimentoImobilizado;
	}
	
    public void setIdMovimentoImobilizado(Integer idMovimentoImobilizado)
	{
	Integer oldValue = this.idMovimentoImobilizado;
		this.idMovimentoImobilizado = idMovimentoImobilizado;
		changeSupport.firePropertyChange("idMovimentoImobilizado", oldValue, idMovimentoImobilizado);
	}
	
	public ItemImobilizado getItemImobilizado() 
	{
		return this.itemImobilizado;
	}
	
    public void setItemImobilizado(ItemImobilizado itemImobilizado)
	{
	ItemImobilizado oldValeu = this.itemImobilizado;
		this.itemImobilizado = itemImobilizado;
		changeSupport.firePropertyChange("itemImobilizado", oldValeu, itemImobilizado);
	}

	public Integer getNrSequencia() 
	{
		return this.nrSequencia;
	}
	
    public void setNrSequencia(Integer nrSequencia)
	{
	Integer oldValue = this.nrSequencia;
		this.nrSequencia = nrSequencia;
		changeSupport.firePropertyChange("nrSequencia", oldValue, nrSequencia);
	}
    
    public boolean isMovimentoAbertura()
	{
		// The constant is on the left, so a null type code gives false.
		return "A".equals(getDmTipoMovimento());
	}
    
    public boolean isMovimentoBaixa()
	{
		// Calling equals on the enum value means a null type code gives false.
		return TipoMovimentoImobilizadoEnum.BAIXA.getValue().equals(getDmTipoMovimento());
	}
    
    public boolean isUltimoMovimentoMetodoDepreciacao()
	{
		// Uses this movement's own item; the overload below lets callers pass a different one.
		return isUltimoMovimentoMetodoDepreciacao(getItemImobilizado());
	}
    
    public boolean isUltimoMovimentoMetodoDepreciacao(ItemImobilizado itemImobilizado)
	{
		// Last when this sequence is one less than the helper's next sequence for the item and
		// method; for example, if the helper returns 5, only nrSequencia 4 counts as last.
		// nrSequencia must be non-null, or this throws.
		return this.getNrSequencia().equals((MovimentoImobilizadoHelper.proximaSequenciaMovimentoImobilizado(itemImobilizado, getDmMetodoDepreciacaoImobilizado()).intValue() - 1));
	}
    
    public List<MovimentoImobilizadoIdx> getMovimentosImobilizadosIdx() 
	{
		return this.movimentosImobilizadosIdx;
	}

	/**
	 * @return the dmMetodoDepreciacaoImobilizado
	 */
	public MetodoDepreciacaoImobilizado getDmMetodoDepreciacaoImobilizado() 
	{
		return dmMetodoDepreciacaoImobilizado;
	}



	/**
	 * @param dmMetodoDepreciacaoImobilizado the dmMetodoDepreciacaoImobilizado to set
	 */
	public void setDmMetodoDepreciacaoImobilizado(
			MetodoDepreciacaoImobilizado dmMetodoDepreciacaoImobilizado) 
	{
		final MetodoDepreciacaoImobilizado oldValue = this.dmMetodoDepreciacaoImobilizado;
		this.dmMetodoDepreciacaoImobilizado = dmMetodoDepreciacaoImobilizado;
		this.changeSupport.firePropertyChange("dmMetodoDepreciacaoImobilizado", oldValue, dmMetodoDepreciacaoImobilizado);
	}

	/**
	 * Linear search returning the first entry whose indexing parameter refers to the same economic
	 * index id as the argument, or null when the list is null, empty or has no match. Each entry
	 * needs its parameter, index and id set, and the argument must be non-null once the list has
	 * entries.
	 */
	public MovimentoImobilizadoIdx getMovimentoImobilizadoIdx(IndiceEconomico indice)
    {
    	MovimentoImobilizadoIdx idxRetorno = null;
    	
    	if (this.getMovimentosImobilizadosIdx() != null && this.getMovimentosImobilizadosIdx().size() > 0)
    	{
    		for (MovimentoImobilizadoIdx movimentoImobilizadoIdx : this.getMovimentosImobilizadosIdx())
    		{
    			if (movimentoImobilizadoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indice.getIdIndiceEconomico()))
    			{
    				idxRetorno = movimentoImobilizadoIdx;
    				break;
    			}
    		}
    	}
    	
    	return idxRetorno;
	}
	
	public void setMovimentosImobilizadosIdx(final List<MovimentoImobilizadoIdx> movimentosImobilizadosIdx) 
	{
		// Replacing the whole list fires an event; adding to it later through the getter does not.
		final List<MovimentoImobilizadoIdx> oldValue = this.movimentosImobilizadosIdx;
		this.movimentosImobilizadosIdx = movimentosImobilizadosIdx;
		this.changeSupport.firePropertyChange("movimentosImobilizadosIdx", oldValue, movimentosImobilizadosIdx);
	}
	
	/**
	 * Creates the list on first use, which fires one event from null to the new list.
	 */
	public void addMovimentoImobilizadosIdx(MovimentoImobilizadoIdx idx)
	{
		if (this.getMovimentosImobilizadosIdx() == null) 
		{
			this.setMovimentosImobilizadosIdx(new ArrayList<MovimentoImobilizadoIdx>());
		}
	  
		// Sets the back reference before adding, so the entry already points to this movement when
		// it appears in the list.
		idx.setMovimentoImobilizado(this);
	  
		this.getMovimentosImobilizadosIdx().add(idx);
	}

	public int hashCode()
	{
		// Every unsaved movement hashes to 0, so they share one hash bucket until ids are
		// assigned.
		return this.idMovimentoImobilizado != null ? this.idMovimentoImobilizado : 0;
	}
	
	public boolean equals(Object o)
	{
		if (this == o) 
		{ 
			return true; 
		}

		// The same reference is equal even without an id; otherwise a null id on either side gives
		// false.
		if (o instanceof MovimentoImobilizado) 
		{
			MovimentoImobilizado castedObj = (MovimentoImobilizado)o;
			if (this.getIdMovimentoImobilizado() == null)
			{
				return false;
			}
			else
			{
				return (this.getIdMovimentoImobilizado().equals(castedObj.getIdMovimentoImobilizado()));
			}
		}
		return false;
	}

	public boolean isMovimentoDepreciacaoSocietaria() {
		// Both method checks return false while no depreciation method is set.
		return MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals(this.getDmMetodoDepreciacaoImobilizado());
	}

	public boolean isMovimentoDepreciacaoFiscal() {
		return MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL.equals(this.getDmMetodoDepreciacaoImobilizado());
	}

	/**
	 * The depreciation method, the item and the per-index list are not printed.
	 */
	public String toString()
   	{
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("[MovimentoImobilizado:");
    	
    	buffer.append(" idMovimentoImobilizado: ");
    	buffer.append(this.idMovimentoImobilizado);
    
        buffer.append(" nrSequencia: ");
    	buffer.append(this.nrSequencia);

    	buffer.append(" dtMovimento: ");
    	buffer.append(this.dtMovimento);

    	buffer.append(" dmTipoMovimento: ");
    	buffer.append(this.dmTipoMovimento);

        buffer.append(" usuarioStamp: ");
    	buffer.append(this.usuarioStamp);

        buffer.append(" dataStamp: ");
    	buffer.append(this.dataStamp);
    	
      	buffer.append("]");
      	return buffer.toString();
   	}
}
