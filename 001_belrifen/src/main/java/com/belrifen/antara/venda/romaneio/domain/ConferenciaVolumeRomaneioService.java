package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.SituacaoConferenciaVolumeRomaneioEnum;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Boarding check of the volumes of a packing list (handheld): gives one check per volume of the
 * romaneio and saves the checked ones.
 */
@AntaraService
public class ConferenciaVolumeRomaneioService {

	@Resource
	private DaoManager dao;

	/**
	 * The checks already saved for the romaneio, plus a new NAO_CONFERIDO check, with the loaded
	 * quantities, for each of its volumes that has none yet.
	 */
	@SuppressWarnings("unchecked")
	public List<ConferenciaVolumeRomaneio> carregaRomaneio(Integer idRomaneio) {
		// The query result is copied so the new checks can be appended, whatever kind of list the
		// query returns.
		List<ConferenciaVolumeRomaneio> result = new ArrayList<ConferenciaVolumeRomaneio>(dao.query(
				"select covr from ConferenciaVolumeRomaneio covr where covr.romaneio.idRomaneio = ? order by covr.id ", idRomaneio));

		// One set holds both the volumes already checked and the ones added below. Each volume
		// therefore gets exactly one check.
		Set<Integer> idsVolumesConferidos = new HashSet<Integer>();
		for (ConferenciaVolumeRomaneio conferencia : result) {
			// Every saved check must have a volume, or this throws a NullPointerException.
			idsVolumesConferidos.add(conferencia.getVolume().getIdVolume());
		}

		List<RomaneioVolume> volumes = dao.query("select rovo from RomaneioVolume rovo inner join rovo.romaneioItem roit "
				+ "where roit.romaneio.idRomaneio = ? order by rovo.volume.nrVolume ", idRomaneio);
		for (RomaneioVolume romaneioVolume : volumes) {
			// add returns false for a volume already checked or already seen in another item of
			// the romaneio. Only the first RomaneioVolume of a volume gives the quantities.
			if (idsVolumesConferidos.add(romaneioVolume.getVolume().getIdVolume())) {
				ConferenciaVolumeRomaneio conferencia = new ConferenciaVolumeRomaneio();
				conferencia.setRomaneio(romaneioVolume.getRomaneioItem().getRomaneio());
				conferencia.setVolume(romaneioVolume.getVolume());
				conferencia.setQtPrincipal(romaneioVolume.getQtItem());
				conferencia.setQtGerencial(romaneioVolume.getQtGerencial());
				conferencia.setSituacao(SituacaoConferenciaVolumeRomaneioEnum.NAO_CONFERIDO);
				result.add(conferencia);
			}
		}
		// Saved checks come first in id order, followed by the new ones in nrVolume order.
		return result;
	}

	@AntaraTransactional
	public void saveConferencia(List<ConferenciaVolumeRomaneio> conferencias) {
		// Every check passed is saved, whatever its situacao. An empty list saves nothing.
		for (ConferenciaVolumeRomaneio conferencia : conferencias) {
			// Each check gets its own new Date, so the stamps within one call can differ slightly.
			conferencia.setDataStamp(new Date());
			dao.save(conferencia);
		}
	}
}
