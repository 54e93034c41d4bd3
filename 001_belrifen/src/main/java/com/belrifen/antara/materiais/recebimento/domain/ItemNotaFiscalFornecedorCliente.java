/*
 * Mutable serializable bean that ties an ItemNotaFornecedor to an ItemNotaCliente and an
 * ItemNotaOrdemProducao, and carries quantities, units and a date and user stamp for that link.
 * Every setter stores the new value and then reports the old and new value through one shared
 * PropertyChangeSupport. Listeners added with addPropertyChangeListener therefore see each change
 * by property name. Identity for equals and hashCode comes only from
 * idItemNotaFiscalFornecedorCliente, so instances compare by stored key rather than by content.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemNotaFiscalFornecedorCliente implements Serializable {

	/**
	 * Key used by equals and hashCode. It is null until assigned, and while it is null the item is
	 * equal only to itself.
	 */
	private Integer idItemNotaFiscalFornecedorCliente;
    /**
     * The three linked items are held by reference only. equals, hashCode and toString ignore
     * them, so two links to different items with the same key are equal.
     */
    private ItemNotaFornecedor itemNotaFornecedor;
    private ItemNotaCliente itemNotaCliente;
    private ItemNotaOrdemProducao itemNotaOrdemProducao;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * qtItem and qtItemGer are stored apart from unidadeMedida and unidadeMedidaGer, and nothing
     * here converts between them. Callers must keep each quantity consistent with its unit. The
     * boxed Doubles are null, not zero, when unset.
     */
    private Double qtItem;
    private Double qtItemGer;
    private Double qtPeles;
    private Double qtPesQuadrados;
    
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGer;

    /**
     * Shared by all setters, with this bean as the event source. PropertyChangeSupport skips the
     * event when the old and new values are equal and non-null, so setting the same value twice
     * notifies only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        // The old value is read before the assignment so the event carries the previous date.
        // Every setter in this class follows this read, assign, fire order; reversing it would
        // report the new value as both old and new.
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Integer getIdItemNotaFiscalFornecedorCliente() {
        return this.idItemNotaFiscalFornecedorCliente;
    }

    public void setIdItemNotaFiscalFornecedorCliente(Integer idItemNotaFiscalFornecedorCliente) {
        Integer oldValue = this.idItemNotaFiscalFornecedorCliente;
        this.idItemNotaFiscalFornecedorCliente = idItemNotaFiscalFornecedorCliente;
        this.changeSupport.firePropertyChange("idItemNotaFiscalFornecedorCliente", oldValue, idItemNotaFiscalFornecedorCliente);
    }
    
    public ItemNotaCliente getItemNotaCliente() {
		return itemNotaCliente;
	}

	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		ItemNotaCliente oldValue = this.itemNotaCliente;
		this.itemNotaCliente = itemNotaCliente;
		this.changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
	}

	public ItemNotaOrdemProducao getItemNotaOrdemProducao() {
		return itemNotaOrdemProducao;
	}

	public void setItemNotaOrdemProducao(ItemNotaOrdemProducao itemNotaOrdemProducao) {
		ItemNotaOrdemProducao oldValue = this.itemNotaOrdemProducao;
		this.itemNotaOrdemProducao = itemNotaOrdemProducao;
		this.changeSupport.firePropertyChange("itemNotaOrdemProducao", oldValue, itemNotaOrdemProducao);
	}
	
	

    public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
        this.changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}

	public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * A listener registered here receives events from every setter in this class, for all property
     * names.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
    	UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        UnidadeMedida oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        this.changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
    	Double oldValue = this.qtItem;
        this.qtItem = qtItem;
        this.changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
    }

    public Double getQtItemGer() {
        return qtItemGer;
    }

    public void setQtItemGer(Double qtItemGer) {
    	Double oldValue = this.qtItemGer;
        this.qtItemGer = qtItemGer;
        this.changeSupport.firePropertyChange("qtItemGer", oldValue, qtItemGer);
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Double qtPeles) {
    	Double oldValue = this.qtPeles;
        this.qtPeles = qtPeles;
        this.changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
    }

    public Double getQtPesQuadrados() {
        return qtPesQuadrados;
    }

    public void setQtPesQuadrados(Double qtPesQuadrados) {
    	Double oldValue = this.qtPesQuadrados;
        this.qtPesQuadrados = qtPesQuadrados;
        this.changeSupport.firePropertyChange("qtPesQuadrados", oldValue, qtPesQuadrados);
    }
    
    @Override
	public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof ItemNotaFiscalFornecedorCliente))
            return false;
        
        ItemNotaFiscalFornecedorCliente castedObj = ((ItemNotaFiscalFornecedorCliente)o);
        // Both keys must be present. Two unsaved items with null keys are unequal here even when
        // every other field matches, for example two new links that both have qtItem 10.0.
        if (this.idItemNotaFiscalFornecedorCliente != null && castedObj.getIdItemNotaFiscalFornecedorCliente() != null)
            return this.idItemNotaFiscalFornecedorCliente.equals(castedObj.getIdItemNotaFiscalFornecedorCliente());
        else
            return false;
    }

    @Override
	public String toString() {
        // Only the key and the two stamp fields are printed; linked items, quantities and units
        // are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemNotaFiscalFornecedorCliente:");
        buffer.append(" idItemNotaFiscalFornecedorCliente: " + this.idItemNotaFiscalFornecedorCliente);
        buffer.append(" dataStamp: " + this.dataStamp);
        buffer.append(" usuarioStamp: " + this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    @Override
	public int hashCode() {
        // The hash comes from the runtime class name and the key, which agrees with equals
        // comparing keys. The key can change through its setter, so assign it before storing the
        // item in a hash-based collection, or the item will not be found under its new hash.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idItemNotaFiscalFornecedorCliente);
    }
}
