/*
 * Builds the entry movement of a volume batch when a skin-by-skin classification is closed. The
 * header fields come from the EncerramentoVolumeDTO's entry operation, entry location and closing
 * date, plus the batch's product and formatted identifier. After the header, calculaQuantidades
 * counts the classified skins of the pre-volume. Each open skin that originated from this batch's
 * origin batch adds one to the quantity and its area to the gerencial quantity.
 */
package com.belrifen.antara.materiais.estoque.builder;

import java.util.Iterator;

import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.dto.EncerramentoVolumeDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

public class MovimentoBuilderEntradaBatchPeleAPele extends MovimentoEstoqueBuilder {

    private final VolumeBatch                    volumeBatch;
    private final EncerramentoVolumeDTO          encerramentoVolumeDTO;

    public MovimentoBuilderEntradaBatchPeleAPele(VolumeBatch volumeBatch, EncerramentoVolumeDTO encerramentoVolumeDTO) {
        this.volumeBatch = volumeBatch;
        this.encerramentoVolumeDTO = encerramentoVolumeDTO;
    }

    @Override
    public void buildMovimentoEstoque() {

        MovimentoEstoque movimentoEstoque = this.getResult();
        movimentoEstoque.setBatch(volumeBatch);
        movimentoEstoque.setDmAtualizaQtde(encerramentoVolumeDTO.getOperacaoEstoqueEntrada().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(encerramentoVolumeDTO.getOperacaoEstoqueEntrada().getDmAtualizaValor());
        movimentoEstoque.setDtProcessamento(new LocalDate());
        movimentoEstoque.setDmMovimento(encerramentoVolumeDTO.getOperacaoEstoqueEntrada().getDmMovimento());
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.CLASSIFICACAO_VOLUME.getValue());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDmTipoMovimento(encerramentoVolumeDTO.getOperacaoEstoqueEntrada().getDmTipoMovimento());
        movimentoEstoque.setDtMovimento(encerramentoVolumeDTO.getDtEncerramento());
        movimentoEstoque.setEmpresa(encerramentoVolumeDTO.getLocalizacaoEstoqueEntrada().getEmpresa());
        movimentoEstoque.setLocalizacaoEstoque(encerramentoVolumeDTO.getLocalizacaoEstoqueEntrada());
        movimentoEstoque.setNrDocumento(volumeBatch.toFormattedString());
        movimentoEstoque.setOperacaoEstoque(encerramentoVolumeDTO.getOperacaoEstoqueEntrada());
        movimentoEstoque.setProduto(volumeBatch.getProduto());
        // The user stamp comes from the pre-volume rather than from the batch.
        movimentoEstoque.setUsuarioStamp(encerramentoVolumeDTO.getPreVolume().getUsuarioStamp());

        PreVolume preVolume = encerramentoVolumeDTO.getPreVolume();

        calculaQuantidades(preVolume);
    }

    /**
     * The quantity is a skin count and the gerencial quantity is the summed area. For example, two
     * open skins from the origin batch with areas 1.2 and 0.8, plus one skin with another status,
     * give a quantity of 2 and a gerencial quantity of 2.0.
     */
    private void calculaQuantidades(PreVolume preVolume) {

        MovimentoEstoque movimentoEstoque = this.getResult();

        // Starting both values at zero lets the loop add to them. An empty skin list leaves both
        // at 0.
        movimentoEstoque.setQtMovimento(0D);
        movimentoEstoque.setQtMovimentoGer(0D);

        PelePreVolume pelePreVolume;

        // The list is iterated raw, so each element is cast to PelePreVolume.
        for (Iterator iterator = preVolume.getPelesClassificadas().iterator(); iterator.hasNext();) {
            pelePreVolume = (PelePreVolume) iterator.next();

            // Only skins with status ABERTO whose origin volume equals this batch's origin are
            // counted; all others are skipped. equals is called on volumeBatch.getBatchOrigem(),
            // which therefore has to be non-null.
            if ((StatusClassificacao.ABERTO.equals(pelePreVolume.getStatusClassificacao())) && (volumeBatch.getBatchOrigem().equals(pelePreVolume.getVolumeBatchOrigem()))) {
                movimentoEstoque.setQtMovimento(movimentoEstoque.getQtMovimento() + 1);
                movimentoEstoque.setQtMovimentoGer(movimentoEstoque.getQtMovimentoGer() + pelePreVolume.getQtArea());
            }
        }
    }
}
