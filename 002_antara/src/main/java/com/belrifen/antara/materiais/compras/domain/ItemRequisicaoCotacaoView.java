/*
 * Carries a date, a person's code and name, and three integer references as a mutable bean,
 * announcing each setter change through a PropertyChangeSupport with the old and new value. Two
 * read-only getters build display text from pairs of fields. Those derived values have no property
 * events of their own, so a listener must react to the underlying field names to know when the
 * text would change.
 */
package com.belrifen.antara.materiais.compras.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ItemRequisicaoCotacaoView implements Serializable {

	private LocalDate dtRequisicao;
	private Integer cdPessoaRequisitante;
	private String nmPessoaRequisitante;
	private Integer nrRequisicaoMaterial;
	private Integer sqItemRequisicao;
	private Integer idCotacao;	
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}	
	
	public LocalDate getDtRequisicao() {
		return dtRequisicao;
	}
	/**
	 * The old value is captured first so the event carries it; equal non-null values fire nothing.
	 */
	public void setDtRequisicao(LocalDate dtRequisicao) {
		final Object oldValue = this.dtRequisicao;
		this.dtRequisicao = dtRequisicao;
		this.changeSupport.firePropertyChange("dtRequisicao", oldValue, dtRequisicao);
	}
	public Integer getCdPessoaRequisitante() {
		return cdPessoaRequisitante;
	}
	public void setCdPessoaRequisitante(Integer cdPessoaRequisitante) {
		final Object oldValue = this.cdPessoaRequisitante;
		this.cdPessoaRequisitante = cdPessoaRequisitante;
		this.changeSupport.firePropertyChange("cdPessoaRequisitante", oldValue, cdPessoaRequisitante);
	}
	public String getNmPessoaRequisitante() {
		return nmPessoaRequisitante;
	}
	public void setNmPessoaRequisitante(String nmPessoaRequisitante) {
		final Object oldValue = this.nmPessoaRequisitante;
		this.nmPessoaRequisitante = nmPessoaRequisitante;
		this.changeSupport.firePropertyChange("nmPessoaRequisitante", oldValue, nmPessoaRequisitante);
	}
	public Integer getNrRequisicaoMaterial() {
		return nrRequisicaoMaterial;
	}
	public void setNrRequisicaoMaterial(Integer nrRequisicaoMaterial) {
		final Object oldValue = this.nrRequisicaoMaterial;
		this.nrRequisicaoMaterial = nrRequisicaoMaterial;
		this.changeSupport.firePropertyChange("nrRequisicaoMaterial", oldValue, nrRequisicaoMaterial);
	}
	public Integer getSqItemRequisicao() {
		return sqItemRequisicao;
	}
	public void setSqItemRequisicao(Integer sqItemRequisicao) {
		final Object oldValue = this.sqItemRequisicao;
		this.sqItemRequisicao = sqItemRequisicao;
		this.changeSupport.firePropertyChange("sqItemRequisicao", oldValue, sqItemRequisicao);
	}
	public Integer getIdCotacao() {
		return idCotacao;
	}
	public void setIdCotacao(Integer idCotacao) {
		final Object oldValue = this.idCotacao;
		this.idCotacao = idCotacao;
		this.changeSupport.firePropertyChange("idCotacao", oldValue, idCotacao);
	}
	
	/**
	 * Joins the two numbers with " - " by string concatenation: 120 and 3 give "120 - 3", while a
	 * null sequence gives "120 - null", because concatenation does not throw on null.
	 */
	public String getNrRequisicaoFormatted() {
		return getNrRequisicaoMaterial() + " - " + getSqItemRequisicao();
	}
	
	/**
	 * Joins code and name the same way, e.g. 45 gives "45 - " followed by the name; either part
	 * left null appears as the text null.
	 */
	public String getRequisitanteFormatted() {
		return getCdPessoaRequisitante() + " - " + getNmPessoaRequisitante();
	}
}
