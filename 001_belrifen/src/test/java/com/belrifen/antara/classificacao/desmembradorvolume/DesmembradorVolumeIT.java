/*
 * Exercises the split facade on a pallet stocked at 20 with cost 2000. A single item moves 8 units
 * of the finished product into a new volume with the same packaging. After the facade fills in the
 * item's new volume and target batch, the test checks that the volume has an id and a number. It
 * also checks an entry of 8 on the new batch, an exit of 8 on the original batch, and the cost
 * that follows the hides.
 */
package com.belrifen.antara.classificacao.desmembradorvolume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * Splitting a pallet of graded leather: 8 of its 20 hides go to a new volume numbered by the
 * company's numbering; the stock and the cost of those hides move from the original volume's
 * batch to the new volume's.
 */
public class DesmembradorVolumeIT extends IndustrialTestCase {

	@Resource
	private DesmembradorVolumeServiceFacade desmembradorVolumeServiceFacade;

	@Test
	public void parteDoVolumeVaiParaUmVolumeNovoComEstoqueECusto() {
		AberturaOP abertura = abreOrdem();
		Embalagem palete = palete();
		// The original volume's single batch holds 20 in stock at a cost of 2000, the figures the
		// final cost check divides.
		VolumeBatch batch = volumeEmEstoque(palete, 100L, abertura.getOrdemProducaoBatch(), 20, 200, 2000);
		Volume volume = batch.getVolume();

		DesmembradorVolume desmembrador = new DesmembradorVolume();
		desmembrador.setVolumeOriginal(volume);
		desmembrador.setEmpresa(empresa);
		desmembrador.setLocalizacaoEstoqueInicial(local);
		desmembrador.setLocalizacaoEstoqueFinal(local);
		desmembrador.setOperacaoEstoqueSaida(saida);
		desmembrador.setOperacaoEstoqueEntrada(entrada);
		desmembrador.setDtDesmembramento(hoje);
		desmembrador.setDmSituacao(NormalCancelado.NORMAL);
		desmembrador.setUsuarioStamp(usuarioStamp);
		desmembrador.setDataStamp(new Date());
		desmembrador.setDesmembradoresVolumesItens(new ArrayList<DesmembradorVolumeItem>());
		// Principal quantity 8 goes with managerial quantity 80. The empty VolumeDTO carries only
		// the packaging, and the facade creates the volume from it.
		DesmembradorVolumeItem item = new DesmembradorVolumeItem();
		item.setDesmembradorVolume(desmembrador);
		item.setProduto(acabado);
		item.setQtPrincipal(8d);
		item.setQtGerencial(80d);
		VolumeDTO novoVolume = new VolumeDTO();
		novoVolume.setEmbalagem(palete);
		item.setVolumeDTO(novoVolume);
		desmembrador.getDesmembradoresVolumesItens().add(item);

		desmembradorVolumeServiceFacade.desmembrarVolumes(desmembrador, false, false);
		// Flushes so the queries below see the movements the facade wrote.
		dao.flush();

		// The facade sets the created volume and the target batch on the item it was given, so
		// they are read back from the item itself.
		Volume criado = item.getVolume();
		assertNotNull(criado.getIdVolume());
		assertNotNull(criado.getNrVolume());
		VolumeBatch batchNovo = item.getVolumeBatchDestino();
		// Exactly one entry on the new batch is expected, and its 8 must match the exit of 8 from
		// the original batch.
		List<MovimentoEstoque> entradas = dao.query("select moes from MovimentoEstoque moes where moes.batch = ? and moes.dmMovimento = 'E'", batchNovo);
		assertEquals(1, entradas.size());
		assertEquals(8d, entradas.get(0).getQtMovimento(), 0.0001);
		List<MovimentoEstoque> saidas = dao.query("select moes from MovimentoEstoque moes where moes.batch = ? and moes.dmMovimento = 'S'", batch);
		assertEquals(8d, saidas.get(0).getQtMovimento(), 0.0001);
		// 8 of the 20 hides bought for 2000
		List<MovimentoLoteCusto> custo = dao.query("select mlcu from MovimentoLoteCusto mlcu where mlcu.loteCusto.batch = ? and mlcu.sentido = ?",
				batchNovo, EntradaSaida.ENTRADA);
		double valor = 0;
		// Sums the entry-direction cost movements of the new batch: 2000 / 20 × 8 = 800.
		for (MovimentoLoteCusto movimento : custo) {
			valor += movimento.getValorCustoMedio().doubleValue();
		}
		assertEquals(800d, valor, 0.0001);
	}
}
