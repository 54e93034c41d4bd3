/*
 * Turns a batch of customer settlement movements into a single bank movement. build checks the
 * first movement's financial event and the checking account. criaMovimentoBancario then copies
 * header data from the first movement and links the bank movement and each customer movement in
 * both directions. It also builds one line per index, whose amount is the sum received across the
 * batch. The line in the company's index also sets the header amount and rate.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Builds one bank movement that groups several customer movements settled in a batch. Per-call
 * state is passed as arguments, so concurrent calls on the shared instance stay apart.
 */
@AntaraService
public class LiquidacaoReceberEmLoteMovimentoBancarioBuilder {

	@Resource(name = "TituloReceberBO")
	private TituloReceberBO tituloReceberBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	public MovimentoBancario build(List<MovimentoCliente> listaMovimentoCliente, Empresa empresa,
			ContaCorrente contaCorrente) {

		// The company's index is compared with the account's index to set dmTipoMoeda, and it
		// selects which per-index total becomes the header amount.
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

		// The first movement stands for the whole batch; with an empty list, get(0) throws
		// IndexOutOfBoundsException.
		MovimentoCliente movimentoCliente = listaMovimentoCliente.get(0);

		// Returns null when the event has no bank operation type, before the account is checked,
		// so a null account is an error only for events that do create bank movements.
		if (!tituloReceberBO.verificaExistenciaTipoOperacaoBanco(movimentoCliente.getEventoFinanceiro())) {
			return null;
		}

		if (contaCorrente == null) {
			throw new BusinessRuntimeException("E_NECESSARIO_INFORMAR_UMA_CONTA_CORRENTE_PARA_GERAR_MOVIMENTO_BANCARIO", true);
			
		}

		return criaMovimentoBancario(contaCorrente, empresa, listaMovimentoCliente, indiceEconomico);
	}

	private MovimentoBancario criaMovimentoBancario(ContaCorrente contaCorrente, Empresa empresa,
			List<MovimentoCliente> listaMovimentoCliente, IndiceEconomico indiceEconomico) {
		MovimentoCliente movimentoCliente = listaMovimentoCliente.get(0);

		MovimentoBancario movimento = new MovimentoBancario();
		movimento.setEventoFinanceiro(movimentoCliente.getEventoFinanceiro());
		movimento.setContaCorrente(contaCorrente);
		movimento.setDtMovimentoBancario(movimentoCliente.getDtLancamento());
		movimento.setEmpresa(empresa);
		movimento.setTipoOperacaoBanco(movimentoCliente.getEventoFinanceiro().getTipoOperacaoBco());
		movimento.setTxDocumento("Liquidacao em Lote");
		movimento.setTxHistorico(movimentoCliente.getTxObservacao());
		movimento.setDmConfirmaExportacao("N");
		movimento.setDmLancamentoExtornado("N");
		movimento.setDmSituacao(SituacaoMovimentoBancarioEnum.EFETIVADO_0);

		// Set to "E" only when the account has an index that differs from the company's; an
		// account with no index gets "N".
		if (contaCorrente.getIndiceEconomico() != null && !indiceEconomico.equals(contaCorrente.getIndiceEconomico())) {
			movimento.setDmTipoMoeda("E");
		} else {
			movimento.setDmTipoMoeda("N");
		}

		movimento.setSugestaoContabil(movimentoCliente.getSugestaoContabil());
		movimento.setIndiceEconomico(contaCorrente.getIndiceEconomico());
		movimento.setUsuarioStamp(movimentoCliente.getUsuarioStamp());
		// Both links are set, so the bank movement lists its customer movements and each customer
		// movement points back to it.
		adicionaMovimentoCliente(movimento, listaMovimentoCliente);
		adicionaMovimentoBancarioAMovimentosClientes(movimento, listaMovimentoCliente);
		
		movimento.setMovimentosBancariosIdx(criaMovimentosBancariosIdx(movimento, listaMovimentoCliente, indiceEconomico));

		return movimento;
	}

	private void adicionaMovimentoBancarioAMovimentosClientes(MovimentoBancario movimento, List<MovimentoCliente> listaMovimentoCliente) {
		for (MovimentoCliente movimentoCliente : listaMovimentoCliente) {
		movimentoCliente.setMovimentoBancario(movimento);
		}
		
	}

	private void adicionaMovimentoCliente(MovimentoBancario movimento, List<MovimentoCliente> listaMovimentoCliente) {

		List<MovimentoCliente> listaMovimentos = movimento.getMovimentosClientes();
		for (MovimentoCliente movimentoCliente : listaMovimentoCliente) {
			// Creates the list only when the bank movement has none; otherwise it appends the
			// batch to the existing entries, in input order.
			if (listaMovimentos == null) {
				listaMovimentos = new ArrayList<>();
			}
			listaMovimentos.add(movimentoCliente);
		}
		movimento.setMovimentosClientes(listaMovimentos);
	}

	private List<MovimentoBancarioIdx> criaMovimentosBancariosIdx(MovimentoBancario movimento,
			List<MovimentoCliente> listaMovimentoCliente, IndiceEconomico indiceEconomico) {
		// Index rows are taken from the first movement only; every movement in the batch is then
		// looked up by those same indices in the sum below.
		List<MovimentoClienteIdx> listaMovimentosIdx = listaMovimentoCliente.get(0).getMovimentosClientesIdx();
		List<MovimentoBancarioIdx> idxs = new ArrayList<>();


		for (MovimentoClienteIdx movimentoClienteIdx : listaMovimentosIdx) {

			double valorMovimento = 0;

			MovimentoBancarioIdx idx = new MovimentoBancarioIdx();
			idx.setVlRetencao(0d);
			idx.setVlImposto(0d);
			idx.setParametroIndexador(movimentoClienteIdx.getParametroIndexador());
			// Rates are truncated, not rounded, to 2 decimals, both here and in the header.
			idx.setVlIndEconomico(DecimalUtil.truncateDouble(movimentoClienteIdx.getVlIndEconomico(), 2));
			idx.setUsuarioStamp(movimentoClienteIdx.getUsuarioStamp());
			idx.setMovimentoBancario(movimento);

			// Adds up what each movement received in this index at 2 decimals; for example, 100.10
			// and 50.25 give 150.35.
			for (MovimentoCliente movimentoCliente : listaMovimentoCliente) {
				valorMovimento = DecimalUtil.somar(Double.valueOf(valorMovimento),
						movimentoCliente
								.getMovimentoClienteIdx(
										movimentoClienteIdx.getParametroIndexador().getIndiceEconomico())
								.getVlRecebido(),
						2);
			}

			// Only the line in the company's index fills in the header amount and rate and sets
			// its tax and retention to zero; if no line matches, those header fields are not set
			// here.
			if (movimentoClienteIdx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {
				movimento.setVlImposto(0d);
				movimento.setVlRetencao(0d);
				movimento.setVlMovimentoBancario(valorMovimento);
				movimento.setVlIndEconomico(DecimalUtil.truncateDouble(movimentoClienteIdx.getVlIndEconomico(), 2));
			}

			idx.setVlMovimento(valorMovimento);

			idxs.add(idx);
		}

		return idxs;

	}
}
