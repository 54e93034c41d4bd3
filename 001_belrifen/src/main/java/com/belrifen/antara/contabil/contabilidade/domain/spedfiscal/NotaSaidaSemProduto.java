/*
 * Accumulates outgoing notes flagged as having no products and reports them as one SPED-generation
 * error. The client note numbers are joined with ", ", so notes "12" and "15" give "12, 15".
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

class NotaSaidaSemProduto implements ErroGeracaoSped {

    private List<NotaSaidaEscrita> notas = new ArrayList<>();

    public void addNota(final NotaSaidaEscrita nota) {
        notas.add(nota);
    }

    @Override
    public I18nMessage description() {
        final List<String> nrNotas = new ArrayList<>();
        for (final NotaSaidaEscrita nota : notas) {
            nrNotas.add(nota.getNrNotaFiscalCliente());
        }
        // With no notes added, the joined list is empty.
        return I18nMessage.create().concatI18n("NOTAS_SAIDA_X_SEM_PRODUTO").with(StringUtils.join(nrNotas, ", ")).end();
    }
}
