/*
 * Records one movement of a romaneio as a JavaBean: an order number, the romaneio itself, the
 * user, the client invoice, the company, the movement date and time, a type code, a free-text note
 * and audit stamps. Each setter records the new value and then reports old and new to listeners
 * added through addPropertyChangeListener. equals and hashCode both depend only on
 * idMovimentoRomaneio, so an instance's identity in collections is fixed only once that id is set.
 * toString dumps every field except the listener support.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class MovimentoRomaneio implements Serializable {

	private Integer idMovimentoRomaneio;
	private Integer nrOrdem;
	private Romaneio romaneio;
	private UsuarioAntara usuarioAntara;
	private NotaCliente notaCliente;
	private Empresa empresa;
	/**
	 * The date is a Joda LocalDate with no time part, and the time of day is kept separately as
	 * text in hrMovimento; nothing here checks that text's format.
	 */
	private LocalDate dtMovimento;
	private String hrMovimento;
	private String dmTipo;
	private String txObservacao;
	/**
	 * Unlike dtMovimento, the audit stamp uses java.util.Date, so it carries both date and time in
	 * one value.
	 */
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Built per instance with this movement as the event source; setting a value equal to the
	 * current non-null value fires nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public MovimentoRomaneio() {
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdMovimentoRomaneio() {
		return this.idMovimentoRomaneio;
	}

	public void setIdMovimentoRomaneio(Integer idMovimentoRomaneio) {
		Integer oldValue = this.idMovimentoRomaneio;
		this.idMovimentoRomaneio = idMovimentoRomaneio;
		this.changeSupport.firePropertyChange("idMovimentoRomaneio", oldValue, idMovimentoRomaneio);
	}

	public Romaneio getRomaneio() {
		return this.romaneio;
	}

	public void setRomaneio(Romaneio romaneioVenda) {
		// The old value is read before the assignment so the event carries both values; it fires
		// after the field is updated, so listeners see the new state through the getters.
		Romaneio oldValue = this.romaneio;
		this.romaneio = romaneioVenda;
		this.changeSupport.firePropertyChange("romaneio", oldValue, romaneioVenda);
	}

	public NotaCliente getNotaCliente() {
		return this.notaCliente;
	}

	public void setNotaCliente(NotaCliente notaVenda) {
		NotaCliente oldValue = this.notaCliente;
		this.notaCliente = notaVenda;
		this.changeSupport.firePropertyChange("notaCliente", oldValue, notaVenda);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtMovimento() {
		return this.dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		this.changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	public String getHrMovimento() {
		return this.hrMovimento;
	}

	public void setHrMovimento(String hrMovimento) {
		String oldValue = this.hrMovimento;
		this.hrMovimento = hrMovimento;
		this.changeSupport.firePropertyChange("hrMovimento", oldValue, hrMovimento);
	}

	public String getDmTipo() {
		return this.dmTipo;
	}

	public void setDmTipo(String dmTipo) {
		String oldValue = this.dmTipo;
		this.dmTipo = dmTipo;
		this.changeSupport.firePropertyChange("dmTipo", oldValue, dmTipo);
	}

	public String getTxObservacao() {
		return this.txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public int hashCode() {
		// Uses the same id that equals compares, combined with the class name, so equal instances,
		// which by equals must have the same non-null id, get equal hashes.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idMovimentoRomaneio);
	}

	/**
	 * Two instances are equal only when both have an identifier and the
	 * identifiers match.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (!(o instanceof MovimentoRomaneio)) {
			return false;
		}

		MovimentoRomaneio castedObj = (MovimentoRomaneio) o;

		// Reads this side's field directly and the other side through its getter; either way the
		// test is the same. Two unsaved movements with null ids therefore compare false.
		if ((this.idMovimentoRomaneio == null || castedObj.getIdMovimentoRomaneio() == null)) {
			return false;
		} else {
			return this.idMovimentoRomaneio.equals(castedObj.getIdMovimentoRomaneio());
		}
	}

	/**
	 * toString printer for the class
	 */
	public String toString() {
		// Nested objects are printed through their own toString, and each label directly follows
		// the previous value with no separator, for example "idMovimentoRomaneio:5romaneio:...".
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovimentoRomaneio:");
		buffer.append("idMovimentoRomaneio:");
		buffer.append(idMovimentoRomaneio);
		buffer.append("romaneio:");
		buffer.append(romaneio);
		buffer.append("usuarioAntara:");
		buffer.append(usuarioAntara);
		buffer.append("notaCliente:");
		buffer.append(notaCliente);
		buffer.append("empresa:");
		buffer.append(empresa);
		buffer.append("dtMovimento:");
		buffer.append(dtMovimento);
		buffer.append("hrMovimento:");
		buffer.append(hrMovimento);
		buffer.append("dmTipo:");
		buffer.append(dmTipo);
		buffer.append("txObservacao:");
		buffer.append(txObservacao);
		buffer.append("dataStamp:");
		buffer.append(dataStamp);
		buffer.append("usuarioStamp:");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		UsuarioAntara oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
		this.changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
	}

	public Integer getNrOrdem() {
		return nrOrdem;
	}

	public void setNrOrdem(Integer nrOrdem) {
		Integer oldValue = this.nrOrdem;
		this.nrOrdem = nrOrdem;
		this.changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
	}

}
