/*
 * Marks a GrupoOpTesteFisico as APROVADO once every OpTesteFisico in it has a situacao and none is
 * NAO_APROVADO; otherwise the group is left unchanged. It is the approving counterpart of
 * RegraReprovacaoAoConcluirTesteFisico and adds no message to the view.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.ResultadoTesteFisicoEnum;
import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;

public class RegraAprovacaoAoConcluirTesteFisico implements RegraAtualizacaoStatusTesteFisico {

    @Override
    public void aplicar(RegraAtualizacaoStatusTesteFisicoView view) {
        if (deveAtualizar(view.getTeste())) {
            atualizaStatus(view.getTeste());
        }
    }

    private boolean deveAtualizar(GrupoOpTesteFisico teste) {
        // Both checks scan the same list; an empty list passes both, so a group with no tests is
        // approved.
        return this.circuitoDeTestesConcluido(teste) && this.deveAtualizarStatusDoCircuitoParaAprovado(teste);
    }
    
    private boolean circuitoDeTestesConcluido(GrupoOpTesteFisico grupoOpTesteFisico) {
        for (OpTesteFisico teste : grupoOpTesteFisico.getListOpTesteFisico()) {
            // Any test without a situacao counts as not concluded, so one pending test blocks the
            // update.
            if (teste.getSituacao() == null) {
                return false;
            }
        }
        return true;
    }
    
    private boolean deveAtualizarStatusDoCircuitoParaAprovado(GrupoOpTesteFisico grupoOpTesteFisico) {
        for (OpTesteFisico teste : grupoOpTesteFisico.getListOpTesteFisico()) {
            if (teste.getSituacao() == ResultadoTesteFisicoEnum.NAO_APROVADO) {
                return false;
            }
        }
        return true;
    }

    private OpTesteFisicoSaveResultDTO atualizaStatus(GrupoOpTesteFisico teste) {
        teste.setSituacao(SituacaoTesteFisico.APROVADO);
        
        return OpTesteFisicoSaveResultDTO.createOkResult();
    }
    
}
