/*
 * Declares the persistence operations for per-company mappings of history codes to standard
 * histories. These cover a uniqueness-checked save, delete, lookups by id, by code or by a set of
 * codes, the highest id, and loading of related objects.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadraoDePara;
import com.belrifen.antara.geral.domain.Empresa;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface HistoricoPadraoDeParaDAO {

	public HistoricoPadraoDePara save(HistoricoPadraoDePara historico);
	public void delete(HistoricoPadraoDePara historico);
	public List<HistoricoPadraoDePara> queryByExample(HistoricoPadraoDePara example);
	
	public HistoricoPadraoDePara get(Integer id);
	public HistoricoPadraoDePara get(String cdHistorico, Empresa empresa);
	
	public Collection<HistoricoPadraoDePara> getHistoricosPadroesDePara(Set<String> cdsHistoricosPadroesDePara, Empresa empresa);
	
	public Integer getLastHistoricoDeParaId();
	
	/**
	 * throwException chooses between raising an error on a duplicate and quietly returning false.
	 */
	public boolean isValid(HistoricoPadraoDePara historico, boolean throwException);
	
	public void initialize(HistoricoPadraoDePara historico);
	
}
