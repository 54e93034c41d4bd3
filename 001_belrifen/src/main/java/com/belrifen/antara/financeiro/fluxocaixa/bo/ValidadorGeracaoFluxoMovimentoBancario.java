/*
 * Rejects pairing a bank movement with a cash-flow account whose Pay/Receive system does not match
 * the movement's Debit/Credit type. The expected system comes from PagarReceber.fromDebitoCredito.
 * A mismatch throws an internationalized business exception naming the movement type and the
 * expected system.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.PagarReceber;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;

public class ValidadorGeracaoFluxoMovimentoBancario {

    public void valida(MovimentoBancario movimentoBancario,ContaFluxo contaFluxo){
        DebitoCredito tipoMovimento = DebitoCredito.value(movimentoBancario.getTipoOperacaoBanco().getDmDebitoCredito());
        PagarReceber sistemaFluxo = PagarReceber.value(contaFluxo.getDmIdentificacaoSistema());
        PagarReceber sistemaFluxoEsperado = PagarReceber.fromDebitoCredito(tipoMovimento);
        // Enum constants are compared by identity, so this works as long as both value lookups
        // return constants.
        if(sistemaFluxo != sistemaFluxoEsperado){
            // The two arguments fill the X and Y placeholders of the message key in this order:
            // movement type, then expected system.
            I18nMessage message = I18nMessage.create()
                    .concatI18n("MOVIMENTO_BANCARIO_DE_X_DEVE_GERAR_FLUXO_PARA_O_SISTEMA_Y")
                        .withI18n(tipoMovimento.name())
                        .withI18n(sistemaFluxoEsperado.name())
                    .end();
            throw new BusinessRuntimeInternationalizedException(message);
        }
    }

}
