/*
 * Builds new, unsaved expedition objects. createVolume starts a fresh volume that keeps only the
 * identifying fields of an example: packaging, company, year, number, units and user. Every
 * quantity starts at zero and the item and movement lists start empty. createVolumeItem fills an
 * item from a classified Armazenavel and takes its sequence from that record's volume.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.ordemproducao.bo.Armazenavel;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class VolumeFactory {
	
	public static Volume createVolume(Volume example) {
		Volume volume = new Volume();
		// The new volume starts with dmLiberado "N" and with no date, production order or mark,
		// whatever the example holds.
		volume.setDmLiberado("N");
		volume.setDtVolume(null);
		volume.setEmbalagem(example.getEmbalagem());
		volume.setEmpresa(example.getEmpresa());
		volume.setNrAno(example.getNrAno());
		volume.setNrVolume(example.getNrVolume());
		volume.setOrdemProducao(null);
		volume.setTxMarca(null);
		volume.setUnidadeMedida(example.getUnidadeMedida());
		volume.setUnidadeMedidaGer(example.getUnidadeMedidaGer());
		volume.setUsuarioStamp(example.getUsuarioStamp());
		volume.setQtArea(0D);
		volume.setQtAreaSaldo(0D);
		volume.setQtPeles(0D);
		volume.setQtPelesSaldo(0D);
		volume.setVlAreaMedia(0D);
		volume.setVolumesItens(new ArrayList<VolumeItem>());
        volume.setMovimentosVolumes(new ArrayList<>());
		return volume;
	}
	
	public static VolumeItem createVolumeItem(Armazenavel classificado, LocalDate dtVolumeItem) {
		VolumeItem volumeItem = new VolumeItem();
		
		volumeItem.setVolume(classificado.getVolume());
		volumeItem.setOrdemProducao(classificado.getOrdemProducao());
		volumeItem.setLoteExpediente(null);
		volumeItem.setProduto(classificado.getProduto());
		volumeItem.setArtigo(classificado.getArtigo());
		volumeItem.setClasse(classificado.getClasse());
		volumeItem.setEstadoPele(classificado.getEstadoPele());
		volumeItem.setSubTipo(classificado.getSubTipo());
		volumeItem.setEspessura(classificado.getEspessura());
		volumeItem.setTamanho(classificado.getTamanho());
		volumeItem.setTipoPelo(classificado.getTipoPelo());
		volumeItem.setUsuarioStamp(classificado.getUsuarioStamp());
		// The item's area comes from the record's managerial quantity.
		volumeItem.setQtArea(classificado.getQtGerencial());
		volumeItem.setQtPele(classificado.getQtPeles());
		volumeItem.setUnidadeMedidaGer(classificado.getUnidadeMedidaGer());
		volumeItem.setUnidadeMedida(classificado.getUnidadeMedida());
		// Finish type, quality and colour are copied from the production order only when there is
		// one. Otherwise they stay unset.
		if (volumeItem.getOrdemProducao()!=null) {
			volumeItem.setTipoAcabado(volumeItem.getOrdemProducao().getTipoAcabado());
			volumeItem.setQualidade(volumeItem.getOrdemProducao().getQualidade());
			volumeItem.setCor(volumeItem.getOrdemProducao().getCor());
		}
		// The sequence comes from the record's own volume, which is also the volume the item is
		// attached to.
		volumeItem.setSqVolumeItem(classificado.getVolume().getNextSequenceVolumeItem());
		volumeItem.setDtVolumeItem(dtVolumeItem);

		// A new item's balances start equal to its full quantities. For an area of 12.5 and 3
		// hides, the balances start at 12.5 and 3.
		volumeItem.setQtAreaSaldo(volumeItem.getQtArea());
		volumeItem.setQtPeleSaldo(volumeItem.getQtPele());
		return volumeItem;
		
	}
	
	


}
