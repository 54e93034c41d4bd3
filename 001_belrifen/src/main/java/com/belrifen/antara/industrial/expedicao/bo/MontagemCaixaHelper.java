/*
 * Static helpers for box data. They build the balance query filter for one item and the
 * volume/route filter for a whole box, fold balance rows into per-volume totals and copy those
 * onto the box's items, and clone a box with its items as new, unsaved records. No state is kept
 * between calls.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.industrial.expedicao.bean.ItemMontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class MontagemCaixaHelper {

	/**
	 * The item's parent box must be set, since the company comes from it. The balance date is
	 * always today and the batch id set starts empty.
	 */
	public static ConsultaSaldoVolumeFilter createFilter(ItemMontagemCaixa itemMontagemCaixa) {
		ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter = new ConsultaSaldoVolumeFilter();
		consultaSaldoVolumeFilter.setDtSaldo(new LocalDate());
		consultaSaldoVolumeFilter.setEmpresa(itemMontagemCaixa.getMontagemCaixa().getEmpresa());
		consultaSaldoVolumeFilter.setVolume(itemMontagemCaixa.getVolume());
		consultaSaldoVolumeFilter.setRoteiroItemPedido(itemMontagemCaixa.getRoteiroItemPedido());
		consultaSaldoVolumeFilter.setLocalizacaoEstoqueOrigem( itemMontagemCaixa.getLocalizacaoEstoqueOrigem() );
		
		consultaSaldoVolumeFilter.setIdsBatch(new HashSet<>());
		return consultaSaldoVolumeFilter;
	}
	
	/**
	 * Builds two parallel lists with one entry per item, in item order; duplicate volumes or
	 * routes are kept, not merged.
	 */
	public static VolumeFilterDTO createVolumeFilterDTO(MontagemCaixa montagemCaixa) {

		List<Volume> volumes = new ArrayList<Volume>();
		List<RoteiroItemPedido> roteiros = new ArrayList<RoteiroItemPedido>();
		for (ItemMontagemCaixa itemMontagemCaixa : montagemCaixa.getItensMontagemCaixa()) {
			volumes.add(itemMontagemCaixa.getVolume());
			roteiros.add(itemMontagemCaixa.getRoteiroItemPedido());
		}

		VolumeFilterDTO dto = new VolumeFilterDTO();
		dto.setRoteirosItensPedidos(roteiros);
		dto.setVolumes(volumes);
		return dto;

	}

	/**
	 * A null or empty list leaves every item unchanged, and so does an item whose volume has no
	 * row. The lookup depends on Volume's equals and hashCode.
	 */
	public static void atualizaSaldosItens(MontagemCaixa montagemCaixa, List<SaldoVolumeBatchDTO> saldos) {

		if (validateCollection(saldos)) {
			Map<Volume, SaldoVolumeBatchDTO> map = carregaMapSaldos(saldos);
			for (ItemMontagemCaixa itemMontagemCaixa : montagemCaixa.getItensMontagemCaixa()) {
				SaldoVolumeBatchDTO saldoVolumeBatchDTO = map.get(itemMontagemCaixa.getVolume());
				if (saldoVolumeBatchDTO != null) {
					itemMontagemCaixa.setQuantidadePrincipal(saldoVolumeBatchDTO.getQtPrincipal());
					itemMontagemCaixa.setQuantidadeGerencial(saldoVolumeBatchDTO.getQtGerencial());
				}
			}
		}

	}

	/**
	 * Sums rows per volume across batches. The first row seen for a volume is stored itself, and
	 * later rows are added into it, so that input object is changed: rows A (10, 2) and B (5, 1)
	 * for one volume leave A holding (15, 3) as the map value.
	 */
	private static Map<Volume, SaldoVolumeBatchDTO> carregaMapSaldos(List<SaldoVolumeBatchDTO> saldos) {
		Map<Volume, SaldoVolumeBatchDTO> mapSaldosVolumes = new HashMap<Volume, SaldoVolumeBatchDTO>();

		for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldos) {
			SaldoVolumeBatchDTO dto = mapSaldosVolumes.get(saldoVolumeBatchDTO.getVolumeBatch().getVolume());
			if (dto != null) {
				dto.setQtPrincipal(dto.getQtPrincipal() + saldoVolumeBatchDTO.getQtPrincipal());
				dto.setQtGerencial(dto.getQtGerencial() + saldoVolumeBatchDTO.getQtGerencial());
			} else {
				dto = saldoVolumeBatchDTO;
			}
			mapSaldosVolumes.put(saldoVolumeBatchDTO.getVolumeBatch().getVolume(), dto);
		}
		return mapSaldosVolumes;
	}

	private static boolean validateCollection(Collection<?> collection) {

		return collection != null && collection.size() > 0;
	}

	/**
	 * Clona a montagem caixa e seus itens, sem identificadores
	 * 
	 * @param bean montagem caixa a ser clonada
	 */
	public static MontagemCaixa clonarCaixa(MontagemCaixa bean) {
		MontagemCaixa novaMontagemCaixa = new MontagemCaixa();
		BeanUtils.copy(bean, novaMontagemCaixa);
		// The identifier, grouping and data stamp are cleared so the copy is saved as a new
		// record. Both collections are swapped for fresh lists, so the items added below belong
		// only to the clone.
		novaMontagemCaixa.setIdMontagemCaixa(null);
		novaMontagemCaixa.setAgrupadorVolume(null);
		novaMontagemCaixa.setDataStamp(null);
		novaMontagemCaixa.setItensMontagemCaixa(new ArrayList<>());
		novaMontagemCaixa.setPedidosVolumes(new ArrayList<>());

		for (ItemMontagemCaixa itemMontagemCaixa : bean.getItensMontagemCaixa()) {

			ItemMontagemCaixa itemMontagemCaixaNewBean = new ItemMontagemCaixa();
			BeanUtils.copy(itemMontagemCaixa, itemMontagemCaixaNewBean);
			itemMontagemCaixaNewBean.setIdItemMontagemCaixa(null);
			itemMontagemCaixaNewBean.setDataStamp(null);
			// Each copied item points back to the clone, not to the source box.
			itemMontagemCaixaNewBean.setMontagemCaixa(novaMontagemCaixa);
			novaMontagemCaixa.getItensMontagemCaixa().add(itemMontagemCaixaNewBean);
		}

		return novaMontagemCaixa;
	}

}
