/*
 * Gathers the entry notes found without products into one SPED generation error. Its description
 * joins their supplier note numbers, separated by ", ", into the message key
 * NOTAS_ENTRADA_X_SEM_PRODUTO.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Notas de Entrada sem Produto
 */
class NotaEntradaSemProduto implements ErroGeracaoSped {
    /**
     * Keeps the order of addNota calls and any duplicates.
     */
    private List<NotaEntradaEscrita> notas = new ArrayList<>();

    public void addNota(NotaEntradaEscrita nota) {
        notas.add(nota);
    }

    @Override
    public I18nMessage description() {
        // For notes "101" and "205", the joined text is "101, 205"; with no notes, it is empty.
        List<String> nrNotas = new ArrayList<>();
        for (NotaEntradaEscrita nota : notas) {
            nrNotas.add(nota.getNrNotaFiscalFornecedor());
        }
        return I18nMessage.create()
                .concatI18n("NOTAS_ENTRADA_X_SEM_PRODUTO")
                .with(StringUtils.join(nrNotas, ", "))
                .end();
    }
}
