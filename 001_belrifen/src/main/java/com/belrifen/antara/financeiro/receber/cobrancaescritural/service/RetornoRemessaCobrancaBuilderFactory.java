/*
 * Picks the return-file builder for a bank by its number and obtains it from XMLBusinessFactory by
 * bean name. The caller gets the abstract builder type and uses build on it without knowing the
 * bank.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

@AntaraService
public class RetornoRemessaCobrancaBuilderFactory {

    public RetornoRemessaCobrancaBuilderAbstract build(Integer nrPortador, String nmPortador) {

        // Comparing the Integer with int literals unboxes it, so a null nrPortador throws a
        // NullPointerException before any branch is taken. For example, 41 selects the Banrisul
        // builder and 104 the Caixa builder.
        if (nrPortador == 1) {
            return (RetornoRemessaCobrancaBuilderAbstract) XMLBusinessFactory.create("retornoRemessaCobrancaBB400Builder");
        } else if (nrPortador == 104) {
            return (RetornoRemessaCobrancaBuilderAbstract) XMLBusinessFactory.create("retornoRemessaCobrancaCaixa400Builder");
        } else if (nrPortador == 237) {
            return (RetornoRemessaCobrancaBuilderAbstract) XMLBusinessFactory.create("retornoRemessaCobrancaBradesco400Builder");
        } else if (nrPortador == 341) {
            return (RetornoRemessaCobrancaBuilderAbstract) XMLBusinessFactory.create("retornoRemessaCobrancaItau400Builder");
        } else if (nrPortador == 41) {
            return (RetornoRemessaCobrancaBuilderAbstract) XMLBusinessFactory.create("retornoRemessaCobrancaBanrisul400Builder");
        } else {
            // Any number other than 1, 104, 237, 341 or 41 is rejected with a
            // BusinessRuleException that includes the number.
            throw new BusinessRuleException("Nao existe layout para este portador :" + nrPortador);
        }

    }
}
