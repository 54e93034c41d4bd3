/*
 * Fetches the entry total for a demonstrative account from the DAO, either up to a yearly limit
 * date or between two dates. Both paths pass the filter's calculation index and then scale the
 * total the same way by the filter's economic index value.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.dao.DemonstrativoContabilReportDAO;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoConta;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ValorLancamentoContabilReportService{

  @Resource
  protected DemonstrativoContabilReportDAO demonstrativoContabilReportDAO;

  public Double getValorLancamentos(DemonstrativoConta demonstrativoConta, DemonstrativoRepFilter filter, LocalDate dtLimiteAno) {
    Double valorLancamentos = demonstrativoContabilReportDAO
        .getValorLancamentosPorEstruturas(filter, dtLimiteAno, demonstrativoConta, filter.getIndiceParaCalculo());

    return applyValorIndiceEconomico(valorLancamentos, filter);
  }

  public Double getValorLancamentos(DemonstrativoConta demonstrativoConta, DemonstrativoRepFilter filter, LocalDate dtInicial, LocalDate dtFinal) {
    Double valorLancamentos = demonstrativoContabilReportDAO
        .getValorLancamentosEntrePeriodoPorEstruturas(filter, dtInicial, dtFinal, demonstrativoConta, filter.getIndiceParaCalculo());

    return applyValorIndiceEconomico(valorLancamentos, filter);
  }

  /**
   * The total is divided by the index value through DecimalUtil.dividir only when both are
   * non-null and the index is above zero. A null total, or an index that is zero, negative or
   * null, returns the total unchanged, which also avoids division by zero.
   */
  private Double applyValorIndiceEconomico(Double valorLancamentos, DemonstrativoRepFilter filter) {
    if (valorLancamentos != null && filter.getVlIndiceEconomico() != null && filter.getVlIndiceEconomico() > 0) {
      return DecimalUtil.dividir(valorLancamentos, filter.getVlIndiceEconomico(), 2);
    } else
      return valorLancamentos;
  }


}
