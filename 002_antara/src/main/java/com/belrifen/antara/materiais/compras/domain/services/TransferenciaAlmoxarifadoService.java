/*
 * Prepares the transfer of a material request item's reserved stock and marks the item as served.
 * getDefinition rebuilds balances from the items of the item's reserve requisition, taking the
 * location where each reserved quantity ended up as the new origin. It sends all of them to the
 * destination chosen in the DTO under one stock operation. atualizarItemRequisicaoMaterial then
 * records the resulting requisition as the item's consumption.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.ConfiguracaoControleAlmoxarifado;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.compras.domain.RequisicaoEstoqueAlmoxarifadoDTO;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class TransferenciaAlmoxarifadoService extends AbstractRequisicaoEstoqueAlmoxarifadoService {

	@Resource
	protected PessoaBO pessoaBO;

	@Override
	public RequisicaoEstoqueAlmoxarifadoDefinition getDefinition(ConfiguracaoControleAlmoxarifado configuracao, RequisicaoEstoqueAlmoxarifadoDTO dto) {
		// Loads the request item by the id in the view. The reserve requisition reached through
		// this item must exist for the steps below.
		ItemRequisicaoMaterial itemRequisicaoMaterial = dao.load(ItemRequisicaoMaterial.class, dto.getControleAlmoxarifadoView().getIdItemRequisicaoMaterial());
		RequisicaoEstoqueAlmoxarifadoDefinition definition = new RequisicaoEstoqueAlmoxarifadoDefinition();
		// Joda's no-argument LocalDate is today's date in the default time zone.
		definition.setDtRequisicao(new LocalDate());
		definition.setEmpresa(configuracao.getEmpresa());
		definition.setUsuarioStamp(dto.getUsuarioStamp());
		definition.setLocalizacaoEstoqueDestino(dto.getLocalizacaoEstoqueDestinoSelecionada());

		Pessoa funcionario = pessoaBO.getPrimeiraPessoaComUsuario(dto.getUsuarioResponsavel(), "U");
		definition.setFuncionario(funcionario);

		itemRequisicaoMaterial.getRequisicaoEstoqueReserva().getItensRequisicoes().stream()
							  .map(itemRequisicaoEstoque -> {
								  SaldoProdutoLocalDTO saldo = new SaldoProdutoLocalDTO();
								  // The reserve item's destination is where the stock now sits, so
								  // it becomes this balance's origin.
								  saldo.setLocalizacaoEstoque(itemRequisicaoEstoque.getLocalizacaoEstoqueDestino());
								  saldo.setProduto(itemRequisicaoEstoque.getProduto());
								  saldo.setQtEstoque(itemRequisicaoEstoque.getQtRequisicao());
								  saldo.setQtEstoqueGer(itemRequisicaoEstoque.getQtRequisicaoGer());

								  // When the reserve item had an origin batch, the batch it holds
								  // at the destination becomes the balance's only batch.
								  if (itemRequisicaoEstoque.getChemicalBatchOrigem() != null) {
								  	saldo.setChemicalBatches(new ArrayList<>());
								  	saldo.getChemicalBatches().add(itemRequisicaoEstoque.getChemicalBatchDestino());
								  }
								  return saldo;
							  }).forEach(definition::add);

		// Every location maps to the same operation, so a factory that groups by operation, such
		// as consumindoTudo, puts all balances into a single requisition.
		definition.setLocalizacaoToOperacaoMapper(localizacao -> dto.getOperacaoEstoque());

		return definition;
	}

	@Override
	public void atualizarItemRequisicaoMaterial(RequisicaoEstoqueAlmoxarifadoDTO dto, ItemRequisicaoMaterial itemRequisicaoMaterial, List<RequisicaoEstoque> requisicoes) {
		// Only the first requisition is kept. Under the single-operation mapper above, a grouping
		// factory yields exactly one when the reserve had items.
		itemRequisicaoMaterial.setRequisicaoEstoqueConsumo(requisicoes.get(0));
		itemRequisicaoMaterial.setUsuarioConsumo(dto.getUsuarioResponsavel());
		itemRequisicaoMaterial.setUsuarioStamp(dto.getUsuarioStamp());
		itemRequisicaoMaterial.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.ATENDIDO);
	}


}
