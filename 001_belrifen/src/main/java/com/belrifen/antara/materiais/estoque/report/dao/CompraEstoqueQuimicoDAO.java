/*
 * Declares one report contract: reportManager turns a CompraEstoqueQuimicoFilter into a list of
 * CompraEstoqueQuimicoView rows, and implementations do the query building.
 */
package com.belrifen.antara.materiais.estoque.report.dao;

import com.belrifen.antara.materiais.estoque.report.views.CompraEstoqueQuimicoFilter;
import com.belrifen.antara.materiais.estoque.report.views.CompraEstoqueQuimicoView;

import java.util.List;

public interface CompraEstoqueQuimicoDAO {

	public List<CompraEstoqueQuimicoView> reportManager(CompraEstoqueQuimicoFilter filter);

}
