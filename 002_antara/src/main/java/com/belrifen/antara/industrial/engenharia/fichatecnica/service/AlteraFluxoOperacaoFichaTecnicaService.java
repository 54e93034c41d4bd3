/*
 * Makes a new version of each distinct ficha técnica behind the selected views, and in each copy
 * rewrites the operational items that match the filter's fluxo operacional item. Views are first
 * reduced to one ficha per key of company, ficha number, version, type and pessoa. For each ficha,
 * the DAO creates the new version. The code then walks fases, procedências, tonalidades and
 * operational items, overwrites the matching items with the filter's values and saves the copy.
 * Finally the filter's own fluxo item gets the same values and is saved, all in one transaction
 * with a periodic flush and session clear.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.dao.AlteraFluxoOperacaoFichaTecnicaDAO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.AlteraFluxoOperacaoFichaTecnicaFilter;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.AlteraFluxoOperacaoFichaTecnicaView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class AlteraFluxoOperacaoFichaTecnicaService {

	private DaoManager dao;
	@Resource
	private AlteraFluxoOperacaoFichaTecnicaDAO alteraDAO;

	public void setDao(DaoManager dao) {
		this.dao = dao;
	}

	/**
	 * Passes the filter straight to the DAO; nothing is changed here.
	 */
	public List<AlteraFluxoOperacaoFichaTecnicaView> searchFtOperacionaisItens(AlteraFluxoOperacaoFichaTecnicaFilter bean) {
		return this.alteraDAO.searchFtOperacionaisItens(bean);
	}

	@IntegrationPoint(value = "AlteraFluxoOperacionalFichaTecnica", methodAlias = "salvaAlteracoes")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void salvaAlteracoes(List<AlteraFluxoOperacaoFichaTecnicaView> fichasToCopy, AlteraFluxoOperacaoFichaTecnicaFilter filter) {
		// A later view with an equal key replaces the earlier entry, so the last FichaTecnica
		// instance seen for a key is the one copied, and copy order follows HashMap iteration
		// rather than input order.
		Map<GenericKey, FichaTecnica> mapFichasTecnicas = new HashMap<>();
		for (int i = 0; i < fichasToCopy.size(); i++) {
			AlteraFluxoOperacaoFichaTecnicaView view = fichasToCopy.get(i);
			GenericKey keyFt = this.generateGenericKeyFT(view.getFichaTecnica());
			mapFichasTecnicas.put(keyFt, view.getFichaTecnica());
		}

		List<FichaTecnica> ftsToCopy = new ArrayList<>(mapFichasTecnicas.values());
		for (int i = 0; i < ftsToCopy.size(); i++) {
			FichaTecnica fichaTecnicaAtual = ftsToCopy.get(i);
			// Edits below apply to the copy returned here, never to fichaTecnicaAtual.
			FichaTecnica fichaTecnicaNova = this.alteraDAO.saveNovaVersaoFichaTecnica(fichaTecnicaAtual, filter);
			fichaTecnicaNova.setUsuarioStamp(filter.getNmUsuario());
			FluxoOperacionalItem fluxoOperacionalItem = filter.getFluxoOperacionalItem();
			for (FtFase ftFase : fichaTecnicaNova.getFtFases()) {
				for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
					for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) {
						// Only tonalidades on the same fluxo operacional as the filter's item are
						// searched; ids are compared with equals, so a null id on the tonalidade
						// side throws.
						if (!ftTonalidade.getFluxoOperacional().getIdFluxoOperacional().equals(fluxoOperacionalItem.getFluxoOperacional().getIdFluxoOperacional())) {
							continue;
						}
						for (FtOperacionalItem ftOperacionalItem : ftTonalidade.getFtOperacionaisItens()) {
							// An item matches only when both its operation id and its sequence
							// equal those of the filter's fluxo item; every matching item in the
							// tree is overwritten, and all fields are set even when the filter
							// value is null.
							if (ftOperacionalItem.getOperacao().getIdOperacao().equals(fluxoOperacionalItem.getOperacao().getIdOperacao())
									&& ftOperacionalItem.getSqFtOperacionalItem().equals(fluxoOperacionalItem.getSqFluxoOperacionalItem())) {
								ftOperacionalItem.setNmOperacionalItem(filter.getNmOperacionalItem());
								ftOperacionalItem.setNrVezes(filter.getNrVezes());
								ftOperacionalItem.setQtTempoPadrao(filter.getQtTempoPadrao());
								ftOperacionalItem.setQtTempoPreparacao(filter.getQtTempoPreparacao());
								ftOperacionalItem.setQtTempoRepouso(filter.getQtTempoRepouso());
								ftOperacionalItem.setQtTempoRepousoMaximo(filter.getQtTempoRepousoMaximo());
								ftOperacionalItem.setNmDescricaoTecnica(filter.getNmDescricaoTecnica());
								ftOperacionalItem.setTxObservacao(filter.getTxObservacao());
								ftOperacionalItem.setUsuarioStamp(filter.getNmUsuario());
							}
						}
					}
				}
			}
			this.alteraDAO.saveFichaTecnica(fichaTecnicaNova);
			// The same fluxo item receives the same values and is saved once per copied ficha, so
			// with three fichas it is saved three times.
			fluxoOperacionalItem.setNmOperacionalItem(filter.getNmOperacionalItem());
			fluxoOperacionalItem.setNrVezes(filter.getNrVezes());
			fluxoOperacionalItem.setQtTempoPadrao(filter.getQtTempoPadrao());
			fluxoOperacionalItem.setQtTempoPreparacao(filter.getQtTempoPreparacao());
			fluxoOperacionalItem.setQtTempoRepouso(filter.getQtTempoRepouso());
			fluxoOperacionalItem.setQtTempoRepousoMaximo(filter.getQtTempoRepousoMaximo());
			fluxoOperacionalItem.setNmDescricaoTecnica(filter.getNmDescricaoTecnica());
			fluxoOperacionalItem.setTxObservacao(filter.getTxObservacao());
			fluxoOperacionalItem.setUsuarioStamp(filter.getNmUsuario());
			dao.save(fluxoOperacionalItem);

			// The test is true at i = 0, so the first flush happens after the first ficha and then
			// at 200, 400 and so on; with 450 fichas it prints 450, 250 and 50.
			if (i % 200 == 0) {
				System.out.println("Restam -> " + (ftsToCopy.size() - i));
				this.dao.flush();
				this.dao.clearSession();
			}
		}
	}

	/**
	 * The key leaves out the ficha's id, so two fichas count as the same one when these five
	 * values are equal.
	 */
	private GenericKey generateGenericKeyFT(FichaTecnica fichaTecnica) {
		GenericKey key = new GenericKey(new Object[] {
				fichaTecnica.getEmpresa().getCdEmpresa(),
				fichaTecnica.getNrFichaTecnica(),
				fichaTecnica.getNrVersao(),
				fichaTecnica.getDmTipoFichaTecnica(),
				fichaTecnica.getPessoa().getCdPessoa()
		});
		return key;
	}

}
