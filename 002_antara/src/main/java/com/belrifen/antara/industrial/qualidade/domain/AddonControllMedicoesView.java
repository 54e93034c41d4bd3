/*
 * Holds one measurement row for the add-on control report: item sequence, production order,
 * measurement sequence and measured value, exposed through plain getters and setters.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;

public class AddonControllMedicoesView implements Serializable {
    
    private Integer seqItem;
    private OrdemProducao ordemProducao;
    private Integer seqMedicao;
    private Double vlMedicao;
    
    /**
     * A null production order gives null. Otherwise this calls OrdemProducao's toFormatedString,
     * spelled with one t, unlike the toFormattedString used by the other views.
     */
    public String getOrdemProducaoFormated() {
        if (null == getOrdemProducao()) {
            return null;
        }
        return getOrdemProducao().toFormatedString();
    }
    
    public Integer getSeqItem() {
        return seqItem;
    }
    
    public void setSeqItem(Integer seqItem) {
        this.seqItem = seqItem;
    }
    
    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }
    
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
    }
    
    public Integer getSeqMedicao() {
        return seqMedicao;
    }
    
    public void setSeqMedicao(Integer seqMedicao) {
        this.seqMedicao = seqMedicao;
    }
    
    public Double getVlMedicao() {
        return vlMedicao;
    }
    
    public void setVlMedicao(Double vlMedicao) {
        this.vlMedicao = vlMedicao;
    }
    
}
