/*
 * Carries the data for one correction event to be sent, as a JavaBean whose setters mostly notify
 * listeners through a per-instance PropertyChangeSupport. It points back to its owning
 * CartaCorrecaoNfe, which lists such objects in listEventoEnvio. Setting this link does not touch
 * that list, and the reverse is also true. Unlike the reply class, it declares no XStream aliases.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.TipoAmbiente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CartaCorrecaoNfeEventoEnvio implements Serializable {

	private Integer idEvento;
	/**
	 * The layout version is a Double while nrVersaoEvento is a String, so the two versions are set
	 * and compared in different types.
	 */
	private Double nrVersaoLeiauteEvento;
	private Integer cdOrgao;
	private TipoAmbiente dmTipoAmbiente;
	private String nrCpfCnpj;
	private String nrChaveNfe;
	/**
	 * A Joda LocalDate holds only a calendar date, with no time or zone. It is immutable, so the
	 * stored instance can't be altered through another reference.
	 */
	private LocalDate dtEvento;
	private Integer cdEvento;
	/**
	 * Null until set, like every boxed field here.
	 */
	private Integer sqEvento;
	private String nrVersaoEvento;
	private Integer nrVersaoCartaCorrecao;
	private String txDescEvento;
	private String txCorrecao;
	private String txCondicaoUso;
	private CartaCorrecaoNfe cartaCorrecaoNfe;
	
	
	/**
	 * Listener registry. No event is sent when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	public Integer getIdEvento() {
		return idEvento;
	}

	public void setIdEvento(Integer idEvento) {
		Integer oldValue = this.idEvento;
		this.idEvento = idEvento;
		changeSupport.firePropertyChange("idEvento", oldValue, idEvento);
	}

	public Double getNrVersaoLeiauteEvento() {
		return nrVersaoLeiauteEvento;
	}

	public void setNrVersaoLeiauteEvento(Double nrVersaoLeiauteEvento) {
		Double oldValue = this.nrVersaoLeiauteEvento;
		this.nrVersaoLeiauteEvento = nrVersaoLeiauteEvento;
		changeSupport.firePropertyChange("nrVersaoLeiauteEvento", oldValue, nrVersaoLeiauteEvento);
	}

	public Integer getCdOrgao() {
		return cdOrgao;
	}

	public void setCdOrgao(Integer cdOrgao) {
		Integer oldValue = this.cdOrgao;
		this.cdOrgao = cdOrgao;
		changeSupport.firePropertyChange("cdOrgao", oldValue, cdOrgao);
	}

	public TipoAmbiente getDmTipoAmbiente() {
		return dmTipoAmbiente;
	}

	/**
	 * An enum constant. Setting the same constant again fires no event.
	 */
	public void setDmTipoAmbiente(TipoAmbiente dmTipoAmbiente) {
		TipoAmbiente oldValue = this.dmTipoAmbiente;
		this.dmTipoAmbiente = dmTipoAmbiente;
		changeSupport.firePropertyChange("dmTipoAmbiente", oldValue, dmTipoAmbiente);
	}

	public String getNrCpfCnpj() {
		return nrCpfCnpj;
	}

	public void setNrCpfCnpj(String nrCpfCnpj) {
		String oldValue = this.nrCpfCnpj;
		this.nrCpfCnpj = nrCpfCnpj;
		changeSupport.firePropertyChange("nrCpfCnpj", oldValue, nrCpfCnpj);
	}

	public String getNrChaveNfe() {
		return nrChaveNfe;
	}

	/**
	 * The key is stored as a plain String with no format check, and a change is detected by
	 * String.equals.
	 */
	public void setNrChaveNfe(String nrChaveNfe) {
		String oldValue = this.nrChaveNfe;
		this.nrChaveNfe = nrChaveNfe;
		changeSupport.firePropertyChange("nrChaveNfe", oldValue, nrChaveNfe);
	}

	public LocalDate getDtEvento() {
		return dtEvento;
	}

	public void setDtEvento(LocalDate dtEvento) {
		LocalDate oldValue = this.dtEvento;
		this.dtEvento = dtEvento;
		changeSupport.firePropertyChange("dtEvento", oldValue, dtEvento);
	}

	public Integer getCdEvento() {
		return cdEvento;
	}

	public void setCdEvento(Integer cdEvento) {
		Integer oldValue = this.cdEvento;
		this.cdEvento = cdEvento;
		changeSupport.firePropertyChange("cdEvento", oldValue, cdEvento);
	}

	public Integer getSqEvento() {
		return sqEvento;
	}

	public void setSqEvento(Integer sqEvento) {
		Integer oldValue = this.sqEvento;
		this.sqEvento = sqEvento;
		changeSupport.firePropertyChange("sqEvento", oldValue, sqEvento);
	}

	public String getNrVersaoEvento() {
		return nrVersaoEvento;
	}

	public void setNrVersaoEvento(String nrVersaoEvento) {
		String oldValue = this.nrVersaoEvento;
		this.nrVersaoEvento = nrVersaoEvento;
		changeSupport.firePropertyChange("nrVersaoEvento", oldValue, nrVersaoEvento);
	}

	public Integer getNrVersaoCartaCorrecao() {
		return nrVersaoCartaCorrecao;
	}

	public void setNrVersaoCartaCorrecao(Integer nrVersaoCartaCorrecao) {
		this.nrVersaoCartaCorrecao = nrVersaoCartaCorrecao;
	}

	public String getTxDescEvento() {
		return txDescEvento;
	}

	public void setTxDescEvento(String txDescEvento) {
		String oldValue = this.txDescEvento;
		this.txDescEvento = txDescEvento;
		changeSupport.firePropertyChange("txDescEvento", oldValue, txDescEvento);
	}

	public String getTxCorrecao() {
		return txCorrecao;
	}

	/**
	 * The correction text is stored as given, with no length or content check here.
	 */
	public void setTxCorrecao(String txCorrecao) {
		String oldValue = this.txCorrecao;
		this.txCorrecao = txCorrecao;
		changeSupport.firePropertyChange("txCorrecao", oldValue, txCorrecao);
	}

	public String getTxCondicaoUso() {
		return txCondicaoUso;
	}

	public void setTxCondicaoUso(String txCondicaoUso) {
		String oldValue = this.txCondicaoUso;
		this.txCondicaoUso = txCondicaoUso;
		changeSupport.firePropertyChange("txCondicaoUso", oldValue, txCondicaoUso);
	}

	public CartaCorrecaoNfe getCartaCorrecaoNfe() {
		return cartaCorrecaoNfe;
	}

	/**
	 * Sets only this side of the link. Adding the event to the letter's listEventoEnvio is a
	 * separate step for the caller.
	 */
	public void setCartaCorrecaoNfe(CartaCorrecaoNfe cartaCorrecaoNfe) {
		CartaCorrecaoNfe oldValue = this.cartaCorrecaoNfe;
		this.cartaCorrecaoNfe = cartaCorrecaoNfe;
		changeSupport.firePropertyChange("cartaCorrecaoNfe", oldValue, cartaCorrecaoNfe);
	}


}
