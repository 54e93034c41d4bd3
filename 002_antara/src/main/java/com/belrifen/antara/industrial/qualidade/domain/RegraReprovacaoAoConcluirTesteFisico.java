/*
 * Marks a GrupoOpTesteFisico as REPROVADO once every OpTesteFisico in it has a situacao and at
 * least one is NAO_APROVADO. It then records a warning message on the view so the caller can show
 * that the circuit was rejected automatically. With results APROVADO and NAO_APROVADO the group is
 * rejected; with APROVADO and null nothing happens yet.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.ResultadoTesteFisicoEnum;
import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;

public class RegraReprovacaoAoConcluirTesteFisico implements RegraAtualizacaoStatusTesteFisico {

    @Override
    public void aplicar(RegraAtualizacaoStatusTesteFisicoView view) {
        if (deveAtualizar(view.getTeste())) {
            this.atualizaStatus(view.getTeste());
            // The message is added only when the status actually changed, so if this rule adds no
            // message, it did not reject the group.
            view.addMessage(I18nMessage.create().concatI18n("ESTE_CIRCUITO_FOI_CONCLUIDO_COM_AO_MENOS_UM_ITEM_NAO_APROVADO_E_FOI_AUTOMATICAMENTE_REPROVADO").end());
        }
    }

    private boolean deveAtualizar(GrupoOpTesteFisico teste) {
        return this.circuitoDeTestesConcluido(teste) && this.deveAtualizarStatusDoCircuitoParaReprovado(teste);
    }
    
    private boolean circuitoDeTestesConcluido(GrupoOpTesteFisico grupoOpTesteFisico) {
        for (OpTesteFisico teste : grupoOpTesteFisico.getListOpTesteFisico()) {
            if (teste.getSituacao() == null) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns false for an empty list, so this rule never rejects a group with no tests.
     */
    private boolean deveAtualizarStatusDoCircuitoParaReprovado(GrupoOpTesteFisico grupoOpTesteFisico) {
        for (OpTesteFisico teste : grupoOpTesteFisico.getListOpTesteFisico()) {
            if (teste.getSituacao() == ResultadoTesteFisicoEnum.NAO_APROVADO) {
                return true;
            }
        }
        return false;
    }

    private OpTesteFisicoSaveResultDTO atualizaStatus(GrupoOpTesteFisico teste) {
        teste.setSituacao(SituacaoTesteFisico.REPROVADO);
        
        return OpTesteFisicoSaveResultDTO.createWithWarning(I18nMessage.create().concatI18n("ESTE_CIRCUITO_FOI_CONCLUIDO_COM_AO_MENOS_UM_ITEM_NAO_APROVADO_E_FOI_AUTOMATICAMENTE_REPROVADO").end());
    }
    
}
