/*
 * Query contract: each implementation returns the result-analysis rows for a filter of its own
 * type.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.industrial.custo.domain.AnaliseResultado;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultadoFilter;

import java.util.List;

public interface AnaliseResultadoReportDAO<T extends AnaliseResultadoFilter> {
    public List<AnaliseResultado> reportList(T filter);
}
