/*
 * Declares one report query that returns grade-sales view rows, given a filter and a second
 * grouping filter.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.venda.exportacao.report.VendaPorGradeFilter;
import com.belrifen.antara.venda.exportacao.report.VendaPorGradeView;

import java.util.List;

public interface VendaPorGradeDAO {

	List<VendaPorGradeView> reportManager(VendaPorGradeFilter filter, VendaPorGradeFilter groupFilter);
}
