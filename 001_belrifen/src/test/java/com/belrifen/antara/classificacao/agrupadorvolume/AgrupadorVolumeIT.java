/*
 * Exercises the grouping facade end to end. Two pallets are put in stock on one production order,
 * and both become items of a grouping that builds a new volume. The test checks the new volume's
 * stock entries and net cost, then reverses the grouping and checks that the cost and the normal
 * stock movements of the new volume's batches net to zero. Each facade call is followed by
 * limpaSessao before anything is read.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeItem;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.OrigemAgrupadorVolume;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * Grouping two pallets of crust into a new one: the new pallet gets a batch per pallet grouped,
 * with their stock and cost; reversing the grouping gives both back to the original pallets.
 */
public class AgrupadorVolumeIT extends IndustrialTestCase {

	@Resource
	private AgrupadorVolumeServiceFacade agrupadorVolumeServiceFacade;

	@Test
	public void doisVolumesViramUmComEstoqueECustoEOEstornoDesfaz() {
		AberturaOP abertura = abreOrdem();
		Embalagem palete = palete();
		// The two pallets are stocked with 20 and 10 and with 2000 and 1000. The 30 and 3000
		// checked after grouping are these sums: 20 + 10 and 2000 + 1000.
		VolumeBatch primeiro = volumeEmEstoque(palete, 100L, abertura.getOrdemProducaoBatch(), 20, 200, 2000);
		VolumeBatch segundo = volumeEmEstoque(palete, 101L, abertura.getOrdemProducaoBatch(), 10, 100, 1000);

		AgrupadorVolume agrupador = new AgrupadorVolume();
		agrupador.setEmpresa(empresa);
		agrupador.setOperacaoEstoque(entrada);
		agrupador.setLocalizacaoEstoque(local);
		agrupador.setDtAgrupamento(hoje);
		agrupador.setOrigemAgrupadorVolume(OrigemAgrupadorVolume.AGRUPADOR_VOLUME);
		agrupador.setUsuarioStamp(usuarioStamp);
		VolumeDTO novo = new VolumeDTO();
		novo.setEmpresa(empresa);
		novo.setEmbalagem(palete);
		novo.setNrAno(hoje.getYear());
		novo.setUsuarioStamp(usuarioStamp);
		agrupador.setVolumeDTO(novo);
		agrupador.setItens(new ArrayList<AgrupadorVolumeItem>());
		// Each grouped pallet becomes an item that uses the exit operation, while the grouping
		// itself uses the entry operation, all in the same location.
		for (VolumeBatch batch : new VolumeBatch[] { primeiro, segundo }) {
			AgrupadorVolumeItem item = new AgrupadorVolumeItem();
			item.setAgrupadorVolume(agrupador);
			item.setVolume(batch.getVolume());
			item.setOperacaoEstoque(saida);
			item.setLocalizacaoEstoque(local);
			item.setUsuarioStamp(usuarioStamp);
			agrupador.getItens().add(item);
		}
		limpaSessao();

		AgrupadorVolume agrupado = agrupadorVolumeServiceFacade.agruparVolumes(agrupador);
		limpaSessao();

		Volume volume = agrupado.getVolume();
		assertNotNull(volume.getIdVolume());
		// Only normal ('N') entry ('E') movements on batches of the new volume are counted. One
		// per grouped pallet is expected, hence two.
		List<MovimentoEstoque> entradas = dao.query(
				"select moes from MovimentoEstoque moes where moes.batch.volume = ? and moes.dmMovimento = 'E' and moes.dmSituacao = 'N'", volume);
		assertEquals(2, entradas.size());
		assertEquals(30d, entradas.get(0).getQtMovimento() + entradas.get(1).getQtMovimento(), 0.0001);
		assertEquals(3000d, custo(volume), 0.0001);

		// The reversal is given the grouping the facade returned, not the one the test built.
		agrupadorVolumeServiceFacade.estornarAgrupamentoVolumes(agrupado);
		limpaSessao();

		assertEquals(0d, custo(volume), 0.0001);
		List<MovimentoEstoque> ainda = dao.query(
				"select moes from MovimentoEstoque moes where moes.batch.volume = ? and moes.dmSituacao = 'N'", volume);
		// Entries add and exits subtract, so a balance of 0 means every normal movement left on
		// the new volume's batches has been matched.
		double saldo = 0;
		for (MovimentoEstoque movimento : ainda) {
			saldo += movimento.isEntrada() ? movimento.getQtMovimento() : -movimento.getQtMovimento();
		}
		assertEquals(0d, saldo, 0.0001);
	}

	/** Net cost in the lots of the volume's batches. */
	private double custo(Volume volume) {
		// Reaches the volume from each cost movement through the lot's batch and then the volume
		// batch. Entries add their average cost value and exits subtract it; no rows give 0.
		List<MovimentoLoteCusto> movimentos = dao.query("select mlcu from MovimentoLoteCusto mlcu, VolumeBatch voba "
				+ "where mlcu.loteCusto.batch = voba and voba.volume = ?", volume);
		double soma = 0;
		for (MovimentoLoteCusto movimento : movimentos) {
			soma += (movimento.isEntrada() ? 1 : -1) * movimento.getValorCustoMedio().doubleValue();
		}
		return soma;
	}
}
