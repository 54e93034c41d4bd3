package com.belrifen.antara.integration.inbound.ordemconfirmacao;

import com.belrifen.antara.integration.inbound.InboundRecords;

/*
 * Stand-in peer of the partner's OrdemConfirmacaoService and ConfirmacaoFinalService: checks and
 * keeps the confirmations of each production order; once an order had its final confirmation
 * (not a dummy one) it takes no more confirmations.
 */
public class OrdemConfirmacaoPeer implements OrdemConfirmacaoService, ConfirmacaoFinalService {

	@Override
	public synchronized Result confirm(OrdemConfirmacaoDTO confirmacao) {
		String erro = InboundRecords.missing("cdEmpresa", confirmacao.getCdEmpresa(), "idOrdemProducao", confirmacao.getIdOrdemProducao(),
				"idOperacao", confirmacao.getIdOperacao(), "dataInforme", confirmacao.getDataInforme());
		if (erro == null && InboundRecords.get("confirmacaoFinal", InboundRecords.key(confirmacao.getIdOrdemProducao())) != null) {
			erro = "Ordem de producao " + confirmacao.getIdOrdemProducao() + " ja encerrada";
		}
		if (erro == null && confirmacao.getQtPeles() != null && confirmacao.getQtPelesDefeituosas() != null
				&& confirmacao.getQtPelesDefeituosas() > confirmacao.getQtPeles()) {
			erro = "Quantidade de peles defeituosas maior que a de peles";
		}
		for (OrdemConfirmacaoItemDTO item : confirmacao.getItens()) {
			erro = erro != null ? erro : InboundRecords.missing("item.cdProduto", item.getCdProduto(), "item.qtSubProduto", item.getQtSubProduto());
		}
		if (erro == null) {
			InboundRecords.apply("confirmacao", InboundRecords.key(confirmacao.getIdOrdemProducao(), confirmacao.getIdOperacao(),
					confirmacao.getDataInforme()), "INSERT", confirmacao);
		}
		return result(erro);
	}

	@Override
	public synchronized Result process(ConfirmacaoFinalDTO confirmacaoFinal) {
		String erro = InboundRecords.missing("idOrdemProducao", confirmacaoFinal.getIdOrdemProducao());
		if (erro == null && !confirmacaoFinal.isDummy()) {
			InboundRecords.apply("confirmacaoFinal", InboundRecords.key(confirmacaoFinal.getIdOrdemProducao()), "INSERT", confirmacaoFinal);
		}
		return result(erro);
	}

	private static Result result(String erro) {
		Result result = new Result();
		result.setSucceeded(erro == null);
		result.setErrorMessage(erro);
		return result;
	}
}
