package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Bean that reports every setter change to registered listeners; each setter fires an event under
 * the field's own name, so listeners bound by property name break if a field or its string is
 * renamed.
 */
public class BatchCenarioDTO implements Serializable {

	private Integer idBatch;
	private LocalDate dtCriacao;

	/**
	 * Quantity in the unit named by idUnidadeMedidaGer and cdUnidadeMedidaGer, kept apart from
	 * qtProduzido and its own unit pair.
	 */
	private Double qtProduzidoGer;
	private Integer idUnidadeMedidaGer;
	private String cdUnidadeMedidaGer;

	private Double qtProduzido;
	private Integer idUnidadeMedida;
	private String cdUnidadeMedida;

	/**
	 * Passed this as event source; transient state of listeners is serialized along with the bean,
	 * so every registered listener must itself be serializable or writing this object fails.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the idBatch
	 */
	public Integer getIdBatch() {
		return idBatch;
	}

	/**
	 * @param idBatch the idBatch to set
	 */
	public void setIdBatch(Integer idBatch) {
		// The old value is captured before assignment so the event carries both;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null.
		Object oldValue = this.idBatch;
		this.idBatch = idBatch;
		changeSupport.firePropertyChange("idBatch", oldValue, idBatch);
	}

	/**
	 * @return the dtCriacao
	 */
	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	/**
	 * @param dtCriacao the dtCriacao to set
	 */
	public void setDtCriacao(LocalDate dtCriacao) {
		Object oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}

	/**
	 * @return the qtProduzidoGer
	 */
	public Double getQtProduzidoGer() {
		return qtProduzidoGer;
	}

	/**
	 * @param qtProduzidoGer the qtProduzidoGer to set
	 */
	public void setQtProduzidoGer(Double qtProduzidoGer) {
		Object oldValue = this.qtProduzidoGer;
		this.qtProduzidoGer = qtProduzidoGer;
		changeSupport.firePropertyChange("qtProduzidoGer", oldValue, qtProduzidoGer);
	}

	/**
	 * @return the idUnidadeMedidaGer
	 */
	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	/**
	 * @param idUnidadeMedidaGer the idUnidadeMedidaGer to set
	 */
	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		Object oldValue = this.idUnidadeMedidaGer;
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
		changeSupport.firePropertyChange("idUnidadeMedidaGer", oldValue, idUnidadeMedidaGer);
	}

	/**
	 * @return the cdUnidadeMedidaGer
	 */
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	/**
	 * @param cdUnidadeMedidaGer the cdUnidadeMedidaGer to set
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}

	/**
	 * @return the qtProduzido
	 */
	public Double getQtProduzido() {
		return qtProduzido;
	}

	/**
	 * @param qtProduzido the qtProduzido to set
	 */
	public void setQtProduzido(Double qtProduzido) {
		Object oldValue = this.qtProduzido;
		this.qtProduzido = qtProduzido;
		changeSupport.firePropertyChange("qtProduzido", oldValue, qtProduzido);
	}

	/**
	 * @return the idUnidadeMedida
	 */
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	/**
	 * @param idUnidadeMedida the idUnidadeMedida to set
	 */
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		Object oldValue = this.idUnidadeMedida;
		this.idUnidadeMedida = idUnidadeMedida;
		changeSupport.firePropertyChange("idUnidadeMedida", oldValue, idUnidadeMedida);
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

}
