/*
 * Supplies the receivables-side hooks of the generic exchange-variation pre-entry builder, typed
 * to customer movements. Accounting pre-entries are delegated to the customer movement builder,
 * the origin date depends on the period alone, the index value comes from the period DTO and the
 * system origin comes from the financial parameters.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.pagar.OrigemPreLancamentoVariacaoCambialBuilder;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class OrigemPreLancamentoVariacaoCambialReceberBuilder extends OrigemPreLancamentoVariacaoCambialBuilder<MovimentoCliente> {
	
	/**
	 * Injected delegate that builds the accounting pre-entries for a single customer movement.
	 */
	@Resource
	OrigemPreLancamentoMovimentoClienteBuilder origemPreLancamentoMovimentoClienteBuilder;

	/**
	 * Passes the movement first and the company second, because the delegate's parameter order
	 * differs from this hook's, and returns the delegate's list as it is.
	 */
	@Override
	protected List<PreLancamentoContabil> criaPreLancamentoContabil(Empresa empresa, OrigemPreLancamento origemPreLancamento, MovimentoCliente movimentoCliente) {
		//Do customer module receivable
		return origemPreLancamentoMovimentoClienteBuilder.criaPreLancamentoContabil(movimentoCliente, empresa, origemPreLancamento);
	}

	/**
	 * The movements list is not read, so every movement in the period gets the same date.
	 */
	@Override
	protected LocalDate getDataOrigemPreLancamento(GeracaoVariacaoCambialPeriodoDto dto, List<MovimentoCliente> movimentosVariacao) {
		// last day of the period's month
		return DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo());
	}

	@Override
	protected Double getVlIndiceEconomico(GeracaoVariacaoCambialPeriodoDto dto, List<MovimentoCliente> movimentosVariacao, IndiceEconomico indiceEconomico) {
		// Looks up the value for the given index in the period DTO. The movements list plays no
		// part.
		return dto.getValorIndiceEconomico(indiceEconomico).getVlIndEconomico();
	}

	@Override
	protected OrigemSistema getOrigemSistema(ParametroFinanceiro parametroFinanceiro) {
		// Picks the receivables origin out of the financial parameters.
		return parametroFinanceiro.getOrigemSistemaReceber();
	}

	
}
