/*
 * Builds and opens one production order for each lot of an Expediente. For each lot it fills a new
 * order from the lot and the configurator and saves it as a pre-order. It then builds an opening
 * with its batch and single item, opens it through AberturaOPFacade, and recalculates and saves
 * the theoretical weight. The orders are returned in lot order with their opening attached.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.geral.domain.GeradorFilter;
import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOPFacade;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class OrdemProducaoBuilder {
	
	@Resource(name="OrdemProducaoBO")
	private OrdemProducaoBO ordemProducaoBO;
	
	@Resource
	private AberturaOPFacade aberturaOPFacade;
	

	/**
	 * The returned list has the same size and order as getLotesExpedientes; an Expediente with no
	 * lots yields an empty list and calls nothing.
	 */
	@IntegrationPoint(value="ProductionOrder", methodAlias="buildOrdemProducao")
	public List<OrdemProducao> buildOrdemProducao(Expediente expediente, GeradorFilter filter) {
		List<OrdemProducao> ordensProducoes;
		AberturaOP aberturaOP;
		
		ordensProducoes = new ArrayList<>();
		
		for (LoteExpediente loteExpediente : expediente.getLotesExpedientes()) {
			OrdemProducao ordemProducao = createOrdemProducao(loteExpediente, filter);
			// The order is saved as a pre-order first, and the saved instance is the one the
			// opening refers to.
			ordemProducao = ordemProducaoBO.savePreOP(ordemProducao);
			
			aberturaOP = createAberturaOP(loteExpediente, ordemProducao, filter);
			
			aberturaOPFacade.abrirOP(aberturaOP, null, null);
			
			// The theoretical weight is computed on the order after the opening and the result is
			// saved again; the saved object replaces the local reference.
			ordemProducao = (OrdemProducao) ordemProducaoBO.save(ordemProducaoBO.calculaPesoTeorico(ordemProducao, true));
			
			// The opening is set on the object returned by save, after that save.
			ordemProducao.setAberturaOP(aberturaOP);
			ordensProducoes.add(ordemProducao);
		}

		return ordensProducoes;
	}

	/**
	 * Starts from createOP with status "0" and then overwrites or fills most fields, including
	 * company and status, again from the lot and its Expediente.
	 */
	private OrdemProducao createOrdemProducao(LoteExpediente loteExpediente, GeradorFilter filter) {
		OrdemProducao ordemProducao;
		
		ordemProducao = ordemProducaoBO.createOP(
				loteExpediente.getExpediente().getEmpresa(), 
				filter.getConfiguradorFacilitador().getFtEspessuraItem(), 
				filter.getConfiguradorFacilitador().getTipoOrdemProducao() , 
				loteExpediente.getUsuarioStamp(), 
				"0");
		
		ordemProducao.setEmpresa(loteExpediente.getExpediente().getEmpresa());
		ordemProducao.setDmAtualizaPedido("N");
		ordemProducao.setDmSapatoForrado("N");
		ordemProducao.setDmSituacao("0");
		ordemProducao.setDmImpresso("N");
		ordemProducao.setDtEntrada(loteExpediente.getExpediente().getDtExpediente());
		// The shipping date is ten days after the Expediente date.
		ordemProducao.setDtEmbarque(new LocalDate(loteExpediente.getExpediente().getDtExpediente().plusDays(10)));
		ordemProducao.setDtEstoque(new LocalDate());
		// Principal quantity and balance both start at the lot's principal quantity; every
		// delivered, declassified, regularized and semi quantity starts at zero.
		ordemProducao.setQtPrincipal(loteExpediente.getQtPrincipal().doubleValue());
		ordemProducao.setQtGerencial(loteExpediente.getQtGerencial());
		// The factor is the lot's managerial quantity divided by its principal quantity.
		ordemProducao.setQtFator(loteExpediente.getQtGerencial() / loteExpediente.getQtPrincipal());
		ordemProducao.setQtFatorReal(0.0);
		ordemProducao.setQtSaldo(loteExpediente.getQtPrincipal().doubleValue());
		ordemProducao.setQtDesclassificada(0.0);
		ordemProducao.setQtDesclassificadaGer(0.0);
		ordemProducao.setQtExpedicao(0.0);
		ordemProducao.setQtExpedicaoGer(0.0);
		ordemProducao.setQtRegularizacao(0.0);
		ordemProducao.setQtRegularizacaoGer(0.0);
		ordemProducao.setUnidadeMedida(loteExpediente.getUnidadeMedidaEst());
		ordemProducao.setUnidadeMedidaGer(loteExpediente.getUnidadeMedidaEstGer());
		ordemProducao.setAnimalBase(loteExpediente.getAnimalBase());
		ordemProducao.setUsuarioStamp(loteExpediente.getExpediente().getUsuarioStamp());
		// The rebaixe weight is the lot weight for both real and theoretical values; semi and
		// final weights start at zero.
		ordemProducao.setVlPesoRealRebaixe(loteExpediente.getQtPeso());
		ordemProducao.setVlPesoTeoricoRebaixe(loteExpediente.getQtPeso());
		ordemProducao.setVlPesoRealSemi(0.0);
		ordemProducao.setVlPesoTeoricoSemi(0.0);
		ordemProducao.setVlPesoRealFinal(0.0);
		ordemProducao.setVlPesoTeoricoFinal(0.0);
		ordemProducao.setDmFabricacao("N");
		ordemProducao.setDmTipoFaseOp("1");
		ordemProducao.setVlPesoTeoricoTripa(0.0);
		ordemProducao.setQtPesQuadrados(loteExpediente.getQtPesQuadrados());
		ordemProducao.setQtPrincipalSemi(0.0);
		ordemProducao.setQtGerencialSemi(0.0);
		ordemProducao.setQtFatorSemi(0.0);
		ordemProducao.setQtRecorteIni(0.0);
		ordemProducao.setQtRecorteSemi(0.0);
		ordemProducao.setQtRecorteExp(0.0);
		ordemProducao.setProduto(loteExpediente.getProduto());
		// These two lines replace the units taken from the lot, so the order ends up with the
		// product's principal and managerial units.
		ordemProducao.setUnidadeMedida(ordemProducao.getProduto().getUnidadeMedida());
		ordemProducao.setUnidadeMedidaGer(ordemProducao.getProduto().getUnidadeMedidaGerencial());
		ordemProducao.setNrContrato(loteExpediente.getNrContrato());
		// The order's client is the configurator's beneficiador, not a customer taken from the
		// lot.
		ordemProducao.setCliente(filter.getConfiguradorFacilitador().getBeneficiador());
		
		return ordemProducao;
	}

	/**
	 * The opening date equals the order's entry date, which is the Expediente date, and its
	 * quantities mirror the order's.
	 */
	private AberturaOP createAberturaOP(LoteExpediente loteExpediente, OrdemProducao ordemProducao, GeradorFilter filter) {
		AberturaOP aberturaOP;
		
		aberturaOP = new AberturaOP();
		
		// The item list is created empty first so that createItemAberturaOP can add to it.
		aberturaOP.setItensAbertura(new ArrayList<ItemAberturaOP>());
		aberturaOP.setOrdemProducao(ordemProducao);
		aberturaOP.setDtAberturaOp(ordemProducao.getDtEntrada());
		aberturaOP.setDmSituacao(NormalCancelado.NORMAL);
		aberturaOP.setUsuarioStamp(ordemProducao.getUsuarioStamp());
		aberturaOP.setQtPrincipal(ordemProducao.getQtPrincipal());
		aberturaOP.setQtGerencial(ordemProducao.getQtGerencial());
		aberturaOP.setOperacaoEstoque(filter.getConfiguradorFacilitador().getOperacaoEstoqueAberturaOP());
		aberturaOP.setLocalizacaoEstoque(filter.getConfiguradorFacilitador().getLocalizacaoEstoqueAberturaOP());
		
		aberturaOP.setOrdemProducaoBatch(createOrdemProducaoBatch(ordemProducao));
		
		createItemAberturaOP(loteExpediente, ordemProducao, aberturaOP, filter);
		
		return aberturaOP;
	}

	/**
	 * The batch year is taken from today's date, not from the order's entry date.
	 */
	private OrdemProducaoBatch createOrdemProducaoBatch(OrdemProducao ordemProducao) {
		OrdemProducaoBatch ordemProducaoBatch;
		
		ordemProducaoBatch = new OrdemProducaoBatch();
		
		ordemProducaoBatch.setOrdemProducao(ordemProducao);
		ordemProducaoBatch.setDtCriacao(new LocalDate());
		ordemProducaoBatch.setNrAno(new LocalDate().getYear());
		ordemProducaoBatch.setEmpresa(ordemProducao.getEmpresa());
		ordemProducaoBatch.setUsuarioStamp(ordemProducao.getUsuarioStamp());
		ordemProducaoBatch.setProduto(ordemProducao.getProduto());
		
		return ordemProducaoBatch;
	}

	/**
	 * Adds exactly one item per opening, consuming the lot's batch with the lot's quantities. The
	 * product comes from the batch rather than from the order.
	 */
	private void createItemAberturaOP(LoteExpediente loteExpediente, OrdemProducao ordemProducao, AberturaOP aberturaOP, GeradorFilter filter) {
		ItemAberturaOP itemAberturaOP = new ItemAberturaOP();
		
		itemAberturaOP.setAberturaOP(aberturaOP);
		itemAberturaOP.setBatch(loteExpediente.getBatch());
		itemAberturaOP.setUsuarioStamp(ordemProducao.getUsuarioStamp());
		itemAberturaOP.setQuantidade(loteExpediente.getQtPrincipal());
		itemAberturaOP.setQuantidadeGer(loteExpediente.getQtGerencial());
		itemAberturaOP.setProduto(loteExpediente.getBatch().getProduto());
		itemAberturaOP.setLocalizacaoEstoque(filter.getConfiguradorFacilitador().getLocalizacaoEstoqueItemAberturaOP());
		itemAberturaOP.setOperacaoEstoque(filter.getConfiguradorFacilitador().getOperacaoEstoqueItemAberturaOP());
		
		aberturaOP.addItemAberturaOP(itemAberturaOP);
	}

}
