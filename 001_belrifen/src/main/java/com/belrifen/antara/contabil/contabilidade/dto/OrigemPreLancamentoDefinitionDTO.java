/*
 * Serializable request object that carries a payload of generic type, the ids of the source
 * pre-entries, the kind of cancellation and the user who made the request. Callers fill it through
 * setters. They can then use existsOrigensPreLancamentos to see whether any ids were supplied.
 * validate checks that ids always arrive with a cancellation type.
 */
package com.belrifen.antara.contabil.contabilidade.dto;

import com.belrifen.antara.enums.CancelarEstornarDeletarAnular;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.List;

public class OrigemPreLancamentoDefinitionDTO<T> implements Serializable {
    private T object;
    private List<Integer> idsOrigensPreLancamentos;
    private CancelarEstornarDeletarAnular tipoCancelamento;
    private String usuarioStamp;

    public List<Integer> getIdsOrigensPreLancamentos() {
        return idsOrigensPreLancamentos;
    }
    public void setIdsOrigensPreLancamentos(List<Integer> idsOrigensPreLancamentos) {
        this.idsOrigensPreLancamentos = idsOrigensPreLancamentos;
    }

    public T getObject() {
        return object;
    }
    public void setObject(T object) {
        this.object = object;
    }

    public CancelarEstornarDeletarAnular getTipoCancelamento() {
        return tipoCancelamento;
    }

    public void setTipoCancelamento(CancelarEstornarDeletarAnular tipoCancelamento) {
        this.tipoCancelamento = tipoCancelamento;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    /**
     * True only when the id list is non-null and has at least one element, as judged by
     * CollectionsUtil.
     */
    public boolean existsOrigensPreLancamentos(){
        return CollectionsUtil.isNotEmpty(this.getIdsOrigensPreLancamentos());
    }

    /**
     * Returns false only when ids are present but tipoCancelamento is null; a null or empty list
     * passes even without a type.
     */
    public boolean validate(){
        if(this.tipoCancelamento == null && !CollectionsUtil.isEmpty(this.getIdsOrigensPreLancamentos()))
            return false;

        return true;
    }
}
