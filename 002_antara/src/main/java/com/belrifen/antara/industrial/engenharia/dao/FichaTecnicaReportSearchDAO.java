/*
 * Runs the report search for technical-sheet colour rows (FtCor). It builds one HQL query that
 * joins each colour up through tonality, origin and phase to its sheet, and fetches the customer,
 * article, colour, product and origin along the way. The company restriction is always applied.
 * Each other filter field adds its own AND clause only when it is filled in. The rows come back
 * sorted for the report.
 */
package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaFormatadoReportFilterDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class FichaTecnicaReportSearchDAO {

	@Resource
	private DaoManager dao;

	/**
	* Realiza a busca das Fichas Técnicas a partir do filtro processado na tela de relatório.	
	*/
	public List<FtCor> searchFtCores(FichaTecnicaFormatadoReportFilterDTO filter) {

		HQLBuilder hql = new HQLBuilder();
		// DISTINCT is needed because the fetch join on the tonality's operational-items collection
		// returns one row per item, which would repeat the same FtCor several times.
		hql.append(" SELECT DISTINCT ftCor ");
		hql.append(" FROM FtCor ftCor ");
		hql.append(" INNER JOIN FETCH ftCor.ftTonalidade ftTon ");
		hql.append(" INNER JOIN FETCH ftTon.ftProcedencia ftPro ");
		hql.append(" INNER JOIN FETCH ftPro.ftFase ftFas ");
		// These two joins are LEFT joins, so tonalities with no operational items are still
		// returned. The operation alias is not fetched; it exists only so the operation-code
		// filter further down can refer to it.
		hql.append(" LEFT JOIN FETCH ftTon.ftOperacionaisItens as ftOper ");
		hql.append(" LEFT JOIN ftOper.operacao as oper ");
		hql.append(" INNER JOIN FETCH ftFas.fichaTecnica ft ");
		hql.append(" INNER JOIN FETCH ftCor.cor cor ");
		hql.append(" INNER JOIN FETCH ftCor.produto prod ");
		hql.append(" INNER JOIN FETCH ftPro.procedencia proc ");
		hql.append(" INNER JOIN FETCH ft.pessoa pess ");
		hql.append(" INNER JOIN FETCH ft.artigo arti ");
		// The company clause opens the WHERE, which lets every later clause start with AND. The
		// second argument is bound to the named parameter in the text.
		hql.append(" WHERE ft.empresa = :empresa ", filter.getEmpresa());
		

		// A list filter adds its IN clause only when the list has elements, so an empty or null
		// list means no restriction on that field.
		if (CollectionsUtil.isNotEmpty(filter.getClientes())) {
			hql.append(" AND pess IN :clientes ", filter.getClientes());
		}

		if (CollectionsUtil.isNotEmpty(filter.getArtigos())) {
			hql.append(" AND arti IN :artigos ", filter.getArtigos());
		}

		if (CollectionsUtil.isNotEmpty(filter.getCores())) {
			hql.append(" AND cor IN :cores ", filter.getCores());
		}

		if (CollectionsUtil.isNotEmpty(filter.getProcedencias())) {
			hql.append(" AND proc IN :procedencias ", filter.getProcedencias());
		}

		if (CollectionsUtil.isNotEmpty(filter.getProdutos())) {
			hql.append(" AND prod IN :produtos ", filter.getProdutos());
		}

		// A null sheet number or version skips the clause, which leaves every number or version
		// eligible.
		if (filter.getNrFichaTecnica() != null) {
			hql.append(" AND ft.nrFichaTecnica = :nrFichaTecnica ", filter.getNrFichaTecnica());
		}
		
		if (filter.getNrVersao() != null) {
			hql.append(" AND ft.nrVersao = :nrVersao ", filter.getNrVersao());			
		}

		// The operation codes come as one text expression. HQLRangeParser turns it into an HQL
		// condition on oper.cdOperacao. When the condition is applied, it drops colours whose
		// tonalities have no matching operation.
		if(StringUtils.isNotBlank(filter.getCdsOperacoes())){
			HQLRangeParser parseOperacao = new HQLRangeParser();
			parseOperacao.parse("oper.cdOperacao", filter.getCdsOperacoes(), false);
			hql.append(" AND  ").append(parseOperacao.hql());
		}

		// The sort order follows the report layout: customer, sheet number, article, origin,
		// colour, product.
		hql.append(
				" ORDER BY pess.nmFantasia, ft.nrFichaTecnica, arti.nmDetalheCaracteristica, proc.nmProcedencia, cor.nmDetalheCaracteristica, prod.nmProduto ");

		// The parameters collected by each append are passed together with the final query text.
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
	}

}
