/*
 * Holds one defect entry of a classification model: it links a ModeloClassificacao to a
 * DetalheCaracteristica, gives it a sequence number sqDefeito, and keeps the audit user and date.
 * Every setter saves the old value, assigns the new one and fires a change event through one
 * shared PropertyChangeSupport, so listeners added through addPropertyChangeListener see each
 * change. Equality and hash use only the id. Ordering uses only sqDefeito. upSqDefeito and
 * downSqDefeito ask the parent model for the defect one position away and swap sequence numbers
 * with it.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Representará um defeito configurador para ser salvo em classificações de pallets.
 */
public class ModeloClassificacaoDefeito implements Serializable, Comparable<ModeloClassificacaoDefeito> {
	private Integer idModeloClassificacaoDefeito;
	private ModeloClassificacao modeloClassificacao;
	private DetalheCaracteristica detalheCaracteristicaDefeito;
	/**
	 * Position of this defect within its model; compareTo sorts by it, and the up/down moves swap
	 * it with the defect at the adjacent value.
	 */
	private Integer sqDefeito;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * One support object per instance, with this bean as the event source; every setter below
	 * notifies through it.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adiciona um PropertyChangeListener à instância.
	 * 
	 * @param listener
	 *            o PropertyChangeListener a ser adicionado.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove um PropertyChangeListener da instância.
	 * 
	 * @param listener
	 *            o PropertyChangeListener a ser removido.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdModeloClassificacaoDefeito() {
		return idModeloClassificacaoDefeito;
	}

	public void setIdModeloClassificacaoDefeito(Integer idModeloClassificacaoDefeito) {
		final Object oldValue = this.idModeloClassificacaoDefeito;
		this.idModeloClassificacaoDefeito = idModeloClassificacaoDefeito;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same id twice notifies only once.
		changeSupport.firePropertyChange("idModeloClassificacaoDefeito", oldValue, idModeloClassificacaoDefeito);
	}

	public ModeloClassificacao getModeloClassificacao() {
		return modeloClassificacao;
	}

	public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
		final Object oldValue = this.modeloClassificacao;
		this.modeloClassificacao = modeloClassificacao;
		changeSupport.firePropertyChange("modeloClassificacao", oldValue, modeloClassificacao);
	}

	/**
	 * Defeito.
	 */
	public DetalheCaracteristica getDetalheCaracteristicaDefeito() {
		return detalheCaracteristicaDefeito;
	}

	public void setDetalheCaracteristicaDefeito(DetalheCaracteristica detalheCaracteristicaDefeito) {
		final Object oldValue = this.detalheCaracteristicaDefeito;
		this.detalheCaracteristicaDefeito = detalheCaracteristicaDefeito;
		changeSupport.firePropertyChange("detalheCaracteristicaDefeito", oldValue, detalheCaracteristicaDefeito);
	}

	public Integer getSqDefeito() {
		return sqDefeito;
	}

	public void setSqDefeito(Integer sqDefeito) {
		final Object oldValue = this.sqDefeito;
		this.sqDefeito = sqDefeito;
		changeSupport.firePropertyChange("sqDefeito", oldValue, sqDefeito);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public boolean equals(Object o) {
		// The identity check comes first, so an instance still equals itself while its id is null.
		if (this == o) {
			return true;
		}
		if ((o == null)) {
			return false;
		}
		// Check for correct type in order to typecast
		if (!(o instanceof ModeloClassificacaoDefeito)) {
			return false;
		}
		final ModeloClassificacaoDefeito castedObj = (ModeloClassificacaoDefeito) o;
		// Check object identifiers for null
		if (getIdModeloClassificacaoDefeito() == null || castedObj.getIdModeloClassificacaoDefeito() == null) {
			// If either id is null the objects are never equal, so two unsaved defects with
			// identical data stay distinct.
			return false;
		} else {
			return getIdModeloClassificacaoDefeito().equals(castedObj.getIdModeloClassificacaoDefeito());
		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Built from the class name and the id only, the same field that equals compares.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idModeloClassificacaoDefeito);
	}

	/**
	 * Dirime um UP de item
	 */
	public void upSqDefeito() {
		// Troca a ordem para seu vizinho
		ModeloClassificacaoDefeito defeitoAnterior = getModeloClassificacao().getDefeitoBySqDefeito(
				sqDefeito - 1);
		// Needs a non-null parent model and a non-null sqDefeito, because the lookup above
		// dereferences the first and unboxes the second. Example: this is at 3 and the model
		// returns the defect at 2; that defect becomes 3 and this one becomes 2. With no defect at
		// 2, nothing changes.
		if (defeitoAnterior != null) {
			// The neighbour is updated first, while this.sqDefeito still holds the old value, so
			// no temporary variable is needed for the swap.
			defeitoAnterior.setSqDefeito(sqDefeito);
			this.setSqDefeito(sqDefeito - 1);
		}
	}

	/**
	 * Dirime um DOWN de item
	 */
	public void downSqDefeito() {
		// Troca a ordem para seu vizinho
		ModeloClassificacaoDefeito defeitoPosterior = getModeloClassificacao().getDefeitoBySqDefeito(
				sqDefeito + 1);
		// Mirror of the up move. Example: this is at 3 and a defect exists at 4; that defect
		// becomes 3 and this one becomes 4. At the last position the lookup finds nothing and the
		// order stays as it is.
		if (defeitoPosterior != null) {
			defeitoPosterior.setSqDefeito(sqDefeito);
			this.setSqDefeito(sqDefeito + 1);
		}
	}

	/**
	 * Ordena
	 */
	@Override
	public int compareTo(ModeloClassificacaoDefeito o) {
		// Unboxes both sequence numbers, so a null sqDefeito on either side throws
		// NullPointerException. Two different defects with the same sqDefeito compare as 0 even
		// though equals tells them apart by id.
		return this.getSqDefeito().compareTo(o.getSqDefeito());
	}

}
