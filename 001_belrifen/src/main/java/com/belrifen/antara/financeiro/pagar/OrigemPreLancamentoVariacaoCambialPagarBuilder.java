/*
 * Supplier-payables version of the exchange-variation header builder, working on
 * MovimentoFornecedor rows. It delegates entry creation to
 * OrigemPreLancamentoMovimentoFornecedorBuilder, dates the header from the dto's period through
 * DateUtils, reads index values from the dto and uses the payables system origin from the
 * financial parameters. None of its hooks reads the movement list, so everything except the
 * entries depends on the dto alone.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class OrigemPreLancamentoVariacaoCambialPagarBuilder extends OrigemPreLancamentoVariacaoCambialBuilder<MovimentoFornecedor> {
    @Resource
    OrigemPreLancamentoMovimentoFornecedorBuilder origemPreLancamentoMovimentoFornecedorBuilder;

    @Override
    protected List<PreLancamentoContabil> criaPreLancamentoContabil(Empresa empresa, OrigemPreLancamento origemPreLancamento, MovimentoFornecedor movimentoFornecedor) {
        // Each movement's entries come from the shared movement builder, with the constant 1 as
        // its last argument.
        return origemPreLancamentoMovimentoFornecedorBuilder.criaPreLancamentoContabil(movimentoFornecedor, empresa, origemPreLancamento, new Integer(1));
    }

    @Override
    protected LocalDate getDataOrigemPreLancamento(GeracaoVariacaoCambialPeriodoDto dto, List<MovimentoFornecedor> movimentosVariacao) {
        // Every header built for the same dto period gets the same date, and therefore the same
        // nrAnoMes.
        return DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo());
    }

    @Override
    protected Double getVlIndiceEconomico(GeracaoVariacaoCambialPeriodoDto dto, List<MovimentoFornecedor> movimentosVariacao, IndiceEconomico indice) {
        // The value comes from the rates held in the dto for the given index.
        return dto.getValorIndiceEconomico(indice).getVlIndEconomico();
    }

    @Override
    protected OrigemSistema getOrigemSistema(ParametroFinanceiro parametroFinanceiro) {
        return parametroFinanceiro.getOrigemSistemaPagar();
    }
}
