/*
 * Pairs an instanceof check on SessaoClassificacaoVolume with an extraction that always returns an
 * empty list, so a matched session yields no stock movements.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.Collections;
import java.util.List;

/**
 * Classe para extrair movimentoEstoque de uma classificacao de volume representada pela classe SessaoClassificacaoVolume
 */
public class MovimentoEstoqueClassificacaoVolumeExtractor implements MovimentoEstoqueExtractor<SessaoClassificacaoVolume> {
    @Override
    public boolean canExtract(Object object) {
        return object instanceof SessaoClassificacaoVolume;
    }

    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
        // The list from Collections.emptyList is immutable, so a caller that tries to add to it
        // gets an UnsupportedOperationException.
        return Collections.emptyList();
    }
}
