/*
 * Builds one stock requisition per stock operation from the balances in a definition. criar groups
 * the balances by the operation the definition's mapper gives for each location, then turns each
 * group into a requisition. Each item copies the balance's product, quantities and location as its
 * origin, and adds destination data for transfers or the cost structure for exits.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class RequisicaoEstoqueAlmoxarifadoFactoryConsumindoTudo implements RequisicaoEstoqueAlmoxarifadoFactory {

	@Override
	public List<RequisicaoEstoque> criar(RequisicaoEstoqueAlmoxarifadoDefinition definition) {
		/*
		 * Agrupa os movimentos por operacao de estoque
		 */
		Map<OperacaoEstoque, List<SaldoProdutoLocalDTO>> saldosPorOperacao = agrupaMovimentosPorOperacaoEstoque(definition.getSaldosConsumir(), definition.getLocalizacaoToOperacaoMapper());

		/*
		 * Para cada operacao_estoque haverá uma requisicao_estoque
		 */
		return saldosPorOperacao.entrySet().stream()
				.map(entry -> toRequisicaoEstoque(entry.getKey(), entry.getValue(), definition))
				.collect(Collectors.toList());
	}

	private Map<OperacaoEstoque, List<SaldoProdutoLocalDTO>> agrupaMovimentosPorOperacaoEstoque(List<SaldoProdutoLocalDTO> saldosParaMovimentar, Function<LocalizacaoEstoque, OperacaoEstoque> localizacaoToOperacaoMapper) {
		Map<OperacaoEstoque, List<SaldoProdutoLocalDTO>> agrupado = new HashMap<>();

		// Null balances give an empty map instead of an error, so criar then returns an empty
		// list.
		if (saldosParaMovimentar == null) {
			return agrupado;
		}

		saldosParaMovimentar.forEach(saldo -> {
			// The mapper runs once per balance. For example, three balances in two locations, both
			// mapped to operation T, produce one key T holding three balances.
			OperacaoEstoque key = localizacaoToOperacaoMapper.apply(saldo.getLocalizacaoEstoque());
			if (!agrupado.containsKey(key)) {
				agrupado.put(key, new ArrayList<>());
			}
			agrupado.get(key).add(saldo);
		});

		return agrupado;
	}

	/**
	 * Header fields come from the definition, and every item gets the same operation that is
	 * passed in.
	 */
	private RequisicaoEstoque toRequisicaoEstoque(OperacaoEstoque operacaoEstoque, List<SaldoProdutoLocalDTO> movimentos, RequisicaoEstoqueAlmoxarifadoDefinition definition ) {
		RequisicaoEstoque requisicaoEstoque = new RequisicaoEstoque();
		requisicaoEstoque.setFuncionario(definition.getFuncionario());
		requisicaoEstoque.setDtRequisicao(definition.getDtRequisicao());
		requisicaoEstoque.setOperacaoEstoque(operacaoEstoque);
		requisicaoEstoque.setEmpresa(definition.getEmpresa());
		requisicaoEstoque.setUsuarioStamp(definition.getUsuarioStamp());
		requisicaoEstoque.setDmTipoMoeda("N");

		// itens
		movimentos.stream()
				.map(saldo -> toItemRequisicaoEstoque(operacaoEstoque, saldo, definition))
				.forEach(requisicaoEstoque::addItemRequisicaoEstoque);

		return requisicaoEstoque;
	}

	private ItemRequisicaoEstoque toItemRequisicaoEstoque(OperacaoEstoque operacaoEstoque, SaldoProdutoLocalDTO saldo, RequisicaoEstoqueAlmoxarifadoDefinition definition) {
		ItemRequisicaoEstoque item = new ItemRequisicaoEstoque();
		item.setFuncionario(definition.getFuncionario());
		item.setLocalEstoqueOrigem(saldo.getLocalizacaoEstoque());// local de origem
		// The whole balance quantity is requested, which is how this factory consumes everything.
		item.setQtRequisicao(saldo.getQtEstoque());
		item.setQtRequisicaoGer(saldo.getQtEstoqueGer());
		item.setProduto(saldo.getProduto());
		item.setUsuarioStamp(definition.getUsuarioStamp());
		item.setOrdemServicoManutencao(definition.getOrdemServicoManutencao());

		if (CollectionsUtil.isNotEmpty(saldo.getChemicalBatches())) {
			// Only one batch of the balance is used as the origin: whichever one the stream
			// yields.
			ChemicalBatch chemicalBatch = saldo.getChemicalBatches().stream().findAny().get();
			item.setChemicalBatchOrigem(chemicalBatch);

			if (operacaoEstoque.isTransferencia()) {
				// o chemical batch já foi check no almoxarifado destino. Nao criar.
				ChemicalBatch defaultChemicalBatch = definition.getLocalizacaoEstoqueDestino().getDefaultChemicalBatch();
				item.setChemicalBatchDestino(defaultChemicalBatch != null ? defaultChemicalBatch : chemicalBatch);
			}
		}

		// A transfer is checked first. An operation that is neither a transfer nor an exit gets
		// neither a destination nor a structure.
		if (operacaoEstoque.isTransferencia()) {
			// local de destino
			item.setLocalEstoqueDestino(definition.getLocalizacaoEstoqueDestino());
		}
		else if (operacaoEstoque.isSaida()) {
			// centro de custo
			item.setEstruturaGerencial(definition.getEstruturaGerencial());
		}

		return item;
	}

}
