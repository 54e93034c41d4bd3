/*
 * Plain row holder with getters and setters only. It has no change events, no null checks and no
 * derived values, so each field reads back exactly what the code filling the row set.
 */
package com.belrifen.antara.fiscal.nota;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Row of the report of supplier invoice payments: the invoice, one paid installment and, when the invoice is apportioned in a transport note, that note and its installment; filled by NotaFornecedorBO.getPagamentosNotasFornecedoresTransportes.
 */
public class PagamentoNotaFornecedorTransporteReportViewer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The invoice number is kept as a String, so it is shown as given, leading zeros included.
	 */
	private String nrNotaFiscalFornecedor;
	private LocalDate dtEmissao;
	private LocalDate dtEntrada;
	/**
	 * vlContabil belongs to the invoice as a whole, while vlPago is the value of the single
	 * installment this row stands for.
	 */
	private Double vlContabil;
	private LocalDate dtPagamento;
	private Double vlPago;
	/**
	 * The payee's name and document are plain strings, stored without formatting or validation.
	 */
	private String beneficiario;
	private String cpfCnpjBene;
	/**
	 * The fields from here to vlPagoPagar describe the transport note and its installment. They
	 * are kept apart from the invoice fields above.
	 */
	private String nrConhecTransp;
	private String transportadora;
	private String cpfCnpjTransp;
	private LocalDate dtPagtoTransp;
	private Double vlPagoPagar;
	/**
	 * These two values are stored as given. No method here derives them from the invoice or
	 * transport values.
	 */
	private Double vlNotaPorFornec;
	private Double vlTranspPorFornec;

	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}

	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public LocalDate getDtEntrada() {
		return dtEntrada;
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}

	public Double getVlContabil() {
		return vlContabil;
	}

	public void setVlContabil(Double vlContabil) {
		this.vlContabil = vlContabil;
	}

	public LocalDate getDtPagamento() {
		return dtPagamento;
	}

	public void setDtPagamento(LocalDate dtPagamento) {
		this.dtPagamento = dtPagamento;
	}

	public Double getVlPago() {
		return vlPago;
	}

	public void setVlPago(Double vlPago) {
		this.vlPago = vlPago;
	}

	public String getBeneficiario() {
		return beneficiario;
	}

	public void setBeneficiario(String beneficiario) {
		this.beneficiario = beneficiario;
	}

	public String getCpfCnpjBene() {
		return cpfCnpjBene;
	}

	public void setCpfCnpjBene(String cpfCnpjBene) {
		this.cpfCnpjBene = cpfCnpjBene;
	}

	public String getNrConhecTransp() {
		return nrConhecTransp;
	}

	public void setNrConhecTransp(String nrConhecTransp) {
		this.nrConhecTransp = nrConhecTransp;
	}

	public String getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(String transportadora) {
		this.transportadora = transportadora;
	}

	public String getCpfCnpjTransp() {
		return cpfCnpjTransp;
	}

	public void setCpfCnpjTransp(String cpfCnpjTransp) {
		this.cpfCnpjTransp = cpfCnpjTransp;
	}

	public LocalDate getDtPagtoTransp() {
		return dtPagtoTransp;
	}

	public void setDtPagtoTransp(LocalDate dtPagtoTransp) {
		this.dtPagtoTransp = dtPagtoTransp;
	}

	public Double getVlPagoPagar() {
		return vlPagoPagar;
	}

	public void setVlPagoPagar(Double vlPagoPagar) {
		this.vlPagoPagar = vlPagoPagar;
	}

	public Double getVlNotaPorFornec() {
		return vlNotaPorFornec;
	}

	public void setVlNotaPorFornec(Double vlNotaPorFornec) {
		this.vlNotaPorFornec = vlNotaPorFornec;
	}

	public Double getVlTranspPorFornec() {
		return vlTranspPorFornec;
	}

	public void setVlTranspPorFornec(Double vlTranspPorFornec) {
		this.vlTranspPorFornec = vlTranspPorFornec;
	}

}
