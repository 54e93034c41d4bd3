/*
 * Returns the accounting entry batch report rows exactly as the DAO query yields them for the
 * filter, with no further filtering or sorting here.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.dao.LoteLancamentoContabilReportDAO;
import com.belrifen.antara.contabil.domain.LoteLancamentoFilter;
import com.belrifen.antara.contabil.domain.LoteLancamentoReportView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LoteLancamentoContabilReportService {

  @Resource
  private LoteLancamentoContabilReportDAO loteLancamentoContabilReportDAO;

  public List<LoteLancamentoReportView> buildList(LoteLancamentoFilter filter) {
    return loteLancamentoContabilReportDAO.query(filter);
  }
}
