/*
 * Fills in a stock entry (ENTRADA) that records the batch a volume grouping produces. It overrides
 * the base builder's buildMovimentoEstoque and writes onto the object from getResult(). Quantities
 * and batch come from the generated-batch DTO. Date, user, operation and location come from the
 * grouping header. MovimentoBuilderAgrupadorVolumeItem builds the matching exits for the grouped
 * items.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.VolumeAgrupadoBatchGeradoDTO;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

public class MovimentoBuilderAgrupadorVolume extends MovimentoEstoqueBuilder{

    private AgrupadorVolume agrupadorVolume;
    private VolumeAgrupadoBatchGeradoDTO batchGerado;

    public  MovimentoBuilderAgrupadorVolume(AgrupadorVolume agrupadorVolume, VolumeAgrupadoBatchGeradoDTO batchGerado)
    {
        this.agrupadorVolume = agrupadorVolume;
        this.batchGerado = batchGerado;
    }

    @Override
    public void buildMovimentoEstoque() {

        // The method returns nothing and only sets fields on the instance the base builder holds,
        // so the built movement is read back through that builder.
        MovimentoEstoque movimentoEstoque = this.getResult();

        //section atributos iniciais
        movimentoEstoque.setDtMovimento(agrupadorVolume.getDtAgrupamento());
        movimentoEstoque.setQtMovimento(batchGerado.getQtPrincipal());
        movimentoEstoque.setUsuarioStamp(agrupadorVolume.getUsuarioStamp());
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.AGRUPADOR_VOLUME.getValue());
        movimentoEstoque.setOperacaoEstoque(agrupadorVolume.getOperacaoEstoque());
        movimentoEstoque.setQtMovimentoGer(batchGerado.getQtGerencial());
        movimentoEstoque.setLocalizacaoEstoque(agrupadorVolume.getLocalizacaoEstoque());
        // The company is taken from the stock location, not from the grouping, so the grouping's
        // location must be set.
        movimentoEstoque.setEmpresa(agrupadorVolume.getLocalizacaoEstoque().getEmpresa());
        movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue());
        // The document number joins year, volume number and package code with no separator. For
        // example, year 24, volume 7 and code "B" give "247B".
        movimentoEstoque.setNrDocumento(agrupadorVolume.getVolume().getNrAno().toString()+agrupadorVolume.getVolume().getNrVolume().toString()+agrupadorVolume.getVolume().getEmbalagem().getCdEmbalagem());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDtProcessamento(new LocalDate());
        // The product comes from the generated batch, not from the grouping's volume.
        movimentoEstoque.setProduto(batchGerado.getVolumeBatch().getProduto());
        movimentoEstoque.setBatch(batchGerado.getVolumeBatch());
        // The quantity and value update flags and the movement type are copied from the grouping's
        // operation, so that operation must be set before building.
        movimentoEstoque.setDmAtualizaQtde(agrupadorVolume.getOperacaoEstoque().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(agrupadorVolume.getOperacaoEstoque().getDmAtualizaValor());
        movimentoEstoque.setDmTipoMovimento(agrupadorVolume.getOperacaoEstoque().getDmTipoMovimento());
        //endsection

    }
}
