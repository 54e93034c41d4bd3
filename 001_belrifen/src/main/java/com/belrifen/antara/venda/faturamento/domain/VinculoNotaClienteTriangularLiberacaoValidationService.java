/*
 * Checks, before a second triangulated note is released, that the first note of its link has an
 * approved electronic invoice. It asks the DAO for the link in which the given note is the second
 * one. The returned validation result holds at most one error.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.venda.faturamento.dao.VinculoNotaClienteTriangularDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.validation.AntaraValidationResult;

import javax.annotation.Resource;

@AntaraService
public class VinculoNotaClienteTriangularLiberacaoValidationService {


    @Resource
    private VinculoNotaClienteTriangularDAO vinculoNotaClienteTriangularDAO;


    public AntaraValidationResult validaExistenciaDePrimeiraTriangularNaoLiberada(NotaCliente notaCliente) {

        AntaraValidationResult result = new AntaraValidationResult();

        VinculoNotaClienteTriangular vinculo =
                vinculoNotaClienteTriangularDAO.encontraVinculoParaSegundaNota(notaCliente);


            // Adds an error only when a link exists, the first note has an outgoing invoice, and
            // that invoice's status is not APROVADA. No link, or no invoice, passes. The first
            // note's number must be non-null to build the message.
            if (vinculo != null &&
                    vinculo.getNotaClientePrimeiroTriangulado().getNotaFiscalSaida() != null &&
            vinculo.getNotaClientePrimeiroTriangulado().getNotaFiscalSaida().getSituacaoNFe() != SituacaoNFe.APROVADA){
                result.addError(I18nMessage.create()
                        .concatI18n("E_NECESSARIO_APROVACAO_DA_NOTA_X_ANTES_DESTA_LIBERACAO")
                        .with(vinculo.getNotaClientePrimeiroTriangulado().getNrNotaFiscalCliente().toString()).end());
            }

        return result;
    }


}
