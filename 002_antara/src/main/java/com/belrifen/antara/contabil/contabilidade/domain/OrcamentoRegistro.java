/*
 * Serializable bean for one child row of an Orcamento, linking it to an EspecieGerencial and an
 * EstruturaGerencial and holding nullable Double valor and percentual. Orcamento.addRegistro sets
 * the orcamento back-reference, while the setter here only assigns it. Events use the same lazily
 * rebuilt, transient PropertyChangeSupport pattern as Orcamento.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

public class OrcamentoRegistro implements Serializable {

	private Integer id;
	private Orcamento orcamento;
	private EspecieGerencial especieGerencial;
	private EstruturaGerencial estruturaGerencial;
	/**
	 * Boxed so null can mean unset. PropertyChangeSupport compares values with equals, so setting
	 * the same numeric value again fires no event.
	 */
	private Double valor;
	private Double percentual;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Transient and null after deserialization, since initializers do not run then.
	 * getChangeSupport recreates it, and listeners are not carried across serialization.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public final void addPropertyChangeListener(PropertyChangeListener l) {
		this.getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(PropertyChangeListener l) {
		this.getChangeSupport().removePropertyChangeListener(l);
	}

	protected final PropertyChangeSupport getChangeSupport() {
		if (this.changeSupport == null) {
			this.changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		Object oldValue = this.id;
		this.id = id;
		this.getChangeSupport().firePropertyChange("id", oldValue, id);
	}

	public Orcamento getOrcamento() {
		return orcamento;
	}

	/**
	 * Assigning here does not add this row to the parent's registros list; Orcamento.addRegistro
	 * sets both sides together.
	 */
	public void setOrcamento(Orcamento orcamento) {
		Object oldValue = this.orcamento;
		this.orcamento = orcamento;
		this.getChangeSupport().firePropertyChange("orcamento", oldValue,
				orcamento);
	}

	public EspecieGerencial getEspecieGerencial() {
		return especieGerencial;
	}

	public void setEspecieGerencial(EspecieGerencial especieGerencial) {
		Object oldValue = this.especieGerencial;
		this.especieGerencial = especieGerencial;
		this.getChangeSupport().firePropertyChange("especieGerencial",
				oldValue, especieGerencial);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		Object oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		this.getChangeSupport().firePropertyChange("estruturaGerencial",
				oldValue, estruturaGerencial);
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		Object oldValue = this.valor;
		this.valor = valor;
		this.getChangeSupport()
				.firePropertyChange("valor", oldValue, valor);
	}

	public Double getPercentual() {
		return percentual;
	}

	public void setPercentual(Double percentual) {
		Object oldValue = this.percentual;
		this.percentual = percentual;
		this.getChangeSupport().firePropertyChange("percentual", oldValue,
				percentual);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.getChangeSupport().firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.getChangeSupport().firePropertyChange("dataStamp", oldValue,
				dataStamp);
	}

	/**
	 * Prints the ids of the parent and the two referenced entities instead of their own toString
	 * output, keeping the text short. orcamento, especieGerencial and estruturaGerencial must all
	 * be non-null or the call fails.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("id", getId())
				.append("orcamento", this.getOrcamento().getId())
				.append("especieGerencial",
						this.getEspecieGerencial().getIdEspecieGerencial())
				.append("estruturaGerencial",
						this.getEstruturaGerencial().getIdEstruturaGerencial())
				.append("valor", this.getValor())
				.append("percentual", this.getPercentual())
				.append("usuarioStamp", this.getUsuarioStamp())
				.append("dataStamp", this.getDataStamp()).toString();
	}
	
}
