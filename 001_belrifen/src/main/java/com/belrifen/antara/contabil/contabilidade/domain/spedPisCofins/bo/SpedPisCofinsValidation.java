/*
 * Checks that the controller's SPED parameters have each of the eight fields the PIS/COFINS file
 * needs. It throws BusinessRuleException for the first missing field in the order shown, so one
 * call reports at most one field. Each message is the field's label with a shared suffix appended.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

public class SpedPisCofinsValidation {

    /**
     * Precondition: getParametroSped must return a non-null value, or the first check throws
     * NullPointerException instead of a business-rule error.
     */
    public static void validateParameters(PisCofinsController controller) {
        ParametroSped parametroSped = controller.getParametroSped();
        // The suffix is built once and appended to every label, giving for example the version
        // label followed by " (" plus the PARAMETRO text plus " SPED)".
        String txParametroSped = " (" + DefaultMessages.get("PARAMETRO") + " SPED)";

        if (parametroSped.getVersaoLeiautePisCofins() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("VERSAO_LEIAUTE") + txParametroSped));
        }

        if (parametroSped.getNaturezaPessoaJuridica() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("NATUREZA_PESSOA_JURIDICA") + txParametroSped));
        }

        if (parametroSped.getTipoAtividade() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("TIPO_ATIVIDADE") + txParametroSped));
        }

        if (parametroSped.getIncidenciaTributaria() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("INCIDENCIA_TRIBUTARIA") + txParametroSped));
        }

        if (parametroSped.getMetodoApropriacaoCredito() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("METODO_APROPRIACAO_CREDITO") + txParametroSped));
        }

        if (parametroSped.getTipoContribuicaoApurada() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("TIPO_CONTRIBUICAO_APURADA") + txParametroSped));
        }

        if (parametroSped.getFinalidadeArquivoPisCofins() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("FINALIDADE_ARQUIVO") + txParametroSped));
        }

        // This is the last check. The method returns normally only when all eight fields are set.
        if (parametroSped.getIndicadorEscrituracao() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("INDICADOR_ESCRITURACAO") + txParametroSped));
        }
    }
}
