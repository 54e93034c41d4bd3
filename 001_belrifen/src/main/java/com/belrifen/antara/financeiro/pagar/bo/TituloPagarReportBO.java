/*
 * Builds the open accounts-payable titles report. reportTituloEmAberto assembles an HQL query from
 * the filter, adding joins and conditions for each chosen option, and runs it through the
 * inherited dao to get one row per supplier movement of each parcel. tituloAbertoPagarReportList
 * then folds those rows into one view per parcel: the view is created from the parcel's opening
 * credit row, and its other rows are attached to it as movements. One of the
 * ordenaTitulosAbertosPor methods then sorts that list in place, as the filter's ordering asks.
 * The two cria methods read the select columns 0 to 41 by position, and the folding depends on the
 * query's order by, so the select list, the order by and those methods must change together.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.enums.AnaliticoSinteticoSemMovimento;
import com.belrifen.antara.enums.ConsideraNaoConsideraEnum;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.OpcaoTipoFornecedorEnum;
import com.belrifen.antara.enums.OrdenacaoTituloAbertoPagar;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorReportView;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarReportView;
import com.belrifen.antara.financeiro.pagar.report.TituloAbertoPagarReportFilter;
import com.belrifen.antara.geral.bo.GrupoPessoaBO;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Report business object; its only own state is the injected group service below, so the methods
 * keep no state between calls.
 */
public class TituloPagarReportBO extends BOTemplate {
	/**
	 * Used only by getCdsGrupoPessoaSintetico, to load each chosen person group and its whole
	 * subtree.
	 */
	@Resource
	private GrupoPessoaBO  grupoPessoaBO;
	/**
	 * Metodo para gerar relatório de Titulo em Aberto
	 * 
	 * @param filter - filtro com parametros para o relatório de Titulo em Aberto.
	 * @return List<TituloParcelaPagarReportView>
	 */
	public List<TituloParcelaPagarReportView> reportTituloEmAberto(TituloAbertoPagarReportFilter filter) throws AntaraException {
		// Holds the chosen person-group codes widened to their descendant groups, or null when no
		// group was chosen or none was found.
		String tx_GRUPO_PESSOA=null;
		
		if (filter.getCdsGrupoPessoa()!=null){
			tx_GRUPO_PESSOA=getCdsGrupoPessoaSintetico(filter.getCdsGrupoPessoa());

		}
		
		HashMap<String, Object> map = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		// The numbered comments give each column's position, which the cria methods use as array
		// indexes; inserting or removing a column shifts every later index.
		hql.append("select mofo.dtLancamento "); //0
		// Column 1 converts the movement amount from the title's index to the presentation index,
		// using both indexes' values for today: for example, 100 × 5.0 / 2.5 gives 200.
		hql.append("	  ,(moid.vlLancamento * vaieTipa.vlIndEconomico) / vaieAprese.vlIndEconomico ");
		hql.append("	  ,tipp.dtPrevistaPagamento "); //2
		hql.append("	  ,tipp.dtPagamento "); //3
		hql.append("	  ,tipp.dtVencimento "); //4
		hql.append("	  ,tipp.dmSituacao "); //5
		hql.append("	  ,moid.vlLancamento "); //6
		hql.append("	  ,tipp.nrParcela "); //7
		hql.append("	  ,tipp.txObservacao "); //8
		hql.append("	  ,tipp.dmNotaDuplicata "); //9
		hql.append("	  ,tipp.dmConvertido "); //10
		hql.append("	  ,evfi.cdEventoFinanceiro "); //11
		hql.append("	  ,evfi.nmEventoFinanceiro "); //12
		hql.append("	  ,evfi.dmTipoMovimento "); //13
		hql.append("	  ,tipa.dtEmissao "); //14
		hql.append("	  ,tipa.idTituloPagar "); //15
		hql.append("	  ,tipa.nrTituloFornecedor "); //16
		hql.append("	  ,forn.cdPessoa "); //17
		hql.append("	  ,forn.nmFantasia "); //18
		hql.append("	  ,forn.nmEndereco "); //19
		hql.append("	  ,forn.dtCadastro "); //20
		hql.append("	  ,port.cdPortador "); //21
		hql.append("	  ,cida.nmCidade "); //22	
		hql.append("	  ,unfe.cdUnidadeFederativa "); //23
		hql.append("	  ,empr.cdEmpresa ");//24
		hql.append("	  ,empr.nmFantasia "); //25
		hql.append("	  ,tipp.idTituloParcelaPagar ");//26
		hql.append("	  ,mofo.idMovimentoFornecedor ");//27
		hql.append("	  ,mofo.dmDebitoCredito ");//28
		hql.append("	  ,forn.nmRazaoSocial ");//29
		hql.append("	  ,tipp.dtEntrada "); //30
		hql.append("	  ,moid.vlAcrescimo ");//31
		hql.append("	  ,moid.vlDesconto ");//32
		hql.append("	  ,tiid.vlTitulo ");//33
		hql.append("	  ,tiid.vlDescontoAcrescimo ");//34
		hql.append("	  ,tipa.nrSerieTituloFornecedor ");//35
		hql.append("	  ,matr.cdPessoa ");//36
		hql.append("	  ,matr.nmRazaoSocial ");//37
		hql.append("	  ,cofl.idContaFluxo ");//38
		hql.append("	  ,cofl.nmContaFluxo ");//39
		hql.append("	  ,tipp.txObservacao ");//40
		hql.append("	  ,evfi.dmVariacaoCambial ");//41
		hql.append("from MovimentoFornecedorIdx as moid ");
		hql.append("inner join moid.movimentoFornecedor as mofo ");
		hql.append("inner join moid.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inde ");
		hql.append("inner join mofo.eventoFinanceiro evfi ");
		hql.append("left join evfi.contaFluxoDestino as cofl ");
		hql.append("inner join mofo.tituloParcelaPagar tipp ");
		hql.append("inner join tipp.titulosParcelasPagarIdx as tiid ");
		// A second join over the same parcel index collection: tiid is tied to the presentation
		// index through inde = inec, while tiid2 is matched in the where clause to the title's own
		// index or to the company's index.
		hql.append("inner join tipp.titulosParcelasPagarIdx as tiid2 ");
		hql.append("inner join tiid.parametroIndexador as paind ");
		hql.append("inner join paind.indiceEconomico as inec ");
		hql.append("inner join tipp.portador port ");
		hql.append("inner join tipp.tituloPagar tipa ");
		hql.append("inner join tipa.empresa empr ");
		hql.append("inner join empr.cidade as cidaE ");
		hql.append("inner join cidaE.unidadeFederativa as unfeE ");
		hql.append("inner join unfeE.pais as paisE ");
		hql.append("left join tipp.modalidadePagamento as mopa ");
		// The supplier comes either from the title itself or from the issuer of the supplier notes
		// linked to the title; both branches bind the same aliases forn, matr, cida, unfe and
		// paisT, so the rest of the query does not depend on the choice.
		if(OpcaoTipoFornecedorEnum.FORNECEDOR_DO_TITULO.equals(filter.getTipoFornecedor())){
			hql.append("inner join tipa.fornecedor forn ");
			hql.append("left join forn.pessoaMatriz matr ");
			hql.append("inner join forn.cidade cida ");
			hql.append("inner join cida.unidadeFederativa unfe ");
			hql.append("inner join unfe.pais as paisT ");	
		} else{
			hql.append("inner join tipa.titulosNotasFornecedores tinf ");
			hql.append("inner join tinf.notaFornecedor nofo ");
			hql.append("inner join nofo.emitente forn ");
			hql.append("left join forn.pessoaMatriz matr ");
			hql.append("inner join forn.cidade cida ");
			hql.append("inner join cida.unidadeFederativa unfe ");
			hql.append("inner join unfe.pais as paisT ");			
		}
		
		// Theta joins on the index value tables; they are limited to today's date further down, so
		// a row is dropped when either index has no value recorded for today.
		hql.append(" , ValorIndiceEconomico vaieTipa ");
		hql.append(" , ValorIndiceEconomico vaieAprese ");
		hql.append(" where tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("   and tipa.dmNotaLiberada = 'S' ");
		// Only suppliers that have a person type of F or T are reported.
		hql.append("   and exists ( from TipoPessoa tipe where tipe.pessoa = forn and tipe.dmTipoPessoa in ( 'F','T' ) ) ");
		// The company codes are inlined into the query rather than bound, so they pass through
		// formataCodigosNumericos, which lets only parsed numbers reach the text.
		hql.append("   and empr.cdEmpresa in (" + formataCodigosNumericos(filter.getCdsGrupoEmpresa()) + ") ");
		hql.append("   and mofo.dmLancamentoEstornado = 'N' ");
		// Credits count at any date, but debits count only up to the final date, so later payments
		// do not lower a parcel's position as of that date.
		hql.append("   and (mofo.dmDebitoCredito = 'C' or (mofo.dmDebitoCredito = 'D' and mofo.dtLancamento <= :dataFim) ) ");
		map.put("dataFim",filter.getDtFinal());
		
		// The filter index is optional, but getIndiceEconomicoEmpresa is dereferenced without a
		// check, so the company index must always be set.
		Integer idIndiceFiltro = filter.getIndiceEconomicoFiltro()!=null ? filter.getIndiceEconomicoFiltro().getIdIndiceEconomico() : null;
		Integer idIndiceEmpresaLogada = filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico();
		map.put("idIndiceEmpresaLogada", idIndiceEmpresaLogada);
		

		if (idIndiceFiltro != null) {
			// When the filter index is the company's own index, titles with no index of their own
			// are included too, since they are valued in the company index.
			if(idIndiceFiltro.equals(idIndiceEmpresaLogada)) {
				hql.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");	
			}			
			map.put("idIndiceEconomicoFiltro", idIndiceFiltro);
		}
		// Picks the parcel index row to value the title in: the company index when the title has
		// no index, otherwise the title's own index.
		hql.append("   and ( (tipa.indiceEconomico is null and tiid2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada)  ");
		hql.append("	or ( tipa.indiceEconomico is not null and tiid2.parametroIndexador.indiceEconomico = tipa.indiceEconomico)) ");
		// The movement index and the tiid parcel index must both be the presentation index chosen
		// in the filter.
		hql.append(" and (inde = inec) ");
		hql.append(" and (inde.idIndiceEconomico = :idIndiceEconomico) ");
		map.put("idIndiceEconomico",filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("   and vaieTipa.indiceEconomico = tiid2.parametroIndexador.indiceEconomico ");
		hql.append("   and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		// Today's date at run time, so the converted amounts in column 1 can change from one day
		// to the next for the same filter.
		map.put("dataAtual", new LocalDate());
		hql.append("   and vaieTipa.dtValorIndEconomico = :dataAtual ");
		hql.append("   and vaieAprese.dtValorIndEconomico = :dataAtual ");
		
		// Each code filter gets its own HQLRangeParser, which turns the code text into a condition
		// on the given path; that condition is then appended to the query.
		if (StringUtils.isNotEmpty(filter.getCdsMatrizFornecedor())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("matr.cdPessoa", filter.getCdsMatrizFornecedor().trim(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getFornecedor()!=null){
			HQLRangeParser parser = new HQLRangeParser();
			// A single supplier is passed to the parser as its numeric code in text form.
			parser.parse("forn.cdPessoa", filter.getFornecedor().getCdPessoa().toString(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// The widened group codes are tested in a subquery on the supplier's person types, because
		// the main query has no group join.
		if(tx_GRUPO_PESSOA!=null && !"".equals(tx_GRUPO_PESSOA)){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpe.cdGrupoPessoa", tx_GRUPO_PESSOA, false);
			hql.append("   and exists ( from TipoPessoa tipe inner join tipe.grupoPessoa grpe where tipe.pessoa = forn and tipe.dmTipoPessoa in ( 'F','T' ) ");
			hql.append("   and ").append(parser.hql()).append(" ) ");	
			
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsPortador())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("port.cdPortador", filter.getCdsPortador().trim(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (StringUtils.isNotEmpty(filter.getCdsModalidadesPagamentos())) {
			//CONSIDERA NÃO CONSIDERA
			if (filter.getTipoFiltroModalidadePagamento() == ConsideraNaoConsideraEnum.NAO_CONSIDERA ) {
				// This branch uses the parser's false-flag constructor, and the is-null
				// alternative keeps parcels that have no payment modality.
				HQLRangeParser parser = new HQLRangeParser(false);
				parser.parse("mopa.cdModalidadePagamento", filter.getCdsModalidadesPagamentos().trim(), false);
				hql.append(" and (mopa.cdModalidadePagamento is null or ").append(parser.hql()).append(" ) ");
			} else {
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("mopa.cdModalidadePagamento", filter.getCdsModalidadesPagamentos().trim(), false);
				hql.append(" and ").append(parser.hql()).append(" ");
			}		
		}
		
		// A parcel is kept when any of its non-reversed movements has a matching event; all of its
		// movements are still returned, not only the matching ones.
		if (StringUtils.isNotEmpty(filter.getCdsEventoFinanceiro())){
			hql.append(" and exists (select 1 from MovimentoFornecedor mf ");
			hql.append("             inner join mf.eventoFinanceiro evfiTIPP ");
			hql.append("             inner join mf.tituloParcelaPagar tp ");
			hql.append("             where tp = tipp ");
			hql.append(" and mf.dmLancamentoEstornado = 'N' ");
			
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("evfiTIPP.cdEventoFinanceiro",filter.getCdsEventoFinanceiro(), false);
			hql.append(" and ").append(parser.hql()).append(" ) ");
		}
		if(StringUtils.isNotEmpty(filter.getCdsContaFluxo())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("cofl.idContaFluxo", filter.getCdsContaFluxo(), false);
			hql.append(" and ").append(parser.hql()).append(" ");	
		}
		// The date used in the period filter follows the chosen ordering: emission, entry, or due
		// date for every other ordering. dataInicio is bound only for type "P"; any other type
		// gives just an upper bound at the final date.
		if(OrdenacaoTituloAbertoPagar.EMISSAO.equals(filter.getOrdenacao()) || OrdenacaoTituloAbertoPagar.FORNECEDOR_EMISSAO.equals(filter.getOrdenacao())){
			if("P".equals(filter.getTipoData())){
				hql.append(" and tipa.dtEmissao between :dataInicio and :dataFim ");
				map.put("dataInicio",filter.getDtInicial());
			}else{
				hql.append(" and tipa.dtEmissao  <= :dataFim ");
			}
		
		}else if(OrdenacaoTituloAbertoPagar.ENTRADA.equals(filter.getOrdenacao()) || OrdenacaoTituloAbertoPagar.FORNECEDOR_ENTRADA.equals(filter.getOrdenacao())){
			if("P".equals(filter.getTipoData())){
				hql.append(" and tipp.dtEntrada between :dataInicio and :dataFim ");
				map.put("dataInicio",filter.getDtInicial());
			}else{
				hql.append(" and tipp.dtEntrada <= :dataFim ");
			}
		}else{
			if ("P".equals(filter.getTipoData())){
				hql.append(" and tipp.dtVencimento between :dataInicio and :dataFim ");
				map.put("dataInicio", filter.getDtInicial());
			} else {
				hql.append(" and tipp.dtVencimento <= :dataFim ");
			}
		}
		// Parcels in situation '2' count as open only if they were paid after the final date;
		// every other situation passes this test.
		hql.append(" and ((tipp.dmSituacao = '2' and tipp.dtPagamento > :dataFim ) ");
		map.put("dataFim", filter.getDtFinal());
		hql.append(" or (tipp.dmSituacao <> '2' )) ");
		// "V" keeps parcels due strictly before the final date, and "AV" keeps those due on or
		// after it, so a parcel due exactly on the final date counts as "AV".
		if("V".equals(filter.getSituacao())){
			hql.append(" and tipp.dtVencimento < :dataFim ");
			map.put("dataFim", filter.getDtFinal());
		} else if("AV".equals(filter.getSituacao())){
			hql.append(" and tipp.dtVencimento >= :dataFim ");
			map.put("dataFim", filter.getDtFinal());
		}
		// "E" keeps titles whose company and supplier are in different countries; "I" keeps titles
		// where they are in the same country; any other value applies no market filter.
		if ("E".equals(filter.getTipoMercado())){
			hql.append(" and paisE.idPais <> paisT.idPais ");
		} else if ("I".equals(filter.getTipoMercado())){
			hql.append(" and paisE.idPais = paisT.idPais ");
		}
		// The sort starts with debit/credit, so for the 'C' and 'D' values tested above the credit
		// rows come before the debit rows; the list builder needs a parcel's opening credit row
		// before its movements. The synthetic mode groups rows by supplier code first.
		if (AnaliticoSinteticoSemMovimento.SINTETICO.equals(filter.getAnaliticoSintetico())){
			hql.append(" order by forn.cdPessoa, mofo.dmDebitoCredito, mofo.dmLancamentoEstornado DESC, mofo.dtLancamento ASC, evfi.dmVariacaoCambial " );
		} else {
			hql.append(" order by mofo.dmDebitoCredito, mofo.dmLancamentoEstornado DESC, mofo.dtLancamento ASC, evfi.dmVariacaoCambial " );			
		}
		
		// dao comes from BOTemplate; each returned row is an Object[] whose positions follow the
		// select list.
		List<Object[]> result = dao.namedQuery(hql.toString(), map);
		//popula a lista com os dados pesquisados no banco
		List<TituloParcelaPagarReportView> titulosAbertos = tituloAbertoPagarReportList(result, filter);
		//Monta lista de relatório ordenados para tela
		switch (filter.getOrdenacao()) {
		case EMISSAO:
			return ordenaTitulosAbertosPorEmissao(titulosAbertos);
		case ENTRADA:
			if (AnaliticoSinteticoSemMovimento.SINTETICO.equals(filter.getAnaliticoSintetico())) {
				return ordenaTitulosAbertosPorFornecedorEntrada(titulosAbertos);
			}
			return ordenaTitulosAbertosPorEntrada(titulosAbertos);
		case VENCIMENTO:
			return ordenaTitulosAbertosPorVencimento(titulosAbertos);
		case FORNECEDOR_EMISSAO:
			return ordenaTitulosAbertosPorFornecedorEmissao(titulosAbertos);
		case FORNECEDOR_ENTRADA:
			return ordenaTitulosAbertosPorFornecedorEntrada(titulosAbertos);
		case FORNECEDOR_VENCIMENTO:
			return ordenaTitulosAbertosPorFornecedorVencimento(titulosAbertos);
		case MATRIZ_FORNECEDOR_VENCIMENTO:
			return ordenaTitulosAbertosPorMatrizFornecedorVencimento(titulosAbertos);
		case VENCIMENTO_FORNECEDOR:
			return ordenaTitulosAbertosPorVencimentoFornecedor(titulosAbertos);
		default:
			return null;
		}
	}

	
	/**
	 * Sorts the list in place and returns the same instance; each key that CompareToAntaraBuilder
	 * compares only breaks ties left by the keys before it, so here the order is due date, then
	 * supplier name, supplier code and title number.
	 */
	private List<TituloParcelaPagarReportView> ordenaTitulosAbertosPorVencimentoFornecedor(List<TituloParcelaPagarReportView> titulosAbertos) {
		Collections.sort(titulosAbertos, new Comparator<TituloParcelaPagarReportView>() {
			@Override
			public int compare(TituloParcelaPagarReportView tituloPagar1, TituloParcelaPagarReportView tituloPagar2) {
				return new CompareToAntaraBuilder()
						.append(tituloPagar1.getDtVencimento(), tituloPagar2.getDtVencimento())
						.append(tituloPagar1.getNmRazaoSocialForn(), tituloPagar2.getNmRazaoSocialForn())
						.append(tituloPagar1.getCdPessoaForn(), tituloPagar2.getCdPessoaForn())
						.append(tituloPagar1.getNrTituloFornecedor(), tituloPagar2.getNrTituloFornecedor())
						.toComparison();
			}
		});
		return titulosAbertos;
	}


	/**
	 * Turns a comma-separated code text into numbers joined by commas: " 1, ,03" gives "1,3".
	 * Blank entries are skipped, and a non-numeric entry throws NumberFormatException from
	 * Long.parseLong.
	 */
	private String formataCodigosNumericos(Object cds) {
		StringBuilder codigos = new StringBuilder();
		for (String cd : String.valueOf(cds).split(",")) {
			if (StringUtils.isNotBlank(cd)) {
				if (codigos.length() > 0) {
					codigos.append(",");
				}
				codigos.append(Long.parseLong(cd.trim()));
			}
		}
		return codigos.toString();
	}


	/**
	 * Expands the chosen group codes into themselves plus every descendant group, by way of
	 * geraFaixaPesquisa and the group service. It returns null for blank input.
	 */
	private String getCdsGrupoPessoaSintetico(String cdsGruposPessoas) {
		Set<GrupoPessoa> gruposPessoas = new HashSet<>();
		
		if (StringUtils.isNotBlank(cdsGruposPessoas)) {			
			for (String cd : geraFaixaPesquisa(cdsGruposPessoas).split(",")) {			
				// Each code from the expanded range is parsed with Integer.parseInt, so any
				// non-numeric piece throws.
				GrupoPessoa grupoPessoa = grupoPessoaBO.get(Integer.parseInt(cd));
				gruposPessoas.add(grupoPessoa);
				gruposPessoas.addAll(grupoPessoaBO.getAllChildrenTree(grupoPessoa));		
			}
		}
		
		// The codes are joined with commas in HashSet iteration order, so their order in the
		// returned text is unspecified.
		String result = null;		
		for (GrupoPessoa grupoPessoa : gruposPessoas) {
			result = (result == null) ? grupoPessoa.getCdGrupoPessoa().toString() : result + "," + grupoPessoa.getCdGrupoPessoa();			
		}
		
		return result;
	}


	/**
	 * Orders by supplier name and code, then emission date, then title number.
	 */
	private List<TituloParcelaPagarReportView> ordenaTitulosAbertosPorFornecedorEmissao(List<TituloParcelaPagarReportView> titulosAbertos) {
		Collections.sort(titulosAbertos, new Comparator<TituloParcelaPagarReportView>() {
			@Override
			public int compare(TituloParcelaPagarReportView tituloPagar1, TituloParcelaPagarReportView tituloPagar2) {
				return new CompareToAntaraBuilder()
						.append(tituloPagar1.getNmRazaoSocialForn(), tituloPagar2.getNmRazaoSocialForn())
						.append(tituloPagar1.getCdPessoaForn(), tituloPagar2.getCdPessoaForn())
						.append(tituloPagar1.getDtEmissao(), tituloPagar2.getDtEmissao())
						.append(tituloPagar1.getNrTituloFornecedor(), tituloPagar2.getNrTituloFornecedor())
						.toComparison();
			}
		});
		return titulosAbertos;
	}


	/**
	 * Orders by supplier name and code, then entry date, then title number; it is also used for
	 * the ENTRADA ordering in synthetic mode.
	 */
	private List<TituloParcelaPagarReportView> ordenaTitulosAbertosPorFornecedorEntrada(
			List<TituloParcelaPagarReportView> titulosAbertos) {
		Collections.sort(titulosAbertos, new Comparator<TituloParcelaPagarReportView>() {
			@Override
			public int compare(TituloParcelaPagarReportView tituloPagar1, TituloParcelaPagarReportView tituloPagar2) {
				return new CompareToAntaraBuilder()
						.append(tituloPagar1.getNmRazaoSocialForn(), tituloPagar2.getNmRazaoSocialForn())
						.append(tituloPagar1.getCdPessoaForn(), tituloPagar2.getCdPessoaForn())
						.append(tituloPagar1.getDtEntrada(), tituloPagar2.getDtEntrada())
						.append(tituloPagar1.getNrTituloFornecedor(), tituloPagar2.getNrTituloFornecedor())
						.toComparison();
			}
		});
		return titulosAbertos;
	}


	/**
	 * Orders by the head-office name and code first, then by supplier name and code, due date and
	 * title number.
	 */
	private List<TituloParcelaPagarReportView> ordenaTitulosAbertosPorMatrizFornecedorVencimento(List<TituloParcelaPagarReportView> titulosAbertos) {
		Collections.sort(titulosAbertos, new Comparator<TituloParcelaPagarReportView>() {
			@Override
			public int compare(TituloParcelaPagarReportView tituloPagar1, TituloParcelaPagarReportView tituloPagar2) {
				return new CompareToAntaraBuilder()
						.append(tituloPagar1.getNmRazaoSocialMatriz(), tituloPagar2.getNmRazaoSocialMatriz())
						.append(tituloPagar1.getCdPessoaMatriz(), tituloPagar2.getCdPessoaMatriz())
						.append(tituloPagar1.getNmRazaoSocialForn(), tituloPagar2.getNmRazaoSocialForn())
						.append(tituloPagar1.getCdPessoaForn(), tituloPagar2.getCdPessoaForn())
						.append(tituloPagar1.getDtVencimento(), tituloPagar2.getDtVencimento())
						.append(tituloPagar1.getNrTituloFornecedor(), tituloPagar2.getNrTituloFornecedor())
						.toComparison();
			}
		});
		return titulosAbertos;
	}


	/**
	 * Orders by supplier name and code, then due date, then title number.
	 */
	private List<TituloParcelaPagarReportView> ordenaTitulosAbertosPorFornecedorVencimento(List<TituloParcelaPagarReportView> titulosAbertos) {
		Collections.sort(titulosAbertos, new Comparator<TituloParcelaPagarReportView>() {
			@Override
			public int compare(TituloParcelaPagarReportView tituloPagar1, TituloParcelaPagarReportView tituloPagar2) {
				return new CompareToAntaraBuilder()
						.append(tituloPagar1.getNmRazaoSocialForn(), tituloPagar2.getNmRazaoSocialForn())
						.append(tituloPagar1.getCdPessoaForn(), tituloPagar2.getCdPessoaForn())
						.append(tituloPagar1.getDtVencimento(), tituloPagar2.getDtVencimento())
						.append(tituloPagar1.getNrTituloFornecedor(), tituloPagar2.getNrTituloFornecedor())
						.toComparison();
			}
		});
		return titulosAbertos;
	}


	/**
	 * Orders by due date, with emission date, entry date and title number breaking ties.
	 */
	private List<TituloParcelaPagarReportView> ordenaTitulosAbertosPorVencimento(List<TituloParcelaPagarReportView> titulosAbertos) {
		Collections.sort(titulosAbertos, new Comparator<TituloParcelaPagarReportView>(){
			@Override
			public int compare(TituloParcelaPagarReportView t1, TituloParcelaPagarReportView t2) {
				return new CompareToAntaraBuilder()
						.append(t1.getDtVencimento(), t2.getDtVencimento())
						.append(t1.getDtEmissao(), t2.getDtEmissao())
						.append(t1.getDtEntrada(), t2.getDtEntrada())
						.append(t1.getNrTituloFornecedor(), t2.getNrTituloFornecedor())
						.toComparison();
			}
		});
		return titulosAbertos;
	}

	/**
	 * Orders by entry date, with emission date, due date and title number breaking ties.
	 */
	private List<TituloParcelaPagarReportView> ordenaTitulosAbertosPorEntrada(List<TituloParcelaPagarReportView> titulosAbertos) {
		Collections.sort(titulosAbertos, new Comparator<TituloParcelaPagarReportView>(){
			@Override
			public int compare(TituloParcelaPagarReportView t1, TituloParcelaPagarReportView t2) {
				return new CompareToAntaraBuilder()
						.append(t1.getDtEntrada(), t2.getDtEntrada())
						.append(t1.getDtEmissao(), t2.getDtEmissao())
						.append(t1.getDtVencimento(), t2.getDtVencimento())
						.append(t1.getNrTituloFornecedor(), t2.getNrTituloFornecedor())
						.toComparison();
			}
		});
		return titulosAbertos;
	}

	/**
	 * Orders by emission date, with due date, entry date and title number breaking ties.
	 */
	private List<TituloParcelaPagarReportView> ordenaTitulosAbertosPorEmissao(List<TituloParcelaPagarReportView> titulosAbertos) {
		Collections.sort(titulosAbertos, new Comparator<TituloParcelaPagarReportView>(){
			@Override
			public int compare(TituloParcelaPagarReportView t1, TituloParcelaPagarReportView t2) {
				return new CompareToAntaraBuilder()
						.append(t1.getDtEmissao(), t2.getDtEmissao())
						.append(t1.getDtVencimento(), t2.getDtVencimento())
						.append(t1.getDtEntrada(), t2.getDtEntrada())
						.append(t1.getNrTituloFornecedor(), t2.getNrTituloFornecedor())
						.toComparison();
			}
		});
		return titulosAbertos;
	}
	
	/**
	 * Folds the flat query rows into one view per parcel, keyed by the parcel id in column 26.
	 */
	protected List<TituloParcelaPagarReportView> tituloAbertoPagarReportList(List<Object[]> resultTitulosAberto,TituloAbertoPagarReportFilter filter) {
		LocalDate dataFim = filter.getDtFinal();
		// With calculoDias "A" the days count is measured up to today rather than up to the
		// report's final date.
		if ("A".equals(filter.getCalculoDias())) {
			dataFim = new LocalDate();
		}
		HashMap<Integer, TituloParcelaPagarReportView> mapTitulosParcelas = new HashMap<>();
		for (Object[] obj : resultTitulosAberto) {
			// Only a credit row whose event is marked "N" in column 41 opens a parcel view; a
			// later such row for the same parcel replaces the earlier view in the map.
			if(DebitoCredito.CREDITO.equals((DebitoCredito)obj[28]) && "N".equals(obj[41])) {
				TituloParcelaPagarReportView tippRepView = criaTituloParcelaPagarReportView(obj, filter.getOrdenacao().getValue(), dataFim);
				mapTitulosParcelas.put(tippRepView.getIdTituloParcelaPagar(), tippRepView);
			} else {
				MovimentoFornecedorReportView mofo = criaMovimentoFornecedorReportView(obj);
				// A movement whose parcel has no view yet is dropped, which is why the query sorts
				// credit rows first.
				if(mapTitulosParcelas.get(mofo.getIdTituloParcelaPagar()) != null) {
					mapTitulosParcelas.get(mofo.getIdTituloParcelaPagar()).adicionaMovimento(mofo);
				}
			}
		}
		// The map values come out in no defined order; the caller sorts them afterwards.
		return new ArrayList<TituloParcelaPagarReportView>(mapTitulosParcelas.values());
	}

	/**
	 * Maps one query row to a movement of a parcel, using the column positions from the select
	 * list.
	 */
	private MovimentoFornecedorReportView criaMovimentoFornecedorReportView(Object[] obj) {
		MovimentoFornecedorReportView mofo = new MovimentoFornecedorReportView();
		mofo.setDtLancamento((LocalDate)obj[0]);
		// Column 1 is the amount converted to the presentation index, not the raw amount in column
		// 6.
		mofo.setVlLancamento((Double)obj[1]);
		mofo.setCdEventoFinanceiro((String)obj[11]);
		mofo.setNmEventoFinanceiro((String)obj[12]);
		mofo.setIdTituloParcelaPagar((Integer)obj[26]);
		mofo.setIdMovimentoFornecedor((Integer)obj[27]);
		mofo.setDmDebitoCredito(((DebitoCredito)obj[28]).getValue());
		mofo.setVlAcrescimo((Double)obj[31]);
		mofo.setVlDesconto((Double)obj[32]);
		// The parcel total is the title value in column 33 plus the discount/surcharge in column
		// 34, summed by DecimalUtil with 2 as its last argument; for example, 100.0 and -5.5 give
		// 94.5.
		mofo.setVlTitulo(DecimalUtil.somar((Double)obj[33], (Double)obj[34], 2));
		return mofo;
	}

	/**
	 * Builds the parcel view from its opening credit row; ordenacao is the ordering's code value
	 * and dataFim is the end date chosen for the days count.
	 */
	private TituloParcelaPagarReportView criaTituloParcelaPagarReportView(Object[] obj, String ordenacao, LocalDate dataFim) {
		TituloParcelaPagarReportView tippRepView = new TituloParcelaPagarReportView();
		tippRepView.setDtPrevistaPagamento((LocalDate)obj[2]);
		tippRepView.setDtPagamento((LocalDate)obj[3]);
		tippRepView.setDtVencimento((LocalDate)obj[4]);
		tippRepView.setDmSituacao((String)obj[5]);
		// The parcel value is the unconverted title value in column 33, while the movements carry
		// converted amounts.
		tippRepView.setVlTitulo((Double)obj[33]);
		tippRepView.setNrParcela((String)obj[7]);
		tippRepView.setTxObservacao((String)obj[8]);
		tippRepView.setDtEmissao((LocalDate)obj[14]);
		tippRepView.setNrTituloFornecedor((String)obj[16]);
		tippRepView.setNrSerieTituloFornecedor((String)obj[35]);
		tippRepView.setCdEmpresa((Integer)obj[24]);
		tippRepView.setNmFantasia((String)obj[25]);
		tippRepView.setIdTituloParcelaPagar((Integer)obj[26]);
		tippRepView.setCdPessoaForn((Integer)obj[17]);
		tippRepView.setNmFantasiaForn((String)obj[18]);
		tippRepView.setNmEnderecoForn((String)obj[19]);
		tippRepView.setCdUnidFederativaForn((String)obj[23]);
		tippRepView.setDtCadastroForn((LocalDate)obj[20]);
		tippRepView.setCdPortadorForn((Integer)obj[21]);
		tippRepView.setNmCidadeForn((String)obj[22]);
		tippRepView.setNmRazaoSocialForn((String)obj[29]);
		tippRepView.setDtEntrada((LocalDate)obj[30]);
		tippRepView.setDtFimPesquisa(dataFim);
		Integer dias = null;
		// dias is the day difference from due date to dataFim with its sign flipped, plus one: if
		// diferencaEmDias returns 10, dias is -10 + 1 = -9. It stays null when either date is
		// missing.
		if (tippRepView.getDtVencimento() != null && dataFim != null) {
			dias = DecimalUtil.somar(DecimalUtil.multiplicar(DateUtils.diferencaEmDias(tippRepView.getDtVencimento(), dataFim), new Integer(-1)), new Double(1), 2).intValue();
		}
		tippRepView.setDias(dias);
		// The display date follows the ordering code: "EM" uses the emission date, "EN" the entry
		// date, and any other code the due date.
		if ("EM".equals(ordenacao)) {
			tippRepView.setDtOrdenacao(tippRepView.getDtEmissao());
		} else if ("EN".equals(ordenacao)) {
			tippRepView.setDtOrdenacao(tippRepView.getDtEntrada());
		} else {
			tippRepView.setDtOrdenacao(tippRepView.getDtVencimento());
		}
		tippRepView.setVlDescontoAcrescimo((Double)obj[34]);
		tippRepView.setCdPessoaMatriz((Integer)obj[36]);
		tippRepView.setNmRazaoSocialMatriz((String)obj[37]);
		tippRepView.setIdContaFluxo((Integer)obj[38]);
		tippRepView.setNmContaFluxo((String)obj[39]);
		// Column 40 reads the same parcel observation field as column 8.
		tippRepView.setObsHistoricoTitulo((String)obj[40]);
		// The opening event is the event of the credit row that created this view.
		tippRepView.setCdEventoFinanceiroAbertura((String)obj[11]);
		tippRepView.setNmEventoFinanceiroAbertura((String)obj[12]);
		return tippRepView;
	}

}
