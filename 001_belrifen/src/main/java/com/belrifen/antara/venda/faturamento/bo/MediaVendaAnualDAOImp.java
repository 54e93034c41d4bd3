/*
 * Builds an annual sales-average report in which month and product-class rows are totalled and
 * expressed as averages. reportManager runs an HQL query for the year's sales items, grouped by
 * month, class and unit pair. For the external market with a second index set, it runs the same
 * query again under that index and merges its values into the rows. agrupaPorMes converts
 * quantities to the filter's units and builds per-month totals, per-month-and-class rows, filler
 * rows for empty months and one TOTAL row per class. ordenaPorMes sorts the rows and wraps them in
 * a single view. query and querySegundaMoeda share the joins and conditions that montaFiltros
 * appends.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.CouroRaspaEnum;
import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.MediaVendaAnualFilter;
import com.belrifen.antara.venda.faturamento.report.MediaVendaAnualCrossTab;
import com.belrifen.antara.venda.faturamento.report.MediaVendaAnualView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Hibernate-backed report DAO. It holds no per-request state. Every intermediate map and list is
 * local to the call, apart from the index that querySegundaMoeda swaps briefly on the caller's
 * filter.
 */
@AntaraService
public class MediaVendaAnualDAOImp extends HibernateDaoManager implements MediaVendaAnualDAO {

	/**
	 * Unit-conversion service. agrupaPorMes uses it to convert quantities, and permiteConversao
	 * uses it to check that a conversion factor exists between two unit ids.
	 */
	@Resource
	FatorConversaoBO fatorConversao;
	/**
	 * Supplies the company's industrial parameters, from which the square-metre unit for the
	 * external leather conversion is read.
	 */
	@Resource
	ParametroIndustrialBO parametroIndustrialBO;

	/**
	 * Returns an empty list when the main query finds nothing. Otherwise it always returns a
	 * one-element list whose view carries every month, class, filler and TOTAL row.
	 */
	@Override
	public List<MediaVendaAnualView> reportManager(MediaVendaAnualFilter filter) {
		List<MediaVendaAnualView> view = new ArrayList<MediaVendaAnualView>();
		List<MediaVendaAnualCrossTab> tab = query(filter);
		// Stops before the second-currency query and the grouping, so an empty year costs only one
		// query.
		if (CollectionsUtil.isEmpty(tab)) {
			return view;
		}
		// A second-currency column is filled only for the external market when a second index is
		// chosen. In every other case vlTotalMesUS stays unset, and calculaValorUS later treats it
		// as zero.
		if (InternoExterno.EXTERNO.equals(filter.getCdTipoMercado()) && filter.getIndiceEconomico() != null) {
			List<MediaVendaAnualCrossTab> tabUS = querySegundaMoeda(filter);
			if (CollectionsUtil.isNotEmpty(tabUS)) {
				for (MediaVendaAnualCrossTab cross : tab) {
					MediaVendaAnualCrossTab crossREMOVER = null;
					for (MediaVendaAnualCrossTab crossUS : tabUS) {
						// Rows are paired through MediaVendaAnualCrossTab.equals. Each main row
						// takes the value total of its first equal second-currency row as its US
						// value.
						if (cross.equals(crossUS)) {
							cross.setVlTotalMesUS(crossUS.getVlTotalMes());
							crossREMOVER = crossUS;
							break;
						}
					}
					// Removing the matched row keeps a second-currency row from being paired with
					// a later equal main row, and it also shortens later scans.
					tabUS.remove(crossREMOVER);
				}
			}
		}

		// Grouping must run before sorting, because the sort reads the mes text that the grouping
		// writes on each row.
		List<MediaVendaAnualCrossTab> agrupadaMesClasse = agrupaPorMes(tab, filter);
		view = ordenaPorMes(agrupadaMesClasse, filter);
		return view;
	}

	private List<MediaVendaAnualCrossTab> query(MediaVendaAnualFilter filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// The select aliases name the MediaVendaAnualCrossTab properties that namedQuery fills.
		// The FROM and WHERE clauses come from montaFiltros, so the select must be appended first
		// and the group by and order by after.
		StringBuffer hql = new StringBuffer();

		// Colunas
		hql.append("select month(nocl.dtEmissao)             as mesNumber ");
		hql.append("      ,dccl.nmDetalheCaracteristica      as classe ");
		hql.append("      ,sum(itnc.qtItemGer)               as qtPeca ");
		hql.append("      ,iung.idUnidadeMedida              as idUnidadeMedidaGerencial ");
		hql.append("      ,iung.cdUnidadeMedida              as cdUnidadeMedidaGerencial ");
		hql.append("      ,iung.nmUnidadeMedida              as nmUnidadeMedidaGerencial ");
		hql.append("      ,sum(itnc.qtItem)                  as qtMetro ");
		hql.append("      ,itum.idUnidadeMedida              as idUnidadeMedidaPrincipal ");
		hql.append("      ,itum.cdUnidadeMedida              as cdUnidadeMedidaPrincipal ");
		hql.append("      ,itum.nmUnidadeMedida              as nmUnidadeMedidaPrincipal ");
		// The month value sums item, freight, accessory expenses and insurance from the indexed
		// item rows. The second-currency query adds vlDescontoAcrescimo to this sum as well.
		hql.append("      ,sum(iidx.vlItem + iidx.vlFrete + iidx.vlDespesasAcessorias + iidx.vlSeguro) as vlTotalMes ");
		
		// montaFiltros appends the FROM and WHERE clauses and fills parameters in place, so the
		// clause order in hql is select, filters, group by, order by.
		montaFiltros(filter, parameters, hql);

		// Agrupamentos
		hql.append("group by month(nocl.dtEmissao), dccl.nmDetalheCaracteristica, iung.idUnidadeMedida, iung.cdUnidadeMedida, iung.nmUnidadeMedida, itum.idUnidadeMedida, itum.cdUnidadeMedida, itum.nmUnidadeMedida ");

		// Ordenacao
		hql.append("order by month(nocl.dtEmissao), dccl.nmDetalheCaracteristica ");

		List<MediaVendaAnualCrossTab> result = new ArrayList<MediaVendaAnualCrossTab>();
		// Grouping by month number alone merges equal months of different years. The
		// dtInicial/dtFinal range is what limits the rows to the wanted period.
		result = namedQuery(MediaVendaAnualCrossTab.class, hql.toString(), parameters);
		return result;
	}

	/**
	 * Appends the join list and the WHERE conditions to hql and puts each named parameter into
	 * parameters. It requires filter.getEmpresa() to be non-null, since its code is read without a
	 * check.
	 */
	private void montaFiltros(MediaVendaAnualFilter filter, HashMap<String, Object> parameters, StringBuffer hql) {
		HQLRangeParser parser = new HQLRangeParser();

		// From
		hql.append("from       ItemNotaCliente               as itnc  ");
		// The joins down to the economic index are inner joins, so items with no indexed value row
		// are left out of the report.
		hql.append("inner join itnc.itemNatureza             as itna  ");
		hql.append("inner join itnc.notaCliente              as nocl  ");
		hql.append("inner join nocl.empresa              \t as empr  ");
		hql.append("inner join nocl.pessoa                   as pecl  ");
		hql.append("inner join pecl.cidade                   as cida  ");
		hql.append("inner join cida.unidadeFederativa        as nouf  ");
		hql.append("inner join nouf.pais                     as ufpa  ");
		hql.append("inner join itnc.unidadeMedida            as itum  ");
		hql.append("inner join itnc.unidadeMedidaGer         as iung  ");
		hql.append("inner join itnc.itensNotasClientesIdx    as iidx  ");
		hql.append("inner join iidx.parametroIndexador       as pain  ");
		hql.append("inner join pain.indiceEconomico          as inec  ");
		hql.append("inner join itnc.produto                  as prod  ");
		// Article and article-group joins are added only when one of those codes is given. The
		// matching idCaracteristica conditions further down use the same test, so an alias is
		// never referenced without its join.
		if (StrUtil.validateString(filter.getCdArtigo()) || StrUtil.validateString(filter.getCdGrupoArtigo())) {
			hql.append("inner join prod.produtosDetalhes         as prdt  ");
			hql.append("inner join prdt.detalheCaracteristica    as dcar  ");
			hql.append("inner join dcar.caracteristica           as cart  ");
			if (StrUtil.validateString(filter.getCdGrupoArtigo())) {				
				hql.append("inner join dcar.detalheCaracteristicaPai as dcga  ");
				hql.append("inner join dcga.caracteristica           as caga  ");
			}
		}
		// The class detail (alias dccl) is always joined. Each optional characteristic uses its
		// own alias of prod.produtosDetalhes (prdt, pdt3, pdab), so each filter is matched against
		// a separate detail row of the product.
		hql.append("inner join prod.produtosDetalhes         as pdt2  ");
		hql.append("inner join pdt2.detalheCaracteristica    as dccl  ");
		hql.append("inner join dccl.caracteristica           as cacl  ");
		// The parent-class join exists only with a class-module code. The dcmc range and the camc
		// condition below depend on this alias.
		if (StrUtil.validateString(filter.getCdModuloClasse())) {
			hql.append("inner join dccl.detalheCaracteristicaPai as dcmc  ");
			hql.append("inner join dcmc.caracteristica           as camc  ");
		}
		if (StrUtil.validateString(filter.getCdCor())) {
			hql.append("inner join prod.produtosDetalhes         as pdt3  ");
			hql.append("inner join pdt3.detalheCaracteristica    as dcor  ");
			hql.append("inner join dcor.caracteristica           as ccor  ");
		}
		if (StrUtil.validateString(filter.getCdAnimalBase())) {
			hql.append("inner join prod.produtosDetalhes         as pdab  ");
			hql.append("inner join pdab.detalheCaracteristica    as anba  ");
			hql.append("inner join anba.caracteristica           as caab  ");			
		}
		
		// Where
		hql.append("where prod.dmCategoriaProduto = 'C'    ");
		// Only category 'C' products, notes with situation '1' and natures with operation 'V' are
		// counted, whatever the filter holds.
		hql.append("  and nocl.dmSituacao         = '1'    ");
		hql.append("  and itna.dmOperacao         = 'V'    ");
		// Any type other than RASPA, including no type, restricts the class characteristic to
		// '60'. RASPA uses '92' further below instead.
		if (!CouroRaspaEnum.RASPA.equals(filter.getCdTipoExternoCouroRaspa())) {
			hql.append("  and cacl.idCaracteristica   = '60'   ");
		}
		hql.append("  and empr.cdEmpresa   = :empresa   ");
		// The company code is always bound, so a report never mixes companies.
		parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
		
		// Excluir Itens de Natureza
		if (CollectionsUtil.isNotEmpty(filter.getItensNaturezaNaoExibir())){
			// HQLUtil.hugeNotInHQL writes the exclusion against alias itna, with parameter names
			// built from the "igno" prefix.
			HQLUtil.hugeNotInHQL(filter.getItensNaturezaNaoExibir(), "itna", hql, parameters, "igno");
		}
		
		// Tipo Couro
		if (CouroRaspaEnum.COURO.equals(filter.getCdTipoExternoCouroRaspa())) {
			// In the COURO case the class condition is appended a second time. The module-class
			// characteristic is checked only when a module code was given, because only then is
			// camc joined.
			hql.append("  and cacl.idCaracteristica   = '60'   ");
			if (StrUtil.validateString(filter.getCdModuloClasse())) {
				hql.append("  and camc.idCaracteristica   = '69'   ");
			}
		} else
		// Tipo RASPA
		if (CouroRaspaEnum.RASPA.equals(filter.getCdTipoExternoCouroRaspa())) {
			// For RASPA the class characteristic is '92'. With no type set, only the '60'
			// condition from above applies.
			hql.append("  and cacl.idCaracteristica   = '92'   ");
		}
		if (StrUtil.validateString(filter.getCdArtigo()) || StrUtil.validateString(filter.getCdGrupoArtigo())) {
			hql.append("  and cart.idCaracteristica   = '4'    ");
			if (StrUtil.validateString(filter.getCdGrupoArtigo())) {
				hql.append("  and caga.idCaracteristica   = '76'   ");
			}
		}
		
		if (StrUtil.validateString(filter.getCdCor())) {
			hql.append("  and ccor.idCaracteristica   = '14'   ");
		}
		if (StrUtil.validateString(filter.getCdAnimalBase())) {
			hql.append("  and caab.idCaracteristica   = 56   ");			
		}

		// Indice
		if (filter.getIndiceEmpresa() != null) {
			// The index condition is left out when getIndiceEmpresa() is null, so rows under every
			// index are then summed together. querySegundaMoeda relies on this parameter to switch
			// the index.
			hql.append("  and inec.idIndiceEconomico  = :indice ");
			parameters.put("indice", filter.getIndiceEmpresa().getIdIndiceEconomico());
		}

		// Mercado
		if (InternoExterno.INTERNO.equals(filter.getCdTipoMercado())) {
			// Both market cases bind the same "pais" parameter: INTERNO keeps the logged company's
			// country and EXTERNO excludes it. Any other market value adds no country condition.
			hql.append("  and ufpa.cdPais = :pais ");
			parameters.put("pais", filter.getPaisEmpresaLogada());
		} else
		if (InternoExterno.EXTERNO.equals(filter.getCdTipoMercado())) {
			hql.append("  and ufpa.cdPais <> :pais ");
			parameters.put("pais", filter.getPaisEmpresaLogada());
		}

		// Artigo
		if (StrUtil.validateString(filter.getCdArtigo())) {
			// One HQLRangeParser is reused. Each parse must come before its hql() call, which
			// appends the condition for the range just parsed on the given column.
			parser.parse("dcar.cdDetalheCaracteristica", filter.getCdArtigo(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (StrUtil.validateString(filter.getCdGrupoArtigo())) {
			parser.parse("dcga.cdDetalheCaracteristica", filter.getCdGrupoArtigo(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (StrUtil.validateString(filter.getCdClasse())) {
			parser.parse("dccl.cdDetalheCaracteristica", filter.getCdClasse(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (StrUtil.validateString(filter.getCdModuloClasse())) {
			parser.parse("dcmc.cdDetalheCaracteristica", filter.getCdModuloClasse(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (StrUtil.validateString(filter.getCdCor())) {
			parser.parse("dcor.cdDetalheCaracteristica", filter.getCdCor(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (StrUtil.validateString(filter.getCdAnimalBase())) {
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdAnimalBase(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// Data Emissao
		hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
		// Both bounds are bound straight from the filter as given.
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
	}

	/**
	 * Runs the main query under the filter's second index by putting getIndiceEconomico() into
	 * indiceEmpresa for the duration of the query. The caller's value is put back before
	 * returning.
	 */
	private List<MediaVendaAnualCrossTab> querySegundaMoeda(MediaVendaAnualFilter filter) {
		IndiceEconomico indiceEmpresa = filter.getIndiceEmpresa();

		if (filter.getIndiceEconomico() != null) {
			// This sets the "indice" parameter in montaFiltros to the second index, so the summed
			// values come from that index's item rows.
			filter.setIndiceEmpresa(filter.getIndiceEconomico());
		}

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// Colunas
		hql.append("select month(nocl.dtEmissao)             as mesNumber ");
		hql.append("      ,dccl.nmDetalheCaracteristica      as classe ");
		hql.append("      ,sum(itnc.qtItemGer)               as qtPeca ");
		hql.append("      ,iung.idUnidadeMedida              as idUnidadeMedidaGerencial ");
		hql.append("      ,iung.cdUnidadeMedida              as cdUnidadeMedidaGerencial ");
		hql.append("      ,iung.nmUnidadeMedida              as nmUnidadeMedidaGerencial ");
		hql.append("      ,sum(itnc.qtItem)                  as qtMetro ");
		hql.append("      ,itum.idUnidadeMedida              as idUnidadeMedidaPrincipal ");
		hql.append("      ,itum.cdUnidadeMedida              as cdUnidadeMedidaPrincipal ");
		hql.append("      ,itum.nmUnidadeMedida              as nmUnidadeMedidaPrincipal ");
		// Unlike query, this sum includes vlDescontoAcrescimo. All other columns, joins and
		// grouping match query, which is what lets reportManager pair rows with equals.
		hql.append("      ,sum(iidx.vlItem + iidx.vlFrete + iidx.vlDescontoAcrescimo + iidx.vlDespesasAcessorias + iidx.vlSeguro) as vlTotalMes ");
		
		montaFiltros(filter, parameters, hql);

		// Agrupamentos
		hql.append("group by month(nocl.dtEmissao), dccl.nmDetalheCaracteristica, iung.idUnidadeMedida, iung.cdUnidadeMedida, iung.nmUnidadeMedida, itum.idUnidadeMedida, itum.cdUnidadeMedida, itum.nmUnidadeMedida ");

		// Ordenacao
		hql.append("order by month(nocl.dtEmissao), dccl.nmDetalheCaracteristica ");

		List<MediaVendaAnualCrossTab> result = new ArrayList<MediaVendaAnualCrossTab>();
		result = namedQuery(MediaVendaAnualCrossTab.class, hql.toString(), parameters);

		// Restores the original index so the caller's filter is unchanged after the call.
		filter.setIndiceEmpresa(indiceEmpresa);

		return result;
	}

	/**
	 * Makes several passes over tab. It converts and totals the rows per month, derives yearly
	 * totals and averages, builds a row per month and class, stamps the yearly figures on every
	 * row, adds filler rows for missing months and appends one TOTAL row per class. Rows whose
	 * units cannot be converted to the filter's units are skipped in both grouping passes.
	 */
	private List<MediaVendaAnualCrossTab> agrupaPorMes(List<MediaVendaAnualCrossTab> tab, MediaVendaAnualFilter filter) {

		// Counts the months that had convertible sales, and is the divisor for the per-month
		// averages. For example, sales in 4 months with a total of 1,000 pieces give a monthly
		// average of 250.
		Integer contaMeses = 0;
		
		Double totalQtPeca = 0.0;
		Double totalQtMetro = 0.0;
		Double totalQtMetro2 = 0.0;
		Double totalVlTotalMes = 0.0;
		Double totalVlTotalMesUS = 0.0;
		Double totalMediaMetro = 0.0;
		Double totalMediaMetro2 = 0.0;
		Double totalMediaVlMetro = 0.0;
		Double totalMediaVlMetro2 = 0.0;
		Double totalMediaVlPeca = 0.0;

		Double totalMediaQtPeca = 0.0;
		Double totalMediaQtMetro = 0.0;
		Double totalMediaQtMetro2 = 0.0;
		Double totalMediaVlTotal = 0.0;
		Double totalMediaVlTotalUS = 0.0;
		
		// Holds the class of the last row written in the month-and-class pass. Month filler rows
		// take this class.
		String classe = "";
		
		UnidadeMedida unidadeMedidaM2 = null;
		// True only for external COURO reports where the company's square-metre unit exists and
		// the filter's principal unit converts to it. It decides whether qtMetro2 is filled.
		boolean converterParaMetros = false;
		
		// Verifica se tem que converter para Metro
		if (InternoExterno.EXTERNO.equals(filter.getCdTipoMercado()) && CouroRaspaEnum.COURO.equals(filter.getCdTipoExternoCouroRaspa())) {
			// A missing industrial parameter or square-metre unit simply leaves the conversion
			// off, and qtMetro2 then stays 0.
			ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(filter.getEmpresa(), false);
			if (parametroIndustrial != null) {
				unidadeMedidaM2 = parametroIndustrial.getUnidadeMedidaM2();
				if (unidadeMedidaM2 != null && permiteConversao(filter.getUnidadeMedidaPrincipal().getIdUnidadeMedida(), unidadeMedidaM2.getIdUnidadeMedida())) {
					converterParaMetros = true;
				}
			}
		}

		// Calcula valores do total por mes
		Map<String, MediaVendaAnualCrossTab> hashTotal = new HashMap<String, MediaVendaAnualCrossTab>();
		// hashTotal is keyed by month name alone, so every class and unit pair of one month adds
		// into the same total row.
		MediaVendaAnualCrossTab hashTot = null;
		for (MediaVendaAnualCrossTab item : tab) {
			
			// Trata se Unidades de Medida forem o inverso das Filtros
			if (item.getIdUnidadeMedidaPrincipal().equals(filter.getUnidadeMedidaGerencial().getIdUnidadeMedida()) && item.getIdUnidadeMedidaGerencial().equals(filter.getUnidadeMedidaPrincipal().getIdUnidadeMedida())) {				
				// A row whose units are the filter's two units reversed is swapped in place:
				// quantities and id/code/name trade places. The change persists, so the
				// month-and-class pass below sees the swapped row.
				Double qtPC = item.getQtPeca();
				Double qtM2 = item.getQtMetro();
				item.setQtPeca(qtM2);
				item.setQtMetro(qtPC);
				// After the swap, qtMetro2 holds the original qtPeca, which is the principal-unit
				// quantity.
				item.setQtMetro2(qtPC);
				Integer 	idUnidadeMedidaPrincipal   = item.getIdUnidadeMedidaPrincipal();
				String		cdUnidadeMedidaPrincipal   = item.getCdUnidadeMedidaPrincipal();
				String		nmUnidadeMedidaPrincipal   = item.getNmUnidadeMedidaPrincipal();
				Integer		idUnidadeMedidaGerencial   = item.getIdUnidadeMedidaGerencial();
				String		cdUnidadeMedidaGerencial   = item.getCdUnidadeMedidaGerencial();
				String		nmUnidadeMedidaGerencial   = item.getNmUnidadeMedidaGerencial();
				item.setIdUnidadeMedidaPrincipal(idUnidadeMedidaGerencial);
				item.setCdUnidadeMedidaPrincipal(cdUnidadeMedidaGerencial);
				item.setNmUnidadeMedidaPrincipal(nmUnidadeMedidaGerencial);				
				item.setIdUnidadeMedidaGerencial(idUnidadeMedidaPrincipal);
				item.setCdUnidadeMedidaGerencial(cdUnidadeMedidaPrincipal);
				item.setNmUnidadeMedidaGerencial(nmUnidadeMedidaPrincipal);				
			}
			
			// Both unit pairs must be equal or have a conversion factor. Otherwise the row is left
			// out of the month totals, and the same test in the month-and-class pass leaves it out
			// there too.
			if (permiteConversao(item.getIdUnidadeMedidaPrincipal(), filter.getUnidadeMedidaPrincipal().getIdUnidadeMedida()) && permiteConversao(item.getIdUnidadeMedidaGerencial(), filter.getUnidadeMedidaGerencial().getIdUnidadeMedida())) {
				// An empty class makes the key the month name alone, which is also what the later
				// passes compare against co.getMes().
				String concat = montaChave(item.getMesNumber(), "");
				if ((hashTot = hashTotal.get(concat)) == null) {

					hashTot = new MediaVendaAnualCrossTab();

					hashTot.setMes(concat);
					hashTot.setIndice("" + item.getMesNumber().intValue());
					hashTot.setCdUnidadeMedidaGerencial(item.getCdUnidadeMedidaGerencial());
					hashTot.setCdUnidadeMedidaPrincipal(item.getCdUnidadeMedidaPrincipal());

					// The first row of a month sets each quantity converted into the filter's unit
					// and rounded to 2 places. Later rows add to it through the else branch.
					hashTot.setQtPeca(DecimalUtil.roundDouble(fatorConversao.converteValores(item.getIdUnidadeMedidaGerencial(), filter.getUnidadeMedidaGerencial().getIdUnidadeMedida(), item.getQtPeca()),2));
					hashTot.setQtMetro(DecimalUtil.roundDouble(fatorConversao.converteValores(item.getIdUnidadeMedidaPrincipal(), filter.getUnidadeMedidaPrincipal().getIdUnidadeMedida(), item.getQtMetro()),2));
					hashTot.setQtMetro2(0.0);
					if (converterParaMetros) {
						// The square-metre figure is always recomputed from the month's
						// accumulated qtMetro, not added up row by row. This keeps it consistent
						// with the converted principal total.
						hashTot.setQtMetro2(DecimalUtil.roundDouble(fatorConversao.converteValores(filter.getUnidadeMedidaPrincipal().getIdUnidadeMedida(), unidadeMedidaM2.getIdUnidadeMedida(),hashTot.getQtMetro()),2));
					}
					hashTot.setVlTotalMes(DecimalUtil.roundDouble(calculaValor(item), 2));
					hashTot.setVlTotalMesUS(DecimalUtil.roundDouble(calculaValorUS(item), 2));
					// Ratios are recomputed from the running totals at scale 4. For example,
					// qtMetro 300 and qtPeca 120 give mediaMetro 2.5.
					hashTot.setMediaMetro(DecimalUtil.dividir(hashTot.getQtMetro(), hashTot.getQtPeca(), 4));
					hashTot.setMediaMetro2(hashTot.getMediaMetro2());
					hashTot.setVlMetro(DecimalUtil.dividir(hashTot.getVlTotalMes(), hashTot.getQtMetro(), 4));
					hashTot.setVlMetro2(DecimalUtil.dividir(hashTot.getVlTotalMesUS(), hashTot.getQtMetro(), 4));
					hashTot.setVlPeca(DecimalUtil.dividir(hashTot.getVlTotalMes(), hashTot.getQtPeca(), 4));
					
					hashTotal.put(concat, hashTot);

				} else {

					hashTot.setIndice("" + item.getMesNumber().intValue());
					hashTot.setCdUnidadeMedidaGerencial(item.getCdUnidadeMedidaGerencial());
					hashTot.setCdUnidadeMedidaPrincipal(item.getCdUnidadeMedidaPrincipal());
					// Later rows of the same month add their converted quantities and values at
					// scale 2. All ratios are then recomputed, so after the last row they reflect
					// the whole month.
					hashTot.setQtPeca(DecimalUtil.somar(2, fatorConversao.converteValores(item.getIdUnidadeMedidaGerencial(), filter.getUnidadeMedidaGerencial().getIdUnidadeMedida(), item.getQtPeca()), hashTot.getQtPeca()));
					hashTot.setQtMetro(DecimalUtil.somar(2, fatorConversao.converteValores(item.getIdUnidadeMedidaPrincipal(), filter.getUnidadeMedidaPrincipal().getIdUnidadeMedida(), item.getQtMetro()), hashTot.getQtMetro()));
					hashTot.setQtMetro2(0.0);
					if (converterParaMetros) {
						hashTot.setQtMetro2(DecimalUtil.roundDouble(fatorConversao.converteValores(filter.getUnidadeMedidaPrincipal().getIdUnidadeMedida(), unidadeMedidaM2.getIdUnidadeMedida(),hashTot.getQtMetro()),2));
					}
					// calculaValor and calculaValorUS turn a null value into 0, so rows without a
					// second-currency match add nothing to the US total.
					hashTot.setVlTotalMes(DecimalUtil.somar(2, hashTot.getVlTotalMes(), calculaValor(item)));
					hashTot.setVlTotalMesUS(DecimalUtil.somar(2, hashTot.getVlTotalMesUS(), calculaValorUS(item)));
					
					hashTot.setMediaMetro(DecimalUtil.dividir(hashTot.getQtMetro(), hashTot.getQtPeca(), 4));
					hashTot.setMediaMetro2(hashTot.getMediaMetro2());
					hashTot.setVlMetro(DecimalUtil.dividir(hashTot.getVlTotalMes(), hashTot.getQtMetro(), 4));
					hashTot.setVlMetro2(DecimalUtil.dividir(hashTot.getVlTotalMesUS(), hashTot.getQtMetro(), 4));
					hashTot.setVlPeca(DecimalUtil.dividir(hashTot.getVlTotalMes(), hashTot.getQtPeca(), 4));

					hashTotal.put(concat, hashTot);
				}
			}
		}

		// Considera apenas meses com lançamentos no arraylist para total
		List<MediaVendaAnualCrossTab> total = new ArrayList<MediaVendaAnualCrossTab>();
		// HashMap iteration order is unspecified, so the total list has no month order at this
		// point. Only sums and counts are taken from it here.
		for (String key: hashTotal.keySet()) {
			hashTot = hashTotal.get(key);
			
			totalQtPeca = DecimalUtil.somar(2, totalQtPeca, hashTot.getQtPeca());
			totalQtMetro = DecimalUtil.somar(2, totalQtMetro, hashTot.getQtMetro());
			totalQtMetro2 = DecimalUtil.somar(2, totalQtMetro2, hashTot.getQtMetro2());
			totalVlTotalMes = DecimalUtil.somar(2, totalVlTotalMes, hashTot.getVlTotalMes());
			totalVlTotalMesUS = DecimalUtil.somar(2, totalVlTotalMesUS, hashTot.getVlTotalMesUS());
			// The ratios are rewritten on each pass. After the last month they equal the ratio of
			// the final yearly totals, not an average of the monthly ratios.
			totalMediaMetro = DecimalUtil.dividir(totalQtMetro, totalQtPeca, 4);
			totalMediaMetro2 = DecimalUtil.dividir(totalQtMetro2, totalQtPeca, 4);
			totalMediaVlMetro = DecimalUtil.dividir(totalVlTotalMes, totalQtMetro, 4);
			totalMediaVlMetro2 = DecimalUtil.dividir(totalVlTotalMesUS, totalQtMetro, 4);
			totalMediaVlPeca = DecimalUtil.dividir(totalVlTotalMes, totalQtPeca, 4);			
			// Each month total has a non-empty mes key, so in practice this counts the distinct
			// months in hashTotal.
			if (hashTot.getMes() != null && ! "".equals(hashTot.getMes())) {
				contaMeses++;				
			}

			total.add(hashTot);
		}
		
		// Calcula valores de medias com base nos totais
		if (contaMeses > 0) {
			// Each average is a yearly total divided by the number of months with sales. When no
			// month qualified, the guard keeps every average at 0.0.
			totalMediaQtPeca    = DecimalUtil.dividir(totalQtPeca,    contaMeses, 4);
			totalMediaQtMetro   = DecimalUtil.dividir(totalQtMetro,   contaMeses, 4);
			totalMediaQtMetro2  = DecimalUtil.dividir(totalQtMetro2,  contaMeses, 4);
			totalMediaVlTotal   = DecimalUtil.dividir(totalVlTotalMes,    contaMeses, 4);
			totalMediaVlTotalUS = DecimalUtil.dividir(totalVlTotalMesUS,  contaMeses, 4);
		}

		// Agrupa por mes e classe
		Map<String, MediaVendaAnualCrossTab> hashMap = new HashMap<String, MediaVendaAnualCrossTab>();
		// hashMap is keyed by month name plus class, giving one report row per month and class.
		MediaVendaAnualCrossTab hashView = null;
		for (MediaVendaAnualCrossTab item : tab) {

			if (permiteConversao(item.getIdUnidadeMedidaPrincipal(), filter.getUnidadeMedidaPrincipal().getIdUnidadeMedida()) && permiteConversao(item.getIdUnidadeMedidaGerencial(), filter.getUnidadeMedidaGerencial().getIdUnidadeMedida())) {

				// Rows with no class are grouped under "S/Classe". The label then carries into the
				// row and into that class's TOTAL row.
				if (item.getClasse() == null)
					item.setClasse("S/Classe");

				String concat = montaChave(item.getMesNumber(), item.getClasse());
				// mesComp is the same key hashTotal used, and it finds the month total among the
				// rows of total.
				String mesComp = montaChave(item.getMesNumber(), "");

				if ((hashView = hashMap.get(concat)) == null) {

					hashView = new MediaVendaAnualCrossTab();
					// The month's figures (quantities, values and ratios, truncated to 2 places)
					// are copied onto the class row, so each class row repeats its month's totals
					// next to its own column figures.
					for (MediaVendaAnualCrossTab co : total) {
						if (co.getMes().equals(mesComp)) {
							hashView.setMesNumber(item.getMesNumber());
							hashView.setIndice("" + item.getMesNumber().intValue());
							hashView.setMes(DateUtils.mesPorExtensoLocalDate(item.getMesNumber().intValue()));
							hashView.setClasse(item.getClasse());
							classe = item.getClasse();
							hashView.setIdUnidadeMedidaGerencial(item.getIdUnidadeMedidaGerencial());
							hashView.setNmUnidadeMedidaGerencial(item.getNmUnidadeMedidaGerencial());
							hashView.setCdUnidadeMedidaGerencial(item.getCdUnidadeMedidaGerencial());
							hashView.setIdUnidadeMedidaPrincipal(item.getIdUnidadeMedidaPrincipal());
							hashView.setNmUnidadeMedidaPrincipal(item.getNmUnidadeMedidaPrincipal());
							hashView.setCdUnidadeMedidaPrincipal(item.getCdUnidadeMedidaPrincipal());
							hashView.setQtPeca(DecimalUtil.truncateDouble(co.getQtPeca(), 2));
							hashView.setQtMetro(DecimalUtil.truncateDouble(co.getQtMetro(), 2));
							hashView.setQtMetro2(DecimalUtil.truncateDouble(co.getQtMetro2(), 2));
							hashView.setVlTotalMes(DecimalUtil.truncateDouble(co.getVlTotalMes(), 2));
							hashView.setVlTotalMesUS(DecimalUtil.truncateDouble(co.getVlTotalMesUS(), 2));														
							hashView.setMediaMetro(DecimalUtil.truncateDouble(co.getMediaMetro(), 2));
							// mediaMetro2 is derived here as qtMetro2 / qtPeca of the month,
							// instead of being copied from the month total.
							hashView.setMediaMetro2(DecimalUtil.truncateDouble(DecimalUtil.dividir(co.getQtMetro2(), co.getQtPeca(), 4), 2));
							hashView.setVlMetro(DecimalUtil.truncateDouble(co.getVlMetro(), 2));
							hashView.setVlMetro2(DecimalUtil.truncateDouble(co.getVlMetro2(), 2));
							hashView.setVlPeca(DecimalUtil.truncateDouble(co.getVlPeca(), 2));
							hashView.setNmColunaPe(item.getClasse());
							// qtColuna is this class's quantity in the month, converted into the
							// filter's managerial unit.
							hashView.setQtColuna(DecimalUtil.truncateDouble(fatorConversao.converteValores(item.getIdUnidadeMedidaGerencial(), filter.getUnidadeMedidaGerencial().getIdUnidadeMedida(), item.getQtPeca()), 2));
							// peColuna is the class's percentage of the month's quantity. For
							// example, 30 pieces out of a month's 120 give 30*100/120 = 25.00.
							hashView.setPeColuna(DecimalUtil.truncateDouble(DecimalUtil.dividir(DecimalUtil.multiplicar(hashView.getQtColuna(), 100, 2), co.getQtPeca(), 2), 2));
							hashView.setTotalQtColuna(DecimalUtil.truncateDouble(item.getQtPeca(), 2));
							// totalQtColuna takes the row's quantity without unit conversion, and
							// totalPeColuna is DecimalUtil.relacao of the yearly piece total and
							// that quantity.
							hashView.setTotalPeColuna(DecimalUtil.relacao(totalQtPeca, hashView.getTotalQtColuna()));
						}
					}
					hashMap.put(concat, hashView);
				} else {
					// Another unit pair of the same month and class adds its converted quantity to
					// qtColuna. The percentage is then recomputed against the same month total, so
					// it grows with each addition.
					for (MediaVendaAnualCrossTab co : total) {
						if (co.getMes().equals(mesComp)) {
							hashView.setMesNumber(item.getMesNumber());
							hashView.setIndice("" + item.getMesNumber().intValue());
							hashView.setMes(DateUtils.mesPorExtensoLocalDate(item.getMesNumber().intValue()));
							hashView.setClasse(item.getClasse());
							hashView.setIdUnidadeMedidaGerencial(item.getIdUnidadeMedidaGerencial());
							hashView.setNmUnidadeMedidaGerencial(item.getNmUnidadeMedidaGerencial());
							hashView.setCdUnidadeMedidaGerencial(item.getCdUnidadeMedidaGerencial());
							hashView.setIdUnidadeMedidaPrincipal(item.getIdUnidadeMedidaPrincipal());
							hashView.setNmUnidadeMedidaPrincipal(item.getNmUnidadeMedidaPrincipal());
							hashView.setCdUnidadeMedidaPrincipal(item.getCdUnidadeMedidaPrincipal());
							hashView.setNmColunaPe(item.getClasse());
							// The quantity added here is converted, like the first one, so
							// qtColuna stays in the filter's managerial unit.
							hashView.setQtColuna(DecimalUtil.somar(2, hashView.getQtColuna(), fatorConversao.converteValores(item.getIdUnidadeMedidaGerencial(), filter.getUnidadeMedidaGerencial().getIdUnidadeMedida(), item.getQtPeca())));
							hashView.setPeColuna(DecimalUtil.truncateDouble(DecimalUtil.dividir(DecimalUtil.multiplicar(hashView.getQtColuna(), 100, 2), co.getQtPeca(), 2), 2));
							// This adds the incoming item's quantity, not the month total copied
							// into the row's qtPeca.
							hashView.setTotalQtColuna(DecimalUtil.somar(hashView.getTotalQtColuna(), item.getQtPeca(), 2));
							hashView.setTotalPeColuna(DecimalUtil.relacao(totalQtPeca, hashView.getTotalQtColuna()));
						}
					}
					hashMap.put(concat, hashView);
				}
			}
		}

		// total is reused to hold the output: month totals out, class rows in.
		total.clear();
		for (String key: hashMap.keySet()) {
			hashView = hashMap.get(key);
			// Every month-and-class row carries the same yearly totals and averages, so any row
			// can supply the report's overall figures.
			hashView.setTotalQtPeca(DecimalUtil.truncateDouble(totalQtPeca, 2));
			hashView.setTotalQtMetro(DecimalUtil.truncateDouble(totalQtMetro, 2));
			hashView.setTotalQtMetro2(DecimalUtil.truncateDouble(totalQtMetro2, 2));
			hashView.setTotalVlTotalMes(DecimalUtil.truncateDouble(totalVlTotalMes, 2));
			hashView.setTotalVlTotalMesUS(DecimalUtil.truncateDouble(totalVlTotalMesUS, 2));
			hashView.setTotalMediaMetro(DecimalUtil.truncateDouble(totalMediaMetro, 2));
			hashView.setTotalMediaMetro2(DecimalUtil.truncateDouble(totalMediaMetro2, 2));
			hashView.setTotalMediaVlMetro(DecimalUtil.truncateDouble(totalMediaVlMetro, 2));
			hashView.setTotalMediaVlMetro2(DecimalUtil.truncateDouble(totalMediaVlMetro2, 2));
			hashView.setTotalMediaVlPeca(DecimalUtil.truncateDouble(totalMediaVlPeca, 2));
			
			hashView.setTotalMediaQtPeca(DecimalUtil.truncateDouble(totalMediaQtPeca, 2));
			hashView.setTotalMediaQtMetro(DecimalUtil.truncateDouble(totalMediaQtMetro, 2));
			hashView.setTotalMediaQtMetro2(DecimalUtil.truncateDouble(totalMediaQtMetro2, 2));
			hashView.setTotalMediaVlTotal(DecimalUtil.truncateDouble(totalMediaVlTotal, 2));
			hashView.setTotalMediaVlTotalUS(DecimalUtil.truncateDouble(totalMediaVlTotalUS, 2));
			
			
			total.add(hashView);
		}

		// Monta zerados
		Integer controle = 0;
		// For each calendar month 1 to 12 with no row, one filler row is added with only month,
		// index, unit codes and class set. This gives the report all twelve months.
		for (int i=1; i<=12; i++) {			
			for (MediaVendaAnualCrossTab t: total) {
				if (t.getMesNumber()!= null && t.getMesNumber().intValue() == i) {
					controle++;
				}
			}
			// controle counts the rows found for month i and is reset only when some were found,
			// so it is zero again at the start of each month's check.
			if (controle == 0) {
				MediaVendaAnualCrossTab completa = new MediaVendaAnualCrossTab();
				completa.setMesNumber(i);
				completa.setIndice(""+completa.getMesNumber().intValue());
				completa.setMes(DateUtils.mesPorExtensoLocalDate(i));
				completa.setCdUnidadeMedidaGerencial(filter.getCdUnidadeMedidaGer());
				completa.setCdUnidadeMedidaPrincipal(filter.getCdUnidadeMedida());
				// A new row has no class, so the filler always takes the last class from the
				// month-and-class pass. That is "" when no row was built.
				if (completa.getClasse() == null) {
					completa.setClasse(classe);					
				}
				total.add(completa);
			} else {
				// Resetting here makes a month with rows add nothing and leaves the count at zero
				// for the next month.
				controle = 0;
			}
		}
		
		// Remove nulos
		for (int i = 0; i<total.size(); i++) {
			// Entries are removed by index while the loop moves on, so an entry that slides into a
			// removed slot is not rechecked.
			if (total.get(i) == null) {
				total.remove(i);
			}
		}
		
		// Calcula total das colunas
		Map<String, MediaVendaAnualCrossTab> hashTotais = new HashMap<String, MediaVendaAnualCrossTab>();
		// hashTotais is keyed by class alone (montaChave with no month), giving one TOTAL row per
		// class. Filler rows count under whatever class they carry.
		MediaVendaAnualCrossTab comp = null;
		for (MediaVendaAnualCrossTab item : total) {
			// A null or empty class gives the key "", which groups classless rows together.
			classe = montaChave(null, item.getClasse());
			if ((comp = hashTotais.get(classe)) == null) {
				comp = new MediaVendaAnualCrossTab();
				// TOTAL rows get indice "13" and mesNumber 12. The indice places them after the
				// twelve months, and the yearly figures fill their main columns.
				comp.setIndice("13");
				comp.setMes("TOTAL");
				comp.setClasse(item.getClasse());
				comp.setMesNumber(12);
				comp.setCdUnidadeMedidaGerencial(filter.getCdUnidadeMedidaGer());
				comp.setCdUnidadeMedidaPrincipal(filter.getCdUnidadeMedida());				
				comp.setQtPeca(DecimalUtil.truncateDouble(totalQtPeca, 2));
				comp.setQtMetro(DecimalUtil.truncateDouble(totalQtMetro, 2));
				comp.setQtMetro2(DecimalUtil.truncateDouble(totalQtMetro2, 2));
				comp.setVlTotalMes(DecimalUtil.truncateDouble(totalVlTotalMes, 2));
				comp.setVlTotalMesUS(DecimalUtil.truncateDouble(totalVlTotalMesUS, 2));												
				comp.setMediaMetro(DecimalUtil.truncateDouble(totalMediaMetro, 2));
				comp.setMediaMetro2(DecimalUtil.truncateDouble(totalMediaMetro2, 2));
				comp.setVlMetro(DecimalUtil.truncateDouble(totalMediaVlMetro, 2));
				comp.setVlMetro2(DecimalUtil.truncateDouble(totalMediaVlMetro2, 2));
				comp.setVlPeca(DecimalUtil.truncateDouble(totalMediaVlPeca, 2));

				comp.setTotalMediaQtPeca(DecimalUtil.truncateDouble(totalMediaQtPeca, 2));
				comp.setTotalMediaQtMetro(DecimalUtil.truncateDouble(totalMediaQtMetro, 2));
				comp.setTotalMediaQtMetro2(DecimalUtil.truncateDouble(totalMediaQtMetro2, 2));
				comp.setTotalMediaVlTotal(DecimalUtil.truncateDouble(totalMediaVlTotal, 2));
				comp.setTotalMediaVlTotalUS(DecimalUtil.truncateDouble(totalMediaVlTotalUS, 2));

				// Filler rows have no qtColuna and start the class total at 0.0 instead of null,
				// so the > 0 checks below never meet a null.
				if (item.getQtColuna() != null) {
					comp.setQtColuna(DecimalUtil.truncateDouble(item.getQtColuna(), 2));
				} else {
					comp.setQtColuna(0.0);
				}
				// The percentage is set only when both quantities are positive. Otherwise peColuna
				// keeps the value it was built with.
				if (comp.getQtColuna() > 0d && comp.getQtPeca() > 0d) {
					comp.setPeColuna(DecimalUtil.relacao(comp.getQtPeca(), comp.getQtColuna()));
				}				
				hashTotais.put(classe, comp);
			} else {
				// Later rows of the class rewrite the same yearly figures. Only qtColuna really
				// accumulates, and the averages fall back to 0 when they are not positive.
				comp.setIndice("13");
				comp.setMes("TOTAL");
				comp.setClasse(item.getClasse());
				comp.setMesNumber(12);
				comp.setQtPeca(DecimalUtil.truncateDouble(totalQtPeca, 2));
				comp.setQtMetro(DecimalUtil.truncateDouble(totalQtMetro, 2));
				comp.setQtMetro2(DecimalUtil.truncateDouble(totalQtMetro2, 2));
				comp.setVlTotalMes(DecimalUtil.truncateDouble(totalVlTotalMes, 2));
				comp.setVlTotalMesUS(DecimalUtil.truncateDouble(totalVlTotalMesUS, 2));
				
				if (totalMediaMetro > 0d) {
					comp.setMediaMetro(DecimalUtil.truncateDouble(totalMediaMetro, 2));					
				} else {
					comp.setMediaMetro(DecimalUtil.truncateDouble(0d, 2));
				}
				if (totalMediaMetro2 > 0d) {
					comp.setMediaMetro2(DecimalUtil.truncateDouble(totalMediaMetro2, 2));					
				} else {
					comp.setMediaMetro2(DecimalUtil.truncateDouble(0d, 2));
				}
				comp.setVlMetro(DecimalUtil.truncateDouble(totalMediaVlMetro, 2));
				comp.setVlMetro2(DecimalUtil.truncateDouble(totalMediaVlMetro2, 2));
				comp.setVlPeca(DecimalUtil.truncateDouble(totalMediaVlPeca, 2));

				comp.setTotalMediaQtPeca(DecimalUtil.truncateDouble(totalMediaQtPeca, 2));
				comp.setTotalMediaQtMetro(DecimalUtil.truncateDouble(totalMediaQtMetro, 2));
				comp.setTotalMediaQtMetro2(DecimalUtil.truncateDouble(totalMediaQtMetro2, 2));
				comp.setTotalMediaVlTotal(DecimalUtil.truncateDouble(totalMediaVlTotal, 2));
				comp.setTotalMediaVlTotalUS(DecimalUtil.truncateDouble(totalMediaVlTotalUS, 2));
				
				if (item.getQtColuna() != null) {
					// Adds this month's class quantity so that qtColuna ends as the class's yearly
					// quantity. For example, 30, 45 and a filler give 75.
					comp.setQtColuna(DecimalUtil.somar(comp.getQtColuna(), item.getQtColuna(), 2));
				}
				if (comp.getQtColuna() > 0d && comp.getQtPeca() > 0d) {
					comp.setPeColuna(DecimalUtil.relacao(comp.getQtPeca(), comp.getQtColuna()));
				}				
				hashTotais.put(classe, comp);				
			}
		}
		
		// Appended after all month rows. The final order is set by the sort in ordenaPorMes.
		for (String key: hashTotais.keySet()) {
			hashView = hashTotais.get(key);
			total.add(hashView);
		}

		return total;
	}

	/**
	 * Returns the row's month value, or 0 when it is null, at scale 2 through DecimalUtil.somar.
	 * This keeps the accumulations in agrupaPorMes from meeting a null.
	 */
	private double calculaValor(MediaVendaAnualCrossTab item) {
		Double total = 0d;
		if (item.getVlTotalMes() != null) {
			total = DecimalUtil.somar(total, item.getVlTotalMes(), 2);
		}
		return total;
	}

	/**
	 * Returns vlTotalMesUS or 0 when it is null. That value is null whenever reportManager found
	 * no second-currency match for the row.
	 */
	private double calculaValorUS(MediaVendaAnualCrossTab item) {
		Double total = 0d;
		if (item.getVlTotalMesUS() != null) {
			total = DecimalUtil.somar(total, item.getVlTotalMesUS(), 2);
		}
		return total;
	}

	/**
	 * True when both unit ids are the same or FatorConversaoBO reports a factor between them.
	 * entrada must be non-null, since equals is called on it.
	 */
	private boolean permiteConversao(Integer entrada, Integer saida) {
		if (entrada.equals(saida))
			return true;
		if (fatorConversao.existeFatorConversao(entrada, saida))
			return true;
		return false;
	}

	/**
	 * Sorts the grouped rows and wraps them, with the year and unit labels from the filter, into
	 * one view object. The list returned always has exactly one element.
	 */
	private List<MediaVendaAnualView> ordenaPorMes(List<MediaVendaAnualCrossTab> tab, MediaVendaAnualFilter filter) {

		Collections.sort(tab, new Comparator<MediaVendaAnualCrossTab>() {
			@Override
			public int compare(final MediaVendaAnualCrossTab o1, final MediaVendaAnualCrossTab o2) {
				// Rows are ordered by their mes text, which is a month name or "TOTAL", so the
				// order follows string comparison of that text. The numeric position is kept in
				// indice.
				return o1.getMes().compareTo(o2.getMes());
			}
		});

		List<MediaVendaAnualView> view = new ArrayList<MediaVendaAnualView>();
		// filter.getAno() must be non-null here, because toString is called on it.
		MediaVendaAnualView apoio = new MediaVendaAnualView();
		apoio.setAno(filter.getAno().toString());
		apoio.setUnidadeMedida(filter.getUnidadeMedida());
		apoio.setUnidadeMedidaGer(filter.getUnidadeMedidaGer());
		apoio.setCdUnidadeMedidaGer(filter.getCdUnidadeMedidaGer());
		apoio.setCdUnidadeMedida(filter.getCdUnidadeMedida());
		apoio.setCross(tab);
		view.add(apoio);

		return view;
	}

	/**
	 * Builds the grouping key as the month name (from DateUtils.mesPorExtensoLocalDate) followed
	 * by the class. A null month gives only the class, and a null or empty class gives only the
	 * month name. For example, month 3 with class "A" gives March's name followed by "A".
	 */
	private String montaChave(Number mesNumber, String classe) {
		return (mesNumber == null ? "" : DateUtils.mesPorExtensoLocalDate(mesNumber.intValue())) + (classe != null && ! "".equals(classe) ? classe : "");
	}

	/**
	 * Looks up the names of the detail rows of characteristic idCaracteristica whose codes fall in
	 * the range text cdDetalhes, and joins them with ", ".
	 */
	@Override
	public String pesquisaNomeDetalheCaracteristica(String cdDetalhes, Integer idCaracteristica) {
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		String nomes = "";
		// The name is aliased to indice so that it can be read into MediaVendaAnualCrossTab, which
		// namedQuery fills here as a plain carrier.
		hql.append("select deta.nmDetalheCaracteristica as indice ");        			
		hql.append("from       DetalheCaracteristica as deta ");
		hql.append("inner join deta.caracteristica   as cara ");
		hql.append("where cara.idCaracteristica = :idCaracteristica ");
		parameters.put("idCaracteristica", idCaracteristica);
		hql.append("and deta.cdDetalheCaracteristica is not null ");		
		// The code range is parsed with the same HQLRangeParser syntax that montaFiltros uses for
		// the report filters.
		parser.parse("deta.cdDetalheCaracteristica", cdDetalhes, false);
		hql.append(" and ").append(parser.hql()).append(" ");
		List<MediaVendaAnualCrossTab> result = namedQuery(MediaVendaAnualCrossTab.class, hql.toString(), parameters);
		// The names keep the order of the query result, since the query has no order by.
		for (MediaVendaAnualCrossTab res: result) {
			nomes += res.getIndice() + ", ";
		}
		// Remove o separador final
		if (nomes.length() >= 2) {
			// For example, "Blue, Red, " becomes "Blue, Red". An empty result leaves "", which is
			// shorter than 2, so it is returned unchanged.
			nomes = nomes.substring(0, nomes.length() - 2);
		}
		return nomes;
	}

}
