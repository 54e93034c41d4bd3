/*
 * Sets the fleshed-and-trimmed weight to the tannery weight minus the two trimming weights.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class AtualizaPesoDescarnado implements PesoDescarnadoStrategy {

	public void execute(QuebraPeso quebraPeso) {
		if(quebraPeso.getVlPesoCurtume() == null)
		{
			quebraPeso.setVlPesoCurtume(0d);
		}
		if(quebraPeso.getVlAparasFrigorifico() == null)
		{
			quebraPeso.setVlAparasFrigorifico(0d);
		}
		
		if(quebraPeso.getVlAparasPreDescarne() == null)
		{
			quebraPeso.setVlAparasPreDescarne(0d);
		}
		// Null inputs are first written back as 0, which changes the QuebraPeso itself. Example:
		// curtume 100, frigorífico 10, pré-descarne 5 gives 100 - (10 + 5) = 85, with 2 passed to
		// each DecimalUtil call.
		quebraPeso.setVlDescarnadoAparado(DecimalUtil.subtrair(
						quebraPeso.getVlPesoCurtume()
				,DecimalUtil.somar(quebraPeso.getVlAparasFrigorifico(), quebraPeso.getVlAparasPreDescarne(),2),2));
	}

}
