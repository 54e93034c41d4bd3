/*
 * Turns one leather necessity item and a list of chemical consumptions into chemical necessity
 * items, one per consumption, and appends them to a list the caller supplies. Each chemical item
 * gets one period per leather period, dated earlier by the leather step's lead time, with every
 * quantity set to zero except demand. aplicaConsumo fills the demand by converting the leather
 * balance left after WIP into chemical consumption through ConsumoMaterial.calculaConsumo.
 * injectFatorConversaoBO sets the conversion BO that aplicaConsumo hands to each consumption; if
 * it was never called, null is handed on.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.industrial.formulacao.domain.ConsumoMaterial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessity;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.antara.venda.prospeccao.dto.ChemicalWIPQuantityDTO;
import com.belrifen.domain.Money;
import com.belrifen.util.BeanUtils;

import java.util.List;

public class CriaConsumoMaterialChemicalNecessityService {

    FatorConversaoBO fatorConversaoBO;

    /**
     * Returns this so the call can be chained right after construction.
     */
    public CriaConsumoMaterialChemicalNecessityService injectFatorConversaoBO(FatorConversaoBO fatorConversaoBO) {
        this.fatorConversaoBO = fatorConversaoBO;
        return this;
    }

    public void criaQuimicosNecessarios(ChemicalNecessity chemicalNecessity,
                                        LeatherNecessityItem  leatherNecessityItem,
                                        List<ConsumoMaterial> consumosQuimicos,
                                        List<ChemicalNecessityItem> quimicosNecessarios,
                                        ChemicalWIPQuantityDTO produtoWIPComPesagem) {

        // An empty consumption list adds nothing. A leather item with no periods still yields, for
        // each consumption, a chemical item with no periods.
        for( ConsumoMaterial consumoMaterial : consumosQuimicos ) {
            /**
             * Reinicia o DTO para evitar acumulo de valores de WIP:
             */
            ChemicalWIPQuantityDTO wipQuantityDTOCopy = new ChemicalWIPQuantityDTO();
            // One copy is shared by every period of this chemical and a fresh one is made for the
            // next chemical. Whatever getBalanceMenosWIP leaves in it therefore carries from
            // period to period but never from one chemical to another.
            BeanUtils.copy(produtoWIPComPesagem, wipQuantityDTOCopy);

            /**
             * Prepara o ChemicalNecessityItem, que representa este produto químico:
             */

            ChemicalNecessityItem chemicalNecessityItem = new ChemicalNecessityItem();

            chemicalNecessityItem.setProdutoQuimico(consumoMaterial.getProduto());
            chemicalNecessityItem.setIndiceEconomico(chemicalNecessity.getIndiceEconomico());
            chemicalNecessityItem.setVlTaxaIndiceEconomico(chemicalNecessity.getVlTaxaIndiceEconomico());
            // The unit value starts at zero, in the necessity's economic index and rate.
            chemicalNecessityItem.setValorUnitario(new Money( 0D, chemicalNecessity.getIndiceEconomico(), chemicalNecessity.getVlTaxaIndiceEconomico()));

            /**
             * Cria os Periods antecipados pelo lead time do step:
             */
            LeatherNecessityStep leatherNecessityStep = leatherNecessityItem.getLeatherNecessityStep();
            for( LeatherNecessityPeriod leatherNecessityPeriod : leatherNecessityItem.getLeatherNecessityPeriods() ) {

                ChemicalNecessityPeriod chemicalNecessityPeriod = new ChemicalNecessityPeriod();
                // Moves the date back by the step's lead time: with 5 days, a leather period dated
                // on the 20th yields a chemical period dated on the 15th.
                chemicalNecessityPeriod.setDataReferenciaPeriodo( leatherNecessityPeriod.getDataReferenciaPeriodo().minusDays( leatherNecessityStep.getNrDiasLeadTime() ) );
                chemicalNecessityPeriod.setQtIncoming(0D);
                chemicalNecessityPeriod.setQtStock(0D);
                // This zero is only a default, because aplicaConsumo below always overwrites the
                // demand.
                chemicalNecessityPeriod.setQtDemand(0D);
                chemicalNecessityPeriod.setQtAccumulated(0D);
                chemicalNecessityPeriod.setUsuarioStamp(chemicalNecessity.getUsuarioStamp());

                /**
                 * Preenche a demanda depois levando em conta se tem produto WIP :
                 */
                aplicaConsumo(wipQuantityDTOCopy, consumoMaterial, leatherNecessityPeriod, chemicalNecessityPeriod);

                /**
                 * Associa ao ítem químico:
                 */
                chemicalNecessityItem.addPeriod( chemicalNecessityPeriod );
            }

            // The item is added even when the demand of every one of its periods came out as zero.
            quimicosNecessarios.add( chemicalNecessityItem );
        }
    }

    private void aplicaConsumo(ChemicalWIPQuantityDTO produtoWIPComPesagem, ConsumoMaterial consumoMaterial, LeatherNecessityPeriod leatherNecessityPeriod, ChemicalNecessityPeriod chemicalNecessityPeriod) {

        // Demand stays zero unless the leather period needs chemicals and a positive balance
        // remains after WIP.
        Double consumo = 0D;

        if( leatherNecessityPeriod.isChemicalNecessary() ) {

            Double balance = leatherNecessityPeriod.getQtBalanceNaoConsiderandoWIP();

            // The WIP copy adjusts the raw balance, and a result of zero or less leaves demand at
            // zero.
            balance = produtoWIPComPesagem.getBalanceMenosWIP(balance);

            if( balance > 0D ) {

                Produto produto = leatherNecessityPeriod.getLeatherNecessityItem().getProduto();
                // Prints the leather product to standard output for each period that reaches the
                // calculation.
                System.out.println( String.format("LEATHER NECESSITY PRODUCT:  %s", produto.toFormattedString()));

                /**
                 * Fator de conversao podera ser null:
                 */
                consumoMaterial.injectFatorConversaoBO(fatorConversaoBO);

                // Consumption is computed from the remaining balance, in the unit the leather
                // product returns from getUnidadeMedidaGerencial.
                consumo = consumoMaterial.calculaConsumo(balance, produto.getUnidadeMedidaGerencial());

            }

        }

        // Runs for every period, so demand is always replaced, either by the computed consumption
        // or by zero.
        chemicalNecessityPeriod.setQtDemand(consumo);

    }

}
