/*
 * Holds one commission row for an invoice item as a JavaBean with bound properties. Every setter
 * stores the new value and then reports the old and new value to listeners registered through
 * changeSupport. ItemNfClienteComissaoResultHandler fills these rows from a computed commission
 * base, setting the item, the representative, the type enums, the two percentages and a list of
 * per-index value entries. Identity for equals and hashCode rests only on the numeric id, so rows
 * that have no id yet are distinct from every other instance in sets and maps.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.enums.ValorComissaoEnum;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @see ItemNotaCliente
 */
@Deprecated
public class ItemNfClienteComissao implements Serializable {

    /**
     * Numeric id and the only field that equals and hashCode look at, so changing it while the row
     * sits in a hash-based collection changes its hash under the collection.
     */
    private Integer idItemNfClienteComissao;
    private ItemNotaCliente itemNotaCliente;
    private Pessoa pessoaRepresentante;
    private TipoPagamentoComissao dmPagamentoComissao;
    private ValorComissaoEnum dmValorComissao;
    /**
     * Commission percentage. The result handler computes the commission base as the item value
     * times this number divided by 100, and only when this number is above zero.
     */
    private Double peComissao;
    /**
     * Payment percentage applied on top of the commission base: the handler multiplies that base
     * by it and divides by 100, so 50 pays half of the base.
     */
    private Double pePagamentoComissao;   
    private TipoValorComissaoEnum dmTipoValorComissao;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Per-index value entries. The result handler iterates this list without a null check, so it
     * must hold a list (possibly empty) before the handler links or prices the entries.
     */
    private List<ItemNfClienteComisIdx> itensNfClientesComisIdx;
    
    /**
     * Dispatches property change events with this bean as the source, and each setter calls
     * registered listeners synchronously.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemNfClienteComissao() {
        return idItemNfClienteComissao;
    }

    public void setIdItemNfClienteComissao(Integer idItemNfClienteComissao) {
        Integer oldValue = this.idItemNfClienteComissao;
        this.idItemNfClienteComissao = idItemNfClienteComissao;
        // PropertyChangeSupport fires nothing when the old and new values are both non-null and
        // equal, so setting the same id twice notifies only once.
        changeSupport.firePropertyChange("idItemNfClienteComissao", oldValue, idItemNfClienteComissao);
    }

    public ItemNotaCliente getItemNotaCliente() {
        return itemNotaCliente;
    }

    public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
        ItemNotaCliente oldValue = this.itemNotaCliente;
        this.itemNotaCliente = itemNotaCliente;
        changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
    }

    public Pessoa getPessoaRepresentante() {
        return pessoaRepresentante;
    }

    public void setPessoaRepresentante(Pessoa pessoaRepresentante) {
        Pessoa oldValue = this.pessoaRepresentante;
        this.pessoaRepresentante = pessoaRepresentante;
        changeSupport.firePropertyChange("pessoaRepresentante", oldValue, pessoaRepresentante);
    }   

    public Double getPeComissao() {
        return peComissao;
    }

    public void setPeComissao(Double peComissao) {
        Double oldValue = this.peComissao;
        this.peComissao = peComissao;
        changeSupport.firePropertyChange("peComissao", oldValue, peComissao);
    }

    public Double getPePagamentoComissao() {
        return pePagamentoComissao;
    }

    public void setPePagamentoComissao(Double pePagamentoComissao) {
        Double oldValue = this.pePagamentoComissao;
        this.pePagamentoComissao = pePagamentoComissao;
        changeSupport.firePropertyChange("pePagamentoComissao", oldValue, pePagamentoComissao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }    

    public List<ItemNfClienteComisIdx> getItensNfClientesComisIdx() {
		return itensNfClientesComisIdx;
	}

	public void setItensNfClientesComisIdx(List<ItemNfClienteComisIdx> itensNfClientesComisIdx) {
		List<ItemNfClienteComisIdx> oldValue = this.itensNfClientesComisIdx;
		this.itensNfClientesComisIdx = itensNfClientesComisIdx;
        changeSupport.firePropertyChange("itensNfClientesComisIdx", oldValue, itensNfClientesComisIdx);
	}
	
	@Override
    public int hashCode() {
        // Hash built from the class name and the id only, matching equals, which also compares ids
        // alone.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idItemNfClienteComissao);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null)
            return false;

        if (!(o instanceof ItemNfClienteComissao))
            return false;

        ItemNfClienteComissao castedObj = (ItemNfClienteComissao) o;
        // Two distinct instances are equal only when both ids are set and equal; if either id is
        // null the result is false, so rows without an id equal only themselves through the
        // identity check above.
        if (idItemNfClienteComissao != null && castedObj.getIdItemNfClienteComissao() != null) {
            return idItemNfClienteComissao.equals(castedObj.getIdItemNfClienteComissao());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        // Prints the id, payment type, percentage, value type and the two stamps. The invoice
        // item, representative, payment percentage, value enum and index list are not printed.
        buffer.append("[ItemNfClienteComissao:").append(" idItemNfClienteComissao: ").append(idItemNfClienteComissao).append(" dmPagamentoComissao: ").append(dmPagamentoComissao).append(" peComissao: ").append(peComissao).append(" dmTipoValorComissao: ").append(dmTipoValorComissao).append(" dataStamp: ").append(dataStamp).append(" usuarioStamp: ").append(usuarioStamp).append("]");

        return buffer.toString();
    }

	public ValorComissaoEnum getDmValorComissao() {
		return dmValorComissao;
	}

	public void setDmValorComissao(ValorComissaoEnum dmValorComissao) {
		final ValorComissaoEnum oldValue = this.dmValorComissao;
		this.dmValorComissao = dmValorComissao;
        changeSupport.firePropertyChange("dmValorComissao", oldValue, this.dmValorComissao);
	}

	public TipoValorComissaoEnum getDmTipoValorComissao() {
		return dmTipoValorComissao;
	}

	public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
		final TipoValorComissaoEnum oldValue = this.dmTipoValorComissao;
		this.dmTipoValorComissao = dmTipoValorComissao;
        changeSupport.firePropertyChange("dmTipoValorComissao", oldValue, this.dmTipoValorComissao);
	}

	public TipoPagamentoComissao getDmPagamentoComissao() {
		return dmPagamentoComissao;
	}

	public void setDmPagamentoComissao(TipoPagamentoComissao dmPagamentoComissao) {
		
		final TipoPagamentoComissao oldValue = this.dmPagamentoComissao;
		this.dmPagamentoComissao = dmPagamentoComissao;
        changeSupport.firePropertyChange("dmPagamentoComissao", oldValue, this.dmPagamentoComissao);
	}
}
