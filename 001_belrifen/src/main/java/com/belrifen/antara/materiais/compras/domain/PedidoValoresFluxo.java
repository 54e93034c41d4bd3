/*
 * Links a ValorFluxo from the financeiro module to an EntregaPedidoCompra, with its own id and
 * user and time stamp fields. Most setters report old and new values through a shared
 * PropertyChangeSupport, but setValorFluxo only stores the value. Equality and hashing rest only
 * on idPedidoValoresFluxo, so an instance with no id yet equals nothing but itself.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PedidoValoresFluxo implements Serializable {

    private ValorFluxo valorFluxo;
    private EntregaPedidoCompra entregaPedidoCompra;
    private Integer idPedidoValoresFluxo;
    private Date dataStamp;
    private String usuarioStamp;
    
    /**
     * Used by every setter in this class except setValorFluxo, and listeners can only be
     * registered for all properties at once.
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
	 * @return Retorna a entregaPedidoCompra.
	 *
	 */
	public EntregaPedidoCompra getEntregaPedidoCompra() {
		return entregaPedidoCompra;
	}

	/**
	 * Define o valor da propriedade entregaPedidoCompra.
	 *
	 */
	public void setEntregaPedidoCompra(EntregaPedidoCompra entregaPedidoCompra) {
		final EntregaPedidoCompra oldValue = this.entregaPedidoCompra;
		this.entregaPedidoCompra = entregaPedidoCompra;
        changeSupport.firePropertyChange("entregaPedidoCompra", oldValue, entregaPedidoCompra);
	}

		
	/**
	 * @return Retorna a idPedidoValoresFluxo.
	 *
	 */
	public Integer getIdPedidoValoresFluxo() {
		return idPedidoValoresFluxo;
	}

	/**
	 * Define o valor da propriedade idPedidoValoresFluxo.
	 *
	 */
	public void setIdPedidoValoresFluxo(Integer idPedidoValoresFluxo) {
		final Integer oldValue = this.idPedidoValoresFluxo;
		this.idPedidoValoresFluxo = idPedidoValoresFluxo;
        changeSupport.firePropertyChange("idPedidoValoresFluxo", oldValue, idPedidoValoresFluxo);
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
	
	public ValorFluxo getValorFluxo() {
		return valorFluxo;
	}

	public void setValorFluxo(ValorFluxo valorFluxo) {
		// Stores the reference without firing an event, so listeners are not told when the
		// ValorFluxo changes.
		this.valorFluxo = valorFluxo;
	}

	/**
	 * Identity rests only on idPedidoValoresFluxo; the linked ValorFluxo and EntregaPedidoCompra
	 * play no part in the comparison.
	 */
	@Override
	public boolean equals(Object o) {
        
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof PedidoValoresFluxo)) {
            return false;
        }

        PedidoValoresFluxo castedObj = (PedidoValoresFluxo) o;

        // Both ids must be present; for example, ids 7 and 7 compare equal even when the linked
        // ValorFluxo objects differ.
        if (   
           (this.idPedidoValoresFluxo != null)
           && (castedObj.getIdPedidoValoresFluxo() != null)
        ) {
            return this.idPedidoValoresFluxo.equals(castedObj.getIdPedidoValoresFluxo());
        }
  
        // When either id is null the result is false, so two new records not yet given an id are
        // never equal unless they are the same reference.
        return false;
    }

    
    @Override
    public String toString() {
        // Shows only the id and the stamp fields; the linked ValorFluxo and EntregaPedidoCompra
        // are left out of the text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PedidoValoresFluxo:");
        buffer.append(" idPedidoValoresFluxo: ");buffer.append(idPedidoValoresFluxo);  
        buffer.append(" dataStamp: ");buffer.append(dataStamp); 
        buffer.append(" usuarioStamp: ");buffer.append(usuarioStamp); 
        buffer.append("]");

        return buffer.toString();
    }

    @Override
    public int hashCode() {
        // Built from the runtime class name and the same id that equals compares.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idPedidoValoresFluxo);
    }

	
}
