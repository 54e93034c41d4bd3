/*
 * Fills the total value of each configurable item of a cost configuration instance, choosing the
 * source by the configuration's cost type. For the operational type it sums managerial entries per
 * item, then gathers, once per account group, the value left outside the configured structures,
 * and hands that map and the items to the rateador. For any other type it only sums accounting
 * entries per item. Both paths overwrite each item's total in place on the instance the caller
 * passed in.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.contabil.contabilidade.dao.LancamentoContabilDAO;
import com.belrifen.antara.contabil.contabilidade.dao.LancamentoGerencialDAO;
import com.belrifen.antara.contabil.contabilidade.domain.ValorLancamentosGerenciaisFilter;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GrupoContaContabilFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class GeradorCustoIntegradoFiscalItensConfiguraveisUpdateService
        implements GeradorCustoIntegradoFiscalUpdateService {

    @Resource
    protected LancamentoContabilDAO lancamentoContabilDAO;

    @Resource
    protected LancamentoGerencialDAO lancamentoGerencialDAO;

    protected RateadorCustoItengradoFiscal rateadorCustoItengradoFiscal;

    /**
     * Only OPERACIONAL takes the managerial path; every other cost type, including null, takes the
     * accounting path.
     */
    @Override
    public void updateDados(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao, GeradorCustoIntegradoFiscal geradorAnterior) {
        if (TipoCustoIntegradoFiscal.OPERACIONAL
                == instanciaConfiguracao.getConfiguracaoCustoIntegradoFiscal().getTipoCustoIntegradoFiscal()) {
            updateDadosConformeLancamentosGerenciais(instanciaConfiguracao);
        } else {
            updateDadosConformeLancamentosContabeis(instanciaConfiguracao);
        }
    }

    /**
     * Each configurable item gets the accounting total the DAO returns for it. An empty filter
     * result leaves the instance untouched.
     */
    private void updateDadosConformeLancamentosContabeis(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao) {

        List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens = instanciaConfiguracao.getItensFilter()
                    .with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONFIGURAVEL)
                    .getResult();

        for (InstanciaConfiguracaoCustoIntegradoFiscalItem item : itens){
            Double vlTotalLancamentos = lancamentoContabilDAO.getVlTotalLancamentosContabeis(item);
            item.setValorTotal(vlTotalLancamentos);
        }
    }

    /**
     * Item totals are written first, and only then are the per-group amounts computed and passed
     * to the rateador with the same item list, so the rateador receives items that already carry
     * their own totals.
     */
    private void updateDadosConformeLancamentosGerenciais(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao) {
        List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens = instanciaConfiguracao.getItensFilter()
                .with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONFIGURAVEL)
                .getResult();
        for (InstanciaConfiguracaoCustoIntegradoFiscalItem item : itens) {
            Double vlContasConfiguradas = lancamentoGerencialDAO.getVlTotalLancamentosGerenciais(new ValorLancamentosGerenciaisFilter(item));
            item.setValorTotal(vlContasConfiguradas);
        }
        Map<GrupoContaContabilFiscal, Double> valoresParaRatearPorGrupoConta = buscaValoresEstruturaNaoConfiguradaPorGrupoConta(itens);
        getRateador().adicionarValorEntreItens(valoresParaRatearPorGrupoConta, itens);
    }

    /**
     * Builds one entry per distinct account group and queries only for the first item seen in each
     * group. With items in groups A, A and B, two pairs of DAO calls run: one for the first A item
     * and one for the B item, and the second A item is skipped. Each entry is the sum of the
     * managerial value found by the excluding filter and the accounting value without managerial
     * entries. An empty list gives an empty map.
     */
    public Map<GrupoContaContabilFiscal, Double> buscaValoresEstruturaNaoConfiguradaPorGrupoConta(List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itens) {
        Map<GrupoContaContabilFiscal, Double> valoresTotaisPorGrupoConta = new HashMap<>();
        for (InstanciaConfiguracaoCustoIntegradoFiscalItem item : itens) {
            GrupoContaContabilFiscal grupoContaContabilFiscal = item.getGrupoContaContabilFiscal();
            if (!valoresTotaisPorGrupoConta.containsKey(grupoContaContabilFiscal)) {
                ValorLancamentosGerenciaisExcluindoEstruturaGerencialFilter filter = new ValorLancamentosGerenciaisExcluindoEstruturaGerencialFilter(item);
                Double vlEstruturasNaoConfiguradas = lancamentoGerencialDAO.getVlTotalLancamentosGerenciais(filter);
                Double vlLancamentosContabeisSemGerencial = lancamentoGerencialDAO.getVlLancamentosContabeisSemGerencial(filter);
                Double vlRateio = DecimalUtil.somar(16, vlEstruturasNaoConfiguradas, vlLancamentosContabeisSemGerencial);
                valoresTotaisPorGrupoConta.put(grupoContaContabilFiscal, vlRateio);
            }
        }
        return valoresTotaisPorGrupoConta;
    }

    /**
     * Returns the field when it has been set. Otherwise a new rateador is built on each call and
     * is not kept, since the field has no injection annotation here.
     */
    private RateadorCustoItengradoFiscal getRateador() {
        if (rateadorCustoItengradoFiscal != null) {
            return rateadorCustoItengradoFiscal;
        }
        return new RateadorCustoItengradoFiscal();
    }
}
