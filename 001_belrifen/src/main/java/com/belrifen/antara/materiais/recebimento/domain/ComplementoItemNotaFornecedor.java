package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Line of a complement recorded against an ItemNotaFornecedor; identity is the
 * idComplementoItemNotaFornecedor key.
 */
public class ComplementoItemNotaFornecedor implements Serializable{

	private Integer idComplementoItemNotaFornecedor;
	private ItemNotaFornecedor itemNotaFornecedor;
	private TipoComplemento tipoComplemento;
	private Double qtLancamento;
	private Date dataStamp;
	private String usuarioStamp;
	private String txComplemento;
	private UnidadeMedida unidadeMedida;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener( l );
	}

	/**
	 * Returns the dataStamp.
	 * @return Date
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Returns the idComplementoItemNotaFornecedor.
	 * @return Integer
	 */
	public Integer getIdComplementoItemNotaFornecedor() {
		return idComplementoItemNotaFornecedor;
	}

	/**
	 * Returns the itemNotaFornecedor.
	 * @return ItemNotaFornecedor
	 */
	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	/**
	 * Returns the qtLancamento.
	 * @return Double
	 */
	public Double getQtLancamento() {
		return qtLancamento;
	}

	/**
	 * Returns the tipoComplemento.
	 * @return TipoComplemento
	 */
	public TipoComplemento getTipoComplemento() {
		return tipoComplemento;
	}

	/**
	 * Returns the txComplemento.
	 * @return String
	 */
	public String getTxComplemento() {
		return txComplemento;
	}

	/**
	 * Returns the unidadeMedida.
	 * @return UnidadeMedida
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * Returns the usuarioStamp.
	 * @return String
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Set the dataStamp.
	 * @param dataStamp The dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Set the idComplementoItemNotaFornecedor.
	 * @param idComplementoItemNota The idComplementoItemNotaFornecedor to set
	 */
	public void setIdComplementoItemNotaFornecedor(Integer idComplementoItemNota) {
		final Object oldValue = this.idComplementoItemNotaFornecedor;
		this.idComplementoItemNotaFornecedor = idComplementoItemNota;
		changeSupport.firePropertyChange("idComplementoItemNotaFornecedor", oldValue, idComplementoItemNota);
	}

	/**
	 * Set the itemNotaFornecedor.
	 * @param nota The itemNotaFornecedor to set
	 */
	public void setItemNotaFornecedor(ItemNotaFornecedor nota) {
		final Object oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = nota;
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, nota);
	}

	/**
	 * Set the qtLancamento.
	 * @param qtCredito The qtLancamento to set
	 */
	public void setQtLancamento(Double qtCredito) {
		final Object oldValue = this.qtLancamento;
		this.qtLancamento = qtCredito;
		changeSupport.firePropertyChange("qtLancamento", oldValue, qtCredito);
	}

	/**
	 * Set the tipoComplemento.
	 * @param tipoComplemento The tipoComplemento to set
	 */
	public void setTipoComplemento(TipoComplemento tipoComplemento) {
		final Object oldValue = this.tipoComplemento;
		this.tipoComplemento = tipoComplemento;
		changeSupport.firePropertyChange("tipoComplemento", oldValue, tipoComplemento);
	}

	/**
	 * Set the txComplemento.
	 * @param txComplemento The txComplemento to set
	 */
	public void setTxComplemento(String txComplemento) {
		final Object oldValue = this.txComplemento;
		this.txComplemento = txComplemento;
		changeSupport.firePropertyChange("txComplemento", oldValue, txComplemento);
	}

	/**
	 * Set the unidadeMedida.
	 * @param unidadeMedida The unidadeMedida to set
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		final Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	/**
	 * Set the usuarioStamp.
	 * @param usuarioStamp The usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Two instances are equal only when both have a non-null id and the ids match. An instance
	 * without an id equals only itself, so unsaved complements put in a set or list stay distinct
	 * even with identical fields.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ComplementoItemNotaFornecedor )) {
			return false;
		}
		final ComplementoItemNotaFornecedor castedObj = (ComplementoItemNotaFornecedor) o;
		if (idComplementoItemNotaFornecedor != null && castedObj.getIdComplementoItemNotaFornecedor() != null) {
			return idComplementoItemNotaFornecedor.equals(castedObj.getIdComplementoItemNotaFornecedor());
		}
		return false;
	}

	public String toString() {

		final StringBuffer buffer = new StringBuffer();

		buffer.append("[ComplementoItemNotaFornecedor:");

		buffer.append(" idComplementoItemNotaFornecedor: " + idComplementoItemNotaFornecedor);
		// This concatenates the item's own toString, so printing a complement also prints its
		// whole item.
		buffer.append(" itemNotaFornecedor: " + itemNotaFornecedor);
		buffer.append(" tipoComplemento: " + tipoComplemento);
		buffer.append(" qtLancamento: " + qtLancamento);
		buffer.append(" dataStamp: " + dataStamp);
		buffer.append(" usuarioStamp: " + usuarioStamp);
		buffer.append(" txComplemento: " + txComplemento);
		buffer.append(" unidadeMedida: " + unidadeMedida);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Uses the class name and the id only, so objects that are equal have the same hash. All
	 * unsaved instances share one hash value, and the hash changes once an id is set, so an
	 * instance should not be in a hash-based collection while its id is assigned.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idComplementoItemNotaFornecedor);
	}
}
