/*
 * Builds the subproduct production report from one HQL query over SubProduto, then refines the
 * returned DTOs in memory. The query is assembled from the filter and run through the DaoManager,
 * grouped so subproduct quantities are summed per order, product, unit, operation and lot. Rows
 * are then clipped to the exact date-time window and, optionally, to shifts. They are enriched in
 * a fixed order: traceability rows, a supplier filter that reads those rows, raw-material names,
 * and a factor from two qt-base totals per FtCor. The ParametroInforme loaded once per call drives
 * both the date bounds and each row's adjusted day.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.ordemproducao.dto.SubProdutoDTO;
import com.belrifen.antara.industrial.ordemproducao.report.SubProdutoReportFilter;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

@AntaraService
public class SubProdutoReportBO {
	
	@Resource
	private DaoManager dao;
	@Resource
	private ParametroInformeBO parametroInformeBO;

	/**
	 * Runs the steps in a required order: the query, the window check, the shift filter,
	 * traceability, the supplier filter, raw materials and the factor. The supplier filter must
	 * come after traceability because it reads the rows that step attaches to each DTO.
	 */
	public List<SubProdutoDTO> querySubProdutoReportContent(SubProdutoReportFilter filter) throws AntaraException {
		// The informe parameters are looked up by the filter's company and reused below for the
		// date bounds, the shift-start mode and the adjusted-day calculation.
		ParametroInforme parametroInforme = this.parametroInformeBO.get(filter.getEmpresa());
		
		// Range conditions for the code-list filters accumulate in this parser and are emitted
		// later as a single clause.
		HQLRangeParser parser = new HQLRangeParser();
		Map<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();	
		
		hql.append("select  supr.dtRegistro as suprDtRegistro ");
		hql.append("       ,supr.hrAbertura as hrAbertura ");
		hql.append("	   ,orpr.nrOrdemProducao as orprNrOrdemProducao " );
		hql.append("	   ,orpr.qtPrincipal as orprQtPrincipal " );
		hql.append("	   ,unme.cdUnidadeMedida as unmeCdUnidadeMedida " );
		hql.append("	   ,orpr.qtGerencial as orprQtGerencial " );
		hql.append("	   ,umge.cdUnidadeMedida as umgeCdUnidadeMedida " );
		hql.append("	   ,prod.cdProduto as prodCdProduto " );
		hql.append("	   ,prod.nmProduto as prodNmProduto " );
		// Only the two subproduct quantities are aggregated; every other selected expression must
		// appear again in the group by further down, or the query cannot group.
		hql.append("	   ,sum(supr.qtPrincipal) as suprQtPrincipal " );
		hql.append("	   ,unme2.cdUnidadeMedida as unme2CdUnidadeMedida " );
		hql.append("	   ,sum(supr.qtGerencial) as suprQtGerencial " );
		hql.append("	   ,umge2.cdUnidadeMedida as umge2CdUnidadeMedida " );
		hql.append("	   ,ftco.idFtCor as ftCorIdFtCor " );
		hql.append("	   ,oper.idOperacao as operIdOperacao " );
		hql.append("	   ,orpr.idOrdemProducao as orprIdOrdemProducao " );
		hql.append("	   ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica " );
		hql.append("	   ,opEmpr.cdLetraEmpresa as orprCdLetraEmpresa " );
		hql.append("	   ,opLetraAno.txLetraAno as orprTxLetraAno " );
		hql.append("	   ,opTipo.cdTipoOrdemProducao as orprCdTipoOrdemProducao " );
		// Builds the lot label by joining expediente number, year, company letter, lot sequence
		// and lot number with hyphens; the same expression is repeated verbatim in the group by.
		hql.append("	   ,(trim(str(expe.nrExpediente)) || '-' || trim(str(expe.nrAno)) || '-' || empr.cdLetraEmpresa || '-' || trim(str(loex.sqLoteExpediente)) || '-' || trim(str(loex.nrLote))) as loexToFormatedString ");
		hql.append("       ,loex.qtPrincipal as loexQtPrincipal ");
		hql.append("       ,loex.qtGerencial as loexQtGerencial ");
		hql.append("       ,loex_unme.cdUnidadeMedida as loexCdUnidadeMedida ");
		hql.append("       ,loex_unmege.cdUnidadeMedida as loexCdUnidadeMedidaGer ");
		hql.append("       ,pefo2.nmRazaoSocial as loexNmFornecedor ");
		hql.append("       ,loex_prod.cdProduto as loexCdProduto ");
		hql.append("       ,loex_prod.nmProduto as loexNmProduto ");
		hql.append("from SubProduto as supr ");
		hql.append("left join supr.operacao as oper ");
		hql.append("left join supr.ordemProducao as orpr ");
		hql.append("left join orpr.unidadeMedida as unme ");
		hql.append("left join supr.unidadeMedida as unme2 ");
		hql.append("left join orpr.unidadeMedidaGer as umge ");
		hql.append("left join supr.unidadeMedidaGer as umge2 ");
		hql.append("left join orpr.espessuraFinal as esfi ");
		hql.append("left join orpr.empresa as opEmpr ");
		hql.append("left join orpr.letraAno as opLetraAno ");
		hql.append("left join orpr.tipoOrdemProducao as opTipo ");
		
		// This is the only inner join, so subproducts without an artigo never reach the report,
		// while every other missing link just yields null columns.
		hql.append("inner join supr.artigo as arti ");
		hql.append("left join supr.empresa as empr ");
		hql.append("left join supr.loteExpediente as loex ");
		hql.append("left join loex.pessoaFornecedor as pefo ");
		hql.append("left join loex.expediente as expe ");
		hql.append("left join loex.unidadeMedidaEst as loex_unme ");
		hql.append("left join loex.unidadeMedidaEstGer as loex_unmege ");
		hql.append("left join loex.produto as loex_prod ");
		hql.append("left join expe.pessoaFornecedor as pefo2 ");		
		hql.append("left join supr.produto as prod ");
		hql.append("left join orpr.ftEspessuraItem as ftei ");
		hql.append("left join ftei.ftEspessura as ftes ");
		hql.append("left join ftes.ftCor as ftco ");
		hql.append("left join orpr.tipoOrdemProducao as tiop ");
		hql.append("left join supr.maquina as maqu ");
		hql.append("left join supr.funcionario as func ");
		// The query bounds are compared by date only; the exact time-of-day cut is applied in
		// memory after the rows come back.
		hql.append("where supr.dtRegistro between :dtInicial and :dtFinal ");
		
		// The filter dates are turned into full date-time bounds by the informe parameters; only
		// their date part goes into the query, but both full values are kept for the in-memory
		// window check.
		LocalDateTime lDataInicial = parametroInforme.getLocalDateTimeInicial(filter.getDtInicial());
		params.put("dtInicial", lDataInicial.toLocalDate());
		LocalDateTime lDataFinal = parametroInforme.getLocalDateTimeFinal(filter.getDtFinal());
		params.put("dtFinal", lDataFinal.toLocalDate());
		
		// Each optional filter appends its own condition and puts the matching named parameter, so
		// the text and the map stay in step.
		if(filter.getOrdemProducao() != null){
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		
		if(filter.getEmpresa() != null){
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		
		if(filter.getLoteExpediente()!= null){
			hql.append("and loex.idLoteExpediente = :idLoteExpediente ");
			params.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
		}
		
		//adiciona no filtro os parametros dos produtos
		if(StringUtils.isNotEmpty(filter.getCdsProdutos()))
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), Boolean.FALSE);
		
		//adiciona no filtro os parametros dos tipos de ordens producoes 
		if(StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes()))
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), Boolean.FALSE);		
		
		//adiciona no filtro os parametros dos operadores lider
		if(StringUtils.isNotEmpty(filter.getCdsOperadoresLider()))
			parser.parse("func.cdPessoa", filter.getCdsOperadoresLider(), Boolean.TRUE); //Forçar numeric = TRUE
		
		//adiciona no filtro os parametros das maquinas
		if(StringUtils.isNotEmpty(filter.getCdsMaquinas()))
			parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), Boolean.FALSE);
		
		//adiciona no filtro os parametros das espessuras
		if(StringUtils.isNotEmpty(filter.getCdsEspessuras()))
			parser.parse("esfi.cdDetalheCaracteristica", filter.getCdsEspessuras(), Boolean.FALSE);
		
		
		//adiciona no filtro o fornecedor
		if(filter.getFornecedor() != null) {
			// Subproducts whose lot has no expediente supplier are kept alongside those of the
			// chosen supplier; the traceability step later narrows them again.
			hql.append(" and ( pefo2.cdPessoa = :cdFornecedor or pefo2.cdPessoa is null ) ");
			params.put("cdFornecedor", filter.getFornecedor().getCdPessoa());
		}
		
		// The parser's accumulated range conditions are added after every fixed and optional
		// condition and before grouping.
		hql.append(" and "+parser.hql()+" ");
		hql.append("group by supr.dtRegistro ");
		hql.append("       ,supr.hrAbertura ");
		hql.append("	   ,orpr.nrOrdemProducao " );
		hql.append("	   ,orpr.qtPrincipal " );
		hql.append("	   ,unme.cdUnidadeMedida " );
		hql.append("	   ,orpr.qtGerencial " );
		hql.append("	   ,umge.cdUnidadeMedida " );
		hql.append("	   ,prod.cdProduto " );
		hql.append("	   ,prod.nmProduto " );
		hql.append("	   ,unme2.cdUnidadeMedida " );
		hql.append("	   ,umge2.cdUnidadeMedida " );
		hql.append("	   ,ftco.idFtCor " );
		hql.append("	   ,oper.idOperacao " );
		hql.append("	   ,orpr.idOrdemProducao " );
		hql.append("	   ,arti.nmDetalheCaracteristica " );
		hql.append("	   ,opEmpr.cdLetraEmpresa " );
		hql.append("	   ,opLetraAno.txLetraAno " );
		hql.append("	   ,opTipo.cdTipoOrdemProducao " );
		hql.append("	   ,(trim(str(expe.nrExpediente)) || '-' || trim(str(expe.nrAno)) || '-' || empr.cdLetraEmpresa || '-' || trim(str(loex.sqLoteExpediente)) || '-' || trim(str(loex.nrLote)))  ");
		hql.append("       ,loex.qtPrincipal ");
		hql.append("       ,loex.qtGerencial ");
		hql.append("       ,loex_unme.cdUnidadeMedida ");
		hql.append("       ,loex_unmege.cdUnidadeMedida ");
		hql.append("       ,pefo2.nmRazaoSocial ");
		hql.append("       ,loex_prod.cdProduto ");
		hql.append("       ,loex_prod.nmProduto ");
		
		//tratar a ordenacao
		if(filter.getTipoOrderBy() != null){			
			if(filter.getTipoOrderBy()== SubProdutoReportFilter.TipoOrderBy.DATA){
				hql.append(" order by supr.dtRegistro, supr.hrAbertura, arti.nmDetalheCaracteristica ");
			}else if(filter.getTipoOrderBy() == SubProdutoReportFilter.TipoOrderBy.MATERIAL){
				hql.append(" order by arti.nmDetalheCaracteristica, supr.dtRegistro, supr.hrAbertura ");
			}
		}
		
		// Runs the assembled query with the named parameters and returns the rows typed as
		// SubProdutoDTO.
		List<SubProdutoDTO> subProdutoDTOList = dao.namedQuery(SubProdutoDTO.class, hql.toString(), params);	
		
		// validacao para tipo de inicio do turno (dia ou hora)
		if ( CollectionsUtil.isNotEmpty(subProdutoDTOList) ) {
			List<SubProdutoDTO> list = new ArrayList<SubProdutoDTO>();
			for (SubProdutoDTO dto : subProdutoDTOList) {
				
				// A missing opening time becomes midnight so the registration date can always be
				// combined with a time below.
				if ( dto.getHrAbertura() == null ) {
					dto.setHrAbertura(new LocalTime(0,0,0));
				}

				// data registro ajustada defaultando para data registro
				dto.setDtAjustada(dto.getSuprDtRegistro());

				// se tipo de inicio de turno for pela hora, debemos considerar a hora de inicio do turno
				if ( TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno()) ) {
					
					if ( dto.getHrAbertura() == null ) {
						dto.setHrAbertura(new LocalTime(0,0,0,0));
					}
					// In hour mode the registration date plus opening time is handed to the
					// informe parameters, which return the production day the record belongs to;
					// otherwise the adjusted day stays the registration date.
					LocalDateTime dataHoraEncerramento = dto.getSuprDtRegistro().toLocalDateTime(dto.getHrAbertura());	
					dto.setDtAjustada(parametroInforme.getDataAjustadaLocalDateTime(dataHoraEncerramento).toLocalDate());
				}
				
				// Keeps only rows whose opening date-time lies within the full bounds, both ends
				// inclusive; this trims the partial first and last days that the date-only query
				// let through.
				if ( ( dto.getDtHrAbertura().isEqual(lDataInicial) || dto.getDtHrAbertura().isAfter(lDataInicial)) &&
					 ( dto.getDtHrAbertura().isEqual(lDataFinal) || dto.getDtHrAbertura().isBefore(lDataFinal)) )
					list.add(dto);
			}

			subProdutoDTOList = list;
		}

		// Shift filtering runs only when shift codes were given and rows remain.
		if ( CollectionsUtil.isNotEmpty(subProdutoDTOList) && StringUtils.isNotEmpty(filter.getCdsTurnos()) ) {
			// Fazemos a filtragem para excluir itens que nao estiverem no turno
			List<TurnoItem> turnosItens = buscaTurnosItens(filter.getCdsTurnos());
			Iterator<SubProdutoDTO> iterator = subProdutoDTOList.iterator();
			while (iterator.hasNext()) {
				SubProdutoDTO dto = iterator.next();
				// A row is kept on the first shift item whose window contains its opening time,
				// and removed only when the last item has been checked without a match; an empty
				// item list removes nothing.
				Iterator<TurnoItem> iterator3 = turnosItens.iterator();
				
				while(iterator3.hasNext()){
					TurnoItem turnoItem = iterator3.next();
					// The window is built on the row's adjusted day; when the item's start and end
					// day numbers differ, the start moves back one day. For example, an item from
					// 22:00 to 06:00 on adjusted day D spans 22:00 on the day before D to 06:00 on
					// D.
					LocalDateTime ldtInicial = dto.getDtAjustada().toLocalDateTime(LocalTime.fromDateFields(turnoItem.getHrInicio()));
					if ( !turnoItem.getNrDiaInicio().equals(turnoItem.getNrDiaFim()) ) {
						ldtInicial = ldtInicial.minusDays(1);
					}
					LocalDateTime ldtFinal = dto.getDtAjustada().toLocalDateTime(LocalTime.fromDateFields(turnoItem.getHrFim()));
					// Both comparisons are strict, so an opening exactly at a shift's start or end
					// time does not count as inside it.
					if ( dto.getDtHrAbertura().isAfter(ldtInicial) && dto.getDtHrAbertura().isBefore(ldtFinal) ) {
						break;
					}
					else if ( !iterator3.hasNext() ){
						iterator.remove();
					}
				}
			}	
		}
		
		List<String> inCdProduto = new ArrayList<String>();
		for (SubProdutoDTO object : subProdutoDTOList) {
			inCdProduto.add(object.getProdNmProduto());
		}
		
		//atualizar data da rastreabilidade para cada dto
		updateRastreabilidadesToSubProdutoDTO(subProdutoDTOList, filter);
		
		//filtrar os dtos pelo fornecedor
		subProdutoDTOList = filtrarFornecedores(subProdutoDTOList, filter.getFornecedor());
		
		//atualizar data das matérias primas
		updateMateriasPrimasToSubProdutoDTO(subProdutoDTOList);
		
		// Para produtos finais, calcular o fator quantidade produzido com referencia base quantidade dos produtos finais.
		updateFatorToSubProdutosDTO(subProdutoDTOList);

		return subProdutoDTOList;
	}

	/**
	 * Loads the shift items of the given shift codes, limited to items whose start-day number is
	 * 2, with the codes passed through the range parser as non-numeric.
	 */
	private List<TurnoItem> buscaTurnosItens(String parameterValue) {
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		hql.append(" select ti ");
		hql.append(" from TurnoItem ti ");
		hql.append(" inner join ti.turno as t ");
		hql.append(" where ti.nrDiaInicio = 2 ");
		parser.parse("t.cdTurno", parameterValue, Boolean.FALSE);
		hql.append(" and "+parser.hql()+" ");
		
		return (List<TurnoItem>) dao.find(hql.toString());
	}
	
	/**
	 * Each DTO receives a list of rows shaped as supplier name, summed lot percentage, order id
	 * and supplier code. Order-origin DTOs query the order's batches, while others get one row
	 * naming the lot's supplier at 100 with null id and code.
	 */
	private void updateRastreabilidadesToSubProdutoDTO(List<SubProdutoDTO> subProdutoDTOList, SubProdutoReportFilter filter) {
		Map<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();	
		
		hql.append("select pess.nmFantasia ");
		hql.append("      ,sum(rast.peLoteExpediente)");
		hql.append("      ,orpr.idOrdemProducao ");
		hql.append("      ,pess.cdPessoa ");
		hql.append("from AberturaOP abop ");
		hql.append("inner join abop.movimentoEntradaOP moes  ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join batc.rastreabilidade rast ");
		hql.append("inner join rast.loteExpediente as loex ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join expe.pessoaFornecedor as pess ");
		hql.append("where 1 = 1 ");
		// The same parameter map is reused for every DTO, and the order id is overwritten on each
		// pass; the supplier code, when present, stays constant.
		hql.append("  and orpr.idOrdemProducao = :idOrdemProducao ");
		
		if (filter.getFornecedor() != null) {
			hql.append(" and pess.cdPessoa = :cdFornecedor ");
			params.put("cdFornecedor", filter.getFornecedor().getCdPessoa());
		}
		
		// Grouping includes the lot percentage itself, so distinct percentages from one supplier
		// appear as separate rows rather than one total.
		hql.append("group by pess.nmFantasia,pess.cdPessoa, rast.peLoteExpediente, orpr.idOrdemProducao ");
		hql.append("order by pess.nmFantasia, rast.peLoteExpediente, orpr.idOrdemProducao ");
		
		
		for (SubProdutoDTO suprDTO : subProdutoDTOList) {
			
			List<Object[]> rastreabilidade = new ArrayList<Object[]>();

			if (suprDTO.isOrigemOrdemProducao()) {
				
				params.put("idOrdemProducao", suprDTO.getOrprIdOrdemProducao());
				List<Object[]> result = (List<Object[]>) dao.namedQuery(hql.toString(), params);
				rastreabilidade.addAll(result);
			} else {
				//usa o fornecedor do lote expediente com 100%
				List<Object[]> result = new ArrayList<Object[]>();
				
				Object[] objects = new Object[]{suprDTO.getLoexNmFornecedor(), new Double(100), null, null};
				result.add(objects);
								
				rastreabilidade.addAll(result);
			}
			suprDTO.setRastreabilidades(rastreabilidade);
		}
	}
	
	/**
	 * Mantem apenas as rastreabilidades do fornecedor informado; itens sem ordem de producao sao mantidos.
	 */
	private List<SubProdutoDTO> filtrarFornecedores(List<SubProdutoDTO> subProdutoDTOList, Pessoa fornecedor) {
		
		// Without a supplier the list is returned unchanged; otherwise a new list is built.
		if (fornecedor == null)
			return subProdutoDTOList;
		
		Integer cdFornecedor = fornecedor.getCdPessoa();
		
		List<SubProdutoDTO> result = new ArrayList<SubProdutoDTO>();
		
		for (SubProdutoDTO subProdutoDTO : subProdutoDTOList) {
			if (subProdutoDTO.getOrprIdOrdemProducao() == null) {
				result.add(subProdutoDTO);
			}
			else {
				List<Object[]> rastreabilidadesDoFornecedor = new ArrayList<Object[]>();
				for (Object[] objects : subProdutoDTO.getRastreabilidades()) {
					// Matching uses the supplier code in the fourth slot; the synthetic 100
					// percent row carries null there, so it never matches, and a DTO with an order
					// id but only that row is dropped.
					if (cdFornecedor.equals((Integer) objects[3])) {
						rastreabilidadesDoFornecedor.add(objects);
					}
				}
				if (rastreabilidadesDoFornecedor.size() > 0) {
					subProdutoDTO.setRastreabilidades(rastreabilidadesDoFornecedor);
					result.add(subProdutoDTO);
				}
			}
		}
		return result;
	}
	
	/**
	 * Attaches raw-material names: for order-origin DTOs, the distinct product names on the
	 * order's opening items with situation 'N', otherwise a single row holding the lot's product
	 * name and a null order id.
	 */
	private void updateMateriasPrimasToSubProdutoDTO(List<SubProdutoDTO> subProdutoDTOList) {
		StringBuffer hql = new StringBuffer();
		hql.append("select prod.nmProduto ");
		hql.append("      ,abop.idOrdemProducao ");
		hql.append("from ItemAberturaOP as iaop ");
		hql.append("inner join iaop.aberturaOP as abop ");
		hql.append("inner join iaop.produto as prod ");
		// The positional parameter takes the DTO's order id, bound fresh for each query run.
		hql.append("where abop.idOrdemProducao = ? ");
		hql.append("  and abop.dmSituacao = 'N' ");
		hql.append("group by prod.nmProduto, abop.idOrdemProducao ");
		hql.append("order by prod.nmProduto, abop.idOrdemProducao ");
		
		for (SubProdutoDTO subProdutoDTO : subProdutoDTOList) {
			
			List<Object[]> materiasPrimasList = new ArrayList<Object[]>();
			
			if (subProdutoDTO.isOrigemOrdemProducao()) {
				List<Object> params = new ArrayList<Object>();
				params.add(subProdutoDTO.getOrprIdOrdemProducao());
				
				List<Object[]> result = (List<Object[]>) dao.query(hql.toString(), params.toArray());
				materiasPrimasList.addAll(result);
			} else {
				//usa o produto do lote expediente
				Object[] materiasPrimas = {subProdutoDTO.getLoexNmProduto(), null};
				List<Object[]> result = new ArrayList<Object[]>();
				result.add(materiasPrimas);
				materiasPrimasList.addAll(result);
			}
			subProdutoDTO.setMateriasPrimas(materiasPrimasList);
		}
	}
	
	/**
	 * Computes each DTO's factor as the absolute 'N' total divided by the FtCor's qt base plus the
	 * absolute 'S' total. For example, an 'N' total of -30, an 'S' total of 20 and a qt base of 80
	 * give 30 / 100 = 0.3.
	 */
	private void updateFatorToSubProdutosDTO(List<SubProdutoDTO> subProdutoDTOList) {
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(ftpf.qtBase) ");
		hql.append("from FtCorOperacional as fcop ");
		hql.append("inner join fcop.ftCor as ftco ");
		hql.append("inner join fcop.ftProdutosFinais ftpf ");
		hql.append("left join fcop.ftCor ftco ");
		hql.append("inner join ftpf.produto as prod ");
		hql.append("where ftco.idFtCor = ? ");
		hql.append("and ftpf.dmCoProduto = ? "); 
		
		// Both totals share this query text and differ only in the second positional parameter,
		// 'S' or 'N'.
		updateQtBaseTotalParaCoProdutoSim(subProdutoDTOList, hql);
		
		updateQtBaseTotalParaCoProdutoNao(subProdutoDTOList, hql);
				
		for (SubProdutoDTO subProdutoDTO : subProdutoDTOList) {
			// A missing total or qt base counts as zero, so DTOs without an FtCor end with a
			// factor of 0.
			Double byProduct = (subProdutoDTO.getFtProdutoFinalQtBaseTotalCoProdutoNao() == null)? 
					0 : subProdutoDTO.getFtProdutoFinalQtBaseTotalCoProdutoNao();
			byProduct = (byProduct < 0)?-1*byProduct:byProduct;
			Double coProduct = (subProdutoDTO.getFtProdutoFinalQtBaseTotalCoProdutoSim() == null)? 
					0 : subProdutoDTO.getFtProdutoFinalQtBaseTotalCoProdutoSim();
			coProduct = (coProduct < 0)?-1*coProduct:coProduct;
			Double cabecalho = (subProdutoDTO.getFtCorQtBase() == null)? 
					0 : subProdutoDTO.getFtCorQtBase().doubleValue();
			
			Double factor = new Double(0);
			
			// When the divisor is zero or negative, the factor stays 0 instead of dividing.
			if ( cabecalho + coProduct > 0 ) {
				factor = (byProduct / (cabecalho + coProduct));
			}
			subProdutoDTO.setVlFator(factor);
		}
	}

	private void updateQtBaseTotalParaCoProdutoSim(
			List<SubProdutoDTO> subProdutoDTOList, StringBuffer hql) {
		// Only DTOs with an FtCor id are queried; the sum query yields one row, and if several
		// came back the last would be the one kept.
		for (SubProdutoDTO subProdutoDTO : subProdutoDTOList) {
			List<Object> params = new ArrayList<Object>();
			if ( subProdutoDTO.getFtCorIdFtCor() != null ) {
				params.add(subProdutoDTO.getFtCorIdFtCor());
				params.add("S");
				List<Double> result = (List<Double>) dao.query(hql.toString(), params.toArray());								  
				Iterator<Double> iter = result.iterator();
				while (iter.hasNext()) {
					subProdutoDTO.setFtProdutoFinalQtBaseTotalCoProdutoSim(iter.next());
				}
			}
		}
	}

	private void updateQtBaseTotalParaCoProdutoNao(
			List<SubProdutoDTO> subProdutoDTOList, StringBuffer hql) {
		// Mirrors the 'S' pass with 'N' as the second parameter, filling the total that becomes
		// the numerator of the factor.
		for (SubProdutoDTO subProdutoDTO : subProdutoDTOList) {
			List<Object> params = new ArrayList<Object>();
			if ( subProdutoDTO.getFtCorIdFtCor() != null ) {
				params.add(subProdutoDTO.getFtCorIdFtCor());
				params.add("N");
				List<Double> result = (List<Double>) dao.query(hql.toString(), params.toArray());								  
				Iterator<Double> iter = result.iterator();
				while (iter.hasNext()) {
					subProdutoDTO.setFtProdutoFinalQtBaseTotalCoProdutoNao(iter.next());
				}
			}
		}
	}
}
