package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.TipoObservacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Representa uma linha de observacao ou descricao do tipo de observacao. 
 */
public class PedidoObservacao implements Serializable {

	private Integer idPedidoObservacao;
	private String nmObservacao;
	private LocalDate dtObservacao;
	private Pedido pedido;
	private TipoObservacao tipoObservacao;
	private Date dataStamp; 
	private String usuarioStamp;	
	/**
	 * Flag deciding whether the note is printed; kept as text, with no values checked here.
	 */
	private String dmImprimir;
	
	
	/**
	 * Each instance carries its own listeners; none are carried across serialization unless they
	 * are serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);

	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	/**
	 * @return the idPedidoObservacao
	 */
	public Integer getIdPedidoObservacao() {
		return idPedidoObservacao;
	}

	/**
	 * @param idOpObservacao the idPedidoObservacao to set
	 */
	public void setIdPedidoObservacao(Integer idOpObservacao) {
		Integer old = this.idPedidoObservacao;		
		this.idPedidoObservacao = idOpObservacao;
		// The event name is "idOpObservacao", not the property name, so listeners bound to
		// "idPedidoObservacao" are never told of id changes.
		changeSupport.firePropertyChange("idOpObservacao", old, idOpObservacao);		

	}

	/**
	 * @return the nmObservacao
	 */
	public String getNmObservacao() {
		return nmObservacao;
	}

	/**
	 * @param nmObservacao the nmObservacao to set
	 */
	public void setNmObservacao(String nmObservacao) {
		String old = this.nmObservacao;		
		this.nmObservacao = nmObservacao;
		// Same-value sets fire nothing, by PropertyChangeSupport rules.
		changeSupport.firePropertyChange("nmObservacao", old, nmObservacao);						
	}

	
	/**
	 * Seta a data da observacao.
	 * 
	 * @param dtObservacao
	 */
	public void setDtObservacao(LocalDate dtObservacao) {
		LocalDate old = this.dtObservacao;
		this.dtObservacao = dtObservacao;
		changeSupport.firePropertyChange("dtObservacao", old, dtObservacao);								
	}

	/**
	 * Pega a data da observacao
	 * @return the dtObservacao
	 */
	public LocalDate getDtObservacao() {
		return dtObservacao;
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
	

	/** 
	 * @return the tipoObservacao
	 */
	public TipoObservacao getTipoObservacao() {
		return tipoObservacao;
	}

	/**
	 * @param tipoObservacao the tipoObservacao to set
	 */
	public void setTipoObservacao(TipoObservacao tipoObservacao) {
		TipoObservacao old = this.tipoObservacao;		
		this.tipoObservacao = tipoObservacao;
		changeSupport.firePropertyChange("tipoObservacao", old, tipoObservacao);						
	}

	/**
	 * @param pedido the pedido to set
	 */
	public void setPedido(Pedido pedido) {
		Pedido old = this.pedido;
		// Only the reference is set; the pedido is not told about this note, so both sides must be
		// kept in step by the caller.
		this.pedido = pedido;
		changeSupport.firePropertyChange("pedido", old, pedido);
	}

	/**
	 * @return the pedido
	 */
	public Pedido getPedido() {
		return pedido;
	}

	/**
	 * 	Seta informacao que determina se eh ou nao para imprimir a observacao.
	 * 
	 *  @param dmImprimir
	 */
	public void setDmImprimir(String dmImprimir) {
		String old = this.dmImprimir;
		this.dmImprimir = dmImprimir;
		changeSupport.firePropertyChange("dmImprimir", old, dmImprimir);
	}

	/**
	 * @return the dmImprimir
	 */
	public String getDmImprimir() {
		return dmImprimir;
	}
	
	
	@Override
	public String toString() {
		// Pedido and tipoObservacao are left out of the text, so printing a note never walks into
		// the pedido.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[OpObservacao:");
		buffer.append(" idPedidoObservacao: ").append(idPedidoObservacao);
		buffer.append(" nmObservacao: ").append(nmObservacao);
		buffer.append(" dtObservacao: ").append(dtObservacao);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append(" dmImprimir: ").append(dmImprimir);		
		buffer.append("]");
		return buffer.toString();
	}
}
