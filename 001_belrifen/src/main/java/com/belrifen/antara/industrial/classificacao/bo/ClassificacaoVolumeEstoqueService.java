/*
 * Declares the stock side of volume classification: finding where a volume's balance sits,
 * suggesting exit operations from that place and entry operations into a given location, moving
 * the volume's batch balances into the classification location for a session, keeping the suitable
 * locations for an operation, and reading per-batch balances.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;

import java.util.List;

import org.joda.time.LocalDate;

public interface ClassificacaoVolumeEstoqueService {

	public List<OperacaoEstoque> sugestaoOperacoesParaSaidaDoVolume(
			Volume volume);

	public List<OperacaoEstoque> sugestaoOperacoesParaEntradaDoVolume(
			LocalizacaoEstoque localizacao);

	public LocalizacaoEstoque getLocalizacaoSaldoVolume(Volume volume);

	public void movimentaVolume(Volume volume,
			LocalizacaoEstoque localizacaoClassificacao,
			OperacaoEstoque operacaoSaida, OperacaoEstoque operacaoEntrada,
			Empresa empresa, SessaoClassificacaoVolume sessaoClassificcaoVolume,
			LocalDate dtMovimento);

	public List<LocalizacaoEstoque> getLocalizacoesAnaliticasParaOperacao(
			OperacaoEstoque operacaoEstoque);

	public List<SaldoVolumeBatchDTO> getSaldoVolume(Volume volume);

	/**
	 * In the implementation shown, a null empresa falls back to the volume's own company.
	 */
	public List<SaldoVolumeBatchDTO> getSaldoVolume(Volume volume,
			Empresa empresa);

}
