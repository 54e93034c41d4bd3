package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;

/**
 * Implementação padrão de chave de agrupamento dos pré-lançamentos contábeis
 * para serem geradas os lançamentos definitivos.
 *
 */
public class DefaulAgrupadorPreContabilPolicy implements AgrupadorPreContabilPolicy {

    /**
     * {@inheritDoc}
     */
    @Override
    public String criaChaveAgrupacao(PreLancamentoContabil preLancamentoContabil) {
        // Fields are joined as strings without separators, so differing values can collide; for
        // example account 12 with acumula "3" and account 123 with an empty value give the same
        // prefix.
        return preLancamentoContabil.getContaContabil().getIdContaContabil() +
                preLancamentoContabil.getDmAcumula() +
                preLancamentoContabil.getDmTipoLancamento() +
                preLancamentoContabil.getTpDebitoCredito();
    }

}
