/*
 * Finds which fiscal-book items of the given notes are tied to stock. Incoming items qualify when
 * their matching supplier-note item has an EstoqueItemNotaFornecedor or a MovimentoBeneficiamento
 * that references it as the remittance item. Outgoing items qualify when their matching
 * client-note item is linked to production orders. Both methods collect the note ids into a set,
 * pass it with an HQL query to the session query helper and return item ids.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraRepository
public class SpedFiscalEstoqueDAO {

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;


    public List<Integer> getIdsItensEntradasEscritasComEstoque(List<NotaEntradaEscrita> notasEntradasEscritas) {

        // Collecting into a Set drops notes passed twice, so each note id appears once in the
        // filter.
        Set<Integer> idsNotasFiltro = notasEntradasEscritas.stream().map(NotaEntradaEscrita::getIdNotaEntradaEscrita).collect(Collectors.toSet());

        HQLBuilder hql = new HQLBuilder();

        hql.append(" SELECT iees.id ");
        hql.append(" FROM ItemEntradaEscrita iees ");
        hql.append(" INNER JOIN iees.notaEntradaEscrita nees ");
        hql.append(" INNER JOIN nees.notaFornecedor nofo ");
        hql.append(" INNER JOIN nofo.itensNotasFornecedores itnf ");
        hql.append(" WHERE nees.id IN (<set>) ");
        // Book items and supplier-note items are paired by sequence number, e.g. book item 3 with
        // supplier item 3.
        hql.append(" AND iees.sqItemEntradaEscrita = itnf.sqItemNotaFornecedor ");
        hql.append(" and ( ");
        // Either existence check alone is enough to qualify an item.
        hql.append("    exists (select 1 from EstoqueItemNotaFornecedor einf where einf.itemNotaFornecedor.id = itnf.id)  ");
        hql.append(" or exists (select 1 from MovimentoBeneficiamento mobe where mobe.itemNotaFornecedorRemessa.id = itnf.id) ");
        hql.append(" ) ");

        return sessionQueryHelperService.find(hql.toString(), idsNotasFiltro);
    }


    public List<Integer> getIdsItensSaidasEscritasComEstoque(List<NotaSaidaEscrita> notasSaidasEscritas) {

        Set<Integer> idsNotasFiltro = notasSaidasEscritas.stream().map(NotaSaidaEscrita::getIdNotaSaidaEscrita).collect(Collectors.toSet());

        // An outgoing item qualifies only when its paired client-note item has at least one
        // production-order link; sequence numbers pair the rows as in the incoming query.
        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT ises.id ")
                .append(" FROM ItemSaidaEscrita ises ")
                .append(" INNER JOIN ises.notaSaidaEscrita nses ")
                .append(" INNER JOIN nses.notaCliente nocl ")
                .append(" INNER JOIN nocl.itensNotasClientes itnc ")
                .append(" WHERE nses.id IN (<set>) ")
                .append(" AND ises.sqItemSaidaEscrita = itnc.sqItemNotaCliente ")
                .append(" AND itnc.itensNotasOrdensProducoes IS NOT EMPTY ");

        return sessionQueryHelperService.find(hql.toString(), idsNotasFiltro);
    }
}
