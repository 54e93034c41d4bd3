/*
 * Collects SPED Fiscal generation errors in insertion order, so callers can check whether any
 * failure occurred, fetch the first error of a given subtype, or turn all of them into i18n
 * messages.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.exceptions.I18nMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class AcumuladorErrosSpedFiscal implements Serializable {

    private List<ErroGeracaoSped> erros = new ArrayList<ErroGeracaoSped>();

    public void add(ErroGeracaoSped erro) {
        this.erros.add(erro);
    }

    @SuppressWarnings("unchecked")
    public <T extends ErroGeracaoSped> T findErrorOfType(Class<T> type) {
        for (ErroGeracaoSped erro : this.erros) {
            if (type.isInstance(erro)) {
                return (T) erro;
            }
        }
        return null;
    }

    public boolean hasErrors() {
        return !this.erros.isEmpty();
    }

    public List<I18nMessage> getErrorMessages() {
        List<I18nMessage> result = new ArrayList<I18nMessage>();
        for (ErroGeracaoSped erro : this.erros) {
            result.add(erro.description());
        }
        return result;
    }
}
