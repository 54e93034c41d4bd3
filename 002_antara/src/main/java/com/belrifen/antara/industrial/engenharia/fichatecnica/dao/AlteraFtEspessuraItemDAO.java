/*
 * Searches thickness items of technical sheets by an example item within one company, keeping only
 * the newest version of each sheet. It then initializes a wide set of associations on each item
 * and on the chain that leads to its sheet. Writing goes through FichaTecnicaBO, either as a copy
 * that becomes the sheet's next version with a given user stamp, or as a plain save. Apart from
 * the way the user name is passed and stamped, the flow matches the operational-flow DAO in the
 * same package.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.AlteraFtEspessuraItemView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.CopiaFichaParameter;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ResumoCopiaFichaTecnica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class AlteraFtEspessuraItemDAO {
	@Resource
	private DaoManager dao;
	
	@Resource 
	private FichaTecnicaBO fichaTecnicaBO;
	
	/**
	 * The where clause comes from createWhereNamed, which uses the example and the alias ftei and
	 * adds its values to the shared parameter map. The company condition is then appended with a
	 * leading and, so it relies on the generated text already opening the where clause.
	 */
	public List<AlteraFtEspessuraItemView> searchFtEspessurasItens (Empresa empresa, FtEspessuraItem example){
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select ftei as ftEspessuraItem ");
		hql.append("from FtEspessuraItem as ftei ");
		hql.append("inner join ftei.ftEspessura as ftes ");
		hql.append("inner join ftes.ftCor as ftcor ");
		hql.append("inner join ftcor.ftTonalidade as ftto ");
		hql.append("inner join ftto.ftProcedencia as ftpr ");
		hql.append("inner join ftpr.ftFase as ftfa ");
		hql.append("inner join ftfa.fichaTecnica as fite ");
		hql.append("inner join fite.empresa as empr ");		
		
		hql.append(this.dao.createWhereNamed(FtEspessuraItem.class, example, "ftei", parameters));

		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		
		// Pega a ultima versão da Ficha
		hql.append(" and fite.nrVersao = ( select max(ft.nrVersao) ");
		hql.append("                       from FichaTecnica as ft ");
		// Only the highest nrVersao for the same customer, sheet number and company is kept. For
		// example, with versions 1 and 2 of a sheet, only version 2 items are returned.
		hql.append("                       where ft.pessoa = fite.pessoa ");
		hql.append("                       and ft.nrFichaTecnica = fite.nrFichaTecnica ");
		hql.append("                       and ft.empresa = empr ) ");		
		

		hql.append("order by fite.nrFichaTecnica ");

		// Each row's ftEspessuraItem alias fills the view, and a null or empty list skips
		// initialization.
		List<AlteraFtEspessuraItemView> list = this.dao.namedQuery(AlteraFtEspessuraItemView.class, hql.toString(), parameters);		

		if (CollectionsUtil.isNotEmpty(list)) {
			for (AlteraFtEspessuraItemView view : list) {
				this.initializeView(view);
			}
		}
		
		return list;
	}
	
	/**
	 * Initializes the tonality and colour, the item's details, its three theoretical-weight units
	 * and three lots, then the procedencia, the initial and final phases, and the sheet's artigo,
	 * empresa and pessoa. The local variables only shorten the chains, and none of these links may
	 * be null.
	 */
	private void initializeView(AlteraFtEspessuraItemView view){
		this.dao.initialize(view.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getTonalidade());
		
		FtCor ftCor = view.getFtEspessuraItem().getFtEspessura().getFtCor();
		this.dao.initialize(ftCor.getCor());
		
		FtTonalidade ftTonalidade = ftCor.getFtTonalidade(); 
		
		this.dao.initialize(view.getFtEspessuraItem().getDetalheDivisao());
		this.dao.initialize(view.getFtEspessuraItem().getDetalheInicial());
		this.dao.initialize(view.getFtEspessuraItem().getDetalheSemi());
		this.dao.initialize(view.getFtEspessuraItem().getDetalheFinal());
		this.dao.initialize(view.getFtEspessuraItem().getUnidadePesoTeorico());
		this.dao.initialize(view.getFtEspessuraItem().getUnidadePesoTeoricoSemi());
		this.dao.initialize(view.getFtEspessuraItem().getUnidadePesoTeoricoFinal());
		this.dao.initialize(view.getFtEspessuraItem().getLotePlano());
		this.dao.initialize(view.getFtEspessuraItem().getPrincipalLote());
		this.dao.initialize(view.getFtEspessuraItem().getGerencialLote());
		
		this.dao.initialize(ftTonalidade.getFtProcedencia().getProcedencia());

		FtFase ftFase = ftTonalidade.getFtProcedencia().getFtFase();
		this.dao.initialize(ftFase.getFaseProducaoInicial());
		this.dao.initialize(ftFase.getFaseProducaoFinal());		
		
		FichaTecnica fichaTecnica = ftFase.getFichaTecnica();
		this.dao.initialize(fichaTecnica.getArtigo());
		this.dao.initialize(fichaTecnica.getEmpresa());
		this.dao.initialize(fichaTecnica.getPessoa());		
	}
	
	/**
	 * The user name arrives as a plain string rather than through a filter. The parameter copies
	 * customer, number, article and registration date, with the version raised by one. The name is
	 * also set directly on the created sheet returned by criarCopia, so the returned sheet carries
	 * it whatever the copy step did.
	 */
	public FichaTecnica saveNovaVersaoFichaTecnica(FichaTecnica ficha, String nmUsuarioStamp){
		
		CopiaFichaParameter parameter = new CopiaFichaParameter();
		parameter.setFichaAntiga(ficha);
		parameter.setCliente(ficha.getPessoa());
		parameter.setNrFicha(ficha.getNrFichaTecnica());
		parameter.setNrVersao(ficha.getNrVersao()+1);
		parameter.setArtigo(ficha.getArtigo());
		parameter.setDtCadastro(ficha.getDtCadastro());
		parameter.setUsuarioStamp(nmUsuarioStamp);
		
		ResumoCopiaFichaTecnica resumoCopiaFichaTecnica = this.fichaTecnicaBO.criarCopia(parameter);
		resumoCopiaFichaTecnica.getFichaTecnicaCriada().setUsuarioStamp(nmUsuarioStamp);
		
		return resumoCopiaFichaTecnica.getFichaTecnicaCriada();
	}

	/**
	 * Delegates to FichaTecnicaBO.save unchanged.
	 */
	public void saveFichaTecnica(FichaTecnica fichaTecnica){
		this.fichaTecnicaBO.save(fichaTecnica);
	}
}
