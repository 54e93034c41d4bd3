/*
 * Holds one sheet item together with the BomTemp it belongs to and its action code, which the
 * two-argument constructor derives from whether the item is already persisted.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.integracao;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProdutoFinal;

public class BomItemTemp {
	Object itemFicha;
	String action;
	BomTemp bom;
	
	public BomItemTemp(Object itemFicha, BomTemp bom, String action) {
		this.itemFicha = itemFicha;
		this.bom = bom;
		this.action = action;
	}
	
	/**
	 * For FtMateriaPrima, the action is "C" when the owning color has no id yet, whatever the
	 * item's id. Otherwise, for all three known item types, it is "C" if the item's id is null and
	 * "M" if not. Any other item type leaves action null.
	 */
	public BomItemTemp(Object itemFicha,BomTemp bom) {
		this.itemFicha = itemFicha;
		this.bom = bom;
		if (itemFicha instanceof FtMateriaPrima) {
			if (bom.getFtCor().getIdFtCor() == null) {
				action = "C";
				
			} else {
				action = (((FtMateriaPrima) itemFicha).getIdFtMateriaPrima() == null)
						? "C" : "M";
			}
		} else if (itemFicha instanceof FtProdutoFinal) {
			action = (((FtProdutoFinal) itemFicha).getIdFtProdutoFinal() == null)
					? "C" : "M";
		} else if (itemFicha instanceof FtComposicao) {
			action = (((FtComposicao) itemFicha).getIdFtComposicao() == null)
					? "C" : "M";
		}
	}
	
	public String getAction() {
		return action;
	}
	
	public Object getItemFicha() {
		return itemFicha;
	}
	
	public BomTemp getBomTemp() {
		return bom;
	}
	
	public void setAction(String action) {
		this.action = action;
	}

}
