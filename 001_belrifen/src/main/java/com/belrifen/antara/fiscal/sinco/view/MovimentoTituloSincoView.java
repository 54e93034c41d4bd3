/*
 * Holds one title movement row: accounting account, person and company codes, tax-id text,
 * posting, document and due dates, posting and title amounts, title number, sequence and a
 * one-letter operation code. All fields are read and written through plain accessors. tpOperacao
 * can be set directly or derived by either of two mapping setters, and whichever of these three
 * runs last decides the stored code. nrTitulo can be given as a String or as an Integer.
 */
package com.belrifen.antara.fiscal.sinco.view;

import com.belrifen.antara.enums.DebitoCredito;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentoTituloSincoView implements Serializable {

    private Integer idContaContabil;
    private Integer cdPessoa;
    private String dmTipoPessoa;
    private Integer cdEmpresa;
    private String dmCnpjCpf;
    private LocalDate dtLancamento;
    private String observacao;
    private Double vlLancamento;
    /**
     * Written by setTpOperacao, setTpOperacaoMovimentoFornecedor and
     * setTpOperacaoMovimentoCliente; none of them checks what an earlier call stored.
     */
    private String tpOperacao;
    private String nrTitulo;
    private Double vlTitulo;
    private LocalDate dtDocumento;
    private LocalDate dtVencimento;
    private Integer sqMovimento;

    public Integer getIdContaContabil() {
        return idContaContabil;
    }

    public void setIdContaContabil(Integer idContaContabil) {
        this.idContaContabil = idContaContabil;
    }

    public String getTpOperacao() {
        return tpOperacao;
    }

    public void setTpOperacao(String tpOperacao) {
        this.tpOperacao = tpOperacao;
    }

    public String getDmCnpjCpf() {
        return dmCnpjCpf;
    }

    public void setDmCnpjCpf(String dmCnpjCpf) {
        this.dmCnpjCpf = dmCnpjCpf;
    }

    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    public void setDtLancamento(LocalDate dtLancamento) {
        this.dtLancamento = dtLancamento;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Double getVlLancamento() {
        return vlLancamento;
    }

    public void setVlLancamento(Double vlLancamento) {
        this.vlLancamento = vlLancamento;
    }

    /**
     * Maps a DEBITO value to "P" and a CREDITO value to "C"; a null argument throws
     * NullPointerException at the equals call.
     */
    public void setTpOperacaoMovimentoFornecedor(DebitoCredito tpDebitoCredito) {
        // An enum value equal to neither DEBITO nor CREDITO matches no branch and leaves
        // tpOperacao as it was.
        if (tpDebitoCredito.equals(DebitoCredito.DEBITO)) {
            this.tpOperacao = "P";
        } else if (tpDebitoCredito.equals(DebitoCredito.CREDITO)) {
            this.tpOperacao = "C";
        }
    }

    /**
     * Only the exact string "D" maps to "C"; every other input, including null, "d" or "C", falls
     * to "R". The constant-first equals keeps a null argument from throwing.
     */
    public void setTpOperacaoMovimentoCliente(String tpDebitoCredito) {
        if ("D".equals(tpDebitoCredito)) {
            this.tpOperacao = "C";
        } else {
            this.tpOperacao = "R";
        }
    }

    public String getNrTitulo() {
        return nrTitulo;
    }

    public void setNrTitulo(String nrTitulo) {
        this.nrTitulo = nrTitulo;
    }

    /*
    * Recebe o número do título como Integer e o guarda como String.
    * */
    public void setNrTituloAsInteger(Integer nrTitulo) {
        // A null title number stays null instead of becoming the text "null"; 123 is stored as
        // "123".
        this.nrTitulo = nrTitulo == null ? null : nrTitulo.toString();
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public void setVlTitulo(Double vlTitulo) {
        this.vlTitulo = vlTitulo;
    }

    public LocalDate getDtDocumento() {
        return dtDocumento;
    }

    public void setDtDocumento(LocalDate dtDocumento) {
        this.dtDocumento = dtDocumento;
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        this.dtVencimento = dtVencimento;
    }

    public Integer getSqMovimento() {
        return sqMovimento;
    }

    public void setSqMovimento(Integer sqMovimento) {
        this.sqMovimento = sqMovimento;
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getDmTipoPessoa() {
        return dmTipoPessoa;
    }

    public void setDmTipoPessoa(String dmTipoPessoa) {
        this.dmTipoPessoa = dmTipoPessoa;
    }
}
