/*
 * Checks, for one romaneio item, that each volume attached to it is linked to some order through a
 * PedidoVolume record, and adds one error to the result for each volume that is not linked.
 * validate collects the item's distinct volumes, loads their PedidoVolume rows with a single DAO
 * call, and then matches each RomaneioVolume against that list. The check runs only when the
 * parameter flag is SIM, the romaneio type is "C" and the item has volumes.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

public class RomaneioItemVinculoPedidoVolumeValidation implements
		AntaraValidator {

	@Resource(name = "pedidoVolumeDAOImpl")
	private PedidoVolumeDAO pedidoVolumeDAO;
	private ParametroRomaneio parametroRomaneio;
	private RomaneioItem romaneioItem;

	public RomaneioItemVinculoPedidoVolumeValidation(
			ParametroRomaneio parametroRomaneio, RomaneioItem romaneioItem) {
		this.parametroRomaneio = parametroRomaneio;
		this.romaneioItem = romaneioItem;
	}

	public void validate(AntaraValidationResult result) {
		// If any condition fails, the check is skipped and result is left untouched; SIM.equals
		// also treats a null flag as off.
		if (SimNao.SIM.equals(parametroRomaneio.getDmBloqueiaVinculoVolumeDiferenteDoPedido())
				&& "C".equals(romaneioItem.getRomaneio().getDmTipo())
				&& CollectionsUtil.isNotEmpty(romaneioItem.getRomaneiosVolumes())) {

			ItemPedido itemPedido = romaneioItem.getItemPedido();
			List<RomaneioVolume> romaneiosVolumes = romaneioItem
					.getRomaneiosVolumes();
			// Volumes are deduplicated first so the DAO query gets each volume once, even when
			// several RomaneioVolumes share it.
			List<Volume> volumes = getVolumes(romaneiosVolumes);
			List<PedidoVolume> pedidosVolumes = pedidoVolumeDAO
					.getPedidosVolumeFromVolumes(volumes);
			for (RomaneioVolume romaneioVolume : romaneiosVolumes) {
				// A volume listed twice on the item produces two identical errors, because this
				// loop runs over the list without deduplication.
				if (!possuiVinculoPedidoVolume(romaneioVolume, pedidosVolumes)) {
					result.addError(I18nMessage
							.create()
							.concatI18n(
									"VOLUME_X_NAO_POSSUI_VINCULO_COM_PEDIDO_Y")
							.with(romaneioVolume.getVolume().toFormatedString())
							.with(itemPedido.toFormattedString()).end());
				}
			}
		}
	}

	private boolean possuiVinculoPedidoVolume(RomaneioVolume romaneioVolume,
			List<PedidoVolume> pedidosVolumes) {
		for (PedidoVolume pedidoVolume : pedidosVolumes) {
			Volume volume = romaneioVolume.getVolume();
			if (volume.equals(pedidoVolume.getVolume()))
				return true;
		}
		return false;
	}

	private List<Volume> getVolumes(List<RomaneioVolume> romaneiosVolumes) {
		// The HashSet relies on Volume's equals and hashCode, and the order of the returned list
		// is unspecified.
		Set<Volume> volumes = new HashSet<Volume>();
		for (RomaneioVolume romaneioVolume : romaneiosVolumes) {
			volumes.add(romaneioVolume.getVolume());
		}
		return new ArrayList<Volume>(volumes);
	}

}
