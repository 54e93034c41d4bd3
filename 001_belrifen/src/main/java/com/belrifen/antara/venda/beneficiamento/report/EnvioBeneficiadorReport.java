/*
 * Produces the rows for a report of EnvioBeneficiador shipments, one row per shipped item.
 * listReportData builds an HQL projection whose aliases match the setters of
 * EnvioBeneficiadorReportView. It appends a where clause derived from the given bean and runs the
 * query through the injected DaoManager. Before returning the list, it touches each row's
 * associated entities.
 */
package com.belrifen.antara.venda.beneficiamento.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiador;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EnvioBeneficiadorReport {

    @Resource
    private DaoManager dao;

    public List<EnvioBeneficiadorReportView> listReportData(EnvioBeneficiador bean) {

        StringBuilder hql = new StringBuilder();
        hql.append(" select enbe.id as idEnvioBeneficiador");
        hql.append(", enbe.txDocumento as txDocumento ");
        hql.append(", forn.cdPessoa as cdFornecedor ");
        hql.append(", forn.nmRazaoSocial as nmFornecedor ");
        hql.append(", enbe.nrDocumento as nrDocumento ");
        hql.append(", enbe.dtDocumento as dtDocumento ");
        hql.append(", func.cdPessoa as cdFuncionario ");
        hql.append(", func.nmRazaoSocial as nmFuncionario ");
        hql.append(", enbe.dmSituacao as situacao ");
        hql.append(", item.volume as volume ");
        hql.append(", moen.produto as produto ");
        hql.append(", item.quantidadePrincipal as qtPrincipal ");
        hql.append(", item.quantidadeGerencial as qtGerencial ");
        hql.append(", loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
        hql.append(", loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");

        // The inner joins drop any shipment that lacks a funcionario, fornecedor, items, movement,
        // location, volume, embalagem, product or either product unit. Only posicaoDeposito is a
        // left join, so volumes without a position still appear.
        hql.append(" from EnvioBeneficiador enbe ");
        hql.append(" inner join enbe.funcionario func ");
        hql.append(" inner join enbe.fornecedor forn ");
        hql.append(" inner join enbe.items item ");
        hql.append(" inner join item.movimentoEnvio moen ");
        hql.append(" inner join item.localizacaoEstoque loes ");
        hql.append(" inner join item.volume volu ");
        hql.append(" inner join volu.embalagem ");
        hql.append(" left join volu.posicaoDeposito ");
        hql.append(" inner join moen.produto prod ");
        hql.append(" inner join prod.unidadeMedida ");
        hql.append(" inner join prod.unidadeMedidaGerencial ");

        // createWhere receives this list to fill with the values for the clause it returns, and
        // the array passed to query is built from that same list.
        List<Object> parameters = new ArrayList<>();
        hql.append(dao.createWhere(EnvioBeneficiador.class, bean, "enbe", parameters));

        List<EnvioBeneficiadorReportView> query = dao.query(EnvioBeneficiadorReportView.class, hql.toString(), parameters.toArray());

        // The view getters navigate produto, its two units, volume and its position, so calling
        // them here touches those associations before the list leaves this method. The strings
        // they return are what get passed to initialize.
        if (CollectionsUtil.isNotEmpty(query)) {
            for (EnvioBeneficiadorReportView view :query) {
                dao.initialize(view.getProduto());
                dao.initialize(view.getCdUnidadeMedida());
                dao.initialize(view.getCdUnidadeMedidaGer());
                dao.initialize(view.getVolume());
                dao.initialize(view.getPosicaoDeposito());
            }
        }

        return query;
    }

}
