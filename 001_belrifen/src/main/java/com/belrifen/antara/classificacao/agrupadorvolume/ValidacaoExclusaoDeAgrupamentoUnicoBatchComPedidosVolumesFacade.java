/*
 * Before a grouping is deleted, reloads it and, only for the single-batch method, fetches the
 * PedidoVolume records linked to its volume. When any exist, it returns a result listing them with
 * the grouping's outgoing movements, after calling dao.initialize on their associations. In every
 * other case it returns the result saying no links will be lost.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.MovimentoEstoqueAgrupadorVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MetodoAgrupamentoEmbalagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

/**
 * <p>
 * Valida se o agrupamento de volume possui pedidos volumes vinculados no destino;
 * </p>
 * 
 **/
@AntaraService
public class ValidacaoExclusaoDeAgrupamentoUnicoBatchComPedidosVolumesFacade {

	@Resource(name = "pedidoVolumeDAOImpl")
	private PedidoVolumeDAO pedidoVolumeDAO;

	@Resource
	private DaoManager dao;

	public ExclusaoDeAgrupamentoUnicoBatchComPedidosVolumesValidationResult validaExclusaoDeAgrupamento(
			AgrupadorVolume agrupadorVolume) {
		// The parameter is replaced by the reloaded entity, so only the argument's id is used.
		agrupadorVolume = dao.load(AgrupadorVolume.class, agrupadorVolume.getIdAgrupadorVolume());
		boolean agrupadorUnicoBatch = agrupadorVolume.getMetodoAgrupamentoUtilizado() == MetodoAgrupamentoEmbalagem.AGRUPAR_EM_BATCH_UNICO;		
		if (agrupadorUnicoBatch) {
			List<PedidoVolume> pedidosVolumes = pedidoVolumeDAO
					.getPedidosVolumeFromVolumes(Arrays.asList(new Volume[]{agrupadorVolume.getVolume()}));
			if (!pedidosVolumes.isEmpty()) {
				// Only outgoing movements are reported, in the order of the grouping's generated
				// movements.
				List<MovimentoEstoque> movimentosDevolucao = listaMovimentosDevolucao(agrupadorVolume);
				movimentosDevolucao.forEach(this::initializeMovimentoDevolucao);
				pedidosVolumes.forEach(this::initializePedidoVolume);				
				return ExclusaoDeAgrupamentoUnicoBatchComPedidosVolumesValidationResult.perderaoVinculos(pedidosVolumes,movimentosDevolucao);
			}
		}
		return ExclusaoDeAgrupamentoUnicoBatchComPedidosVolumesValidationResult.naoPerderaVinculos();
	}

	private List<MovimentoEstoque> listaMovimentosDevolucao(AgrupadorVolume agrupadorVolume) {
	    return agrupadorVolume.getMovimentosEstoquesGerados().stream()
	    .map(MovimentoEstoqueAgrupadorVolume::getMovimentoEstoque)
	    .filter(MovimentoEstoque::isSaida)
	    .collect(Collectors.toList());
	}
	
	/**
	 * The volume and its packaging are initialized only when the batch is a volume batch, which
	 * also guards the cast.
	 */
	private void initializeMovimentoDevolucao(MovimentoEstoque movimento) {
		dao.initialize(movimento.getBatch());
		if (movimento.getBatch().isVolumeBatch()) {
		    VolumeBatch volumeBatch = (VolumeBatch) movimento.getBatch();
			dao.initialize(volumeBatch.getVolume());
			dao.initialize(volumeBatch.getVolume().getEmbalagem());
		}
	}
	
	/**
	 * Walks route item, order item, order and order type; a null at any step before the last
	 * throws NullPointerException.
	 */
	private void initializePedidoVolume(PedidoVolume pedidoVolume) {
		dao.initialize(pedidoVolume.getRoteiroItemPedido());
		dao.initialize(pedidoVolume.getRoteiroItemPedido().getItemPedido());
		dao.initialize(pedidoVolume.getRoteiroItemPedido().getItemPedido().getPedido());
		dao.initialize(pedidoVolume.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
	}

}
