/*
 * Contract for turning a stock location lock into an I18nMessage; the factory picks the
 * implementation from the lock reason.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.BloqueioLocalizacaoEstoque;

public interface BloqueioEstoqueMesagemBuilder {
    public I18nMessage create(BloqueioLocalizacaoEstoque bloqueioLocalizacaoInventarioEstoque);
}
