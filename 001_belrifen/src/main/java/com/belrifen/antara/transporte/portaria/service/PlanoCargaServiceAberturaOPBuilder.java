/*
 * Builds and executes the opening (AberturaOP) of a plan item's production order, reading both the
 * item's OrdemProducao and its LoteExpediente, so both must already be set. The header takes its
 * quantities from the lot, its date from the OP's entry date, and its stock operation and
 * destination location from the parameter's OP-entry operation. It gets one item that draws the
 * lot's batch through the expediente-exit operation at that operation's origin location, plus an
 * OrdemProducaoBatch for the OP's product. The opening is handed to AberturaOpService.execute
 * before it is saved.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOpService;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoCargaServiceAberturaOPBuilder {

	@Resource(name = "aberturaOpServiceImpl")
	protected AberturaOpService aberturaOpService;

	@Resource
	protected DaoManager dao;

	public AberturaOP buildAberturaOP(PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga, String usuarioStamp) {
		OrdemProducao ordemProducao = planoCargaItem.getOrdemProducao();
		AberturaOP aberturaOP = new AberturaOP();
		aberturaOP.setOrdemProducao(ordemProducao);
		aberturaOP.setQtPrincipal(planoCargaItem.getLoteExpediente().getQtPrincipal());
		aberturaOP.setQtGerencial(planoCargaItem.getLoteExpediente().getQtGerencial());
		aberturaOP.setDtAberturaOp(ordemProducao.getDtEntrada());
		aberturaOP.setDmSituacao(NormalCancelado.NORMAL);
		aberturaOP.setUsuarioStamp(usuarioStamp);
		aberturaOP.setOperacaoEstoque(parametroPlanoCarga.getOperacaoEstoqueEntradaOP());
		// The header uses the destination location of the entry operation, while the item below
		// uses the origin location of the expediente-exit operation.
		aberturaOP.setLocalizacaoEstoque(parametroPlanoCarga.getOperacaoEstoqueEntradaOP().getLocalizacaoDestino());
		aberturaOP.setItensAbertura(this.buildItemAbertura(aberturaOP, planoCargaItem, parametroPlanoCarga, usuarioStamp));
		aberturaOP.setOrdemProducaoBatch(this.buildOrdemProducaoBatch(ordemProducao));
		// Execute runs on the fully assembled opening, including its items and batch, before the
		// save, with null as its second argument.
		this.aberturaOpService.execute(aberturaOP, null);
		this.dao.save(aberturaOP);
		return aberturaOP;
	}


	protected OrdemProducaoBatch buildOrdemProducaoBatch(OrdemProducao ordemProducao){
		OrdemProducaoBatch ordemProducaoBatch = new OrdemProducaoBatch();
		ordemProducaoBatch.setOrdemProducao(ordemProducao);
		ordemProducaoBatch.setDtCriacao(ordemProducao.getDtEntrada());
		// The batch's creation date and its year both come from the OP's entry date, so an OP
		// entered on a year's last day keeps that year.
		ordemProducaoBatch.setNrAno(ordemProducao.getDtEntrada().getYear());
		ordemProducaoBatch.setEmpresa(ordemProducao.getEmpresa());
		ordemProducaoBatch.setUsuarioStamp(ordemProducao.getUsuarioStamp());


		// When the OP has no product in elaboration, the product is taken from the color reached
		// through the OP's thickness item, so that chain must be filled in.
		if(ordemProducao.getProdutoEmElaboracao() != null) {
			ordemProducaoBatch.setProduto(ordemProducao.getProdutoEmElaboracao());
		}else{
			ordemProducaoBatch.setProduto(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao());
		}


		return ordemProducaoBatch;
	}

	protected List<ItemAberturaOP> buildItemAbertura(AberturaOP aberturaOP, PlanoCargaItem planoCargaItem,
			ParametroPlanoCarga parametro, String usuarioStamp) {
		Batch batchOrigem = planoCargaItem.getLoteExpediente().getBatch();
		ItemAberturaOP itemAberturaOP = new ItemAberturaOP();
		itemAberturaOP.setUsuarioStamp(usuarioStamp);
		itemAberturaOP.setAberturaOP(aberturaOP);
		itemAberturaOP.setBatch(batchOrigem);
		itemAberturaOP.setOperacaoEstoque(parametro.getOperacaoEstoqueSaidaExpediente());
		itemAberturaOP.setLocalizacaoEstoque(parametro.getOperacaoEstoqueSaidaExpediente().getLocalizacaoOrigem());
		itemAberturaOP.setProduto(batchOrigem.getProduto());
		// The single item carries the same principal and managerial quantities as the header, so
		// the entire lot is consumed by this opening.
		itemAberturaOP.setQuantidade(planoCargaItem.getLoteExpediente().getQtPrincipal());
		itemAberturaOP.setQuantidadeGer(planoCargaItem.getLoteExpediente().getQtGerencial());
		// The list always holds exactly one item, because each plan item has one expediente lot
		// and one batch.
		List<ItemAberturaOP> result = new ArrayList<>();
		result.add(itemAberturaOP);
		return result;
	}
}
