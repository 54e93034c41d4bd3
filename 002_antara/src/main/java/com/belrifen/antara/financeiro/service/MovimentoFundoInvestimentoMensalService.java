/*
 * Supports monthly processing of investment-fund movements. One method lists a company's movements
 * within a date range. The other turns selected movements into accounting pre-entry origins inside
 * a transaction. For each movement, the persisted record is reloaded and a builder derives an
 * origin from it. The origin is registered through the accounting origin service and then attached
 * to the movement.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.contabil.contabilidade.OrigemPreLancamentoFundoInvestimentoBuilder;
import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.dao.MovimentoFundoInvestimentoDAO;
import com.belrifen.antara.financeiro.domain.MovimentoFundoInvestimento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MovimentoFundoInvestimentoMensalService {

	@Resource
	private MovimentoFundoInvestimentoDAO movimentoFundoInvestimentoDAO;
	
	@Resource
	private OrigemPreLancamentoFundoInvestimentoBuilder origemPreLancamentoFundoInvestimentoBuilder;
	
	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

	public List<MovimentoFundoInvestimento> pesquisaMovimentosFundoInvestimento(Empresa empresaLogada,
			LocalDate dataInicial, LocalDate dataFinal) {

		List<MovimentoFundoInvestimento> queryMovimentos = movimentoFundoInvestimentoDAO.queryMovimentos(empresaLogada,
				dataInicial, dataFinal);

		return queryMovimentos;
	}

	@AntaraTransactional
	public void gerarOrigensPreLancamentos(List<MovimentoFundoInvestimento> movimentosFundosInvestimentos) {

		for (MovimentoFundoInvestimento movimentoFundoInvestimento : movimentosFundosInvestimentos) {

			// Only the id of the incoming object is used. The reloaded entity replaces it for the
			// rest of the loop body, so changes made only on the passed object are not seen by the
			// builder.
			movimentoFundoInvestimento = movimentoFundoInvestimentoDAO
					.load(movimentoFundoInvestimento.getIdMovimentoFundo());

			OrigemPreLancamento origemPreLancamento = origemPreLancamentoFundoInvestimentoBuilder
					.build(movimentoFundoInvestimento);

			// When the builder returns null, the movement is left without an origin and the loop
			// moves on.
			if (origemPreLancamento != null) {

				sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);

				movimentoFundoInvestimento.setOrigemPreLancamento(origemPreLancamento);
			}
		}

	}

}
