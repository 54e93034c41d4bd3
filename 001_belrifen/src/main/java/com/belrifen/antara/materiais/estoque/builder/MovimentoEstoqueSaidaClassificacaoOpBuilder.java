/*
 * Builds the exit stock movement recorded when a volume's production-order classification is
 * closed, filling every field from the closing DTO. The exit operation supplies the direction and
 * update flags, the exit location, the volume batch and its product. The company comes from the
 * session's classification order.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoVolumeClassificacaoOPDTO;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

/**
 * Builder para construcao de movimento estoque para o fim de classificacao de op
 */
public class MovimentoEstoqueSaidaClassificacaoOpBuilder extends MovimentoEstoqueBuilder{

	private EncerramentoVolumeClassificacaoOPDTO encerramentoVolumeClassificacaoOPDTO;

	public MovimentoEstoqueSaidaClassificacaoOpBuilder(EncerramentoVolumeClassificacaoOPDTO encerramentoVolumeClassificacaoOPDTO) {
		super();
		this.encerramentoVolumeClassificacaoOPDTO = encerramentoVolumeClassificacaoOPDTO;
	}

	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque movimentoEstoque = getResult();
		/**Simples atribuicoes**/
		movimentoEstoque.setBatch(encerramentoVolumeClassificacaoOPDTO.getVolumeBatch());
		movimentoEstoque.setDmAtualizaQtde(encerramentoVolumeClassificacaoOPDTO.getOperacaoEstoqueSaida().getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(encerramentoVolumeClassificacaoOPDTO.getOperacaoEstoqueSaida().getDmAtualizaValor());
		movimentoEstoque.setDtProcessamento(new LocalDate());
		// The direction is taken from the exit operation itself, not forced to exit, so the
		// movement follows whatever that operation defines.
		movimentoEstoque.setDmMovimento(encerramentoVolumeClassificacaoOPDTO.getOperacaoEstoqueSaida().getDmMovimento());
		// The origin is fixed to CLASSIFICACAO_ORDEM_PRODUCAO whatever the DTO holds.
		movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.CLASSIFICACAO_ORDEM_PRODUCAO.getValue());
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDmTipoMovimento(encerramentoVolumeClassificacaoOPDTO.getOperacaoEstoqueSaida().getDmTipoMovimento());
		// Both the movement date and the processing date are the current date; no date is taken
		// from the DTO.
		movimentoEstoque.setDtMovimento(new LocalDate());
		// The company is reached through the session's classification order, not through the exit
		// location set below.
		movimentoEstoque.setEmpresa(encerramentoVolumeClassificacaoOPDTO.getSessao().getClassificacaoOrdemProducao().getEmpresa());
		// The document number is the volume batch's formatted string.
		movimentoEstoque.setNrDocumento(encerramentoVolumeClassificacaoOPDTO.getVolumeBatch().toFormattedString());
		movimentoEstoque.setProduto(encerramentoVolumeClassificacaoOPDTO.getVolumeBatch().getProduto());
		movimentoEstoque.setUsuarioStamp(encerramentoVolumeClassificacaoOPDTO.getUsuarioStamp());
		movimentoEstoque.setOperacaoEstoque(encerramentoVolumeClassificacaoOPDTO.getOperacaoEstoqueSaida());
		movimentoEstoque.setLocalizacaoEstoque(encerramentoVolumeClassificacaoOPDTO.getLocalizacaoEstoqueSaida());
		movimentoEstoque.setQtMovimento(encerramentoVolumeClassificacaoOPDTO.getQtMovimento());
		movimentoEstoque.setQtMovimentoGer(encerramentoVolumeClassificacaoOPDTO.getQtMovimentoGer());
	}

}
