/*
 * Builds the exit half of a volume maintenance, taking quantity out of the origin batch, location
 * and operation. It overrides only buildMovimentoEstoque from the plain base builder, so its value
 * hooks keep their inherited behaviour. MovimentoBuilderManutencaoVolumeEntrada records the
 * matching entry and reads this exit's currency value. The exit therefore has to exist on the
 * maintenance before the entry is valued.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

public class MovimentoBuilderManutencaoVolumeSaida extends MovimentoEstoqueBuilder {


    private ManutencaoVolumeBatch manutencaoVolumeBatch;

    public MovimentoBuilderManutencaoVolumeSaida(ManutencaoVolumeBatch manutencaoVolumeBatch)
    {
        this.manutencaoVolumeBatch = manutencaoVolumeBatch;
    }

    @Override
    public void buildMovimentoEstoque() {

        MovimentoEstoque  movimentoEstoque = this.getResult();

        //section atributos iniciais
        movimentoEstoque.setManutencaoVolume(true);
        movimentoEstoque.setDtMovimento(manutencaoVolumeBatch.getDtManutencao());
        movimentoEstoque.setQtMovimento(manutencaoVolumeBatch.getQtPrincipalSaida());
        // The managerial quantity is stored as given, with no unit rounding, unlike the entry
        // side.
        movimentoEstoque.setQtMovimentoGer(manutencaoVolumeBatch.getQtGerencialSaida());
        movimentoEstoque.setUsuarioStamp(manutencaoVolumeBatch.getUsuarioStamp());
        // The origin code matches the entry side, so both halves share MOVIMENTO_VOLUME.
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.MOVIMENTO_VOLUME.getValue());
        movimentoEstoque.setOperacaoEstoque(manutencaoVolumeBatch.getOperacaoEstoqueOrigem());
        movimentoEstoque.setLocalizacaoEstoque(manutencaoVolumeBatch.getLocalizacaoEstoqueOrigem());
        movimentoEstoque.setEmpresa(manutencaoVolumeBatch.getLocalizacaoEstoqueOrigem().getEmpresa());
        movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
        // The document number uses the origin volume, so it differs from the entry's whenever
        // origin and destination volumes differ.
        movimentoEstoque.setNrDocumento(manutencaoVolumeBatch.getVolumeBatchOrigem().getVolume().getNrAno().toString()+manutencaoVolumeBatch.getVolumeBatchOrigem().getVolume().getNrVolume().toString()+manutencaoVolumeBatch.getVolumeBatchOrigem().getVolume().getEmbalagem().getCdEmbalagem());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDtProcessamento(new LocalDate());
        // Product and batch come from the origin batch.
        movimentoEstoque.setProduto(manutencaoVolumeBatch.getVolumeBatchOrigem().getProduto());
        movimentoEstoque.setBatch(manutencaoVolumeBatch.getVolumeBatchOrigem());
        movimentoEstoque.setDmAtualizaQtde(manutencaoVolumeBatch.getOperacaoEstoqueOrigem().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(manutencaoVolumeBatch.getOperacaoEstoqueOrigem().getDmAtualizaValor());
        movimentoEstoque.setDmTipoMovimento(manutencaoVolumeBatch.getOperacaoEstoqueOrigem().getDmTipoMovimento());
        //endsection

    }
}
