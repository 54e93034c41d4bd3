/*
 * Declares the persistence operations for per-company mappings of structure codes to management
 * structures. These cover a uniqueness-checked save, delete, lookups by id, by code or by a set of
 * codes, the highest id, and loading of related objects.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialDePara;
import com.belrifen.antara.geral.domain.Empresa;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface EstruturaGerencialDeParaDAO {

	public EstruturaGerencialDePara save(EstruturaGerencialDePara estruturaDePara);
	public void delete(EstruturaGerencialDePara estruturaDePara);
	public List<EstruturaGerencialDePara> queryByExample(EstruturaGerencialDePara example);
	
	public EstruturaGerencialDePara get(Integer id);
	public EstruturaGerencialDePara get(String cdEstrutura, Empresa empresa);
	
	public Collection<EstruturaGerencialDePara> getEstruturasGerenciaisDePara(Set<String> cdsEstruturasGerenciais, Empresa empresa);
	
	public Integer getLastEstruturaDeParaId();
	
	/**
	 * When throwException is true, a duplicate code-and-company pair raises an error instead of
	 * returning false.
	 */
	public boolean isValid(EstruturaGerencialDePara estruturaDePara, boolean throwException);
	
	public void initialize(EstruturaGerencialDePara estrutura);
	
}
