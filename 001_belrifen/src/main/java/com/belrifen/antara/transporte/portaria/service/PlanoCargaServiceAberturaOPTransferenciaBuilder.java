/*
 * Builds and saves an AberturaOP for a load plan item's production order from a list of transfer
 * parameters. buildAberturaOP totals the quantities of each parameter's exit stock movement into
 * the header and looks up a stock operation suggestion for the plan's company and the order type.
 * buildItemAbertura then creates one item per movement, and buildOrdemProducaoBatch creates the
 * order's batch. The finished object goes through aberturaOpService and is then saved through the
 * DAO.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOpService;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoCargaServiceAberturaOPTransferenciaBuilder {
	@Resource(name = "aberturaOpServiceImpl")
	protected AberturaOpService aberturaOpService;

	@Resource
	private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;

	@Resource
	protected DaoManager dao;


	/**
	 * An empty parametersList gives zero quantities and no items. planoCargaItem must carry an
	 * order and a plan with a company, and the suggestion lookup must return at least one entry.
	 */
	public AberturaOP buildAberturaOP(List<PlanoCargaTransferenciaParameters> parametersList,
			PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga, String usuarioStamp) {
		OrdemProducao ordemProducao = planoCargaItem.getOrdemProducao();
		Double qtPrincipal = 0.0;
		Double qtGerencial = 0.0;
		// Both totals run over the same exit movements that buildItemAbertura turns into items, so
		// the header and its items come from one source.
		for (PlanoCargaTransferenciaParameters param : parametersList) {
			MovimentoEstoque movimentoEstoqueEntrada = param.getMovimentoEstoqueSaida();
			qtPrincipal = DecimalUtil.somar(3, qtPrincipal, movimentoEstoqueEntrada.getQtMovimento());
			qtGerencial = DecimalUtil.somar(3, qtGerencial, movimentoEstoqueEntrada.getQtMovimentoGer());
		}


		AberturaOP aberturaOP = new AberturaOP();
		aberturaOP.setOrdemProducao(ordemProducao);
		aberturaOP.setQtPrincipal(qtPrincipal);
		aberturaOP.setQtGerencial(qtGerencial);
		// The order's entry date also becomes the batch creation date and year in
		// buildOrdemProducaoBatch.
		aberturaOP.setDtAberturaOp(ordemProducao.getDtEntrada());
		aberturaOP.setDmSituacao(NormalCancelado.NORMAL);
		aberturaOP.setUsuarioStamp(usuarioStamp);

		// The lookup uses the plan's company, a fixed form class name and the order's production
		// type, and leaves the other criteria null.
		List<SugestaoOperacaoEstoque> listSugestaoOperacaoEstoque = sugestaoOperacaoEstoqueBO.getSugestaoOperacao(
				planoCargaItem.getPlanoCarga().getEmpresa(),
				"com.belrifen.antara.transporte.portaria.cliente.PesagemCourosPlanoCargaFrm",
				null,
				ordemProducao.getTipoOrdemProducao(),
				null,
				null
				);

		// Only the first suggestion is used, and an empty result makes get(0) throw before
		// anything is saved.
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = listSugestaoOperacaoEstoque.get(0);
		// The header takes the suggestion's entry operation and its destination location, while
		// the items take the exit operation and its origin.
		aberturaOP.setOperacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada());
		aberturaOP.setLocalizacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino());

		List <ItemAberturaOP> itemAbertura = buildItemAbertura(parametersList, aberturaOP, planoCargaItem, parametroPlanoCarga, usuarioStamp, sugestaoOperacaoEstoque);
		aberturaOP.setItensAbertura(itemAbertura);

		aberturaOP.setOrdemProducaoBatch(buildOrdemProducaoBatch(ordemProducao));

		// The service gets the opening only after the items and batch are attached, and the save
		// comes after it.
		aberturaOpService.execute(aberturaOP, null);

		dao.save(aberturaOP);

		return aberturaOP;
	}

	protected OrdemProducaoBatch buildOrdemProducaoBatch(OrdemProducao ordemProducao) {
		OrdemProducaoBatch ordemProducaoBatch = new OrdemProducaoBatch();
		ordemProducaoBatch.setOrdemProducao(ordemProducao);
		ordemProducaoBatch.setDtCriacao(ordemProducao.getDtEntrada());
		ordemProducaoBatch.setNrAno(ordemProducao.getDtEntrada().getYear());
		ordemProducaoBatch.setEmpresa(ordemProducao.getEmpresa());
		ordemProducaoBatch.setUsuarioStamp(ordemProducao.getUsuarioStamp());
		// The order's own product in elaboration wins. Without one, the product is reached through
		// espessura, cor and produtoEmElaboracao, and a null anywhere along that chain throws here.
		if(ordemProducao.getProdutoEmElaboracao() != null) {
			ordemProducaoBatch.setProduto(ordemProducao.getProdutoEmElaboracao());
		}else{
			ordemProducaoBatch.setProduto(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao());
		}

		return ordemProducaoBatch;
	}

	/**
	 * Items match the exit movements one to one, in list order. A movement without a batch throws
	 * at getProduto.
	 */
	protected List <ItemAberturaOP> buildItemAbertura(List<PlanoCargaTransferenciaParameters> parametersList, AberturaOP aberturaOP, PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametro, String usuarioStamp, SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
		List<ItemAberturaOP> result = new ArrayList<>();

		for (PlanoCargaTransferenciaParameters param : parametersList) {
			MovimentoEstoque item = param.getMovimentoEstoqueSaida();
			ItemAberturaOP itemAberturaOP = new ItemAberturaOP();
			itemAberturaOP.setUsuarioStamp(usuarioStamp);
			itemAberturaOP.setAberturaOP(aberturaOP);
			itemAberturaOP.setBatch(item.getBatch());
			itemAberturaOP.setOperacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida());
			itemAberturaOP.setLocalizacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
			itemAberturaOP.setProduto(item.getBatch().getProduto());
			itemAberturaOP.setQuantidade(item.getQtMovimento());
			itemAberturaOP.setQuantidadeGer(item.getQtMovimentoGer());
			result.add(itemAberturaOP);;
		}

		return result;
	}
}
