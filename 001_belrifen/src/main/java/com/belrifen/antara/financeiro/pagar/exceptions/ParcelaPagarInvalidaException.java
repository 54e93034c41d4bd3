/*
 * Business error about one payable installment: its message appends localized labels with the
 * title's supplier number, the installment number, and the company code and corporate name, one
 * per line, and the installment stays readable through getParcela.
 */
package com.belrifen.antara.financeiro.pagar.exceptions;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.resources.DefaultMessages;

public class ParcelaPagarInvalidaException extends BusinessRuntimeException {
    private TituloParcelaPagar parcela;

    public ParcelaPagarInvalidaException(TituloParcelaPagar parcela, String message) {

        // Installment, its title and its company are dereferenced here, so none may be null.
        super(message + "\n"  +
                DefaultMessages.get("NR_TITULO_FORNECEDOR") + ": " + parcela.getTituloPagar().getNrTituloFornecedor() + "\n" +
                DefaultMessages.get("NR_PARCELA") + ": " + parcela.getNrParcela() + "\n" +
                DefaultMessages.get("EMPRESA") + " :" + parcela.getTituloPagar().getEmpresa().getCdEmpresa()+ " " + parcela.getTituloPagar().getEmpresa().getNmRazaoSocial()

        );
        this.parcela = parcela;
    }

    public TituloParcelaPagar getParcela() {
        return parcela;
    }
}
