/*
 * Fills one evaluation entry per shipping lot with received weights, the latest receiving date and
 * paid kilos. updateDadosPlanoCarga runs one aggregate query restricted to the given lot ids and
 * copies each row onto the list entry with the same lot id. It then queries paid kilos lot by lot
 * with a plain positional parameter, so unlike the supplier and product variants no session helper
 * ids are created or deleted.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorFilter;
import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorReportView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

public class AvaliacaoFornecedoresPorLoteExpedienteReportBO extends AvaliacaoFornecedoresAbstractReportBO {

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    @Override
    protected void updateDadosPlanoCarga(List<AvaliacaoFornecedorReportView> listaAvaliacoes, AvaliacaoFornecedorFilter filter, Set<Integer> idsLotesExpedientes) {

        HQLRangeParser parser = new HQLRangeParser();

        // Left empty; the lot ids reach the query through the set argument of find.
        Map<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();

        hql.append("select  ");
        hql.append("loex.idLoteExpediente as idLoteExpediente, ");

        hql.append("max(pciv.dtRecebimento) as dtRecebimento, ");

        hql.append("sum(pciv.qtNotaFiscal) as qtNotaFiscal, ");
        hql.append("sum(pciv.qtNotaFiscalGer) as qtGerNotaFiscal, ");
        hql.append("sum(pciv.pesoBruto) as qtPesoRecebido, ");
        hql.append("sum(pciv.pesoTara) as qtPesoTara, ");
        hql.append("sum(pciv.pesoEscorrido) as qtPesoEscorrido, ");

        hql.append("sum(pciti.kgRecorte) as qtPesoRecorte, ");
        hql.append("sum(quepe.vlDescarnadoAparado) as qtPesoDescarnadoAparado, ");

        hql.append("sum(quepe.vlPesoTripa) as qtPesoTripa ");
        hql.append("from PlanoCargaItem as pcit ");
        hql.append("inner join pcit.pessoaFornecedor as pefo ");
        hql.append("inner join pcit.planoCargaItemVeiculo as pciv ");
        hql.append("left join pcit.planoCargaItemTicket as pciti ");
        hql.append("inner join pcit.loteExpediente as loex ");
        // This is a left join, like the other variants, so lots without quebrasPesos still
        // produce a row.
        hql.append("left join loex.quebrasPesos as quepe ");

        // The constant condition lets each later condition begin with and.
        hql.append("where 1=1 ");
        // The <set> placeholder is passed to find together with idsLotesExpedientes, the lot ids
        // it is meant to cover.
        hql.append(" and loex.idLoteExpediente in (<set>) ");
        hql.append(" and ").append(parser.hql()).append(" ");

        // Grouping only by lot yields one row per lot; the latest receiving date is reported.
        hql.append("group by loex.idLoteExpediente ");

        // Unlike the product variant, this passes the view class so each row is built as an
        // AvaliacaoFornecedorReportView.
        List<AvaliacaoFornecedorReportView> resultQuery = this.sessionQueryHelperService.find(AvaliacaoFornecedorReportView.class, hql.toString(), parameters, idsLotesExpedientes);

        //Preenchendo dados recebidos
        for (AvaliacaoFornecedorReportView bean : resultQuery) {
            // Entries are matched by lot id; rows without a counterpart are ignored.
            AvaliacaoFornecedorReportView avaliacao = this.getAvaliacaoPorBean(bean, listaAvaliacoes);

            if (avaliacao != null) {
                avaliacao.setQtNotaFiscal(bean.getQtNotaFiscal());
                avaliacao.setQtGerNotaFiscal(bean.getQtGerNotaFiscal());
                // Subtracts tare from gross and treats a null tare as zero: gross 8000 with tare
                // 800 stores 7200.
                avaliacao.setQtPesoRecebido(bean.getQtPesoRecebido() - (bean.getQtPesoTara() == null ? 0.0 : bean.getQtPesoTara().doubleValue()));
                avaliacao.setQtPesoTara(bean.getQtPesoTara());
                // Drained weight loses the same tare, so 6000 with tare 800 becomes 5200.
                avaliacao.setQtPesoEscorrido(bean.getQtPesoEscorrido() - (bean.getQtPesoTara() == null ? 0.0 : bean.getQtPesoTara().doubleValue()));
                avaliacao.setQtPesoRecorte(bean.getQtPesoRecorte());
                avaliacao.setQtPesoDescarnadoAparado(bean.getQtPesoDescarnadoAparado());
                // Only this variant copies the date, since only its query selects
                // max(dtRecebimento).
                avaliacao.setDtRecebimento(bean.getDtRecebimento());
                avaliacao.setQtPesoTripa(bean.getQtPesoTripa());
            }
        }

        //Preenchendo quantidades pagas
        Double totalQuilosPagos = null;
        for (AvaliacaoFornecedorReportView avaliacaoFornecedorReportView : listaAvaliacoes) {

            // Issues one query per list entry, keyed by that entry's lot id.
            totalQuilosPagos = this.getTotalQtQuilosPagosPorLoteExpediente(avaliacaoFornecedorReportView.getIdLoteExpediente());

            avaliacaoFornecedorReportView.setQtPesoPago(totalQuilosPagos);
        }
    }

    private Double getTotalQtQuilosPagosPorLoteExpediente(Integer idLoteExpediente) {

        List<Object> params = new ArrayList<>();
        StringBuilder hql = new StringBuilder();

        hql.append("select  ");
        hql.append("sum(pcip.qtQuilosPagos)  ");
        hql.append("from PlanoCargaItemProduto as pcip ");
        hql.append("inner join pcip.planoCargaItem as pcit ");
        hql.append("inner join pcit.loteExpediente as loex ");

        // Filters on the lot directly, so no subselect over stored ids is needed.
        hql.append(" where pcit.loteExpediente.idLoteExpediente = ? ");
        params.add(idLoteExpediente);

        // Binds the lot id positionally. A lot without paid products sums to null, which
        // setQtPesoPago then stores.
        Double result = (Double) this.dao.uniqueResult(hql.toString(), params.toArray());
        return result;
    }

    @Override
    protected boolean isEquals(AvaliacaoFornecedorReportView avaliacao1, AvaliacaoFornecedorReportView avaliacao2) {
        // Two entries match when their lot ids are equal.
        return avaliacao1.getIdLoteExpediente().equals(avaliacao2.getIdLoteExpediente());
    }

    @Override
    protected boolean agruparLotesExpedientes() {
        // Answers false here, the per-lot report, while the supplier and product variants answer
        // true.
        return false;
    }
}
