/*
 * Holds one classified share of a leather purchase order item: a product, two
 * DetalheCaracteristica values stored as classe and tamanho, a peClasseTamanho value, its own skin
 * and square-foot quantities, and the user and date stamps. Every setter stores the value and then
 * notifies listeners registered through changeSupport, so bound views see edits. Identity rests
 * only on idClassificadoPedidoCompraCouro, which both equals and hashCode read. The two derived
 * getters read the quantities of the owning ItemPedidoCompraCouro, not this object's own qtPeles
 * and qtPesQuadrados, so the item must be set before either is called.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ClassificadoPedidoCompraCouro implements Serializable 
{
	private Integer idClassificadoPedidoCompraCouro;
	/**
	 * Owning item; both derived getters dereference it, so while it is null they throw
	 * NullPointerException.
	 */
	private ItemPedidoCompraCouro itemPedidoCompraCouro;
	private Produto produto;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	/**
	 * Read by both derived getters, which combine it with an item quantity and 100; it is never
	 * computed here, only set by callers.
	 */
	private Double peClasseTamanho;
	/**
	 * Stored independently of the values the derived getters compute from the item; nothing in
	 * this class keeps the two in step.
	 */
	private Double qtPesQuadrados;
	private Double qtPeles;
	private Date dataStamp;  
	private String usuarioStamp;

	// Support for adding and removing Property Change Listeners
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
   
	public void addPropertyChangeListener(PropertyChangeListener l) 
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) 
	{
		changeSupport.removePropertyChangeListener(l);
	}

	public DetalheCaracteristica getClasse()
	{
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe)
	{
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		// PropertyChangeSupport drops the event when old and new values are equal and non-null, so
		// re-setting an equal DetalheCaracteristica notifies no one.
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public DetalheCaracteristica getTamanho()
	{
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho)
	{
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	public Integer getIdClassificadoPedidoCompraCouro() 
	{
		return idClassificadoPedidoCompraCouro;
	}

	public void setIdClassificadoPedidoCompraCouro(Integer idClassificadoPedidoCompraCouro) 
	{
		Integer oldValue = this.idClassificadoPedidoCompraCouro;
		this.idClassificadoPedidoCompraCouro = idClassificadoPedidoCompraCouro;
		// Changing the id changes the result of equals and hashCode, so re-keying an instance that
		// already sits in a HashSet or is used as a HashMap key leaves it filed under the old
		// hash.
		changeSupport.firePropertyChange("idClassificadoPedidoCompraCouro", oldValue, idClassificadoPedidoCompraCouro);
	}
 
	public ItemPedidoCompraCouro getItemPedidoCompraCouro() 
	{
		return itemPedidoCompraCouro;
	}

	public void setItemPedidoCompraCouro(ItemPedidoCompraCouro itemPedidoCompraCouro) 
	{
		ItemPedidoCompraCouro oldValue = this.itemPedidoCompraCouro;
		this.itemPedidoCompraCouro = itemPedidoCompraCouro;
		changeSupport.firePropertyChange("itemPedidoCompraCouro", oldValue, itemPedidoCompraCouro);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) 
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() 
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) 
	{
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Double getPeClasseTamanho()
	{
		return peClasseTamanho;
	}

	public void setPeClasseTamanho(Double peClasseTamanho)
	{
		Double oldValue = this.peClasseTamanho;
		this.peClasseTamanho = peClasseTamanho;
		changeSupport.firePropertyChange("peClasseTamanho", oldValue, peClasseTamanho);
	}

	public Double getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		Double oldValue = this.qtPeles;
		this.qtPeles = qtPeles;
		changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
	}

	public Double getQtPesQuadrados()
	{
		return qtPesQuadrados;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados)
	{
		Double oldValue = this.qtPesQuadrados;
		this.qtPesQuadrados = qtPesQuadrados;
		changeSupport.firePropertyChange("qtPesQuadrados", oldValue, qtPesQuadrados);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public boolean equals(Object o) 
	{		
		if(this == o) 
			return true;
		if(o == null) 
			return false;
		// instanceof also lets subclass instances through to the id comparison.
		if(!(o instanceof ClassificadoPedidoCompraCouro)) 
			return false;
		ClassificadoPedidoCompraCouro castedObj = (ClassificadoPedidoCompraCouro)o;
		// Two distinct instances are never equal when either id is null, e.g. two unsaved rows
		// with no id compare false even if every other field matches; only the same reference
		// returns true, from the first check.
		if(this.idClassificadoPedidoCompraCouro != null && castedObj.getIdClassificadoPedidoCompraCouro() != null) 
			return this.idClassificadoPedidoCompraCouro.equals(castedObj.getIdClassificadoPedidoCompraCouro());
		else 
			return false;
	}

	/**
	 * Only the id, peClasseTamanho, the two quantities and the stamps are printed; the product,
	 * classe, tamanho and owning item are left out.
	 */
	public String toString() 
	{
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("[ClassificadoPedidoCompraCouro:");
    	buffer.append(" idClassificadoPedidoCompraCouro: ");
    	buffer.append(this.idClassificadoPedidoCompraCouro);
		buffer.append(" peClasseTamanho: ");
		buffer.append(this.peClasseTamanho);
    	buffer.append(" qtPeles: ");
    	buffer.append(this.qtPeles);
		buffer.append(" qtPesQuadrados: ");
		buffer.append(this.qtPesQuadrados);
    	buffer.append(" dataStamp: ");
    	buffer.append(this.dataStamp);
    	buffer.append(" usuarioStamp: ");
    	buffer.append(this.usuarioStamp);
    	buffer.append("]");
    
    	return buffer.toString();
	}

	public int hashCode() 
	{
    	// Built from the class name and the id alone, so it depends on the same single field that
    	// equals compares.
    	return BeanUtils.calculateHashcode(getClass().getName(), this.idClassificadoPedidoCompraCouro);
	}
	
	public Double getQtPelesPercentual()
	{
		// Passes the item's qtPeles and peClasseTamanho to DecimalUtil.multiplicar, then that
		// result with 100 and 6 to DecimalUtil.dividir; read as multiply then divide, an item of
		// 200 skins with peClasseTamanho 25 gives 200 × 25 / 100 = 50.
		return DecimalUtil.dividir(DecimalUtil.multiplicar(getItemPedidoCompraCouro().getQtPeles(), getPeClasseTamanho()), 100, 6);
	}
	
	public Double getQtPesQuadradosPercentual()
	{
		// Same steps as getQtPelesPercentual but on the item's qtPesQuadrados; an item of 1000
		// square feet with peClasseTamanho 25 gives 250 the same way.
		return DecimalUtil.dividir(DecimalUtil.multiplicar(getItemPedidoCompraCouro().getQtPesQuadrados(), getPeClasseTamanho()), 100, 6);
	}
}
