/*
 * Declares one operation that fills closing values into a list of weighing cost views, using a
 * filter to narrow the lookup.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.filter.CustoPesagemPorTipoOPFilter;
import com.belrifen.antara.custo.report.view.CustoPesagemPorTipoOPRepView;

import java.util.List;

public interface AplicaValoresEncerramentoInterface {

    public void updateValoresEncerramento(List<CustoPesagemPorTipoOPRepView> custosPesagensPorTipoOP, CustoPesagemPorTipoOPFilter filter);
}
