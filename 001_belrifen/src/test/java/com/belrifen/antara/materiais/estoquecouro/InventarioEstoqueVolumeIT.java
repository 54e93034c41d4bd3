/*
 * Integration test of a volume inventory for one stock location. It opens an order, places two
 * pallet volumes from it in stock, then loads the location's volumes, refreshes their balances and
 * saves them under a new open inventory. It counts the first volume and saves that count. The
 * checks then expect one volume marked as checked, the counted one no longer returned by
 * existeVolumeNoInventario, and the inventory still holding both volumes.
 */
package com.belrifen.antara.materiais.estoquecouro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belrifen.antara.enums.SituacaoInventarioEstoqueVolumeEnum;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.dao.InventarioEstoqueVolumeDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.InventarioEstoqueVolume;
import com.belrifen.antara.materiais.estoquecouro.domain.InventarioVolume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * The stock count of a location holding two pallets: the inventory lists both with their balance;
 * one pallet is counted, and counting it again finds nothing left to count.
 */
public class InventarioEstoqueVolumeIT extends IndustrialTestCase {

	@Resource
	private InventarioEstoqueVolumeDAO inventarioEstoqueVolumeDAO;

	@Test
	public void contagemDeDoisPaletes() {
		AberturaOP abertura = abreOrdem();
		Embalagem palete = palete();
		// The first volume's quantities 20 and 200 are the ones later expected as its principal
		// and managerial balance; the second volume holds 10 and 100.
		VolumeBatch primeiro = volumeEmEstoque(palete, 100L, abertura.getOrdemProducaoBatch(), 20, 200, 2000);
		volumeEmEstoque(palete, 101L, abertura.getOrdemProducaoBatch(), 10, 100, 1000);
		limpaSessao();

		List<InventarioVolume> volumes = inventarioEstoqueVolumeDAO.getVolumesDeUmaLocalizacaoEstoque(hoje, empresa, local);
		assertEquals(2, volumes.size());
		// Runs before the volumes are attached and saved, so the stored inventory rows hold the
		// refreshed balances checked below.
		inventarioEstoqueVolumeDAO.atualizaSaldoVolumes(volumes, empresa, quilos);
		InventarioEstoqueVolume inventario = new InventarioEstoqueVolume();
		inventario.setNrInventarioEstoque(inventarioEstoqueVolumeDAO.getProximoNumeroInventario());
		inventario.setDtEmissao(hoje);
		inventario.setEmpresa(empresa);
		inventario.setUnidadeMedida(quilos);
		inventario.setDmStatus(SituacaoInventarioEstoqueVolumeEnum.ABERTO);
		// List.of gives an unmodifiable list, so it is copied into a mutable ArrayList.
		inventario.setLocalizacoesEstoques(new ArrayList<LocalizacaoEstoque>(List.of(local)));
		inventario.setUsuarioStamp(usuarioStamp);
		// Each volume points back to its inventory before saving, matching the list set on the
		// inventory.
		for (InventarioVolume volume : volumes) {
			volume.setInventarioEstoqueVolume(inventario);
			volume.setUsuarioStamp(usuarioStamp);
		}
		inventario.setInventariosVolumes(volumes);
		inventarioEstoqueVolumeDAO.salvarInventario(inventario);
		limpaSessao();

		Integer idVolume = primeiro.getVolume().getIdVolume();
		InventarioVolume contado = inventarioEstoqueVolumeDAO.existeVolumeNoInventario(idVolume, inventario.getIdInventarioEstoque());
		assertNotNull(contado);
		assertEquals(20d, contado.getQtPrincipalVolume(), 0.0001);
		assertEquals(200d, contado.getQtGerencialVolume(), 0.0001);
		contado.setQtPrincipalDigitada(19d);
		contado.setQtGerencialDigitada(190d);
		inventarioEstoqueVolumeDAO.salvarInventarioVolume(contado);
		limpaSessao();

		assertEquals(Long.valueOf(1), inventarioEstoqueVolumeDAO.getQtVolumesConferidos(inventario.getIdInventarioEstoque()));
		assertNull(inventarioEstoqueVolumeDAO.existeVolumeNoInventario(idVolume, inventario.getIdInventarioEstoque()));
		assertEquals(2, inventarioEstoqueVolumeDAO.carregaInventario(inventario.getIdInventarioEstoque()).getInventariosVolumes().size());
	}
}
