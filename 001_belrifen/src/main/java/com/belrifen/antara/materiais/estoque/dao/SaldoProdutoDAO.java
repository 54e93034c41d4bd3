/*
 * Declares the read operations for stock balances and daily stock movement: balances by product,
 * batch, volume, location, production order and company. Most methods take a reference date, or a
 * start and end date, as a Joda LocalDate, which has no time of day. Many come as overloads that
 * add an IndiceEconomico, a LocalizacaoEstoque, an InternoExterno/ProprioTerceiro pair or a flag
 * about zero balances. Results are returned as DTOs from the estoquecouro and estoque domain
 * packages. Two methods take a SaldoProdutoRepositoryFilter, which
 * SaldoProdutoRepositoryFilterDiscriminator implements from a BalanceDiscriminator.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.classificacao.report.ImpressaoEtiquetaClassificacaoAgrolatinaView;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.bo.saldo.MovimentoQuantidadeDiaria;
import com.belrifen.antara.materiais.estoque.bo.saldo.MovimentoValorDiario;
import com.belrifen.antara.materiais.estoque.bo.saldo.ProdutosAgrupadosItensEstoques;
import com.belrifen.antara.materiais.estoque.domain.ConsultaEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoqueProdutoLocalizacaoFilter;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeDTO;
import com.belrifen.antara.materiais.estoque.report.AbstractSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoValorReposicaoLocalDTO;
import com.belrifen.antara.venda.romaneio.dto.ConferenciaVolumeDTO;
import com.belrifen.system.report.ReportContext;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

public interface SaldoProdutoDAO {

	/**
	 * Returns one DTO for one location, product and date. Another overload takes a start and an
	 * end date and returns a list. A third takes a date and a ProdutosAgrupadosItensEstoques
	 * container, with no location or product.
	 */
	public SaldoProdutoLocalDTO getSaldoProdutoLocal(LocalizacaoEstoque local, 
													 Produto produto, 
													 LocalDate data );
	
	/**
	 * Takes one Empresa. The next overload has the same parameters but takes a List of Empresa and
	 * still returns a single SaldoProdutoDTO.
	 */
	public SaldoProdutoDTO getSaldoProduto(Empresa emp, Produto prod, LocalDate dataEstoque,
										   IndiceEconomico indiceEconomico, 
										   InternoExterno interno,
										   ProprioTerceiro proprioTerceiro);
	
	public SaldoProdutoDTO getSaldoProduto(List<Empresa> emp, Produto prod, LocalDate dataEstoque,
			   							   IndiceEconomico indiceEconomico,
			   							   InternoExterno interno,
			   							   ProprioTerceiro proprioTerceiro);

	/**
	 * This is the only method in the interface with a throws clause, so callers must handle the
	 * checked PersistenceMechanismException.
	 */
	public List<SaldoProdutoDTO> getSaldosProdutosEstoquePEPS(Empresa empr,LocalDate data) throws PersistenceMechanismException ;
	
	/**
	 * Batch version of getSaldoProduto with the same date, index and
	 * InternoExterno/ProprioTerceiro parameters. One overload leaves out the IndiceEconomico.
	 * Another takes only a batch and a date and returns a SaldoProdutoBatchLocalDTO.
	 */
	public SaldoProdutoBatchDTO getSaldoBatch(Empresa emp, Batch batch, LocalDate dataEstoque,
			  								  IndiceEconomico indiceEconomico,
			  								  InternoExterno interno, 
			  								  ProprioTerceiro proprioTerceiro);
	
	/**
	 * The parameter is the abstract filter type, so any of its subclasses can be passed, including
	 * ConsultaSaldoProdutoFilter.
	 */
	public List<SaldoProdutoDetalheDTO> getSaldoProdutoDetalheLocal(AbstractSaldoProdutoFilter filtro);	
	
	/**
	 * There are four overloads of getSaldoBatchLocal: with or without an IndiceEconomico, and with
	 * or without the mostrarZerado flag. The overloads without the flag give the caller no say
	 * over zero balances.
	 */
	public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(Batch batch, LocalDate data, LocalizacaoEstoque local);
	
	public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(Batch batch, LocalDate data, LocalizacaoEstoque local, boolean mostrarZerado);
	
	public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(Batch batch, LocalDate data, IndiceEconomico indiceEconomico , LocalizacaoEstoque local);
	
	public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(Batch batch, LocalDate data, IndiceEconomico indiceEconomico , LocalizacaoEstoque local, boolean mostrarZerado);
			
	public List<SaldoProdutoBatchLocalDTO> getSaldosProdutosBatchesLocais(Batch batch, LocalDate data);
	
	/**
	 * Same as the two-argument overload, but also takes an IndiceEconomico and a
	 * LocalizacaoEstoque.
	 */
	public List<SaldoProdutoBatchLocalDTO> getSaldosProdutosBatchesLocais(Batch batch, LocalDate data,
			IndiceEconomico indiceEconomico, LocalizacaoEstoque localizacaoEstoque);
	
	public List<SaldoVolumeBatchDTO> getSaldosVolumes(ConsultaSaldoVolumeFilter filtro);
	
	public List<SaldoVolumeBatchDTO> getSaldoEntradaMontagemCaixa(MontagemCaixa montagemCaixa);
	
	public List<SaldoVolumeDTO> getSaldosVolumesAgrupados(ConsultaSaldoVolumeFilter filtro);
	
	/**
	 * trazerSaldoZerado is a boxed Boolean, so null can be passed; the one-argument overload has
	 * no such parameter.
	 */
	public List<SaldoVolumeDTO> getSaldosVolumesAgrupados(ConsultaSaldoVolumeFilter filtro, Boolean trazerSaldoZerado);
	
	public SaldoProdutoPorIndiceEconomicoDTO getSaldoValorProdutoPorIndice(Empresa empr,
			 											Produto prod, 
			 											LocalDate dataEstoque, 
			 											ProprioTerceiro proprioTerceiro,
			 											LocalizacaoEstoque localizacao);

	/**
	 * Adds a LocalizacaoEstoque argument to what buscaSaldoOp takes, and has the same return type.
	 */
	public SaldoProdutoDTO buscaSaldoOpLocalizacao(OrdemProducao op , LocalizacaoEstoque localEstoque);
	
	/**
	 * Takes a product, batch and location over a date range. The overload below takes a
	 * MovimentoEstoque in their place.
	 */
	public List<MovimentoQuantidadeDiaria> getMovimentacaoQuantidadeDiaria(Produto produto, Batch batch, 
																		   LocalizacaoEstoque localizacao, 
																		   LocalDate dataInicial, LocalDate dataFinal );
	
	public List<MovimentoQuantidadeDiaria> getMovimentacaoQuantidadeDiaria(MovimentoEstoque movimento,
																		   LocalDate dataInicial,
																		   LocalDate dataFinal);
	
	/**
	 * Of the three value overloads, this one adds ProprioTerceiro and a location to the company,
	 * product, batch, indexador and date range. The next one leaves those two out, and the third
	 * replaces company, product and batch with a MovimentoEstoque.
	 */
	public List<MovimentoValorDiario> getMovimentacaoValorDiario( Empresa empr, Produto produto, Batch batch,
																  IndiceEconomico indexador,
																  LocalDate dataInicial, LocalDate dataFinal,
																  ProprioTerceiro proprioTerceiro ,
																  LocalizacaoEstoque local);

	public List<MovimentoValorDiario> getMovimentacaoValorDiario( Empresa empr, Produto produto, Batch batch, 
																  IndiceEconomico indexador,
																  LocalDate dataInicial, LocalDate dataFinal );
	
	public List<MovimentoValorDiario> getMovimentacaoValorDiario( MovimentoEstoque movimento,IndiceEconomico indexador,
			  													  LocalDate dataInicial,
			  													  LocalDate dataFinal);
	
	public SaldoProdutoDTO buscaSaldoQuantidade(ConsultaEstoqueFilter filtro, LocalDate dataBase);
	
	public SaldoProdutoPorIndiceEconomicoDTO getSaldoValorBatchPorIndice(Empresa emp, 
																		 Batch batch, 
																		 LocalDate dataEstoque, 
																		 ProprioTerceiro proprioTerceiro, 
																		 LocalizacaoEstoque localizacao);
	
	/**
	 * The ids come as a Set, so each romaneio id arrives at most once.
	 */
	public List<ConferenciaVolumeDTO> getConferenciaVolumeRomaneioDTO(Set<Integer> idsRomaneios);	
		
	public List<ImpressaoEtiquetaClassificacaoAgrolatinaView> getSaldosVolumesAgrolatina(ReportContext reportContext);
	
	public LocalizacaoEstoque getLocalizacaoEstoque(Volume volume , OperacaoEstoque operacao);

	public List<SaldoProdutoBatchLocalDTO> consultaProdutosComSaldoPelaLocalizacaoOrigem(RequisicaoEstoqueProdutoLocalizacaoFilter filtro);
	
	public List<SaldoProdutoDTO> buscaSaldaProdutoFromVolume(Volume volume);
	
	/**
	 * The results come keyed by an Integer rather than as a list.
	 */
	public Map<Integer, SaldoProdutoValorReposicaoLocalDTO> getSaldoProdutoValorReposicaoLocalPorParametroIndexador(Produto produto, LocalizacaoEstoque localizacaoEstoque);

	public boolean volumePossuiSaldo(Volume volume);
	
	public SaldoProdutoBatchLocalDTO getSaldoBatch(Batch batch, LocalDate dataEstoque);
	
	public SaldoProdutoDTO buscaSaldoOp(OrdemProducao op);
	
	/**
	 * Same parameters as buscaQuantidadeSaldoProdutoVolume, but a different method name.
	 */
	public SaldoVolumeDTO buscalSaldoVolume(Integer idVolume, LocalizacaoEstoque localizacao, LocalDate data);
	
	public List<SaldoProdutoDTO> getSaldosProdutos(Empresa empresa, Produto produto, 
			LocalDate dataInicial, LocalDate dataFim, IndiceEconomico indiceEconomico);
	
	public List<SaldoProdutoLocalDTO> getSaldoProdutoLocal(LocalizacaoEstoque localizacao, Produto produto, LocalDate dataInicial, LocalDate dataFim);
	
	public List<SaldoProdutoPorIndiceEconomicoDTO> getSaldosProdutosPorIndice(Empresa empresa, ProdutosAgrupadosItensEstoques produtosContainer, LocalDate dataInicial);

	public List<SaldoProdutoLocalDTO> getSaldoProdutoLocal(LocalDate dataInicial, ProdutosAgrupadosItensEstoques produtosContainer);
	
	public MovimentoEstoque getSaldoQuantidadeAteDocumento(Batch batch, Documento documento); 
	
	public SaldoProdutoBatchDTO getSaldoBatch(Empresa emp, Batch batch, 
											  LocalDate dataEstoque, InternoExterno interno, 
											  ProprioTerceiro proprioTerceiro) ;
	
	public List<SaldoVolumeBatchDTO> getSaldosVolumesSemBatches(ConsultaSaldoVolumeFilter filtro);
	
	/**
	 * Takes a list of SaldoProdutoDetalheDTO that is already built, together with the filter, and
	 * returns a list.
	 */
	public List<SaldoProdutoDetalheDTO> aplicaFiltroPesoMedioVolume(ConsultaSaldoProdutoFilter filtro, List<SaldoProdutoDetalheDTO> saldos);
	
	/**
	 * Accepts any SaldoProdutoRepositoryFilter, for example a
	 * SaldoProdutoRepositoryFilterDiscriminator.
	 */
	public SaldoProdutoPorIndiceEconomicoDTO pesquisaSaldoValorPorIndice(SaldoProdutoRepositoryFilter filtro);

	public SaldoProdutoDTO pesquisaSaldoProdutoLocal(SaldoProdutoRepositoryFilter filtro);
	
	public boolean existeSaldoVolumeLocalizacaoEstoque(Integer idVolume, LocalizacaoEstoque localizacaoEstoque, LocalDate dtEstoque);
	
	public SaldoVolumeDTO buscaQuantidadeSaldoProdutoVolume(Integer idVolume, LocalizacaoEstoque localizacao, LocalDate data);
	
	/**
	 * The location codes are passed as one String, not as a collection.
	 */
	public List<SaldoProdutoDTO> findSaldoTotalByEmpresaAndCdsLocalizacoesEstoquesAndDtEstoque(Empresa empresa, String cdsLocalizacoesEstoques, LocalDate dtEstoque);
	
	public List<SaldoVolumeBatchLocalizacaoDTO> getSaldosVolumesBatchesLocalizacoes(ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter);
}
