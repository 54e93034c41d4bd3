/*
 * Creates the next version of a technical sheet. In the new version, each origin entry matching
 * the origin chosen in the request gains one copy per destination origin, each copy with its own
 * raw materials. geraVercaoComNovasProcedencias copies the sheet through FichaTecnicaBO, asks
 * verificaMesmaProcedencia which entries of the copy match, builds their siblings with
 * createNewFtsProcedencias and saves the copy, all in one transaction. Matched entries stay in
 * place and the new ones are added beside them.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.service;

import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.CopiaFichaParameter;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.CopiaProcedenciaMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.MateriaPrimaDestino;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ProcedenciaDestino;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ResumoCopiaFichaTecnica;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class FichaTecnicaProcedenciaService {

	@Resource
	private FichaTecnicaBO fichaTecnicaBO;

	@AntaraTransactional
	public void geraVercaoComNovasProcedencias(CopiaProcedenciaMateriaPrima bean) {
		// Read from the request before copying; it stays the source sheet for the tonality copies
		// made below.
		FichaTecnica fichaTecnicaAntiga = bean.getFtEspessuraItem().getFichaTecnica();
		CopiaFichaParameter parameter = createFichaParameter(bean);
		ResumoCopiaFichaTecnica copiaFichaTecnica = fichaTecnicaBO.criarCopia(parameter);
		FichaTecnica fichaTecnica = copiaFichaTecnica.getFichaTecnicaCriada();
		// New entries are gathered per phase and added only after the inner loop, so the list
		// being iterated is not changed while it is iterated. Example: one matching entry and two
		// destinations add two entries to that phase.
		for (FtFase ftFase : fichaTecnica.getFtFases()) {
			List<FtProcedencia> createNewFtsProcedencias = new ArrayList<>();
			for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
				if (this.verificaMesmaProcedencia(bean, ftProcedencia)) {
					createNewFtsProcedencias.addAll(this.createNewFtsProcedencias(fichaTecnicaAntiga, fichaTecnica,
							ftProcedencia, bean.getProcedenciasDestinos(), bean));
				}
			}
			ftFase.getFtProcedencias().addAll(createNewFtsProcedencias);
		}
		fichaTecnicaBO.save(fichaTecnica);
	}

	private List<FtProcedencia> createNewFtsProcedencias(FichaTecnica fichaTecnicaAntiga, FichaTecnica fichaTecnica,
			FtProcedencia ftProcedencia, List<ProcedenciaDestino> procedenciasDestinos,
			CopiaProcedenciaMateriaPrima bean) {
		List<FtProcedencia> ftsProcedenciasCriadas = new ArrayList<>();
		for (ProcedenciaDestino procedenciaDestino : procedenciasDestinos) {
			FtProcedencia newFtProcedencia = new FtProcedencia();
			// The copy starts as a field copy of the matched entry. Its id and stamp date are
			// cleared so it does not carry the source row's identity, and its origin is swapped
			// for the destination's.
			BeanUtils.copy(ftProcedencia, newFtProcedencia);
			newFtProcedencia.setIdFtProcedencia(null);
			newFtProcedencia.setDataStamp(null);
			newFtProcedencia.setUsuarioStamp(bean.getUsuarioStamp());
			newFtProcedencia.setFtFase(ftProcedencia.getFtFase());
			newFtProcedencia.setProcedencia(procedenciaDestino.getProcedencia());
			newFtProcedencia.setFtTonalidades(new ArrayList<>());
			// Fills the new entry's empty tonality list from the matched entry; the list, maps and
			// summary passed here are fresh and are discarded afterwards.
			fichaTecnicaBO.copyFtTonalidade(fichaTecnicaAntiga, fichaTecnica, null, new ArrayList<>(), new HashMap<>(),
					new HashMap<>(), new HashMap<>(), ftProcedencia, newFtProcedencia, new ResumoCopiaFichaTecnica());
			for (FtTonalidade ftTonalidade : newFtProcedencia.getFtTonalidades()) {
				for (FtOperacionalItem ftOperacionalItem : ftTonalidade.getFtOperacionaisItens()) {
					// Raw materials that came with the copied tonalities are replaced by this
					// destination's, each with zero minimum and maximum thickness.
					ftOperacionalItem.setFtMateriasPrimas(new ArrayList<>());
					for (MateriaPrimaDestino materiaPrimaDestino : procedenciaDestino.getMateriasPrimas()) {
						FtMateriaPrima ftMateriaPrima = new FtMateriaPrima();
						ftMateriaPrima.setFtOperacionalItem(ftOperacionalItem);
						ftMateriaPrima.setUsuarioStamp(bean.getUsuarioStamp());
						ftMateriaPrima.setProduto(materiaPrimaDestino.getProduto());
						ftMateriaPrima.setEspessuraMaxima(0D);
						ftMateriaPrima.setEspessuraMinima(0D);
						ftMateriaPrima.setPeMateriaPrima(materiaPrimaDestino.getPeMaterial());
						ftOperacionalItem.addFtMateriaPrima(ftMateriaPrima);
					}
				}
			}
			ftsProcedenciasCriadas.add(newFtProcedencia);
		}
		return ftsProcedenciasCriadas;
	}

	/**
	 * Walks from the request's thickness item up to its origin entry. Any null link, or a missing
	 * origin on either side, gives false; otherwise the two origins are compared with equals.
	 */
	private boolean verificaMesmaProcedencia(CopiaProcedenciaMateriaPrima bean, FtProcedencia ftProcedencia) {
		if (null == bean.getFtEspessuraItem()) {
			return false;
		}
		if (null == ftProcedencia.getProcedencia()) {
			return false;
		}
		if (null == bean.getFtEspessuraItem().getFtEspessura()) {
			return false;
		}
		if (null == bean.getFtEspessuraItem().getFtEspessura().getFtCor()) {
			return false;
		}
		if (null == bean.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade()) {
			return false;
		}
		if (null == bean.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia()) {
			return false;
		}
		if (null == bean.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia()
				.getProcedencia()) {
			return false;
		}
		return bean.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia()
				.getProcedencia().equals(ftProcedencia.getProcedencia());
	}

	private CopiaFichaParameter createFichaParameter(CopiaProcedenciaMateriaPrima bean) {
		FichaTecnica fichaTecnica = bean.getFtEspessuraItem().getFichaTecnica();
		CopiaFichaParameter parameter = new CopiaFichaParameter();
		parameter.setArtigo(fichaTecnica.getArtigo());
		parameter.setCliente(fichaTecnica.getPessoa());
		parameter.setDtCadastro(new LocalDate());
		parameter.setFichaAntiga(fichaTecnica);
		parameter.setNrFicha(fichaTecnica.getNrFichaTecnica());
		// Number and client stay the same while the version grows by one, dated today; for
		// example, version 3 yields version 4.
		parameter.setNrVersao(fichaTecnica.getNrVersao() + 1);
		parameter.setUsuarioStamp(bean.getUsuarioStamp());
		return parameter;
	}

}
