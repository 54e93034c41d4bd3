/*
 * Chooses which IndicadorMateriaPrimaGenerator handles an order by checking its definition in a
 * fixed order. If generation is switched off, the null generator is used; otherwise an order with
 * pedidos goes to the roteiro/item-pedido generator and an order with a technical-sheet item to
 * the ficha-técnica generator. Any other order gets the delete generator. The two main generators
 * come from XMLBusinessFactory and are cached lazily in the factory instance.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaDefinition;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.system.XMLBusinessFactory;

public class IndicadorMateriaPrimaFactory {

    protected IndicadorMateriaPrimaRoteiroItemPedidoGenerator indicadorMateriaPrimaRoteiroItemPedidoGenerator;

    protected IndicadorMateriaPrimaFichaTecnicaGenerator indicadorMateriaPrimaFichaTecnicaGenerator;

    public static IndicadorMateriaPrimaGenerator create(IndicadorMateriaPrimaDefinition definition){
        // Each static call creates a new factory, so the lazy caches last only for that one call.
        return new IndicadorMateriaPrimaFactory().createBuilder(definition);
    }

    IndicadorMateriaPrimaGenerator createBuilder(IndicadorMateriaPrimaDefinition definition){

        // Only an explicit NAO disables generation; a null flag falls through to the checks below.
        if(SimNao.NAO.equals(definition.getGenerateIndicadorMateriaPrima())){
            return new IndicadorMateriaPrimaNullGenerator();
        }

       // Pedidos are checked before the sheet, so an order that has both goes to the
       // roteiro/item-pedido generator.
       if(CollectionsUtil.isNotEmpty(definition.getOrdemProducao().getPedidosOp())){
            return getIndicadorMateriaPrimaRoteiroItemPedidoBuilder();
        }


        if(definition.getOrdemProducao().getFtEspessuraItem() !=  null){
            return getIndicadorMateriaPrimaFichaTecnicaBuilder();
        }


        // Reached when the order has neither pedidos nor a FtEspessuraItem; this generator is
        // created anew each time and is not cached.
        return (IndicadorMateriaPrimaDeleteGenerator) XMLBusinessFactory.create("indicadorMateriaPrimaDeleteGenerator");
    }

    public IndicadorMateriaPrimaFichaTecnicaGenerator getIndicadorMateriaPrimaFichaTecnicaBuilder() {
        if(indicadorMateriaPrimaFichaTecnicaGenerator==null){
            indicadorMateriaPrimaFichaTecnicaGenerator = (IndicadorMateriaPrimaFichaTecnicaGenerator) XMLBusinessFactory.create("indicadorMateriaPrimaFichaTecnicaGenerator");
        }
        return indicadorMateriaPrimaFichaTecnicaGenerator;
    }

    public IndicadorMateriaPrimaRoteiroItemPedidoGenerator getIndicadorMateriaPrimaRoteiroItemPedidoBuilder() {
        if(indicadorMateriaPrimaRoteiroItemPedidoGenerator==null){
            indicadorMateriaPrimaRoteiroItemPedidoGenerator =  (IndicadorMateriaPrimaRoteiroItemPedidoGenerator) XMLBusinessFactory.create("indicadorMateriaPrimaRoteiroItemPedidoGenerator");
        }
        return indicadorMateriaPrimaRoteiroItemPedidoGenerator;
    }

}
