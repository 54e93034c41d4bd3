/*
 * Status gate for a filled test group. validate throws BusinessRuntimeInternationalizedException
 * when the group is awaiting approval or rejected, and returns without error for any other status
 * or for a null group.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;

public class ValidaTesteFisicoGrupoBase {

    public void validate(GrupoTesteBase grupoTesteBase){
        if(grupoTesteBase != null && SituacaoTesteFisico.AGUARDANDO_APROVACAO == grupoTesteBase.getSituacao()){
            I18nMessage message = I18nMessage.create();
            // Both messages start with the group's formatted text and a line separator, then add
            // the localized text for the status.
            message.concat(grupoTesteBase.toFormattedString()).concat(System.getProperty("line.separator"));
            message.concatI18n("POSSUI_TESTE_FISICO_AGUARDANDO_APROVACAO");
            throw new BusinessRuntimeInternationalizedException(message);
        }else if(grupoTesteBase != null && SituacaoTesteFisico.REPROVADO == grupoTesteBase.getSituacao()){
            I18nMessage message = I18nMessage.create();
            message.concat(grupoTesteBase.toFormattedString()).concat(System.getProperty("line.separator"));
            message.concatI18n("POSSUI_TESTE_FISICO_REPROVADO");
            throw new BusinessRuntimeInternationalizedException(message);
        }
    }
}
