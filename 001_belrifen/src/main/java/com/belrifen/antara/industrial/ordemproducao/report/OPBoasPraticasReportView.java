/*
 * Read-only report row holding a production-order id, an observation text and its ftobDmVisualiza
 * value, exposed through getters only; the order-id getter implements OPReportView.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class OPBoasPraticasReportView implements Serializable,OPReportView{

    private Integer orprIdOrdemProducao;
    private String ftobNmObservacao;
    private String ftobDmVisualiza;

    public String getFtobNmObservacao() {
        return ftobNmObservacao;
    }

    public String getFtobDmVisualiza() {
        return ftobDmVisualiza;
    }
    
    @Override
    public Integer getOrprIdOrdemProducao() {
        return orprIdOrdemProducao;
    }
}
