/*
 * Holds one item row linked to a RepresentanteComissao, with its own integer id, a Double
 * pePagamento, a TipoPagamentoComissao value and user and date stamps. Each setter stores the new
 * value and then fires a bound property change through the one changeSupport instance, so
 * listeners added beforehand see the old and new value of every edit. Identity for equals and
 * hashCode rests only on idRepresComissaoItem.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RepresComissaoItem implements Serializable
{
	/**
	 * Nao apagar a changeSupport
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Points back to the RepresentanteComissao whose represComissoesItens list can hold this item;
	 * setting it fires an event like any other property.
	 */
	private RepresentanteComissao representanteComissao;

	private java.lang.Integer idRepresComissaoItem;
	private java.lang.Double pePagamento;
	private TipoPagamentoComissao dmPagamentoComissao;
	
	private java.lang.String usuarioStamp;
	private java.util.Date dataStamp;



	public RepresentanteComissao getRepresentanteComissao() {
		return representanteComissao;
	}

	public void setRepresentanteComissao(RepresentanteComissao representanteComissao) {
		RepresentanteComissao oldValue = this.representanteComissao;
		this.representanteComissao = representanteComissao;
		changeSupport.firePropertyChange("representanteComissao", oldValue, representanteComissao);
	}

	public java.lang.Integer getIdRepresComissaoItem() {
		return this.idRepresComissaoItem;
	}

	public void setIdRepresComissaoItem(java.lang.Integer idRepresComissaoItem) {
		java.lang.Integer oldValue = this.idRepresComissaoItem;
		this.idRepresComissaoItem = idRepresComissaoItem;
		changeSupport.firePropertyChange("idRepresComissaoItem", oldValue, idRepresComissaoItem);
	}

	public java.lang.Double getPePagamento() {
		return this.pePagamento;
	}

	public void setPePagamento(java.lang.Double pePagamento) {
		java.lang.Double oldValue = this.pePagamento;
		this.pePagamento = pePagamento;
		changeSupport.firePropertyChange("pePagamento", oldValue, pePagamento);
	}

	public java.lang.String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public int hashCode()
	{
		// Fed only the class name and the id, so changes to pePagamento, the enum or the stamps
		// never change the hash input.
		return BeanUtils.calculateHashcode(getClass().getName(),idRepresComissaoItem);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{

		if (this == o)
		{
			return true;
		}

		if (o == null)
		{
			return false;
		}

		if (!(o instanceof RepresComissaoItem))
		{
			return false;
		}

		RepresComissaoItem castedObj = (RepresComissaoItem) o;
        // Equality needs both ids to be non-null: two distinct new items with null ids fall
        // through to false even when every other field matches, so only the identity check above
        // makes such an item equal to anything.
        if ((this.idRepresComissaoItem != null) && (castedObj.getIdRepresComissaoItem() != null))
		{
			return this.idRepresComissaoItem.equals(castedObj.getIdRepresComissaoItem());
		}

		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Lists the id, the enum, pePagamento and both stamps, but not representanteComissao; the
		// id label has no leading space, for example [RepresComissaoItem:idRepresComissaoItem:7
		// dmPagamentoComissao: null ...].
		StringBuffer buffer = new StringBuffer();
		buffer.append("[RepresComissaoItem:");
		buffer.append("idRepresComissaoItem:");
		buffer.append(idRepresComissaoItem);
		buffer.append(" dmPagamentoComissao: ");
		buffer.append(dmPagamentoComissao);
		buffer.append(" pePagamento: ");
		buffer.append(pePagamento);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		
		buffer.append("]");
		return buffer.toString();

	}

	/**
	 * The old value is held as Object and the event sends the field after assignment; listeners
	 * still receive the previous and the new enum value.
	 */
	public void setDmPagamentoComissao(TipoPagamentoComissao dmPagamentoComissao) {
        Object oldValue = this.dmPagamentoComissao;
        this.dmPagamentoComissao = dmPagamentoComissao;
        changeSupport.firePropertyChange("dmPagamentoComissao", oldValue, this.dmPagamentoComissao);
    }

	public TipoPagamentoComissao getDmPagamentoComissao() {
		return dmPagamentoComissao;
	}
}
