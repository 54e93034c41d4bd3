/*
 * Reverses a closing of an OP (EncerramentoOP) by overriding the hooks of
 * AbstractEncerramentoOpService with undo steps. The closing record is kept but marked CANCELADO.
 * Its OrdemProducao loses the closing date, goes back to situation "0" and has its shipment
 * quantities reduced by what the closing had added. The stock movements of the closing and of its
 * items are cancelled, and the package measurements of item batches are cancelled too. Pallets are
 * unlinked, order write-offs are removed and the document is processed as a cancellation, while
 * the production programming hook does nothing.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.util.RegularizacaoOrdemProducaoUtil;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class CancelamentoEncerramentoOpService extends AbstractEncerramentoOpService {

    @Override
    protected void salvarEncerramento(EncerramentoOP encerramentoOP) {
        // The closing is not deleted: it is flagged CANCELADO and saved again, so the record stays
        // with its new situation.
        encerramentoOP.setDmSituacao(NormalCancelado.CANCELADO);
        dao.save(encerramentoOP);
    }

    @Override
    protected void atualizarDataEncerramentoOP(EncerramentoOP encerramentoOP) {
        encerramentoOP.getOrdemProducaoBatch().getOrdemProducao().setDtEncerramento(null);
    }

    /**
     * Left empty, so cancelling a closing makes no change to the production programming and the
     * parameters argument is ignored.
     */
    @Override
    protected void atualizarProgramacaoOP(EncerramentoOP encerramentoOP, LogProgramacaoProducao parameters) {
    }

    @Override
    protected void atualizarQtExpedicaoOP(EncerramentoOP encerramentoOP) {

        OrdemProducao opEncerrada = encerramentoOP.getOrdemProducaoBatch().getOrdemProducao();
        // Null quantities on the OP count as zero, so the subtractions below never unbox a null;
        // for example, qtExpedicao 100 with a saida movement of 40 leaves 60.
        double qtExpedicaoAtual = opEncerrada.getQtExpedicao() != null ? opEncerrada.getQtExpedicao() : 0d;
        double qtGerExpedicaoAtual = opEncerrada.getQtExpedicaoGer() != null ? opEncerrada.getQtExpedicaoGer() : 0d;
        // The general shipment amount to take back is recomputed from the closing by
        // calculadorQuantidadesOP rather than read from the OP.
        double qtGerExpedicaoItens = calculadorQuantidadesOP.calcularQtExpedicaoGer(encerramentoOP);
        // When the closing has no saida movement, nothing is subtracted from qtExpedicao.
        double qtMovimento = encerramentoOP.getMovimentoSaidaOP() == null ? 0 : encerramentoOP.getMovimentoSaidaOP().getQtMovimento();

        opEncerrada.setQtExpedicao(qtExpedicaoAtual - qtMovimento);
        // Unlike the plain double subtraction above, this one goes through DecimalUtil.subtrair.
        opEncerrada.setQtExpedicaoGer(DecimalUtil.subtrair(qtGerExpedicaoAtual, qtGerExpedicaoItens, 3));
        RegularizacaoOrdemProducaoUtil.cancelaRegularizacaoOrdemProducao(encerramentoOP);

    }


    @Override
    protected void atualizarSituacaoOP(EncerramentoOP encerramentoOP) {
        encerramentoOP.getOrdemProducaoBatch().getOrdemProducao().setDmSituacao("0");
    }

    @Override
    protected void movimentarEstoque(EncerramentoOP encerramentoOP) {
        // The saida and regularization movements are optional and are cancelled only when present;
        // the movement of every item is cancelled when the item list is not empty.
        if (encerramentoOP.getMovimentoSaidaOP() != null) {
            movimentoEstoqueService.cancelarMovimentoEstoque(encerramentoOP.getMovimentoSaidaOP());
        }
        if (encerramentoOP.possuiMovimentoRegularizacaoOP()) {
            movimentoEstoqueService.cancelarMovimentoEstoque(encerramentoOP.getMovimentoRegularizacaoOP());
        }

        if (CollectionsUtil.isNotEmpty(encerramentoOP.getItensEncerramentosOps())) {
            for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
                movimentoEstoqueService.cancelarMovimentoEstoque(itemEncerramentoOP.getMovimentoEstoque());
            }
        }
    }

    @Override
    protected void atualizaEncerramentoPorMedicaoPacote(EncerramentoOP encerramentoOP) {

        List<Batch> batchesEncerramentos = new ArrayList<>();

        // Only items that have a batch are collected; the others are skipped.
        for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {

            if (itemEncerramentoOP.possuiBatch()) {
                batchesEncerramentos.add(itemEncerramentoOP.getBatch());
            }

        }

        // The measurement service is called once with all collected batches, and not at all when
        // no item has a batch.
        if (batchesEncerramentos.size() > 0) {
            medicaoPacoteBatchService.cancelarMedicoesPacotesBatches(encerramentoOP, batchesEncerramentos);
        }

    }

    @Override
    protected void beforeUpdate(EncerramentoOP encerramentoOP) {
        quebraPesoEncerramentoOPService.atualizaQuebraPeso(encerramentoOP, true);
        baixaPedidoPorEncerramentoOPService.excluiBaixaPedido(encerramentoOP);
    }

    @Override
    protected void atualizaEncerramentoPorPalletMedidora(EncerramentoOP encerramentoOP) {
        palletMedidoraDAO.desvincularPalletMedidoraItemDoEncerramentoOP(encerramentoOP);
    }

    @Override
    protected void processarDocumento(EncerramentoOP encerramentoOP) {
        processadorDocumento.processarCancelamento(encerramentoOP);
    }




}
