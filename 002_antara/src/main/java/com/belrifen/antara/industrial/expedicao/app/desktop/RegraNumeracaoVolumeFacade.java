/*
 * Exposes save, load, query and delete for volume numbering rules, each handing off to the
 * injected DAO. Save first runs the save validation stack through the validation handler and only
 * then persists. Save and delete carry the transactional annotation, while load and query do not.
 */
package com.belrifen.antara.industrial.expedicao.app.desktop;

import com.belrifen.antara.industrial.expedicao.dao.RegraNumeracaoVolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.RegraNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.RegraNumeracaoVolumeSaveValidation;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RegraNumeracaoVolumeFacade {
	@Resource
	private RegraNumeracaoVolumeDAO regraNumeracaoVolumeDAO;
	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;
	
	@AntaraTransactional
	public void save(RegraNumeracaoVolume regraNumeracaoVolume) {
		// Validation runs before the DAO call so the rule is checked against the validators listed
		// in RegraNumeracaoVolumeSaveValidation before anything is written.
		antaraValidationServerHandler.handleValidation(new RegraNumeracaoVolumeSaveValidation(regraNumeracaoVolume));
		regraNumeracaoVolumeDAO.save(regraNumeracaoVolume);
	}
	
	public RegraNumeracaoVolume load(RegraNumeracaoVolume regraNumeracaoVolume) {
		return this.regraNumeracaoVolumeDAO.load(regraNumeracaoVolume);
	}
	
	public List<RegraNumeracaoVolume> query() {
		return this.regraNumeracaoVolumeDAO.query();
	}
	
	@AntaraTransactional
	public void delete(RegraNumeracaoVolume regraNumeracaoVolume) {
		// The entity is handed to the DAO as given, with no validation step before it is deleted.
		regraNumeracaoVolumeDAO.delete(regraNumeracaoVolume);		
	}
}
