/*
 * Maps a cancellation kind to one of four injected services that share a common interface, so
 * callers can process any definition through that interface.
 */
package com.belrifen.antara.contabil.contabilidade.factory;

import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoAnularService;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoCancelamentoServiceInterface;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoCancelarService;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoDeletarService;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoEstornarService;
import com.belrifen.antara.enums.CancelarEstornarDeletarAnular;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoCancelamentoFactory {

    @Resource
    private OrigemPreLancamentoCancelarService origemPreLancamentoCancelarService;

    @Resource
    private OrigemPreLancamentoEstornarService origemPreLancamentoEstornarService;

    @Resource
    private OrigemPreLancamentoDeletarService origemPreLancamentoDeletarService;

    @Resource
    private OrigemPreLancamentoAnularService origemPreLancamentoAnularService;

    public OrigemPreLancamentoCancelamentoServiceInterface createCancelService(CancelarEstornarDeletarAnular tipoCancelamentoOrigem) {
        // The constant is on the left side of equals, so a null kind falls through the checks
        // without an exception.
        if (CancelarEstornarDeletarAnular.CANCELAR.equals(tipoCancelamentoOrigem)) {
            return origemPreLancamentoCancelarService;
        }

        if (CancelarEstornarDeletarAnular.ESTORNAR.equals(tipoCancelamentoOrigem)) {
            return origemPreLancamentoEstornarService;
        }

        if (CancelarEstornarDeletarAnular.DELETAR.equals(tipoCancelamentoOrigem)) {
            return origemPreLancamentoDeletarService;
        }

        // Fallback branch: ANULAR, any value not matched above, and null all get the nullify
        // service.
        return origemPreLancamentoAnularService;
    }

}
