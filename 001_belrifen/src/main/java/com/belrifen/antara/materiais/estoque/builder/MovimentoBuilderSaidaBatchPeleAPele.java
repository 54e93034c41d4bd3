/*
 * Builds the stock-issue movement for one batch when a classification volume is closed, copying
 * most fields from the closing DTO's exit operation and exit location. buildMovimentoEstoque fills
 * the movement held by the base builder, then derives the principal quantity by counting skins of
 * the pre-volume and the managerial quantity by scaling that count with the batch balance read
 * through the DAO. The DAO must be injected with setSaldoProdutoDAO before buildMovimentoEstoque
 * runs. The principal count must be computed before the managerial one, because the latter reads
 * it back from the movement.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.dto.EncerramentoVolumeDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

public class MovimentoBuilderSaidaBatchPeleAPele extends MovimentoEstoqueBuilder {


    private final VolumeBatch volumeBatch;
    private final EncerramentoVolumeDTO encerramentoVolumeDTO;
    /**
     * Not final and not set by the constructor; it stays null until setSaldoProdutoDAO is called.
     */
    private SaldoProdutoDAO saldoProdutoDAO;


    public MovimentoBuilderSaidaBatchPeleAPele(VolumeBatch volumeBatch, EncerramentoVolumeDTO encerramentoVolumeDTO) {
        this.volumeBatch = volumeBatch;
        this.encerramentoVolumeDTO = encerramentoVolumeDTO;
    }

    public void setSaldoProdutoDAO(SaldoProdutoDAO saldoProdutoDAO) {
        this.saldoProdutoDAO = saldoProdutoDAO;
    }

    @Override
    public void buildMovimentoEstoque() {
        MovimentoEstoque movimentoEstoque = getResult();
        movimentoEstoque.setBatch(volumeBatch);
        movimentoEstoque.setDmAtualizaQtde(encerramentoVolumeDTO.getOperacaoEstoqueSaida().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(encerramentoVolumeDTO.getOperacaoEstoqueSaida().getDmAtualizaValor());
        movimentoEstoque.setDmMovimento(encerramentoVolumeDTO.getOperacaoEstoqueSaida().getDmMovimento());
        movimentoEstoque.setDtProcessamento(new LocalDate());
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.CLASSIFICACAO_VOLUME.getValue());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDmTipoMovimento(encerramentoVolumeDTO.getOperacaoEstoqueSaida().getDmTipoMovimento());
        // The closing date set here is also the date the base builder uses for rate lookups and
        // the date calculaQuantidadeGerencial passes to the balance query.
        movimentoEstoque.setDtMovimento(encerramentoVolumeDTO.getDtEncerramento());
        movimentoEstoque.setEmpresa(encerramentoVolumeDTO.getLocalizacaoEstoqueSaida().getEmpresa());
        movimentoEstoque.setLocalizacaoEstoque(encerramentoVolumeDTO.getLocalizacaoEstoqueSaida());
        movimentoEstoque.setNrDocumento(volumeBatch.toFormattedString());
        movimentoEstoque.setOperacaoEstoque(encerramentoVolumeDTO.getOperacaoEstoqueSaida());
        movimentoEstoque.setProduto(volumeBatch.getProduto());
        movimentoEstoque.setUsuarioStamp(encerramentoVolumeDTO.getPreVolume().getUsuarioStamp());
        PreVolume preVolume = encerramentoVolumeDTO.getPreVolume();
        calculaQuantidadePrincipal(preVolume);
        calculaQuantidadeGerencial();


    }

    // Counts the open classified skins that came from this batch
    private void calculaQuantidadePrincipal(PreVolume preVolume) {
        MovimentoEstoque movimentoEstoque = getResult();
        // Reset to zero so the loop starts from a known count; each matching skin adds 1, e.g.
        // three open skins from this batch plus one from another batch give 3.
        movimentoEstoque.setQtMovimento(0d);
        for (PelePreVolume pelePreVolume : preVolume.getPelesClassificadas()) {

            // A skin counts only when its classification status is ABERTO and its origin batch
            // equals this builder's batch; skins in any other status are skipped.
            if (StatusClassificacao.ABERTO.equals(pelePreVolume.getStatusClassificacao()) && pelePreVolume.getVolumeBatchOrigem().equals(volumeBatch)) {
                movimentoEstoque.setQtMovimento(movimentoEstoque.getQtMovimento() + 1);
            }
        }
    }

    private void calculaQuantidadeGerencial() {
        MovimentoEstoque movimentoEstoque = getResult();
        SaldoProdutoBatchDTO saldoDTO = saldoProdutoDAO.getSaldoBatch(movimentoEstoque.getEmpresa(), volumeBatch, encerramentoVolumeDTO.getDtEncerramento(), null, null, null);
        // When the managerial balance is zero, no division is attempted and the managerial
        // quantity is set to 0, whatever the principal count; e.g. 3 skins with a zero managerial
        // balance give 0.
        if (saldoDTO.getQtEstoqueGer().doubleValue() != 0) {
            // The factor is computed by DecimalUtil.dividir from the managerial balance and the
            // principal balance with scale argument 10; multiplicar then applies it to the skin
            // count with scale argument 3.
            double fator = DecimalUtil.dividir(saldoDTO.getQtEstoqueGer(), saldoDTO.getQtEstoque(), 10);
            double qtGerencial= DecimalUtil.multiplicar(movimentoEstoque.getQtMovimento(),fator,3);
            movimentoEstoque.setQtMovimentoGer(qtGerencial);
        }else{
            movimentoEstoque.setQtMovimentoGer(0d);
        }
    }

}
