/*
 * Holds one main record of a tax filing as a mutable bean. Identification and date fields are
 * text, credit and debit amounts are boxed doubles, one yes/no flag uses SimNao, and the per-annex
 * line counts are text. No member computes, validates or formats anything: each setter stores its
 * argument as given and each getter returns the stored reference. Callers therefore own any
 * consistency between parts and totals. A new instance starts with every field null, which readers
 * must tell apart from zero or empty, and fields may be set in any order and read at any time.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.RS;

import com.belrifen.antara.enums.SimNao;

/**
 * There are no equals, hashCode or toString overrides, so two records holding the same values are
 * unequal under Object's defaults, and hash-based collections key them by identity.
 */
public class RegistroPrincipal {
	/**
	 * tp and versao are free text with no length or format check, so any padding or fixed width an
	 * output layout needs must be applied by whoever writes the record.
	 */
	private String tp;
    private String versao;
    /**
     * Dates are kept as strings and never parsed, so whatever format the caller chooses passes
     * through unchanged and an invalid date surfaces only where it is later read.
     */
    private String dtEntrega;
    /**
     * retificacao is a String rather than SimNao like the flag further down, so its accepted
     * values are defined entirely by callers.
     */
    private String retificacao;
    private String dtInicioMesReferencia;
    private String dtFinalMesReferencia;
    private String dtMesAnoReferencia;
	/**
	 * Keeping the registration as text preserves leading zeros that a numeric type would drop.
	 */
	private String inscricaoEstadual;
    /**
     * Nothing here ties sequencia or idRedistro to the order in which records are created or
     * written.
     */
    private String sequencia;
    private String idRedistro;
	//valor dos créditos
    private Double vlCreditoEntradasExcetoImportacao;
    private Double vlCreditoImportacao;
    private Double vlCreditoTransferencia;
    private Double vlCreditoPresumido;
    private Double vlCreditoCompensacaoPagamentoIndevido;
    private Double vlOutrosCreditos;
    /**
     * The total is stored, not derived. Setting two credit parts to 100.0 and 50.0 leaves
     * vlTotalCreditos null until a caller sets 150.0 itself, and changing a part later does not
     * update it.
     */
    private Double vlTotalCreditos;
	//valor dos débitos
    private Double vlDebitoSaidas;
    private Double vlDebitoImportacao;
    private Double vlDebitoResponsabilidadesCompensaveis;
    private Double vlDebitoTransferencia;
    private Double vlDebitoPresumido;
    private Double vlDebitoCompensacao;
    private Double vlOutrosDebitos;
    /**
     * As with credits, vlTotalDebitos is independent of the debit parts above and must be kept in
     * step by the caller.
     */
    private Double vlTotalDebitos;
	
    /**
     * The previous balance, billing total and carry-forward balance are unrelated fields here;
     * nothing computes one from another or from the credit and debit totals.
     */
    private Double vlSaldoCredorPeriodoAnterior;
    private Double vlTotalFaturamento;
    private Double vlSaldoCredorTransportarMesSeguinte;
    /**
     * Typed as SimNao, so only that enum's constants or null can be stored.
     */
    private SimNao dmOperacaoSubstituicaoTributaria;
	//conta de Linhas por Anexo
	private String qtLinhasAnexoI;
    private String qtLinhasAnexoII;
    private String qtLinhasAnexoIII;
    private String qtLinhasAnexoIIIa;
    private String qtLinhasAnexoIV;
    private String qtLinhasAnexoV ;
    private String qtLinhasAnexoVa;
    private String qtLinhasAnexoVb;
    private String qtLinhasAnexoVI ;
    private String qtLinhasAnexoVII ;
    private String qtLinhasAnexoVIIa;
    private String qtLinhasAnexoVIIb;
    private String qtLinhasAnexoVIII ;
    private String qtLinhasAnexoIX ;
    private String qtLinhasAnexoX ;
    private String qtLinhasAnexoXIV ;
    private String qtLinhasAnexoXV ;
    private String qtLinhasAnexoXVI;

    
	/**
	 * Builds an empty record with every reference field null; values arrive only through the
	 * setters.
	 */
	public RegistroPrincipal() {}


	public String getTp() {
		return tp;
	}


	public void setTp(String tp) {
		this.tp = tp;
	}


	public String getVersao() {
		return versao;
	}


	public void setVersao(String versao) {
		this.versao = versao;
	}


	public String getDtEntrega() {
		return dtEntrega;
	}


	public void setDtEntrega(String dtEntrega) {
		this.dtEntrega = dtEntrega;
	}


	public String getRetificacao() {
		return retificacao;
	}


	public void setRetificacao(String retificacao) {
		this.retificacao = retificacao;
	}


	public String getDtInicioMesReferencia() {
		return dtInicioMesReferencia;
	}


	public void setDtInicioMesReferencia(String dtInicioMesReferencia) {
		this.dtInicioMesReferencia = dtInicioMesReferencia;
	}


	public String getDtFinalMesReferencia() {
		return dtFinalMesReferencia;
	}


	public void setDtFinalMesReferencia(String dtFinalMesReferencia) {
		this.dtFinalMesReferencia = dtFinalMesReferencia;
	}


	public String getDtMesAnoReferencia() {
		return dtMesAnoReferencia;
	}


	public void setDtMesAnoReferencia(String dtMesAnoReferencia) {
		this.dtMesAnoReferencia = dtMesAnoReferencia;
	}


	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}


	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}


	public String getSequencia() {
		return sequencia;
	}


	public void setSequencia(String sequencia) {
		this.sequencia = sequencia;
	}


	public String getIdRedistro() {
		return idRedistro;
	}


	public void setIdRedistro(String idRedistro) {
		this.idRedistro = idRedistro;
	}


	/**
	 * Returns the stored Double itself, which is null until the matching setter has been called
	 * with a value.
	 */
	public Double getVlCreditoEntradasExcetoImportacao() {
		return vlCreditoEntradasExcetoImportacao;
	}


	/**
	 * Accepts null, negative, NaN or infinite values without any check, since the field is a plain
	 * Double.
	 */
	public void setVlCreditoEntradasExcetoImportacao(Double vlCreditoEntradasExcetoImportacao) {
		this.vlCreditoEntradasExcetoImportacao = vlCreditoEntradasExcetoImportacao;
	}


	public Double getVlCreditoImportacao() {
		return vlCreditoImportacao;
	}


	public void setVlCreditoImportacao(Double vlCreditoImportacao) {
		this.vlCreditoImportacao = vlCreditoImportacao;
	}


	public Double getVlCreditoTransferencia() {
		return vlCreditoTransferencia;
	}


	public void setVlCreditoTransferencia(Double vlCreditoTransferencia) {
		this.vlCreditoTransferencia = vlCreditoTransferencia;
	}


	public Double getVlCreditoPresumido() {
		return vlCreditoPresumido;
	}


	public void setVlCreditoPresumido(Double vlCreditoPresumido) {
		this.vlCreditoPresumido = vlCreditoPresumido;
	}


	public Double getVlCreditoCompensacaoPagamentoIndevido() {
		return vlCreditoCompensacaoPagamentoIndevido;
	}


	public void setVlCreditoCompensacaoPagamentoIndevido(Double vlCreditoCompensacaoPagamentoIndevido) {
		this.vlCreditoCompensacaoPagamentoIndevido = vlCreditoCompensacaoPagamentoIndevido;
	}


	public Double getVlOutrosCreditos() {
		return vlOutrosCreditos;
	}


	public void setVlOutrosCreditos(Double vlOutrosCreditos) {
		this.vlOutrosCreditos = vlOutrosCreditos;
	}


	/**
	 * Returns whatever total was last set, regardless of the current credit parts.
	 */
	public Double getVlTotalCreditos() {
		return vlTotalCreditos;
	}


	/**
	 * Does not sum or compare against the individual credit fields; a mismatched total is stored
	 * as given.
	 */
	public void setVlTotalCreditos(Double vlTotalCreditos) {
		this.vlTotalCreditos = vlTotalCreditos;
	}


	public Double getVlDebitoSaidas() {
		return vlDebitoSaidas;
	}


	public void setVlDebitoSaidas(Double vlDebitoSaidas) {
		this.vlDebitoSaidas = vlDebitoSaidas;
	}


	public Double getVlDebitoImportacao() {
		return vlDebitoImportacao;
	}


	public void setVlDebitoImportacao(Double vlDebitoImportacao) {
		this.vlDebitoImportacao = vlDebitoImportacao;
	}


	public Double getVlDebitoResponsabilidadesCompensaveis() {
		return vlDebitoResponsabilidadesCompensaveis;
	}


	public void setVlDebitoResponsabilidadesCompensaveis(Double vlDebitoResponsabilidadesCompensaveis) {
		this.vlDebitoResponsabilidadesCompensaveis = vlDebitoResponsabilidadesCompensaveis;
	}


	public Double getVlDebitoTransferencia() {
		return vlDebitoTransferencia;
	}


	public void setVlDebitoTransferencia(Double vlDebitoTransferencia) {
		this.vlDebitoTransferencia = vlDebitoTransferencia;
	}


	public Double getVlDebitoPresumido() {
		return vlDebitoPresumido;
	}


	public void setVlDebitoPresumido(Double vlDebitoPresumido) {
		this.vlDebitoPresumido = vlDebitoPresumido;
	}


	public Double getVlDebitoCompensacao() {
		return vlDebitoCompensacao;
	}


	public void setVlDebitoCompensacao(Double vlDebitoCompensacao) {
		this.vlDebitoCompensacao = vlDebitoCompensacao;
	}


	public Double getVlOutrosDebitos() {
		return vlOutrosDebitos;
	}


	public void setVlOutrosDebitos(Double vlOutrosDebitos) {
		this.vlOutrosDebitos = vlOutrosDebitos;
	}


	/**
	 * Like the credit total, this reflects only the last value set, not the current debit parts.
	 */
	public Double getVlTotalDebitos() {
		return vlTotalDebitos;
	}


	public void setVlTotalDebitos(Double vlTotalDebitos) {
		this.vlTotalDebitos = vlTotalDebitos;
	}


	/**
	 * Null means the balance was never set, which callers must not read as zero without deciding
	 * so explicitly.
	 */
	public Double getVlSaldoCredorPeriodoAnterior() {
		return vlSaldoCredorPeriodoAnterior;
	}


	public void setVlSaldoCredorPeriodoAnterior(Double vlSaldoCredorPeriodoAnterior) {
		this.vlSaldoCredorPeriodoAnterior = vlSaldoCredorPeriodoAnterior;
	}


	/**
	 * Returns null when the flag was never set, so a switch on this value needs a null check
	 * first.
	 */
	public SimNao getDmOperacaoSubstituicaoTributaria() {
		return dmOperacaoSubstituicaoTributaria;
	}


	public void setDmOperacaoSubstituicaoTributaria(SimNao dmOperacaoSubstituicaoTributaria) {
		this.dmOperacaoSubstituicaoTributaria = dmOperacaoSubstituicaoTributaria;
	}


	/**
	 * Returns the count text exactly as stored, with no trimming or padding applied.
	 */
	public String getQtLinhasAnexoI() {
		return qtLinhasAnexoI;
	}


	/**
	 * Stores the text unchanged; a caller needing a number must parse it and handle a
	 * NumberFormatException.
	 */
	public void setQtLinhasAnexoI(String qtLinhasAnexoI) {
		this.qtLinhasAnexoI = qtLinhasAnexoI;
	}


	public String getQtLinhasAnexoII() {
		return qtLinhasAnexoII;
	}


	public void setQtLinhasAnexoII(String qtLinhasAnexoII) {
		this.qtLinhasAnexoII = qtLinhasAnexoII;
	}


	public String getQtLinhasAnexoIII() {
		return qtLinhasAnexoIII;
	}


	public void setQtLinhasAnexoIII(String qtLinhasAnexoIII) {
		this.qtLinhasAnexoIII = qtLinhasAnexoIII;
	}


	public String getQtLinhasAnexoIIIa() {
		return qtLinhasAnexoIIIa;
	}


	public void setQtLinhasAnexoIIIa(String qtLinhasAnexoIIIa) {
		this.qtLinhasAnexoIIIa = qtLinhasAnexoIIIa;
	}


	public String getQtLinhasAnexoIV() {
		return qtLinhasAnexoIV;
	}


	public void setQtLinhasAnexoIV(String qtLinhasAnexoIV) {
		this.qtLinhasAnexoIV = qtLinhasAnexoIV;
	}


	public String getQtLinhasAnexoV() {
		return qtLinhasAnexoV;
	}


	public void setQtLinhasAnexoV(String qtLinhasAnexoV) {
		this.qtLinhasAnexoV = qtLinhasAnexoV;
	}


	public String getQtLinhasAnexoVa() {
		return qtLinhasAnexoVa;
	}


	public void setQtLinhasAnexoVa(String qtLinhasAnexoVa) {
		this.qtLinhasAnexoVa = qtLinhasAnexoVa;
	}


	public String getQtLinhasAnexoVb() {
		return qtLinhasAnexoVb;
	}


	public void setQtLinhasAnexoVb(String qtLinhasAnexoVb) {
		this.qtLinhasAnexoVb = qtLinhasAnexoVb;
	}


	public String getQtLinhasAnexoVI() {
		return qtLinhasAnexoVI;
	}


	public void setQtLinhasAnexoVI(String qtLinhasAnexoVI) {
		this.qtLinhasAnexoVI = qtLinhasAnexoVI;
	}


	public String getQtLinhasAnexoVII() {
		return qtLinhasAnexoVII;
	}


	public void setQtLinhasAnexoVII(String qtLinhasAnexoVII) {
		this.qtLinhasAnexoVII = qtLinhasAnexoVII;
	}


	public String getQtLinhasAnexoVIIa() {
		return qtLinhasAnexoVIIa;
	}


	public void setQtLinhasAnexoVIIa(String qtLinhasAnexoVIIa) {
		this.qtLinhasAnexoVIIa = qtLinhasAnexoVIIa;
	}


	public String getQtLinhasAnexoVIIb() {
		return qtLinhasAnexoVIIb;
	}


	public void setQtLinhasAnexoVIIb(String qtLinhasAnexoVIIb) {
		this.qtLinhasAnexoVIIb = qtLinhasAnexoVIIb;
	}


	public String getQtLinhasAnexoVIII() {
		return qtLinhasAnexoVIII;
	}


	public void setQtLinhasAnexoVIII(String qtLinhasAnexoVIII) {
		this.qtLinhasAnexoVIII = qtLinhasAnexoVIII;
	}


	public String getQtLinhasAnexoIX() {
		return qtLinhasAnexoIX;
	}


	public void setQtLinhasAnexoIX(String qtLinhasAnexoIX) {
		this.qtLinhasAnexoIX = qtLinhasAnexoIX;
	}


	public String getQtLinhasAnexoX() {
		return qtLinhasAnexoX;
	}


	public void setQtLinhasAnexoX(String qtLinhasAnexoX) {
		this.qtLinhasAnexoX = qtLinhasAnexoX;
	}


	public String getQtLinhasAnexoXIV() {
		return qtLinhasAnexoXIV;
	}


	/**
	 * Annex counts exist for the annexes named in the fields above and no others, so adding an
	 * annex means adding a field and its accessor pair.
	 */
	public void setQtLinhasAnexoXIV(String qtLinhasAnexoXIV) {
		this.qtLinhasAnexoXIV = qtLinhasAnexoXIV;
	}


	public String getQtLinhasAnexoXV() {
		return qtLinhasAnexoXV;
	}


	public void setQtLinhasAnexoXV(String qtLinhasAnexoXV) {
		this.qtLinhasAnexoXV = qtLinhasAnexoXV;
	}


	public String getQtLinhasAnexoXVI() {
		return qtLinhasAnexoXVI;
	}


	public void setQtLinhasAnexoXVI(String qtLinhasAnexoXVI) {
		this.qtLinhasAnexoXVI = qtLinhasAnexoXVI;
	}


	/**
	 * Declared near the balances but accessed down here; the position of accessors has no effect
	 * on behaviour.
	 */
	public Double getVlTotalFaturamento() {
		return vlTotalFaturamento;
	}


	/**
	 * Stores the billing total unchanged, with no rounding to any number of decimal places.
	 */
	public void setVlTotalFaturamento(Double vlTotalFaturamento) {
		this.vlTotalFaturamento = vlTotalFaturamento;
	}


	/**
	 * Returns the stored carry-forward amount, which this class never derives from credits, debits
	 * or the previous balance.
	 */
	public Double getVlSaldoCredorTransportarMesSeguinte() {
		return vlSaldoCredorTransportarMesSeguinte;
	}


	/**
	 * For example, credits of 300.0 and debits of 200.0 do not make this 100.0; it stays null
	 * until a caller sets it.
	 */
	public void setVlSaldoCredorTransportarMesSeguinte(Double vlSaldoCredorTransportarMesSeguinte) {
		this.vlSaldoCredorTransportarMesSeguinte = vlSaldoCredorTransportarMesSeguinte;
	}
	
	
}
