/*
 * Holds the outcome of one appointment check: a result type, an optional translatable message and
 * operation, and, for sequence results, the sequence-validation setting. Static factories fix
 * which fields each type carries, and the production order is attached afterwards through
 * withOrdemProducao. canContinue and getDmTipoInformeAutorizadoConfig turn the type into the
 * decisions the rest of the flow reads.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.enums.SimNaoComSenhaEnum;
import com.belrifen.antara.enums.TipoInformeAutorizadoEnum;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;

public class ApontamentoResponseResult implements Serializable{

    private I18nMessage message;
    private OpOperacional opOperacional;
    private ResultType resultType;
    /**
     * Set only by the four-argument constructor, so results from the other factories have it null.
     */
    private SimNaoComSenhaEnum validaSeqOperacional;
    /**
     * Not set by any constructor; stays null until withOrdemProducao is called.
     */
    private OrdemProducao ordemProducao;

    /**
     * Used by every factory except createSequenciaForaFluxo.
     */
    private ApontamentoResponseResult(I18nMessage message, OpOperacional operacional, ResultType resultType) {
        this.message = message;
        this.opOperacional = operacional;
        this.resultType = resultType;
    }

    public ApontamentoResponseResult(I18nMessage message, OpOperacional operacional, ResultType resultType, SimNaoComSenhaEnum validaSeqOperacional) {
        this.message = message;
        this.opOperacional = operacional;
        this.resultType = resultType;
        this.validaSeqOperacional = validaSeqOperacional;
    }

    public static ApontamentoResponseResult createInvalidOperation(I18nMessage message) {
        return new ApontamentoResponseResult(message, null, ResultType.INVALID_OPERATION);
    }

    public static ApontamentoResponseResult createOkOperation(OpOperacional operacional) {
        return new ApontamentoResponseResult(null, operacional, ResultType.OK_RESULT);
    }

    public static ApontamentoResponseResult createOperacaoForaFluxo(I18nMessage message) {
        return new ApontamentoResponseResult(message, null, ResultType.FORA_FLUXO);
    }

    public static ApontamentoResponseResult createSequenciaForaFluxo(SimNaoComSenhaEnum validaSeqOperacional, I18nMessage msg, OpOperacional opOperacional) {
        return new ApontamentoResponseResult(msg, opOperacional, ResultType.FORA_SEQUENCIA, validaSeqOperacional);
    }

    public static ApontamentoResponseResult createOperAnteriorRepouso(I18nMessage message, OpOperacional operacional) {
        return new ApontamentoResponseResult(message, operacional, ResultType.REPOUSO);
    }

    public static ApontamentoResponseResult createEmptyResult() {
        return new ApontamentoResponseResult(null, null, ResultType.EMPTY_RESULT);
    }

    public static ApontamentoResponseResult createOpOperacionalResult(OpOperacional operacional) {
        return new ApontamentoResponseResult(null, operacional, ResultType.OP_OPERACIONAL);
    }

    public void withOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public OpOperacional getOperacional() {
        return opOperacional;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public boolean isEmptyResult() {
        return getResultType() == ResultType.EMPTY_RESULT;
    }

    protected String getMessage() {
        // Resolves the I18nMessage text at call time. Returns null when no message was given, as
        // in OK, empty and OP_OPERACIONAL results.
        return message == null ? null : message.getResult();
    }

    /**
     * Only two cases block: an out-of-sequence result whose validation setting is SIM, and an
     * invalid operation. Everything else lets the appointment continue, including REPOUSO,
     * FORA_FLUXO and out-of-sequence results with any other or a null setting.
     */
    public boolean canContinue() {
        if (ResultType.FORA_SEQUENCIA == resultType && SimNaoComSenhaEnum.SIM == validaSeqOperacional) {
            return false;
        }
        return !(ResultType.INVALID_OPERATION == resultType);
    }

    /**
     * Maps out-of-sequence and out-of-flow results to the authorization kind they need; every
     * other type yields null.
     */
    public TipoInformeAutorizadoEnum getDmTipoInformeAutorizadoConfig() {
        if (resultType == ResultType.FORA_SEQUENCIA) {
            return TipoInformeAutorizadoEnum.SEQUENCIA_FORA;
        } else if (resultType == ResultType.FORA_FLUXO) {
            return TipoInformeAutorizadoEnum.OPERACAO_NOVA;
        }
        return null;
    }

}
