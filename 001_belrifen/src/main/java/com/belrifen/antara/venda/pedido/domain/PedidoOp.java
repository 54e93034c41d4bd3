/*
 * Links a RoteiroItemPedido to an OrdemProducao together with quantities and audit fields, and
 * reports changes to registered listeners. Each setter captures the old value, assigns the new one
 * and fires a named event. Equality and hashing rest only on idPedidoOp, while ordering uses the
 * linked production order number. isOpAberta and compareTo reach through the linked OrdemProducao,
 * so it must be set before they are called.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Assinala qual o RoteiroItemPedido gerou determinada OrdemProducao.
 */
public class PedidoOp implements Serializable, Comparable<PedidoOp> {

	
	/**
	 * Until this id is set, equals treats the instance as equal to no other object except itself.
	 */
	private Integer idPedidoOp;
	private RoteiroItemPedido roteiroItemPedido;
	private OrdemProducao ordemProducao;
	private String txDocumento;
	private Double qtPrincipal;
	private Double qtGerencial;
	private Double peOrdemProducao;
	private Date dataStamp; 
	private String usuarioStamp;	
	
	/**
	 * Each instance has its own support object with this PedidoOp as the event source, and
	 * listeners are held in that object.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);

	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the qtPrincipal
	 */
	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	/**
	 * @param qtPrincipal the qtPrincipal to set
	 */
	public void setQtPrincipal(Double qtPrincipal) {
		// For example, changing qtPrincipal from 10.0 to 12.5 sends an event with those two
		// values, while setting 12.5 again sends nothing because the values are equal and
		// non-null.
		Double old = this.qtPrincipal;		
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", old, qtPrincipal);						

	}

	/**
	 * @return the qtGerencial
	 */
	public Double getQtGerencial() {
		return qtGerencial;
	}

	/**
	 * @param qtGerencial the qtGerencial to set
	 */
	public void setQtGerencial(Double qtGerencial) {
		Double old = this.qtGerencial;		
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", old, qtGerencial);						

	}

	/**
	 * @return the txDocumento
	 */
	public String getTxDocumento() {
		return txDocumento;
	}

	/**
	 * @param txDocumento the txDocumento to set
	 */
	public void setTxDocumento(String txDocumento) {
		String old = this.txDocumento;
		this.txDocumento = txDocumento;
		changeSupport.firePropertyChange("txDocumento", old, txDocumento);
	}

	/**
	 * @return the ordemProducao
	 */
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * @param ordemProducao the ordemProducao to set
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao old = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", old, ordemProducao);
	}

	/**
	 * @return the roteiroItemPedido
	 */
	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	/**
	 * @param roteiroItemPedido the roteiroItemPedido to set
	 */
	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		RoteiroItemPedido old = this.roteiroItemPedido;
		this.roteiroItemPedido = roteiroItemPedido;
		changeSupport.firePropertyChange("roteiroItemPedido", old, roteiroItemPedido);
	}

	/**
	 * @return the idPedidoOp
	 */
	public Integer getIdPedidoOp() {
		return idPedidoOp;
	}

	/**
	 * @param idPedidoOp the idPedidoOp to set
	 */
	public void setIdPedidoOp(Integer idPedidoOp) {
		Integer old = this.idPedidoOp;
		this.idPedidoOp = idPedidoOp;
		changeSupport.firePropertyChange("idPedidoOp", old, idPedidoOp);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Date old = this.dataStamp;		
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", old, dataStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String old = this.usuarioStamp;		
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
	}

	// situacao "0" indica ordem de producao aberta
	public boolean isOpAberta() {
		// Throws NullPointerException if no OrdemProducao is linked or if its situation is null,
		// and any situation other than the string "0" gives false.
		return getOrdemProducao().getDmSituacao().equals("0");
	}
	

	/**
	 * @return the peOrdemProducao
	 */
	public Double getPeOrdemProducao() {
		return peOrdemProducao;
	}

	/**
	 * @param peOrdemProducao the peOrdemProducao to set
	 */
	public void setPeOrdemProducao(Double peOrdemProducao) {
		this.peOrdemProducao = peOrdemProducao;
	}

	@Override
	public int hashCode() {
		// The hash depends only on the class name and idPedidoOp, which is the same field that
		// equals compares, so equal objects get equal hashes.
		return BeanUtils.calculateHashcode(getClass().getName(), idPedidoOp);
	}

	@Override
	public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // The instanceof check also accepts subclasses of PedidoOp.
        if (!(o instanceof PedidoOp)) {
            return false;
        }
        PedidoOp castedObj = (PedidoOp)o;
        // Two instances count as equal only when both ids are set and equal. For example, ids 4
        // and 4 give true, while null and null give false, so an unsaved instance equals only
        // itself through the identity check above.
        if((idPedidoOp!=null) && castedObj.getIdPedidoOp()!=null){
            return idPedidoOp.equals(castedObj.getIdPedidoOp());
        } else {
            return false;
        }		
	}
	
	@Override
	public String toString() {
		// Only the id, the main quantity, the document and the audit fields are printed, and
		// linked objects are left out, so printing never walks into RoteiroItemPedido or
		// OrdemProducao.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Pedido:");
		buffer.append(" idPedidoOp: ").append(idPedidoOp);
		buffer.append(" qtPrincipal: ").append(qtPrincipal);
		buffer.append(" txDocumento: ").append(txDocumento);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dataStamp: ").append(dataStamp);		
		buffer.append("]");
		return buffer.toString();
	}

	@Override
	public int compareTo(PedidoOp other) {
		// Orders by the linked production order numbers, so links to the same order sort together.
		// Both sides need an OrdemProducao with a non-null number, or a NullPointerException
		// follows.
		return this.getOrdemProducao().getNrOrdemProducao().compareTo(other.getOrdemProducao().getNrOrdemProducao());
	}
}
