/*
 * Adapts a cost simulator to the BaseConsumo interface. Each method forwards to the wrapped
 * simulator at call time, so the adapter reflects any later changes to it and holds no state of
 * its own. This lets code written against BaseConsumo read unit, company, animal base, article,
 * final thickness and size group from a simulation.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.BaseConsumo;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public class SimuladorCustoBaseConsumo implements BaseConsumo{

    private final SimuladorCusto simuladorCusto;

    public SimuladorCustoBaseConsumo(SimuladorCusto simuladorCusto){
        this.simuladorCusto = simuladorCusto;
    }

    @Override
    public UnidadeMedida getUnidadeMedidaGer() {
        return simuladorCusto.getUnidadeMedidaGer();
    }

    @Override
    public Empresa getEmpresa() {
        return simuladorCusto.getEmpresa();
    }

    @Override
    public DetalheCaracteristica getAnimalBase() {
        return simuladorCusto.getAnimalBase();
    }

    /**
     * The interface's article is answered with the simulator's time-bank article, not with any
     * other article field.
     */
    @Override
    public DetalheCaracteristica getArtigo() {
        return simuladorCusto.getArtigoBancoTempos();
    }

    @Override
    public DetalheCaracteristica getEspessuraFinal() {
        return simuladorCusto.getEspessuraFinal();
    }

    @Override
    public ItemGrupoTamPrima getItemGrupoTamPrima() {
        return simuladorCusto.getItemGrupoTamPrima();
    }

    @Override
    public UnidadeMedida getUnidadeMedida() {
        return simuladorCusto.getUnidadeMedida();
    }

    @Override
    public String toFormatedString() {
        return simuladorCusto.toFormatedString();
    }
}
