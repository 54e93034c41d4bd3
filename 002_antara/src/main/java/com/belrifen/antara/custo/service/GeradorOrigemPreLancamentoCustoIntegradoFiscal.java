/*
 * Builds the pre-entry origin for one configuration instance of a fiscal integrated cost generator
 * and links it to that instance. Header fields come from the generator, the company's cost
 * parameters and the configuration, while the currency index and type come from the accounting
 * parameters. After attaching the origin to the instance, it asks the account pre-entry generator
 * to update that instance and then returns the same origin.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;

import javax.annotation.Resource;

@AntaraService
public class GeradorOrigemPreLancamentoCustoIntegradoFiscal {

    @Resource
    protected ParametroCustoBO parametroCustoBO;

    @Resource
    protected GeradorPreLancamentoContaContabilCustoFiscal geradorPreLancamentoContaContabil;

    @Resource(name = "ParametroContabilBO")
    private ParametroContabilBO parametroContabilBO;

    public OrigemPreLancamento gerar(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal) {
        GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal = instanciaConfiguracaoCustoIntegradoFiscal.getGeradorCustoIntegradoFiscal();
        Empresa empresa = geradorCustoIntegradoFiscal.getEmpresa();
        ParametroCusto parametroCusto = parametroCustoBO.get(empresa);

        // The origin starts in NORMAL state, with both the origin date and the indexer date set to
        // the generator's dtFinal. All three confirmation flags are "N", the pre-entry list is
        // empty and the index value is 1.0.
        OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
        origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
        origemPreLancamento.setDtOrigPreLanc(geradorCustoIntegradoFiscal.getDtFinal());
        origemPreLancamento.setDtIndexador(geradorCustoIntegradoFiscal.getDtFinal());
        origemPreLancamento.setOrigemSistema(parametroCusto.getOrigemSistemaCustoFiscal());
        origemPreLancamento.setEmpresa(empresa);
        origemPreLancamento.setDmConfirmaExportacao("N");
        origemPreLancamento.setDmLancamentoEfetivado("N");
        origemPreLancamento.setDmNotaLiberada("N");
        origemPreLancamento.setUsuarioStamp(geradorCustoIntegradoFiscal.getUsuarioStamp());
        origemPreLancamento.setUsuaIdLancamentoEfetivado(1);
        origemPreLancamento.setPreLancamentosContabeis(new ArrayList<>());
        origemPreLancamento.setVlIndEconomico(1.0);

        // With functional currency, the functional index is always used, and the type is "N" only
        // when the company index equals it, "E" otherwise. Without functional currency, the type
        // is "N" and the generator's own index is used. The equals call needs a non-null company
        // index.
        if(parametroContabilBO.usaMoedaFuncional(empresa)) {
            IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
            IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
            origemPreLancamento.setIndiceEconomico(indiceFuncional);
            origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional)?"N":"E");
        } else {
            origemPreLancamento.setDmTipoMoeda("N");
            origemPreLancamento.setIndiceEconomico(geradorCustoIntegradoFiscal.getIndiceEconomico());
        }

        ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal =
                instanciaConfiguracaoCustoIntegradoFiscal.getConfiguracaoCustoIntegradoFiscal();
        origemPreLancamento.setSugestaoContabil(configuracaoCustoIntegradoFiscal.getSugestaoContabil());

        // The origin is attached before the update call, which receives only the instance.
        instanciaConfiguracaoCustoIntegradoFiscal.setOrigemPreLancamento(origemPreLancamento);
        geradorPreLancamentoContaContabil.updatePreLancamentosContasContabeis(instanciaConfiguracaoCustoIntegradoFiscal);

        return origemPreLancamento;
    }
}
