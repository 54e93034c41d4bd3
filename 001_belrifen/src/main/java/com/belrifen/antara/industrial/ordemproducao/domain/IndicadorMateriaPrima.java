/*
 * Mutable bean for one IndicadorMateriaPrima record that reports every property change to
 * registered listeners through one PropertyChangeSupport. Each setter reads the old value, assigns
 * the new one, and then fires an event under the property's name. Items are attached through
 * addIndicadorMateriaPrimaItem, which also sets each item's back-reference to this record.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IndicadorMateriaPrima implements Serializable {

	private Integer idIndicadorMateriaPrima;

	private String usuarioStamp;

	private Date dataStamp;

	private Empresa empresa;

	private OrdemProducao ordemProducao;

	/**
	 * Stays null until it is set or the first item is added, so callers that read it must handle
	 * null.
	 */
	private List<IndicadorMateriaPrimaItem> indicadoresMateriasPrimasItens;


	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
	 * setting the same Empresa twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public List<IndicadorMateriaPrimaItem> getIndicadoresMateriasPrimasItens() {
		return this.indicadoresMateriasPrimasItens;
	}
	public void setIndicadoresMateriasPrimasItens(List<IndicadorMateriaPrimaItem> indicadoresMateriasPrimasItens) {
		Object oldValue = this.indicadoresMateriasPrimasItens;
		this.indicadoresMateriasPrimasItens = indicadoresMateriasPrimasItens;
		changeSupport.firePropertyChange("indicadoresMateriasPrimasItens", oldValue, indicadoresMateriasPrimasItens);
	}



 	/**
 	 * A null item is ignored. On the first add the list is created through the setter, so
 	 * listeners see one event from null to an empty list. Later adds change that same list and
 	 * fire no event. Nothing checks for duplicates, and the item's parent is set after the item
 	 * joins the list.
 	 */
 	public void addIndicadorMateriaPrimaItem(IndicadorMateriaPrimaItem item) {
		if (item == null) {
			return;
		}

		if (getIndicadoresMateriasPrimasItens() == null) {
			setIndicadoresMateriasPrimasItens(new ArrayList<IndicadorMateriaPrimaItem>());
		}

		getIndicadoresMateriasPrimasItens().add(item);
		item.setIndicadorMateriaPrima(this);
	}



	public Integer getIdIndicadorMateriaPrima() {
		return this.idIndicadorMateriaPrima;
	}
	public void setIdIndicadorMateriaPrima(Integer idIndicadorMateriaPrima) {
		Object oldValue = this.idIndicadorMateriaPrima;
		this.idIndicadorMateriaPrima = idIndicadorMateriaPrima;
		changeSupport.firePropertyChange("idIndicadorMateriaPrima", oldValue, idIndicadorMateriaPrima);
	}

}
