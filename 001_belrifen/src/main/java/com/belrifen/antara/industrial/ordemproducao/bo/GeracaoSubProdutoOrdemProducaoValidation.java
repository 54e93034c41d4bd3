/*
 * Decides whether a SubProduto may be registered against its ordem de produção. With no OP, or
 * with an open OP, it passes. For a closed OP, the company's ParametroIndustrial either forbids it
 * or allows it within a number of days after closing.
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
public class GeracaoSubProdutoOrdemProducaoValidation {
    @Resource(name = "ParametroIndustrialBO")
    protected ParametroIndustrialBO parametroIndustrialBO;

    public boolean validaOP(SubProduto subProduto){
        if(subProduto.getOrdemProducao() == null){
            return true;
        }

        return validaOPEncerrada(subProduto);
    }

    private boolean validaOPEncerrada(SubProduto subProduto) {
        if(!subProduto.getOrdemProducao().isEncerrada()){
            return true;
        }

        // Parameters are read only for closed OPs, using the subproduto's own empresa.
        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(subProduto.getEmpresa(), true);
        // NAO rejects outright. SIM allows registration up to the closing date plus the configured
        // days. Any other value, null included, falls through and passes.
        if(SimNao.NAO.equals(parametroIndustrial.getDmPermiteSubProdutoOpEncerrada())){
            throw new BusinessRuleException("ORDEM_PRODUCAO_NAO_PODE_ESTAR_ENCERRADA", true);

        } else if(SimNao.SIM == parametroIndustrial.getDmPermiteSubProdutoOpEncerrada()){
            Integer nrDiasGeracaoSubProdutoOPEncerrada = parametroIndustrial.getNrDiasGeracaoSubProdutoOPEncerrada();
            LocalDate dtEncerramentoOP = subProduto.getOrdemProducao().getDtEncerramento();
            LocalDate dtSubProduto = subProduto.getDtRegistro();

            // If the day count, the closing date or the registro date is missing, no limit is
            // enforced. Example: closed on the 10th with 5 days gives the 15th as limit, so a
            // registro on the 15th passes and one on the 16th is rejected.
            if(nrDiasGeracaoSubProdutoOPEncerrada != null && dtEncerramentoOP != null && dtSubProduto != null) {
                LocalDate dtLimite = dtEncerramentoOP.plusDays(nrDiasGeracaoSubProdutoOPEncerrada);
                if (dtSubProduto.isAfter(dtLimite)) {
                    // The message shows the limit date in the short locale date format.
                    I18nMessage erro = I18nMessage.create().concatI18n("NAO_E_POSSIVEL_GERAR_SUBPRODUTO_PARA_OPS_ENCERRADAS").concat(" ")
                            .concatI18n("DATA_LIMITE").concat(": ").concat(DateTimeFormat.shortDate().print(dtLimite)).end();
                    throw new BusinessRuleException(erro.getResult());
                }
            }
        }
        // Returns true whenever no exception was thrown; failure is signalled only through
        // BusinessRuleException.
        return true;
    }

}
