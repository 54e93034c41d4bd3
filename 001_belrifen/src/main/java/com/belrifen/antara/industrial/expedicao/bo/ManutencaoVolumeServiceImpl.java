/*
 * Carries out a volume maintenance as a fixed sequence of steps. For each batch line it reloads
 * the origin batch, then either keeps that batch as destination or builds a new one for a
 * different product. It then validates, links origin and destination for traceability, persists
 * the header and lines, and posts an exit and an entry stock movement per line. Last, it generates
 * documents and rebuilds the volume's romaneio links. All steps share and mutate the same
 * ManutencaoVolumeDTO and its ManutencaoVolumeBatch list, and later steps read what earlier ones
 * set, so the order in execute must be kept.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeDTO;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeService;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

/**
 * 
 * Implementacao do Service de manutencao de saldos de volumes
 * 
 *
 */
@AntaraService
public class ManutencaoVolumeServiceImpl implements ManutencaoVolumeService {

	@Resource
	protected MovimentoBuilderFactory movimentoBuilderFactory;

	@Resource
	protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

	@Resource
	protected MovimentoEstoqueService movimentoEstoqueService;

	@Resource(name = "rastreabilidadeServiceFromManutencaoVolume")
	protected RastreabilidadeService<ManutencaoVolumeBatch> rastreabilidadeService;

	@Resource
	protected DaoManager dao;

	@Resource
	protected FatorConversaoBO fatorConversaoBO;

	@Resource(name = "VolumeBO")
	protected VolumeBO volumeBO;

	@Resource
	protected ManutencaoVolumeBatchBuilder manutencaoVolumeBatchBuilder;

	@Resource(name = "manutencaoVolumeDAOImpl")
	protected ManutencaoVolumeDAO manutencaoVolumeDAO;

	@Resource
	protected DocumentoService documentoService;

	@Resource
	protected ProcessadorDocumento processadorDocumento;

	/**
	 * The order matters. criaNovosBatches sets each line's destination batch, which
	 * geraRastreabilidade compares. Validation runs before anything is saved or moved, so an
	 * exception from validar stops execute first. saveManutencao puts the header id into the DTO
	 * that the facade returns.
	 */
	@Override
	public void execute(ManutencaoVolumeDTO bean) {
		// Preenche os dados para calcular os movimentos de entrada e saida do estoque
		setItensFromDTO(bean);

		// Gera o novo batch para cada diferente codigo de produto
		criaNovosBatches(bean);

		// Valida a manutencao
		validaManutencao(bean);

		// Cria rastreabilidade entre os batches de origem e destino quando diferentes
		geraRastreabilidade(bean);

		// Salva os beans de manutencao e manutencao por batch
		saveManutencao(bean);

		// Cria e executa as operacoes de movimento de estoques de entradas e saidas
		// para cada batch do volume
		movimentaEstoque(bean);

		// Processa todos os documentos vindos do objetos de manutencao
		processarDocumentos(bean);

		// Refaz os vinculos do volume com o romaneio
		refazVinculosRomaneio(bean);
	}

	private void refazVinculosRomaneio(ManutencaoVolumeDTO bean) {
		// Runs last, after all stock movements and documents for the volume have been produced.
		volumeBO.refazVinculosRomaneio(bean.getVolume());
	}

	private void processarDocumentos(ManutencaoVolumeDTO bean) {
		for (ManutencaoVolumeBatch manutencaoVolumeBatch : bean.getManutencoesVolumesBatches()) {
			// Runs after movimentaEstoque, so each line passed in already has its exit and entry
			// movements set.
			processadorDocumento.processarGeracao(manutencaoVolumeBatch);
		}
	}

	private void validaManutencao(ManutencaoVolumeDTO bean) {
		ValidadorManutencaoVolume validador = new ValidadorManutencaoVolume();
		validador.validar(bean);
	}

	/**
	 * Preenche os dados do DTO nos beans ManutencaoVolumeBatch
	 * 
	 * @param bean
	 */
	private void setItensFromDTO(ManutencaoVolumeDTO bean) {
		// Every line receives the header's origin and destination operation and location, so these
		// four values never differ between lines and header.
		for (ManutencaoVolumeBatch manutencaoVolumeBatch : bean.getManutencoesVolumesBatches()) {
			manutencaoVolumeBatch.setOperacaoEstoqueOrigem(bean.getOperacaoEstoqueOrigem());
			manutencaoVolumeBatch.setLocalizacaoEstoqueOrigem(bean.getLocalizacaoEstoqueOrigem());
			manutencaoVolumeBatch.setOperacaoEstoqueDestino(bean.getOperacaoEstoqueDestino());
			manutencaoVolumeBatch.setLocalizacaoEstoqueDestino(bean.getLocalizacaoEstoqueDestino());
			initializeBatchOrigem(manutencaoVolumeBatch);
		}
	}

	/**
	 * Recarrega o batch de origem a partir do banco de dados.
	 * 
	 * @param manutencaoVolumeBatch
	 */
	private void initializeBatchOrigem(ManutencaoVolumeBatch manutencaoVolumeBatch) {
		// Replaces the line's origin batch with the one loaded by its id, so later steps work on
		// the loaded batch rather than the object sent in the DTO. The cast throws
		// ClassCastException if the loaded Batch is not a VolumeBatch.
		Batch volumeBatchLoaded = dao.load(Batch.class,
				manutencaoVolumeBatch.getVolumeBatchOrigem().getIdBatch());
		manutencaoVolumeBatch.setVolumeBatchOrigem((VolumeBatch) volumeBatchLoaded);
	}

	private void criaNovosBatches(ManutencaoVolumeDTO bean) {

		for (ManutencaoVolumeBatch manutencaoVolumeBatch : bean.getManutencoesVolumesBatches()) {

			// Lines whose product differs from the origin batch's product get a freshly built
			// destination batch. The others reuse the origin batch as destination, which later
			// makes geraRastreabilidade skip them.
			if (!manutencaoVolumeBatch.getProduto().equals(manutencaoVolumeBatch.getProdutoBatchOrigem())) {
				VolumeBatch novoVolumeBatch = manutencaoVolumeBatchBuilder.createBatchFromSaldo(bean, manutencaoVolumeBatch);

				manutencaoVolumeBatch.setVolumeBatchDestino(novoVolumeBatch);

				// Entry quantities are converted from the origin product's units to the
				// destination product's units, principal and managerial separately. The converted
				// values then overwrite the line's originals.
				double qtPrincipalConvertidaEntrada = fatorConversaoBO.converteValor(
						manutencaoVolumeBatch.getProdutoBatchOrigem().getUnidadeMedida(),
						manutencaoVolumeBatch.getProduto().getUnidadeMedida(),
						manutencaoVolumeBatch.getQtPrincipalEntrada());

				double qtGerencialConvertidaEntrada = fatorConversaoBO.converteValor(
						manutencaoVolumeBatch.getProdutoBatchOrigem().getUnidadeMedidaGerencial(),
						manutencaoVolumeBatch.getProduto().getUnidadeMedidaGerencial(),
						manutencaoVolumeBatch.getQtGerencialEntrada());

				manutencaoVolumeBatch.setQtPrincipalEntrada(qtPrincipalConvertidaEntrada);
				manutencaoVolumeBatch.setQtGerencialEntrada(qtGerencialConvertidaEntrada);
			}
			else {
				manutencaoVolumeBatch.setVolumeBatchDestino(manutencaoVolumeBatch.getVolumeBatchOrigem());
			}
		}
	}

	private void movimentaEstoque(ManutencaoVolumeDTO bean) {
		for (ManutencaoVolumeBatch manutencaoVolumeBatch : bean.getManutencoesVolumesBatches()) {
			// One document per line is shared by that line's exit and entry movements, and the
			// exit is executed before the entry.
			Documento documento = documentoService.getDocumentoFrom(manutencaoVolumeBatch);

			executaMovimentosSaida(manutencaoVolumeBatch, documento);
			executaMovimentosEntrada(manutencaoVolumeBatch, documento);
		}
		// Flushes once, after every line has been moved, rather than after each line.
		dao.flush();
	}

	/**
	 * Atraves do builder commad pattern cria e executa o movimento de saida do produto origem.
	 * 
	 * @param manutencaoVolumeBatch
	 * @param documento
	 */
	private void executaMovimentosSaida(ManutencaoVolumeBatch manutencaoVolumeBatch, Documento documento) {
		MovimentoEstoqueBuilder builder = movimentoBuilderFactory.createManutencaoVolumeSaidaBuilder(manutencaoVolumeBatch);

		// The command turns the configured builder into a MovimentoEstoque. The document is
		// attached before executarMovimentoNormal runs it, and the movement is then kept on the
		// line.
		MovimentoEstoque movimentoSaidaVolume = movimentoEstoqueBuilderCommand.execute(builder);

		movimentoSaidaVolume.setDocumento(documento);

		movimentoEstoqueService.executarMovimentoNormal(movimentoSaidaVolume);

		manutencaoVolumeBatch.setMovimentoEstoqueSaida(movimentoSaidaVolume);
	}

	/**
	 * Atraves do builder commad pattern cria e executa o movimento de entrada do produto destino
	 * 
	 * @param manutencaoVolumeBatch
	 * @param documento
	 */
	private void executaMovimentosEntrada(ManutencaoVolumeBatch manutencaoVolumeBatch, Documento documento) {
		// Mirrors executaMovimentosSaida with the entry builder, storing the result as the line's
		// entry movement.
		MovimentoEstoqueBuilder builder = movimentoBuilderFactory.createManutencaoVolumeEntradaBuilder(manutencaoVolumeBatch);

		MovimentoEstoque movimentoEntradaVolume = movimentoEstoqueBuilderCommand.execute(builder);

		movimentoEntradaVolume.setDocumento(documento);

		movimentoEstoqueService.executarMovimentoNormal(movimentoEntradaVolume);

		manutencaoVolumeBatch.setMovimentoEstoqueEntrada(movimentoEntradaVolume);
	}

	/**
	 * Cria a rastreabilidade entre o batch origem e destino
	 * 
	 * @param bean
	 */
	private void geraRastreabilidade(ManutencaoVolumeDTO bean) {
		for (ManutencaoVolumeBatch manutencaoVolumeBatch : bean.getManutencoesVolumesBatches()) {
			// A destination equal to the origin marks a line that kept its product, so only lines
			// given a new batch get traceability.
			if (!manutencaoVolumeBatch.getVolumeBatchDestino().equals(manutencaoVolumeBatch.getVolumeBatchOrigem())) {
				rastreabilidadeService.createRastreabilidadeTo(manutencaoVolumeBatch);
			}
		}
	}

	private void saveManutencao(ManutencaoVolumeDTO bean) {
		ManutencaoVolume manutencaoVolume = new ManutencaoVolume();
		manutencaoVolume.setVolume(bean.getVolume());
		manutencaoVolume.setOperacaoEstoqueOrigem(bean.getOperacaoEstoqueOrigem());
		manutencaoVolume.setOperacaoEstoqueDestino(bean.getOperacaoEstoqueDestino());
		manutencaoVolume.setLocalizacaoEstoqueOrigem(bean.getLocalizacaoEstoqueOrigem());
		manutencaoVolume.setLocalizacaoEstoqueDestino(bean.getLocalizacaoEstoqueDestino());
		manutencaoVolume.setDtManutencao(bean.getDtManutencao());
		// The user stamp comes from the first line, so an empty line list throws
		// IndexOutOfBoundsException here.
		manutencaoVolume.setUsuarioStamp(bean.getManutencoesVolumesBatches().get(0).getUsuarioStamp());	
		manutencaoVolume.setEmpresa(bean.getEmpresa());
		manutencaoVolumeDAO.save(manutencaoVolume);

		for (ManutencaoVolumeBatch manutencaoVolumeBatch : bean.getManutencoesVolumesBatches()) {
			dao.save(manutencaoVolumeBatch);
			manutencaoVolumeBatch.setManutencaoVolume(manutencaoVolume);
		}

		// Writes the pending header and line saves. The header id is then copied into the DTO,
		// where the facade reads it as its return value.
		dao.flush();
		bean.setIdManutencaoVolume(manutencaoVolume.getIdManutencaoVolume());
	}
}
