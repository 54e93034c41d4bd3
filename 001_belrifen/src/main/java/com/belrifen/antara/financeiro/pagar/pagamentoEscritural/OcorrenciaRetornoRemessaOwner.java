/*
 * Abstract base that, on construction, turns the ten-character occurrence field of a RemessaLine
 * into a set of OcorrenciaRetornoRemessa values, using five two-character slots, skipping blank
 * ones and rejecting a missing, wrong-length or empty result with PagamentoEscrituralException.
 * Subclasses inherit the set and the confirmation check.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.enums.OcorrenciaRetornoRemessa;
import com.belrifen.antara.financeiro.pagar.exceptions.PagamentoEscrituralException;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public abstract class OcorrenciaRetornoRemessaOwner implements Serializable {


    private Set<OcorrenciaRetornoRemessa> ocorrenciasRetornosRemessas;

    public OcorrenciaRetornoRemessaOwner(RemessaLine remessaLine) {

        String ocorrencias = remessaLine.getOcorrencias();

        if (ocorrencias == null || ocorrencias.length() != 10) {
            throw new PagamentoEscrituralException("Ocorrencias invalidas");
        }

        this.ocorrenciasRetornosRemessas = new HashSet<>();
        OcorrenciaIterator<OcorrenciaRetornoRemessa> iterator = new OcorrenciaIterator<OcorrenciaRetornoRemessa>(ocorrencias) {
            @Override
            OcorrenciaRetornoRemessa getValue(String ocorrencia) {
                return OcorrenciaRetornoRemessa.value(ocorrencia);
            }
        };

         for (OcorrenciaRetornoRemessa ocorrenciaRetornoRemessa : iterator) {
            if (ocorrenciaRetornoRemessa != null) {
                this.ocorrenciasRetornosRemessas.add(ocorrenciaRetornoRemessa);
            }
        }

        // An all-blank field, such as ten spaces, yields an empty set and is rejected, so
        // construction never completes with no code.
        if(this.ocorrenciasRetornosRemessas.size() == 0){
            throw new PagamentoEscrituralException("Deve possuir no minimo uma Ocorrencia de Retorno");
        }

    }


    public Set<OcorrenciaRetornoRemessa> getOcorrenciasRetornosRemessas(){
        return ocorrenciasRetornosRemessas;
    }

    /**
     * Confirmed as soon as any parsed code reports pagamentoConfirmado; which codes count is
     * decided by the enum itself rather than by comparing with one fixed constant.
     */
    public boolean pagamentoConfirmado() {
        for (OcorrenciaRetornoRemessa ocorrenciaRetornoRemessa : this.ocorrenciasRetornosRemessas){
            if(ocorrenciaRetornoRemessa.pagamentoConfirmado()){
                return true;
            }
        }
        return false;
    }
}
