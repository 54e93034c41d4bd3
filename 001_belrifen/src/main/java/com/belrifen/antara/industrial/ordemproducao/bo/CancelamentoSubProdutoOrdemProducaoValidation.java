/*
 * Checks whether a SubProduto may be cancelled, based on its OrdemProducao and the company's
 * ParametroIndustrial. validaOP returns true at once when there is no OP. Otherwise
 * validaOPEncerrada lets open OPs pass and, for closed ones, applies the parameter: NAO forbids
 * cancellation, and SIM allows it only up to a limit date counted from the OP's closing.
 * Rejections are thrown as BusinessRuleException, so the method never returns false.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class CancelamentoSubProdutoOrdemProducaoValidation {

    @Resource(name = "ParametroIndustrialBO")
    protected ParametroIndustrialBO parametroIndustrialBO;

    public boolean validaOP(SubProduto subProduto) {

        if (subProduto.getOrdemProducao() == null) {
            return true;
        }

        return validaOPEncerrada(subProduto);

    }

    private boolean validaOPEncerrada(SubProduto subProduto) {

        if (!subProduto.getOrdemProducao().isEncerrada()) {
            return true;
        }

        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(subProduto.getEmpresa(), true);

        // With NAO, a subproduct of a closed OP can never be cancelled.
        if (SimNao.NAO == parametroIndustrial.getDmPermiteSubProdutoOpEncerrada()) {
          throw new BusinessRuleException("NAO_E_POSSIVEL_DELETAR_SUBPRODUTO_DE_OPS_ENCERRADAS", true);
        }

        // With SIM, the limit is the closing date plus nrDias. For example, closing on day D with
        // 3 days gives D+3: a registration on D+3 passes because isAfter is strict, and one on D+4
        // throws with the limit date in the message.
        if (SimNao.SIM == parametroIndustrial.getDmPermiteSubProdutoOpEncerrada()) {

            Integer nrDiasGeracaoSubProdutoOPEncerrada = parametroIndustrial.getNrDiasGeracaoSubProdutoOPEncerrada();
            LocalDate dtEncerramentoOP = subProduto.getOrdemProducao().getDtEncerramento();
            LocalDate dtSubProduto = subProduto.getDtRegistro();

            // If the day count, the closing date or the registration date is null, no limit
            // applies and the subproduct passes; a parameter value other than SIM or NAO also
            // passes.
            if (nrDiasGeracaoSubProdutoOPEncerrada != null && dtEncerramentoOP != null && dtSubProduto != null) {

                LocalDate dtLimite = dtEncerramentoOP.plusDays(nrDiasGeracaoSubProdutoOPEncerrada);

                if (dtSubProduto.isAfter(dtLimite)) {

                    I18nMessage erro = I18nMessage.create().concatI18n("NAO_E_POSSIVEL_DELETAR_SUBPRODUTO_DE_OPS_ENCERRADAS").
                            concat(" ").
                            concatI18n("DATA_LIMITE").concat(": ").concat(DateTimeFormat.shortDate().print(dtLimite)).
                            end();

                    throw new BusinessRuleException(erro.getResult());
                }

            }

        }

        return true;
    }
}
