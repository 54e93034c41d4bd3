/*
 * Pairs a structure code text and an Empresa with an EstruturaGerencial in a serializable bean
 * that also carries user and date stamps. The getters for id, code, structure and company are
 * tagged as table columns, and each setter fires a PropertyChange event through a support object
 * owned by the instance. No equals or hashCode is declared, so instances compare by reference,
 * unlike EstruturaGerencial, which compares by id.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EstruturaGerencialDePara implements Serializable {
	private Integer idEstruturaGerencialDepara;
	/**
	 * Text code held apart from the codes of the linked EstruturaGerencial; nothing here checks
	 * that the two agree.
	 */
	private String cdEstrutura;
	private EstruturaGerencial estruturaGerencial;
	private Empresa empresa;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * One support object per bean, with this bean as the event source.
	 */
	private PropertyChangeSupport changeSupport  = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l){changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l){changeSupport.removePropertyChangeListener(l);}
	/**
	 * Column numbers run from 0 to 3 over the four annotated getters; the stamp getters carry no
	 * annotation.
	 */
	@AnnotatedTableColumn(column=0, columnNameKey = "CODIGO")
	public Integer getIdEstruturaGerencialDepara() {
		return this.idEstruturaGerencialDepara;
	}
	public void setIdEstruturaGerencialDepara(Integer idEstruturaGerencialDepara) {
		Integer oldValue = this.idEstruturaGerencialDepara;
		this.idEstruturaGerencialDepara = idEstruturaGerencialDepara;
		changeSupport.firePropertyChange("idEstruturaGerencialDepara", oldValue, idEstruturaGerencialDepara);
	}
	@AnnotatedTableColumn(column=1, columnNameKey = "CODIGO_ESTRUTURA")
	public String getCdEstrutura() {
		return this.cdEstrutura;
	}
	public void setCdEstrutura(String cdEstrutura) {
		String oldValue = this.cdEstrutura;
		this.cdEstrutura = cdEstrutura;
		changeSupport.firePropertyChange("cdEstrutura", oldValue, cdEstrutura);
	}
	@AnnotatedTableColumn(column=2, columnNameKey = "ESTRUTURA_GERENCIAL")
	public EstruturaGerencial getEstruturaGerencial() {
		return this.estruturaGerencial;
	}
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}
	@AnnotatedTableColumn(column=3, columnNameKey = "EMPRESA")
	public Empresa getEmpresa() {
		return this.empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
}
