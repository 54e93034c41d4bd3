/*
 * Template for gerarApropriacoes: each subclass names a cost type and a query, and this class
 * loads the generator's configuration instances of that type, skipping those whose configuration
 * is not flagged SIM for running appropriation. For each distinct management structure of an
 * instance, it fetches appropriations and has the calculator spread that structure's CONSUMO value
 * over them. The consumption of structures with no appropriations is summed as unappropriated and
 * passed to calculator.somar together with all of the instance's appropriations. The result is
 * never null.
 */
package com.belrifen.antara.custo.apropriacao.service;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.custo.apropriacao.dao.ApropriadorConsumoDAO;
import com.belrifen.antara.custo.apropriacao.domain.ApropriacaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

public abstract class ApropriadorCustoIntegradoFiscalServiceTemplate implements ApropriadorCustoIntegradoFiscalService {

    @Resource
    protected ApropriadorConsumoDAO apropriadorConsumoDAO;
    @Resource
    protected CalculadoraApropriacaoValorFiscal calculadoraApropriacaoValorFiscal;


    @Override
    public List<ApropriacaoCustoIntegradoFiscal> gerarApropriacoes(GeradorCustoIntegradoFiscal gerador,TipoValorCusto tipoValorCusto) {
        List<ApropriacaoCustoIntegradoFiscal> result = new ArrayList<ApropriacaoCustoIntegradoFiscal>();
        // The instances are selected by the subclass's TipoCustoIntegradoFiscal, while the
        // tipoValorCusto argument only reaches queryApropriacoes.
        List<InstanciaConfiguracaoCustoIntegradoFiscal> instanciasConfiguracoes = this.apropriadorConsumoDAO.queryInstanciasConfiguracoes(gerador, getTipoValorCusto());
        if (CollectionsUtil.isEmpty(instanciasConfiguracoes))
            return result;

        for (InstanciaConfiguracaoCustoIntegradoFiscal instancia : instanciasConfiguracoes) {
            ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal = instancia.getConfiguracaoCustoIntegradoFiscal();
            // A null flag counts as not SIM, so that instance is skipped.
            if (SimNao.SIM != configuracaoCustoIntegradoFiscal.getDmExecutaApropriacao()){
                continue;
            }
            // Structures are collected from items of every type, and each one must have a CONSUMO
            // item.
            Set<EstruturaGerencial> estruturasGerenciais = CollectionsUtil.getDistinctValues(instancia.getItens(), "estruturaGerencial");
            List<ApropriacaoCustoIntegradoFiscal> apropriacoesDaInstanciaConfiguracao = new ArrayList<ApropriacaoCustoIntegradoFiscal>();
            Double vlNaoApropriado = 0.00;
            for (EstruturaGerencial estruturaGerencial : estruturasGerenciais) {
                // get(0) throws when a structure has no CONSUMO item; when there are several, only
                // the first is used.
                InstanciaConfiguracaoCustoIntegradoFiscalItem consumo = instancia.getItensFilter()
                        .with("estruturaGerencial", estruturaGerencial)
                        .with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO)
                        .getResult().get(0);

                List<ApropriacaoCustoIntegradoFiscal> apropriacoes = queryApropriacoes(instancia, estruturaGerencial, tipoValorCusto);
                if (CollectionsUtil.isEmpty(apropriacoes)) {
                    // Example: structure A has consumption 100 and appropriations, structure B has
                    // 40 and none; vlNaoApropriado ends at 40, and A's appropriations carry the
                    // calculated share of 100.
                    vlNaoApropriado = DecimalUtil.somar(16, vlNaoApropriado, consumo.getValorTotal());
                    continue;
                }
                // The calculator works on the appropriation objects in place before they are
                // collected.
                this.calculadoraApropriacaoValorFiscal.calcular(apropriacoes, consumo.getValorTotal());
                apropriacoesDaInstanciaConfiguracao.addAll(apropriacoes);
            }
            // Called once per instance even when vlNaoApropriado is 0 or no structure produced
            // appropriations, so it receives only this instance's appropriations and never those
            // of other instances.
            calculadoraApropriacaoValorFiscal.somar(apropriacoesDaInstanciaConfiguracao, vlNaoApropriado);
            result.addAll(apropriacoesDaInstanciaConfiguracao);
        }
        return result;
    }


    /**
     * The cost type whose configuration instances gerarApropriacoes loads.
     */
    protected abstract TipoCustoIntegradoFiscal getTipoValorCusto();

    /**
     * Called once per management structure of each executing instance; a null or empty return
     * marks that structure's consumption as unappropriated.
     */
    protected abstract List<ApropriacaoCustoIntegradoFiscal> queryApropriacoes(final InstanciaConfiguracaoCustoIntegradoFiscal instancia,  final EstruturaGerencial estruturaGerencial, final TipoValorCusto tipoValorCusto);

}
