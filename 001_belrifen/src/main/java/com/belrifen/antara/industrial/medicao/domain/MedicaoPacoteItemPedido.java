package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * Classe que representa o BO MedicaoPacoteItemPedido.
 */
public class MedicaoPacoteItemPedido
	implements Serializable
{

    /**
     * Construtor padrão para a classe MedicaoPacoteItemPedido.
     */
    public MedicaoPacoteItemPedido()
    {
    }

    /**
     * Attribute para controlar os observers para mudanças.
     */
    private PropertyChangeSupport changeSupport =  new PropertyChangeSupport(this);

    /**
     * Método para adicionar Observers aos setters da clase.
     * @param l Listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
    changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Método para remover Observers dos setters da clase.
     * @param l Listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener l){
    changeSupport.removePropertyChangeListener(l);
    }
	/**
	 * Carrier pairing one order item with its measured packages. It has no identity, equals or
	 * hashCode of its own.
	 */
	private ItemPedido itemPedido;

	public ItemPedido getItemPedido()
	{
		return this.itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido)
	{
        ItemPedido oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}
	private List<MedicaoPacote> medicoesPacotes;

	public List<MedicaoPacote> getMedicoesPacotes()
	{
		return this.medicoesPacotes;
	}

	/**
	 * The list reference is stored as given. Changes made through the caller's list fire no event;
	 * only replacing the list does.
	 */
	public void setMedicoesPacotes(List<MedicaoPacote> medicoesPacotes)
	{
        List<MedicaoPacote> oldValue = this.medicoesPacotes;
		this.medicoesPacotes = medicoesPacotes;
		changeSupport.firePropertyChange("medicoesPacotes", oldValue, medicoesPacotes);
	}
}
