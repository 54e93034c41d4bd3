/*
 * Checks whether the previous operation's rest time blocks the current appointment. It yields a
 * REPOUSO result when the previous operation has a positive rest time and either is not finished
 * or was exited too recently; otherwise it yields an empty result. The InformeBO is looked up on
 * the first getResult call and reused after that.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.system.XMLBusinessFactory;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ApontamentoResponseRepousoBuilder implements ApontamentoRespondeBuilder {

    private ApontamentoResponseDTO dto;
    protected InformeBO informeBO;

    public ApontamentoResponseRepousoBuilder(ApontamentoResponseDTO dto) {
        this.dto = dto;
    }

    @Override
    public List<ApontamentoResponseResult> getResult() {
        // Must run before build, which uses informeBO to read the last exit date.
        configInformeBO();
        return Arrays.asList(build());
    }

    private void configInformeBO() {
        // A non-null informeBO is kept as it is, so the factory lookup happens at most once per
        // instance.
        if (informeBO == null) {
            informeBO = (InformeBO) XMLBusinessFactory.create("InformeBO");
        }
    }

    private ApontamentoResponseResult build() {
        OpOperacional opOperacionalAnterior = dto.getOpOperacionalAnterior();
        if (opOperacionalAnterior != null && operacaoAnteriorTemTempoRepouso(opOperacionalAnterior)) {
            // An unfinished previous operation with rest time blocks at once, without looking at
            // exit dates.
            if (operacaoAnteriorNaoEstaRealizada(opOperacionalAnterior)) {
                I18nMessage message = I18nMessage.create();
                message.concatI18n("OPERACAO_ANTERIOR_NAO_ENCERRADA_E_POSSUI_REPOUSO");
                return ApontamentoResponseResult.createOperAnteriorRepouso(message, dto.getOpOperacionalByOperacao());
            }

            // Last recorded exit for this production order and the previous operation; when it is
            // null the rest check passes.
            Date dtInformeSaidaAnterior = informeBO.getUltimaDtInformeSaida(dto.getOrdemProducao().getIdOrdemProducao(), opOperacionalAnterior.getOperacao().getIdOperacao());
            if (informeNaoRespeitaTempoRepousoOperacaoAnterior(dtInformeSaidaAnterior, dto.getInformeAberto().getDtEntrada(), opOperacionalAnterior.getQtTempoRepouso())) {
                I18nMessage message = I18nMessage.create();
                message.concatI18n("REPOUSO_NAO_RESPEITADO");
                return ApontamentoResponseResult.createOperAnteriorRepouso(message, dto.getOpOperacionalByOperacao());
            }
        }
        return ApontamentoResponseResult.createEmptyResult();
    }

    private boolean operacaoAnteriorTemTempoRepouso(OpOperacional previewOpOperacional) {
        return previewOpOperacional.getQtTempoRepouso() != null && previewOpOperacional.getQtTempoRepouso() > 0;
    }

    private boolean operacaoAnteriorNaoEstaRealizada(OpOperacional previewOpOperacional) {
        // Any status other than the literal "E", including null, counts as not finished.
        return !"E".equals(previewOpOperacional.getDmStatusOperacao());
    }

    private boolean informeNaoRespeitaTempoRepousoOperacaoAnterior(Date dtInformeSaidaAnterior, Date dtEntrada, Integer qtTempoRepouso) {
        if (dtInformeSaidaAnterior != null) {
            // Rest is given in minutes and converted to milliseconds. Example: an exit at 10:00
            // with 30 gives a limit of 10:30. An entry at 10:20 is before it and fails, while an
            // entry at exactly 10:30 passes because before is strict.
            Date dataComQtRepouso = new Date(dtInformeSaidaAnterior.getTime() + (qtTempoRepouso * 60000));
            return dtEntrada.before(dataComQtRepouso);
        }
        return false;
    }

}
