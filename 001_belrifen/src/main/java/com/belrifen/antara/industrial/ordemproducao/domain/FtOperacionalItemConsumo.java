/*
 * Adapts an FtOperacionalItem to ConsumoInterface. It reads operacao and nrVezes from the wrapped
 * item and adds a setor supplied at construction.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ConsumoInterface;

public class FtOperacionalItemConsumo implements ConsumoInterface {

	private FtOperacionalItem ftOperacionalItem;

	private Operacao setor;

	public FtOperacionalItemConsumo(FtOperacionalItem ftOperacionalItem, Operacao setor) {
		this.ftOperacionalItem = ftOperacionalItem;
		this.setor = setor;
	}

	@Override
	public Operacao getOperacao() {
		return ftOperacionalItem.getOperacao();
	}

	@Override
	public Operacao getSetor() {
		return setor;
	}

	@Override
	public Integer getNrVezes() {
		return ftOperacionalItem.getNrVezes();
	}

	@Override
	public void updateQtTempoPadrao(Double duration) {
		// Stores the duration on the wrapped item itself, which the constructor kept by reference,
		// so every holder of that FtOperacionalItem sees the new standard time.
		ftOperacionalItem.setQtTempoPadrao(duration);
	}

}
