package com.belrifen.antara.industrial.ordemproducao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.bo.EncerramentoOPFacade;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A production order from its numbering to its closing: two new orders of a type numbered from
 * 5000 take 5000 and 5001; opening the first consumes the hides into the order's batch (and their
 * cost into the order's cost lot); closing it moves the order's batch into the finished product.
 */
public class OrdemProducaoIT extends IndustrialTestCase {

	@Resource
	private EncerramentoOPFacade encerramentoOPFacade;

	@Test
	public void numeraAbreEEncerraAOrdem() {
		requisicao(entrada, couro, 10, 100, 1000);

		OrdemProducao ordem = novaOrdem(10, 100);
		ordemProducaoService.saveOrdemProducao(ordem);
		OrdemProducao outra = novaOrdem(5, 50);
		ordemProducaoService.saveOrdemProducao(outra);
		assertEquals(Integer.valueOf(5000), ordem.getNrOrdemProducao());
		assertEquals(Integer.valueOf(5001), outra.getNrOrdemProducao());

		AberturaOP abertura = abertura(ordem);
		aberturaOPFacade.abrirOP(abertura, null, log());
		dao.flush();

		AberturaOP aberta = dao.get(AberturaOP.class, ordem.getIdOrdemProducao());
		assertEquals(NormalCancelado.NORMAL, aberta.getDmSituacao());
		assertNotNull(aberta.getMovimentoEntradaOP());
		assertEquals(10d, aberta.getMovimentoEntradaOP().getQtMovimento(), 0.0001);
		// the hides' cost went into the order's lot
		List<MovimentoLoteCusto> custoOP = dao.query(
				"select mlcu from MovimentoLoteCusto mlcu where mlcu.loteCusto.batch = ? and mlcu.sentido = ?", aberta.getOrdemProducaoBatch(),
				EntradaSaida.ENTRADA);
		assertEquals(1000d, soma(custoOP), 0.0001);

		EncerramentoOP encerramento = encerramentoOPFacade.encerrarOP(encerramento(aberta), log());
		dao.flush();

		assertEquals("1", dao.get(OrdemProducao.class, ordem.getIdOrdemProducao()).getDmSituacao());
		assertNotNull(encerramento.getIdEncerramentoOP());
		assertEquals(10d, encerramento.getMovimentoSaidaOP().getQtMovimento(), 0.0001);
		assertEquals(100d, encerramento.getItensEncerramentosOps().get(0).getMovimentoEstoque().getQtMovimentoGer(), 0.0001);
	}

	private EncerramentoOP encerramento(AberturaOP aberta) {
		EncerramentoOP encerramento = new EncerramentoOP();
		encerramento.setEmpresa(empresa);
		encerramento.setDmSituacao(NormalCancelado.NORMAL);
		encerramento.setDtEncerramento(hoje);
		encerramento.setQtSaldoOp(10d);
		encerramento.setQtEncerramento(10d);
		encerramento.setQtAreaPele(10d);
		encerramento.setQtRegularizacao(0d);
		encerramento.setParcialTotal(ParcialTotal.TOTAL);
		encerramento.setGerarVolume(SimNao.NAO);
		encerramento.setOperacaoEstoque(saida);
		encerramento.setLocalizacaoEstoque(local);
		encerramento.setOrdemProducaoBatch(aberta.getOrdemProducaoBatch());
		encerramento.setUsuarioStamp(usuarioStamp);
		encerramento.setItensEncerramentosOps(new ArrayList<ItemEncerramentoOP>());

		OrdemProducaoBatch acabado = new OrdemProducaoBatch();
		acabado.setOrdemProducao(aberta.getOrdemProducao());
		acabado.setEmpresa(empresa);
		acabado.setProduto(couro);
		acabado.setDtCriacao(hoje);
		acabado.setNrAno(hoje.getYear());
		acabado.setUsuarioStamp(usuarioStamp);
		ItemEncerramentoOP item = new ItemEncerramentoOP();
		item.setEncerramentoOP(encerramento);
		item.setProduto(couro);
		item.setBatch(acabado);
		item.setOperacaoEstoque(entrada);
		item.setLocalizacaoEstoqueDestino(local);
		item.setQuantidade(10d);
		item.setQuantidadeGerencial(100d);
		item.setUsuarioStamp(usuarioStamp);
		encerramento.getItensEncerramentosOps().add(item);
		return encerramento;
	}

	private static double soma(List<MovimentoLoteCusto> movimentos) {
		double soma = 0;
		for (MovimentoLoteCusto movimento : movimentos) {
			soma += movimento.getValorCustoMedio().doubleValue();
		}
		return soma;
	}
}
