/*
 * Saves a ZonaCouroDetalhe by first running its validation stack through
 * AntaraValidationServerHandler, then persisting it with the DAO, and finally updating its image
 * file on disk. Load, query and delete pass straight to the DAO.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.industrial.qualidade.dao.ZonaCouroDetalheDAO;
import com.belrifen.antara.industrial.qualidade.service.ZonaCouroImagemService;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ZonaCouroDetalheService {
	@Resource
	private ZonaCouroDetalheDAO zonaCouroDetalheDAO;

	@Resource
	private ZonaCouroImagemService zonaCouroImagemService;

	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;

	public void save(ZonaCouroDetalhe zonaCouroDetalhe) {
                // Validation runs before anything is written, so the DAO save and the disk update
                // come after the handler has checked the duplicate-region rule.
                this.antaraValidationServerHandler.handleValidation(new ZonaCouroDetalheValdidationStack(zonaCouroDetalhe));
                
		this.zonaCouroDetalheDAO.save(zonaCouroDetalhe);

		atualizaImagemZonaCouroUpload(zonaCouroDetalhe);
	}

	private void atualizaImagemZonaCouroUpload(ZonaCouroDetalhe zonaCouroDetalhe) {
		// Without uploaded bytes the disk copy is deleted, otherwise the upload is written, so
		// each save either removes or writes the image.
		if (null == zonaCouroDetalhe.getImageByteArrayFromUpload()) {
			zonaCouroImagemService.deleteFromDisk(zonaCouroDetalhe);
		} else {
			zonaCouroImagemService.saveToDisk(zonaCouroDetalhe);
		}
	}

	public ZonaCouroDetalhe load(Integer idZonaCouro) {
		return this.zonaCouroDetalheDAO.load(idZonaCouro);
	}

	public List<ZonaCouroDetalhe> query(ZonaCouroDetalhe bean) {
		return this.zonaCouroDetalheDAO.query(bean);
	}

	public void delete(ZonaCouroDetalhe bean) {
		this.zonaCouroDetalheDAO.delete(bean);
	}

}
