/*
 * Gathers warning messages in the order they are added. Each add method builds an I18nMessage from
 * a fixed key plus the given formatted note text and appends it, and hasMessages reports whether
 * the list has any entry.
 */
package com.belrifen.antara.fiscal.dto;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModificadorSituacaoTributariaItemEscritaWarningResult implements Serializable {

    private List<ModificadorSituacaoTributariaItemEscritaWarningMessage> warnings;

    public ModificadorSituacaoTributariaItemEscritaWarningResult() {
        // Starting with an empty list lets the add methods append without a null check, and keeps
        // hasMessages false until the first warning is added.
        this.warnings = new ArrayList<>();
    }

    public void addNotaForaDoPeriodoSelecionado(String notaFormatted) {
        warnings.add(new ModificadorSituacaoTributariaItemEscritaWarningMessage(
                I18nMessage.create().concatI18n("DATA_NOTA_DIFERENTE_DO_PERIODO_SELECIONADO")
                        .with(notaFormatted).end()
        ));
    }

    public void addNotaComSTDiferenteDaOriginal(String notaFormatted){
        warnings.add(new ModificadorSituacaoTributariaItemEscritaWarningMessage(
                I18nMessage.create().concatI18n("SITUACAO_TRIBUTARIA_DA_NOTA_DIFERENTE_DA_SELECIONADA_PARA_ALTERACAO")
                        .with(notaFormatted).end()
        ));
    }

    /**
     * Returns the held list itself, so items a caller adds or removes change what hasMessages
     * reports.
     */
    public List<ModificadorSituacaoTributariaItemEscritaWarningMessage> getWarnings() {
        return warnings;
    }

    public boolean hasMessages() {
        return CollectionsUtil.isNotEmpty(warnings);
    }
}
