/*
 * Exception type extending AntaraException that carries the list of Pessoa suppliers given at
 * construction. The getter returns that same list reference, and no message is passed to the
 * superclass constructor.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.List;

public class FornecedorSemListaPrecoCouroException extends AntaraException {

    private final List<Pessoa> fornecedoresSemListasPrecosCouros;

    public FornecedorSemListaPrecoCouroException(List<Pessoa> fornecedoresSemListasPrecosCouros) {
        this.fornecedoresSemListasPrecosCouros = fornecedoresSemListasPrecosCouros;
    }

    public List<Pessoa> getFornecedoresSemListasPrecosCouros() {
        return fornecedoresSemListasPrecosCouros;
    }
}
