/*
 * Holds one record that ties a ModulacaoItemPedido to a ParametroIndexador with two Double values
 * and audit stamps, and reports each change to registered listeners. Every setter keeps the
 * previous value, stores the new one, then fires a property change named after the field through
 * the shared changeSupport, so listeners added with addPropertyChangeListener receive both the old
 * and new value. equals and hashCode rest only on idModulacaoItemPedidoIdx, so records compare by
 * value only once that id is set.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

public class ModulacaoItemPedidoIdx implements Serializable {

	/**
	 * Listeners registered here get an event from every setter, but PropertyChangeSupport fires
	 * nothing when the old and new values are equal and non-null, so setting the same value again
	 * sends no event.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private java.lang.Integer idModulacaoItemPedidoIdx;

	private ModulacaoItemPedido modulacaoItemPedido;
	private ParametroIndexador parametroIndexador;
	private Double vlModulacao;
	private Double vlIndEconomico;
	private java.util.Date dataStamp;
	private java.lang.String usuarioStamp;

	/**
	 * Created with this bean as event source when the object is constructed, so no setter ever
	 * runs before the support object exists.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	/**
	 * retorna o código interno do registro
	 */
	public java.lang.Integer getIdModulacaoItemPedidoIdx() {
		return this.idModulacaoItemPedidoIdx;
	}

	/**
	 * altera o valor do código interno
	 */
	public void setIdModulacaoItemPedidoIdx(java.lang.Integer idModulacaoItemPedidoIdx) {
		java.lang.Object oldValue = this.idModulacaoItemPedidoIdx;
		this.idModulacaoItemPedidoIdx = idModulacaoItemPedidoIdx;

		// The property name string must match the field name, because listeners that filter by
		// name look for this literal; renaming the field without it silently stops their events.
		changeSupport.firePropertyChange("idModulacaoItemPedidoIdx", oldValue, idModulacaoItemPedidoIdx);
	}

	public ModulacaoItemPedido getModulacaoItemPedido() {
		return modulacaoItemPedido;
	}

	public void setModulacaoItemPedido(ModulacaoItemPedido modulacaoItemPedido) {
		java.lang.Object oldValue = this.modulacaoItemPedido;
		this.modulacaoItemPedido = modulacaoItemPedido;

		changeSupport.firePropertyChange("modulacaoItemPedido", oldValue, modulacaoItemPedido);
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		java.lang.Object oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;

		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	public Double getVlModulacao() {
		return vlModulacao;
	}

	public void setVlModulacao(Double vlModulacao) {
		Object oldValue = this.vlModulacao;
		this.vlModulacao = vlModulacao;
		changeSupport.firePropertyChange("vlModulacao", oldValue, vlModulacao);
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Object oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	/**
	 * informa a data em que houve a ultima modificação do registro
	 */
	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * altera o valor da data em que houve a ultima modificação do registro
	 */
	public void setDataStamp(java.util.Date dataStamp) {
		java.lang.Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * retorna o nome do usuario que fez a ultima alteração no registro
	 */
	public java.lang.String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * altera o valor do nome do usuario que fez a ultima alteração no registro
	 */
	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		java.lang.Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Override
	public int hashCode() {
		// Built from the same id that equals compares, so records that are equal by id also share
		// a hash code.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idModulacaoItemPedidoIdx);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ModulacaoItemPedidoIdx))
			return false;
		ModulacaoItemPedidoIdx castedObj = (ModulacaoItemPedidoIdx) o;
		// Both ids must be non-null. For example, two new unsaved records with identical values
		// compare false, and a HashSet keeps both.
		if ((this.idModulacaoItemPedidoIdx != null) && (castedObj.getIdModulacaoItemPedidoIdx() != null)) {
			return this.idModulacaoItemPedidoIdx.equals(castedObj.getIdModulacaoItemPedidoIdx());
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		// Prints only the id, the two values and the user stamp. The linked ModulacaoItemPedido,
		// the ParametroIndexador and dataStamp are left out, so printing reads nothing beyond this
		// object.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ModulacaoItemPedidoIdx: ");
		buffer.append(" idModulacaoItemPedidoIdx: ");
		buffer.append(this.idModulacaoItemPedidoIdx);
		buffer.append(" vlModulacao: ");
		buffer.append(this.vlModulacao);
		buffer.append(" vlIndEconomico: ");
		buffer.append(this.vlIndEconomico);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
