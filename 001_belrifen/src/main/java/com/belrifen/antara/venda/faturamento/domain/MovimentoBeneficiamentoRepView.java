/*
 * Carries one row of a report on stock movements between locations, tied to a client note id. Each
 * row holds three product code and name pairs (stock, superior and note product), the
 * TipoProdutoTransferencia chosen, origin and destination locations, the operation name, and
 * principal and managerial quantities. Unlike the filter bean, these setters only assign and fire
 * no events.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoProdutoTransferencia;

import java.io.Serializable;

/**
 * A plain holder: no method computes, converts or checks a value, so every field is exactly what
 * the code that fills the row put there.
 */
public class MovimentoBeneficiamentoRepView implements Serializable {

    /**
     * Boxed Integer, so null is allowed when a row has no note id.
     */
    private Integer idNotaCliente;

    /**
     * Three separate product pairs. Which of them matters for a row is shown by
     * dmTipoProdutoTransferencia, but this class does not enforce that the matching pair is
     * filled.
     */
    private String cdProdutoEstoque;
    private String nmProdutoEstoque;

    private String cdProdutoSuperior;
    private String nmProdutoSuperior;

    private String cdProdutoNota;
    private String nmProdutoNota;

    /**
     * Stored as given; nothing here checks it against the product fields.
     */
    private TipoProdutoTransferencia dmTipoProdutoTransferencia;

    /**
     * Origin and destination each keep a code and a name; the class does not require the two to
     * match.
     */
    private String cdLocalizacaoEstoqueOrigem;
    private String nmLocalizacaoEstoqueOrigem;

    private String cdLocalizacaoEstoqueDestino;
    private String nmLocalizacaoEstoqueDestino;

    /**
     * Only the operation name is kept, with no code field beside it.
     */
    private String nmOperacaoEstoque;

    /**
     * Boxed Doubles that may be null, so callers that add them up must handle null before
     * unboxing.
     */
    private Double qtPrincipal;
    private Double qtGerencial;

    public String getCdProdutoEstoque() {
        return cdProdutoEstoque;
    }

    public void setCdProdutoEstoque(String cdProdutoEstoque) {
        this.cdProdutoEstoque = cdProdutoEstoque;
    }

    public String getNmProdutoEstoque() {
        return nmProdutoEstoque;
    }

    public void setNmProdutoEstoque(String nmProdutoEstoque) {
        this.nmProdutoEstoque = nmProdutoEstoque;
    }

    public String getCdProdutoSuperior() {
        return cdProdutoSuperior;
    }

    public void setCdProdutoSuperior(String cdProdutoSuperior) {
        this.cdProdutoSuperior = cdProdutoSuperior;
    }

    public String getNmProdutoSuperior() {
        return nmProdutoSuperior;
    }

    public void setNmProdutoSuperior(String nmProdutoSuperior) {
        this.nmProdutoSuperior = nmProdutoSuperior;
    }

    public String getCdProdutoNota() {
        return cdProdutoNota;
    }

    public void setCdProdutoNota(String cdProdutoNota) {
        this.cdProdutoNota = cdProdutoNota;
    }

    public String getNmProdutoNota() {
        return nmProdutoNota;
    }

    public void setNmProdutoNota(String nmProdutoNota) {
        this.nmProdutoNota = nmProdutoNota;
    }

    public TipoProdutoTransferencia getDmTipoProdutoTransferencia() {
        return dmTipoProdutoTransferencia;
    }

    public void setDmTipoProdutoTransferencia(TipoProdutoTransferencia dmTipoProdutoTransferencia) {
        this.dmTipoProdutoTransferencia = dmTipoProdutoTransferencia;
    }

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    public String getCdLocalizacaoEstoqueOrigem() {
        return cdLocalizacaoEstoqueOrigem;
    }

    public void setCdLocalizacaoEstoqueOrigem(String cdLocalizacaoEstoqueOrigem) {
        this.cdLocalizacaoEstoqueOrigem = cdLocalizacaoEstoqueOrigem;
    }

    public String getNmLocalizacaoEstoqueOrigem() {
        return nmLocalizacaoEstoqueOrigem;
    }

    public void setNmLocalizacaoEstoqueOrigem(String nmLocalizacaoEstoqueOrigem) {
        this.nmLocalizacaoEstoqueOrigem = nmLocalizacaoEstoqueOrigem;
    }

    public String getCdLocalizacaoEstoqueDestino() {
        return cdLocalizacaoEstoqueDestino;
    }

    public void setCdLocalizacaoEstoqueDestino(String cdLocalizacaoEstoqueDestino) {
        this.cdLocalizacaoEstoqueDestino = cdLocalizacaoEstoqueDestino;
    }

    public String getNmLocalizacaoEstoqueDestino() {
        return nmLocalizacaoEstoqueDestino;
    }

    public void setNmLocalizacaoEstoqueDestino(String nmLocalizacaoEstoqueDestino) {
        this.nmLocalizacaoEstoqueDestino = nmLocalizacaoEstoqueDestino;
    }

    public String getNmOperacaoEstoque() {
        return nmOperacaoEstoque;
    }

    public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
        this.nmOperacaoEstoque = nmOperacaoEstoque;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }
}
