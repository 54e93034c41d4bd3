/*
 * Builds and runs one HQL query that returns summary rows for production orders (OrdemProducao),
 * each combined with its selected operational step and, when linked, its order routing item, order
 * item and sales order, narrowed by a ControleProducaoFilter. The query method appends the select
 * list, joins and where clauses to an HQLBuilder, passing each bound value together with the
 * clause that names it. It then hands the text and the collected named parameters to
 * DaoManager.namedQuery, typed as ControleProducaoResumidoView. ParametroInformeBO is called only
 * for the three report-date search types.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.enums.SimNaoAmbos;
import com.belrifen.antara.enums.SituacaoOrdemProducaoEnum;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ControleProducaoFilter;
import com.belrifen.antara.industrial.controleproducao.domain.ControleProducaoResumidoView;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.domain.TipoDataPesquisaControleProducao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ControleProducaoResumidoDAO {

    @Resource
    private DaoManager dao;
    /**
     * Loaded only inside the report-date branches, to turn the filter's start and end dates into
     * the bounds compared with Informe dates.
     */
    @Resource
    private ParametroInformeBO parametroInformeBO;

    /**
     * The AS aliases are the names under which each value reaches ControleProducaoResumidoView, so
     * renaming an alias here or a property there must be done on both sides. filter.getEmpresa()
     * must not be null, since its code is read without a check.
     */
    public List<ControleProducaoResumidoView> query(ControleProducaoFilter filter) {
        HQLBuilder hql = new HQLBuilder();

        hql.append(" SELECT ");
        hql.append(" \torpr.idOrdemProducao AS idOrdemProducao, ");
        hql.append(" \torpr.nrOrdemProducao AS nrOrdemProducao, ");
        hql.append("\tlean.txLetraAno AS txLetraAno, ");
        hql.append("\tempr.cdLetraEmpresa AS cdLetraEmpresa, ");
        hql.append("\tempr.cdEmpresa AS cdEmpresa, ");

        hql.append("    orpr.dtEntrada AS dtEntrada, ");
        hql.append("    orpr.dmSituacao AS dmSituacaoOrdemProducao, ");
        hql.append("    orpr.qtRecorteIni AS qtRecorteIni, ");
        hql.append("    orpr.qtRecorteSemi AS qtRecorteSemi, ");
        hql.append("    orpr.qtRecorteExp AS qtRecorteExp, ");
        // The OP suffix keeps the order's own totals apart from the per-link quantities
        // qtPrincipalPedidoOP and qtGerencialPedidoOP selected at the end of the list.
        hql.append("    orpr.qtGerencial AS qtGerencialOP, ");
        hql.append("    orpr.qtGerencialSemi AS qtGerencialSemi, ");
        hql.append("    orpr.qtPrincipalSemi AS qtPrincipalSemi, ");
        hql.append("    orpr.qtExpedicaoGer AS qtExpedicaoGer, ");
        hql.append("    orpr.qtCorteGer AS qtCorteGer, ");
        hql.append("    orpr.qtPrincipal AS qtPrincipalOP, ");
        hql.append("    orpr.qtExpedicao AS qtExpedicao, ");
        hql.append("    orpr.qtDesclassificada AS qtDesclassificada, ");
        hql.append("    orpr.qtDesclassificadaGer AS qtDesclassificadaGer, ");
        hql.append("    orpr.qtFator AS qtFator, ");
        hql.append("    orpr.qtFatorReal AS qtFatorReal, ");

        hql.append("\ttiop.cdTipoOrdemProducao AS cdTipoOrdemProducao, ");

        hql.append("    arti.cdDetalheCaracteristica AS cdArtigo, ");
        hql.append("    arti.nmDetalheCaracteristica AS nmArtigo, ");
        hql.append("    cor.cdDetalheCaracteristica AS cdCor,  ");
        hql.append("    cor.nmDetalheCaracteristica AS nmCor, ");
        hql.append("    espefi.cdDetalheCaracteristica AS cdEspessura, ");
        hql.append("    espefi.nmDetalheCaracteristica AS nmEspessura, ");
        // tiac comes from a LEFT JOIN, so both finishing-type columns are null for orders without
        // one.
        hql.append("    tiac.cdDetalheCaracteristica AS cdTipoAcabado,  ");
        hql.append("    tiac.nmDetalheCaracteristica AS nmTipoAcabado, ");

        hql.append("    prod.cdProduto AS cdProduto, ");
        hql.append("    prod.nmProduto AS nmProduto, ");

        hql.append("    orprUnme.idUnidadeMedida AS idUnidadeMedidaOrdemProducao, ");
        hql.append("    orprUnme.cdUnidadeMedida AS cdUnidadeMedidaOrdemProducao, ");

        hql.append("    orprUnmeg.idUnidadeMedida AS idUnidadeMedidaGerOrdemProducao, ");
        hql.append("    orprUnmeg.cdUnidadeMedida AS cdUnidadeMedidaGerOrdemProducao, ");

        // Every column from roit through clie comes from the LEFT JOIN chain on pedidosOp and is
        // null when the order has no linked routing item.
        hql.append("    roit.idRoteiroItemPedido AS idRoteiroItemPedido, ");
        hql.append("    roit.sqRoteiroItemPedido AS sqRoteiroItemPedido, ");
        hql.append("    roit.qtAtendidaPedido AS qtAtendidaPedido, ");
        hql.append("    roit.qtAtendidaPedidoGer AS qtAtendidaPedidoGer, ");

        hql.append("    itpe.idItemPedido AS idItemPedido, ");
        hql.append("    itpe.sqItemPedido AS sqItemPedido, ");
        hql.append("    itpe.qtPedido AS qtPedido, ");
        hql.append("    itpe.qtPedidoGer AS qtPedidoGer, ");
        hql.append("    itpe.dmSituacao AS dmSituacaoItemPedido, ");
        hql.append("    itpe.dtEntrega AS dtEntregaItemPedido, ");
        hql.append("    itpe.dtConfirmacaoPedido AS dtConfirmacaoPedido, ");

        hql.append("    itpeUnme.idUnidadeMedida AS idUnidadeMedidaItemPedido, ");
        hql.append("    itpeUnme.cdUnidadeMedida AS cdUnidadeMedidaItemPedido, ");
        hql.append("\titpeUnme.dmTipoMedida AS dmTipoMedidaItemPedido, ");

        hql.append("    itpeUnmeg.idUnidadeMedida AS idUnidadeMedidaGerItemPedido, ");
        hql.append("    itpeUnmeg.cdUnidadeMedida AS cdUnidadeMedidaGerItemPedido, ");
        hql.append("\titpeUnmeg.dmTipoMedida AS dmTipoMedidaGerItemPedido, ");

        hql.append("    pedi.idPedido AS idPedido, ");
        hql.append("    pedi.nrPedido AS nrPedido, ");
        hql.append("    pedi.nrAno AS nrAno, ");
        hql.append("    pedi.dtEmissao AS dtEmissaoPedido, ");

        hql.append("    tipe.idTipoPedido AS idTipoPedido, ");
        hql.append("\ttipe.cdSigla AS cdSigla, ");
        hql.append("    tipe.nmTipoPedido AS nmTipoPedido, ");
        hql.append("    itpe.nrPedidoCliente AS nrPedidoCliente, ");

        hql.append("    clie.cdPessoa AS cdCliente, ");
        hql.append("    clie.nmFantasia AS nmFantasiaCliente, ");

        // operProg is the operation of the programming entry attached to the single operational
        // step kept by the sequence subquery in the WHERE clause.
        hql.append("    operProg.idOperacao AS idOperacaoOpProgramacao, ");
        hql.append("    operProg.cdOperacao AS cdOperacaoOpProgramacao, ");
        hql.append("    operProg.nmOperacao AS nmOperacaoOpProgramacao, ");
        hql.append("\toppr.dtPrevista AS dtPrevistaProgramacao,");

        // Correlated subqueries read the PedidoOp quantities for this order and this routing item;
        // when roit is null the id comparison matches nothing, so both values come back null.
        hql.append("\t( SELECT peop.qtPrincipal FROM PedidoOp peop WHERE peop.ordemProducao.id = orpr.id AND peop.roteiroItemPedido.id = roit.id ) AS qtPrincipalPedidoOP, ");
        // Last select item, with no trailing comma: a new column placed after it needs a comma
        // added here.
        hql.append("\t( SELECT peop.qtGerencial FROM PedidoOp peop WHERE peop.ordemProducao.id = orpr.id AND peop.roteiroItemPedido.id = roit.id ) AS qtGerencialPedidoOP ");

        hql.append(" FROM OrdemProducao orpr ");
        hql.append("\tINNER JOIN orpr.letraAno lean ");
        // clieOP is the order's own client and is used only by the cdsCliente filter; the client
        // columns in the select come from clie, the sales order's customer.
        hql.append("    INNER JOIN orpr.cliente clieOP ");
        hql.append(" \tINNER JOIN orpr.artigo arti ");
        hql.append("    INNER JOIN orpr.cor cor ");
        hql.append("    INNER JOIN orpr.espessuraFinal espefi ");
        hql.append("    INNER JOIN orpr.produto prod ");
        hql.append("    INNER JOIN orpr.unidadeMedida orprUnme ");
        hql.append("    INNER JOIN orpr.unidadeMedidaGer orprUnmeg ");

        hql.append("\tINNER JOIN orpr.tipoOrdemProducao tiop ");
        hql.append("\tINNER JOIN orpr.empresa empr ");

        hql.append("    LEFT JOIN  orpr.tipoAcabado tiac ");

        // Because this chain is all LEFT JOIN, an order with no PedidoOp still yields one row with
        // nulls, while an order linked to three routing items yields three rows.
        hql.append("    LEFT JOIN  orpr.pedidosOp peop ");
        hql.append("    LEFT JOIN  peop.roteiroItemPedido roit ");
        hql.append("    LEFT JOIN  roit.itemPedido itpe ");
        hql.append("    LEFT JOIN  itpe.unidadeMedida itpeUnme ");
        hql.append("    LEFT JOIN  itpe.unidadeMedidaGer itpeUnmeg ");
        hql.append("    LEFT JOIN  itpe.pedido pedi ");
        hql.append("    LEFT JOIN  pedi.tipoPedido tipe ");
        hql.append("    LEFT JOIN  pedi.cliente clie ");

        // INNER JOINs here drop any order that has no operational step, or whose step has no
        // programming or operation.
        hql.append("    INNER JOIN orpr.operacionais opoper ");
        hql.append("    INNER JOIN opoper.operacao oper  ");
        hql.append("    INNER JOIN opoper.programacao oppr  ");
        hql.append("    INNER JOIN oppr.operacao operProg ");

        // The constant true condition lets every following clause start with AND, whatever filters
        // are present.
        hql.append(" WHERE 1 = 1 ");

        // Cancelled orders never appear, whatever the other filters say.
        hql.append("\tAND orpr.dmSituacao <> :dmSituacaoOPCancelada ", SituacaoOrdemProducaoEnum.CANCELADA.getValue());

        hql.append(" \tAND empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());

        hql.append(" \tAND opoper.sqOpOperacional = ( ");
        hql.append("\t\tSELECT COALESCE( MAX(CASE WHEN opoper2.dmStatusOperacao IN ('I', 'P') THEN opoper2.sqOpOperacional ELSE NULL END), ");
        hql.append("\t\t\t\t\t\t MIN(CASE WHEN opoper2.dmStatusOperacao IN ('N') THEN opoper2.sqOpOperacional ELSE NULL END), ");
        hql.append("\t\t\t\t\t\t MAX(opoper2.sqOpOperacional)) ");
        hql.append("\t\tFROM OrdemProducao orpr2 ");
        hql.append("    \t\tINNER JOIN orpr2.operacionais opoper2 ");
        hql.append("    \tWHERE 1 = 1 ");
        hql.append("    \t\tAND orpr2.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append(" ) ");

        // The search type chooses which date column the start and end bound. A null or unmatched
        // type adds no date restriction at all, since equals on a constant with null is false.
        if (TipoDataPesquisaControleProducao.DATA_ABERTURA_OP.equals(filter.getTipoDataPesquisaControleProducao())) {

            hql.append(" AND orpr.dtEntrada BETWEEN :dtEntradaInicialOp ", filter.getDtPesquisaInicial());
            hql.append(" AND :dtEntradaFinalOp ", filter.getDtPesquisaFinal());

        } else if (TipoDataPesquisaControleProducao.DATA_CONFIRMADA.equals(filter.getTipoDataPesquisaControleProducao())) {

            // Goes through the LEFT JOIN to pedi, so orders without a linked sales order have a
            // null dtEmissao, fail BETWEEN and drop out under this search type.
            hql.append(" AND pedi.dtEmissao BETWEEN :dtEmissaoInicial ", filter.getDtPesquisaInicial());
            hql.append(" AND :dtEmissaoFinal ", filter.getDtPesquisaFinal());

        } else if (TipoDataPesquisaControleProducao.DATA_INFORME.equals(filter.getTipoDataPesquisaControleProducao())) {

            // The bounds are passed through the parameter's two conversion methods rather than
            // used as plain dates.
            ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());

            // EXISTS only tests for at least one Informe of the order inside the range, so several
            // matching reports do not multiply the rows.
            hql.append(" AND EXISTS (FROM Informe info ");
            hql.append(" \t\t\t WHERE info.ordemProducao.id = orpr.id  ");
            hql.append(" \t\t\t \tAND info.dtInforme BETWEEN :dtInicialInforme ",
                    parametroInforme.getDateInicialFromHrInicioTurnoDia(filter.getDtPesquisaInicial()));
            hql.append(" \t\t\t\tAND :dtFinalInforme ",
                    parametroInforme.getDateFinalFromHrInicioTurnoDia(filter.getDtPesquisaFinal()));
            hql.append("             ) ");

        } else if (TipoDataPesquisaControleProducao.DATA_INFORME_AJUSTADA.equals(filter.getTipoDataPesquisaControleProducao())) {

            // Same as the DATA_INFORME branch except that dtInformeAjustada is compared; only one
            // branch runs, so reusing the dtInicialInforme and dtFinalInforme names cannot clash.
            ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());

            hql.append(" AND EXISTS (FROM Informe info ");
            hql.append(" \t\t\t WHERE info.ordemProducao.id = orpr.id  ");
            hql.append(" \t\t\t \tAND info.dtInformeAjustada BETWEEN :dtInicialInforme ",
                    parametroInforme.getDateInicialFromHrInicioTurnoDia(filter.getDtPesquisaInicial()));
            hql.append(" \t\t\t\tAND :dtFinalInforme ",
                    parametroInforme.getDateFinalFromHrInicioTurnoDia(filter.getDtPesquisaFinal()));
            hql.append("             ) ");
        } else if (TipoDataPesquisaControleProducao.DATA_INFORME_SAIDA.equals(filter.getTipoDataPesquisaControleProducao())) {

            // Same pattern again, comparing dtInformeSaida.
            ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());

            hql.append(" AND EXISTS (FROM Informe info ");
            hql.append(" \t\t\t WHERE info.ordemProducao.id = orpr.id  ");
            hql.append(" \t\t\t \tAND info.dtInformeSaida BETWEEN :dtInicialInforme ",
                    parametroInforme.getDateInicialFromHrInicioTurnoDia(filter.getDtPesquisaInicial()));
            hql.append(" \t\t\t\tAND :dtFinalInforme ",
                    parametroInforme.getDateFinalFromHrInicioTurnoDia(filter.getDtPesquisaFinal()));
            hql.append("             ) ");
        }

        // The lambda turns the chosen OrdemProducao into its id, which is the value bound to
        // :idOrdemProducao.
        hql.appendNullable(" AND orpr.idOrdemProducao = :idOrdemProducao ", filter.getOrdemProducao(),
                orpr -> orpr.getIdOrdemProducao());
        hql.appendNullable(" AND orpr.dmSituacao = :dmSituacaoOrdemProducao ", filter.getDmSituacaoOrdemProducao());

        // roit is LEFT JOINed, so asking for a routing item also removes every order row without
        // one.
        hql.appendNullable(" AND roit.idRoteiroItemPedido = :idRoteiroItemPedido ", filter.getRoteiroItemPedido(),
                roit -> roit.getIdRoteiroItemPedido());
        hql.appendNullable(" AND pedi.idPedido = :idPedido ", filter.getPedido(), pedi -> pedi.getIdPedido());
        hql.appendNullable(" AND itpe.dmSituacao = :dmSituacaoItemPedido ", filter.getDmSituacaoItemPedido());

        // Each call narrows one column by the codes or ids listed in the matching filter field;
        // the third argument differs between columns.
        hql.appendParser("tiop.cdTipoOrdemProducao", filter.getCdsTipoOrdemProducao(), false);
        hql.appendParser("tipe.idTipoPedido", filter.getIdsTipoPedido(), true);
        // Filters on the order's own client, clieOP, not on the sales order's customer shown in
        // the results.
        hql.appendParser("clieOP.cdPessoa", filter.getCdsCliente(), true);
        hql.appendParser("prod.cdProduto", filter.getCdsProduto(), false);
        hql.appendParser("arti.cdDetalheCaracteristica", filter.getCdsArtigo(), false);
        hql.appendParser("cor.cdDetalheCaracteristica", filter.getCdsCor(), false);
        hql.appendParser("espefi.cdDetalheCaracteristica", filter.getCdsEspessura(), false);

        // At most one of these two conditions is true: SIM keeps rows with a linked routing item,
        // NAO keeps rows without, and AMBOS or null keeps both.
        hql.appendOnCondition(" AND roit IS NOT NULL ", SimNaoAmbos.SIM.equals(filter.getDmComPedido()));
        hql.appendOnCondition(" AND roit IS NULL ", SimNaoAmbos.NAO.equals(filter.getDmComPedido()));

        // toNamedParameters gathers the values passed with the appended clauses, so it has to be
        // called after the last append.
        return dao.namedQuery(ControleProducaoResumidoView.class, hql.toString(), hql.toNamedParameters());
    }
}
