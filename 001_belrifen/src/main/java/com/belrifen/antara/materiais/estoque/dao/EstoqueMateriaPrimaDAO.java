/*
 * Declares the contract for the valued raw-material stock report query, which takes a filter and
 * returns a list of report view rows.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.industrial.custo.report.domain.EstoqueMateriaPrimaValorizadoFilter;
import com.belrifen.antara.industrial.custo.report.domain.EstoqueMateriaPrimaValorizadoRepView;

import java.util.List;

public interface EstoqueMateriaPrimaDAO {

	public List<EstoqueMateriaPrimaValorizadoRepView> reportQuery(EstoqueMateriaPrimaValorizadoFilter filter);
}
