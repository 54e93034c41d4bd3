/*
 * Parses the occurrence field of a 500-layout return line into a set of enum values at
 * construction and answers whether payment was confirmed. The constructor rejects a missing or
 * wrong-length field, reads five two-character codes through an anonymous OcorrenciaIterator,
 * drops blank slots, and rejects a line where no code remains.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.enums.OcorrenciaRetornoRemessa500;
import com.belrifen.antara.financeiro.pagar.exceptions.PagamentoEscrituralException;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class OcorrenciaRetornoRemessa500Owner implements Serializable {


    private Set<OcorrenciaRetornoRemessa500> ocorrenciasRetornosRemessas;

    public OcorrenciaRetornoRemessa500Owner(PagForRegisterRetorno500 remessaLine) {

        String ocorrencias = remessaLine.getOcorrencias();

        // Exactly 10 characters are required because the iterator reads five fixed two-character
        // slots; a shorter string would fail in substring.
        if (ocorrencias == null || ocorrencias.length() != 10) {
            throw new PagamentoEscrituralException("Ocorrencias invalidas");
        }

        this.ocorrenciasRetornosRemessas = new HashSet<>();
        OcorrenciaIterator<OcorrenciaRetornoRemessa500> iterator = new OcorrenciaIterator<OcorrenciaRetornoRemessa500>(ocorrencias) {
            @Override
            OcorrenciaRetornoRemessa500 getValue(String ocorrencia) {
                return OcorrenciaRetornoRemessa500.value(ocorrencia);
            }
        };

        // Codes go into a HashSet, so a repeated code is kept once and the set can hold fewer than
        // five entries.
        for (OcorrenciaRetornoRemessa500 ocorrenciaRetornoRemessa : iterator) {
            if (ocorrenciaRetornoRemessa != null) {
                this.ocorrenciasRetornosRemessas.add(ocorrenciaRetornoRemessa);
            }
        }

        if(this.ocorrenciasRetornosRemessas.size() == 0){
            throw new PagamentoEscrituralException("Deve possuir no minimo uma Ocorrencia de Retorno");
        }

    }


    public Set<OcorrenciaRetornoRemessa500> getOcorrenciasRetornosRemessas(){
        return ocorrenciasRetornosRemessas;
    }

    /**
     * True only when PAGAMENTO_EFETUADO is among the parsed codes; other codes present beside it
     * do not change the answer.
     */
    public boolean pagamentoConfirmado() {
        return this.ocorrenciasRetornosRemessas.contains(OcorrenciaRetornoRemessa500.PAGAMENTO_EFETUADO);
    }
}
