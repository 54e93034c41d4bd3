package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.ObjectUtils;

/**
 * Classe que representa a entidade PEDIDOVOLUME
 * 
 */
public class PedidoVolume implements CheckTableInterface, Serializable {

	/**
	 * Identity of the entity: equals, hashCode and isNew depend only on this field.
	 */
	private Integer idPedidoVolume;
	
	private RoteiroItemPedido roteiroItemPedido;
	
	private VolumeBatch volumeBatch;
	
	private Double qtPrincipal;
	
	private Double qtGerencial;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	private String dmSelecionada;
	
	/**
	  *  suporte as alteracoes na classe
	  */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	  * Registra um propertychangelistener
	  * 
	  * @param listener PropertyChangeListener
	  */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
	    changeSupport.addPropertyChangeListener(listener);
	}
	
	/**
	 * Remove o PropertyChangeListener
	  * 
	  * @param listener PropertyChangeListener
	  */
	 public void removePropertyChangeListener( PropertyChangeListener listener ) {
	     changeSupport.removePropertyChangeListener( listener );
	 }
	 
	 /**
	  * Adiciona o PropertyChangeListener
	  * 
	  * @param propertyName String
	  * @param listener PropertyChangeListener
	  */
	 public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	     changeSupport.addPropertyChangeListener(propertyName, listener);
	 }
	 
	 /**
	  * Remove o PropertyChangeListener para uma propriedade
	  * 
	  * @param propertyName String
	  * @param listener PropertyChangeListener
	  */
	 public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	     changeSupport.removePropertyChangeListener(propertyName, listener);
	 }
	
	
	public PedidoVolume() {
		super();
	}
	
	/**
	 * Retorna o valor de idPedidoVolume
	 * 
	 * @return Integer
	 */
	public Integer getIdPedidoVolume() {
		return idPedidoVolume;
	}
	
	/**
	 * Ajusta o valor de idPedidoVolume
	 * 
	 * @param newIdPedidoVolume Integer
	 */
	public void setIdPedidoVolume(Integer newIdPedidoVolume) {
		Object oldValue = this.idPedidoVolume;
		this.idPedidoVolume =  newIdPedidoVolume;
		changeSupport.firePropertyChange("idPedidoVolume", oldValue, newIdPedidoVolume);
	}
	
	/**
	 * Retorna o valor de roteiroItemPedido
	 * 
	 * @return RoteiroItemPedido
	 */
	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}
	
	/**
	 * Ajusta o valor de roteiroItemPedido
	 * 
	 * @param newRoteiroItemPedido RoteiroItemPedido
	 */
	public void setRoteiroItemPedido(RoteiroItemPedido newRoteiroItemPedido) {
		Object oldValue = this.roteiroItemPedido;
		this.roteiroItemPedido =  newRoteiroItemPedido;
		changeSupport.firePropertyChange("roteiroItemPedido", oldValue, newRoteiroItemPedido);
	}
	
	/**
	 * Returns null when no batch is set, instead of throwing.
	 */
	public Volume getVolume() {
		Volume result = null;
		if (volumeBatch != null) {
			result = volumeBatch.getVolume();
		}
		return result;
	}
	
	/**
	 * Retorna o valor de volumeBatch
	 * 
	 * @return VolumeBatch
	 */
	public VolumeBatch getVolumeBatch() {
		return volumeBatch;
	}
	
	/**
	 * Ajusta o valor de volumeBatch
	 * 
	 * @param newVolumeBatch VolumeBatch
	 */
	public void setVolumeBatch(VolumeBatch newVolumeBatch) {
		Object oldValue = this.volumeBatch;
		this.volumeBatch =  newVolumeBatch;
		changeSupport.firePropertyChange("volumeBatch", oldValue, newVolumeBatch);
	}
	
	/**
	 * Retorna o valor de qtPrincipal
	 * 
	 * @return Double
	 */
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	
	/**
	 * Ajusta o valor de qtPrincipal
	 * 
	 * @param newQtPrincipal Double
	 */
	public void setQtPrincipal(Double newQtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal =  newQtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, newQtPrincipal);
	}
	
	/**
	 * Retorna o valor de qtGerencial
	 * 
	 * @return Double
	 */
	public Double getQtGerencial() {
		return qtGerencial;
	}
	
	/**
	 * Ajusta o valor de qtGerencial
	 * 
	 * @param newQtGerencial Double
	 */
	public void setQtGerencial(Double newQtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial =  newQtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, newQtGerencial);
	}
	
	/**
	 * Retorna o valor de usuarioStamp
	 * 
	 * @return String
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	/**
	 * Ajusta o valor de usuarioStamp
	 * 
	 * @param newUsuarioStamp String
	 */
	public void setUsuarioStamp(String newUsuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp =  newUsuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, newUsuarioStamp);
	}
	
	/**
	 * Retorna o valor de dataStamp
	 * 
	 * @return Date
	 */
	public Date getDataStamp() {
		return dataStamp;
	}
	
	/**
	 * Ajusta o valor de dataStamp
	 * 
	 * @param newDataStamp Date
	 */
	public void setDataStamp(Date newDataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp =  newDataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, newDataStamp);
	}
	
	/**
	 * An entity without an id has not been persisted yet.
	 */
	public boolean isNew() {
		return idPedidoVolume == null;
	}
	
	/**
	 * Indicador de linha selecionada
	 * 
	 * @return String
	 */
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}
    /**
     * Indicador de linha selecionada
     * 
     * @param newdmSelecionada  String
     */
    @Override
	public void setDmSelecionada( String newdmSelecionada  ) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = newdmSelecionada;
        changeSupport.firePropertyChange( "dmSelecionada", oldValue, newdmSelecionada );
    }
    
	/**
	 * Compara dois objetos.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if(o == this) {
			return true;
		} else if (o instanceof PedidoVolume) {
			// Two unsaved instances both have a null id, so they compare equal here. Keep this in
			// mind before putting new volumes into sets or maps.
			return ObjectUtils.equals(this.getIdPedidoVolume(), ((PedidoVolume) o).getIdPedidoVolume());
		} else {
			return false;
		}
	}
	
	/**
	 * Calcula HashCode 
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
	    // Uses the class name and the id, in line with equals. Assigning an id after the object is
	    // placed in a hash set changes its hash.
	    return BeanUtils.calculateHashcode(this.getClass().getName(), idPedidoVolume);
	}
    
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Field values are written with no separators between them.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[PedidoVolume: ");
		
		buffer.append("idPedidoVolume: ");
		buffer.append(idPedidoVolume);
		
		buffer.append("qtPrincipal: ");
		buffer.append(qtPrincipal);
		
		buffer.append("qtGerencial: ");
		buffer.append(qtGerencial);
		
		buffer.append("usuarioStamp: ");
		buffer.append(usuarioStamp);
		
		buffer.append("dataStamp: ");
		buffer.append(dataStamp);
		
		buffer.append("dmSelecionada: ");
		buffer.append(dmSelecionada);
		
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Billing client of the order, falling back to the order's client when no billing client is
	 * set. It throws if roteiroItemPedido is null.
	 */
	public Pessoa getClienteFaturamentoPedido() {
		Pedido pedido = getPedido();
		return pedido.getClienteFaturamento() != null ? pedido.getClienteFaturamento() : pedido.getCliente();
	}

	/**
	 * Walks roteiroItemPedido to its item and then to the order, so each of these links must be
	 * set.
	 */
	public Pedido getPedido() {
		return roteiroItemPedido.getItemPedido().getPedido();
	}

	public ItemNatureza getItemNatureza() {
		return getRoteiroItemPedido().getItemPedido().getItemNatureza();
	}
	
	/**
	 * Returns 0 when the item has no nature record, but a nature record without an operation or
	 * code still throws when the code is read.
	 */
	public Integer getCdNaturezaOperacao() {
		return getItemNatureza() == null ? 0 
				: getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().intValue();
	}
}
