/*
 * Runs status-update rules over a physical-test group and turns their messages into a save result.
 * Rules added with addRegra run in insertion order against one view built per call. Any message
 * yields a warning result carrying all messages merged; otherwise the result is OK.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.exceptions.I18nMessage;

import java.util.ArrayList;
import java.util.List;

public class AtualizadorStatusOpTesteFisico {
    
    private List<RegraAtualizacaoStatusTesteFisico> regras = new ArrayList<>();
    
    public void addRegra(RegraAtualizacaoStatusTesteFisico regra) {
        regras.add(regra);
    }
    
    public OpTesteFisicoSaveResultDTO atualizaStatus(final GrupoOpTesteFisico teste) {
        
        RegraAtualizacaoStatusTesteFisicoView view = RegraAtualizacaoStatusTesteFisicoView.forTeste(teste);
        
        for (RegraAtualizacaoStatusTesteFisico regra : regras) {
            regra.aplicar(view);
        }
        
        if (view.hasMessages()) {
            return OpTesteFisicoSaveResultDTO.createWithWarning(joinMessages(view.getMessages()));            
        }
        return OpTesteFisicoSaveResultDTO.createOkResult();
    }
    
    private I18nMessage joinMessages(List<I18nMessage> messages) {
        // Merges into a fresh message, copying each one in list order.
        I18nMessage joined = I18nMessage.create();
        for (I18nMessage message : messages) {
            joined.copyMessagesFrom(message);
        }
        return joined;
    }
}
