/*
 * Picks the updater for a pre-entry origin by reading the accounting origin of its origin system,
 * and hands the base origin and the injected dao to the chosen class. Some origins share a class.
 * PAGAMENTOS_DIVERSOS_15 reuses the bank-movement updater, and IMOBILIZADO_16 reuses the one for
 * NOTA_ENTRADA_2. Each branch builds a new object, and origins without a case get a no-op updater,
 * so callers get a non-null result for every enum value.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class AtualizadorOrigemFactory {

	@Resource
	private DaoManager dao;

	public AtualizadorOrigem<?> createAtualizador(OrigemPreLancamento origemPreLancamentoBase) {
		// A null origin system throws a NullPointerException on this line. A null
		// OrigemContabilEnum throws one at the switch, because Java cannot switch on a null enum.
		OrigemContabilEnum origemContabil = origemPreLancamentoBase.getOrigemSistema().getOrigemContabil();
		switch (origemContabil) {
		case NOTA_ENTRADA_2:
			return new AtualizadorOrigemNotaFornecedor(origemPreLancamentoBase, dao);
		case NOTA_CLIENTE_6:
			return new AtualizadorOrigemNotaCliente(origemPreLancamentoBase, dao);
		case CONTAS_A_PAGAR_7:
			return new AtualizadorOrigemMovimentoFornecedor(origemPreLancamentoBase, dao);
		case CONTAS_A_RECEBER_8:
			return new AtualizadorMovimentoCliente(origemPreLancamentoBase, dao);
		case TESOURARIA_9:
			return new AtualizadorMovimentoBancario(origemPreLancamentoBase, dao);
		case CHEQUES_EMITIDOS_13:
			return new AtualizadorOrigemChequeEmitido(origemPreLancamentoBase, dao);
		case FLUXO_CAIXA_14:
			return new AtualizadorOrigemMovimentoFluxoCaixa(origemPreLancamentoBase, dao);
		// This case returns the same class as TESOURARIA_9, so it is looked up as a
		// MovimentoBancario.
		case PAGAMENTOS_DIVERSOS_15:
			return new AtualizadorMovimentoBancario(origemPreLancamentoBase, dao);
		// This case returns the same class as NOTA_ENTRADA_2.
		case IMOBILIZADO_16:
			return new AtualizadorOrigemNotaFornecedor(origemPreLancamentoBase, dao);
		case APLICACAO_CDB_21:
			return new AtualizadorOrigemMovimentoAplicacaoCDB(origemPreLancamentoBase, dao);
		case FUNDO_INVESTIMENTO_22:
			return new AtualizadorOrigemMovimentoFundoInvestimento(origemPreLancamentoBase, dao);
		case FINANCIAMENTO_23:
			return new AtualizadorOrigemFinanciamento(origemPreLancamentoBase, dao);
		case CONSUMO_QUIMICO_123:
			return new AtualizadorOrigemPreContabilizacaoConsumo(origemPreLancamentoBase, dao);
		case CUSTO_INTEGRADO_FISCAL_666:
			return new AtualizadorInstanciaConfiguracaoCustoIntegradoFiscal(origemPreLancamentoBase, dao);
		default:
			return createDefaultAtualizador();
		}
	}

	private AtualizadorOrigem<?> createDefaultAtualizador() {
		// Because encontraOriginador returns null, existsDocumentoOrigem reports false and the
		// public atualiza never reaches the empty override. For example, an origin with no case
		// above is left untouched.
		AtualizadorOrigem<?> defaultAtualizador = new AtualizadorOrigem<Object>(dao) {
			@Override
			protected Object encontraOriginador() {
				return null;
			}
			@Override
			protected void atualiza(Object originador, OrigemPreLancamento origemPreLancamento) {
			}
		};
		return defaultAtualizador;
	}
}
