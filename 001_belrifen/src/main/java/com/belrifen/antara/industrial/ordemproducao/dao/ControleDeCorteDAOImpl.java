/*
 * Implements ControleDeCorteDAO with HQL run through the inherited namedQuery. Each method builds
 * its query text and its named-parameter map side by side, so placeholders and map entries stay in
 * step. Order header data and supplier names are looked up by a set of order ids. Cut items are
 * read by the filter's date range plus optional type codes, order and units, and are either summed
 * per order, cut date and unit pair or listed one row per item with two subtype names. Nothing is
 * kept between calls.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.ControleCorteSubTipoView;
import com.belrifen.antara.industrial.ordemproducao.relatorio.ControleDeCorteFilter;
import com.belrifen.antara.industrial.ordemproducao.report.ControleDeCorteDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ControleDeCorteDAOImpl extends HibernateDaoManager implements ControleDeCorteDAO{

	@Override
	public List<ControleDeCorteDTO> buscaOrdensProducoesParaControleDeCorte(Set<Integer> idsOps) {
		HashMap<String, Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		// Each quantity is returned together with its own unit entity, so the principal and
		// managerial measures can be shown side by side.
		hql.append("select orpr.dtEntrada as dtOP ");
		hql.append(", orpr.idOrdemProducao as idOP ");
		hql.append(", orpr.qtPrincipal as qtPrincipal ");
		hql.append(", unme as unidadeMedida ");
		hql.append(", orpr.qtGerencial as qtGerencial "); 
		hql.append(", unmg as unidadeMedidaGer ");	
		hql.append(", orpr.nrOrdemProducao as nrOrdemProducao  ");				
		hql.append(", empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append(", lean.txLetraAno as txLetraAno ");
		hql.append(", tiop.cdTipoOrdemProducao as cdTipoOP ");
		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.letraAno lean ");
		hql.append("inner join orpr.empresa empr ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join orpr.unidadeMedida unme ");		  
		hql.append("inner join orpr.unidadeMedidaGer unmg "); 
		// The 1=1 gives a where clause to which the id condition is appended.
		hql.append("where 1=1 ");
		
		// The set is copied into a list for HQLUtil.hugeInHQL, which adds the condition on
		// orpr.idOrdemProducao and puts its values into parameters.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOps),"orpr.idOrdemProducao", hql, parameters);		
		
		return namedQuery(ControleDeCorteDTO.class, hql.toString(), parameters);
	}

	@Override
	public List<ControleDeCorteDTO> buscaCortesParaControleDeCorte(ControleDeCorteFilter filter) {
		
		HashMap<String, Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOP  ");
		hql.append(", cort.dtCorte as dtCorte ");
		// Quantities are summed over the items of each group, giving one row per order, cut date
		// and unit pair; two cuts of the same order on the same day therefore merge into one row.
		hql.append(", sum( itco.qtPrincipal ) as qtPrincipal ");
		hql.append(", unme as unidadeMedida ");
		hql.append(", sum ( itco.qtGerencial ) as qtGerencial ");
		hql.append(", unmg as unidadeMedidaGer ");
		hql.append("from ItemCorte itco ");
		hql.append("inner join itco.corte cort ");
		hql.append("inner join cort.ordemProducaoBatch orba ");
		hql.append("inner join orba.ordemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join itco.uniMedPrincipal unme ");
		hql.append("inner join itco.uniMedGerencial unmg ");		
		// between includes both ends, so cuts dated exactly dtInicial or dtFinal are counted.
		hql.append("where cort.dtCorte between :dtInicial and :dtFinal ");

		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		// Orders whose dmSituacao is '2' are left out of these sums.
		hql.append("and orpr.dmSituacao <> '2' ");
		
		// The type codes arrive as text, and HQLRangeParser turns them into a condition on
		// tiop.cdTipoOrdemProducao. A null or empty string skips this filter.
		if (StringUtils.isNotEmpty(filter.getCdsTipoOP())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOP(), false);
			hql.append(" and " + parser.hql() + " "); 
		}
		
		if (filter.getOrdemProducao() != null) {
			hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		
		// The unit filter applies only when both units are set, and then keeps items whose
		// principal unit is either one. With only one of them set, no unit filter is added.
		if ((filter.getUnidadeMedidaCabeca() != null) && (filter.getUnidadeMedidaBarriga() != null)) {
			hql.append("and unme.idUnidadeMedida in (:idUnidadeMedidaCabeca, :idUnidadeMedidaBarriga) ");
			parameters.put("idUnidadeMedidaCabeca", filter.getUnidadeMedidaCabeca().getIdUnidadeMedida());
			parameters.put("idUnidadeMedidaBarriga", filter.getUnidadeMedidaBarriga().getIdUnidadeMedida());
		}
		
		// Because whole unit entities are selected, they must also be grouped.
		// createGroupByForBean supplies their grouping under the same unme and unmg aliases used
		// in the select.
		hql.append(" group by orpr.idOrdemProducao, cort.dtCorte, ");
		hql.append(createGroupByForBean(UnidadeMedida.class, "unme") + ", ");
		hql.append(createGroupByForBean(UnidadeMedida.class, "unmg"));
		
		List<ControleDeCorteDTO> result = namedQuery(ControleDeCorteDTO.class, hql.toString(), parameters);
		
		return result;
	}
	
	@Override
	public HashMap<Integer, StringBuffer> buscaFornecedoresPelaRastreabilidade(Set<Integer> idsOps) {
		HashMap<Integer, StringBuffer> mapFornecedores = new HashMap<>();
		
		HashMap<String, Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOP ");
		hql.append(", forn.nmFantasia as nmFornecedor ");
		hql.append("from BatchRastreabilidade rast ");
		hql.append("inner join rast.batch batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join rast.loteExpediente loex ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.pessoaFornecedor forn ");  
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOps),"orpr.idOrdemProducao", hql, parameters);
		// Grouping makes each order and supplier pair appear once, even when that supplier is
		// reached through several lots.
		hql.append("group by orpr.idOrdemProducao, forn.nmFantasia ");
		
		// The rows are mapped to ControleDeCorteDTO only to read idOP and nmFornecedor.
		List<ControleDeCorteDTO> result = namedQuery(ControleDeCorteDTO.class, hql.toString(), parameters);
		
		for (ControleDeCorteDTO controleDeCorteDTO : result) {
			
			Integer key = controleDeCorteDTO.getIdOP();
			StringBuffer fornecedores = null;
			
			// The first row for an order starts a new buffer, and later rows append a comma and
			// the name. For example, rows (7,"A") and (7,"B") give order 7 the text "A,B", in the
			// order the rows arrive.
			if ((fornecedores = mapFornecedores.get(key)) == null){
				fornecedores = new StringBuffer();
				fornecedores.append(controleDeCorteDTO.getNmFornecedor());
			} else {
				fornecedores.append("," + controleDeCorteDTO.getNmFornecedor());
			}
			
			// On later rows this stores the same buffer again, so the map entry is unchanged apart
			// from the appended text.
			mapFornecedores.put(key, fornecedores);
		}
		
		return mapFornecedores;
	}

	@Override
	public List<ControleCorteSubTipoView> buscaCortesParaControleSubTipo(ControleDeCorteFilter filter) {
		HashMap<String, Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		// This query does no grouping: each cut item becomes its own row.
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append(", itco.qtPrincipal as qtPrincipal ");
		hql.append(", itco.qtGerencial as qtGerencial ");
		// Each correlated subquery returns the detail name that the cut product prod has for one
		// characteristic id: 84 for nmSubTipo and 92 for nmSubCaracPele. As scalar subqueries,
		// each one must yield at most one row per product.
		hql.append(", (select deca.nmDetalheCaracteristica from ProdutoDetalhe prde ");
		hql.append("\t\t  inner join prde.produto prod2 ");
		hql.append("\t\t  inner join prde.detalheCaracteristica deca ");
		hql.append("\t\t  inner join deca.caracteristica cara ");
		hql.append("\t\t  where cara.idCaracteristica = 84 ");
		hql.append("\t\t  and prod2 = prod) as nmSubTipo ");
		hql.append("\t\t, (select deca.nmDetalheCaracteristica from ProdutoDetalhe prde ");
		hql.append("\t\t  inner join prde.produto prod2 ");
		hql.append("\t\t  inner join prde.detalheCaracteristica deca ");
		hql.append("\t\t  inner join deca.caracteristica cara ");
		hql.append("\t\t  where cara.idCaracteristica = 92 ");
		hql.append("\t\t  and prod2 = prod) as nmSubCaracPele ");
		hql.append("from ItemCorte itco ");
		hql.append("inner join itco.corte cort ");
		hql.append("inner join itco.produtoCorte prod ");
		hql.append("inner join cort.ordemProducaoBatch orba ");
		hql.append("inner join orba.ordemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join itco.uniMedPrincipal unme ");
		hql.append("inner join itco.uniMedGerencial unmg ");		
		hql.append("where cort.dtCorte between :dtInicial and :dtFinal ");

		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		// Only the principal unit is filtered here, and against a single unit rather than the pair
		// used in buscaCortesParaControleDeCorte.
		if (filter.getUnidadeMedidaApresentacao() != null) {
			hql.append(" and unme.idUnidadeMedida = :idUnidadeMedida ");
			parameters.put("idUnidadeMedida", filter.getUnidadeMedidaApresentacao().getIdUnidadeMedida());
		}
		
		// This is the same type-code filter as in buscaCortesParaControleDeCorte, skipped when the
		// codes are null or empty.
		if (StringUtils.isNotEmpty(filter.getCdsTipoOP())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOP(), false);
			hql.append(" and " + parser.hql() + " "); 
		}
		
		// When an order is given, the rows are limited to that order's cut items.
		if (filter.getOrdemProducao() != null) {
			hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		
		List<ControleCorteSubTipoView> result = namedQuery(ControleCorteSubTipoView.class, hql.toString(), parameters);
		
		return result;
	}
	
}
