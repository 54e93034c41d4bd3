/*
 * Supplies the consumption calculator's base data from a ficha técnica espessura item. Units,
 * empresa, artigo, final espessura and animal base are read through that item on each call, and an
 * optional grupo de tamanho can be attached.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

/**
 * Implenetação do base consumo que recebe um ftEspessuraItem
 */
public class FichaTecnicaBaseConsumo implements BaseConsumo {


    private final FtEspessuraItem ftEspessuraItem;
    /**
     * Null until withGrupoTamanho is called; this is the only mutable state.
     */
    private ItemGrupoTamPrima itemGrupoTamPrima;

    public FichaTecnicaBaseConsumo(FtEspessuraItem ftEspessuraItem) {
        this.ftEspessuraItem = ftEspessuraItem;
    }

    @Override
    public UnidadeMedida getUnidadeMedidaGer() {
        return ftEspessuraItem.getGerencialLote();
    }

    @Override
    public Empresa getEmpresa() {
        return ftEspessuraItem.getFichaTecnica().getEmpresa();
    }

    @Override
    public DetalheCaracteristica getAnimalBase() {
        // The animal base comes from the procedência reached through espessura, cor and
        // tonalidade; a null link anywhere in that chain throws.
        return ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getAnimalBase();
    }

    @Override
    public DetalheCaracteristica getArtigo() {
        return ftEspessuraItem.getFichaTecnica().getArtigo();
    }

    @Override
    public DetalheCaracteristica getEspessuraFinal() {
        return ftEspessuraItem.getDetalheFinal();
    }

    @Override
    public ItemGrupoTamPrima getItemGrupoTamPrima() {
        return itemGrupoTamPrima;
    }

    @Override
    public UnidadeMedida getUnidadeMedida() {
        return ftEspessuraItem.getPrincipalLote();
    }

    @Override
    public String toFormatedString() {
        return ftEspessuraItem.getFichaTecnica().toFormattedString();
    }

    /**
     * Sets the grupo on this same object and returns it, so the factory can chain the call right
     * after construction.
     */
    public BaseConsumo withGrupoTamanho(ItemGrupoTamPrima itemGrupoTamPrima) {
        this.itemGrupoTamPrima = itemGrupoTamPrima;
        return this;
    }
}
