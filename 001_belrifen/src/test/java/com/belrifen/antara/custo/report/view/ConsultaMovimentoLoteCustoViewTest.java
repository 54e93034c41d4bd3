/*
 * Checks that a cost lot movement view row takes its movement type text from the movement's
 * TipoCusto.
 */
package com.belrifen.antara.custo.report.view;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import org.junit.Test;

public class ConsultaMovimentoLoteCustoViewTest {

	@Test
	public void linhaMostraOTipoDoMovimento() {
		Produto produto = new Produto();
		produto.setCdProduto("P1");
		LoteCusto lote = new LoteCusto();
		lote.setProduto(produto);
		MovimentoLoteCusto movimento = new MovimentoLoteCusto();
		movimento.setLoteCusto(lote);
		// The product is set on the lot because the view reads it through the movement's lot when
		// built.
		movimento.setTipoCusto(TipoCusto.MATERIA_PRIMA);

		ConsultaMovimentoLoteCustoView linha = new ConsultaMovimentoLoteCustoView(movimento);

		// The expected text is TipoCusto's own toString.
		assertEquals(TipoCusto.MATERIA_PRIMA.toString(), linha.getTipoMovimento());
	}
}
