/*
 * Bundles the per-product solvent rows with the production aggregate for one report. isEmpty
 * judges emptiness by the product list alone, through CollectionsUtil, and ignores resultProducao.
 */
package com.belrifen.antara.industrial.consumo.dto;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.List;

public class ControleSolventeReportDTO implements Serializable {

    private List<ControleSolventeDTO> resultPrincipal;
    private ControleSolventeProducaoDTO resultProducao;

    /**
     * Both references are stored as given, with no copying or null checks.
     */
    public ControleSolventeReportDTO(List<ControleSolventeDTO> resultPrincipal, ControleSolventeProducaoDTO resultProducao) {
        this.resultPrincipal = resultPrincipal;
        this.resultProducao = resultProducao;
    }

    public List<ControleSolventeDTO> getResultPrincipal() {
        return resultPrincipal;
    }

    public ControleSolventeProducaoDTO getResultProducao() {
        return resultProducao;
    }

    public boolean isEmpty() {
        return CollectionsUtil.isEmpty(resultPrincipal);
    }
}
