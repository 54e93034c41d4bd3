/*
 * Declares a single report query that turns an EvolucaoRecorteFilter into a list of
 * EvolucaoRecorteRepView rows.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteRepView;

import java.util.List;

public interface EvolucaoRecorteDAO {

	public List<EvolucaoRecorteRepView> queryEvolucaoRecorte(EvolucaoRecorteFilter filter);
}
