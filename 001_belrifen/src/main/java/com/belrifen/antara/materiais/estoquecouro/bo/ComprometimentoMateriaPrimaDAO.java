/*
 * Declares data access for ComprometimentoMateriaPrimaView rows: reportManager returns the rows
 * for a filter, and validate takes any object and returns a boolean.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.materiais.estoquecouro.domain.ComprometimentoMateriaPrimaFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ComprometimentoMateriaPrimaView;

import java.util.List;

public interface ComprometimentoMateriaPrimaDAO {

	List<ComprometimentoMateriaPrimaView> reportManager(ComprometimentoMateriaPrimaFilter filter);

	boolean validate(Object bean);

}
