/*
 * Holds one index entry of a VolumeCustoEmbalagem: the ParametroIndexador it uses, a Double index
 * value and three BigDecimal values (valorCustoMedio, valorPrecoReposicao, valorUltimaCompra). The
 * back-reference volumeCustoEmbalagem is normally set by
 * VolumeCustoEmbalagem.addVolumeCustoEmbalagemIdx, which also appends the entry to the owner's
 * list. Each setter stores the value and then fires a PropertyChangeEvent through changeSupport.
 * equals and hashCode are not overridden, so two instances are equal only when they are the same
 * object.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Representa o indexador utilizado para
 * recuperar o estoque do custo de uma embalagem especificada
 */
public class VolumeCustoEmbalagemIdx implements Serializable {

    // Fields    

	private Long idVolumeCustoEmbalagemIdx;
     /**
      * Points to the owning cost record; setting it here does not add this entry to the owner's
      * list.
      */
     private VolumeCustoEmbalagem volumeCustoEmbalagem;
     private ParametroIndexador parametroIndexador;     
     /**
      * Kept as a Double while the cost values are BigDecimal, so arithmetic between them needs an
      * explicit conversion.
      */
     private Double vlIndiceEconomico;     
     
     /**
      * The three values start null and stay null until their setters are called.
      */
     private BigDecimal valorCustoMedio;
     private BigDecimal valorPrecoReposicao;
     private BigDecimal valorUltimaCompra;
     
     private Date dataStamp;
     private String usuarioStamp;
          
    /**
     * Shared by every setter below; no event is fired when the old and new values are equal and
     * non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    // Property accessors
    public Long getIdVolumeCustoEmbalagemIdx() {
        return this.idVolumeCustoEmbalagemIdx;
    }
    
    public void setIdVolumeCustoEmbalagemIdx(Long idVolumeCustoEmbalagemIdx) {
		Object oldValue = this.idVolumeCustoEmbalagemIdx;
        this.idVolumeCustoEmbalagemIdx = idVolumeCustoEmbalagemIdx;
        this.changeSupport.firePropertyChange("idVolumeCustoEmbalagemIdx", oldValue, idVolumeCustoEmbalagemIdx);
    }

    
    public VolumeCustoEmbalagem getVolumeCustoEmbalagem() {
		return volumeCustoEmbalagem;
	}

	/**
	 * Used by the owner during addVolumeCustoEmbalagem, so listeners registered on this entry are
	 * notified when it is attached.
	 */
	public void setVolumeCustoEmbalagem(VolumeCustoEmbalagem volumeCustoEmbalagem) {
		Object oldValue = this.volumeCustoEmbalagem;
        this.volumeCustoEmbalagem = volumeCustoEmbalagem;
        this.changeSupport.firePropertyChange("volumeCustoEmbalagem", oldValue, volumeCustoEmbalagem);
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	/**
	 * Replacing the parameter does not touch vlIndiceEconomico or the cost values; they keep what
	 * was stored before.
	 */
	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		Object oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	/**
	 * Stores the index value as given; null is accepted and fired like any other value.
	 */
	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Object oldValue = this.vlIndiceEconomico;
        this.vlIndiceEconomico = vlIndiceEconomico;
        this.changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
	}

    public BigDecimal getValorCustoMedio() {
		return valorCustoMedio;
	}

	/**
	 * BigDecimal equality includes scale, so replacing 1.0 with 1.00 still fires an event.
	 */
	public void setValorCustoMedio(BigDecimal valorCustoMedio) {
		Object oldValue = this.valorCustoMedio;
        this.valorCustoMedio = valorCustoMedio;
        this.changeSupport.firePropertyChange("valorCustoMedio", oldValue, valorCustoMedio);
	}

	public BigDecimal getValorPrecoReposicao() {
		return valorPrecoReposicao;
	}

	public void setValorPrecoReposicao(BigDecimal valorPrecoReposicao) {
		Object oldValue = this.valorPrecoReposicao;
        this.valorPrecoReposicao = valorPrecoReposicao;
        this.changeSupport.firePropertyChange("valorPrecoReposicao", oldValue, valorPrecoReposicao);
	}

	public BigDecimal getValorUltimaCompra() {
		return valorUltimaCompra;
	}

	/**
	 * Same store-then-fire pattern as the other cost values.
	 */
	public void setValorUltimaCompra(BigDecimal valorUltimaCompra) {
		Object oldValue = this.valorUltimaCompra;
        this.valorUltimaCompra = valorUltimaCompra;
        this.changeSupport.firePropertyChange("valorUltimaCompra", oldValue, valorUltimaCompra);
	}
	
	public String getUsuarioStamp() {
        return this.usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    public Date getDataStamp() {
        return this.dataStamp;
    }
    
    /**
     * Stored and announced only; nothing in this class fills the stamp.
     */
    public void setDataStamp(Date dataStamp) {
    	Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

}
