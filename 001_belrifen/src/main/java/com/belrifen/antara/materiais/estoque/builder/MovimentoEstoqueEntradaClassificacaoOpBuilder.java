/*
 * Builds the entry movement for a volume closed in a production-order classification session,
 * reading almost everything from the closing DTO. Direction, update flags and movement type come
 * from the DTO's entry operation, and batch and product come from its volume batch. The company
 * comes from the session's production-order classification, and both quantities are taken
 * ready-made from the DTO. The document number is the volume batch's formatted string.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoVolumeClassificacaoOPDTO;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

public class MovimentoEstoqueEntradaClassificacaoOpBuilder  extends MovimentoEstoqueBuilder {

    private EncerramentoVolumeClassificacaoOPDTO encerramentoVolumeClassificacaoOPDTO;


    public MovimentoEstoqueEntradaClassificacaoOpBuilder(EncerramentoVolumeClassificacaoOPDTO encerramentoVolumeClassificacaoOPDTO) {
        this.encerramentoVolumeClassificacaoOPDTO = encerramentoVolumeClassificacaoOPDTO;
    }


    @Override
    public void buildMovimentoEstoque() {
        MovimentoEstoque movimentoEstoque = getResult();
        movimentoEstoque.setBatch(encerramentoVolumeClassificacaoOPDTO.getVolumeBatch());
        movimentoEstoque.setDmAtualizaQtde(encerramentoVolumeClassificacaoOPDTO.getOperacaoEstoqueEntrada().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(encerramentoVolumeClassificacaoOPDTO.getOperacaoEstoqueEntrada().getDmAtualizaValor());
        movimentoEstoque.setDtProcessamento(new LocalDate());
        movimentoEstoque.setDmMovimento(encerramentoVolumeClassificacaoOPDTO.getOperacaoEstoqueEntrada().getDmMovimento());
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.CLASSIFICACAO_ORDEM_PRODUCAO.getValue());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDmTipoMovimento(encerramentoVolumeClassificacaoOPDTO.getOperacaoEstoqueEntrada().getDmTipoMovimento());
        // The movement date is today's date, not a date from the DTO, so the base builder's rate
        // lookups for this movement use the day the build runs.
        movimentoEstoque.setDtMovimento(new LocalDate());
        movimentoEstoque.setEmpresa(encerramentoVolumeClassificacaoOPDTO.getSessao().getClassificacaoOrdemProducao().getEmpresa());
        movimentoEstoque.setNrDocumento(encerramentoVolumeClassificacaoOPDTO.getVolumeBatch().toFormattedString());
        movimentoEstoque.setProduto(encerramentoVolumeClassificacaoOPDTO.getVolumeBatch().getProduto());
        movimentoEstoque.setUsuarioStamp(encerramentoVolumeClassificacaoOPDTO.getUsuarioStamp());
        movimentoEstoque.setOperacaoEstoque(encerramentoVolumeClassificacaoOPDTO.getOperacaoEstoqueEntrada());
        movimentoEstoque.setLocalizacaoEstoque(encerramentoVolumeClassificacaoOPDTO.getLocalizacaoEstoqueEntrada());
        // Quantities are copied as given; nothing is counted or scaled here, unlike the batch-exit
        // builder, which derives them from skins and the batch balance.
        movimentoEstoque.setQtMovimento(encerramentoVolumeClassificacaoOPDTO.getQtMovimento());
        movimentoEstoque.setQtMovimentoGer(encerramentoVolumeClassificacaoOPDTO.getQtMovimentoGer());

    }
}
