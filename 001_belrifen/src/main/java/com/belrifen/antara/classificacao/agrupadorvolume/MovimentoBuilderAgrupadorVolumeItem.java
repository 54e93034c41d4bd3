/*
 * Fills in a stock exit (SAIDA) for one item taken into a volume grouping. The quantities come
 * from that item's batch balance DTO. It overrides buildMovimentoEstoque and writes onto the
 * object from getResult(), like the grouping builder. The document number is built from the parent
 * grouping's volume. So an item exit carries the same number as the entry
 * MovimentoBuilderAgrupadorVolume creates for that grouping.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolumeItem;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;

import org.joda.time.LocalDate;

public class MovimentoBuilderAgrupadorVolumeItem extends MovimentoEstoqueBuilder {

    private AgrupadorVolumeItem agrupadorVolumeItem;
    private SaldoVolumeBatchDTO saldoVolumeDTO;

    public MovimentoBuilderAgrupadorVolumeItem(AgrupadorVolumeItem agrupadorVolumeItem, SaldoVolumeBatchDTO saldoVolumeDTO)
    {
        this.agrupadorVolumeItem = agrupadorVolumeItem;
        this.saldoVolumeDTO = saldoVolumeDTO;
    }
    @Override
    public void buildMovimentoEstoque() {

        MovimentoEstoque  movimentoEstoque = this.getResult();

        //section atributos iniciais
        movimentoEstoque.setDtMovimento(agrupadorVolumeItem.getAgrupadorVolume().getDtAgrupamento());
        // Principal and managerial quantities are copied whole from the balance DTO, so the exit
        // moves exactly the balance handed in.
        movimentoEstoque.setQtMovimento(saldoVolumeDTO.getQtPrincipal());
        movimentoEstoque.setUsuarioStamp(agrupadorVolumeItem.getUsuarioStamp());
        // The origin code comes from the grouping's origin object, whereas the grouping's entry
        // always uses the AGRUPADOR_VOLUME constant.
        movimentoEstoque.setDmOrigemMovimento(agrupadorVolumeItem.getAgrupadorVolume().getOrigemAgrupadorVolume().getDmOrigemMovimento());
        // Operation and location are read from the item itself, not from the grouping header, so
        // each item may carry its own.
        movimentoEstoque.setOperacaoEstoque(agrupadorVolumeItem.getOperacaoEstoque());
        movimentoEstoque.setQtMovimentoGer(saldoVolumeDTO.getQtGerencial());
        movimentoEstoque.setLocalizacaoEstoque(agrupadorVolumeItem.getLocalizacaoEstoque());
        movimentoEstoque.setEmpresa(agrupadorVolumeItem.getLocalizacaoEstoque().getEmpresa());
        movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
        // The format matches the grouping entry: year 24, volume 7 and code "B" give "247B".
        movimentoEstoque.setNrDocumento(agrupadorVolumeItem.getAgrupadorVolume().getVolume().getNrAno().toString()+agrupadorVolumeItem.getAgrupadorVolume().getVolume().getNrVolume().toString()+agrupadorVolumeItem.getAgrupadorVolume().getVolume().getEmbalagem().getCdEmbalagem());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDtProcessamento(new LocalDate());
        // Product and batch come from the balance DTO's batch, not from the item.
        movimentoEstoque.setProduto(saldoVolumeDTO.getVolumeBatch().getProduto());
        movimentoEstoque.setBatch(saldoVolumeDTO.getVolumeBatch());
        // The quantity and value update flags and the movement type follow the item's own
        // operation.
        movimentoEstoque.setDmAtualizaQtde(agrupadorVolumeItem.getOperacaoEstoque().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(agrupadorVolumeItem.getOperacaoEstoque().getDmAtualizaValor());
        movimentoEstoque.setDmTipoMovimento(agrupadorVolumeItem.getOperacaoEstoque().getDmTipoMovimento());
        //endsection

    }
}
