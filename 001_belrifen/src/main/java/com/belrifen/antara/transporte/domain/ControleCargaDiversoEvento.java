/*
 * Holds one weighing or passage event belonging to a ControleCargaDiverso: its direction, time,
 * scale, weight type, weight and audit stamp. Each setter fires a property change through its own
 * PropertyChangeSupport, as the parent record does. The parent reads sentidoEvento in getEvento
 * and getOrdemSentido. In toCargaReportView it reads dtEvento and isPesoBruto/isPesoTara to fill
 * the report's weighing times. The boolean helpers at the end treat an unset direction or weight
 * type as the second case.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.TipoPesoControleCargaEvento;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class ControleCargaDiversoEvento implements Serializable {
	// ///////////////////////////////////////////////////////////////////////
	//
	// CONSTRUTOR
	public ControleCargaDiversoEvento() {
		super();
	}

	// ///////////////////////////////////////////////////////////////////////
	//
	// MÉTODOS DE AMBIENTE

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	// ///////////////////////////////////////////////////////////////////////
	//
	// ATRIBUTOS

	private Integer idControleCargaDiversoEvento;
	
	/**
	 * Reference to the owning record, set only through this setter; the parent's addEvento does
	 * not assign it.
	 */
	private ControleCargaDiverso controleCargaDiverso;
	
	private Balanca balanca;
	
	private EntradaSaida sentidoEvento;
	
	private LocalDateTime dtEvento;
	
	/**
	 * Decides which report date this event's dtEvento feeds: the bruto date for BRUTO, otherwise
	 * the tara date.
	 */
	private TipoPesoControleCargaEvento tipoPeso;

	private Double peso;

	private Date dataStamp;

	private String usuarioStamp;

	// ///////////////////////////////////////////////////////////////////////
	//
	// PROPRIEDADES
	public Integer getIdControleCargaDiversoEvento() {
		return idControleCargaDiversoEvento;
	}

	public void setIdControleCargaDiversoEvento(
			Integer idControleCargaDiversoEvento) {
		// Same capture-assign-fire pattern as the parent's setters, so bound listeners get old and
		// new values.
		Object oldValue = this.idControleCargaDiversoEvento;
		this.idControleCargaDiversoEvento = idControleCargaDiversoEvento;
		changeSupport.firePropertyChange("idControleCargaDiversoEvento",
				oldValue, idControleCargaDiversoEvento);
	}

	public ControleCargaDiverso getControleCargaDiverso() {
		return controleCargaDiverso;
	}

	public void setControleCargaDiverso(ControleCargaDiverso controleCargaDiverso) {
		Object oldValue = this.controleCargaDiverso;
		this.controleCargaDiverso = controleCargaDiverso;
		changeSupport.firePropertyChange("controleCargaDiverso", oldValue, controleCargaDiverso);
	}

	public Balanca getBalanca() {
		return balanca;
	}

	public void setBalanca(Balanca balanca) {
		Object oldValue = this.balanca;
		this.balanca = balanca;
		changeSupport.firePropertyChange("balanca", oldValue, balanca);
	}

	public EntradaSaida getSentidoEvento() {
		return sentidoEvento;
	}

	public void setSentidoEvento(EntradaSaida sentidoEvento) {
		Object oldValue = this.sentidoEvento;
		this.sentidoEvento = sentidoEvento;
		changeSupport.firePropertyChange("sentidoEvento", oldValue, sentidoEvento);
	}

	public LocalDateTime getDtEvento() {
		return dtEvento;
	}

	public void setDtEvento(LocalDateTime dtEvento) {
		Object oldValue = this.dtEvento;
		this.dtEvento = dtEvento;
		changeSupport.firePropertyChange("dtEvento", oldValue, dtEvento);
	}

	public Double getPeso() {
		return peso;
	}

	public void setPeso(Double peso) {
		Object oldValue = this.peso;
		this.peso = peso;
		changeSupport.firePropertyChange("peso", oldValue, peso);
	}

	public TipoPesoControleCargaEvento getTipoPeso() {
		return tipoPeso;
	}

	public void setTipoPeso(TipoPesoControleCargaEvento tipoPeso) {
		Object oldValue = this.tipoPeso;
		this.tipoPeso = tipoPeso;
		changeSupport.firePropertyChange("tipoPeso", oldValue, tipoPeso);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	/**
	 * True only for ENTRADA; a null direction gives false.
	 */
	public boolean isEntrada(){
		return getSentidoEvento() != null && getSentidoEvento() == EntradaSaida.ENTRADA;
	}

	/**
	 * Plain negation of isEntrada, so a null direction also reads as saída, not only the SAIDA
	 * value.
	 */
	public boolean isSaida(){
		return !isEntrada();
	}
	
	/**
	 * True only when tipoPeso is BRUTO; null gives false.
	 */
	public boolean isPesoBruto() {
		return getTipoPeso() != null && getTipoPeso() == TipoPesoControleCargaEvento.BRUTO;
	}
	
	/**
	 * Plain negation, so a null tipoPeso or any type other than BRUTO reads as tara;
	 * toCargaReportView relies on this to pick the event whose time becomes dtPesoTara.
	 */
	public boolean isPesoTara() {
		return !isPesoBruto();
	}
}
