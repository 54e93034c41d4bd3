package com.belrifen.antara.geral.domain;

import com.belrifen.ui.components.binding.DirectListWrapper;

import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Manages the list of items to store, keeping a version to remove these items
 * also 
 *
 * @param <T>
 */
public class ListaPara<T> extends DirectListWrapper<T> {
	
	private List<T> snapshotList = new ArrayList<T>();
	
	public ListaPara(List<T> arrayList) {
		super(arrayList);
		// Copy taken at construction, so later edits to the wrapped list do not alter the baseline
		// used for deletions.
		this.snapshotList = new ArrayList<T>(arrayList);
	}

	public List<T> getListaParaSalvar(){
		return this.getOriginalList(); 
	}
	
	/**
	 * Items present in the snapshot taken at construction but no longer in the live list; an item
	 * added later never appears here.
	 */
	public List<T> getListaParaExcluir(){
		List<T> listaParaExcluir = new ArrayList<T>(snapshotList);
		listaParaExcluir.removeAll(this.getOriginalList());
		return listaParaExcluir;
	}

    /**
     * Serializes this wrapper itself rather than any replacement object.
     */
    protected Object writeReplace() throws ObjectStreamException {
        return this;
    }


}
