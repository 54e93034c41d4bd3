/*
 * Links one FaseDesclassificacao to one Operacao within an Empresa, with user and date stamps, as
 * a bean whose setters fire property change events through a package-visible
 * PropertyChangeSupport. It is the object that FaseDesclassificacaoOperacaoFacade and its service
 * save, query and delete. Two annotated getters turn the linked objects into text for table
 * columns 0 and 1. Because equals and hashCode are not overridden, two instances are equal only
 * when they are the same reference.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FaseDesclassificacaoOperacao implements Serializable {

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private Integer idFaseDesclassificacaoOperacao;

	public Integer getIdFaseDesclassificacaoOperacao() {
		return this.idFaseDesclassificacaoOperacao;
	}

	public void setIdFaseDesclassificacaoOperacao(Integer idFaseDesclassificacaoOperacao) {
		Object oldValue = this.idFaseDesclassificacaoOperacao;
		this.idFaseDesclassificacaoOperacao = idFaseDesclassificacaoOperacao;
		changeSupport.firePropertyChange("idFaseDesclassificacaoOperacao", oldValue,
				idFaseDesclassificacaoOperacao);
	}

	private FaseDesclassificacao faseDesclassificacao;

	public FaseDesclassificacao getFaseDesclassificacao() {
		return this.faseDesclassificacao;
	}

	public void setFaseDesclassificacao(FaseDesclassificacao faseDesclassificacao) {
		Object oldValue = this.faseDesclassificacao;
		this.faseDesclassificacao = faseDesclassificacao;
		changeSupport.firePropertyChange("faseDesclassificacao", oldValue, faseDesclassificacao);
	}

	private Operacao operacao;

	public Operacao getOperacao() {
		return this.operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	private Empresa empresa;

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	private String usuarioStamp;

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	private Date dataStamp;

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Declared without an access modifier, so other classes in this package can reach it; it is
	 * created in the initializer below, before any constructor body runs.
	 */
	PropertyChangeSupport changeSupport;

	{
		changeSupport = new PropertyChangeSupport(this);
	}

	public FaseDesclassificacaoOperacao() {
		super();
	}

	@AnnotatedTableColumn(column = 0, columnNameKey = "FASE_DESCLASSIFICACAO")
	public String getFaseDeclassificacaoFormatted() {
		// Returns an empty string when no fase is linked, so the cell never receives null.
		// Otherwise it delegates to toFormattedString, which needs both the id and the name set on
		// the linked fase.
		return faseDesclassificacao != null ? faseDesclassificacao.toFormattedString() : "";
	}
	
	@AnnotatedTableColumn(column = 1, columnNameKey = "OPERACAO")
	public String getOperacaoFormatted() {
		// Returns an empty string when no operacao is set; otherwise the text comes from
		// Operacao.toFormattedString.
		return operacao != null ? operacao.toFormattedString() : "";
	}
}
