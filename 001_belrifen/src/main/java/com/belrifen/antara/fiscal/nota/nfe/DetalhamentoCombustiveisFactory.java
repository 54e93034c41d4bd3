/*
 * Decides whether an item gets a fuel element. It returns a DetalhamentoCombustiveis when both
 * conditions hold and a DefaultEmptyNfeXML otherwise, so create never returns null.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DetalhamentoCombustiveisFactory implements NFeFactory<ItemNotaFiscal> {

    public static final String FACTORY_NAME = "detalhamentoCombustiveisFactory";

    @Override
    public NfeXML create(ItemNotaFiscal itemNotaFiscal) {

        // Both conditions are needed: the item nature must say SIM to sending fuel data, and the
        // product must carry a cProdANP code, which the fuel element writes as a mandatory tag.
        if (SimNao.SIM.equals(itemNotaFiscal.getItemNatureza().getDmEnviaDadosCombustivel()) && itemNotaFiscal.getProduto().getCodProdANP() != null) {
            return new DetalhamentoCombustiveis(itemNotaFiscal);
        } else {
            return new DefaultEmptyNfeXML();
        }
    }
}
