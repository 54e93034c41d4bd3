/*
 * Concrete grouping pipeline. Before saving, it gathers the order-volume links of the source
 * volumes, validates, and generates target batches and traceability. In movimentaEstoque, stock
 * leaves every batch balance of each source item at its location and enters each generated target
 * batch, all under one document. Every movement is recorded on the grouping. Afterwards, order
 * links are rebuilt when any existed, and document generation runs.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeDTO;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeItem;
import com.belrifen.antara.classificacao.domain.MovimentoEstoqueAgrupadorVolume;
import com.belrifen.antara.classificacao.domain.VolumeAgrupadoBatchGeradoDTO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeService;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.MetodoAgrupamentoEmbalagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeService;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Resource;

@AntaraService
public class AgrupamentoVolumeService extends AbstractAgrupadorVolumesService {

	
	@Resource protected MovimentoBuilderFactory movimentoBuilderFactory;
	@Resource protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;
	@Resource protected MovimentoEstoqueService movimentoEstoqueService;
	@Resource(name="saldoProdutoDAOImpl") protected SaldoProdutoDAO saldoProdutoDAO;
	@Resource protected VolumeAgrupadoBatchBuilder volumeAgrupadoBatchBuilder;
	@Resource protected DaoManager dao;
	@Resource(name="rastreabilidadeServiceFromAgrupamentoVolume") protected RastreabilidadeService<AgrupadorVolume> rastreabilidadeService;
	@Resource protected VolumeBO volumeBO;
	@Resource protected PedidoVolumeService pedidoVolumeService;
	@Resource protected ValidadorAgrupamentoVolumes validador;
	
	/**
	 * The document is fetched once and shared by all movements. Exit movements are built and
	 * executed before entry movements, and both are added to the bean in that order.
	 */
	@Override
	protected void movimentaEstoque(AgrupadorVolumeDTO dto) {
		AgrupadorVolume bean = dto.getAgrupadorVolume();
		
		Documento documento = documentoService.getDocumentoFrom(bean);
		
		List<MovimentoEstoqueAgrupadorVolume> movimentosSaidaGerados = executarMovimentosSaidaVolumes(bean, documento);

		List<MovimentoEstoqueAgrupadorVolume> movimentosEntradaGerados = executarMovimentoEntradaVolumeAgrupado(bean, documento);

		Stream.concat(movimentosSaidaGerados.stream(), movimentosEntradaGerados.stream())
				.forEach(bean::addMovimentoEstoqueGerado);
	}

	/**
	 * Creates one entry movement per generated batch DTO in getVolumesRelacionados; an empty list
	 * produces none. The document is set before executarMovimentoNormal so the executed movement
	 * carries it.
	 */
	private List<MovimentoEstoqueAgrupadorVolume> executarMovimentoEntradaVolumeAgrupado(AgrupadorVolume bean,
			Documento documento) {
		List<MovimentoEstoqueAgrupadorVolume> movimentosEstoquesGerados = new ArrayList<>();

		for (VolumeAgrupadoBatchGeradoDTO batchGerado : bean.getVolumesRelacionados()) {

			MovimentoEstoqueBuilder builder = movimentoBuilderFactory.createAgrupadorVolumeBuilder(bean, batchGerado);
			
			MovimentoEstoque movimentoEntradaVolume = movimentoEstoqueBuilderCommand.execute(builder);
			
			movimentoEntradaVolume.setDocumento(documento);

			movimentoEstoqueService.executarMovimentoNormal(movimentoEntradaVolume);

			movimentosEstoquesGerados.add(AgrupadorVolumeHelper.buildMovimentoEstoque(bean, movimentoEntradaVolume));
		}

		return movimentosEstoquesGerados;
	}

	/**
	 * Concatenates the exit movements of each item, keeping the order of the items.
	 */
	private List<MovimentoEstoqueAgrupadorVolume> executarMovimentosSaidaVolumes(AgrupadorVolume bean,
			Documento documento) {
		List<MovimentoEstoqueAgrupadorVolume> movimentosEstoquesGerados = new ArrayList<>();

		for (AgrupadorVolumeItem item : bean.getItens()) {
			movimentosEstoquesGerados.addAll(executaMovimentosVolumeBatch(item, documento));
		}

		return movimentosEstoquesGerados;

	}

	/**
	 * For one item it queries the balance of each batch at the item's location and fails if there
	 * are none. It then builds, executes and records one exit movement per balance.
	 */
	private List<MovimentoEstoqueAgrupadorVolume> executaMovimentosVolumeBatch(AgrupadorVolumeItem item,
			Documento documento) {

		List<MovimentoEstoqueAgrupadorVolume> movimentosEstoquesGerados = new ArrayList<>();

		List<SaldoVolumeBatchDTO> listVolumesBatch = buscaBatchesRelacionadoAoVolume(item);

		// Throws a BusinessRuleException naming the volume and location when the query returns
		// null or empty. By then, exit movements for earlier items have already been executed.
		validaSaldoVolume(listVolumesBatch, item);

		for (SaldoVolumeBatchDTO saldoVolumeDTO : listVolumesBatch) {
			MovimentoEstoqueBuilder builder = movimentoBuilderFactory.createAgrupadorVolumeItemBuilder(item,
					saldoVolumeDTO);

			MovimentoEstoque movimentoSaidaVolume = movimentoEstoqueBuilderCommand.execute(builder);
			
			movimentoSaidaVolume.setDocumento(documento);

			movimentoEstoqueService.executarMovimentoNormal(movimentoSaidaVolume);

			MovimentoEstoqueAgrupadorVolume movimentoGerado = AgrupadorVolumeHelper
					.buildMovimentoEstoque(item.getAgrupadorVolume(), movimentoSaidaVolume);

			movimentosEstoquesGerados.add(movimentoGerado);

			// Only with AGRUPAR_EM_BATCH_UNICO is each exit movement linked to a target batch;
			// otherwise batchDestino is not set here.
			if (item.getAgrupadorVolume().getMetodoAgrupamentoUtilizado() == MetodoAgrupamentoEmbalagem.AGRUPAR_EM_BATCH_UNICO) {
				// Picks a generated DTO whose grouped origins include a balance whose batch equals
				// this balance's batch. For example, if balances of batches A and B were merged
				// into DTO G, the exit movements for both A and B get G's batch as destination. If
				// several DTOs match, findAny may return any of them.
				VolumeAgrupadoBatchGeradoDTO dtoEntrada = item.getAgrupadorVolume().getVolumesRelacionados().stream()
						.filter(dto -> {
							return dto.getBatchesOrigensAgrupados().stream()
									.map(SaldoVolumeBatchDTO::getVolumeBatch)
									.filter(saldoVolumeDTO.getVolumeBatch()::equals)
									.count() > 0;
						})
						.findAny()
						.orElse(null);

				// Means the batches generated in analizaBatches did not cover this balance.
				if (dtoEntrada == null) {
					throw new IllegalStateException(
							"Erro ao gerar movimentos vinculando ao batch destino: o saldo não foi localizado na lista de movimentos gerados!");
				}

				movimentoGerado.setBatchDestino(dtoEntrada.getVolumeBatch());
			}

		}
		return movimentosEstoquesGerados;
	}

	private void validaSaldoVolume(List<SaldoVolumeBatchDTO> listVolumesBatch, AgrupadorVolumeItem item) {
		if (!AgrupadorVolumeHelper.validateCollection(listVolumesBatch)) {
			throw new BusinessRuleException(
					DefaultMessages.formatMessage(DefaultMessages.get("VOLUME_X_NAO_POSSUI_SALDO_LOCALIZACAO_Y"),
							new String[] { item.getVolume().toFormatedString(),
									item.getLocalizacaoEstoque().toFormatedString() }));
		}
	}

	/**
	 * The DAO result may be null; validaSaldoVolume treats null the same as empty.
	 */
	private List<SaldoVolumeBatchDTO> buscaBatchesRelacionadoAoVolume(AgrupadorVolumeItem item) {
		ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter = AgrupadorVolumeHelper.buildSaldoVolumeFilter(item);

		List<SaldoVolumeBatchDTO> listVolumesBatch = saldoProdutoDAO.getSaldosVolumes(consultaSaldoVolumeFilter);
		return listVolumesBatch;

	}

	@Override
	protected void salvaAgrupamentoVolume(AgrupadorVolume bean) {		
		dao.save(bean);
	}

	/**
	 * Runs before save in execute. movimentaEstoque iterates getVolumesRelacionados later, so the
	 * batch data must exist by then.
	 */
	@Override
	protected void analizaBatches(AgrupadorVolume bean) {
		volumeAgrupadoBatchBuilder.geraBatches(bean);
		geraRastreabilidade(bean);
	}
	
	private void geraRastreabilidade(AgrupadorVolume bean) {
		rastreabilidadeService.createRastreabilidadeTo(bean);
	}

	@Override
	protected void validaVolumesAgrupados(AgrupadorVolume bean) {
		validador.validaAgrupamento(bean);
	}

	/**
	 * Stores a list, empty when there are no links, which analizaVinculoPedido later checks.
	 */
	@Override
	protected void carregaVinculoPedidosVolumes(AgrupadorVolume bean) {
		VolumeFilterDTO filter = createPedidoVolumeFilter(bean);

		List<PedidoVolume> pedidosVolumes = new ArrayList<>();

		// Queries only when at least one item volume exists; with no items the empty list is kept.
		if (CollectionsUtil.isNotEmpty(filter.getVolumes())) {
			pedidosVolumes = volumeBO.getPedidosVolumes(filter);
		}

		bean.setPedidosVolumesAtuais(pedidosVolumes);
	}

	private VolumeFilterDTO createPedidoVolumeFilter(AgrupadorVolume bean) {
		VolumeFilterDTO dto = new VolumeFilterDTO();

		dto.setVolumes(new ArrayList<>());

		for (AgrupadorVolumeItem item : bean.getItens()) {
			dto.getVolumes().add(item.getVolume());
		}

		return dto;
	}

	/**
	 * Rebuilds the order links for the grouping only when source volumes had order links. The
	 * builder updates the bean before the service saves it.
	 */
	@Override
	protected void analizaVinculoPedido(AgrupadorVolume bean) {
		if (CollectionsUtil.isNotEmpty(bean.getPedidosVolumesAtuais())) {			
			PedidoAgrupadorVolumeBuilder builder = new PedidoAgrupadorVolumeBuilder();	
			builder.buildAgrupamento(bean);
			
			pedidoVolumeService.saveFromAgrupamentoVolume(bean);
		}
	}

	/**
	 * Hands the grouping to processadorDocumento.processarGeracao; the rest of the DTO is not
	 * passed on.
	 */
	@Override
	protected void processarDocumento(AgrupadorVolumeDTO dto) {
		processadorDocumento.processarGeracao(dto.getAgrupadorVolume());
		
	}

	

}
