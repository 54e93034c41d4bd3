/*
 * Describes one shipping container of an export invoice: container and seal text, volume type and
 * count, weights and audit stamp. Each setter reports its change through the container's own
 * PropertyChangeSupport. The parent invoice is set through setInvoiceExportacao, normally by
 * InvoiceExportacao.addContainer. The container can derive its gross, net and tare weights from
 * the fiscal notes of that parent.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InvoiceExportacaoContainer implements Serializable {

	private Integer idInvoiceExportacaoContainer;
	
	private InvoiceExportacao invoiceExportacao;

	private String txContainer;
	
	private String txSeal;
	
	private String txTypeOfVolume;
	
	private Double qtGrossWeight;
	
	private Double qtNetWeight;
	
	private Double qtTare;
	
	private Integer qtVolumes;
	
	private Date dataStamp;
	
	private String usuarioStamp;

	/**
	 * Only unnamed listeners can be registered here, and each one receives events for every
	 * property.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	public Integer getIdInvoiceExportacaoContainer() {
		return idInvoiceExportacaoContainer;
	}

	public InvoiceExportacao getInvoiceExportacao() {
		return invoiceExportacao;
	}

	/**
	 * Only this side of the link is updated; the parent's container list is left unchanged.
	 */
	public void setInvoiceExportacao(InvoiceExportacao invoiceExportacao) {
		final InvoiceExportacao oldInvoiceExportacao = this.invoiceExportacao;
		this.invoiceExportacao = invoiceExportacao;
		changeSupport.firePropertyChange("invoiceExportacao", oldInvoiceExportacao, invoiceExportacao);
	}

	public void setIdInvoiceExportacaoContainer(Integer idInvoiceExportacaoContainer) {
		final Integer oldIdInvoiceExportacaoContainer = this.idInvoiceExportacaoContainer;
		this.idInvoiceExportacaoContainer = idInvoiceExportacaoContainer;
		changeSupport.firePropertyChange("idInvoiceExportacaoContainer", oldIdInvoiceExportacaoContainer, idInvoiceExportacaoContainer);
	}

	public String getTxContainer() {
		return txContainer;
	}

	public void setTxContainer(String txContainer) {
		final String oldTxContainer = this.txContainer;
		this.txContainer = txContainer;
		changeSupport.firePropertyChange("txContainer", oldTxContainer, txContainer);
	}

	public String getTxSeal() {
		return txSeal;
	}

	public void setTxSeal(String txSeal) {
		final String oldTxSeal = this.txSeal;
		this.txSeal = txSeal;
		changeSupport.firePropertyChange("txSeal", oldTxSeal, txSeal);
	}

	public String getTxTypeOfVolume() {
		return txTypeOfVolume;
	}

	public void setTxTypeOfVolume(String txTypeOfVolume) {
		final String oldTxTypeOfVolume = this.txTypeOfVolume;
		this.txTypeOfVolume = txTypeOfVolume;
		changeSupport.firePropertyChange("txTypeOfVolume", oldTxTypeOfVolume, txTypeOfVolume);
	}

	public Double getQtGrossWeight() {
		return qtGrossWeight;
	}

	public void setQtGrossWeight(Double qtGrossWeight) {
		final Double oldQtGrossWeight = this.qtGrossWeight;
		this.qtGrossWeight = qtGrossWeight;
		changeSupport.firePropertyChange("qtGrossWeight", oldQtGrossWeight, qtGrossWeight);
	}

	public Double getQtNetWeight() {
		return qtNetWeight;
	}

	public void setQtNetWeight(Double qtNetWeight) {
		final Double oldQtNetWeight = this.qtNetWeight;
		this.qtNetWeight = qtNetWeight;
		changeSupport.firePropertyChange("qtNetWeight", oldQtNetWeight, qtNetWeight);
	}

	public Double getQtTare() {
		return qtTare;
	}

	public void setQtTare(Double qtTare) {
		final Double oldQtTare = this.qtTare;
		this.qtTare = qtTare;
		changeSupport.firePropertyChange("qtTare", oldQtTare, qtTare);
	}

	public Integer getQtVolumes() {
		return qtVolumes;
	}

	public void setQtVolumes(Integer qtVolumes) {
		final Integer oldQtVolumes = this.qtVolumes;
		this.qtVolumes = qtVolumes;
		changeSupport.firePropertyChange("qtVolumes", oldQtVolumes, qtVolumes);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Date oldDataStamp = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldDataStamp, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final String oldUsuarioStamp = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldUsuarioStamp, usuarioStamp);
	}

	/**
	 * The parent invoice and its notasFiscais list must both be set before calling. With no notes,
	 * all three weights become 0.
	 */
	public void calcularPesosConformeNotasFiscais() {
		Double pesoBruto = 0d;
		Double pesoLiquido = 0d;
		for (InvoiceExportacaoNotaFiscal notaFiscal : getInvoiceExportacao().getNotasFiscais()) {
			// Running totals go through DecimalUtil with 3 as the first argument. For example,
			// notes with gross 1000.5 and 200 and net 900.25 and 150 accumulate to gross 1200.5
			// and net 1050.25.
			pesoBruto = DecimalUtil.somar(3, new Number[]{pesoBruto, notaFiscal.getNotaCliente().getQtPesoBruto()});
			pesoLiquido = DecimalUtil.somar(3, new Number[]{pesoLiquido, notaFiscal.getNotaCliente().getQtPesoLiquido()});
		}
		// The totals are written through the setters, so events fire in order: gross, then net,
		// then tare.
		setQtGrossWeight(pesoBruto);
		setQtNetWeight(pesoLiquido);
		// Tare is derived as summed gross minus summed net; in the example above, 1200.5 - 1050.25
		// = 150.25.
		setQtTare(DecimalUtil.subtrair(3, new Number[]{pesoBruto, pesoLiquido}));
	}
}
