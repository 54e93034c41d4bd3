/*
 * Lists open purchase-order items of one company, optionally limited to one supplier, as
 * XMLToNotaItemPedido rows. Each row also holds the remaining quantity and the earliest expected
 * delivery date, computed by correlated subqueries on EntregaPedidoCompra. Rows are sorted by
 * order number and then item sequence.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.materiais.recebimento.domain.GeraNotaFornecedorViaXMLFilter;
import com.belrifen.antara.materiais.recebimento.domain.XMLToNotaItemPedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GeraNotaFornecedorViaXMLDAO {

    @Resource
    private DaoManager dao;

    public List<XMLToNotaItemPedido> pesquisaPedidosAbertos(GeraNotaFornecedorViaXMLFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select forn.cdPessoa as cdFornecedor ");
        hql.append(", forn.nmFantasia as nmFornecedor ");
        hql.append(", peco.nrPedidoCompra as nrPedidoCompra ");
        hql.append(", ipc.id as idItemPedido ");
        hql.append(", ipc.sqItemPedidoCompra as sequencia ");
        // qtSaldo is the ordered quantity minus what is in progress or already delivered across
        // all the item's deliveries. For example, qtPedido 100 with deliveries of 30+20 and 10+0
        // gives 40. If the item has no delivery rows, the sum is null, so qtSaldo is null.
        hql.append(", ipc.qtPedido - (select sum( enpe.qtEmAtendimento + enpe.qtAtendida ) from EntregaPedidoCompra enpe where enpe.itemPedidoCompra.id = ipc.id) as qtSaldo ");
        hql.append(", ipc.txObservacao as txObservacao ");
        // Earliest dtEntregaPrevista among the item's deliveries with situation code '0'. It is
        // null when there is no such delivery.
        hql.append(", (select min( epc.dtEntregaPrevista ) from EntregaPedidoCompra epc where epc.itemPedidoCompra.id = ipc.id and epc.dmSituacao = '0') as dtEntregaPrevista ");
        hql.append(", prod.cdProduto as cdProduto ");
        hql.append(", prod.nmProduto as nmProduto ");
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append("from ItemPedidoCompra ipc ");
        hql.append("inner join ipc.pedidoCompra peco ");
        hql.append("inner join peco.pessoaFornecedor forn ");
        hql.append("inner join ipc.produto prod ");
        hql.append("inner join ipc.unidadeMedida unme ");
        hql.append("where ipc.dmSituacao = '0' ");
        hql.append("and peco.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
        // With no supplier in the filter, open items of every supplier of the company are listed.
        if (filter.getFornecedor() != null) {
            hql.append("and forn.cdPessoa = :cdFornecedor ", filter.getFornecedor().getCdPessoa());
        }
        hql.append("order by peco.nrPedidoCompra, ipc.sqItemPedidoCompra ");
        // Each row comes back as an XMLToNotaItemPedido; the as-aliases in the select name the
        // values that each row carries.
        return dao.namedQuery(XMLToNotaItemPedido.class, hql.toString(), hql.toNamedParameters());
    }

}
