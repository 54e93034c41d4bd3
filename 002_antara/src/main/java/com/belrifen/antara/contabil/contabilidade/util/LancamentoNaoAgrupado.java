/*
 * Pairs one pre-lançamento with the LancamentoContabil that the transformer generated for it at
 * construction, with no merging. AgrupadorLancamentosContabeis keeps the pre-lançamento to resolve
 * the origins of contrapartidas and to link the saved lancamento back to it.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;

import java.io.Serializable;

public class LancamentoNaoAgrupado implements Serializable {

    private PreLancamentoContabil preLancamentoContabil;
    private LancamentoContabil lancamentoContabil;

    public LancamentoNaoAgrupado(PreLancamentoContabil preLancamentoContabil, PreLancamentoTransformer preLancamentoTransformer) {
        this.preLancamentoContabil = preLancamentoContabil;
        lancamentoContabil = preLancamentoTransformer.generateLancamentoContabil(preLancamentoContabil);
    }

    public LancamentoContabil getLancamentoContabil() {
        return lancamentoContabil;
    }

    public PreLancamentoContabil getPreLancamentoContabil() {
        return preLancamentoContabil;
    }
}
