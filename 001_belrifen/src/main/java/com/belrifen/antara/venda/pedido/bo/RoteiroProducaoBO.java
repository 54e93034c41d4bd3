/*
 * Loads, searches, saves, deletes and reports production routings (RoteiroProducao) with their
 * items, through the dao inherited from BOTemplate. save checks that the routing code is unique
 * before writing, but only for routings without an id. The example search treats the company
 * specially so routings with no company match any company.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.UniquenessViolatedException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.pedido.domain.ItemRoteiroProducao;
import com.belrifen.antara.venda.pedido.domain.RoteiroProducao;
import com.belrifen.antara.venda.pedido.domain.RoteiroProducaoView;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * BO de {@link RoteiroProducao}
 */
public class RoteiroProducaoBO extends BOTemplate{

	/**
	 * Initializes the item list and company, then each item's company and its initial and final
	 * phases. The phase's skin state is initialized only when that phase is present.
	 */
	public RoteiroProducao get(Integer id) throws AntaraException {
		RoteiroProducao result = dao.load(RoteiroProducao.class, id);
		dao.initialize(result.getItensRoteiro());
		dao.initialize(result.getEmpresa());
		for (ItemRoteiroProducao itemRoteiroProducao : result.getItensRoteiro()) {
			dao.initialize(itemRoteiroProducao.getEmpresa());
			dao.initialize(itemRoteiroProducao.getFaseProducaoInicial());
			if(null != itemRoteiroProducao.getFaseProducaoInicial()){
				dao.initialize(itemRoteiroProducao.getFaseProducaoInicial().getEstadoPele());
			}
			dao.initialize(itemRoteiroProducao.getFaseProducaoFinal());
			if(null != itemRoteiroProducao.getFaseProducaoFinal()){
				dao.initialize(itemRoteiroProducao.getFaseProducaoFinal().getEstadoPele());
			}
		}
		return result;
	}

	public List<RoteiroProducao> queryByExample(RoteiroProducao example) throws AntaraException {
		StringBuffer hql = new StringBuffer("");
		List<Object> parameters = new ArrayList<Object>();
		
		// The company is taken out of the example and not restored, so createWhere never sees it
		// and the caller's object keeps a null empresa afterwards.
		Empresa empresa = example.getEmpresa();
		example.setEmpresa(null);
		hql.append("select ropr ");
		hql.append("from RoteiroProducao as ropr ");
		hql.append("left join ropr.empresa as empr ");
		hql.append(dao.createWhere(RoteiroProducao.class, example, "ropr", parameters));
		if(empresa != null){
			// A routing with no company, or one whose company code equals the requested one,
			// matches. The code is appended after createWhere's own parameters, matching the
			// position of its "?".
			hql.append(" and (empr is null or empr.cdEmpresa = ?) ");
			parameters.add(empresa.getCdEmpresa());
		}
		return dao.query(hql.toString(), parameters.toArray());
	}

	public void delete(RoteiroProducao roteiroProducao) throws AntaraException {
		dao.delete(roteiroProducao);
		
	}

	public void save(RoteiroProducao roteiroProducao) throws AntaraException {
		// The check runs before dao.save, so a duplicate code on a new routing throws
		// UniquenessViolatedException and nothing is written.
		verificaUnicidade(roteiroProducao);
		dao.save(roteiroProducao);
		
	}
	
	private void verificaUnicidade(RoteiroProducao roteiroProducao) throws AntaraException{
		// Only routings without an id are checked, so editing an existing routing never triggers
		// the uniqueness check.
		if (roteiroProducao.getIdRoteiroProducao() == null) {
			Integer quantidadeMesmoCodigo = getCountByProperty(roteiroProducao.getCdRoteiroProducao());
			if (quantidadeMesmoCodigo > 0) {
				throw new  UniquenessViolatedException("CODIGO", true);
			}
		}
	}
	
	private Integer getCountByProperty(String cdRoteiroProducao){

		DetachedCriteria criteria = DetachedCriteria.forClass(RoteiroProducao.class);
		// The rowCount projection makes the criteria return the number of routings with this exact
		// code, read back as a Long.
		criteria.setProjection(Projections.rowCount());
		
		criteria.add(Restrictions.eq("cdRoteiroProducao", cdRoteiroProducao));
		Long count = (Long) dao.uniqueResultByDetachedCriteria(criteria);
		return count.intValue();	
		
	}	
	
	public List<RoteiroProducaoView> reportQuery(RoteiroProducao roteiroProducao) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select ropr.cdRoteiroProducao as cdRoteiroProducao ");
		hql.append("      ,ropr.nmRoteiroProducao as nmRoteiroProducao ");
		hql.append("      ,ropr.dmSituacao as dmSituacao ");
		hql.append("      ,empr.nmFantasia as nmFantasia ");
		hql.append("      ,fapi.nmFaseProducao as nmFaseProducaoInicial ");
		hql.append("      ,fapf.nmFaseProducao as nmFaseProducaoFinal ");
		hql.append("      ,itro.txObservacao as txObservacao ");
		// One row per routing item. The inner joins leave out items that lack a company or either
		// phase, while the left join on the routing's company leaves nmFantasia null when it has
		// none. Rows are sorted by routing code, then item sequence.
		hql.append("from ItemRoteiroProducao as itro ");
		hql.append("inner join itro.roteiroProducao as ropr ");
		hql.append("inner join itro.empresa as emprFab ");
		hql.append("inner join itro.faseProducaoInicial as fapi ");
		hql.append("inner join itro.faseProducaoFinal as fapf ");
		hql.append("left join ropr.empresa as empr ");
		
		hql.append(dao.createWhereNamed(RoteiroProducao.class, roteiroProducao, "ropr", parameters));
		hql.append("order by ropr.cdRoteiroProducao, itro.sqItemRoteiroProducao ");
		return dao.namedQuery(RoteiroProducaoView.class, hql.toString(), parameters);
	}
}
