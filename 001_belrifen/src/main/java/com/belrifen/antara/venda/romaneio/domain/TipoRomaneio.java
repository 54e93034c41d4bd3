/*
 * Describes a romaneio type: a numeric id, a short code and a name marked for lookup, three SimNao
 * flags, an optional extension object, and the user and date stamps. Each setter stores its value
 * and then fires a property change through one shared PropertyChangeSupport, named after the
 * field. toFormattedString joins the code and name for display.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoRomaneio implements Serializable {

	/**
	 * Uses this bean as the event source. No event is sent when the old and new values are equal
	 * and non-null, which, for the SimNao fields, means setting the same value again.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}

	// PK
	private Integer idTipoRomaneio;

	// NK
	@LookupFilter(maxLenght=4)
	private String cdTipoRomaneio;

	// NK
	@LookupProperty(maxLenght = 40)
	private String nmTipoRomaneio;

	private String usuarioStamp;

	/**
	 * A SimNao flag with no default. It stays null until it is set, and the same holds for the
	 * other two SimNao fields below.
	 */
	private SimNao dmPedidoObrigatorio;
	
	/**
	 * Typed to an interface with no members, so any Serializable implementation can be attached.
	 * The setter stores the reference it is given.
	 */
	private TipoRomaneioExtension tipoRomaneioExtension;
	
	private SimNao transfereCustoValorPedido;
	
	private SimNao dmValidaVolumeJaUsadoRomaneio;
	

	private Date dataStamp;

	/**
	 * Plain accessor. Its setter, like those of the other SimNao flags, fires an event under the
	 * exact field name.
	 */
	public SimNao getDmValidaVolumeJaUsadoRomaneio() {
		return dmValidaVolumeJaUsadoRomaneio;
	}

	public void setDmValidaVolumeJaUsadoRomaneio(SimNao dmValidaVolumeJaUsadoRomaneio) {
		Object oldValue = this.dmValidaVolumeJaUsadoRomaneio;
		this.dmValidaVolumeJaUsadoRomaneio = dmValidaVolumeJaUsadoRomaneio;
		changeSupport.firePropertyChange("dmValidaVolumeJaUsadoRomaneio", oldValue, dmValidaVolumeJaUsadoRomaneio);
	}

	public Integer getIdTipoRomaneio() {
		return idTipoRomaneio;
	}

	public void setIdTipoRomaneio(Integer idTipoRomaneio) {
		Integer oldValue = this.idTipoRomaneio;
		this.idTipoRomaneio = idTipoRomaneio;
		changeSupport.firePropertyChange("idTipoRomaneio", oldValue, idTipoRomaneio);
	}

	public String getCdTipoRomaneio() {
		return cdTipoRomaneio;
	}

	public void setCdTipoRomaneio(String cdTipoRomaneio) {
		String oldValue = this.cdTipoRomaneio;
		this.cdTipoRomaneio = cdTipoRomaneio;
		changeSupport.firePropertyChange("cdTipoRomaneio", oldValue, cdTipoRomaneio);
	}

	public String getNmTipoRomaneio() {
		return nmTipoRomaneio;
	}

	public void setNmTipoRomaneio(String nmTipoRomaneio) {
		String oldValue = this.nmTipoRomaneio;
		this.nmTipoRomaneio = nmTipoRomaneio;
		changeSupport.firePropertyChange("nmTipoRomaneio", oldValue, nmTipoRomaneio);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public void setDmPedidoObrigatorio(SimNao dmPedidoObrigatorio) {
		SimNao oldValue = this.dmPedidoObrigatorio;
		this.dmPedidoObrigatorio = dmPedidoObrigatorio;
		changeSupport.firePropertyChange("dmPedidoObrigatorio", oldValue, dmPedidoObrigatorio);
	}
	public SimNao getDmPedidoObrigatorio() {
		return dmPedidoObrigatorio;
	}
	public TipoRomaneioExtension getTipoRomaneioExtension() {
		return tipoRomaneioExtension;
	}
	/**
	 * The event is named "tipoRomaneioExtension". oldValue is held as an Object, which makes no
	 * difference to what listeners receive.
	 */
	public void setTipoRomaneioExtension(TipoRomaneioExtension tipoRomaneioExtension) {
		Object oldValue = this.tipoRomaneioExtension;
		this.tipoRomaneioExtension = tipoRomaneioExtension;
		changeSupport.firePropertyChange("tipoRomaneioExtension", oldValue, tipoRomaneioExtension);
	}

	public SimNao getTransfereCustoValorPedido() {
		return transfereCustoValorPedido;
	}

	public void setTransfereCustoValorPedido(SimNao transfereCustoValorPedido) {
		Object oldValue = this.transfereCustoValorPedido;
		this.transfereCustoValorPedido = transfereCustoValorPedido;
		changeSupport.firePropertyChange("transfereCustoValorPedido", oldValue, transfereCustoValorPedido);
	}
	
	/**
	 * Concatenates code, hyphen and name, e.g. code "VD01" with name "Venda" gives "VD01-Venda".
	 * String concatenation prints a null part as "null", so an unset code gives "null-Venda". The
	 * lookup annotations cap the code at 4 characters and the name at 40.
	 */
	public String toFormattedString() {
		return this.getCdTipoRomaneio() + "-" + this.getNmTipoRomaneio();
	}
	
	
}
