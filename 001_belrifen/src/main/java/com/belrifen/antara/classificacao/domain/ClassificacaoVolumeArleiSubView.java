/*
 * Serializable sub-row of ClassificacaoVolumeArleiView with an origin order number nrOpOrigem, a
 * parent link pai and observation entries, which are either set directly or built from an
 * OrdemProducao.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClassificacaoVolumeArleiSubView implements Serializable {

    private String nrOpOrigem;
    private List<ClassificacaoVolumeArleiObservacaoSubView> observacoes;
    private ClassificacaoVolumeArleiView pai;

    public ClassificacaoVolumeArleiView getPai() {
        return pai;
    }

    public void setPai(ClassificacaoVolumeArleiView pai) {
        this.pai = pai;
    }

    public List<ClassificacaoVolumeArleiObservacaoSubView> getObservacoes() {
        // Created lazily, so setObservacoes(OrdemProducao) can add entries without a null check.
        if (this.observacoes == null) {
            this.observacoes = new ArrayList<>();
        }
        return observacoes;
    }

    public void setObservacoes(List<ClassificacaoVolumeArleiObservacaoSubView> observacoes) {
        this.observacoes = observacoes;
    }

    public void setObservacoes(OrdemProducao oporigem) {
        // The HashSet drops repeated type names; its iteration order is undefined, so which names
        // survive the cap is not fixed.
        Set<String> list = new HashSet<>();
        for (OpObservacao ob : oporigem.getOpObservacoes()) {
            list.add(ob.getTipoObservacao().getNmTipoObservacao());
        }
        int count = 0;
        for (String observacao : list) {
            ClassificacaoVolumeArleiObservacaoSubView observacaoSubView = new ClassificacaoVolumeArleiObservacaoSubView();
            observacaoSubView.setObservacao(observacao);
            // adiciona no máximo seis observações
            if (count <= 5) {
                // Appends to any list already held, so a second call adds to the entries rather
                // than replacing them.
                getObservacoes().add(observacaoSubView);
            }
            count++;
        }
    }

    public String getNrOpOrigem() {
        return nrOpOrigem;
    }

    public void setNrOpOrigem(String nrOpOrigem) {
        this.nrOpOrigem = nrOpOrigem;
    }
}
