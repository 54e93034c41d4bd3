/*
 * Checks that buildOrdemProducaoBatch gives the batch the order's own produtoEmElaboracao. It also
 * checks that attaching a thickness item, whose color points to a different product in
 * elaboration, does not change that choice.
 */
package com.belrifen.antara.transporte.portaria.service;

import static org.junit.Assert.assertSame;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import org.joda.time.LocalDate;
import org.junit.Test;

public class PlanoCargaServiceAberturaOPTransferenciaBuilderTest {

	/** The batch of an order with its own product in elaboration gets that product, with or without a thickness item. */
	@Test
	public void loteRecebeOProdutoEmElaboracaoDaPropriaOrdem() {
		PlanoCargaServiceAberturaOPTransferenciaBuilder builder = new PlanoCargaServiceAberturaOPTransferenciaBuilder();
		OrdemProducao ordem = new OrdemProducao();
		ordem.setDtEntrada(new LocalDate(2024, 3, 1));
		Produto produto = new Produto();
		ordem.setProdutoEmElaboracao(produto);
		// assertSame checks identity, so the batch must hold this very Produto object, not an
		// equal copy.
		assertSame(produto, builder.buildOrdemProducaoBatch(ordem).getProduto());

		FtCor cor = new FtCor();
		// A separate Produto object, so assertSame can tell which of the two sources was used.
		cor.setProdutoEmElaboracao(new Produto());
		FtEspessura espessura = new FtEspessura();
		espessura.setFtCor(cor);
		FtEspessuraItem espessuraItem = new FtEspessuraItem();
		espessuraItem.setFtEspessura(espessura);
		ordem.setFtEspessuraItem(espessuraItem);
		// The same builder and order are reused, now with the chain espessuraItem to espessura to
		// cor in place.
		assertSame(produto, builder.buildOrdemProducaoBatch(ordem).getProduto());
	}
}
