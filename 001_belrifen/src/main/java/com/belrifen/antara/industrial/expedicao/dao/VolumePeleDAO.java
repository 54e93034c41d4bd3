/*
 * Saves, loads and edits VolumePele records through DaoManager. Loading goes through
 * getPeleVolume, which can force-load the record, its related entities, and each defect with its
 * Defeito. addAndRemovePeles runs saves and deletes in one transaction and then flushes.
 */
package com.belrifen.antara.industrial.expedicao.dao;

import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.expedicao.domain.VolumePeleDefeito;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class VolumePeleDAO {

	@Resource
	protected DaoManager dao;

	@AntaraTransactional
	public void save(VolumePele volumePele) {
		this.dao.save(volumePele);
	}

	public VolumePele getPeleVolumeInitialized(Integer idVolumePele) {
		return (getPeleVolume(idVolumePele, true));
	}

	public VolumePele getPeleVolumeNotInitialized(Integer idVolumePele) {
		return (getPeleVolume(idVolumePele, false));
	}

	/**
	 * When doInitialize is true, runs initialize on the loaded record. When false, returns what
	 * dao.load gives without any further loading.
	 */
	public VolumePele getPeleVolume(Integer idVolumePele, boolean doInitialize) {
		VolumePele volumePele = this.dao.load(VolumePele.class, idVolumePele);
		if (doInitialize) {
			initialize(volumePele);
		}
		return (volumePele);
	}

	private void initialize(VolumePele volumePele) {
		dao.initialize(volumePele);
		dao.initialize(volumePele.getClassificador());
		dao.initialize(volumePele.getFornecedor());
		dao.initialize(volumePele.getMedicaoPele());
		dao.initialize(volumePele.getNotaFornecedor());
		dao.initialize(volumePele.getUnidadeMedida());
		dao.initialize(volumePele.getVolume());
		dao.initialize(volumePele.getVolumeBatch());
		// The defect list is loaded first, and its entries are visited only when it is not empty.
		dao.initialize(volumePele.getDefeitos());
		if (CollectionsUtil.isNotEmpty(volumePele.getDefeitos())) {
			for (VolumePeleDefeito volumePeleDefeito : volumePele.getDefeitos()) {
				dao.initialize(volumePeleDefeito);
				dao.initialize(volumePeleDefeito.getDefeito());
			}
		}
	}

	@AntaraTransactional
	public void addAndRemovePeles(List<VolumePele> pelesToSave, List<VolumePele> pelesToRemove) {
		if (CollectionsUtil.isNotEmpty(pelesToSave)) {
			for (VolumePele volumePele : pelesToSave) {
				this.dao.save(volumePele);
			}
		}
		if (CollectionsUtil.isNotEmpty(pelesToRemove)) {
			for (VolumePele volumePele : pelesToRemove) {
				this.dao.delete(volumePele);
			}
		}
		// Flush runs once, after every save and delete in this call has been issued.
		this.dao.flush();
	}
}
