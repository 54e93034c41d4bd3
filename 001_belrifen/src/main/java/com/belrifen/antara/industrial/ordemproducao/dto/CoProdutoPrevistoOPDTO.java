/*
 * Holds a production order, the co-products forecast for it and the ids of co-products removed
 * during editing. Screens bind to it through PropertyChangeSupport. The setters fire change
 * events, while fillByListCoProdutos and addItemToDelete assign fields directly and fire none. A
 * typical flow loads the items with fillByListCoProdutos and removes rows with removeItem, which
 * queues their ids in itensToDelete. After the order and the user stamp are set, it calls
 * adapItens to copy both onto every item.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import com.belrifen.antara.industrial.ordemproducao.domain.CoProdutoPrevistoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoProdutoPrevistoOPDTO implements Serializable {
    
    private String usuarioStamp;

	private OrdemProducao ordemProducao;
    
    private List<CoProdutoPrevistoOP> itens;
    
    private List<Integer> itensToDelete;
    
    
    /**
     * Created per instance with this object as the event source. Listeners added without a name
     * receive every property's events; named ones receive only that property's events.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		// The third argument is evaluated after the second, so the old value is read before the
		// assignment. No event is fired when the old and new values are equal and non-null.
		changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		changeSupport.firePropertyChange("ordemProducao", this.ordemProducao, this.ordemProducao = ordemProducao);
	}

	public List<CoProdutoPrevistoOP> getItens() {
		return itens;
	}

	public void setItens(List<CoProdutoPrevistoOP> itens) {
		changeSupport.firePropertyChange("itens", this.itens, this.itens = itens);
	}

	public List<Integer> getItensToDelete() {
		return itensToDelete;
	}

	public void setItensToDelete(List<Integer> itensToDelete) {
		changeSupport.firePropertyChange("itensToDelete", this.itensToDelete, this.itensToDelete = itensToDelete);
	}
	
	public void addItemToDelete(Integer id) {
		// Null ids are ignored.
		if (id != null) {
			// When CollectionsUtil.isEmpty reports the list as empty, a fresh ArrayList replaces
			// it. A caller still holding the earlier empty list won't see this id.
			if (CollectionsUtil.isEmpty(this.itensToDelete))
				this.itensToDelete = new ArrayList<Integer>();
			
			this.itensToDelete.add(id);
		}
	}
	
	@AnnotatedTableColumn(column=0, columnNameKey="ORDEM_PRODUCAO")
	public String getOrdemProducaoFormatted(){
		// Needs ordemProducao to be set first; the annotation shows this text as table column 0.
		return ordemProducao.toFormatedString();
	}
	

	public void removeItem(CoProdutoPrevistoOP item) {
		// List.remove matches by equals and removes only the first match. Both itens and item must
		// be non-null.
		this.itens.remove(item);
		this.addItemToDelete(item.getIdCoProdutoPrevistoOP());
	}

	public void fillByListCoProdutos(List<CoProdutoPrevistoOP> listCoProdutos) {
		// Takes the order from the first element, so the list must not be empty. The list itself
		// is kept by reference, and no "itens" event is fired.
		this.setOrdemProducao(listCoProdutos.get(0).getOrdemProducao());
		this.itens = listCoProdutos;
		
	}

	public void adapItens() {
		// Overwrites each item's order and user stamp with this DTO's current values, including
		// nulls if they are not yet set.
		for (CoProdutoPrevistoOP coProdutoPrevistoOP : this.itens) {
			coProdutoPrevistoOP.setOrdemProducao(this.ordemProducao);
			coProdutoPrevistoOP.setUsuarioStamp(this.usuarioStamp);
		}
		
	}
    
}
