/*
 * Holds a cost simulation's copy of one component list version and its per-component items.
 * updateDados builds one item per component and links each back through add. refreshValorUnitario
 * sums the item unit values into the list's own value and notifies listeners. updateValores copies
 * a model's values silently for the header and position by position for the items, so the model's
 * items must line up with this instance's.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SimuladorCustoListaComponente implements Serializable {

	private Integer id;
	private SimuladorCusto simuladorCusto;
	private ListaComponenteVersao listaComponenteVersao;
	private List<SimuladorCustoListaComponenteItem> itens;
	private Double valorUnitario;
	
	private String usuarioStamp;
	private Date dataStamp;
	
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Plain flag with no change event, read and written only through its accessors.
	 */
	private boolean listaComponenteVersaoChanged;
	
	public SimuladorCustoListaComponente() {
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SimuladorCusto getSimuladorCusto() {
		return this.simuladorCusto;
	}

	public void setSimuladorCusto(SimuladorCusto simuladorCusto) {
		Object oldValue = this.simuladorCusto;
		this.simuladorCusto = simuladorCusto;
		changeSupport.firePropertyChange("simuladorCusto", oldValue, simuladorCusto);
	}

	public ListaComponenteVersao getListaComponenteVersao() {
		return this.listaComponenteVersao;
	}

	public void setListaComponenteVersao(ListaComponenteVersao listaComponenteVersao) {
		Object oldValue = this.listaComponenteVersao;
		this.listaComponenteVersao = listaComponenteVersao;
		changeSupport.firePropertyChange("listaComponenteVersao", oldValue, listaComponenteVersao);
	}

	public List<SimuladorCustoListaComponenteItem> getItens() {
		return this.itens;
	}

	public void setItens(List<SimuladorCustoListaComponenteItem> itens) {
		Object oldValue = this.itens;
		this.itens = itens;
		changeSupport.firePropertyChange("itens", oldValue, itens);
	}
	
	/**
	 * Null items are ignored. The list is created lazily through the bound setter, and each item
	 * gets its back-reference to this list.
	 */
	public void add(SimuladorCustoListaComponenteItem item) {

		if(item == null)
			return;
	
		if(this.getItens() == null)
			this.setItens(new ArrayList<SimuladorCustoListaComponenteItem>());
		
		this.getItens().add(item);
		item.setSimuladorCustoListaComponente(this);
	}

	/**
	 * The list must already exist, because a null list is dereferenced here.
	 */
	public void remove(SimuladorCustoListaComponenteItem item) {
		this.getItens().remove(item);
	}
	
	public boolean hasItens(){
		return CollectionsUtil.isNotEmpty(this.getItens());
	}

	public Double getValorUnitario() {
		return this.valorUnitario;
	}
	
	/**
	 * Private: false writes the field without an event, and updateValores relies on that; true
	 * delegates to the bound setter.
	 */
	private void setValorUnitario(Double valorUnitario, boolean fireChanges) {
		
		if(fireChanges) {
			this.setValorUnitario(valorUnitario);
			return;
		}
		
		this.valorUnitario = valorUnitario;
	}

	public void setValorUnitario(Double valorUnitario) {
		Object oldValue = this.valorUnitario;
		this.valorUnitario = valorUnitario;
		changeSupport.firePropertyChange("valorUnitario", oldValue, valorUnitario);
	}
	
	/**
	 * Sums the item unit values at 10 decimal places and always fires through the bound setter. A
	 * null or empty list yields 0. For example, items of 1.25 and 0.75 give 2.0.
	 */
	public void refreshValorUnitario() {
		Double valorUnitario = 0D;
		
		if(this.hasItens()) {
			
			for(SimuladorCustoListaComponenteItem item : this.getItens()) {
				valorUnitario = DecimalUtil.somar(10, valorUnitario, item.getValorUnitario());
			}
		}
		
		this.setValorUnitario(valorUnitario);
	}
	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}


	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public boolean isListaComponenteVersaoChanged() {
		return listaComponenteVersaoChanged;
	}

	public void setListaComponenteVersaoChanged(boolean listaComponenteVersaoChanged) {
		this.listaComponenteVersaoChanged = listaComponenteVersaoChanged;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;

		if( o==null)
			return false;

		if (!(o instanceof SimuladorCustoListaComponente))
			return false;

		SimuladorCustoListaComponente castedObj = (SimuladorCustoListaComponente)o;

		// Instances without an id never equal another instance.
		if(this.getId() == null || castedObj.getId()==null)
			return false;

		return this.getId().equals(castedObj.getId());
	}

	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getId());
	}
	
	/**
	 * The version is stored directly without an event, even when it is null. A null version keeps
	 * the existing items. Otherwise one item is appended per component with no clearing, so
	 * repeated calls duplicate items.
	 */
	public void updateDados(ListaComponenteVersao listaComponenteVersao) {
		
		this.listaComponenteVersao = listaComponenteVersao;
		
		if(listaComponenteVersao == null)
			return;
		
		for(ComponenteItem item : listaComponenteVersao.getItens()) {
			this.add(new SimuladorCustoListaComponenteItem(item));
		}
	}

	/**
	 * Both item lists must exist. The loop is bounded by the model's size, so this instance needs
	 * at least as many items, paired by index.
	 */
	public void updateValores(SimuladorCustoListaComponente modelo) {
		
		this.setValorUnitario(modelo.getValorUnitario(), false);

		for(int i=0; i < modelo.getItens().size(); i++) {
			
			SimuladorCustoListaComponenteItem itemModelo = modelo.getItens().get(i);
			SimuladorCustoListaComponenteItem item = this.getItens().get(i);
			
			item.updateValores(itemModelo);
		}
	}
}
