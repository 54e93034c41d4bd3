/*
 * Holds one index row of a separation list item: a requisition value, an economic index value, the
 * ParametroIndexador it refers to, audit stamp fields and a back reference to its
 * ListaSeparacaoItem. It implements InterfaceIdx, so it can be passed wherever that type is
 * expected. Each setter reports the old and new values to registered PropertyChangeListeners.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Neither equals nor hashCode is overridden, so two rows are equal only when they are the same
 * object, and a set of rows keeps look-alike rows apart.
 */
public class ListaSeparacaoItemIdx implements Serializable, InterfaceIdx {

	private Double vlRequisicao;

	private String usuarioStamp;

	private Date dataStamp;

	private Double vlIndEconomico;

	private ParametroIndexador parametroIndexador;

	/**
	 * Setting this field does not add the row to the item's listasSeparacoesItensIdx, and setting
	 * that list does not fill this field, so callers must link both sides themselves.
	 */
	private ListaSeparacaoItem listaSeparacaoItem;

	/**
	 * Built per instance with this row as the event source; an event whose old and new values are
	 * equal and non-null is not delivered.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ListaSeparacaoItemIdx() {
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Double getVlRequisicao() {
		return this.vlRequisicao;
	}

	public void setVlRequisicao(Double vlRequisicao) {
		Double oldValue = this.vlRequisicao;
		this.vlRequisicao = vlRequisicao;
		this.changeSupport.firePropertyChange("vlRequisicao", oldValue, vlRequisicao);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	public ParametroIndexador getParametroIndexador() {
		return this.parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	public ListaSeparacaoItem getListaSeparacaoItem() {
		return listaSeparacaoItem;
	}

	public void setListaSeparacaoItem(ListaSeparacaoItem listaSeparacaoItem) {
		ListaSeparacaoItem oldValue = this.listaSeparacaoItem;
		this.listaSeparacaoItem = listaSeparacaoItem;
		this.changeSupport.firePropertyChange("listaSeparacaoItem", oldValue, listaSeparacaoItem);
	}

	@Override
	public Double getVlMovimento() {
		return null;
	}
}
