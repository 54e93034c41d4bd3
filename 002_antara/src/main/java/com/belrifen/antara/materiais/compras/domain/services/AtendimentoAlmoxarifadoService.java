/*
 * Serves a stock-room request by reserving stock. getDefinition turns each DTO line into a balance
 * entry for the requested product, using the line's origin location, quantity and optional
 * chemical batch. Every entry moves to the company's reserve location under the configured
 * transfer-to-reserve operation. After the base class saves the resulting requisition,
 * atualizarItemRequisicaoMaterial resizes the material item to the quantity actually served. It
 * may split off a new open item for any shortfall, marks the item as in service linked to the
 * reserve requisition, and starts the notice e-mail on a separate thread.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.ConfiguracaoControleAlmoxarifado;
import com.belrifen.antara.materiais.compras.domain.CotacaoItemRequisicao;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.compras.domain.RequisicaoEstoqueAlmoxarifadoDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AtendimentoAlmoxarifadoService extends AbstractRequisicaoEstoqueAlmoxarifadoService {
	@Resource
	protected PessoaBO pessoaBO;

	@Override
	public RequisicaoEstoqueAlmoxarifadoDefinition getDefinition(ConfiguracaoControleAlmoxarifado configuracao, RequisicaoEstoqueAlmoxarifadoDTO dto) {

		RequisicaoEstoqueAlmoxarifadoDefinition definition = new RequisicaoEstoqueAlmoxarifadoDefinition();
		// Dated today, using the default time zone as the no-argument Joda LocalDate constructor
		// does.
		definition.setDtRequisicao(new LocalDate());
		definition.setEmpresa(configuracao.getEmpresa());
		definition.setLocalizacaoEstoqueDestino(configuracao.getLocalizacaoEstoqueReserva());
		definition.setUsuarioStamp(dto.getUsuarioStamp());
		// The employee is the first person PessoaBO links to the responsible user for the code
		// "U".
		Pessoa funcionario = pessoaBO.getPrimeiraPessoaComUsuario(dto.getUsuarioResponsavel(), "U");
		definition.setFuncionario(funcionario);

		Produto produto = dao.load(Produto.class, dto.getControleAlmoxarifadoView().getCdProduto());

		dto.getItens().stream().map(item -> {

			LocalizacaoEstoque localizacaoEstoque = dao.load(LocalizacaoEstoque.class, item.getIdLocalizacaoEstoqueOrigem());
			SaldoProdutoLocalDTO saldo = new SaldoProdutoLocalDTO();
			saldo.setLocalizacaoEstoque(localizacaoEstoque);
			saldo.setProduto(produto);
			// Both quantity fields take the line's quantity, so the balance given to the factory
			// is just the amount to move, not the location's real stock.
			saldo.setQtEstoque(item.getQuantidade());
			saldo.setQtEstoqueGer(item.getQuantidade());

			// A batch id narrows the entry to that one chemical batch; without it the batch list
			// stays unset.
			if (item.getIdChemicalBatch() != null) {
				saldo.setChemicalBatches(new ArrayList<>());
				saldo.getChemicalBatches().add(dao.load(ChemicalBatch.class, item.getIdChemicalBatch()));
			}

			return saldo;

		}).forEach(definition::add);

		// The mapper ignores its argument: every origin location maps to the same
		// transfer-to-reserve operation.
		definition.setLocalizacaoToOperacaoMapper(localizacao -> configuracao.getOperacaoEstoqueTransferenciaParaReserva());

		return definition;
	}

	@Override
	public void atualizarItemRequisicaoMaterial(RequisicaoEstoqueAlmoxarifadoDTO dto, ItemRequisicaoMaterial itemRequisicaoMaterial, List<RequisicaoEstoque> requisicoes) {

		Double qtdeTotalItens = dto.getQtdeTotalItens();
		// Requested minus served: requested 10 with 7.5 served gives 2.5; with 12 served it gives
		// -2.
		Double diferenca = DecimalUtil.subtrair(3, itemRequisicaoMaterial.getQtRequisitada(), qtdeTotalItens);

		// Over-service raises the requested quantity to what was served; an exact match leaves
		// both quantities as they are.
		if (diferenca < 0) {

			itemRequisicaoMaterial.setQtRequisitada(qtdeTotalItens);
			itemRequisicaoMaterial.setQtRequisitadaGer(qtdeTotalItens);
		}

		// diferença comprovada, algo faltando
		if (diferenca > 0) {

			// The original item shrinks to what was served whether or not a new item is generated
			// for the rest.
			itemRequisicaoMaterial.setQtRequisitada(qtdeTotalItens);
			itemRequisicaoMaterial.setQtRequisitadaGer(qtdeTotalItens);

			if (dto.isGerarNovaRequisicaoParaSaldoNaoAtendido()) {

				ItemRequisicaoMaterial novoItemRequisicaoMaterial = new ItemRequisicaoMaterial();
				BeanUtils.copy(itemRequisicaoMaterial, novoItemRequisicaoMaterial);
				// The id is cleared after the copy so saving creates a new item instead of
				// overwriting the original.
				novoItemRequisicaoMaterial.setIdItemRequisicaoMat(null);

				// find sqItemRequisicao
				int sqItemRequisicao = itemRequisicaoMaterial.getRequisicaoMaterial().getItemRequisicaoMaterial()
						.stream().mapToInt(ItemRequisicaoMaterial::getSqItemRequisicao).max().orElse(0) + 1;
				// Next sequence within the parent requisition: existing 1, 2 and 4 give 5; an
				// empty list gives 1.
				novoItemRequisicaoMaterial.setSqItemRequisicao(sqItemRequisicao);
				// The new item carries only the unserved remainder, 2.5 in the example above, and
				// starts open.
				novoItemRequisicaoMaterial.setQtRequisitada(diferenca);
				novoItemRequisicaoMaterial.setQtRequisitadaGer(diferenca);
				novoItemRequisicaoMaterial.setUsuarioStamp(dto.getUsuarioStamp());
				novoItemRequisicaoMaterial.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.ABERTO);

				// Quotation links are rebuilt as new objects pointing to the same quotations, so
				// the original item keeps its own link rows.
				novoItemRequisicaoMaterial.setCotacaoItemRequisicao(new ArrayList<>());

				for (CotacaoItemRequisicao cotacaoItemRequisicao : itemRequisicaoMaterial.getCotacaoItemRequisicao()) {
					CotacaoItemRequisicao novaCotacaoItemRequisicao = new CotacaoItemRequisicao();
					novaCotacaoItemRequisicao.setCotacao(cotacaoItemRequisicao.getCotacao());
					novaCotacaoItemRequisicao.setUsuarioStamp(dto.getUsuarioStamp());
					novoItemRequisicaoMaterial.addCotacaoItemRequisicao(novaCotacaoItemRequisicao);
				}

				// The new item is saved first, then each of its quotation links separately.
				dao.save(novoItemRequisicaoMaterial);
				novoItemRequisicaoMaterial.getCotacaoItemRequisicao().forEach(dao::save);
			}
		}

		// These updates run on every path, including an exact match; saving the item is left to
		// executar.
		itemRequisicaoMaterial.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.EM_ATENDIMENTO);
		itemRequisicaoMaterial.setDmSituacao("G");
		// executar guarantees exactly one requisition, so get(0) is that reservation.
		itemRequisicaoMaterial.setRequisicaoEstoqueReserva(requisicoes.get(0));
		itemRequisicaoMaterial.setUsuarioStamp(dto.getUsuarioStamp());

		// The e-mail runs on a new thread with a service created through XMLBusinessFactory; that
		// service reloads the item by id rather than using this instance.
		new Thread() {
			@Override
			public void run() {
				AvisoEmailAlmoxarifadoService avisoEmailAlmoxarifadoService = (AvisoEmailAlmoxarifadoService) XMLBusinessFactory
						.create("avisoEmailAlmoxarifadoService");
				avisoEmailAlmoxarifadoService.enviarEmailAtendimento(itemRequisicaoMaterial);
			}
		}.start();

	}
}
