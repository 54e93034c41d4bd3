/*
 * Bound entity recording the boarding check of one volume of a romaneio: two quantities, a
 * situation and audit stamps. New instances start with both quantities at 0.0 and the situation
 * NAO_CONFERIDO, so an unsaved check reads as unchecked with nothing loaded.
 * ConferenciaVolumeRomaneioService builds such instances for volumes without a saved check, copies
 * the romaneio volume's quantities into them and stamps the date before saving. Each setter fires
 * a change event named after its field.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.SituacaoConferenciaVolumeRomaneioEnum;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Boarding check of one volume of a packing list (romaneio), as read by the handheld: the quantities
 * loaded with the volume and whether it was checked.
 */
public class ConferenciaVolumeRomaneio implements Serializable {

	/**
	 * Null for checks not yet saved, as the service creates them.
	 */
	private Integer id;
	private Romaneio romaneio;
	private Volume volume;
	/**
	 * Because the defaults are non-null, setting 0.0 again fires no event, since Double.equals
	 * sees old and new as equal.
	 */
	private Double qtPrincipal = 0.0;
	private Double qtGerencial = 0.0;
	/**
	 * The service sets NAO_CONFERIDO again on new checks; over this default that fires no event
	 * either.
	 */
	private SituacaoConferenciaVolumeRomaneioEnum situacao = SituacaoConferenciaVolumeRomaneioEnum.NAO_CONFERIDO;
	/**
	 * saveConferencia in the service overwrites this with the current time on every save;
	 * usuarioStamp is not filled there.
	 */
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Events name this check as source; listeners added below receive every field change that
	 * alters a value.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		Integer oldValue = this.id;
		this.id = id;
		// Setting the id on a new check fires an event from null to that id.
		changeSupport.firePropertyChange("id", oldValue, id);
	}

	public Romaneio getRomaneio() {
		return romaneio;
	}

	public void setRomaneio(Romaneio romaneio) {
		Romaneio oldValue = this.romaneio;
		this.romaneio = romaneio;
		// The romaneio and volume setters store references; the service passes the romaneio
		// reached through the volume's item.
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Volume oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		// Boxed, so a null quantity can be set and replaces the 0.0 default.
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public SituacaoConferenciaVolumeRomaneioEnum getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoConferenciaVolumeRomaneioEnum situacao) {
		SituacaoConferenciaVolumeRomaneioEnum oldValue = this.situacao;
		this.situacao = situacao;
		// A null situation is accepted here; it replaces the NAO_CONFERIDO default and fires an
		// event.
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
}
