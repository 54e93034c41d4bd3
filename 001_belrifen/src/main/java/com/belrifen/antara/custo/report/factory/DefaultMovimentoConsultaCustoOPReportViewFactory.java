/*
 * Abstract base for cost-report view factories; it builds no views itself and only gives
 * subclasses a shared, injected unit conversion service.
 */
package com.belrifen.antara.custo.report.factory;

import com.belrifen.antara.custo.report.infa.MovimentoConsultaCustoViewFactorable;
import com.belrifen.antara.custo.report.view.abstractView.AbstractMovimentoConsultaCustoOPReportView;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;

import javax.annotation.Resource;

public abstract class DefaultMovimentoConsultaCustoOPReportViewFactory <T extends AbstractMovimentoConsultaCustoOPReportView> implements MovimentoConsultaCustoViewFactorable<T> {

    /**
     * Injected by the container; subclasses call converteValores(fromId, toId, quantity) on it.
     */
    @Resource()
    protected FatorConversaoBO fatorConversaoBO;

}
