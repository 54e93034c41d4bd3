/*
 * Checks an UpdateInformeDTO before it is regenerated. validate either returns true or throws
 * BusinessRuleException.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.util.validation.ValidationMessages;
import com.belrifen.resources.DefaultMessages;

/**
 * Classe resposável pela validação de criação/atualização de um Informe.
 *
 */
public class InformeUpdateValidator {
	
    /**
     * Valida as informações do parâmetro
     * 
     * @param dto
     * @return
     */
    public static boolean validate(UpdateInformeDTO dto) {
        // A missing Informe, empresa or user stamp is collected into one list, so a single
        // exception names all of them. A user stamp that is null or empty counts as missing.
        ValidationMessages messages = new ValidationMessages();

        Informe informe = dto.getInforme();
        if (informe == null) {
            messages.addMessage(DefaultMessages.get("FALTA_INFORMAR") + " " + DefaultMessages.get("INFORME"));
        }
        if (dto.getEmpresa() == null) {
            messages.addMessage(DefaultMessages.get("FALTA_INFORMAR") + " " + DefaultMessages.get("EMPRESA"));
        }
        if (dto.getUsuarioStamp() == null || "".equals(dto.getUsuarioStamp())) {
            messages.addMessage(DefaultMessages.get("FALTA_INFORMAR") + " " + DefaultMessages.get("USUARIO"));
        }

        // A mismatch between the order and the operation's order is thrown at once with code
        // IN-1001, before the collected messages, so it wins when both apply. The check is skipped
        // when either side is null, and the order's id must be non-null for equals.
        if (informe != null && informe.getOrdemProducao() != null && informe.getOpOperacional() != null
            && !informe.getOrdemProducao().getIdOrdemProducao().equals(informe.getOpOperacional().getOrdemProducao().getIdOrdemProducao())) {
            throw new BusinessRuleException(ErrorCode.create("IN-1001"),
                I18nMessage.create().concatI18n("OPERACAO_OP_INVALIDA_PARA_ORDEM_PRODUCAO_X").with(informe.getOrdemProducao().toFormatedString())
                    .end());
        }

        if (messages.hasErrors()) {
            throw new BusinessRuleException(messages.getMessagesText());
        }
        return true;
    }

}
