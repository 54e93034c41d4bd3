/*
 * Records which open material consumptions a report (Informe) draws on. For the report's machine
 * it loads the open consumption entries and saves one InformeMovimentoConsumo per entry, linking
 * the report to that entry's consumption movement and stamping it with the report's user.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.dao.MaquinaConsumoAbertoDAO;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeMovimentoConsumo;
import com.belrifen.antara.industrial.controleproducao.domain.MaquinaConsumoAberto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class InformeMovimentoConsumoService {
	@Resource
	DaoManager dao;
	@Resource
	MaquinaConsumoAbertoDAO maquinaConsumoAbertoDAO;

	public void geraInformeMovimentoConsumo(Informe informe) {
		List<MaquinaConsumoAberto> result = this.maquinaConsumoAbertoDAO.getMaquinaConsumoAberto(informe.getMaquina());
		// Nothing is saved unless the DAO returns entries; otherwise each link is saved by its own
		// dao.save call, in list order.
		if (CollectionsUtil.isNotEmpty(result)) {
			for (MaquinaConsumoAberto maca : result) {
				InformeMovimentoConsumo informeMovimentoConsumo = this.createInformeMovimentoConsumo(informe, maca);
				this.dao.save(informeMovimentoConsumo);
			}
		}
	}

	/**
	 * Only three fields are set; the report's user stamp is reused, so each link carries the same
	 * author as the report.
	 */
	private InformeMovimentoConsumo createInformeMovimentoConsumo(Informe informe, MaquinaConsumoAberto maca) {
		InformeMovimentoConsumo informeMovimentoConsumo = new InformeMovimentoConsumo();
		informeMovimentoConsumo.setInforme(informe);
		informeMovimentoConsumo.setMovimentoMaterialConsumo(maca.getMovimentoMaterialConsumo());
		informeMovimentoConsumo.setUsuarioStamp(informe.getUsuarioStamp());
		return informeMovimentoConsumo;
	}
}
