/*
 * One report row per expedient lot, exposed as bean properties so the Jasper data source can read
 * each getter as a field. The stored values are set by the converter and by the service's tax
 * lookup. The totals are derived through DecimalUtil.somar with 2 as its first argument. The unit
 * values including tax divide the tax-inclusive total by each quantity, and return 0.0 when the
 * division fails.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoExpedienteReportView implements Serializable {
	private Integer idExpediente;
	private Integer idLoteExpediente;
	private Long nrExpediente;
	private LocalDate dtExpediente;
	private Integer sqLoteExpediente;
	private Long nrPedidoCompraCouro;
	private String nmFornecedor;
	private String nmPais;
	private String quebra;
	private String cdProduto;
	private String nmProduto;
	private Double valorUnitarioPeca;
	private Double valorUnitarioPeso;
	private Double valorUnitarioArea;
	private Double quantidadePeca;
	private Double quantidadePeso;
	private Double quantidadeArea;
	/**
	 * Base value of the lot; it is added to valorAdicionalLote to form the total without tax.
	 */
	private Double valorLote;
	private Double valorAdicionalLote;
    /**
     * Left null until the service sets it; the getter turns null into 0.0.
     */
    private Double valorTotalImpostoLote;
	private String nrNotaFiscalFornecedor;

	public Integer getIdExpediente() {
		return idExpediente;
	}

	public void setIdExpediente(final Integer idExpediente) {
		this.idExpediente = idExpediente;
	}

	public Integer getIdLoteExpediente() {
		return idLoteExpediente;
	}

	public void setIdLoteExpediente(final Integer idLoteExpediente) {
		this.idLoteExpediente = idLoteExpediente;
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(final Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public LocalDate getDtExpediente() {
		return dtExpediente;
	}

	public void setDtExpediente(final LocalDate dtExpediente) {
		this.dtExpediente = dtExpediente;
	}

	public Integer getSqLoteExpediente() {
		return sqLoteExpediente;
	}

	public void setSqLoteExpediente(final Integer sqLoteExpediente) {
		this.sqLoteExpediente = sqLoteExpediente;
	}

	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouro;
	}

	public void setNrPedidoCompraCouro(final Long nrPedidoCompraCouro) {
		this.nrPedidoCompraCouro = nrPedidoCompraCouro;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(final String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(final String nmPais) {
		this.nmPais = nmPais;
	}

	public String getQuebra() {
		return quebra;
	}

	public void setQuebra(final String quebra) {
		this.quebra = quebra;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(final String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(final String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Double getValorUnitarioPeca() {
		return valorUnitarioPeca;
	}

    /**
     * Example: a tax-inclusive total of 150.00 over 3 pieces gives 50.00.
     */
    public Double getValorUnitarioPecaComImposto(){
        return dividir(getValorTotalLoteComImposto(), getQuantidadePeca());
    }

	public void setValorUnitarioPeca(final Double valorUnitarioPeca) {
		this.valorUnitarioPeca = valorUnitarioPeca;
	}

	public Double getValorUnitarioPeso() {
		return valorUnitarioPeso;
	}

    public Double getValorUnitarioPesoComImposto(){
        return dividir(getValorTotalLoteComImposto(), getQuantidadePeso());
    }

	public void setValorUnitarioPeso(final Double valorUnitarioPeso) {
		this.valorUnitarioPeso = valorUnitarioPeso;
	}

	public Double getValorUnitarioArea() {
		return valorUnitarioArea;
	}

    /**
     * Same as the piece and weight versions, but divides by the area quantity.
     */
    public Double getValorUnitarioAreaComImpostos(){
        return dividir(getValorTotalLoteComImposto(), getQuantidadeArea());
    }

    /**
     * Any exception thrown by DecimalUtil.dividir, whatever its input, becomes 0.0, so the report
     * shows zero instead of failing on that row.
     */
    private Double dividir(Double dividendo, Double divisor) {
        try{
            return DecimalUtil.dividir(dividendo, divisor, 2);
        }catch (Exception e){
            return 0.0;
        }
    }

	public void setValorUnitarioArea(final Double valorUnitarioArea) {
		this.valorUnitarioArea = valorUnitarioArea;
	}

	public Double getQuantidadePeca() {
		return quantidadePeca;
	}

	public void setQuantidadePeca(final Double quantidadePeca) {
		this.quantidadePeca = quantidadePeca;
	}

	public Double getQuantidadePeso() {
		return quantidadePeso;
	}

	public void setQuantidadePeso(final Double quantidadePeso) {
		this.quantidadePeso = quantidadePeso;
	}

	public Double getQuantidadeArea() {
		return quantidadeArea;
	}

	public void setQuantidadeArea(final Double quantidadeArea) {
		this.quantidadeArea = quantidadeArea;
	}

	public Double getValorLote() {
		return valorLote;
	}

	public void setValorLote(final Double valorLote) {
		this.valorLote = valorLote;
	}

	public Double getValorAdicionalLote() {
		return valorAdicionalLote;
	}

	public void setValorAdicionalLote(final Double valorAdicionalLote) {
		this.valorAdicionalLote = valorAdicionalLote;
	}

	/**
	 * Excludes the tax; ResumoExpedienteView sums this value, and it keeps the tax in a separate
	 * total.
	 */
	public Double getValorTotalLote() {
		return DecimalUtil.somar(2, valorLote, valorAdicionalLote);
	}

    /**
     * Example: a lot value of 100, an additional value of 20 and a tax of 30 give 150. The tax is
     * read through its getter, so a missing tax counts as 0.0.
     */
    public Double getValorTotalLoteComImposto(){
        return DecimalUtil.somar(2, valorLote, valorAdicionalLote, getValorTotalImpostoLote());
    }

    /**
     * Stores 0.0 when the field is null, so this getter never returns null. It applies the same
     * default again if the setter later receives null.
     */
    public Double getValorTotalImpostoLote() {
        return (valorTotalImpostoLote != null ? valorTotalImpostoLote : (valorTotalImpostoLote = 0.0));
    }

    public void setValorTotalImpostoLote(Double valorTotalImpostoLote) {
        this.valorTotalImpostoLote = valorTotalImpostoLote;
    }

    public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}

	public void setNrNotaFiscalFornecedor(final String nrNotaFiscalFornecedor) {
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
	}
}
