/*
 * Ties one supplier invoice item (ItemNotaFornecedor) to an Imobilizado and keeps a working list
 * of ItemImobilizado entries, plus a second list of entries taken out of it. The setters announce
 * changes to registered listeners, while add, remove and update change the lists in place without
 * any event. remove records an entry in the excluded list only when it has an id and points to the
 * current invoice item, which keeps unsaved entries apart from saved ones. The filtered getter and
 * hasImobilizados both depend on itemNotaFornecedor being set, and treat every entry as unrelated
 * while it is null.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemNotaFornecedorImobilizado implements Serializable{
	
	private ItemNotaFornecedor itemNotaFornecedor;
	private Imobilizado imobilizado;
	
	private List<ItemImobilizado> itensImobilizados;
	private List<ItemImobilizado> itensImobilizadosExcluidos;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	

	public void addPropertyChangeListener(
			PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(
			PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	//construtor
	public ItemNotaFornecedorImobilizado(){
		// All three start non-null, so add, remove and the filter work right after construction;
		// itemNotaFornecedor stays null until set, and while it is null the filter returns nothing
		// and remove never records exclusions.
		itensImobilizados = new ArrayList<ItemImobilizado>();
		itensImobilizadosExcluidos = new ArrayList<ItemImobilizado>();
		imobilizado = new Imobilizado();
	}
	//gets e sets
	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		Object oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}

	public Imobilizado getImobilizado() {
		return imobilizado;
	}

	public void setImobilizado(Imobilizado imobilizado) {
		Object oldValue = this.imobilizado;
		this.imobilizado = imobilizado;
		
		changeSupport.firePropertyChange("imobilizado", oldValue, imobilizado);
	}

	public List<ItemImobilizado> getItensImobilizados() {
		return itensImobilizados;
	}
	
	/**
	 * The list is stored by reference, and add, remove, update and the filter all dereference it,
	 * so callers must pass a non-null list.
	 */
	public void setItensImobilizados(List<ItemImobilizado> itensImobilizados){
		Object oldValue = this.itensImobilizados;
		this.itensImobilizados = itensImobilizados;
		
		changeSupport.firePropertyChange("itensImobilizados", oldValue, itensImobilizados);
	}

	public List<ItemImobilizado> getItensImobilizadosRelacionadosItemNotaFornecedor(){
		// A new list is built on each call, so changing the result does not touch the stored list.
		List<ItemImobilizado> result = new ArrayList<ItemImobilizado>();
		
		if(this.itemNotaFornecedor == null){
			return result;
		}
		
		for(ItemImobilizado itemImobilizado : getItensImobilizados()){
			// Compares with ItemNotaFornecedor.equals. For example, with three entries of which
			// two point to the current item, the result holds those two.
			if(this.itemNotaFornecedor.equals(itemImobilizado.getItemNotaFornecedor())){
				result.add(itemImobilizado);
			}
		}
		
		return result;
	}
	
	public List<ItemImobilizado> getItensImobilizadosExcluidos() {
		return itensImobilizadosExcluidos;
	}
	
	public void setItensImobilizadosExcluidos(List<ItemImobilizado> itensImobilizadosExcluidos) {
		Object oldValue = this.itensImobilizadosExcluidos;
		this.itensImobilizadosExcluidos = itensImobilizadosExcluidos;
		
		changeSupport.firePropertyChange("itensImobilizadosExcluidos", oldValue, itensImobilizadosExcluidos);
	}

	public void add(ItemImobilizado itemImobilizado){
		getItensImobilizados().add(itemImobilizado);
	}
	
	public void remove(ItemImobilizado itemImobilizado){
		if(itemImobilizado == null){
			return;
		}
		
		// List.remove drops the first element equal to the argument. Its result is not checked, so
		// the exclusion test below runs even if nothing was removed.
		getItensImobilizados().remove(itemImobilizado);
		
		// Entries with a null id are dropped without being recorded, and so are entries tied to
		// another invoice item.
		if(itemImobilizado.getIdItemImobilizado() != null && 
				itemImobilizado.getItemNotaFornecedor() != null && 
				itemImobilizado.getItemNotaFornecedor().equals(this.itemNotaFornecedor)){
			
			getItensImobilizadosExcluidos().add(itemImobilizado);
		}
	}
	
	public boolean hasImobilizados(){
		// Tests the filtered list, not the whole one, so entries tied to other invoice items do
		// not count.
		return CollectionsUtil.isNotEmpty(getItensImobilizadosRelacionadosItemNotaFornecedor());
	}
	
	public void update(Imobilizado imobilizado){
		if(imobilizado == null){
			return;
		}
		
		// This fires an "imobilizado" event. The entries are then appended with no duplicate
		// check, so passing the same Imobilizado twice adds its entries twice.
		setImobilizado(imobilizado);
		
		getItensImobilizados().addAll(imobilizado.getItensImobilizados());
	}
}
