/*
 * Builds one formatted technical-sheet report view per requested FtCor. The FtCor entities are
 * reloaded with a single HQL query that fetches their related sheet, phase, source, color,
 * product, customer and article. The company's industrial parameters are then read once and shared
 * by every FtCor. For each FtCor, a FormulaCorFilterStrategy is built from the reloaded FtCor and
 * those parameters. The view uses that filter when it builds its composition rows.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.FormulaCorFilterStrategy;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FichaTecnicaFormatadoReportFacade {

	@Resource private DaoManager dao;
	@Resource private ParametroIndustrialBO parametroIndustrialBO;

	/**
	 * Output follows the query's sort order rather than the order of the input list, because the
	 * loop walks the reloaded list.
	 */
	public List<FichaTecnicaFormatadoReportView> gerar(List<FtCor> ftCores, Empresa empresa) {
		List<FichaTecnicaFormatadoReportView> result = new ArrayList<FichaTecnicaFormatadoReportView>();
		// Reloading with fetch joins means the view constructor can walk the FtCor graph without a
		// separate lookup for each association.
		List<FtCor> carregados = carregaFtCores(ftCores);
		// Read once, outside the loop, because every FtCor in the call belongs to the same
		// company.
		ParametroIndustrial parametroIndustrial = this.parametroIndustrialBO.get(empresa);
		for(FtCor ftCor:carregados) {
			FormulaCorFilterStrategy filter = new FormulaCorFilterStrategy(ftCor, parametroIndustrial);
			result.add(FichaTecnicaFormatadoReportView.fromFtCor(ftCor, filter));
		}
		return result;
	}

	private List<FtCor> carregaFtCores(List<FtCor> ftCores) {
		HQLBuilder hql = new HQLBuilder();
		// DISTINCT stops the fetch joins from returning the same FtCor more than once.
		hql.append(" SELECT DISTINCT ftCor ");
		hql.append(" FROM FtCor ftCor ");
		hql.append(" INNER JOIN FETCH ftCor.ftTonalidade ftTon ");
		hql.append(" INNER JOIN FETCH ftTon.ftProcedencia ftPro ");
		hql.append(" INNER JOIN FETCH ftPro.ftFase ftFas ");
		hql.append(" INNER JOIN FETCH ftFas.fichaTecnica ft ");
		hql.append(" INNER JOIN FETCH ftCor.cor cor ");
		hql.append(" INNER JOIN FETCH ftCor.produto prod ");
		hql.append(" INNER JOIN FETCH ftPro.procedencia proc ");
		hql.append(" INNER JOIN FETCH ft.pessoa pess ");
		hql.append(" INNER JOIN FETCH ft.artigo arti ");
		// Inner joins drop any FtCor that lacks one of the joined associations, so such rows are
		// not in the result.
		hql.append(" WHERE ftCor IN :ftCores ", ftCores);
		// Sort keys, in order: customer trade name, sheet number, article, source, color, product.
		hql.append(" ORDER BY pess.nmFantasia, ft.nrFichaTecnica, arti.nmDetalheCaracteristica, proc.nmProcedencia, cor.nmDetalheCaracteristica, prod.nmProduto ");
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
}
