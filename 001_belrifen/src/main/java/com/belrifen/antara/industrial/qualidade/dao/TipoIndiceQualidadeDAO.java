/*
 * Declares the TipoIndiceQualidade repository: generic CRUD keyed by Long, a filtered query that
 * returns report rows, and a method that reloads an entity with its items initialized.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.industrial.qualidade.domain.TipoIndiceQualidade;
import com.belrifen.antara.industrial.qualidade.reports.TipoIndiceQualidadeFilter;
import com.belrifen.antara.industrial.qualidade.reports.TipoIndiceQualidadeReportView;
import com.belrifen.dao.GenericDAO;

import java.util.List;

public interface TipoIndiceQualidadeDAO extends GenericDAO<TipoIndiceQualidade, Long> {

	List<TipoIndiceQualidadeReportView> findReportData(TipoIndiceQualidadeFilter filter);

	TipoIndiceQualidade initializeTipoIndiceQualidade(TipoIndiceQualidade tipoIndiceQualidade);

}
