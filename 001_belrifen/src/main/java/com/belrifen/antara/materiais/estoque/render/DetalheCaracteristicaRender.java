/*
 * Formats a DetalheCaracteristica as text for the one Empresa fixed at construction: its code,
 * followed by two spaces and that company's name when the characteristic has a detail for it.
 */
package com.belrifen.antara.materiais.estoque.render;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

public class DetalheCaracteristicaRender {
	
	private Empresa empresa;
	
	private DetalheCaracteristicaRender(Empresa empresa){
		this.empresa = empresa;
	}
	
	public static DetalheCaracteristicaRender getInstance(Empresa empresa){
		return new DetalheCaracteristicaRender(empresa); 
	}

	public String render(DetalheCaracteristica detalheCaracteristica){
		if(detalheCaracteristica != null){
			// When there is no detail for this Empresa, only the code is returned. A null argument
			// yields null, not an empty string.
			if(detalheCaracteristica.getDetalheEmpresa(empresa) != null){
				return detalheCaracteristica.getCdDetalheCaracteristica()+"  "+detalheCaracteristica.getDetalheEmpresa(empresa).getNmDetalheCaracteristicaEmpresa();
			}else{
				return detalheCaracteristica.getCdDetalheCaracteristica();
			}
		}
		return null;
	}

}
