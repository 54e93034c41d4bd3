package com.belrifen.antara.industrial.consumo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A drum weighing of an opened order: saved with a number, then made effective, which takes the
 * chemical from stock and puts its cost into the order's cost lot; reversing the weighing undoes
 * both.
 */
public class PesagemIT extends IndustrialTestCase {

	@Resource(name = "PesagemBO")
	private PesagemBO pesagemBO;

	@Test
	public void efetivacaoConsomeOQuimicoNaOrdemEOEstornoDesfaz() {
		AberturaOP abertura = abreOrdem();
		Produto cromo = produto("CQ" + System.nanoTime() % 100000, "Sulfato de cromo");
		requisicao(entrada, cromo, 50, 50, 500);

		Pesagem pesagem = new Pesagem();
		pesagem.setEmpresa(empresa);
		pesagem.setDtAbertura(hoje);
		pesagem.setUsuarioStamp(usuarioStamp);
		pesagem.setPesagensOrdensProducoes(new ArrayList<PesagemOrdemProducao>());
		pesagem.setPesagensItens(new ArrayList<PesagemItem>());
		PesagemOrdemProducao ordem = new PesagemOrdemProducao();
		ordem.setPesagem(pesagem);
		ordem.setOrdemProducao(abertura.getOrdemProducao());
		ordem.setQtPrincipal(10d);
		ordem.setQtPeso(100d);
		ordem.setUsuarioStamp(usuarioStamp);
		pesagem.getPesagensOrdensProducoes().add(ordem);
		PesagemItem item = new PesagemItem();
		item.setPesagem(pesagem);
		item.setSqPesagemItem(1);
		item.setProduto(cromo);
		item.setQtItem(20d);
		item.setQtItemGer(20d);
		item.setOperacaoEstoque(saida);
		item.setLocalizacaoEstoque(local);
		item.setUsuarioStamp(usuarioStamp);
		pesagem.getPesagensItens().add(item);
		pesagemBO.save(pesagem);
		assertNotNull(pesagem.getNrPesagem());

		pesagem.setDtAtualizacao(hoje);
		pesagemBO.saveEfetivacao(pesagem);
		dao.flush();

		List<MovimentoEstoque> consumo = dao.query("select moes from MovimentoEstoque moes where moes.produto = ? and moes.dmMovimento = 'S'", cromo);
		assertEquals(1, consumo.size());
		assertEquals(20d, consumo.get(0).getQtMovimento(), 0.0001);
		// 20 of the 50 kg bought for 500 went into the order
		assertEquals(200d, custoQuimicoNaOrdem(abertura), 0.0001);

		Pesagem efetivada = pesagemBO.getPesagemEfetivacao(pesagem.getIdPesagem());
		pesagemBO.estornaMovimento(efetivada);
		dao.flush();
		assertEquals(0d, custoQuimicoNaOrdem(abertura), 0.0001);
		assertTrue(!pesagemBO.isPesagemEfetivada(efetivada));
	}

	private double custoQuimicoNaOrdem(AberturaOP abertura) {
		List<MovimentoLoteCusto> movimentos = dao.query(
				"select mlcu from MovimentoLoteCusto mlcu where mlcu.loteCusto.batch = ? and mlcu.pesagemOrdemProducao is not null",
				abertura.getOrdemProducaoBatch());
		double soma = 0;
		for (MovimentoLoteCusto movimento : movimentos) {
			soma += movimento.getValorCustoMedio().doubleValue();
		}
		return soma;
	}
}
