/*
 * Carries one row of the expedition summary query: identifiers, supplier, country and product
 * descriptors, quantities in pieces, kilograms and P2 area, and the lot's monetary values.
 * ResumoExpedienteReportConverter reads it only through getters to build a
 * ResumoExpedienteReportView. The converter copies the descriptors, divides valorLote by each
 * quantity, and passes idLoteExpediente to the apportioning calculator. The five cost getters
 * (commission, bank cost, import, other expenses, transport) substitute zero for a missing value.
 * The remaining getters return their field as stored, null included.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoExpedienteQueryDTO implements Serializable {

    private Integer idExpediente;

    /**
     * Lot key the converter hands to CalculadoraRateioLoteResumoExpediente to fetch this lot's
     * apportioned additional value, so it identifies the lot row, while idExpediente identifies
     * the expedition.
     */
    private Integer idLoteExpediente;

    private Long nrExpediente;

    private Integer nrAnoExpediente;

    /**
     * Joda-Time LocalDate, a calendar date with no time of day or time zone.
     */
    private LocalDate dtExpediente;

    private Double qtPelesExpediente;

    private Integer sqLoteExpediente;

    private Long nrPedidoCompraCouro;

    private String nmFornecedor;

    private String nmPais;

    private String cdProduto;

    private String nmProduto;

    private String cdEstadoPele;

    private String nmEstadoPele;

    private String cdAnimalBase;

    private String nmAnimalBase;

    /**
     * Divisor for the per-piece unit value; the converter unboxes it, compares it with 0 and
     * yields a unit value of 0 when it is zero.
     */
    private Double quantidadePeca;

    /**
     * Divisor for the per-kilogram unit value, handled the same way as quantidadePeca, with 0 for
     * a zero weight.
     */
    private Double quantidadeKg;

    /**
     * Area as queried, in the P2 unit; for a square-metre report the converter multiplies it by
     * the P2-to-M2 factor before putting it on the view.
     */
    private Double quantidadeP2;

    private Double valorExpediente;

    /**
     * Numerator of all three unit values computed by the converter, and copied unchanged to the
     * view as the lot value.
     */
    private Double valorLote;

    private Double valorComissao;

    private Double valorCustoBancario;

    private Double valorImportacao;

    private Double valorOutrasDespesas;

    private Double valorTransporte;

    private String nrNotaFiscalFornecedor;

    public Integer getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Integer idExpediente) {
        this.idExpediente = idExpediente;
    }

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public Integer getNrAnoExpediente() {
        return nrAnoExpediente;
    }

    public void setNrAnoExpediente(Integer nrAnoExpediente) {
        this.nrAnoExpediente = nrAnoExpediente;
    }

    public LocalDate getDtExpediente() {
        return dtExpediente;
    }

    public void setDtExpediente(LocalDate dtExpediente) {
        this.dtExpediente = dtExpediente;
    }

    public Double getQtPelesExpediente() {
        return qtPelesExpediente;
    }

    public void setQtPelesExpediente(Double qtPelesExpediente) {
        this.qtPelesExpediente = qtPelesExpediente;
    }

    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }

    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }

    public Long getNrPedidoCompraCouro() {
        return nrPedidoCompraCouro;
    }

    public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
        this.nrPedidoCompraCouro = nrPedidoCompraCouro;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        this.nmPais = nmPais;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    public void setCdEstadoPele(String cdEstadoPele) {
        this.cdEstadoPele = cdEstadoPele;
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    public void setNmEstadoPele(String nmEstadoPele) {
        this.nmEstadoPele = nmEstadoPele;
    }

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        this.cdAnimalBase = cdAnimalBase;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public Double getQuantidadePeca() {
        return quantidadePeca;
    }

    public void setQuantidadePeca(Double quantidadePeca) {
        this.quantidadePeca = quantidadePeca;
    }

    public Double getQuantidadeKg() {
        return quantidadeKg;
    }

    public void setQuantidadeKg(Double quantidadeKg) {
        this.quantidadeKg = quantidadeKg;
    }

    public Double getQuantidadeP2() {
        return quantidadeP2;
    }

    public void setQuantidadeP2(Double quantidadeP2) {
        this.quantidadeP2 = quantidadeP2;
    }

    public Double getValorExpediente() {
        return valorExpediente;
    }

    public void setValorExpediente(Double valorExpediente) {
        this.valorExpediente = valorExpediente;
    }

    public Double getValorLote() {
        // Returns the field as stored, with no zero default, unlike the cost getters below.
        return valorLote;
    }

    public void setValorLote(Double valorLote) {
        this.valorLote = valorLote;
    }

    public Double getValorComissao() {
        // The conditional mixes Double and int, so its type is double: the field is unboxed when
        // present and 0 is widened to 0.0 when absent, and the result is boxed again, so this
        // getter never returns null.
        return valorComissao != null ? valorComissao : 0;
    }

    public void setValorComissao(Double valorComissao) {
        this.valorComissao = valorComissao;
    }

    public Double getValorCustoBancario() {
        // Same zero default as getValorComissao: a missing bank cost reads as 0.0.
        return valorCustoBancario != null ? valorCustoBancario : 0;
    }

    public void setValorCustoBancario(Double valorCustoBancario) {
        this.valorCustoBancario = valorCustoBancario;
    }

    public Double getValorImportacao() {
        // Same zero default as getValorComissao: a missing import cost reads as 0.0.
        return valorImportacao != null ? valorImportacao : 0;
    }

    public void setValorImportacao(Double valorImportacao) {
        this.valorImportacao = valorImportacao;
    }

    public Double getValorOutrasDespesas() {
        // Same zero default as getValorComissao: missing other expenses read as 0.0.
        return valorOutrasDespesas != null ? valorOutrasDespesas : 0;
    }

    public void setValorOutrasDespesas(Double valorOutrasDespesas) {
        this.valorOutrasDespesas = valorOutrasDespesas;
    }

    public Double getValorTransporte() {
        // Same zero default as getValorComissao: a missing transport cost reads as 0.0.
        return valorTransporte != null ? valorTransporte : 0;
    }

    public void setValorTransporte(Double valorTransporte) {
        this.valorTransporte = valorTransporte;
    }

    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
    }
}
