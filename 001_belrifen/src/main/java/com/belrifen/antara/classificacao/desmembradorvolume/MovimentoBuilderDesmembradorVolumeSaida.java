/*
 * Fills the stock exit movement for one split item, taking its quantity out of the split's initial
 * location under the split's exit operation. It matches the entry builder field for field, except
 * for the operation, the location, the direction and the use of the origin batch. The constructor
 * keeps the item and its parent split, and buildMovimentoEstoque writes onto the movement from
 * getResult.
 */
package com.belrifen.antara.classificacao.desmembradorvolume;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

public class MovimentoBuilderDesmembradorVolumeSaida extends MovimentoEstoqueBuilder {

    private DesmembradorVolumeItem desmembradorVolumeItem;
    private DesmembradorVolume desmembradorVolume;

    /**
     * The item must already point to its split, because the fields below read through it.
     */
    public MovimentoBuilderDesmembradorVolumeSaida(DesmembradorVolumeItem desmembradorVolumeItem){
        this.desmembradorVolumeItem = desmembradorVolumeItem;
        this.desmembradorVolume = desmembradorVolumeItem.getDesmembradorVolume();
    }

    @Override
    public void buildMovimentoEstoque() {
        MovimentoEstoque mov = getResult();
        mov.setDtMovimento(desmembradorVolume.getDtDesmembramento());
        mov.setQtMovimento(desmembradorVolumeItem.getQtPrincipal().doubleValue());
        mov.setUsuarioStamp(desmembradorVolume.getUsuarioStamp());
        mov.setDmOrigemMovimento(OrigemMovimentoEstoque.DESMEMBRAMENTO_DE_VOLUMES.getValue());
        mov.setOperacaoEstoque(desmembradorVolume.getOperacaoEstoqueSaida());
        mov.setQtMovimentoGer(desmembradorVolumeItem.getQtGerencial());
        // The initial location is used, so the stock leaves from where it sat before the split.
        mov.setLocalizacaoEstoque(desmembradorVolume.getLocalizacaoEstoqueInicial());
        mov.setEmpresa(desmembradorVolume.getEmpresa());
        mov.setDmMovimento(EntradaSaida.SAIDA.getValue());
        // The item's volume must be set before building, or this call throws.
        mov.setNrDocumento(desmembradorVolumeItem.getVolume().toFormatedString());
        mov.setDmSituacao("N");
        mov.setDtProcessamento(new LocalDate());

        mov.setProduto(desmembradorVolumeItem.getProduto());

        // Uses the origin batch, while the entry movement uses the destination batch.
        mov.setBatch(desmembradorVolumeItem.getVolumeBatchOrigem());

        // These flags come from the exit operation, so it decides how this movement affects stock.
        mov.setDmAtualizaQtde(desmembradorVolume.getOperacaoEstoqueSaida().getDmAtualizaQtde());
        mov.setDmAtualizaValor(desmembradorVolume.getOperacaoEstoqueSaida().getDmAtualizaValor());
        mov.setDmTipoMovimento(desmembradorVolume.getOperacaoEstoqueSaida().getDmTipoMovimento());
    }
}
