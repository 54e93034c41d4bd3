/*
 * Fills the stock entry movement for one split item, putting its quantity into the split's final
 * location under the split's entry operation. The constructor keeps the item and its parent split,
 * and buildMovimentoEstoque writes every field onto the movement the base builder returns from
 * getResult. The item's volume, product, quantities and destination batch must already be set,
 * since each is read without a null check.
 */
package com.belrifen.antara.classificacao.desmembradorvolume;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

public class MovimentoBuilderDesmembradorVolumeEntrada extends MovimentoEstoqueBuilder {

    private DesmembradorVolumeItem desmembradorVolumeItem;
    private DesmembradorVolume desmembradorVolume;

    /**
     * The item must already point to its split, because every field below reads through it.
     */
    public MovimentoBuilderDesmembradorVolumeEntrada(DesmembradorVolumeItem desmembradorVolumeItem){
        this.desmembradorVolumeItem = desmembradorVolumeItem;
        this.desmembradorVolume = desmembradorVolumeItem.getDesmembradorVolume();
    }

    @Override
    public void buildMovimentoEstoque() {
        MovimentoEstoque mov = getResult();
        mov.setDtMovimento(desmembradorVolume.getDtDesmembramento());
        // Converts the main quantity to a double; a null quantity throws here.
        mov.setQtMovimento(desmembradorVolumeItem.getQtPrincipal().doubleValue());
        mov.setUsuarioStamp(desmembradorVolume.getUsuarioStamp());
        mov.setDmOrigemMovimento(OrigemMovimentoEstoque.DESMEMBRAMENTO_DE_VOLUMES.getValue());
        mov.setOperacaoEstoque(desmembradorVolume.getOperacaoEstoqueEntrada());
        mov.setQtMovimentoGer(desmembradorVolumeItem.getQtGerencial());
        mov.setLocalizacaoEstoque(desmembradorVolume.getLocalizacaoEstoqueFinal());
        mov.setEmpresa(desmembradorVolume.getEmpresa());
        // Isso aqui deve ir sempre -> Para as desmembragens de saida, no volumes de origem vai saida
        mov.setDmMovimento(EntradaSaida.ENTRADA.getValue());
        // Uses the same formatted volume as the exit movement, so an item's entry and exit
        // movements share one document number.
        mov.setNrDocumento(desmembradorVolumeItem.getVolume().toFormatedString());
        mov.setDmSituacao("N");
        // The processing date is today's date at build time, while the movement date above is the
        // split date.
        mov.setDtProcessamento(new LocalDate());

        mov.setProduto(desmembradorVolumeItem.getProduto());

        mov.setBatch(desmembradorVolumeItem.getVolumeBatchDestino());

        // The quantity, value and movement-type flags come from the entry operation, so that
        // operation decides how this movement affects stock.
        mov.setDmAtualizaQtde(desmembradorVolume.getOperacaoEstoqueEntrada().getDmAtualizaQtde());
        mov.setDmAtualizaValor(desmembradorVolume.getOperacaoEstoqueEntrada().getDmAtualizaValor());
        mov.setDmTipoMovimento(desmembradorVolume.getOperacaoEstoqueEntrada().getDmTipoMovimento());
    }
}
