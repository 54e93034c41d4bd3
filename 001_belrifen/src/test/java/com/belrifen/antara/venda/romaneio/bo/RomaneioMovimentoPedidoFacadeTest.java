/*
 * Runs RomaneioMovimentoPedidoFacade.efetivarCarregamento with its collaborators replaced by
 * Mockito mocks, injects them through ReflectionTestUtils, and counts the order movements it
 * saves. The romaneio holds two items with one volume each. The volume DAO mock answers with one
 * PedidoVolume for each volume it is given, and the order service reports no existing movements
 * for any item. The test expects exactly two calls to saveMvtoPedido.
 */
package com.belrifen.antara.venda.romaneio.bo;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/** A romaneio with two items, one volume each, gets one order movement per volume. */
public class RomaneioMovimentoPedidoFacadeTest {

	@Test
	public void umMovimentoPorVolumeComDoisItens() {
		MovimentoPedidoBO movimentoPedidoBO = mock(MovimentoPedidoBO.class);
		PedidoVolumeDAO pedidoVolumeDAO = mock(PedidoVolumeDAO.class);
		PedidoBO pedidoBO = mock(PedidoBO.class);
		// Every item reports no earlier movements, so nothing already recorded can change the
		// count checked below.
		when(pedidoBO.buscaMovimentosPorItemPedido(any())).thenReturn(Collections.<MovimentoPedido>emptyList());
		// Answers with as many PedidoVolume objects as there are volumes in the argument, so each
		// romaneio volume maps to exactly one. A fixed-size answer would change the expected
		// number of movements.
		when(pedidoVolumeDAO.getPedidosVolumeFromVolumes(anyList())).thenAnswer(inv -> ((List<?>) inv.getArgument(0))
				.stream().map(v -> pedidoVolume()).collect(Collectors.toList()));
		RomaneioMovimentoPedidoFacade facade = new RomaneioMovimentoPedidoFacade();
		// The fields are set by name, so renaming any of these four fields in the facade makes
		// ReflectionTestUtils fail at run time instead of at compile time.
		ReflectionTestUtils.setField(facade, "movimentoPedidoBO", movimentoPedidoBO);
		ReflectionTestUtils.setField(facade, "pedidoVolumeDAOImpl", pedidoVolumeDAO);
		ReflectionTestUtils.setField(facade, "pedidoBO", pedidoBO);
		ReflectionTestUtils.setField(facade, "dao", mock(DaoManager.class));

		List<RomaneioItem> itens = new ArrayList<>();
		for (int i = 1; i <= 2; i++) {
			Volume volume = new Volume();
			volume.setIdVolume(i);
			RomaneioVolume romaneioVolume = new RomaneioVolume();
			romaneioVolume.setVolume(volume);
			RomaneioItem item = new RomaneioItem();
			// The singleton list is copied into an ArrayList so the item holds a modifiable list.
			item.setRomaneiosVolumes(new ArrayList<>(Collections.singletonList(romaneioVolume)));
			itens.add(item);
		}
		Romaneio romaneio = new Romaneio();
		romaneio.setRomaneiosItens(itens);

		facade.efetivarCarregamento(romaneio);

		verify(movimentoPedidoBO, times(2)).saveMvtoPedido(any(MovimentoPedido.class), anyBoolean());
	}

	/**
	 * Each call returns a new volume that points at item id 1, with 100 ordered and 10 as both
	 * principal and managerial quantity.
	 */
	private static PedidoVolume pedidoVolume() {
		ItemPedido itemPedido = new ItemPedido();
		itemPedido.setIdItemPedido(1);
		itemPedido.setQtPedido(100.0);
		RoteiroItemPedido roteiro = new RoteiroItemPedido();
		roteiro.setItemPedido(itemPedido);
		PedidoVolume pedidoVolume = new PedidoVolume();
		pedidoVolume.setRoteiroItemPedido(roteiro);
		pedidoVolume.setQtPrincipal(10.0);
		pedidoVolume.setQtGerencial(10.0);
		return pedidoVolume;
	}
}
