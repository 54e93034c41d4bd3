/*
 * Extends HibernateDaoManager and calls its namedQuery directly. The origin and destination
 * finders mirror each other. An operation matches when its location is analytic ('A') and equals
 * the given location, or is synthetic ('S') and has a cdEstruturaEditado among the codes
 * CdEstruturadoSplitter.split returns for the given location. In both cases the operation's
 * company must have the same cdEmpresa as the given location's company. findLocalizacoesDownFrom
 * lists the locations nested below a given structured code.
 */
package com.belrifen.antara.materiais.estoque.bo.dao;

import com.belrifen.antara.materiais.estoque.CdEstruturadoSplitter;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraService
public class OperacaoEstoqueDAO extends HibernateDaoManager {

	@SuppressWarnings("unchecked")
	public List<OperacaoEstoque> findOperacoesComOrigemEm(LocalizacaoEstoque localizacaoEstoque) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select opes ");
		hql.append("from OperacaoEstoque as opes ");
		// The fetch join loads each operation's origin location in the same query.
		hql.append("inner join fetch opes.localizacaoOrigem as loor ");
		hql.append("inner join opes.empresa as empr ");
		hql.append("where ((loor.dmAnaliticoSintetico = 'A' and loor = :localizacaoEstoque) ");
		hql.append(" or (loor.dmAnaliticoSintetico = 'S' and loor.cdEstruturaEditado in ( :cdsEstruturadosSinteticos ))) ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		// This also requires the origin location to belong to the operation's own company.
		hql.append("and loor.empresa = empr ");
		
		parameters.put("localizacaoEstoque", localizacaoEstoque);
		// The location and its empresa must be non-null, since both are dereferenced here.
		parameters.put("cdEmpresa", localizacaoEstoque.getEmpresa().getCdEmpresa());
		parameters.put("cdsEstruturadosSinteticos", CdEstruturadoSplitter.split(localizacaoEstoque.getCdEstruturaEditado()));
		
		return (List<OperacaoEstoque>) namedQuery(hql.toString(), parameters);
	}

	@SuppressWarnings("unchecked")
	public List<OperacaoEstoque> findOperacoesComDestinoEm(LocalizacaoEstoque localizacaoEstoque) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select opes ");
		hql.append("from OperacaoEstoque as opes ");
		// Same as the origin query, but filtering and fetching on the destination location.
		hql.append("inner join fetch opes.localizacaoDestino as lode ");
		hql.append("inner join opes.empresa as empr ");
		hql.append("where ((lode.dmAnaliticoSintetico = 'A' and lode = :localizacaoEstoque) ");
		hql.append(" or (lode.dmAnaliticoSintetico = 'S' and lode.cdEstruturaEditado in ( :cdsEstruturadosSinteticos ))) ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		hql.append("and lode.empresa = empr ");
		
		parameters.put("localizacaoEstoque", localizacaoEstoque);
		parameters.put("cdEmpresa", localizacaoEstoque.getEmpresa().getCdEmpresa());
		parameters.put("cdsEstruturadosSinteticos", CdEstruturadoSplitter.split(localizacaoEstoque.getCdEstruturaEditado()));
		
		return (List<OperacaoEstoque>) namedQuery(hql.toString(), parameters);
	}

	@SuppressWarnings("unchecked")
	public List<LocalizacaoEstoque> findLocalizacoesDownFrom(LocalizacaoEstoque localizacaoEstoque) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		hql.append("select loes ");
		hql.append("from LocalizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("where loes.cdEstruturaEditado like :cdEstruturaEditado ");
		// Appending ".%" matches only descendants. For example, "01.02" becomes "01.02.%", which
		// matches "01.02.03" and any deeper level, but not "01.02" itself or "01.020".
		parameters.put("cdEstruturaEditado", localizacaoEstoque.getCdEstruturaEditado() + ".%");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		// Only locations of a company with the same cdEmpresa are returned.
		parameters.put("cdEmpresa", localizacaoEstoque.getEmpresa().getCdEmpresa());

		return (List<LocalizacaoEstoque>) namedQuery(hql.toString(), parameters);

	}

}
