/*
 * Holds one Siscomex export registration record as a JavaBean: an id, the invoice it belongs to, a
 * lot number, an XML file id, the file type, the company, its list of DadosSiscomex entries and a
 * user and time stamp. Every setter stores the new value and then reports the old and new values
 * to registered PropertyChangeListeners under the property name, so bound listeners stay in step
 * with the object.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import com.belrifen.antara.enums.TipoArquivoSiscomex;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RegistroExportacaoSiscomex implements Serializable {
	
	private Integer idRegistroExportacaoSiscomex;
	private InvoiceExportacao invoiceExportacao;
	private Long nrLote;
	private Integer idArquivoXml;
	private TipoArquivoSiscomex tipoArquivo;
	private Empresa empresa;
	private List<DadosSiscomex> dadosSiscomex;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * One PropertyChangeSupport per instance, with this object as the event source; it is not
	 * transient, so serializing the record also writes it, and it writes only those listeners that
	 * are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdRegistroExportacaoSiscomex() {
		return idRegistroExportacaoSiscomex;
	}

	/**
	 * Pattern shared by all setters: the old value is captured before assignment so the event
	 * carries both; PropertyChangeSupport fires nothing when old and new are equal and non-null,
	 * so setting nrLote from 5L to 5L notifies no one.
	 */
	public void setIdRegistroExportacaoSiscomex(Integer idRegistroExportacaoSiscomex) {
		Object oldValue = this.idRegistroExportacaoSiscomex;
		this.idRegistroExportacaoSiscomex = idRegistroExportacaoSiscomex;
		changeSupport.firePropertyChange("idRegistroExportacaoSiscomex", oldValue, idRegistroExportacaoSiscomex);
	}

	public InvoiceExportacao getInvoiceExportacao() {
		return invoiceExportacao;
	}

	public void setInvoiceExportacao(InvoiceExportacao invoiceExportacao) {
		Object oldValue = this.invoiceExportacao;
		this.invoiceExportacao = invoiceExportacao;
		changeSupport.firePropertyChange("invoiceExportacao", oldValue, invoiceExportacao);
	}

	public TipoArquivoSiscomex getTipoArquivo() {
		return tipoArquivo;
	}

	public void setTipoArquivo(TipoArquivoSiscomex tipoArquivo) {
		Object oldValue = this.tipoArquivo;
		this.tipoArquivo = tipoArquivo;
		changeSupport.firePropertyChange("tipoArquivo", oldValue, tipoArquivo);
	}

	/**
	 * Returns the stored list itself, so items added or removed through it change this record
	 * without firing any property change; only setDadosSiscomex notifies listeners.
	 */
	public List<DadosSiscomex> getDadosSiscomex() {
		return dadosSiscomex;
	}

	public void setDadosSiscomex(List<DadosSiscomex> dadosSiscomex) {
		Object oldValue = this.dadosSiscomex;
		this.dadosSiscomex = dadosSiscomex;
		changeSupport.firePropertyChange("dadosSiscomex", oldValue, dadosSiscomex);
	}

	public Long getNrLote() {
		return nrLote;
	}

	public void setNrLote(Long nrLote) {
		Object oldValue = this.nrLote;
		this.nrLote = nrLote;
		changeSupport.firePropertyChange("nrLote", oldValue, nrLote);
	}

	public Integer getIdArquivoXml() {
		return idArquivoXml;
	}

	public void setIdArquivoXml(Integer idArquivoXml) {
		Object oldValue = this.idArquivoXml;
		this.idArquivoXml = idArquivoXml;
		changeSupport.firePropertyChange("idArquivoXml", oldValue, idArquivoXml);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
}
