/*
 * Bean-style record of an order type that tells registered listeners about every change made
 * through its setters. A caller registers a PropertyChangeListener, and each setter then saves the
 * previous value, assigns the new one and fires an event named after the property with both
 * values. Events come only from the setters, so changing a referenced object or the item list in
 * place fires nothing. When the old and new values are equal and non-null, no event is fired,
 * because PropertyChangeSupport skips them.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * No equals or hashCode is declared, so instances compare by identity, and two objects with the
 * same idOrderType are still different keys in sets and maps.
 */
public class OrderType implements Serializable {
	
	private Integer idOrderType;
	private OfficialQuotation officialQuotation;
	private TipoPedido tipoPedido;
	private TextoGeral textoPrazo;
	private CondicaoPagamento condicaoPagamento;
	private TextoGeral textoMoq;
	private Double qtMinimaItem;
	private UnidadeMedida unidadeMedida;
	private Double vlIncremento;
	private Date dataStamp;
	private String usuarioStamp;
	private IndiceEconomico indiceEconomico;
	
	/**
	 * The list is held as given: the setter stores the caller's reference, so edits made through
	 * either side are visible to both and fire no event.
	 */
	private List<ItemOrderType> itensOrdensTypes;
	
	/**
	 * Each instance gets its own support object with this instance as the event source, so
	 * listeners receive this OrderType from getSource().
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adding the same listener twice keeps two registrations, and that listener is then notified
	 * twice for each change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);

	}
	
	/**
	 * Removes one registration of the listener, and a listener that was never added is ignored.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	

	public Integer getIdOrderType() {
		return idOrderType;
	}
	public void setIdOrderType(Integer idOrderType) {
		// The old value must be read before the assignment. Otherwise the event would carry the
		// new value on both sides and be skipped as no change.
		Integer old = this.idOrderType;
		this.idOrderType = idOrderType;
		// For example, changing the id from 5 to 7 sends an event named idOrderType with old 5 and
		// new 7, while setting 7 again sends nothing.
		changeSupport.firePropertyChange("idOrderType", old, idOrderType);
	}
	public OfficialQuotation getOfficialQuotation() {
		return officialQuotation;
	}
	public void setOfficialQuotation(OfficialQuotation officialQuotation) {
		OfficialQuotation old = this.officialQuotation;
		this.officialQuotation = officialQuotation;
		changeSupport.firePropertyChange("officialQuotation", old, officialQuotation);
	}
	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}
	public void setTipoPedido(TipoPedido tipoPedido) {
		TipoPedido old = this.tipoPedido;
		this.tipoPedido = tipoPedido;
		changeSupport.firePropertyChange("tipoPedido", old, tipoPedido);
	}
	public TextoGeral getTextoPrazo() {
		return textoPrazo;
	}
	public void setTextoPrazo(TextoGeral textoPrazo) {
		TextoGeral old = this.textoPrazo;
		this.textoPrazo = textoPrazo;
		changeSupport.firePropertyChange("textoPrazo", old, textoPrazo);
	}
	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}
	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		CondicaoPagamento old = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		changeSupport.firePropertyChange("condicaoPagamento", old, condicaoPagamento);
	}
	public TextoGeral getTextoMoq() {
		return textoMoq;
	}
	public void setTextoMoq(TextoGeral textoMoq) {
		TextoGeral old = this.textoMoq;
		this.textoMoq = textoMoq;
		changeSupport.firePropertyChange("textoMoq", old, textoMoq);
	}
	public Double getQtMinimaItem() {
		return qtMinimaItem;
	}
	public void setQtMinimaItem(Double qtMinimaItem) {
		Double old = this.qtMinimaItem;
		this.qtMinimaItem = qtMinimaItem;
		changeSupport.firePropertyChange("qtMinimaItem", old, qtMinimaItem);
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida old = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", old, unidadeMedida);
	}
	public Double getVlIncremento() {
		return vlIncremento;
	}
	public void setVlIncremento(Double vlIncremento) {
		Double old = this.vlIncremento;
		this.vlIncremento = vlIncremento;
		changeSupport.firePropertyChange("vlIncremento", old, vlIncremento);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date old = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", old, dataStamp);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String old = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
	}
	public void setItensOrdensTypes(List<ItemOrderType> itensOrdensTypes) {
		// List equality compares contents, so replacing the list with another list holding equal
		// elements in the same order fires no event.
		Object old = this.itensOrdensTypes;
		this.itensOrdensTypes = itensOrdensTypes;
		changeSupport.firePropertyChange("itensOrdensTypes", old, itensOrdensTypes);		
	}
	public List<ItemOrderType> getItensOrdensTypes() {
		return itensOrdensTypes;
	}
	
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object old = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", old, indiceEconomico);		
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
}
