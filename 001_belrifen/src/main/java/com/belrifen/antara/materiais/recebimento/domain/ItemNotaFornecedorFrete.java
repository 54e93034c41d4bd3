/*
 * Serializable bean holding the freight details recorded against one ItemNotaFornecedor: driver
 * name, freight and commission values, a returned quantity with its return note number, a code in
 * dmSiglaFrete, and a date and user stamp. Each setter stores the value and then fires a property
 * change with the old and new value through one PropertyChangeSupport. Listeners added with
 * addPropertyChangeListener can therefore track every field by name. Equality and hashing depend
 * only on idItemNotaFornecedorFrete and never on the freight values.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemNotaFornecedorFrete implements Serializable {

	/**
	 * Key for equals and hashCode. It stays null until assigned, and while it is null the object
	 * is equal only to itself.
	 */
	private Integer idItemNotaFornecedorFrete;
	/**
	 * Back reference to the supplier item. It fires an event like the other fields but is left out
	 * of toString.
	 */
	private ItemNotaFornecedor itemNotaFornecedor;
	private String nmMotorista;
	/**
	 * vlFrete, vlComissao and qtDevolucao are boxed Doubles, so a missing value is null rather
	 * than zero. Callers that unbox them must check for null first.
	 */
	private Double vlFrete;
	private Double vlComissao;
	private Double qtDevolucao;
	private String nrNotaDevolucao;
	private String dmSiglaFrete;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Single event hub for all setters, with this bean as the source. No event is fired when the
	 * old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers a listener for every property of this bean. Removing it with
     * removePropertyChangeListener stops all of its notifications.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

	public Integer getIdItemNotaFornecedorFrete() {
		return (this.idItemNotaFornecedorFrete);
	}

	public void setIdItemNotaFornecedorFrete(Integer idItemNotaFornecedorFrete) {
		// Captures the previous key before overwriting it so listeners receive both values. Each
		// setter in this class keeps the same order.
		Integer oldValue = this.idItemNotaFornecedorFrete;
		this.idItemNotaFornecedorFrete = idItemNotaFornecedorFrete;
        this.changeSupport.firePropertyChange("idItemNotaFornecedorFrete", oldValue, idItemNotaFornecedorFrete);
	}

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return (this.itemNotaFornecedor);
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
        this.changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}
	
    public Double getQtDevolucao() {
		return (this.qtDevolucao);
	}

	public void setQtDevolucao(Double qtDevolucao) {
		Double oldValue = this.qtDevolucao;
		this.qtDevolucao = qtDevolucao;
        this.changeSupport.firePropertyChange("qtDevolucao", oldValue, qtDevolucao);
	}

	public Double getVlFrete() {
		return (this.vlFrete);
	}

	public void setVlFrete(Double vlFrete) {
		Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
        this.changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Double getVlComissao() {
		return (this.vlComissao);
	}

	public void setVlComissao(Double vlComissao) {
		Double oldValue = this.vlComissao;
		this.vlComissao = vlComissao;
        this.changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
	}

	public String getNmMotorista() {
		return (this.nmMotorista);
	}

	public void setNmMotorista(String nmMotorista) {
		String oldValue = this.nmMotorista;
		this.nmMotorista = nmMotorista;
        this.changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
	}

	public String getNrNotaDevolucao() {
		return nrNotaDevolucao;
	}

	public void setNrNotaDevolucao(String nrNotaDevolucao) {
		String oldValue = this.nrNotaDevolucao;
		this.nrNotaDevolucao = nrNotaDevolucao;
        this.changeSupport.firePropertyChange("nrNotaDevolucao", oldValue, nrNotaDevolucao);
	}

	public String getDmSiglaFrete() {
		return (this.dmSiglaFrete);
	}

	public void setDmSiglaFrete(String dmSiglaFrete) {
		String oldValue = this.dmSiglaFrete;
		this.dmSiglaFrete = dmSiglaFrete;
        this.changeSupport.firePropertyChange("dmSiglaFrete", oldValue, dmSiglaFrete);
	}

	public Date getDataStamp() {
		return (this.dataStamp);
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return (this.usuarioStamp);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Override
	public boolean equals(Object o) {
        if (this == o)
            return true;
        
        if (o == null)
            return false;
        
        if (!(o instanceof ItemNotaFornecedorFrete))
            return false;
        
        ItemNotaFornecedorFrete castedObj = ((ItemNotaFornecedorFrete)o);
        // Unsaved records compare unequal to each other. Two objects with null keys return false
        // here even if all freight values match, for example two new entries that both have
        // vlFrete 100.0.
        if (this.idItemNotaFornecedorFrete != null && castedObj.getIdItemNotaFornecedorFrete() != null)
            return (this.idItemNotaFornecedorFrete.equals(castedObj.getIdItemNotaFornecedorFrete()));
        else
            return false;
    }
	
    @Override
	public String toString() {
        // Lists every scalar field, including the stamps. Null fields print as the text null
        // through string concatenation.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemNotaFornecedorFrete:");
        buffer.append(" idItemNotaFornecedorFrete: " + this.idItemNotaFornecedorFrete);
        buffer.append(" nrNotaDevolucao: " + this.nrNotaDevolucao);
        buffer.append(" qtDevolucao: " + this.qtDevolucao);
        buffer.append(" vlFrete: " + this.vlFrete);
        buffer.append(" vlComissao: " + this.vlComissao);
        buffer.append(" nmMotorista: " + this.nmMotorista);
        buffer.append(" dmSiglaFrete: " + this.dmSiglaFrete);
        buffer.append(" dataStamp: " + this.dataStamp);
        buffer.append(" usuarioStamp: " + this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    @Override
	public int hashCode() {
        // A hash from the class name and key agrees with equals comparing keys.
        // setIdItemNotaFornecedorFrete can change the key, so set it before adding the object to a
        // hash-based set or map.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idItemNotaFornecedorFrete);
    }
}
