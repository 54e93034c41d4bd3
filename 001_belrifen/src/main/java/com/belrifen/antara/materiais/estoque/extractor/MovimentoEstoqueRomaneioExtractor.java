/*
 * Joins the stock movements of every RomaneioItem of a Romaneio into one list, keeping item order.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Extrator de MovimentoEstoque do objeto Romaneio
 *
 */
public class MovimentoEstoqueRomaneioExtractor implements MovimentoEstoqueExtractor<Romaneio> {
	
	/**
	 * Accepts any Romaneio and rejects null, since instanceof is false for null.
	 */
	public boolean canExtract(Object object) {
		return (object instanceof Romaneio);
	}
	
    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(Romaneio romaneio) {
        List<MovimentoEstoque> movimentosEstoques = new ArrayList<MovimentoEstoque>();
        // A Romaneio with no items yields an empty list; otherwise each item's movements are
        // appended whole, so items holding 1 and 2 movements give 3 entries.
        if( CollectionsUtil.isNotEmpty( romaneio.getRomaneiosItens() ) ){
            for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {            	
                movimentosEstoques.addAll(romaneioItem.getMovimentosEstoques()); 
            }
        }
        return movimentosEstoques;
    }

}
