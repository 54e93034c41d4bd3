/*
 * Maps a history code used by another system, kept as a free-form String, to a standard history
 * record of this system for one company. Each change is reported through PropertyChangeSupport,
 * and four getters carry table-column annotations that give the column order and the header key.
 * No equals or hashCode is declared, so instances compare by reference.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class HistoricoPadraoDePara implements Serializable {
	
	
	
	/**
	 * Identificador do DePara 
	 */
	private Integer idHistoricoDePara;
	
	/**
	 *  codigo do historico padrao original em outros sistemas.
	 */
	private String cdHistorico;
	
	/**
	 * Historico Padrao do sistema
	 */
	private com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao historicoPadrao;
	
	/**
	 * Empresa que recebeu este DePara
	 */
	private Empresa empresa;
	
	/**
	 * Variaveis para armazenar a chave do usuario e data/hora para log
	 */
	private String usuarioStamp;
	/**
	 * Audit stamp as a java.util.Date, with time of day included.
	 */
	private Date dataStamp;


	/**
	 * Only listeners for all properties are supported here; there are no overloads filtered by
	 * property name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	


	/**
	 * Column indices 0 to 3 fix the left-to-right order: mapping id, external code, standard
	 * history, company.
	 */
	@AnnotatedTableColumn(column=0, columnNameKey="CODIGO")
	public Integer getIdHistoricoDePara() {
		return this.idHistoricoDePara;
	}

	public void setIdHistoricoDePara(Integer idHistoricoDePara) {
		Integer oldValue = this.idHistoricoDePara;
		this.idHistoricoDePara = idHistoricoDePara;
		changeSupport.firePropertyChange("idHistoricoDePara", oldValue, idHistoricoDePara);
	}



	/**
	 * The external code is a String, so values such as leading zeros are kept as typed.
	 */
	@AnnotatedTableColumn(column=1, columnNameKey="CODIGO_HISTORICO")
	public String getCdHistorico() {
		return cdHistorico;
	}



	public void setCdHistorico(String cdHistorico) {
		String oldValue = this.cdHistorico;
		this.cdHistorico = cdHistorico;
		// No event fires when the old and new codes are equal and non-null.
		changeSupport.firePropertyChange("cdHistorico", oldValue, cdHistorico);
	}


	@AnnotatedTableColumn(column=2, columnNameKey="HISTORICO_PADRAO")
	public com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao getHistoricoPadrao() {
		return historicoPadrao;
	}



	public void setHistoricoPadrao(
			com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao historicoPadrao) {
		com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao oldValue = this.historicoPadrao;
		this.historicoPadrao = historicoPadrao;
		// The fully qualified type names the HistoricoPadrao in this same package.
		changeSupport.firePropertyChange("historicoPadrao", oldValue, historicoPadrao);
	}



	@AnnotatedTableColumn(column=3, columnNameKey="EMPRESA")
	public Empresa getEmpresa() {
		return empresa;
	}



	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// Changing the company fires its own event, separate from the history change.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}



	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	
}
