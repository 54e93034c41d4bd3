/*
 * Holds the inputs for closing one volume batch in a classification session: the session, user
 * stamp, closing date, stock exit and entry operations and locations, the VolumeBatch and two
 * movement quantities. Unlike the other closing DTOs, its setters fire no change events, the class
 * does not implement Serializable, and its closing value is a date without a time of day.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import org.joda.time.LocalDate;

public class EncerramentoVolumeClassificacaoOPDTO {

    private SessaoClassificacaoOrdemProducao sessao;
    private String usuarioStamp;
    /**
     * LocalDate keeps only the day, so no time of day is carried here.
     */
    private LocalDate dtEncerramento;

    private OperacaoEstoque operacaoEstoqueSaida;
    private LocalizacaoEstoque localizacaoEstoqueSaida;

    private OperacaoEstoque operacaoEstoqueEntrada;
    private LocalizacaoEstoque localizacaoEstoqueEntrada;

    private VolumeBatch volumeBatch;

    /**
     * Boxed quantities stay null until set; unboxing one into a primitive double before it is set
     * throws NullPointerException.
     */
    private Double qtMovimento;
    /**
     * Set independently of qtMovimento; nothing here keeps the two quantities consistent with each
     * other.
     */
    private Double qtMovimentoGer;

    public SessaoClassificacaoOrdemProducao getSessao() {
        return sessao;
    }

    public void setSessao(SessaoClassificacaoOrdemProducao sessao) {
        this.sessao = sessao;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    public void setDtEncerramento(LocalDate dtEncerramento) {
        this.dtEncerramento = dtEncerramento;
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueSaida() {
        return localizacaoEstoqueSaida;
    }

    public void setLocalizacaoEstoqueSaida(LocalizacaoEstoque localizacaoEstoqueSaida) {
        this.localizacaoEstoqueSaida = localizacaoEstoqueSaida;
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueEntrada() {
        return localizacaoEstoqueEntrada;
    }

    public void setLocalizacaoEstoqueEntrada(LocalizacaoEstoque localizacaoEstoqueEntrada) {
        this.localizacaoEstoqueEntrada = localizacaoEstoqueEntrada;
    }

    public VolumeBatch getVolumeBatch() {
        return volumeBatch;
    }

    /**
     * Stores the given batch reference as it is, so later changes to that object are visible
     * through getVolumeBatch.
     */
    public void setVolumeBatch(VolumeBatch volumeBatch) {
        this.volumeBatch = volumeBatch;
    }

    public Double getQtMovimento() {
        return qtMovimento;
    }

    public void setQtMovimento(Double qtMovimento) {
        this.qtMovimento = qtMovimento;
    }

    public Double getQtMovimentoGer() {
        return qtMovimentoGer;
    }

    public void setQtMovimentoGer(Double qtMovimentoGer) {
        this.qtMovimentoGer = qtMovimentoGer;
    }
}
