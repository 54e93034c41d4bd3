/*
 * Builds the entry half of a volume maintenance, moving quantity into the destination batch,
 * location and operation. It extends MovimentoBuilderSaidaTransformacao and overrides its value
 * hooks. Purchase and cash-price values are zero. The currency value is copied from the
 * maintenance's exit movement for the same index, so the entry carries the value the exit took
 * out. MovimentoBuilderManutencaoVolumeSaida builds the matching exit from the origin side.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderSaidaTransformacao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;

import org.joda.time.LocalDate;

public class MovimentoBuilderManutencaoVolumeEntrada extends MovimentoBuilderSaidaTransformacao{

    private ManutencaoVolumeBatch manutencaoVolumeBatch;

    public MovimentoBuilderManutencaoVolumeEntrada(ManutencaoVolumeBatch manutencaoVolumeBatch)
    {
        this.manutencaoVolumeBatch = manutencaoVolumeBatch;
    }

    @Override
    public void buildMovimentoEstoque() {

        MovimentoEstoque movimentoEstoque = this.getResult();

        //section atributos iniciais
        movimentoEstoque.setManutencaoVolume(true);
        movimentoEstoque.setDtMovimento(manutencaoVolumeBatch.getDtManutencao());

        movimentoEstoque.setQtMovimento(manutencaoVolumeBatch.getQtPrincipalEntrada());
        // The managerial quantity is rounded by the product's managerial unit before storing. The
        // exit side stores its managerial quantity unrounded.
        double qtGerencialConvertido = manutencaoVolumeBatch.getProduto().getUnidadeMedidaGerencial().roundedValue(manutencaoVolumeBatch.getQtGerencialEntrada());

        movimentoEstoque.setQtMovimentoGer(qtGerencialConvertido);
        movimentoEstoque.setUsuarioStamp(manutencaoVolumeBatch.getUsuarioStamp());
        // The origin code is the same MOVIMENTO_VOLUME value the exit side uses.
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.MOVIMENTO_VOLUME.getValue());
        movimentoEstoque.setOperacaoEstoque(manutencaoVolumeBatch.getOperacaoEstoqueDestino());
        movimentoEstoque.setLocalizacaoEstoque(manutencaoVolumeBatch.getLocalizacaoEstoqueDestino());
        movimentoEstoque.setEmpresa(manutencaoVolumeBatch.getLocalizacaoEstoqueDestino().getEmpresa());
        movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue());
        // The document number is built from the destination volume as year, number and package
        // code with no separator.
        movimentoEstoque.setNrDocumento(manutencaoVolumeBatch.getVolumeBatchDestino().getVolume().getNrAno().toString()+manutencaoVolumeBatch.getVolumeBatchDestino().getVolume().getNrVolume().toString()+manutencaoVolumeBatch.getVolumeBatchDestino().getVolume().getEmbalagem().getCdEmbalagem());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDtProcessamento(new LocalDate());
        // Product and batch are both taken from the destination batch.
        movimentoEstoque.setProduto(manutencaoVolumeBatch.getVolumeBatchDestino().getProduto());
        movimentoEstoque.setBatch(manutencaoVolumeBatch.getVolumeBatchDestino());
        movimentoEstoque.setDmAtualizaQtde(manutencaoVolumeBatch.getOperacaoEstoqueDestino().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(manutencaoVolumeBatch.getOperacaoEstoqueDestino().getDmAtualizaValor());
        movimentoEstoque.setDmTipoMovimento(manutencaoVolumeBatch.getOperacaoEstoqueDestino().getDmTipoMovimento());
        //endsection

    }

    @Override
    protected Double getVlCompra(IndiceEconomico indiceEconomico) {
        // The entry adds no purchase value of its own; its value comes only through the currency
        // hook below.
        return 0.0;
    }

    @Override
    protected Double getVlMovimentoEstoqueMoeda(IndiceEconomico indiceEconomico) {
        // The maintenance's exit movement must already be attached and hold a currency record for
        // this index, or this lookup fails.
        MovimentoEstoqueMoeda movimentoEstoqueMoeda = manutencaoVolumeBatch.getMovimentoEstoqueSaida().getMovimentoEstoqueMoeda(indiceEconomico);
        return movimentoEstoqueMoeda.getVlMovimento();
    }

    @Override
    protected Double getVlPrecoAVista(IndiceEconomico indiceEconomico) {
        // The cash price is zero for the same reason as the purchase value.
        return 0.0;
    }
}
