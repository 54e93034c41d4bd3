/*
 * Collects three kinds of problems about payment titles: cancelled installments, supplier title
 * numbers with no installment, and supplier title numbers with no sent remittance. hasErrors
 * reports whether any of the three lists has entries. getFormattedMessage turns each non-empty
 * list into its localized message and separates those messages with newlines.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PagamentoEscrituralResultDTO implements Serializable {

    /**
     * All three lists start empty, so hasErrors and getFormattedMessage work before any setter is
     * called.
     */
    private List<TituloParcelaPagar> parcelasCanceladas = new ArrayList<>();
    private List<String> nrTitulosFornecedoresParcelaNaoExistente = new ArrayList<>();
    private List<String> nrTitulosFornecedoresRemessaNaoExistente = new ArrayList<>();

    /**
     * Only cancelled installments are added one at a time; the other two lists are replaced whole
     * by their setters.
     */
    public void addParcelaCancelada(TituloParcelaPagar tituloParcelaPagar) {
        this.parcelasCanceladas.add(tituloParcelaPagar);
    }

    public List<String> getNrTitulosFornecedoresParcelaNaoExistente() {
        return nrTitulosFornecedoresParcelaNaoExistente;
    }

    /**
     * True as soon as any one of the three lists has at least one entry.
     */
    public boolean hasErrors() {
        return CollectionsUtil.isNotEmpty(parcelasCanceladas) ||
                CollectionsUtil.isNotEmpty(this.getNrTitulosFornecedoresParcelaNaoExistente()) ||
                CollectionsUtil.isNotEmpty(this.getNrTitulosFornecedoresRemessaNaoExistente());
    }

    public void setNrTitulosFornecedoresParcelaNaoExistente(List<String> nrTitulosFornecedoresParcelaNaoExistente) {
        this.nrTitulosFornecedoresParcelaNaoExistente = nrTitulosFornecedoresParcelaNaoExistente;
    }

    public List<String> getNrTitulosFornecedoresRemessaNaoExistente() {
        return nrTitulosFornecedoresRemessaNaoExistente;
    }

    public void setNrTitulosFornecedoresRemessaNaoExistente(List<String> nrTitulosFornecedoresRemessaNaoExistente) {
        this.nrTitulosFornecedoresRemessaNaoExistente = nrTitulosFornecedoresRemessaNaoExistente;
    }

    /**
     * Messages follow a fixed order: cancelled, then not found, then no remittance. For example,
     * one cancelled installment and missing numbers "A1" and "B2" give the cancelled message, a
     * newline, then the not-found message filled with "A1, B2". The result is an empty string when
     * nothing was recorded.
     */
    public String getFormattedMessage() {
        StringBuilder builder = new StringBuilder();
        if (CollectionsUtil.isNotEmpty(this.parcelasCanceladas)) {
            // Installments are rendered with toFormattedString and joined with ", " to fill the
            // message placeholder.
            String txParcelasCanceladas = this.parcelasCanceladas.stream().map(parcela -> parcela.toFormattedString()).collect(Collectors.joining(", "));
            builder.append(DefaultMessages.formatMessage(DefaultMessages.get("OS_SEGUINTES_TITULOS_CONSTAM_NO_ARQUIVO_MAS_ENCONTRAM_SE_CANCELADOS_NO_SISTEMA_X"),
                    new String[]{txParcelasCanceladas}));
        }

        if (CollectionsUtil.isNotEmpty(this.getNrTitulosFornecedoresParcelaNaoExistente())) {
            // A newline is added only when earlier text exists, so the result never starts with a
            // blank line.
            if (builder.length() != 0) {
                builder.append("\n");
            }
            String txNrTitulosFornecedoresParcelaNaoExistente = this.getNrTitulosFornecedoresParcelaNaoExistente().stream().collect(Collectors.joining(", "));
            builder.append(DefaultMessages.formatMessage(DefaultMessages.get("OS_SEGUINTES_TITULOS_NAO_FORAM_ENCONTRADOS_NO_SISTEMA_X"), new String[]{txNrTitulosFornecedoresParcelaNaoExistente}));
        }


        if (CollectionsUtil.isNotEmpty(this.getNrTitulosFornecedoresRemessaNaoExistente())) {
            if (builder.length() != 0) {
                builder.append("\n");
            }
            String txNrTitulosFornecedoresRemessaNaoExistente = this.getNrTitulosFornecedoresRemessaNaoExistente().stream().collect(Collectors.joining(", "));
            builder.append(DefaultMessages.formatMessage(DefaultMessages.get("OS_SEGUINTES_TITULOS_NAO_POSSUEM_REMESSA_ENVIADA_X"), new String[]{txNrTitulosFornecedoresRemessaNaoExistente}));
        }
        return builder.toString();
    }
}
