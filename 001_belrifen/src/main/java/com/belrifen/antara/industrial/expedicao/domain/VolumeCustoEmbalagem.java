/*
 * Holds the packaging cost of a VolumeBatch, dated by dtCusto, with principal and managerial
 * quantities and a list of VolumeCustoEmbalagemIdx entries. Each setter stores the value and then
 * fires a PropertyChangeEvent through the one changeSupport, so registered listeners see the old
 * and new values. The unit-of-measure getters required by CalculadorPercentualInterface read
 * through volumeBatch's product, so volumeBatch and its product must be set before they are
 * called. addVolumeCustoEmbalagemIdx links each entry back to this object as it appends it, and
 * equality depends only on idVolumeCustoEmbalagem.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponenteVolume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CalculadorPercentualInterface;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/** 
 * Representa o custo de uma embalagem válido a partir de uma
 * determinada data
 */
public class VolumeCustoEmbalagem implements Serializable, CalculadorPercentualInterface {

    // Fields    

	private Long idVolumeCustoEmbalagem;
     private LocalDate dtCusto;
     /**
      * Also the source of both units of measure, read through its product.
      */
     private VolumeBatch volumeBatch;
     private ConsumoListaComponenteVolume consumoListaComponenteVolume;
     
     
     /**
      * qtPrincipal em unidades principais
      */
     private Double qtPrincipal;
     
     /**
      * Quantidade gerencial do consumo
      * 
      */
     private Double qtGerencial;
     
     /**
      * Audit values that are only stored and announced here; nothing in this class fills them.
      */
     private Date dataStamp;
     private String usuarioStamp;
     
     /**
      * Starts null and is created by addVolumeCustoEmbalagemIdx on first use; the setter swaps the
      * list reference without linking its entries back to this object.
      */
     private List<VolumeCustoEmbalagemIdx> volumesCustosEmbalagensIdx; 

    /**
     * Every setter in this class fires through this instance. PropertyChangeSupport sends no event
     * when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    // Property accessors
    public Long getIdVolumeCustoEmbalagem() {
        return this.idVolumeCustoEmbalagem;
    }
    
    public void setIdVolumeCustoEmbalagem(Long idVolumeCustoEmbalagem) {
		Object oldValue = this.idVolumeCustoEmbalagem;
        this.idVolumeCustoEmbalagem = idVolumeCustoEmbalagem;
        this.changeSupport.firePropertyChange("idVolumeCustoEmbalagem", oldValue, idVolumeCustoEmbalagem);
    }

    public VolumeBatch getVolumeBatch() {
		return volumeBatch;
	}

	public void setVolumeBatch(VolumeBatch volumeBatch) {
		Object oldValue = this.volumeBatch;
        this.volumeBatch = volumeBatch;
        this.changeSupport.firePropertyChange("volumeBatch", oldValue, volumeBatch);
	}
    
    
    public ConsumoListaComponenteVolume getConsumoListaComponenteVolume() {
		return consumoListaComponenteVolume;
	}

	public void setConsumoListaComponenteVolume(ConsumoListaComponenteVolume consumoListaComponenteVolume) {
		Object oldValue = this.consumoListaComponenteVolume;
        this.consumoListaComponenteVolume=consumoListaComponenteVolume;
		this.changeSupport.firePropertyChange("consumoListaComponenteVolume", oldValue, consumoListaComponenteVolume);
	}

	public Date getDataStamp() {
        return this.dataStamp;
    }
    
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue =this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Two objects are equal only when both ids are non-null and equal. Example: two unsaved
     * instances with null ids compare false even if every other field matches, while two instances
     * with id 5 compare true.
     */
    public boolean equals(Object o) {
		if (this==o) return true;
		if (o == null) return false;
        if ( !(o instanceof VolumeCustoEmbalagem) ) return false;
        VolumeCustoEmbalagem castedObj = (VolumeCustoEmbalagem) o;
		
        if((this.getIdVolumeCustoEmbalagem() == null) || (castedObj.getIdVolumeCustoEmbalagem() == null)){
			return false;
		}
	    return (this.getIdVolumeCustoEmbalagem().equals(castedObj.getIdVolumeCustoEmbalagem()));
    }    
    
    /**
     * Built from the class name and the id, the same id that equals uses, so equal objects get
     * equal hashes; setting the id after the object is in a hashed collection may change its hash.
     */
    public int hashCode() {
    	return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdVolumeCustoEmbalagem());
    }

	@Override
	public Double getQtGerencial() {
		return qtGerencial;
	}
    
	
	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	@Override
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	

    public void setQtPrincipal(Double qtPrincipal) {
    	Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }
    
	@Override
	public UnidadeMedida getUnidadeMedida() {
		// Throws NullPointerException if volumeBatch or its product is null.
		return this.getVolumeBatch().getProduto().getUnidadeMedida();
	}

	@Override
	public UnidadeMedida getUnidadeMedidaGer() {
		// Managerial unit, read the same way as getUnidadeMedida, with the same null requirement.
		return this.getVolumeBatch().getProduto().getUnidadeMedidaGerencial();
	}

	public LocalDate getDtCusto() {
		return dtCusto;
	}

	public void setDtCusto(LocalDate dtCusto) {
		Object oldValue = this.dtCusto;
        this.dtCusto = dtCusto;
        changeSupport.firePropertyChange("dtCusto", oldValue, dtCusto);
	}

	public List<VolumeCustoEmbalagemIdx> getVolumesCustosEmbalagensIdx() {
		return volumesCustosEmbalagensIdx;
	}

	public void setVolumesCustosEmbalagensIdx(List<VolumeCustoEmbalagemIdx> volumesCustosEmbalagensIdx) {
		Object oldValue = this.volumesCustosEmbalagensIdx;
        this.volumesCustosEmbalagensIdx = volumesCustosEmbalagensIdx;
        changeSupport.firePropertyChange("volumesCustosEmbalagensIdx", oldValue, volumesCustosEmbalagensIdx);
	}

	/**
	 * Sets the entry's back-reference before appending it, so every entry added here points to
	 * this owner. A null idx throws at setVolumeCustoEmbalagem, the same entry can be added twice,
	 * and no change event is fired for the list.
	 */
	public void addVolumeCustoEmbalagemIdx(VolumeCustoEmbalagemIdx idx) {
		if(this.volumesCustosEmbalagensIdx==null){
			this.volumesCustosEmbalagensIdx=new ArrayList<VolumeCustoEmbalagemIdx>();
		}
		idx.setVolumeCustoEmbalagem(this);
		this.volumesCustosEmbalagensIdx.add(idx);
	}

}
