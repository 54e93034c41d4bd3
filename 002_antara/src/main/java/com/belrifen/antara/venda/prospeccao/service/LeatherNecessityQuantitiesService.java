/*
 * Distributes a product's stored balances over the periods of each leather necessity item. For
 * each item it sorts the periods by date and loads the balances. It then fills stock, nomenclator,
 * WIP and incoming quantities for each period, earliest first, marking every balance it adds as
 * used so it counts only once. Finally it saves the balances along with those marks. Because later
 * periods see only unused balances, every stock and nomenclator balance lands in the earliest
 * period. A dated balance lands in the earliest period that reaches its forecast date.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.enums.TipoSaldoLeatherNecessity;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.dao.LeatherNecessitySaldoEstoqueDAO;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessitySaldoEstoqueProduto;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LeatherNecessityQuantitiesService {

    @Resource
    LeatherNecessitySaldoEstoqueDAO leatherNecessitySaldoEstoqueDAO;

    /**
     * Items are processed one by one within the single transaction of this call.
     */
    @AntaraTransactional
    public void atualizaQuantidades(LeatherNecessityStep leatherNecessityStep) {

        for (LeatherNecessityItem leatherNecessityItem : leatherNecessityStep.getLeatherNecessityItems()) {
            insereQuantidades(leatherNecessityItem);
        }
    }

    protected void insereQuantidades(LeatherNecessityItem leatherNecessityItem) {
        // Sorting is what makes first match wins place each balance in its earliest qualifying
        // period; unsorted periods could push a balance into a later one.
        leatherNecessityItem.ordenaPeriodosPorData();
        List<LeatherNecessitySaldoEstoqueProduto> saldosProdutos = leatherNecessitySaldoEstoqueDAO.buscaSaldosProdutos(leatherNecessityItem);

        for (LeatherNecessityPeriod period : leatherNecessityItem.getLeatherNecessityPeriods()) {
            // Each call filters by its own balance type, so the order of these four calls does not
            // change the result; only the period order does.
            insereQuantidadeEstoque(period, saldosProdutos);
            insereQuantidadeNomenclator(period, saldosProdutos);
            insereQuantidadeWIP(period, saldosProdutos);
            insereQuantidadeIncoming(period, saldosProdutos);
        }

        // Saving writes back the used marks set above along with the balances.
        leatherNecessitySaldoEstoqueDAO.saveSaldos(saldosProdutos);

    }

    /**
     * An incoming balance is added when the period's date is after its forecast date or falls in
     * the same period. For example, with monthly periods, a balance forecast for mid-month is
     * skipped by the previous month's period and taken by its own month's period, even though that
     * period's reference date may be earlier in the month.
     */
    private void insereQuantidadeIncoming(LeatherNecessityPeriod period, List<LeatherNecessitySaldoEstoqueProduto> saldosProdutos) {
        List<LeatherNecessitySaldoEstoqueProduto> saldosEstoques = filtrarIncoming(saldosProdutos);
        if (CollectionsUtil.isEmpty(saldosEstoques)) {
            return;
        }

        // The comparison rule, weekly or monthly, is taken from each period separately.
        PeriodoSemanalMensalEnum tipoPeriodo = period.getTipoPeriodo();
        LeatherNecessityPeriodEquals periodEquals = new LeatherNecessityPeriodEquals(tipoPeriodo);

        for (LeatherNecessitySaldoEstoqueProduto saldoProduto : saldosEstoques) {
            if (period.getDataReferenciaPeriodo().isAfter(saldoProduto.getDtPrevisaoEstoque())
                    || periodEquals.mesmoPeriodo(saldoProduto.getDtPrevisaoEstoque(), period.getDataReferenciaPeriodo())) {
                period.setQtIncoming(DecimalUtil.somar(16, period.getQtIncoming(), saldoProduto.getQtEstoque()));
                saldoProduto.marcarComoUtilizado();
            }
        }
    }

    /**
     * WIP uses the same placement rule as incoming, and a balance with no forecast date is taken
     * by the first period it is tested against.
     */
    private void insereQuantidadeWIP(LeatherNecessityPeriod period, List<LeatherNecessitySaldoEstoqueProduto> saldosProdutos) {
        List<LeatherNecessitySaldoEstoqueProduto> saldosEstoques = filtrarWIP(saldosProdutos);
        if (CollectionsUtil.isEmpty(saldosEstoques)) {
            return;
        }

        PeriodoSemanalMensalEnum tipoPeriodo = period.getTipoPeriodo();
        LeatherNecessityPeriodEquals periodEquals = new LeatherNecessityPeriodEquals(tipoPeriodo);

        for (LeatherNecessitySaldoEstoqueProduto saldoProduto : saldosEstoques) {
            if (saldoProduto.getDtPrevisaoEstoque() == null || saldoProduto.getDtPrevisaoEstoque().isBefore(period.getDataReferenciaPeriodo())
                    || periodEquals.mesmoPeriodo(saldoProduto.getDtPrevisaoEstoque(), period.getDataReferenciaPeriodo())) {
                period.setQtWIP(DecimalUtil.somar(16, period.getQtWIP(), saldoProduto.getQtEstoque()));
                saldoProduto.marcarComoUtilizado();
            }

        }
    }

    /**
     * Nomenclator balances carry no date test, so the first period takes them all and later
     * periods return early on an empty filter.
     */
    private void insereQuantidadeNomenclator(LeatherNecessityPeriod period, List<LeatherNecessitySaldoEstoqueProduto> saldosProdutos) {
        List<LeatherNecessitySaldoEstoqueProduto> saldosEstoques = filtrarNomenclator(saldosProdutos);
        if (CollectionsUtil.isEmpty(saldosEstoques)) {
            return;
        }

        for (LeatherNecessitySaldoEstoqueProduto saldoProduto : saldosEstoques) {
            period.setQtNomenclator(DecimalUtil.somar(16, period.getQtNomenclator(), saldoProduto.getQtEstoque()));
            saldoProduto.marcarComoUtilizado();
        }
    }

    /**
     * Stock balances are undated here as well; the first period absorbs every stock balance, and
     * later periods get nothing.
     */
    private void insereQuantidadeEstoque(LeatherNecessityPeriod period, List<LeatherNecessitySaldoEstoqueProduto> saldosProdutos) {
        List<LeatherNecessitySaldoEstoqueProduto> saldosEstoques = filtrarEstoque(saldosProdutos);
        if (CollectionsUtil.isEmpty(saldosEstoques)) {
            return;
        }

        for (LeatherNecessitySaldoEstoqueProduto saldoProduto : saldosEstoques) {
            period.setQtStock(DecimalUtil.somar(16, period.getQtStock(), saldoProduto.getQtEstoque()));
            saldoProduto.marcarComoUtilizado();
        }
    }

    private List<LeatherNecessitySaldoEstoqueProduto> filtrarIncoming(List<LeatherNecessitySaldoEstoqueProduto> saldosProdutos) {
        return filtrar(saldosProdutos, TipoSaldoLeatherNecessity.INCOMING);
    }

    private List<LeatherNecessitySaldoEstoqueProduto> filtrarWIP(List<LeatherNecessitySaldoEstoqueProduto> saldosProdutos) {
        return filtrar(saldosProdutos, TipoSaldoLeatherNecessity.WIP);
    }

    private List<LeatherNecessitySaldoEstoqueProduto> filtrarEstoque(List<LeatherNecessitySaldoEstoqueProduto> saldosProdutos) {
        return filtrar(saldosProdutos, TipoSaldoLeatherNecessity.STOCK);
    }

    private List<LeatherNecessitySaldoEstoqueProduto> filtrarNomenclator(List<LeatherNecessitySaldoEstoqueProduto> saldosProdutos) {
        return filtrar(saldosProdutos, TipoSaldoLeatherNecessity.NOMENCLATOR);
    }

    /**
     * Returns a new list holding the same balance objects, so marking an entry as used also marks
     * it in saldosProdutos for every later filter.
     */
    private List<LeatherNecessitySaldoEstoqueProduto> filtrar(List<LeatherNecessitySaldoEstoqueProduto> saldosProdutos, TipoSaldoLeatherNecessity tipoSaldo) {
        List<LeatherNecessitySaldoEstoqueProduto> result = new ArrayList<LeatherNecessitySaldoEstoqueProduto>();

        for (LeatherNecessitySaldoEstoqueProduto saldoProduto : saldosProdutos) {
            if (saldoProduto.aindaNaoUtilizado() && saldoProduto.getTipoSaldo() == tipoSaldo) {
                result.add(saldoProduto);
            }
        }
        return result;
    }

}
