/*
 * Builds and runs one HQL report query that lists open production orders of one company with their
 * current operational step, product characteristics, units of measure and any linked customer
 * order items. The single method assembles the SELECT, joins and fixed conditions, then appends
 * optional conditions taken from the filter, and finally hands the text and its collected named
 * parameters to the injected DaoManager. Each row pairs an order with one operational step, chosen
 * by a correlated subquery, and with zero or more order items reached through left joins. The
 * class keeps no state between calls besides the injected DaoManager.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.enums.SituacaoOrdemProducaoEnum;
import com.belrifen.antara.industrial.controleproducao.domain.ControleProducaoElaboracaoView;
import com.belrifen.antara.industrial.controleproducao.domain.ControleProducaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ControleProducaoElaboracaoDAO {

    @Resource private DaoManager dao;

    /**
     * Returns one row per combination of open order, its selected operational step and each linked
     * order item. An order with no linked items still yields one row whose item, order, order type
     * and customer columns are null. The filter must carry a company, since getEmpresa() is
     * dereferenced without a null check.
     */
    public List<ControleProducaoElaboracaoView> query(ControleProducaoFilter filter) {
        HQLBuilder hql = new HQLBuilder();

        hql.append(" SELECT ");
        hql.append(" 	orpr.idOrdemProducao AS idOrdemProducao, ");
        hql.append(" 	orpr.nrOrdemProducao AS nrOrdemProducao, ");

        hql.append("	lean.txLetraAno AS txLetraAno, ");
        hql.append("	empr.cdLetraEmpresa AS cdLetraEmpresa, ");
        hql.append("    orpr.dtEntrada AS dtEntrada, ");
        hql.append("    orpr.dmSituacao AS dmSituacaoOrdemProducao, ");
        hql.append("    orpr.qtGerencial AS qtGerencialOP, ");
        hql.append("    orpr.qtPrincipal AS qtPrincipalOP, ");
        hql.append("    orpr.qtExpedicaoGer AS qtExpedicaoGer, ");
        hql.append("    orpr.qtDesclassificadaGer AS qtDesclassificadaGer, ");
        hql.append("    orpr.qtCorteGer AS qtCorteGer, ");
        hql.append("    orpr.qtExpedicao AS qtExpedicao, ");
        hql.append("    orpr.qtDesclassificada AS qtDesclassificada, ");
        hql.append("    orpr.qtRegularizacao AS qtRegularizacao, ");

        hql.append("	tiop.cdTipoOrdemProducao AS cdTipoOrdemProducao, ");
        hql.append("    arti.cdDetalheCaracteristica AS cdArtigo, ");
        hql.append("    arti.nmDetalheCaracteristica AS nmArtigo, ");
        hql.append("    cor.cdDetalheCaracteristica AS cdCor,  ");
        hql.append("    cor.nmDetalheCaracteristica AS nmCor, ");
        hql.append("    espefi.cdDetalheCaracteristica AS cdEspessura, ");
        hql.append("    espefi.nmDetalheCaracteristica AS nmEspessura, ");
        hql.append("    tiac.cdDetalheCaracteristica AS cdTipoAcabado,  ");
        hql.append("    tiac.nmDetalheCaracteristica AS nmTipoAcabado, ");
        hql.append("    prod.cdProduto AS cdProduto, ");
        hql.append("    prod.nmProduto AS nmProduto, ");

        hql.append("    orprUnme.idUnidadeMedida AS idUnidadeMedidaOrdemProducao, ");
        hql.append("    orprUnme.cdUnidadeMedida AS cdUnidadeMedidaOrdemProducao, ");
        hql.append("    orprUnmeg.idUnidadeMedida AS idUnidadeMedidaGerOrdemProducao, ");
        hql.append("    orprUnmeg.cdUnidadeMedida AS cdUnidadeMedidaGerOrdemProducao, ");

        hql.append("    itpe.idItemPedido AS idItemPedido, ");
        hql.append("    itpe.sqItemPedido AS sqItemPedido, ");
        hql.append("    itpe.dmSituacao AS dmSituacaoItemPedido, ");
        hql.append("    itpe.dtEntrega AS dtEntregaItemPedido, ");
        hql.append("    itpe.dtConfirmacaoPedido AS dtConfirmacaoPedido, ");
        hql.append("    pedi.idPedido AS idPedido, ");
        hql.append("    pedi.nrPedido AS nrPedido, ");
        hql.append("    pedi.nrAno AS nrAno, ");
        hql.append("    pedi.dtEmissao AS dtEmissaoPedido, ");

        hql.append("    tipe.idTipoPedido AS idTipoPedido, ");
        hql.append("    tipe.nmTipoPedido AS nmTipoPedido, ");
        hql.append("    itpe.nrPedidoCliente AS nrPedidoCliente, ");

        hql.append("    clie.cdPessoa AS cdCliente, ");
        hql.append("    clie.nmFantasia AS nmFantasiaCliente, ");

        hql.append("	opoper.idOpOperacional AS idOpOperacional, ");
        hql.append("	opoper.nmOperacionalItem AS nmOperacionalItem, ");
        hql.append("	opoper.sqOpOperacional AS sqOpOperacional, ");
        hql.append("    oper.idOperacao as idOperacao, ");
        hql.append("    oper.cdOperacao as cdOperacao, ");
        hql.append("    oper.nmOperacao as nmOperacao, ");
        hql.append("    operProg.idOperacao as idOperacaoOpProgramacao, ");
        hql.append("    operProg.cdOperacao as cdOperacaoOpProgramacao, ");
        hql.append("    operProg.nmOperacao as nmOperacaoOpProgramacao, ");
        hql.append("	oppr.dtRealizada as dtProgramada, ");
        // Correlated scalar subquery that fetches the name of the group whose items contain the
        // operation of the selected step, matched by operation id.
        hql.append("	(SELECT goo.nmGrupoOperacaoOperacional ");
        hql.append("	  FROM GrupoOperacaoOperacional goo ");
        hql.append("		 INNER JOIN goo.itens item ");
        hql.append("		 INNER JOIN item.operacao oper2 ");
        hql.append("	 WHERE oper2.id = oper.id) as nmGrupoOperacao");


        // Every inner join below must find a match, so an order lacking, for example, a product in
        // elaboration, a programming record on its step or a company is left out of the report
        // entirely.
        hql.append(" FROM OrdemProducao orpr ");
        hql.append("	INNER JOIN orpr.letraAno lean ");
        hql.append("    INNER JOIN orpr.cliente clieOP ");
        hql.append(" 	INNER JOIN orpr.artigo arti ");
        hql.append("    INNER JOIN orpr.cor cor ");
        hql.append("    INNER JOIN orpr.espessuraFinal espefi ");
        hql.append("    INNER JOIN orpr.produto prod ");
        hql.append("	INNER JOIN orpr.produtoEmElaboracao prodEla ");
        hql.append("    INNER JOIN orpr.unidadeMedida orprUnme ");
        hql.append("    INNER JOIN orpr.unidadeMedidaGer orprUnmeg ");
        hql.append("	INNER JOIN orpr.tipoOrdemProducao tiop ");
        hql.append("	INNER JOIN orpr.empresa empr ");
        hql.append("    INNER JOIN orpr.operacionais opoper ");
        hql.append("    INNER JOIN opoper.operacao oper  ");
        hql.append("    INNER JOIN opoper.programacao oppr  ");
        hql.append("    INNER JOIN oppr.operacao operProg ");
        // These relations are optional, so they are left joined and their columns may be null; the
        // customer filter below uses clieOP from the order itself, not clie from the customer
        // order.
        hql.append("    LEFT JOIN  orpr.tipoAcabado tiac ");
        hql.append("    LEFT JOIN  orpr.pedidosOp peop ");
        hql.append("    LEFT JOIN  peop.roteiroItemPedido roit ");
        hql.append("    LEFT JOIN  roit.itemPedido itpe ");
        hql.append("    LEFT JOIN  itpe.unidadeMedida itpeUnme ");
        hql.append("    LEFT JOIN  itpe.unidadeMedidaGer itpeUnmeg ");
        hql.append("    LEFT JOIN  itpe.pedido pedi ");
        hql.append("    LEFT JOIN  pedi.tipoPedido tipe ");
        hql.append("    LEFT JOIN  pedi.cliente clie ");
        hql.append("	LEFT JOIN  prodEla.localizacaoEstoque loes ");
        // The constant condition lets every following fragment, fixed or optional, start with AND
        // without tracking whether it is the first.
        hql.append(" WHERE 1 = 1 ");
        hql.append(" 	AND empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
        // The status is fixed to the ABERTA value of the enum, so the filter cannot widen the
        // report to other order statuses.
        hql.append("	AND orpr.dmSituacao = :dmSituacaoOrdemProducao ", SituacaoOrdemProducaoEnum.ABERTA.getValue());



        // One operational step per order: the highest with status I/P, else the lowest with status N, else the last one
        hql.append(" 	AND opoper.sqOpOperacional = ( ");
        hql.append("		SELECT COALESCE( MAX(CASE WHEN opoper2.dmStatusOperacao IN ('I', 'P') THEN opoper2.sqOpOperacional ELSE NULL END), ");
        hql.append("						 MIN(CASE WHEN opoper2.dmStatusOperacao IN ('N') THEN opoper2.sqOpOperacional ELSE NULL END), ");
        hql.append("						 MAX(opoper2.sqOpOperacional)) ");
        hql.append("		FROM OrdemProducao orpr2 ");
        hql.append("    		INNER JOIN orpr2.operacionais opoper2 ");
        hql.append("    	WHERE 1 = 1 ");
        hql.append("    		AND orpr2.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append(" ) ");



        // Applied only when the filter has group codes; the EXISTS is correlated to oper, the
        // operation of the selected step, not to operProg.
        if(StringUtils.isNotEmpty(filter.getCdsGrupoOperacaoOperacional())) {
            hql.append(" AND EXISTS (FROM GrupoOperacaoOperacional goo ");
            hql.append("		     	INNER JOIN goo.itens item ");
            hql.append("		     	INNER JOIN item.operacao oper2 ");
            hql.append("		     WHERE oper.id = oper2.id ");
            hql.appendParser("goo.cdGrupoOperacaoOperacional", filter.getCdsGrupoOperacaoOperacional(), false);
            hql.append(" ) ");
        }

        // The range is split over two appends so that each bound binds its own named parameter;
        // BETWEEN includes both the initial and the final date.
        hql.append(" and orpr.dtEntrada between :dtEntradaInicialOp ", filter.getDtPesquisaInicial());
        hql.append(" and :dtEntradaFinalOp ", filter.getDtPesquisaFinal());
        // Each method reference extracts the id from the filter object to bind. Because loes, roit
        // and pedi come from left joins, a condition on them drops rows where they are null, since
        // a comparison with null is never true.
        hql.appendNullable(" AND loes.idLocalizacaoEstoque = :idLocalizacaoEstoqueElaboracao ",  filter.getLocalizacaoEstoqueProdutoElaboracao(), LocalizacaoEstoque::getIdLocalizacaoEstoque);
        hql.appendNullable(" AND orpr.idOrdemProducao = :idOrdemProducao ", filter.getOrdemProducao(), OrdemProducao::getIdOrdemProducao);
        hql.appendNullable(" AND roit.idRoteiroItemPedido = :idRoteiroItemPedido ", filter.getRoteiroItemPedido(), RoteiroItemPedido::getIdRoteiroItemPedido);
        hql.appendNullable(" AND pedi.idPedido = :idPedido ", filter.getPedido(), Pedido::getIdPedido);
        hql.appendParser("tiop.cdTipoOrdemProducao", filter.getCdsTipoOrdemProducao(), false);
        hql.appendParser("tipe.idTipoPedido", filter.getIdsTipoPedido(), true);
        // A condition on the item status likewise removes rows for orders with no linked order
        // item.
        hql.appendNullable(" AND itpe.dmSituacao = :dmSituacaoItemPedido ", filter.getDmSituacaoItemPedido());
        hql.appendParser("clieOP.cdPessoa", filter.getCdsCliente(), true);
        hql.appendParser("prod.cdProduto", filter.getCdsProduto(), false);
        hql.appendParser("arti.cdDetalheCaracteristica", filter.getCdsArtigo(), false);
        hql.appendParser("cor.cdDetalheCaracteristica", filter.getCdsCor(), false);
        hql.appendParser("espefi.cdDetalheCaracteristica", filter.getCdsEspessura(), false);
        // Restricts by the code of the selected step's operation, the same alias the group
        // subquery uses.
        hql.appendParser("oper.cdOperacao", filter.getOperacoes(), true);
        // Rows of one order stay together, followed by order number and item sequence, so an order
        // linked to several items appears as consecutive rows.
        hql.append(" ORDER BY orpr.nrOrdemProducao, pedi.nrPedido, itpe.sqItemPedido ");

        // The AS aliases in the SELECT name the columns passed to namedQuery together with the
        // view class, so renaming an alias changes the column name the view receives.
        return dao.namedQuery(ControleProducaoElaboracaoView.class, hql.toString(), hql.toNamedParameters());
    }

}
