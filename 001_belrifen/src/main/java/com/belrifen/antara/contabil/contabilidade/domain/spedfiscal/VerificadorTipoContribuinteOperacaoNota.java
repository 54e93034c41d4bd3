/*
 * Decides whether an entry or exit invoice counts as a sale to a final consumer who is not an ICMS
 * contributor. Each public overload pulls three values from its own invoice type and passes them
 * to one shared private test. The operation type and buyer-presence type come from the supplier or
 * client note. The contributor type comes from the invoice's participant.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.enums.TipoContribuinteIcmsEnum;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;

public class VerificadorTipoContribuinteOperacaoNota {

    /**
     * Entry invoices take the operation and presence values from getNotaFornecedor.
     */
    public static boolean isNotaConsumidorFinalNaoContribuinte(NotaEntradaEscrita notaEntradaEscrita) {
        final TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal = notaEntradaEscrita.getNotaFornecedor().getDmTipoOperacaoConsumidorFinal();
        final TipoContribuinteIcmsEnum tipoContribuinteIcms = notaEntradaEscrita.getPessoa().getTipoContribuinteIcms();
        final TipoPresencaComprador dmTipoPresencaComprador = notaEntradaEscrita.getNotaFornecedor().getDmTipoPresencaComprador();
        return isNotaConsumidorFinalNaoContribuinte(dmTipoOperacaoConsumidorFinal, tipoContribuinteIcms, dmTipoPresencaComprador);
    }

    /**
     * Exit invoices take the same two values from getNotaCliente instead, and read the same
     * contributor field from getPessoa.
     */
    public static boolean isNotaConsumidorFinalNaoContribuinte(NotaSaidaEscrita notaSaidaEscrita) {
        final TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal = notaSaidaEscrita.getNotaCliente().getDmTipoOperacaoConsumidorFinal();
        final TipoPresencaComprador dmTipoPresencaComprador = notaSaidaEscrita.getNotaCliente().getDmTipoPresencaComprador();
        final TipoContribuinteIcmsEnum tipoContribuinteIcms = notaSaidaEscrita.getPessoa().getTipoContribuinteIcms();

        return isNotaConsumidorFinalNaoContribuinte(dmTipoOperacaoConsumidorFinal, tipoContribuinteIcms, dmTipoPresencaComprador);
    }

    /**
     * All three conditions must hold; because each check is an identity comparison against a
     * constant, a null in any argument yields false.
     */
    private static boolean isNotaConsumidorFinalNaoContribuinte(TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal, TipoContribuinteIcmsEnum tipoContribuinteIcms, TipoPresencaComprador dmTipoPresencaComprador) {
        return TipoOperacaoConsumidorFinal.CONSUMIDOR_FINAL == dmTipoOperacaoConsumidorFinal
                && TipoContribuinteIcmsEnum.NAO_CONTRIBUINTE == tipoContribuinteIcms
                && TipoPresencaComprador.OPERACAO_PRESENCIAL == dmTipoPresencaComprador;
    }
}
