package com.belrifen.antara.industrial.expedicao;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.expedicao.bo.VolumeLocalizacaoBO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.VolumeLocalizacao;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A pallet of crust from an opened order, in stock at a location that has no origin location:
 * 10 pieces in, 5 more in and 3 out. Its largest balance is the product's net balance (12), and
 * the volume's origin order is found at that location.
 */
public class VolumeSaldoIT extends IndustrialTestCase {

	@Resource(name = "volumeDAOImpl")
	private VolumeDAO volumeDAO;
	@Resource
	private VolumeLocalizacaoBO volumeLocalizacaoBO;

	@Test
	public void maiorSaldoDoVolumeEOSaldoDoProduto() {
		AberturaOP abertura = abreOrdem();
		VolumeBatch batch = paleteMovimentado(abertura);

		assertEquals(12d, volumeDAO.pesquisaMaiorSaldoNoVolume(batch.getVolume()).getQtEstoque(), 0.0001);
	}

	@Test
	public void ordemDeOrigemDoVolumeNumLocalSemOrigem() {
		AberturaOP abertura = abreOrdem();
		VolumeBatch batch = paleteMovimentado(abertura);

		VolumeLocalizacao filtro = new VolumeLocalizacao();
		filtro.setLocalizacaoEstoque(local);
		filtro.setVolume(batch.getVolume());
		List<VolumeLocalizacao> ops = volumeLocalizacaoBO.getOpsFromVolume(filtro);
		assertEquals(1, ops.size());
		assertEquals(abertura.getOrdemProducao().getIdOrdemProducao(), ops.get(0).getIdOrdemProducaoOrigem());
	}

	private VolumeBatch paleteMovimentado(AberturaOP abertura) {
		// 10 pieces go into stock under the opened order's batch.
		VolumeBatch batch = volumeEmEstoque(palete(), 100L, abertura.getOrdemProducaoBatch(), 10, 100, 1000);
		// Plus 5 in and minus 3 out: 10 + 5 - 3 = 12, the balance both tests rely on.
		requisicao(entrada, acabado, batch, 5, 50, 500);
		requisicao(saida, acabado, batch, 3, 30, 300);
		// Cleared so the queries under test read what was stored, not the session's instances.
		limpaSessao();
		return batch;
	}
}
