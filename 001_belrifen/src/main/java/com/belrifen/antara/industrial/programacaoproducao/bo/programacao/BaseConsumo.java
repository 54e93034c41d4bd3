/*
 * Exposes what a consumption calculation is based on: the company, two units of measure, three
 * characteristic details, an item group and a formatted text form.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public interface BaseConsumo {

    UnidadeMedida getUnidadeMedidaGer();
    
    Empresa getEmpresa();
    
    DetalheCaracteristica getAnimalBase();
    
    DetalheCaracteristica getArtigo();
    
    DetalheCaracteristica getEspessuraFinal();
    
    ItemGrupoTamPrima getItemGrupoTamPrima();
    
    UnidadeMedida getUnidadeMedida();
    
    String toFormatedString();
}
