/*
 * Merges all the batches held in one volume into a single batch, inside one transaction. The
 * volume's per-batch balances are read first, and when there is exactly one, its batch is returned
 * unchanged. Otherwise BatchMerger builds the merged batch. Each source balance is then moved out
 * with the exit operation, and the summed total is moved into the merged batch with the entry
 * operation. The merged batch takes the earliest stock-entry and receipt dates, and the merge
 * record is saved with all its linked movements.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class VolumeBatchMergeService {

	@Resource
	private MovimentoBuilderFactory movimentoBuilderFactory;
	
	@Resource
	private VolumeBatchDataDAO volumeBatchDataDAO;

	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;

	@Resource
	private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public VolumeBatch mergeBatches(Volume volume, LocalDate dtMovimento, OperacaoEstoque operacaoEntrada,
			OperacaoEstoque operacaoSaida, Documento documento, String usuarioStamp) {

		List<VolumeBatchData> saldosVolumes = getSaldoVolume(volume);

		// A single balance needs no merge, so this path makes no movements and saves no merge
		// record.
		if (saldosVolumes.size() == 1) {
			return saldosVolumes.get(0).getBatch();
		}

	
        BatchMerged batchMerged = new BatchMerger().merge(documento, usuarioStamp, saldosVolumes.toArray(new VolumeBatchData[0]));

		// Movements are posted before the dates are set and before the save, so every movement is
		// already linked to batchMerged when dao.save runs.
		atualizarEstoque(dtMovimento, operacaoEntrada, operacaoSaida, batchMerged, saldosVolumes, usuarioStamp);
		
		LocalDateTime menorDtEntradaEstoque = extractMenorDtEntradaEstoque(saldosVolumes);
		batchMerged.getMerged().setDtEntradaEstoque(menorDtEntradaEstoque);
		
		LocalDate menorDtRecebimento = extractMenorDtRecebimento(saldosVolumes);
		batchMerged.getMerged().setDtRecebimento(menorDtRecebimento);
		
		dao.save(batchMerged);

		return batchMerged.getMerged();

	}

	private void atualizarEstoque(LocalDate dtMovimento, OperacaoEstoque operacaoEntrada,
			OperacaoEstoque operacaoSaida, BatchMerged batchMerged, List<VolumeBatchData> saldosVolumes, String usuarioStamp) {
		Double totalGerencial = 0d;
		Double totalPrincipal = 0d;
		LocalizacaoEstoque localizacaoEstoque = null;
		
		for (VolumeBatchData volumeBatchData : saldosVolumes) {
			totalGerencial = DecimalUtil.somar(3,totalGerencial,volumeBatchData.getQuantidadeGer());
			totalPrincipal = DecimalUtil.somar(3,totalPrincipal,volumeBatchData.getQuantidade());
			// The location is overwritten on each pass, so the entry uses the last balance's
			// location: with balances at locations A then B, the merged batch enters at B.
			localizacaoEstoque = volumeBatchData.getLocalizacaoEstoque();
			// Each source balance leaves stock through the exit operation with its own quantities,
			// and the resulting movement is linked to the merge record.
			batchMerged.vinculaMovimento(movimentaEstoque(dtMovimento,operacaoSaida, localizacaoEstoque,volumeBatchData,batchMerged.getDocumento(),usuarioStamp));			
		}

		// A new VolumeBatchData describes the merged batch with the summed quantities, so the same
		// helper can post its entry.
		VolumeBatchData volumeBatchData = new VolumeBatchData();
		volumeBatchData.setBatch(batchMerged.getMerged());
		volumeBatchData.setLocalizacaoEstoque(localizacaoEstoque);
		volumeBatchData.setQuantidadeGer(totalGerencial);
		volumeBatchData.setQuantidade(totalPrincipal);
		
		batchMerged.vinculaMovimento(movimentaEstoque(dtMovimento,operacaoEntrada, localizacaoEstoque,volumeBatchData,batchMerged.getDocumento(),usuarioStamp));
	}

	private List<VolumeBatchData> getSaldoVolume(Volume volume) {
		return volumeBatchDataDAO.getBatchesVolume(volume);
	}

	private MovimentoEstoque movimentaEstoque(LocalDate dtMovimento, OperacaoEstoque operacaoSaida,
			LocalizacaoEstoque localizacaoEstoque, VolumeBatchData volumeBatchData, Documento documento, String usuarioStamp) {
		// The operation passed in decides whether this is an exit or an entry. The batch, product
		// and both quantities are copied into the DTO the builder factory takes.
		SaldoVolumeBatchDTO saldoVolumeBatch = new SaldoVolumeBatchDTO();
		
		saldoVolumeBatch.setVolumeBatch(volumeBatchData.getBatch());
		saldoVolumeBatch.setProduto(volumeBatchData.getBatch().getProduto());
		saldoVolumeBatch.setQtGerencial(volumeBatchData.getQuantidadeGer());
		saldoVolumeBatch.setQtPrincipal(volumeBatchData.getQuantidade());

	
		MovimentoEstoqueBuilder saidaBuilder = movimentoBuilderFactory.createMovimentoBuilderVolumeClassificacao(
				saldoVolumeBatch,
				operacaoSaida, 
				localizacaoEstoque,
				localizacaoEstoque.getEmpresa(), 
				usuarioStamp,
				dtMovimento,
				documento);

		MovimentoEstoque movimentoEstoqueSaida = movimentoEstoqueBuilderCommand.execute(saidaBuilder);

		if (volumeBatchData.getBatch().getNrBatch() == null)
            movimentoEstoqueSaida.setNrDocumento(volumeBatchData.getBatch().toFormattedString());

		// The command builds the movement, and the stock service then executes it before it is
		// returned for linking.
		movimentoEstoqueService.executarMovimentoNormal(movimentoEstoqueSaida);
		
		return movimentoEstoqueSaida;
	}

	public void setDao(DaoManager dao) {
		this.dao = dao;
	}

	public void setMovimentoBuilderFactory(MovimentoBuilderFactory movimentoBuilderFactory) {
		this.movimentoBuilderFactory = movimentoBuilderFactory;
	}

	public void setMovimentoEstoqueBuilderCommand(MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand) {
		this.movimentoEstoqueBuilderCommand = movimentoEstoqueBuilderCommand;
	}

	public void setMovimentoEstoqueService(MovimentoEstoqueService movimentoEstoqueService) {
		this.movimentoEstoqueService = movimentoEstoqueService;
	}

	public void setVolumeBatchDataDAO(VolumeBatchDataDAO volumeBatchDataDAO) {
		this.volumeBatchDataDAO = volumeBatchDataDAO;
	}
	private LocalDateTime extractMenorDtEntradaEstoque(List<VolumeBatchData> saldosVolumes) {
		// The search starts at the current time, so only entry dates earlier than now can replace
		// it. Every source batch needs a non-null dtEntradaEstoque, because isBefore is called on
		// it.
		LocalDateTime menorDtEntradaEstoque = new LocalDateTime();

		for (VolumeBatchData volumeBatchData : saldosVolumes) {
			if (volumeBatchData.getBatch().getDtEntradaEstoque().isBefore(menorDtEntradaEstoque)) {
				menorDtEntradaEstoque = volumeBatchData.getBatch().getDtEntradaEstoque();
			}
		}
		return menorDtEntradaEstoque;
	}

	private LocalDate extractMenorDtRecebimento(List<VolumeBatchData> saldosVolumes) {
		// The first value is taken as it stands, and a null minimum is replaced by whatever date
		// comes next. Later null dates are skipped. For receipt days 5, absent and 2 in that
		// order, the result is day 2, and null is returned only when no batch has a date.
		LocalDate menorDtRecebimento = null;

		for (VolumeBatchData volumeBatchData : saldosVolumes) {
			if (menorDtRecebimento == null) {
				menorDtRecebimento = volumeBatchData.getBatch().getDtRecebimento();
			} else if (volumeBatchData.getBatch().getDtRecebimento() != null) {
				if (volumeBatchData.getBatch().getDtRecebimento().isBefore(menorDtRecebimento)) {
					menorDtRecebimento = volumeBatchData.getBatch().getDtRecebimento();
				}
			}

		}
		return menorDtRecebimento;
	}
}
