/*
 * Loads the box-assembly report rows for one assembly id, one row per assembly item. Each row
 * carries the box number, packaging and date, customer, order, item, customer article, roll volume
 * and its packaging, quantities with their units, and the customer colour text. The HQLBuilder
 * collects the id as a named parameter, and DaoManager.namedQuery returns the rows as
 * MontagemCaixaReportView objects, one per result row, using the column aliases. A null id returns
 * an empty list without querying.
 */
package com.belrifen.antara.industrial.expedicao.report;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MontagemCaixaReportService {

    @Resource
    private DaoManager dao;

    public List<MontagemCaixaReportView> getData(Long idMontagemCaixa) {

        // A null id short-circuits to Collections.emptyList(), which is immutable, so callers must
        // not add to the result.
        if (idMontagemCaixa == null) {
            return Collections.emptyList();
        }

        HQLBuilder hql = new HQLBuilder();
        // Aliases match the view's field names; note that cdCliente comes from cdPessoa and nrRolo
        // comes from the volume number.
        hql.append("select mc.nrCaixa as nrCaixa, ");
        hql.append("\temba.nmEmbalagem as nmEmbalagem, ");
        hql.append("\tmc.dtMontagemCaixa as dtMontagemCaixa, ");
        hql.append("\tcli.cdPessoa as cdCliente, ");
        hql.append("\tpedi.nrPedido as nrPedido, ");
        hql.append("\tpedi.nrAno as nrAno, ");
        hql.append("\ttipe.nmTipoPedido as nmTipoPedido, ");
        hql.append("\titpe.sqItemPedido as sqItemPedido, ");
        hql.append("\tarcl.nmArtigoCliente as nmArtigoCliente, ");
        hql.append("\tvolu.nrVolume as nrRolo, ");
        hql.append("\temro.nmEmbalagem as nmEmbalagemRolo, ");
        hql.append("\timc.quantidadePrincipal as qtPrincipal, ");
        hql.append("\tunme.cdUnidadeMedida as cdUnidadeMedida, ");
        hql.append("\timc.quantidadeGerencial as qtGerencial, ");
        hql.append("\tunge.cdUnidadeMedida as cdUnidadeMedidaGer, ");
        hql.append("    itpe.txCorCliente as txCorCliente ");
        hql.append("from MontagemCaixa mc ");
        hql.append("inner join mc.itensMontagemCaixa imc ");
        hql.append("inner join imc.roteiroItemPedido roip ");
        hql.append("inner join roip.itemPedido itpe ");
        hql.append("inner join itpe.pedido pedi ");
        hql.append("inner join pedi.tipoPedido tipe ");
        hql.append("inner join pedi.cliente cli ");
        hql.append("inner join mc.embalagem emba ");
        // This is the only outer join: items without a customer article still appear with
        // nmArtigoCliente null. Each of the inner joins drops an item whose link is missing.
        hql.append("left join itpe.produtoCliente arcl ");
        hql.append("inner join imc.volume volu ");
        hql.append("inner join volu.embalagem emro ");
        hql.append("inner join itpe.produto prod ");
        hql.append("inner join prod.unidadeMedida unme ");
        hql.append("inner join prod.unidadeMedidaGerencial unge ");
        // Passing the value here records it under :idMontagemCaixa, and toNamedParameters returns
        // it for the query call.
        hql.append("where mc.idMontagemCaixa = :idMontagemCaixa ", idMontagemCaixa);
        // Sorting by box, customer, order, item sequence and roll number groups the rows for the
        // report in that order.
        hql.append("order by \tmc.nrCaixa, ");
        hql.append("\tcli.cdPessoa, ");
        hql.append("\tpedi.nrPedido, ");
        hql.append("\titpe.sqItemPedido, ");
        hql.append("\tvolu.nrVolume ");

        return dao.namedQuery(MontagemCaixaReportView.class, hql.toString(), hql.toNamedParameters());
    }

}
