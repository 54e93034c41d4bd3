/*
 * Runs one aggregated HQL query giving positive stock balances up to the filter's final date for
 * batches that have no AberturaOP, grouped per company, product, group, units, location ownership
 * and batch. Conditions use positional parameters collected in a list whose order must match the
 * '?' marks in the text. Company codes are always passed to HQLUtil.hugeInHQL, group codes only
 * when not blank. Each returned row's batch is passed to dao.initialize before returning.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepView;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoTerminadoFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class CustoFiscalProdutoTerminadoDAO {
	
	@Resource
	private DaoManager dao;

	public List<CustoFiscalProdutoRepView> queryQuantidadesCustosProdutosTerminados(CustoFiscalProdutoTerminadoFilter filter){
		
		List<Object> params = new ArrayList<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		hql.append("	 empr.cdEmpresa as cdEmpresa  ");
		hql.append("	,empr.nmRazaoSocial as nmEmpresa ");
		hql.append("	,batc as batch ");
		hql.append("	,prod.cdProduto as cdProduto ");
		hql.append("	,prod.nmProduto as nmProduto ");
		hql.append("	,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("	,grpr.nmGrupoProduto as nmGrupoProduto ");
		// Movements are already limited to dmAtualizaQtde = 'S' in the where clause, so any
		// non-'E' movement subtracts: E 8 and S 3 give 8 - 3 = 5.
		hql.append("	,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) as qtPrincipal ");
		hql.append("	,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as qtGerencial ");
		hql.append("	,unmp.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("	,unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
		hql.append("	,loes.proprioTerceiro as dmTipoEstoqueLocalizacao ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.produto prod ");
		hql.append("inner join prod.unidadeMedida unmp ");
		hql.append("inner join prod.unidadeMedidaGerencial unmg ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("inner join moes.operacaoEstoque opes ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join loes.empresa empr ");
		// The always-true condition lets every following condition, including those appended by
		// hugeInHQL, begin with "and".
		hql.append("where 1=1 ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		// Excludes any batch referenced by at least one AberturaOP, the opposite set from the
		// processing query.
		hql.append("and not exists ( ");
			hql.append("\tselect 1 from AberturaOP abop ");
			hql.append("\twhere abop.ordemProducaoBatch.idBatch = batc.idBatch " );
		hql.append(") ");
		hql.append("and moes.dtMovimento <= ? ");
		
		// This date is the only positional parameter, so params holds exactly one value for the
		// single '?' above.
		params.add(filter.getDtFinal());
		
		HQLUtil.hugeInHQL(filter.getCdsEmpresas(), "empr.cdEmpresa", hql);
		if(StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			HQLUtil.hugeInHQL(filter.getCdsGruposProdutos(), "grpr.cdGrupoProduto", hql);
		}
		
		// The group by follows the optional filters so they stay inside the where clause; the
		// batch's own columns are appended after a comma since batc is selected as an entity.
		hql.append("group by empr.cdEmpresa, empr.nmRazaoSocial, prod.cdProduto, prod.nmProduto, grpr.cdGrupoProduto, grpr.nmGrupoProduto, unmp.cdUnidadeMedida, unmg.cdUnidadeMedida, loes.proprioTerceiro ");
		hql.append(", ").append(dao.createGroupByForBean(Batch.class, "batc"));
		// Groups whose balance is zero or negative are left out of the result.
		hql.append("having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0 ");
		
		List<CustoFiscalProdutoRepView> result = dao.query(CustoFiscalProdutoRepView.class,hql.toString(), params.toArray());
		
		if(result != null) {
			for (CustoFiscalProdutoRepView e : result) {
				dao.initialize(e.getBatch().toFormattedString());
			}
		}
		
		return result;
	}
}
