/*
 * Builds the incoming (ENTRADA) stock movement that receives a load-plan transfer, mirroring an
 * exit movement passed in the parameters. Product and both quantities are copied from that exit so
 * the two sides match. A new VolumeBatch is created that points back to the exit's batch and keeps
 * its volume and stock-entry date. Location, flags and operation come from the load-plan
 * parameter's entry transfer operation.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;

import org.joda.time.LocalDate;

public class MovimentoBuilderPlanoCargaTransferenciaEntrada extends MovimentoEstoqueBuilder {
    private PlanoCargaTransferenciaParameters parameters;

    public MovimentoBuilderPlanoCargaTransferenciaEntrada(PlanoCargaTransferenciaParameters parameters) {
        this.parameters = parameters;

    }

    @Override
    public void buildMovimentoEstoque() {
        // The destination location of this operation becomes the movement's location below.
        OperacaoEstoque operacaoEstoque = parameters.getParametroPlanoCarga().getOperacaoEstoqueEntradaTransferencia();
        MovimentoEstoque movimentoEstoqueSaida = parameters.getMovimentoEstoqueSaida();

        MovimentoEstoque movimentoEstoque = this.getResult();

        // Each build creates a new batch rather than reusing the exit's batch.
        VolumeBatch batch = createBatch();

        movimentoEstoque.setBatch(batch);
        movimentoEstoque.setDmAtualizaQtde(operacaoEstoque.getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(operacaoEstoque.getDmAtualizaValor());
        movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue());
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.PLANO_CARGA_TRANSFERENCIA.getValue());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
        movimentoEstoque.setDtMovimento(new LocalDate());
        // The processing date copies the movement date, so both fall on the same day.
        movimentoEstoque.setDtProcessamento(movimentoEstoque.getDtMovimento());
        movimentoEstoque.setEmpresa(parameters.getPlanoCargaItem().getPlanoCarga().getEmpresa());
        movimentoEstoque.setEstruturaGerencial(null);
        movimentoEstoque.setLocalizacaoEstoque(operacaoEstoque.getLocalizacaoDestino());
        movimentoEstoque.setNrDocumento(parameters.getPlanoCargaItem().toFormattedString());
        movimentoEstoque.setOperacaoEstoque(operacaoEstoque);
        movimentoEstoque.setProduto(movimentoEstoqueSaida.getProduto());
        movimentoEstoque.setQtMovimento(movimentoEstoqueSaida.getQtMovimento());
        movimentoEstoque.setQtMovimentoGer(movimentoEstoqueSaida.getQtMovimentoGer());
        movimentoEstoque.setUsuarioStamp(parameters.getPlanoCargaItem().getPlanoCargaItemVeiculo().getUsuarioStamp());
    }

    private VolumeBatch createBatch() {
        VolumeBatch batch = new VolumeBatch();
        batch.setDtCriacao(new LocalDate());
        // The stock-entry date is carried over from the origin batch instead of being reset to
        // today like the creation date.
        batch.setDtEntradaEstoque(parameters.getMovimentoEstoqueSaida().getBatch().getDtEntradaEstoque());
        batch.setEmpresa(parameters.getPlanoCargaItem().getPlanoCarga().getEmpresa());
        batch.setNrAno(new LocalDate().getYear());
        batch.setProduto(parameters.getMovimentoEstoqueSaida().getProduto());

        batch.setUsuarioStamp(parameters.getPlanoCargaItem().getPlanoCargaItemVeiculo().getUsuarioStamp());
        // Records the exit's batch as the origin of the new batch.
        batch.setBatchOrigem(parameters.getMovimentoEstoqueSaida().getBatch());


        // The exit movement's batch must be a VolumeBatch, or this cast throws ClassCastException.
        // Its volume is then shared with the new batch.
        VolumeBatch volumeBatchOrigem = (VolumeBatch) parameters.getMovimentoEstoqueSaida().getBatch();

        Volume volumeOrigem = volumeBatchOrigem.getVolume();

        batch.setVolume(volumeOrigem);

        return batch;
    }
}
