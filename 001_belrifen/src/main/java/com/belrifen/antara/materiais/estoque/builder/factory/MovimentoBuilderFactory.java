/*
 * Creates stock-movement builders, one factory method per kind of source record, each passing that
 * record and any extra context through the builder's constructor. Every create method makes a
 * fresh builder and runs it through injetaDependencias, which hands it the shared
 * IndiceEconomicoBO and ParametroIndexadorBO. Some methods then also wire in SaldoProdutoDAO,
 * MovimentoEstoqueBuilderCommand or one of the two regularization services. The collaborators are
 * injected fields that the create methods only read, so every builder this factory produces shares
 * the same collaborator objects. Two methods can build linked pairs, where a second builder is
 * attached to the returned one and reached only through it.
 */
package com.belrifen.antara.materiais.estoque.builder.factory;

import com.belrifen.antara.classificacao.agrupadorvolume.MovimentoBuilderAgrupadorVolume;
import com.belrifen.antara.classificacao.agrupadorvolume.MovimentoBuilderAgrupadorVolumeItem;
import com.belrifen.antara.classificacao.agrupadorvolume.MovimentoBuilderManutencaoVolumeEntrada;
import com.belrifen.antara.classificacao.agrupadorvolume.MovimentoBuilderManutencaoVolumeSaida;
import com.belrifen.antara.classificacao.desmembradorvolume.MovimentoBuilderDesmembradorVolumeEntrada;
import com.belrifen.antara.classificacao.desmembradorvolume.MovimentoBuilderDesmembradorVolumeSaida;
import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeItem;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.classificacao.domain.VolumeAgrupadoBatchGeradoDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoVolumeClassificacaoOPDTO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.bo.ClassificacaoRegularizacaoVolumeService;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.classificacao.dto.EncerramentoVolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.industrial.ordemproducao.dto.PassagemFaseDTO;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.services.RegularizacaoExpedienteService;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderAberturaOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderEncerramentoClassificacao;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderEncerramentoOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderEntradaBatchPeleAPele;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderEntradaRegularizacaoClassificacaoVolume;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderEnvioBeneficiador;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderEnvioBeneficiadorEntrada;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderExpediente;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderItemAberturaOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderItemDeliverySheet;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderListaSeparacaoCouro;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderListaSeparacaoOutros;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderListaSeparacaoTransferenciaItemEntrada;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderListaSeparacaoTransferenciaItemSaida;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderMovimentoVolumeEntrada;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderMovimentoVolumeSaida;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderPassagemFaseEntrada;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderPassagemFaseSaida;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderPlanoCargaTransferenciaEntrada;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderPlanoCargaTransferenciaSaida;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderRegularizacaoClassificacaoVolume;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderRegularizacaoDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderRegularizacaoEncerramentoOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderRegularizacaoExpediente;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderSaidaBatchPeleAPele;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderSubProduto;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderVolumeClassificacao;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEntradaBuilderItemCorte;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueEntradaClassificacaoOpBuilder;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueReversoBuilder;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueSaidaClassificacaoOpBuilder;
import com.belrifen.antara.materiais.estoque.builder.MovimentoSaidaBuilderItemCorte;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoReversoDTO;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiadorItem;
import com.belrifen.antara.venda.faturamento.domain.EstoqueItemDeliverySheet;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacaoItem;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Holds no per-call state: each create call returns a new builder, and only the collaborator
 * fields below persist between calls.
 */
@AntaraService
public class MovimentoBuilderFactory {
	
	/**
	 * Resolved by the bean name saldoProdutoDAOImpl rather than by type. Only the encerramento,
	 * desclassificacao, passagem de fase and saida batch pele-a-pele builders receive it from this
	 * factory; every other builder created here never gets it.
	 */
	@Resource(name="saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;
	/**
	 * Handed only to the Saida builder built in createPassagemFasesBuilder; no other builder
	 * receives it from this factory.
	 */
	@Resource
	private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand; 
	/**
	 * Together with parametroIndexadorBO, given to every builder through injetaDependencias.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;
	/**
	 * Passed only to the builder from createRegularizacaoExpedienteBuilder.
	 */
	@Resource
	private RegularizacaoExpedienteService regularizacaoExpedienteService;
	
	/**
	 * Selected by bean name and passed only to the builder from
	 * createMovimentoBuilderEntradaRegularizacaoClassificacaoVolume.
	 */
	@Resource(name="classificacaoRegularizacaoVolumeServiceImpl")
	private ClassificacaoRegularizacaoVolumeService classificacaoRegularizacaoVolumeService;
	
	public void setSaldoProdutoDAO(SaldoProdutoDAO saldoProdutoDAO) {
		this.saldoProdutoDAO = saldoProdutoDAO;
	}
	
	public void setMovimentoEstoqueBuilderCommand(MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand) {
		this.movimentoEstoqueBuilderCommand = movimentoEstoqueBuilderCommand;
	}
	
	public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
	}
	
	public void setParametroIndexadorBO(
			ParametroIndexadorBO parametroIndexadorBO) {
		this.parametroIndexadorBO = parametroIndexadorBO;
	}
	
	/**
	 * @param regularizacaoExpedienteService the regularizacaoExpedienteService to set
	 */
	public void setRegularizacaoExpedienteService(
			RegularizacaoExpedienteService regularizacaoExpedienteService) {
		this.regularizacaoExpedienteService = regularizacaoExpedienteService;
	}
	
	/**
	 * @param classificacaoRegularizacaoVolumeService the classificacaoRegularizacaoVolumeService to set
	 */
	public void setClassificacaoRegularizacaoVolumeService(
			ClassificacaoRegularizacaoVolumeService classificacaoRegularizacaoVolumeService) {
		this.classificacaoRegularizacaoVolumeService = classificacaoRegularizacaoVolumeService;
	}
	
	/**
	 * Each call returns a distinct builder bound to the given lote; nothing is cached, so two
	 * movements from the same lote need two calls.
	 */
	public MovimentoBuilderExpediente createExpedienteBuilder(LoteExpediente loteExpediente) {
		final MovimentoBuilderExpediente builder = new MovimentoBuilderExpediente(loteExpediente);
		injetaDependencias(builder);
		return builder;		
	}
	
	/**
	 * AberturaOP and its item get separate builders from separate calls, and neither receives
	 * SaldoProdutoDAO.
	 */
	public MovimentoBuilderAberturaOP createAberturaOPBuilder(AberturaOP aberturaOP) {
		final MovimentoBuilderAberturaOP builder = new MovimentoBuilderAberturaOP(aberturaOP);
		injetaDependencias(builder);
		return builder;		
	}
	
	public MovimentoBuilderItemAberturaOP createItemAberturaOPBuilder(ItemAberturaOP itemAberturaOP) {
		final MovimentoBuilderItemAberturaOP builder = new MovimentoBuilderItemAberturaOP(itemAberturaOP);
		injetaDependencias(builder);
		return builder;		
	}	
		
	/**
	 * Besides the indexer dependencies, this builder also receives SaldoProdutoDAO, which the
	 * per-item variant createItemEncerramentoOPBuilder does not get.
	 */
	public MovimentoBuilderEncerramentoOP createEncerramentoOPBuilder(EncerramentoOP encerramentoOP) {
		final MovimentoBuilderEncerramentoOP builder = new MovimentoBuilderEncerramentoOP(encerramentoOP);
		builder.setSaldoProdutoDAO(saldoProdutoDAO);
		injetaDependencias(builder);
		return builder;		
	}	
	
	/**
	 * Takes the same EncerramentoOP type and wiring as createEncerramentoOPBuilder but yields the
	 * regularization builder; callers pick between the two by which method they call, not by any
	 * flag on the record.
	 */
	public MovimentoBuilderRegularizacaoEncerramentoOP createRegularizacaoEncerramentoOPBuilder(EncerramentoOP encerramentoOP) {
		final MovimentoBuilderRegularizacaoEncerramentoOP builder = new MovimentoBuilderRegularizacaoEncerramentoOP(encerramentoOP);
		builder.setSaldoProdutoDAO(saldoProdutoDAO);
		injetaDependencias(builder);
		return builder;		
	}	
	
	/**
	 * Gets only what injetaDependencias sets; no DAO or command is attached.
	 */
	public MovimentoBuilderItemEncerramentoOP createItemEncerramentoOPBuilder(ItemEncerramentoOP itemEncerramentoOP) {
		final MovimentoBuilderItemEncerramentoOP builder = new MovimentoBuilderItemEncerramentoOP(itemEncerramentoOP);
		injetaDependencias(builder);
		return builder;		
	}	
	
	/**
	 * Wired like createEncerramentoOPBuilder: SaldoProdutoDAO plus the indexer dependencies.
	 */
	public MovimentoBuilderDesclassificacaoOP createDesclassificacaoOPBuilder(DesclassificacaoOP desclassificacaoOP) {
		final MovimentoBuilderDesclassificacaoOP builder = new MovimentoBuilderDesclassificacaoOP(desclassificacaoOP);
		builder.setSaldoProdutoDAO(saldoProdutoDAO);
		injetaDependencias(builder);
		return builder;		
	}	
	
	/**
	 * Mirrors createRegularizacaoEncerramentoOPBuilder for DesclassificacaoOP, with the same DAO
	 * wiring.
	 */
	public MovimentoBuilderRegularizacaoDesclassificacaoOP createRegularizacaoDesclassificacaoOPBuilder(DesclassificacaoOP desclassificacaoOP) {
		final MovimentoBuilderRegularizacaoDesclassificacaoOP builder = new MovimentoBuilderRegularizacaoDesclassificacaoOP(desclassificacaoOP);
		builder.setSaldoProdutoDAO(saldoProdutoDAO);
		injetaDependencias(builder);
		return builder;		
	}	
	
	/**
	 * Declared to return MovimentoEstoqueBuilder rather than the concrete class, so a caller
	 * needing MovimentoBuilderItemDesclassificacaoOP-specific methods has to cast.
	 */
	public MovimentoEstoqueBuilder createItemDesclassificacaoOPBuilder(ItemDesclassificacaoOP itemDesclassificacaoOP) {
		final MovimentoBuilderItemDesclassificacaoOP builder = new MovimentoBuilderItemDesclassificacaoOP(itemDesclassificacaoOP);
		injetaDependencias(builder);
		return builder;		
	}
	
	/**
	 * The SubProduto builder gets only the indexer dependencies.
	 */
	public MovimentoBuilderSubProduto createSubProdutoBuilder(SubProduto subProduto) {
		MovimentoBuilderSubProduto builder = new MovimentoBuilderSubProduto(subProduto);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * The Entrada and Saida builders for one ItemCorte come from separate calls, and this factory
	 * does not link them, unlike createPassagemFasesBuilder.
	 */
	public MovimentoEntradaBuilderItemCorte createItemCorteEntradaBuilder(ItemCorte itemCorte) {
		MovimentoEntradaBuilderItemCorte builder = new MovimentoEntradaBuilderItemCorte(itemCorte);
		injetaDependencias(builder);
		return builder;
	}
	
	public MovimentoSaidaBuilderItemCorte createItemCorteSaidaBuilder(ItemCorte itemCorte) {
		MovimentoSaidaBuilderItemCorte builder = new MovimentoSaidaBuilderItemCorte(itemCorte);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * Builds a linked pair from one PassagemFaseDTO: an Entrada builder and a Saida builder, both
	 * given the indexer dependencies and SaldoProdutoDAO. Only the Saida builder is returned, with
	 * the Entrada builder attached to it, and it is also the only builder here that receives
	 * MovimentoEstoqueBuilderCommand.
	 */
	public MovimentoBuilderPassagemFaseSaida createPassagemFasesBuilder(PassagemFaseDTO passagemFaseDTO) {
		MovimentoBuilderPassagemFaseEntrada builderEntrada = new MovimentoBuilderPassagemFaseEntrada(passagemFaseDTO);
		injetaDependencias(builderEntrada);
		// Here the DAO is set after injetaDependencias, the reverse of the encerramento methods;
		// either way both setters run before the builder leaves the factory.
		builderEntrada.setSaldoProdutoDAO(saldoProdutoDAO);
		
		MovimentoBuilderPassagemFaseSaida builderSaida = new MovimentoBuilderPassagemFaseSaida(passagemFaseDTO);
		injetaDependencias(builderSaida);
		builderSaida.setSaldoProdutoDAO(saldoProdutoDAO);
		// This is the only reference to builderEntrada that leaves the method, so without it the
		// Entrada builder would be unreachable by the caller.
		builderSaida.setBuilderEntrada(builderEntrada);		
		builderSaida.setMovimentoEstoqueBuilderCommand(movimentoEstoqueBuilderCommand);
		return builderSaida;
	}
	
	/**
	 * The Saida variant receives SaldoProdutoDAO; the matching Entrada variant in
	 * createEntradaBatchPeleAPele does not.
	 */
	public MovimentoBuilderSaidaBatchPeleAPele createSaidaBatchPeleAPele(VolumeBatch volumeBatch, EncerramentoVolumeDTO encerramentoVolumeDTO) {
		MovimentoBuilderSaidaBatchPeleAPele builder = new MovimentoBuilderSaidaBatchPeleAPele(volumeBatch, encerramentoVolumeDTO);
		builder.setSaldoProdutoDAO(saldoProdutoDAO);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * Built independently of the Saida variant even though both take the same VolumeBatch and
	 * EncerramentoVolumeDTO; no link is made between them here.
	 */
	public MovimentoBuilderEntradaBatchPeleAPele createEntradaBatchPeleAPele(VolumeBatch volumeBatch, EncerramentoVolumeDTO encerramentoVolumeDTO) {
		MovimentoBuilderEntradaBatchPeleAPele builder = new MovimentoBuilderEntradaBatchPeleAPele(volumeBatch, encerramentoVolumeDTO);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * Common wiring step called by every create method, including for the secondary Entrada
	 * builders. It sets only the two indexer collaborators, so anything else a builder needs is
	 * set by its own create method. Being protected, a subclass can override it to change what all
	 * builders from this factory receive.
	 */
	protected void injetaDependencias(MovimentoEstoqueBuilder builder) {
		builder.setIndiceEconomicoBO(this.indiceEconomicoBO);
		builder.setParametroIndexadorBO(this.parametroIndexadorBO);
	}
	
	/**
	 * This builder takes the generated batch DTO alongside the AgrupadorVolume bean; the per-item
	 * builder below takes a SaldoVolumeBatchDTO instead.
	 */
	public MovimentoBuilderAgrupadorVolume createAgrupadorVolumeBuilder(AgrupadorVolume bean, VolumeAgrupadoBatchGeradoDTO batchGerado) {
		MovimentoBuilderAgrupadorVolume builder = new MovimentoBuilderAgrupadorVolume(bean, batchGerado);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * Built per AgrupadorVolumeItem with that item's balance DTO; the factory does not connect it
	 * to the AgrupadorVolume builder above.
	 */
	public MovimentoBuilderAgrupadorVolumeItem createAgrupadorVolumeItemBuilder(AgrupadorVolumeItem bean, SaldoVolumeBatchDTO saldoVolumeDTO) {
		MovimentoBuilderAgrupadorVolumeItem builder = new MovimentoBuilderAgrupadorVolumeItem(bean, saldoVolumeDTO);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * The Entrada and Saida variants take identical arguments (movement, balance DTO, empresa) and
	 * are created separately; the caller decides which one, or both, to build.
	 */
	public MovimentoBuilderMovimentoVolumeEntrada createMovimentoVolumeEntradaBuilder(MovimentoVolume movimentoVolume, SaldoVolumeBatchDTO saldoVolumeBatch, Empresa empresa) {
		MovimentoBuilderMovimentoVolumeEntrada builder = new MovimentoBuilderMovimentoVolumeEntrada(movimentoVolume, saldoVolumeBatch, empresa);
		injetaDependencias(builder);
		return builder;
	}
	
	public MovimentoBuilderMovimentoVolumeSaida createMovimentoVolumeSaidaBuilder(MovimentoVolume movimentoVolume, SaldoVolumeBatchDTO saldoVolumeBatch, Empresa empresa) {
		MovimentoBuilderMovimentoVolumeSaida builder = new MovimentoBuilderMovimentoVolumeSaida(movimentoVolume, saldoVolumeBatch, empresa);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * Takes the operation, location and balance directly instead of a domain record, so the caller
	 * supplies all context.
	 */
	public MovimentoBuilderEncerramentoClassificacao createMovimentoBuilderEncerramentoClassificacao(OperacaoEstoque operacaoEstoque, LocalizacaoEstoque localizacaoEstoque, SaldoVolumeBatchDTO volumeBatch) {
		MovimentoBuilderEncerramentoClassificacao builder = new MovimentoBuilderEncerramentoClassificacao(operacaoEstoque, localizacaoEstoque, volumeBatch);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * All context, including the user stamp, date and Documento, is passed at construction;
	 * nothing here fills in defaults, so null arguments reach the builder as given.
	 */
	public MovimentoEstoqueBuilder createMovimentoBuilderVolumeClassificacao(SaldoVolumeBatchDTO saldoVolumeBatch, OperacaoEstoque operacaoEstoque, LocalizacaoEstoque localizacaoOrigemVolume, Empresa empresa, String usuarioStamp, LocalDate dtMovimento, Documento documento) {
		MovimentoBuilderVolumeClassificacao builderVolumeClassificacao = new MovimentoBuilderVolumeClassificacao(saldoVolumeBatch, operacaoEstoque,localizacaoOrigemVolume,empresa,usuarioStamp, dtMovimento, documento);
		injetaDependencias(builderVolumeClassificacao);
		return builderVolumeClassificacao;
	}
	
	/**
	 * Gets only the indexer dependencies; the separate Entrada regularization builder below is the
	 * one given ClassificacaoRegularizacaoVolumeService.
	 */
	public MovimentoEstoqueBuilder createMovimentoBuilderRegularizacaoClassificacaoVolume(SaldoVolumeBatchDTO saldoVolumeBatchDTO, MesaClassificacao mesaClassificacao, String usuarioStamp) {
		MovimentoBuilderRegularizacaoClassificacaoVolume builder = new MovimentoBuilderRegularizacaoClassificacaoVolume(saldoVolumeBatchDTO, mesaClassificacao, usuarioStamp);
		injetaDependencias(builder);		
		return builder;
	}
	
	/**
	 * qtRegularizar is a boxed Double passed through unchanged, so a null quantity reaches the
	 * builder as null. The regularization service is attached after injetaDependencias.
	 */
	public MovimentoEstoqueBuilder createMovimentoBuilderEntradaRegularizacaoClassificacaoVolume(Double qtRegularizar, SaldoProdutoBatchLocalDTO saldoBatchLocal, MesaClassificacao mesaClassificacao, String usuarioStamp) {
		MovimentoBuilderEntradaRegularizacaoClassificacaoVolume builder = new MovimentoBuilderEntradaRegularizacaoClassificacaoVolume(qtRegularizar, saldoBatchLocal, mesaClassificacao, usuarioStamp);
		injetaDependencias(builder);		
		builder.setClassificacaoRegularizacaoVolumeService(classificacaoRegularizacaoVolumeService);
		return builder;
	}

	/**
	 * Only this builder gets RegularizacaoExpedienteService; createExpedienteBuilder builds from
	 * the same LoteExpediente type without it.
	 */
	public MovimentoEstoqueBuilder createRegularizacaoExpedienteBuilder(LoteExpediente lote) {
		MovimentoBuilderRegularizacaoExpediente builder = new MovimentoBuilderRegularizacaoExpediente(lote);
		injetaDependencias(builder);
		builder.setRegularizacaoExpedienteService(regularizacaoExpedienteService);		
		return builder;
	}
	
	/**
	 * The Couro variant takes VolumeBatchData in addition to the item, while the Outros variant
	 * below takes the same ListaSeparacaoItem without it; which one to call is left to the caller.
	 */
	public MovimentoEstoqueBuilder createMovimentoBuilderSeparacaoCouro(ListaSeparacaoItem listaSeparacaoItem, VolumeBatchData volumeBatchData, Empresa empresa, String usuarioStamp) {
		MovimentoBuilderListaSeparacaoCouro builder = new MovimentoBuilderListaSeparacaoCouro(listaSeparacaoItem, volumeBatchData, empresa, usuarioStamp);
		injetaDependencias(builder);
		return builder;
	}
	
	public MovimentoEstoqueBuilder createMovimentoBuilderSeparacaoOutros(ListaSeparacaoItem listaSeparacaoItem, Empresa empresa, String usuarioStamp) {
		MovimentoBuilderListaSeparacaoOutros builder = new MovimentoBuilderListaSeparacaoOutros(listaSeparacaoItem,empresa, usuarioStamp);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * The Saida and Entrada builders for one ManutencaoVolumeBatch come from two separate calls
	 * and are not linked by this factory.
	 */
	public MovimentoEstoqueBuilder createManutencaoVolumeSaidaBuilder(ManutencaoVolumeBatch manutencaoVolumeBatch) {
		MovimentoBuilderManutencaoVolumeSaida builder = new MovimentoBuilderManutencaoVolumeSaida(manutencaoVolumeBatch);
		injetaDependencias(builder);
		return builder;
	}

	public MovimentoEstoqueBuilder createManutencaoVolumeEntradaBuilder(ManutencaoVolumeBatch manutencaoVolumeBatch) {
		MovimentoBuilderManutencaoVolumeEntrada builder = new MovimentoBuilderManutencaoVolumeEntrada(manutencaoVolumeBatch);
		injetaDependencias(builder);
		return builder;
	}

	/**
	 * A single builder from the delivery-sheet stock item, with only the indexer dependencies.
	 */
	public MovimentoEstoqueBuilder createItemDeliverySheetBuilder(EstoqueItemDeliverySheet estoqueItemDeliverySheet) {
		MovimentoBuilderItemDeliverySheet builder = new MovimentoBuilderItemDeliverySheet(estoqueItemDeliverySheet);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * The Saida and Entrada variants share the DesmembradorVolumeItem argument and are built
	 * independently.
	 */
	public MovimentoEstoqueBuilder createMovimentoBuilderDesmembradorVolumeSaida(DesmembradorVolumeItem desmembradorVolumeItem) {
		MovimentoBuilderDesmembradorVolumeSaida builder = new MovimentoBuilderDesmembradorVolumeSaida(desmembradorVolumeItem);
		injetaDependencias(builder);
		return builder;
	}
	
	public MovimentoEstoqueBuilder createMovimentoBuilderDesmembradorVolumeEntrada(DesmembradorVolumeItem desmembradorVolumeItem) {
		MovimentoBuilderDesmembradorVolumeEntrada builder = new MovimentoBuilderDesmembradorVolumeEntrada(desmembradorVolumeItem);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * The Saida side takes the ItemEncerramentoOP as well as the parameters, while
	 * createMovimentoBuilderPlanoCargaTransferenciaEntrada takes only the parameters; the two are
	 * not linked here.
	 */
	public MovimentoEstoqueBuilder createMovimentoBuilderPlanoCargaTransferenciaSaida(PlanoCargaTransferenciaParameters parameters, ItemEncerramentoOP itemEncerramentoOP) {
		MovimentoEstoqueBuilder builder = new MovimentoBuilderPlanoCargaTransferenciaSaida(parameters, itemEncerramentoOP);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * Always returns the MovimentoBuilderEnvioBeneficiador. When the item's operacaoEnvio reports
	 * isTransferencia, a second Entrada builder over the same item and VolumeBatch is attached to
	 * it; otherwise this method attaches none. Both envioBeneficiadorItem and its
	 * getOperacaoEnvio() result are dereferenced, so a null in either throws NullPointerException
	 * after the first builder is made.
	 */
	public MovimentoEstoqueBuilder createMovimentoBuilderEnvioBeneficiador(EnvioBeneficiadorItem envioBeneficiadorItem, VolumeBatch volumeBatch) {
		MovimentoBuilderEnvioBeneficiador builder = new MovimentoBuilderEnvioBeneficiador(envioBeneficiadorItem, volumeBatch);
		injetaDependencias(builder);
		if (envioBeneficiadorItem.getOperacaoEnvio().isTransferencia()) {
			// The Entrada builder gets the same indexer dependencies as the outer one and is
			// reachable only through setMovimentoBuilderEntrada.
			MovimentoEstoqueBuilder movimentoBuilderEntrada = new MovimentoBuilderEnvioBeneficiadorEntrada(envioBeneficiadorItem, volumeBatch);
			injetaDependencias(movimentoBuilderEntrada);
			builder.setMovimentoBuilderEntrada(movimentoBuilderEntrada);
		}
		return builder;
	}
	
	/**
	 * Takes only the parameters and builds one side; pairing it with a Saida builder is up to the
	 * caller.
	 */
	public MovimentoEstoqueBuilder createMovimentoBuilderPlanoCargaTransferenciaEntrada(PlanoCargaTransferenciaParameters parameters) {
		MovimentoEstoqueBuilder builder = new MovimentoBuilderPlanoCargaTransferenciaEntrada(parameters);
		injetaDependencias(builder);
		return builder;
	}
		
	/**
	 * The Saida and Entrada builders for a transfer list item take the same item and come from
	 * separate calls.
	 */
	public MovimentoBuilderListaSeparacaoTransferenciaItemSaida createListaSeparacaoTransferenciaItemSaidaBuilder(ListaSeparacaoTransferenciaItem item) {
		MovimentoBuilderListaSeparacaoTransferenciaItemSaida builder = new MovimentoBuilderListaSeparacaoTransferenciaItemSaida(item);
		injetaDependencias(builder);
		return builder;
	}
	
	public MovimentoBuilderListaSeparacaoTransferenciaItemEntrada createListaSeparacaoTransferenciaItemEntradaBuilder(ListaSeparacaoTransferenciaItem item) {
		MovimentoBuilderListaSeparacaoTransferenciaItemEntrada builder = new MovimentoBuilderListaSeparacaoTransferenciaItemEntrada(item);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * The Entrada and Saida builders for a classification OP closure share one DTO type; each call
	 * builds one side only.
	 */
	public MovimentoEstoqueBuilder createBuilderMovimentoEstoqueEntradaClassificacaoOP(EncerramentoVolumeClassificacaoOPDTO encerramentoVolumeClassificacaoOPDTO) {
		MovimentoEstoqueEntradaClassificacaoOpBuilder builder = new MovimentoEstoqueEntradaClassificacaoOpBuilder(encerramentoVolumeClassificacaoOPDTO);
		injetaDependencias(builder);
		return builder;
	}
	
	/**
	 * Same DTO as the Entrada method above, with only the indexer dependencies added.
	 */
	public MovimentoEstoqueBuilder createBuilderMovimentoEstoqueSaidaClassificacaoOP(EncerramentoVolumeClassificacaoOPDTO encerramentoVolumeClassificacaoOPDTO) {
		MovimentoEstoqueSaidaClassificacaoOpBuilder builder = new MovimentoEstoqueSaidaClassificacaoOpBuilder(encerramentoVolumeClassificacaoOPDTO);
		injetaDependencias(builder);
		return builder;
	}

	/**
	 * Builds from an existing MovimentoEstoque plus a MovimentoReversoDTO; the factory adds only
	 * the indexer dependencies and leaves the reverse movement itself to the builder.
	 */
	public MovimentoEstoqueBuilder createMovimentoReversoBuilder(MovimentoEstoque movimentoEstoque, MovimentoReversoDTO geraMovimentoReversoDTO) {
		MovimentoEstoqueReversoBuilder builder = new MovimentoEstoqueReversoBuilder(movimentoEstoque, geraMovimentoReversoDTO);
		injetaDependencias(builder);
		return builder;
	}
	
}
