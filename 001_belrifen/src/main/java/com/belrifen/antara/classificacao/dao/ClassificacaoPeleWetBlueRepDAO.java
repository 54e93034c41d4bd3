/*
 * Queries production-order quantities for a wet-blue hide classification report. Per order and
 * product, it sums the quantities opened within a filtered period, and separately sums the
 * quantities closed for a given set of order ids. Both queries fill
 * ClassificacaoPeleWetBlueItemDTO rows ordered by order id, but set different quantity fields.
 * Query text is built here and run through the injected HibernateDaoManager, or through
 * SessionQueryHelperService for the id-set query.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlueFilter;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlueItemDTO;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ClassificacaoPeleWetBlueRepDAO {

    /**
     * Injected DAO used for namedQuery and for the product group-by text, instead of being
     * extended as in the daily classification DAO.
     */
    @Resource
    private HibernateDaoManager dao;

    /**
     * Runs the closing query, which receives the order ids instead of a named-parameter map.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Returns one row per order, order unit, order principal quantity, product and product unit,
     * with the opened item quantities summed. Company and opening-date range are always applied,
     * with the company bound as an entity rather than a code. Class, article, product code and
     * order type are added only when non-empty. A single parser variable is reused, and each
     * filter creates a fresh instance.
     */
    @SuppressWarnings("unchecked")
    public List<ClassificacaoPeleWetBlueItemDTO> buscaItensAberturaOP(ClassificacaoPeleWetBlueFilter filter) {
        HQLRangeParser parser = null;
        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", unmeOP.idUnidadeMedida as idUnidadeMedidaOP ");
        hql.append(", orpr.qtPrincipal as quantidadePrincipalOP ");
        hql.append(", sum(itab.quantidade) as quantidadePrincipalAbertura ");
        hql.append(", prod as produto ");
        hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append( "from ItemAberturaOP itab "                 );
        hql.append( "inner join itab.produto prod "             );
        hql.append( "inner join prod.unidadeMedida as unme "    );

        hql.append( "inner join itab.aberturaOP aber "      );
        hql.append( "inner join aber.ordemProducao orpr " );
        hql.append( "inner join orpr.unidadeMedida as unmeOP " );

        hql.append( "inner join orpr.tipoOrdemProducao tiop "   );
        hql.append( "where 1=1 "    );

        hql.append(" and orpr.empresa = :empresa ");
        parameters.put("empresa", filter.getEmpresa());


        /** Período */
        hql.append(  "and aber.dtAberturaOp between :dtInicial and :dtFinal " );
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());

        //--- FILTROS DE CARACRERISTICAS

        //---- CLASSE
        if (StringUtils.isNotEmpty(filter.getCdClasse())) {
            appendDetalheSearch(hql, filter.getCdClasse(), CaracteristicaEnum.CLASSE );
        }

        //---- ARTIGO
        if (StringUtils.isNotEmpty(filter.getCdArtigo())) {
            appendDetalheSearch(hql, filter.getCdArtigo(), CaracteristicaEnum.ARTIGO );
        }

        //------- PRODUTO
        if (StringUtils.isNotEmpty(filter.getCdProduto())) {
            parser = new HQLRangeParser();
            parser.parse("prod.cdProduto", filter.getCdProduto(), false);
            hql.append(" and ").append(parser.hql());
        }

        //------- TIPO OP
        if (StringUtils.isNotEmpty(filter.getCdTipoOp())) {
            parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdTipoOp(), false);
            hql.append(" and ").append(parser.hql());
        }

        // All non-aggregated columns must appear here. The trailing comma after the unit column
        // joins it to the product columns that createGroupByForBean appends.
        hql.append( " group by orpr.idOrdemProducao ");
        hql.append( ", unmeOP.idUnidadeMedida ");
        hql.append( ", orpr.qtPrincipal ");
        hql.append( ", unme.idUnidadeMedida  ,  " );
        hql.append( dao.createGroupByForBean( Produto.class, "prod" ) );
        hql.append( " order by orpr.idOrdemProducao  "  );

        return dao.namedQuery(ClassificacaoPeleWetBlueItemDTO.class, hql.toString(), parameters);
    }

    /**
     * Sums closed item quantities per order, product and product unit for the orders in idsOps.
     * The inner joins on orpr.aberturaOP and the order type drop orders lacking those
     * associations, even though neither alias is otherwise used.
     */
    public List<ClassificacaoPeleWetBlueItemDTO> buscaItensEncerramentosOP(Set<Integer> idsOps) {
        StringBuffer hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", sum(ieop.quantidade) as quantidadeEncerrada ");
        hql.append(", prod as produto ");
        hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append( "from ItemEncerramentoOP ieop " );
        hql.append( "inner join ieop.produto prod "             );
        hql.append( "inner join prod.unidadeMedida as unme "    );

        hql.append( "inner join ieop.encerramentoOP enop " );
        hql.append( "inner join enop.ordemProducaoBatch orba " );

        hql.append( "inner join orba.ordemProducao orpr " );

        hql.append( "inner join orpr.tipoOrdemProducao tiop "   );
        hql.append( "inner join orpr.aberturaOP aber "   );
        hql.append( "where 1=1 "    );

        // The <set> token stands where a list of ids is expected; idsOps is handed to
        // sessionQueryHelperService.find along with the query text.
        hql.append(" and orpr.id IN (<set>) ");

        hql.append( " group by orpr.idOrdemProducao ");
        hql.append( ", unme.idUnidadeMedida, " );
        hql.append( dao.createGroupByForBean(Produto.class, "prod") );
        hql.append( " order by orpr.idOrdemProducao " );

        return sessionQueryHelperService.find(ClassificacaoPeleWetBlueItemDTO.class, hql.toString(), idsOps);
    }

    /**
     * Appends the same product-detail subquery as the daily classification DAO, keeping products
     * that have a detail of the given characteristic whose code matches the range. Codes are
     * passed to the parser exactly as received.
     */
    public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
        HQLRangeParser parser;
        parser = new HQLRangeParser();
        hql.append( " and prod.cdProduto in " );
        hql.append( " (select prod2.cdProduto from ProdutoDetalhe as prde2 " );
        hql.append( " inner join prde2.produto as prod2 " );
        hql.append( " inner join prde2.detalheCaracteristica as deca2 " );
        hql.append( " inner join prde2.caracteristica as cara2 " );
        hql.append( " where cara2.idCaracteristica = " +caracteristica.getIdCaracteristica() + " " );
        parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
        hql.append(" and " + parser.hql() + " ) ");
    }
}
