/*
 * Holds one text entry of a purchase order: an optional TextoGeral reference, the text itself and
 * the user and time stamp fields, each setter reporting old and new values through its own
 * PropertyChangeSupport. PedidoCompra.addPedidoTexto sets the owner reference before adding the
 * entry to the order's text list. With no equals or hashCode of its own, two entries are equal
 * only when they are the same reference.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.TextoGeral;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PedidoCompraTexto implements Serializable {

    private Integer idPedidoCompraTexto;
    private PedidoCompra pedidoCompra;
    private TextoGeral textoGeral;
    private String txTexto;
    private Date dataStamp;
    private String usuarioStamp;
    
    /**
     * Listeners can only be registered here for all properties; there is no per-name registration
     * method.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
	/**
	 * @return Retorna a dataStamp.
	 *
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Define o valor da propriedade dataStamp.
	 *
	 */
	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return Retorna a pedidoCompra.
	 *
	 */
	public PedidoCompra getPedidoCompra() {
		return pedidoCompra;
	}

	/**
	 * Define o valor da propriedade pedidoCompra.
	 *
	 */
	public void setPedidoCompra(PedidoCompra idPedidoCompra) {
		// The parameter holds a whole PedidoCompra despite its name, and it is stored in the
		// pedidoCompra field.
		final PedidoCompra oldValue = this.pedidoCompra;
		this.pedidoCompra = idPedidoCompra;
        // The event goes out under the name "idPedidoCompra", not "pedidoCompra", so any code that
        // filters events by name has to match that string.
        changeSupport.firePropertyChange("idPedidoCompra", oldValue, idPedidoCompra);
	}

	/**
	 * @return Retorna a idPedidoCompraTexto.
	 *
	 */
	public Integer getIdPedidoCompraTexto() {
		return idPedidoCompraTexto;
	}

	/**
	 * Define o valor da propriedade idPedidoCompraTexto.
	 *
	 */
	public void setIdPedidoCompraTexto(Integer idPedidoCompraTexto) {
		final Integer oldValue = this.idPedidoCompraTexto;
		this.idPedidoCompraTexto = idPedidoCompraTexto;
        changeSupport.firePropertyChange("idPedidoCompraTexto", oldValue, idPedidoCompraTexto);
	}

	/**
	 * @return Retorna a textoGeral.
	 *
	 */
	public TextoGeral getTextoGeral() {
		return textoGeral;
	}

	/**
	 * Define o valor da propriedade textoGeral.
	 *
	 */
	public void setTextoGeral(TextoGeral textoGeral) {
		final TextoGeral oldValue = this.textoGeral;
		this.textoGeral = textoGeral;
        changeSupport.firePropertyChange("textoGeral", oldValue, textoGeral);
	}

	/**
	 * @return Retorna a txTexto.
	 *
	 */
	public String getTxTexto() {
		return txTexto;
	}

	/**
	 * Define o valor da propriedade txTexto.
	 *
	 */
	public void setTxTexto(String txTexto) {
		final String oldValue = this.txTexto;
		this.txTexto = txTexto;
        changeSupport.firePropertyChange("txTexto", oldValue, txTexto);
	}

	/**
	 * @return Retorna a usuarioStamp.
	 *
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Define o valor da propriedade usuarioStamp.
	 *
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PedidoCompraTexto:");
        buffer.append(" idPedidoCompraTexto: ");buffer.append(idPedidoCompraTexto);  
        // Prints the linked TextoGeral's id, or null when no TextoGeral is set, so toString works
        // on an entry that has none.
        buffer.append(" idTextoGeral: ");buffer.append(textoGeral != null ? textoGeral.getIdTextoGeral() : null);
        buffer.append(" usuarioStamp: ");buffer.append(usuarioStamp); 
        buffer.append("] ");
        return buffer.toString();
    }

    
}
