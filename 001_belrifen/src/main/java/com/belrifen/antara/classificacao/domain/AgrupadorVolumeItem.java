/*
 * Holds one item of an AgrupadorVolume, linking a Volume, Batch, OperacaoEstoque and
 * LocalizacaoEstoque with audit user and timestamp, plus product, quantity and unit fields for
 * display. Every setter saves the old value, assigns the new one and then fires a
 * PropertyChangeEvent through the shared changeSupport. Listeners therefore always read the
 * already-updated field inside their callback. Identity for equals and hashCode rests only on
 * idAgrupadorVolumeItem. The display fields and the linked objects play no part in equality.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class AgrupadorVolumeItem implements Serializable {

	// Fields
	private Long idAgrupadorVolumeItem;
	/**
	 * Each linked object is held by reference and announced by its own property name, so a
	 * listener can react to one link changing without watching the others.
	 */
	private Volume volume;
	private Batch batch;
	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoque;
	private AgrupadorVolume agrupadorVolume;
	private String usuarioStamp;
	private Date dataStamp;
	
	/*
	 * Campos da visualização do agrupador de volumes
	 */
	// informações sobre o produto
	private Produto produto;
	/**
	 * Wrapper type, so the quantity is null until setQtPrincipal runs; qtGerencial likewise starts
	 * null.
	 */
	private Double qtPrincipal;
	private UnidadeMedida unidadeMedida;
	private Double qtGerencial;
	private UnidadeMedida unidadeMedidaGer;

	// bean tools
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers a listener for all properties fired by the setters; the overloads taking a
	 * property name limit delivery to that one property.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

	// Property accessors

	public Long getIdAgrupadorVolumeItem() {
        return idAgrupadorVolumeItem;
    }

    public void setIdAgrupadorVolumeItem(Long idAgrupadorVolumeItem) {
    	Long oldValue = this.idAgrupadorVolumeItem;
        this.idAgrupadorVolumeItem = idAgrupadorVolumeItem;
        // PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
        // setting the same id again notifies no one, while null over null still fires.
        changeSupport.firePropertyChange("idAgrupadorVolumeItem", oldValue, idAgrupadorVolumeItem);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
    	Volume oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
    	Batch oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange("batch", oldValue, batch);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
    	OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
    	LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    public AgrupadorVolume getAgrupadorVolume() {
        return agrupadorVolume;
    }

    public void setAgrupadorVolume(AgrupadorVolume agrupadorVolume) {
    	AgrupadorVolume oldValue = this.agrupadorVolume;
        this.agrupadorVolume = agrupadorVolume;
        changeSupport.firePropertyChange("agrupadorVolume", oldValue, agrupadorVolume);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
    	String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
    	Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

	@Override
	public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AgrupadorVolumeItem)) {
            return false;
        }
        AgrupadorVolumeItem castedObj = (AgrupadorVolumeItem) obj;
        // Guarding both sides first keeps a null id from reaching equals, so an item with no id is
        // not equal to anything but itself.
        if (this.getIdAgrupadorVolumeItem() == null || castedObj.getIdAgrupadorVolumeItem() == null) {
            return false;
        } else {
            return (this.getIdAgrupadorVolumeItem().equals(castedObj.getIdAgrupadorVolumeItem()));
        }
	}

	@Override
	public int hashCode() {
		// Built only from the runtime class name and the id, so changing volume, batch, quantities
		// or stamps leaves the hash untouched.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdAgrupadorVolumeItem());
	}

	@Override
	public String toString() {
        // Prints only the id and the two audit stamps; linked objects such as Volume or Batch are
        // not rendered, so their own toString is never called.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[AgrupadorVolumeItem: ");
        buffer.append("idAgrupadorVolumeItem: ").append(this.idAgrupadorVolumeItem);
        buffer.append("usuarioStamp: ").append(this.usuarioStamp);
        buffer.append("dataStamp: ").append(this.dataStamp);
        buffer.append("]");
        return buffer.toString();
	}


	/*
	 * Campos da visualização do agrupador de volumes
	 */
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
    	Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
    	// Held as Object rather than UnidadeMedida; firePropertyChange takes Object values, so the
    	// event is the same either way.
    	Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
    	Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
    	Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}
}
