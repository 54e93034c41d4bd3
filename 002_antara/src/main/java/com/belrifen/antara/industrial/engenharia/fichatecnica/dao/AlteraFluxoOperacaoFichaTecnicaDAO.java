/*
 * Finds the operational items of technical sheets that match one company, one operational flow,
 * one operation and one item sequence, keeping only the newest version of each sheet. Before
 * returning, it initializes the associations that each row reaches through its item. The other two
 * methods hand writing to FichaTecnicaBO: one fills a copy parameter to create the next version of
 * a sheet, and the other saves a sheet unchanged. The injected DaoManager and FichaTecnicaBO are
 * the class's only state, and each search builds its own parameter map.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.dao;

import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.AlteraFluxoOperacaoFichaTecnicaFilter;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.AlteraFluxoOperacaoFichaTecnicaView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.CopiaFichaParameter;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ResumoCopiaFichaTecnica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class AlteraFluxoOperacaoFichaTecnicaDAO {

	@Resource
	private DaoManager dao;
	
	@Resource 
	private FichaTecnicaBO fichaTecnicaBO;

	/**
	 * The filter must carry empresa and a fluxoOperacionalItem with both fluxoOperacional and
	 * operacao set, because the getters are chained without null checks. Each selected alias maps
	 * to the view property of the same name, and rows come back ordered by sheet number.
	 */
	public List<AlteraFluxoOperacaoFichaTecnicaView> searchFtOperacionaisItens(AlteraFluxoOperacaoFichaTecnicaFilter bean) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		
		hql.append("select ftoi as ftOperacionalItem ");
		hql.append("      ,ftoi.nmOperacionalItem as nmOperacionalItem ");
		hql.append("      ,ftoi.nrVezes as nrVezes ");
		hql.append("      ,ftoi.qtTempoPadrao as qtTempoPadrao ");
		hql.append("      ,ftoi.qtTempoPreparacao as qtTempoPreparacao ");
		hql.append("      ,ftoi.qtTempoRepouso as qtTempoRepouso ");
		hql.append("      ,ftoi.qtTempoRepousoMaximo as qtTempoRepousoMaximo ");
		hql.append("      ,ftoi.nmDescricaoTecnica as nmDescricaoTecnica ");
		hql.append("      ,ftoi.txObservacao as txObservacao ");
		hql.append("from FtOperacionalItem as ftoi ");
		hql.append("inner join ftoi.ftTonalidade as ftto ");
		hql.append("inner join ftoi.operacao as oper ");
		// This join has no alias and no condition, so all it does is drop operations that have no
		// tipoOperacao.
		hql.append("inner join oper.tipoOperacao ");
		hql.append("inner join ftto.ftProcedencia as ftpr ");
		hql.append("inner join ftpr.ftFase as ftfa ");
		hql.append("inner join ftfa.fichaTecnica as fite ");
		hql.append("inner join ftto.fluxoOperacional flop ");
		hql.append("inner join fite.empresa as empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");

		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
		
		hql.append(" and flop.idFluxoOperacional = :idFluxoOperacional ");
		parameters.put("idFluxoOperacional", bean.getFluxoOperacionalItem().getFluxoOperacional().getIdFluxoOperacional());
		
		hql.append(" and oper.idOperacao = :idOperacao ");
		parameters.put("idOperacao", bean.getFluxoOperacionalItem().getOperacao().getIdOperacao());
		
		hql.append(" and ftoi.sqFtOperacionalItem = :sqFtOperacionalItem ");
		// The sheet item's own sequence is compared with the sequence of the flow item from the
		// filter.
		parameters.put("sqFtOperacionalItem", bean.getFluxoOperacionalItem().getSqFluxoOperacionalItem());
		
		// Pega a ultima versão da Ficha
		hql.append(" and fite.nrVersao = ( select max(ft.nrVersao) ");
		hql.append("                       from FichaTecnica as ft ");
		// The correlated subquery groups by customer, sheet number and company. If sheet 10 of one
		// customer has versions 1, 2 and 3, only rows from version 3 pass.
		hql.append("                       where ft.pessoa = fite.pessoa ");
		hql.append("                       and ft.nrFichaTecnica = fite.nrFichaTecnica ");
		hql.append("                       and ft.empresa = empr ) ");
		
		// Ordena a lista
		hql.append("order by fite.nrFichaTecnica ");

		List<AlteraFluxoOperacaoFichaTecnicaView> list = this.dao.namedQuery(AlteraFluxoOperacaoFichaTecnicaView.class, hql.toString(), parameters);

		// A null or empty result skips initialization and is returned as it is.
		if (CollectionsUtil.isNotEmpty(list)) {
			for (AlteraFluxoOperacaoFichaTecnicaView view : list) {
				this.initializeView(view);
			}
		}

		return list;
	}

	/**
	 * Walks from the item through tonality, procedencia and phase to the sheet, and initializes
	 * the tonality, the procedencia, the initial and final production phases, and the sheet's
	 * artigo, empresa and pessoa. Every link in these chains must be non-null.
	 */
	private void initializeView(AlteraFluxoOperacaoFichaTecnicaView view) {

		this.dao.initialize(view.getFtOperacionalItem().getFtTonalidade().getTonalidade());
		this.dao.initialize(view.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getProcedencia());
		this.dao.initialize(view.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFaseProducaoInicial());
		this.dao.initialize(view.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFaseProducaoFinal());
		this.dao.initialize(view.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getArtigo());
		this.dao.initialize(view.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getEmpresa());
		this.dao.initialize(view.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getPessoa());		
	}

	/**
	 * The copy keeps the old sheet's customer, number, article and registration date and raises
	 * the version by one, so version 3 produces version 4. The user stamp comes from the filter's
	 * nmUsuario. criarCopia does the copying, and only the created sheet is taken from its
	 * summary.
	 */
	public FichaTecnica saveNovaVersaoFichaTecnica(FichaTecnica ficha, AlteraFluxoOperacaoFichaTecnicaFilter filter){
		
		CopiaFichaParameter parameter = new CopiaFichaParameter();
		parameter.setFichaAntiga(ficha);
		parameter.setCliente(ficha.getPessoa());
		parameter.setNrFicha(ficha.getNrFichaTecnica());
		parameter.setNrVersao(ficha.getNrVersao()+1);
		parameter.setArtigo(ficha.getArtigo());
		parameter.setDtCadastro(ficha.getDtCadastro());
		parameter.setUsuarioStamp(filter.getNmUsuario());
		
		ResumoCopiaFichaTecnica resumoCopiaFichaTecnica = this.fichaTecnicaBO.criarCopia(parameter);
		
		return resumoCopiaFichaTecnica.getFichaTecnicaCriada();
	}

	/**
	 * Passes the sheet to FichaTecnicaBO.save without changing it.
	 */
	public void saveFichaTecnica(FichaTecnica fichaTecnica){		
		this.fichaTecnicaBO.save(fichaTecnica);
	}
	
}
