/*
 * Records one partial check of a loading slip: when it happened, the slip and company, a stock
 * operation suggestion, the slip status before the check, its checked items and audit stamps.
 * Setters fire property changes through the project's own PropertyChangeSupport, named after each
 * field. Items should go in through add, which creates the list on first use and links each item
 * back to this check. setItens swaps the whole list and fires one change. add fires no event, so
 * listeners learn about added items only through the list itself.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.util.PropertyChangeSupport;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ConferenciaParcialRomaneio implements Serializable {

	/**
	 * Identifier of this check, named after volume checking. It is null until assigned.
	 */
	private Integer idConferenciaVolumeRomaneio;
	private LocalDate dataConferencia;
	private Romaneio romaneio;
	private Empresa empresa;
	private SugestaoOperacaoEstoque sugestaoOperacaoEstoque;

	/**
	 * Situação do romaneio antes de efetuar a conferência parcial.
	 */
	private String situacaoRomaneioAntesConferencia;

	/**
	 * Null until add or setItens is called, so getItens can return null.
	 */
	private List<ConferenciaParcialRomaneioItem> itens;

	/**
	 * Date and user stamps are plain fields set by the caller, and nothing in this class fills
	 * them.
	 */
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * This is the project's own PropertyChangeSupport, not the java.beans class, and it is built
	 * with this check as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the idConferenciaVolumeRomaneio
	 */
	public Integer getIdConferenciaVolumeRomaneio() {
		return idConferenciaVolumeRomaneio;
	}

	/**
	 * @param idConferenciaVolumeRomaneio
	 *            the idConferenciaVolumeRomaneio to set
	 */
	public void setIdConferenciaVolumeRomaneio(Integer idConferenciaVolumeRomaneio) {
		final Object oldValue = this.idConferenciaVolumeRomaneio;
		this.idConferenciaVolumeRomaneio = idConferenciaVolumeRomaneio;
		changeSupport.firePropertyChange("idConferenciaVolumeRomaneio", oldValue, idConferenciaVolumeRomaneio);
	}

	/**
	 * @return the romaneio
	 */
	public Romaneio getRomaneio() {
		return romaneio;
	}

	/**
	 * @param romaneio
	 *            the romaneio to set
	 */
	public void setRomaneio(Romaneio romaneio) {
		final Object oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}

	/**
	 * @return the itens
	 */
	public List<ConferenciaParcialRomaneioItem> getItens() {
		return itens;
	}

	/**
	 * @param itens
	 *            the itens to set
	 */
	public void setItens(List<ConferenciaParcialRomaneioItem> itens) {
		// The old list reference is reported, not a copy. Items in the new list keep whatever
		// back-reference they had, because only add sets it.
		final Object oldValue = this.itens;
		this.itens = itens;
		changeSupport.firePropertyChange("itens", oldValue, itens);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp
	 *            the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp
	 *            the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return the dataConferencia
	 */
	public LocalDate getDataConferencia() {
		return dataConferencia;
	}

	/**
	 * @param dataConferencia
	 *            the dataConferencia to set
	 */
	public void setDataConferencia(LocalDate dataConferencia) {
		final Object oldValue = this.dataConferencia;
		this.dataConferencia = dataConferencia;
		changeSupport.firePropertyChange("dataConferencia", oldValue, dataConferencia);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa
	 *            the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Adiciona item na lista de itens
	 * 
	 * @param i
	 */
	public void add(ConferenciaParcialRomaneioItem i) {
		// Lazy creation lets a fresh check take items without a prior setItens call.
		if (itens == null) {
			itens = new ArrayList<ConferenciaParcialRomaneioItem>();
		}
		// The back-reference is set before appending, so every item added here points to this
		// check. Adding the same item twice puts it in the list twice.
		i.setConferenciaVolumeRomaneio(this);
		itens.add(i);
	}

	public SugestaoOperacaoEstoque getSugestaoOperacaoEstoque() {
		return sugestaoOperacaoEstoque;
	}

	/**
	 * Stock operation suggestion tied to this check, replaced whole and reported through the same
	 * change mechanism.
	 */
	public void setSugestaoOperacaoEstoque(SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
		final Object oldValue = this.sugestaoOperacaoEstoque;
		this.sugestaoOperacaoEstoque = sugestaoOperacaoEstoque;
		changeSupport.firePropertyChange("sugestaoOperacaoEstoque", oldValue, sugestaoOperacaoEstoque);
	}

	public String getSituacaoRomaneioAntesConferencia() {
		return situacaoRomaneioAntesConferencia;
	}

	/**
	 * Keeps the slip status from before the check, so it stays available after the check changes
	 * the slip.
	 */
	public void setSituacaoRomaneioAntesConferencia(String situacaoRomaneioAntesConferencia) {
		final Object oldValue = this.situacaoRomaneioAntesConferencia;
		this.situacaoRomaneioAntesConferencia = situacaoRomaneioAntesConferencia;
		changeSupport.firePropertyChange("situacaoRomaneioAntesConferencia", oldValue, situacaoRomaneioAntesConferencia);
	}

}
