/*
 * Checks a customer invoice against the customer's credit limit. The check is skipped when the
 * invoice has no payment condition, when the installment terms add up to zero days, or when a
 * linked romaneio has a financial release. Otherwise a validator built by the factory for that
 * invoice checks the invoice total, and the validator may throw LimiteCreditoClienteException.
 */
package com.belrifen.antara.fiscal.nota.bo;

import com.belrifen.antara.exceptions.LimiteCreditoClienteException;
import com.belrifen.antara.financeiro.validation.ValidadorCreditoCliente;
import com.belrifen.antara.financeiro.validation.ValidadorCreditoClienteFactory;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ValidacaoValorLimiteService {

    @Resource
    private ValidadorCreditoClienteFactory validadorCreditoClienteFactory;
    @Resource(name="RomaneioBO")
    private RomaneioBO romaneioBO;
    @Resource(name="IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;


    /**
     * Loads the company's economic index and then runs the full check with it.
     */
    public void validaCreditoCliente(NotaCliente notaCliente) throws LimiteCreditoClienteException {
        final IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(notaCliente.getEmpresa());
        validaCreditoCliente(notaCliente, indiceEmpresa);
    }

    public void validaCreditoCliente(NotaCliente notaCliente, IndiceEconomico indiceEmpresa) throws LimiteCreditoClienteException	{

        if (notaCliente.getCondicaoPagamento() == null) {
            return;
        }

        // Terms of 0, 30 and 60 days sum to 90, so the check continues. A single term of 0, or an
        // empty installment list, sums to 0 and the method returns without checking.
        int somaDias = notaCliente.getCondicaoPagamento().getParcelasCondicoesPagtos()
                .stream()
                .mapToInt(ParcelaCondicaoPagto::getNrPrazo)
                .sum();

        if (somaDias == 0) {
            return;
        }

        // A financial release on any linked romaneio skips the limit check.
        if (possuiVinculoComRomaneioComLiberacaoFinanceira(notaCliente)) {
            return;
        }

        // The validator is chosen per invoice, and the invoice total is computed with the index
        // passed to this method.
        ValidadorCreditoCliente validadorCreditoCliente = validadorCreditoClienteFactory.createValidadorCreditoCliente(notaCliente);
        validadorCreditoCliente.validaLimiteCredito(notaCliente.getPessoa(), notaCliente.getVlTotalNota(indiceEmpresa), notaCliente.getEmpresa());
    }

    /**
     * Returns false when the volume list is empty. Otherwise it returns true at the first volume
     * whose romaneio the BO reports as financially released, and false when none is.
     */
    private boolean possuiVinculoComRomaneioComLiberacaoFinanceira(NotaCliente notaCliente) {
        if (CollectionsUtil.isEmpty(notaCliente.getRomaneiosVolumes())) {
            return false;
        }

        for (RomaneioVolume romaneioVolume : notaCliente.getRomaneiosVolumes()) {
            final Romaneio romaneio = romaneioVolume.getRomaneioItem().getRomaneio();
            if (romaneioBO.possuiLiberacaoFinanceira(romaneio)) {
                return true;
            }
        }
        return false;
    }
}
