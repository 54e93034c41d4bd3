/*
 * Adapts the generic exchange-variation pre-posting builder to customer shipment movements on the
 * receivables side. The superclass drives generation and calls back into these overrides. The
 * posting entries are delegated to the injected OrigemPreLancamentoMovimentoClienteBuilder. The
 * origin date and the index value are both read from the first MovimentoCliente of the group, and
 * the system origin is the receivables entry of ParametroFinanceiro.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.pagar.OrigemPreLancamentoVariacaoCambialBuilder;
import com.belrifen.antara.financeiro.receber.OrigemPreLancamentoMovimentoClienteBuilder;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class OrigemPreLancamentoVariacaoCambialReceberEmbarqueBuilder extends OrigemPreLancamentoVariacaoCambialBuilder<MovimentoCliente>
{
    @Resource
    OrigemPreLancamentoMovimentoClienteBuilder  origemPreLancamentoMovimentoClienteBuilder;

    @Override
    protected List<PreLancamentoContabil> criaPreLancamentoContabil(Empresa empresa, OrigemPreLancamento origemVariacaoCambialPagar, MovimentoCliente embarque) {
        // The delegate takes its arguments in a different order from this override: the movement
        // first, then the company, then the origin.
        return origemPreLancamentoMovimentoClienteBuilder.criaPreLancamentoContabil(embarque, empresa, origemVariacaoCambialPagar);
    }

    @Override
    protected LocalDate getDataOrigemPreLancamento(GeracaoVariacaoCambialPeriodoDto info, List<MovimentoCliente> itens) {
        // Only the first item counts here, and an empty list makes get() throw
        // NoSuchElementException.
        return itens.stream().findFirst().get().getDtLancamento();
    }

    @Override
    protected Double getVlIndiceEconomico(GeracaoVariacaoCambialPeriodoDto info, List<MovimentoCliente> itens, IndiceEconomico indDoLancamento) {
        return itens.stream().findFirst().get().getMovimentoClienteIdx(info.getIndiceEmpresa()).getVlIndEconomico();
    }

    @Override
    protected OrigemSistema getOrigemSistema(ParametroFinanceiro parametroFinanceiro ) {
        return parametroFinanceiro.getOrigemSistemaReceber();
    }
}
