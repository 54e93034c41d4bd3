/*
 * Holds three Boolean flags tied to a client Pessoa, plus audit stamps, in a bean whose setters
 * fire PropertyChangeEvents through one changeSupport. Identity is idClienteEtiqueta alone for
 * both equals and hashCode. toString shows the id, the flags and the stamps but not the client.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Atributos do cliente para impressao de etiquetas.
 *
 */
public class ClienteEtiqueta implements Serializable{

	private Integer idClienteEtiqueta;
	private Pessoa cliente;
	/**
	 * The flags are Boolean objects, so each can be null as well as true or false. A caller that
	 * unboxes one, as in if (getImprimeNumeroPedido()), gets a NullPointerException when it is
	 * null.
	 */
	private Boolean imprimeNumeroPedido;
	private Boolean imprimeNumeroPedidoCliente;
	private Boolean imprimeArtigoCliente;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Events are sent only when a value actually changes. An equal non-null old and new value
	 * fires nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public Integer getIdClienteEtiqueta() {
		return this.idClienteEtiqueta;
	}
	public void setIdClienteEtiqueta(final Integer idClienteEtiqueta) {
		final Integer oldValue = this.idClienteEtiqueta;
		this.idClienteEtiqueta = idClienteEtiqueta;
		changeSupport.firePropertyChange("idClienteEtiqueta", oldValue, idClienteEtiqueta);
	}

	public Pessoa getCliente() {
		return this.cliente;
	}
	public void setCliente(final Pessoa cliente) {
		final Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public Boolean getImprimeNumeroPedido() {
		return this.imprimeNumeroPedido;
	}
	/**
	 * Setting Boolean.TRUE over Boolean.TRUE fires nothing, because equal non-null values suppress
	 * the event. Changing null to FALSE does fire, since the two differ.
	 */
	public void setImprimeNumeroPedido(final Boolean imprimeNumeroPedido) {
		final Boolean oldValue = this.imprimeNumeroPedido;
		this.imprimeNumeroPedido = imprimeNumeroPedido;
		changeSupport.firePropertyChange("imprimeNumeroPedido", oldValue, imprimeNumeroPedido);
	}

	public Boolean getImprimeNumeroPedidoCliente() {
		return this.imprimeNumeroPedidoCliente;
	}
	public void setImprimeNumeroPedidoCliente(final Boolean imprimeNumeroPedidoCliente) {
		final Boolean oldValue = this.imprimeNumeroPedidoCliente;
		this.imprimeNumeroPedidoCliente = imprimeNumeroPedidoCliente;
		changeSupport.firePropertyChange("imprimeNumeroPedidoCliente", oldValue, imprimeNumeroPedidoCliente);
	}

	public Boolean getImprimeArtigoCliente() {
		return this.imprimeArtigoCliente;
	}
	public void setImprimeArtigoCliente(final Boolean imprimeArtigoCliente) {
		final Boolean oldValue = this.imprimeArtigoCliente;
		this.imprimeArtigoCliente = imprimeArtigoCliente;
		changeSupport.firePropertyChange("imprimeArtigoCliente", oldValue, imprimeArtigoCliente);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(final Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(final String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	/**
	 * Passes only the class name and the id, the same single field that equals compares.
	 */
	@Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(),
                                           idClienteEtiqueta);
    }

	/**
	 * Distinct instances match only on equal non-null ids. Two records with the same client and
	 * flags but different or missing ids are not equal.
	 */
	@Override
	public boolean equals(final Object o) {

		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof ClienteEtiqueta)) {
			return false;
		}
		final ClienteEtiqueta castedObj = (ClienteEtiqueta) o;
		if(idClienteEtiqueta != null && castedObj.getIdClienteEtiqueta() != null){
			return idClienteEtiqueta.equals(castedObj.getIdClienteEtiqueta());
		}
		return false;

	}

	/**
	 * Shows the id, the three flags and both stamps in brackets. cliente is omitted, so printing
	 * does not reach into the Pessoa.
	 */
	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();

		buffer.append("[ClienteEtiqueta:");
		buffer.append(" idClienteEtiqueta: ");
		buffer.append(idClienteEtiqueta);
		buffer.append(" imprimeNumeroPedido: ");
		buffer.append(imprimeNumeroPedido);
		buffer.append(" imprimeNumeroPedidoCliente: ");
		buffer.append(imprimeNumeroPedidoCliente);
		buffer.append(" imprimeArtigoCliente: ");
		buffer.append(imprimeArtigoCliente);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");

		return buffer.toString();
	}

}
