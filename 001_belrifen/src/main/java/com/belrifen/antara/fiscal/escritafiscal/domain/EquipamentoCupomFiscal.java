/*
 * Describes one fiscal-coupon device as a serializable bean. It holds the device's model, serial
 * and register data, its series and company links, an audit stamp, and the list of ReducaoZ
 * records. Each setter saves the old value, assigns the new one, and then notifies the listeners
 * registered through the add and remove methods.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class EquipamentoCupomFiscal implements Serializable {
	private Integer idEquipamentoCupomFiscal;
	private String cdModeloDocumento;
	private String nmModeloEquipamento;
	private String nrSeriaFabricacaoECF;
	private Integer nrCaixaECF;
	private SerieNotaFiscal serieNotaFiscal;
	private Empresa empresa;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Only the list reference is stored; this class neither creates nor copies it, so it stays
	 * null until set.
	 */
	private List<ReducaoZ> reducoesZ;

	/**
	 * Uses this bean as the event source for every setter's notification.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdEquipamentoCupomFiscal() {
		return idEquipamentoCupomFiscal;
	}

	public void setIdEquipamentoCupomFiscal(Integer idEquipamentoCupomFiscal) {
		final Object oldValue = this.idEquipamentoCupomFiscal;
		this.idEquipamentoCupomFiscal = idEquipamentoCupomFiscal;
		// The event fires after assignment. Setting a value equal to the current non-null one
		// fires nothing.
		changeSupport.firePropertyChange("idEquipamentoCupomFiscal", oldValue, idEquipamentoCupomFiscal);
	}

	public String getCdModeloDocumento() {
		return cdModeloDocumento;
	}

	public void setCdModeloDocumento(String cdModeloDocumento) {
		final Object oldValue = this.cdModeloDocumento;
		this.cdModeloDocumento = cdModeloDocumento;
		changeSupport.firePropertyChange("cdModeloDocumento", oldValue, cdModeloDocumento);
	}

	public String getNmModeloEquipamento() {
		return nmModeloEquipamento;
	}

	public void setNmModeloEquipamento(String nmModeloEquipamento) {
		final Object oldValue = this.nmModeloEquipamento;
		this.nmModeloEquipamento = nmModeloEquipamento;
		changeSupport.firePropertyChange("nmModeloEquipamento", oldValue, nmModeloEquipamento);
	}

	public String getNrSeriaFabricacaoECF() {
		return nrSeriaFabricacaoECF;
	}

	public void setNrSeriaFabricacaoECF(String nrSeriaFabricacaoECF) {
		final Object oldValue = this.nrSeriaFabricacaoECF;
		this.nrSeriaFabricacaoECF = nrSeriaFabricacaoECF;
		// Stored as given, with no trimming or format check; null and "" are different values.
		changeSupport.firePropertyChange("nrSeriaFabricacaoECF", oldValue, nrSeriaFabricacaoECF);
	}

	public Integer getNrCaixaECF() {
		return nrCaixaECF;
	}

	public void setNrCaixaECF(Integer nrCaixaECF) {
		final Object oldValue = this.nrCaixaECF;
		this.nrCaixaECF = nrCaixaECF;
		changeSupport.firePropertyChange("nrCaixaECF", oldValue, nrCaixaECF);
	}

	public List<ReducaoZ> getReducoesZ() {
		// Returns the stored list itself. Adding or removing ReducaoZ entries through it fires no
		// property event.
		return reducoesZ;
	}

	public void setReducoesZ(List<ReducaoZ> reducoesZ) {
		final Object oldValue = this.reducoesZ;
		this.reducoesZ = reducoesZ;
		// List.equals compares contents. Passing the same list after changing it, or a different
		// list with equal elements, fires no event; a list whose contents differ does.
		changeSupport.firePropertyChange("reducoesZ", oldValue, reducoesZ);
	}

	public SerieNotaFiscal getSerieNotaFiscal() {
		return serieNotaFiscal;
	}

	public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
		final Object oldValue = this.serieNotaFiscal;
		this.serieNotaFiscal = serieNotaFiscal;
		changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		// Replacing the company only changes this reference; serieNotaFiscal is left as it was.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		// The given Date object is kept by reference, so mutating it later bypasses notification.
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
}
