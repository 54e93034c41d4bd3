/*
 * Rebuilds the gerencial pre-entries of a reversed pre-entry. Each current one is copied into a
 * new PreLancamentoGerencial, cleared of id and data stamp, run through inverteTpDebitoCredito and
 * stamped. The new entry is linked back to the reversed pre-entry, given rebuilt Idx rows and
 * appended to a fresh list. The objects in the old list are only read here.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class PreLancamentoGerencialReverseTransformer {

    protected PreLancamentoGerencialIdxReverseTransformer preLancamentoGerencialIdxReverseTransformer;

    public void transform(final PreLancamentoContabil preLancamentoContabilReverse, final String usuarioStamp) {
        final List<PreLancamentoGerencial> preLancamentosGerenciais = preLancamentoContabilReverse.getPreLancamentosGerenciais();
        // The old list is saved before an empty one is set, so the loop reads the old entries
        // while only new ones are added. With 3 gerenciais, the result holds 3 new objects.
        preLancamentoContabilReverse.setPreLancamentosGerenciais(new ArrayList<PreLancamentoGerencial>());
        for (final PreLancamentoGerencial preLancamentoGerencial : preLancamentosGerenciais) {
            final PreLancamentoGerencial preLancamentoGerencialReverse = new PreLancamentoGerencial();
            BeanUtils.copy(preLancamentoGerencial, preLancamentoGerencialReverse);
            preLancamentoGerencialReverse.setIdPreLancamentoGerencial(null);
            preLancamentoGerencialReverse.setDataStamp(null);
            preLancamentoGerencialReverse.inverteTpDebitoCredito();
            preLancamentoGerencialReverse.setUsuarioStamp(usuarioStamp);

            preLancamentoGerencialReverse.setPreLancamentoContabil(preLancamentoContabilReverse);
            // The Idx step receives the new entry, so its copies point at that entry rather than
            // at the source. The entry is appended only after its children are rebuilt.
            this.getPreLancamentoGerencialIdxReverseTransformer().transform(preLancamentoGerencialReverse, usuarioStamp);
            preLancamentoContabilReverse.getPreLancamentosGerenciais().add(preLancamentoGerencialReverse);
        }
    }

    private PreLancamentoGerencialIdxReverseTransformer getPreLancamentoGerencialIdxReverseTransformer() {
        if (this.preLancamentoGerencialIdxReverseTransformer == null) {
            this.preLancamentoGerencialIdxReverseTransformer = new PreLancamentoGerencialIdxReverseTransformer();
        }
        return this.preLancamentoGerencialIdxReverseTransformer;
    }

}
