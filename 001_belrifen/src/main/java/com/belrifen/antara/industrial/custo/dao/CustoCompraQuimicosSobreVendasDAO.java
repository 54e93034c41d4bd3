/*
 * Declares one report query that turns a CustoCompraQuimicosSobreVendasFilter into a list of
 * CustoCompraQuimicosSobreVendasView rows.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasFilter;
import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasView;

import java.util.List;

public interface CustoCompraQuimicosSobreVendasDAO {
  public List<CustoCompraQuimicosSobreVendasView> reportManager(CustoCompraQuimicosSobreVendasFilter filter);
}
