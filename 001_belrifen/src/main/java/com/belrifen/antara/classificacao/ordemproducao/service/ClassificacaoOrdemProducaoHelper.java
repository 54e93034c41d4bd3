/*
 * Turns stock balance batches into closing-movement DTOs, one per batch, copying session, user
 * stamp, closing date, and the exit operation and location of the classification table. The
 * per-pre-volume entry point takes the entry operation and location straight from that
 * pre-volume's closing DTO. The session-wide entry point finds the pre-volume's own closing DTO by
 * id. If there is none, it falls back to the classification's entry operation and that operation's
 * destination location. Two private linear searches over the closing list supply those lookups.
 */
package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoPreVolumeClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoSessaoClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoVolumeClassificacaoOPDTO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;

import java.util.ArrayList;
import java.util.List;

public class ClassificacaoOrdemProducaoHelper {

	/**
	 * Output has exactly one element per input batch, in the same order; an empty batch list
	 * yields an empty result.
	 */
	public static List<EncerramentoVolumeClassificacaoOPDTO> createEncerramentoVolumeClassificacaoOPDTO(
			EncerramentoPreVolumeClassificacaoOPDTO dto,
			List<SaldoVolumeBatchDTO> saldoVolumesBatches) {

		List<EncerramentoVolumeClassificacaoOPDTO> result = new ArrayList<>();

		for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldoVolumesBatches) {
			EncerramentoVolumeClassificacaoOPDTO encerramentoPreVolumeDto = new EncerramentoVolumeClassificacaoOPDTO();
			encerramentoPreVolumeDto.setSessao(dto
					.getSessaoClassificacaoOrdemProducao());
			encerramentoPreVolumeDto.setUsuarioStamp(dto.getUsuarioStamp());
			// The closing date is converted with toLocalDate, so each movement carries a date-only
			// value.
			encerramentoPreVolumeDto.setDtEncerramento(dto.getDtEncerramento()
					.toLocalDate());

			// The exit location is read from the same exit operation that is stored above, so exit
			// operation and exit location always agree.
			encerramentoPreVolumeDto.setOperacaoEstoqueSaida(dto
					.getClassificacaoOrdemProducao().getMesaClassificacao()
					.getOperacaoEstoqueSaida());
			encerramentoPreVolumeDto.setLocalizacaoEstoqueSaida(dto
					.getClassificacaoOrdemProducao().getMesaClassificacao()
					.getOperacaoEstoqueSaida().getlocalizacaoEntradaOuSaida());

			encerramentoPreVolumeDto.setOperacaoEstoqueEntrada(dto
					.getOperacaoEstoqueEntrada());
			encerramentoPreVolumeDto.setLocalizacaoEstoqueEntrada(dto
					.getLocalizacaoEstoqueEntrada());

			// Principal quantity feeds qtMovimento and managerial quantity feeds qtMovimentoGer,
			// both taken from the batch balance.
			encerramentoPreVolumeDto.setVolumeBatch(saldoVolumeBatchDTO
					.getVolumeBatch());
			encerramentoPreVolumeDto.setQtMovimento(saldoVolumeBatchDTO
					.getQtPrincipal());
			encerramentoPreVolumeDto.setQtMovimentoGer(saldoVolumeBatchDTO
					.getQtGerencial());

			result.add(encerramentoPreVolumeDto);
		}

		return result;
	}

	public static List<EncerramentoVolumeClassificacaoOPDTO> createEncerramentoVolumeClassificacaoOPDTO(
			ClassificacaoOPPreVolume classificacaoOPPreVolume,
			EncerramentoSessaoClassificacaoOPDTO dto,
			List<SaldoVolumeBatchDTO> saldoVolumesBatches,
			List<EncerramentoPreVolumeClassificacaoOPDTO> encerramentosVolumesDTOs) {

		List<EncerramentoVolumeClassificacaoOPDTO> result = new ArrayList<>();

		for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldoVolumesBatches) {
			EncerramentoVolumeClassificacaoOPDTO encerramentoPreVolumeDto = new EncerramentoVolumeClassificacaoOPDTO();
			// Session, user stamp and date come from the session-level DTO, not from any
			// per-pre-volume closing.
			encerramentoPreVolumeDto.setSessao(dto.getSessao());
			encerramentoPreVolumeDto.setUsuarioStamp(dto.getUsuarioStamp());
			encerramentoPreVolumeDto.setDtEncerramento(dto.getDtEncerramento().toLocalDate());

			encerramentoPreVolumeDto.setOperacaoEstoqueSaida(dto.getSessao()
					.getClassificacaoOrdemProducao().getMesaClassificacao()
					.getOperacaoEstoqueSaida());
			encerramentoPreVolumeDto.setLocalizacaoEstoqueSaida(dto.getSessao()
					.getClassificacaoOrdemProducao().getMesaClassificacao()
					.getOperacaoEstoqueSaida().getlocalizacaoEntradaOuSaida());

			// Both lookups depend only on the pre-volume and the list, so every batch of the
			// pre-volume gets the same entry operation and location. For example, pre-volume 7
			// matched to a closing carrying operation X makes every batch use X.
			OperacaoEstoque operacaoEstoqueEntrada = ClassificacaoOrdemProducaoHelper
					.getOperacaoEstoqueEntrada(classificacaoOPPreVolume,
							encerramentosVolumesDTOs);

			// Reached when no closing matches the pre-volume or the matching closing has no entry
			// operation; the classification's own entry operation is then used.
			if (operacaoEstoqueEntrada == null) {
				operacaoEstoqueEntrada = dto.getSessao()
						.getClassificacaoOrdemProducao()
						.getOperacaoEstoqueEntrada();
			}

			LocalizacaoEstoque localizacaoEstoqueEntrada = ClassificacaoOrdemProducaoHelper
					.getLocalizacaoEstoqueEntrada(classificacaoOPPreVolume,
							encerramentosVolumesDTOs);

			// The fallback uses whichever operation was chosen above. So a closing that supplied
			// an operation but no location gets that operation's destination location.
			if (localizacaoEstoqueEntrada == null) {
				localizacaoEstoqueEntrada = operacaoEstoqueEntrada
						.getLocalizacaoDestino();
			}

			encerramentoPreVolumeDto.setOperacaoEstoqueEntrada(operacaoEstoqueEntrada);
			encerramentoPreVolumeDto.setLocalizacaoEstoqueEntrada(localizacaoEstoqueEntrada);

			encerramentoPreVolumeDto.setVolumeBatch(saldoVolumeBatchDTO
					.getVolumeBatch());
			encerramentoPreVolumeDto.setQtMovimento(saldoVolumeBatchDTO
					.getQtPrincipal());
			encerramentoPreVolumeDto.setQtMovimentoGer(saldoVolumeBatchDTO
					.getQtGerencial());

			result.add(encerramentoPreVolumeDto);
		}

		return result;
	}

	private static LocalizacaoEstoque getLocalizacaoEstoqueEntrada(
			ClassificacaoOPPreVolume classificacaoOPPreVolume,
			List<EncerramentoPreVolumeClassificacaoOPDTO> encerramentosVolumesDTOs) {

		for (EncerramentoPreVolumeClassificacaoOPDTO encerramentoPreVolumeClassificacaoOPDTO : encerramentosVolumesDTOs) {
			// Matching compares pre-volume ids with equals and returns on the first hit, so later
			// closings for the same id are never read.
			if (encerramentoPreVolumeClassificacaoOPDTO
					.getPreVolume()
					.getIdClassificacaoOPPreVolume()
					.equals(classificacaoOPPreVolume
							.getIdClassificacaoOPPreVolume()))
				return encerramentoPreVolumeClassificacaoOPDTO
						.getLocalizacaoEstoqueEntrada();
		}
		// Null means no match; the caller substitutes a default.
		return null;
	}

	private static OperacaoEstoque getOperacaoEstoqueEntrada(
			ClassificacaoOPPreVolume classificacaoOPPreVolume,
			List<EncerramentoPreVolumeClassificacaoOPDTO> encerramentosVolumesDTOs) {
		for (EncerramentoPreVolumeClassificacaoOPDTO encerramentoPreVolumeClassificacaoOPDTO : encerramentosVolumesDTOs) {
			if (encerramentoPreVolumeClassificacaoOPDTO
					.getPreVolume()
					.getIdClassificacaoOPPreVolume()
					.equals(classificacaoOPPreVolume
							.getIdClassificacaoOPPreVolume()))
				return encerramentoPreVolumeClassificacaoOPDTO
						.getOperacaoEstoqueEntrada();
		}
		// Null means no match or a matched closing without an operation; both lead to the same
		// fallback in the caller.
		return null;
	}

}
