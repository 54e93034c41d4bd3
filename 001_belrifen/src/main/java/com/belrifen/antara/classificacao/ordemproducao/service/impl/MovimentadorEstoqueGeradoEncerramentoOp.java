/*
 * Posts the stock movements produced when classification volumes of a production order are closed.
 * For each DTO it looks up the document of the DTO's session, then builds, traces and runs an exit
 * movement followed by an entry movement, both through the same factory, builder and command
 * chain. A movement whose quantity is zero still gets traceability created, but it is neither
 * posted to stock nor linked to the session. The two private helpers share the injected services
 * and differ only in the factory method they call.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOrdemProducaoDAO;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoVolumeClassificacaoOPDTO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeServiceFromClassificacaoOrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentadorEstoqueGeradoEncerramentoOp {

	@Resource
	protected DocumentoService documentoService;

	@Resource
	private MovimentoBuilderFactory movimentoBuilderFactory;

	@Resource
	protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

	@Resource
	protected MovimentoEstoqueService movimentoEstoqueService;

	@Resource
	private RastreabilidadeServiceFromClassificacaoOrdemProducao rastreabilidadeService;

	@Resource
	private ClassificacaoOrdemProducaoDAO classificacaoOrdemProducaoDAO;

	@IntegrationPoint(value = "MovimentadorEstoqueClassificacaoOP",
			methodAlias = "movimentaEstoque")
	@AntaraTransactional
	public void movimentaEstoqueGeradoPeloEncerramento(List<EncerramentoVolumeClassificacaoOPDTO> dtos) {
		// An empty list does nothing. Each DTO gets its own document lookup, so DTOs from
		// different sessions can be handled in one call.
		for (EncerramentoVolumeClassificacaoOPDTO dto : dtos) {
			Documento documento = documentoService.getDocumentoFrom(dto.getSessao());
			// For every DTO the exit is handled before the entry, and both movements receive the
			// same document instance.
			executeMovimentosSaidas(dto, documento);
			executeMovimentosEntrada(dto, documento);
		}
	}

	private void executeMovimentosEntrada(EncerramentoVolumeClassificacaoOPDTO dto, Documento documento) {
		MovimentoEstoqueBuilder movtoEntradaBuilder =
				movimentoBuilderFactory.createBuilderMovimentoEstoqueEntradaClassificacaoOP(dto);
		MovimentoEstoque movimentoEntradaVolume = movimentoEstoqueBuilderCommand.execute(movtoEntradaBuilder);
		movimentoEntradaVolume.setDocumento(documento);
		// Traceability is created before the zero-quantity check, so it exists even for movements
		// that are never posted.
		rastreabilidadeService.createRastreabilidadeTo(movimentoEntradaVolume);
		// getQtMovimento must not be null here. A quantity of exactly 0.0 skips both the stock
		// posting and the session link; any other value, negative included, goes through.
		if (movimentoEntradaVolume.getQtMovimento().doubleValue() != 0.0) {
			movimentoEstoqueService.executarMovimentoNormal(movimentoEntradaVolume);
			classificacaoOrdemProducaoDAO.saveMovimentoSessao(movimentoEntradaVolume,
					dto.getSessao());
		}
	}

	private void executeMovimentosSaidas(EncerramentoVolumeClassificacaoOPDTO dto, Documento documento) {
		MovimentoEstoqueBuilder movtoSaidaBuilder =
				movimentoBuilderFactory.createBuilderMovimentoEstoqueSaidaClassificacaoOP(dto);
		MovimentoEstoque movimentoSaidaVolume = movimentoEstoqueBuilderCommand.execute(movtoSaidaBuilder);
		movimentoSaidaVolume.setDocumento(documento);
		rastreabilidadeService.createRastreabilidadeTo(movimentoSaidaVolume);
		if (movimentoSaidaVolume.getQtMovimento().doubleValue() != 0.0) {
			movimentoEstoqueService.executarMovimentoNormal(movimentoSaidaVolume);
			classificacaoOrdemProducaoDAO.saveMovimentoSessao(movimentoSaidaVolume,
					dto.getSessao());
		}
	}

}
