/*
 * Builds and runs the HQL queries behind a sales summary report. The queries cover invoiced sale
 * items summed per representative, date, zone, client and product characteristic; DEVOLUCAO-type
 * items on supplier notes linked to customer notes; planned sales per month; and receivable
 * movement amounts per sales zone. Each query method reads its criteria from one
 * CompactoVendaReportFilter. It appends clauses to a StringBuffer while putting the matching named
 * parameters into a map, then hands both to the injected DaoManager. Range-style filter texts are
 * turned into one condition by a new HQLRangeParser per query, and the remaining methods are thin
 * lookups through the same DaoManager.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.TipoPessoa;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.venda.faturamento.domain.CompactoVendaReportFilter;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ResumoVendaView;
import com.belrifen.antara.venda.faturamento.domain.TituloNaoPagoZonaVenda;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraRepository
public class CompactoVendaDAO {

	/**
	 * Set by resource injection; an instance built with new would leave it null, and every method
	 * here dereferences it.
	 */
	@Resource
	private DaoManager dao;
	
	
	/**
	 * Returns one row per distinct combination of the grouped columns, with the itnx and itnc
	 * amounts summed over the index rows of the presentation index. The WHERE clause is built as
	 * fixed conditions first, then optional filter clauses, and the GROUP BY and ORDER BY lists
	 * repeat the non-aggregated select columns, so a new select column has to be added to both.
	 */
	public List<ResumoVendaView> searchItensNotasClientesIdx(final CompactoVendaReportFilter filter) throws AntaraException {
		
		// The buffer and the parameter map grow in step: every :name appended needs a matching put
		// before the query runs.
		StringBuffer hql = new StringBuffer();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		//-- capa
		hql.append("select pere.cdPessoa as cdRepresentante ") ;
		hql.append("      ,pere.nmFantasia as nmRepresentante ") ;
		hql.append("      ,nocl.dtEmissao as dtEmissao ") ;
		hql.append("      ,zove.idZonaVenda as idZonaVenda ") ;
		hql.append("      ,zove.nmZonaVenda as nmZonaVenda  ") ;
		hql.append("      ,zove.dmTipoZona as nmTipoVenda ") ;
		hql.append("      ,pema.cdPessoa as cdMatrizCliente ") ;
		
		//-- itens
		hql.append("      ,anba.idDetalheCaracteristica as idAnimalBase ") ;
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ") ;
		hql.append("      ,espe.idDetalheCaracteristica as idEstadoPele ") ;
		hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ") ;
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ") ;
		hql.append("      ,grar.idDetalheCaracteristica as idGrupoArtigo ") ;
		hql.append("      ,grar.nmDetalheCaracteristica as nmGrupoArtigo ") ;
		hql.append("      ,modu.idDetalheCaracteristica as idModulo ") ;
		hql.append("      ,modu.nmDetalheCaracteristica as nmModulo ") ;
		hql.append("      ,arti.idDetalheCaracteristica as idArtigo ") ;
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ") ;
		hql.append("      ,abpa.idDetalheCaracteristica as idGrupoAnimal ") ;
		hql.append("      ,abpa.cdDetalheCaracteristica as cdGrupoAnimal ") ;
		hql.append("      ,abpa.nmDetalheCaracteristica as nmGrupoAnimal ") ;
		hql.append("      ,sum(itnx.vlItem) as vlItem ") ;
		hql.append("      ,sum(itnx.vlDescontoAcrescimo) as vlDescontoAcrescimo ") ;
		hql.append("      ,sum(itnx.vlFrete) as vlFrete ") ;
		hql.append("      ,sum(itnx.vlSeguro) as vlSeguro ") ;
		hql.append("      ,sum(itnx.vlDespesasAcessorias) as vlDespesasAcessorias ") ;
		hql.append("      ,sum(itnc.qtPesQuadrados) as qtPesQuadrados ") ;
		hql.append("      ,sum(itnc.qtPeles) as qtPeles ") ;
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedida ") ;
		hql.append("      ,unmg.nmUnidadeMedida as nmUnidadeMedida ") ;
		hql.append("      ,pess.cdPessoa as cdCliente ") ;
		hql.append("      ,pess.nmFantasia as nmCliente ") ;
		hql.append("      ,modu.nrOrdem as nrOrdemModulo ") ;
		hql.append("      ,naop.cdNaturezaOperacao as cdNaturezaOperacao ") ;
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ") ;
		hql.append("      ,sum(itnc.qtItem) as qtItem ");
		// Selecting the whole item entity next to aggregates means its columns must also be
		// grouped, which the DaoManager helper call further down supplies.
		hql.append("      , itnc as itemNotaCliente ");
		hql.append("from ItemNotaClienteIdx as itnx ") ;
		hql.append("inner join itnx.parametroIndexador as painx ") ;
		hql.append("inner join itnx.itemNotaCliente as itnc ") ;
		hql.append("inner join itnc.notaCliente as nocl ") ;
		hql.append("inner join nocl.empresa as empr ") ;
		hql.append("inner join itnc.itemNatureza as itna ") ;
		hql.append("inner join itna.naturezaOperacao as naop ") ;
		// Left joins keep notes with no commission, no client, no matriz, no zone or no unit; the
		// related select columns then come back null.
		hql.append("left join nocl.notasClientesComissoes as nclc ") ;
		hql.append("left join nocl.pessoa as pess ") ;
		hql.append("left join pess.pessoaMatriz as pema ") ;
		hql.append("left join pess.zonaVenda as zove ") ;
		hql.append("left join nclc.representante as pere ") ;
		hql.append("left join itnc.unidadeMedidaGer as unmg ") ;
		hql.append("left join itnc.unidadeMedida as unme ") ;
		

		hql.append("INNER JOIN itnc.produto prod ");
		// Product details are joined once per characteristic, with the WITH clause limiting each
		// join to that characteristic's id, so one row carries animal base, estado pele, artigo
		// and classe side by side; a product lacking one keeps its row with nulls there.
		hql.append(" LEFT JOIN prod.produtosDetalhes AS prdeAnba WITH prdeAnba.caracteristica.idCaracteristica = :idCaracteristicaAnimalBase ");
		params.put("idCaracteristicaAnimalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		hql.append(" LEFT JOIN prdeAnba.detalheCaracteristica AS anba ");
		// The parent of the animal-base detail gives the grupo animal columns and is what the
		// cdsGruposAnimais filter is matched against.
		hql.append(" LEFT JOIN anba.detalheCaracteristicaPai AS abpa ");
		
		hql.append(" LEFT JOIN prod.produtosDetalhes AS prdeEspe WITH prdeEspe.caracteristica.idCaracteristica = :idCaracteristicaEstadoPele ");
		params.put("idCaracteristicaEstadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		hql.append(" LEFT JOIN prdeEspe.detalheCaracteristica AS espe  ");
		
		hql.append(" LEFT JOIN prod.produtosDetalhes AS prdeArti WITH prdeArti.caracteristica.idCaracteristica = :idCaracteristicaArtigo ");
		params.put("idCaracteristicaArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		hql.append(" LEFT JOIN prdeArti.detalheCaracteristica AS arti  ");
		hql.append(" LEFT JOIN arti.detalheCaracteristicaPai AS grar ");
		
		hql.append(" LEFT JOIN prod.produtosDetalhes AS prdeClas WITH prdeClas.caracteristica.idCaracteristica = :idCaracteristicaClasse ");
		params.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		hql.append(" LEFT JOIN prdeClas.detalheCaracteristica AS clas  ");
		// The class detail itself is not selected; only its parent, aliased modu, is, providing
		// the module columns and nrOrdem.
		hql.append(" LEFT JOIN clas.detalheCaracteristicaPai AS modu ");

		// Fixed conditions: one situation code, the VENDA operation type bound as an enum
		// parameter, and one excluded note type.
		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("  and itna.dmOperacao = :tipoOperacaoFiscal ");
		params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
		
		hql.append(" and nocl.dmTipoNota <> 'C' ");
		// A note may have several commission rows; keeping only the one with the highest id, or
		// none, stops the left join from repeating each item per commission and inflating the
		// sums.
		hql.append(" and (nclc is null or nclc.idNotaClienteComissao  = (select max(nclc1.idNotaClienteComissao)  ");
		hql.append("\t\t\t\t\t\t\t\t\t\t\t\t\tfrom NotaCliente as nocl1  ");
		hql.append("\t\t\t\t\t\t\t\t\t\t\t\t\tleft join nocl1.notasClientesComissoes as nclc1  ");
		hql.append("\t\t\t\t\t\t\t\t\t\t\t\t\twhere nocl1 = nocl)) ");

		
		//-- Filtros do report
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		
		// With no index filter, notes are not restricted by their own index at all.
		if ( indiceFiltro != null ){
			
			// Example: if the filter index equals the company index, a note whose index is null
			// still matches; if they differ, only notes carrying exactly the filter index match.
			if ( indiceFiltro.equals(filter.getIndiceEconomicoEmpresa())){
				//-- Indice empresa && null
				hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = :idIndiceFiltro) ");
			}else{
				
				hql.append(" and nocl.indiceEconomico.idIndiceEconomico = :idIndiceFiltro ");
			}
			// Bound once after either branch, since both clauses use the same parameter name.
			params.put("idIndiceFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		
		
		// Precondition: the presentation index must be set, as it is dereferenced without a check;
		// it picks which index rows are summed.
		hql.append("  and painx.indiceEconomico.idIndiceEconomico = :idIndiceApresentacao ");
		params.put("idIndiceApresentacao", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		
		// HQL between is inclusive on both ends, so notes issued on dtInicial and on dtFinal are
		// included.
		hql.append("  and nocl.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		
		
		// All range filters share one parser whose combined condition is appended once; each parse
		// call names the HQL path its filter text applies to.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("abpa.cdDetalheCaracteristica", filter.getCdsGruposAnimais(), Boolean.FALSE);
		parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), Boolean.FALSE);
		parser.parse("zove.idZonaVenda", filter.getIdsZonasVendas(), Boolean.TRUE);
		parser.parse("unme.cdUnidadeMedida", filter.getCdsUnidadesMedidas(), Boolean.FALSE);
		
		// Company codes are parsed only when the filter holds a company list.
		if ( filter.getEmpresas() != null )
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), Boolean.TRUE);
		
		hql.append(" and ").append(parser.hql()).append(" ");
		
		
		
		// Example: VENDAS_EXPORTACAO keeps operation natures coded 7000 and up, VENDAS_PAIS keeps
		// 5000 to 6999 inclusive; a null or any other market type adds no restriction.
		if ( filter.getTipoMercado() != null ){
			if ( CompactoVendaReportFilter.TipoMercado.VENDAS_EXPORTACAO == filter.getTipoMercado() )
				hql.append(" and naop.cdNaturezaOperacao >= 7000 ");
			else if ( CompactoVendaReportFilter.TipoMercado.VENDAS_PAIS == filter.getTipoMercado() )
				hql.append(" and naop.cdNaturezaOperacao between 5000 and 6999 ");
		}
		
		// Applies on top of any company range added through the parser above.
		if ( filter.getEmpresaLogada() != null ){
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa",filter.getEmpresaLogada().getCdEmpresa());
		}
		
		
		
		// Must list every non-aggregated select column except the itnc entity, which is appended
		// below.
		hql.append("group by pere.cdPessoa, pere.nmFantasia, nocl.dtEmissao, zove.idZonaVenda, zove.nmZonaVenda ") ;
		hql.append(" ,zove.dmTipoZona, pema.cdPessoa, anba.idDetalheCaracteristica ") ;
		hql.append(" ,anba.nmDetalheCaracteristica, espe.idDetalheCaracteristica, espe.cdDetalheCaracteristica ") ;
		hql.append(" ,espe.nmDetalheCaracteristica, grar.idDetalheCaracteristica, grar.nmDetalheCaracteristica ") ;
		hql.append(" ,modu.idDetalheCaracteristica, modu.nmDetalheCaracteristica, arti.idDetalheCaracteristica ") ; 
		hql.append(" ,arti.nmDetalheCaracteristica ") ;
		hql.append(" ,unmg.cdUnidadeMedida, unmg.nmUnidadeMedida, pess.cdPessoa ") ;
		hql.append(" ,pess.nmFantasia, modu.nrOrdem, naop.cdNaturezaOperacao, abpa.idDetalheCaracteristica ") ;
		hql.append(" ,abpa.cdDetalheCaracteristica, abpa.nmDetalheCaracteristica ,unme.idUnidadeMedida ") ;
		
		// Adds the grouping columns for the selected itnc entity, built from the ItemNotaCliente
		// bean by the DaoManager.
		hql.append(" , " + dao.createGroupByForBean(ItemNotaCliente.class, "itnc"));
		
		// Uses the same column order as the grouping, so rows come out sorted by representative,
		// then date, zone and onward.
		hql.append(" order by pere.cdPessoa, pere.nmFantasia, nocl.dtEmissao, zove.idZonaVenda, zove.nmZonaVenda ") ;
		hql.append(" ,zove.dmTipoZona, pema.cdPessoa, anba.idDetalheCaracteristica ") ;
		hql.append(" ,anba.nmDetalheCaracteristica, espe.idDetalheCaracteristica, espe.cdDetalheCaracteristica ") ;
		hql.append(" ,espe.nmDetalheCaracteristica, grar.idDetalheCaracteristica, grar.nmDetalheCaracteristica ") ;
		hql.append(" ,modu.idDetalheCaracteristica, modu.nmDetalheCaracteristica, arti.idDetalheCaracteristica ") ; 
		hql.append(" ,arti.nmDetalheCaracteristica ") ;
		hql.append(" ,unmg.cdUnidadeMedida, unmg.nmUnidadeMedida, pess.cdPessoa ") ;
		hql.append(" ,pess.nmFantasia, modu.nrOrdem, naop.cdNaturezaOperacao, abpa.idDetalheCaracteristica ") ;
		hql.append(" ,abpa.cdDetalheCaracteristica, abpa.nmDetalheCaracteristica ,unme.idUnidadeMedida ") ;
		
		
		// The select aliases are the names each column is returned under in the ResumoVendaView
		// results.
		List<ResumoVendaView> list = dao.namedQuery(ResumoVendaView.class, hql.toString(), params);

		return list;
	}
	
	
	
	/**
	 * Delegates to the DaoManager's query by example, using the given TipoPessoa as template.
	 */
	public List<TipoPessoa> queryByExampleTipoPessoa(final TipoPessoa tipoPessoa) throws AntaraException {
		
		List<TipoPessoa> result = dao.queryByExample(TipoPessoa.class, tipoPessoa);
		
		return result;
	}

	
	
	
	/**
	 * Loads the zone by primary key through the DaoManager; what an unknown id yields is up to
	 * DaoManager.load.
	 */
	public ZonaVenda getZonaVenda(final Integer idZonaVenda) throws AntaraException {
		
		return dao.load(ZonaVenda.class, idZonaVenda);
	}

	
	
	
	
	/**
	 * Loads the index by primary key through the DaoManager, in the same way as getZonaVenda.
	 */
	public IndiceEconomico getIndiceEconomico(final Integer idIndiceEconomico) throws AntaraException {
		
		return dao.load(IndiceEconomico.class, idIndiceEconomico);
	}

	
	
	
	/**
	 * Returns DEVOLUCAO-type items linking supplier notes to customer notes, ordered by emitter
	 * code and receipt date. The supplier note, emitter, customer note and operation nature are
	 * loaded with them.
	 */
	public List<ItemNotaFiscalFornecedorCliente> searchItensNotasFiscaisFornecedoresClientes(final CompactoVendaReportFilter filter) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select inffc ") ;
		hql.append("from ItemNotaFiscalFornecedorCliente inffc ") ;
		// join fetch loads these associations in the same query, so callers can walk them without
		// further loads.
		hql.append("inner join fetch inffc.itemNotaFornecedor itnf ") ;
		hql.append("inner join fetch itnf.notaFornecedor nofo ") ;
		hql.append("inner join fetch nofo.emitente as emit ") ;
		hql.append("inner join fetch inffc.itemNotaCliente as itnc ") ;
		hql.append("inner join fetch itnc.notaCliente as nocl ") ;
		// The commission joins are plain, not fetched; they serve only the latest-commission
		// condition below.
		hql.append("left join nocl.notasClientesComissoes as nclc ") ;
		hql.append("left join nclc.representante as pere ") ;
		hql.append("left join fetch emit.enderecoEntrega ");
		hql.append("left join fetch emit.enderecoCobranca ");
		hql.append("left join fetch emit.dadoRepresentante ");
		hql.append("left join fetch emit.complementoPessoa ");
		hql.append("inner join fetch nofo.empresa as empr ") ;
		hql.append("inner join fetch itnf.itemNaturezaOperacao as itna ") ;
		hql.append("inner join fetch itna.naturezaOperacao as naop ") ;
		hql.append("where itna.dmOperacao = :tipoOperacaoFiscal ") ;
		params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.DEVOLUCAO);
		// Same latest-commission rule as the sales query, here only limiting which rows are kept.
		hql.append("and (nclc is null or nclc.idNotaClienteComissao  = (select max(nclc1.idNotaClienteComissao) ") ;
		hql.append(" \t\t\t\t\t\t    from NotaCliente as nocl1 ") ;
		hql.append(" \t\t\t\t\t\t    left join nocl1.notasClientesComissoes as nclc1 ") ;
		hql.append(" \t\t\t\t\t\t    where nocl1 = nocl)) ") ;
		hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ") ;
		
		// Example: with no final year and initial year Y, receipts from 1 January to 31 December
		// of Y are kept; otherwise 1 January of the initial year to 31 December of the final year.
		// getAnoInicial must be set, since it is unboxed into LocalDate.
		if ( filter.getAnoFinal() == null ){
			hql.append("  and nofo.dtRecebimento between :anoInicial1 and :anoInicial2 ") ;
			params.put("anoInicial1", new LocalDate(filter.getAnoInicial(), 1, 1));
			params.put("anoInicial2", new LocalDate(filter.getAnoInicial(), 12, 31));
		}else{
			hql.append("  and nofo.dtRecebimento between :anoInicial3 and :anoFinal ") ;
			params.put("anoInicial3", new LocalDate(filter.getAnoInicial(), 1, 1));
			params.put("anoFinal", new LocalDate(filter.getAnoFinal(), 12, 31));
		}
		
		
		//-- Filtro de tipo de mercado
		if ( CompactoVendaReportFilter.TipoMercado.VENDAS_EXPORTACAO == filter.getTipoMercado() )
			hql.append(" and naop.cdNaturezaOperacao >= 7000 ");
		else if ( CompactoVendaReportFilter.TipoMercado.VENDAS_PAIS == filter.getTipoMercado() )
			hql.append(" and naop.cdNaturezaOperacao between 5000 and 6999 ");
		
		
		// This branch adds an upper limit to the year range above: the end of the final year, or
		// of the initial year when there is no final year.
		if ( CompactoVendaReportFilter.OpcaoRelatorioOutros.DEVOLUCAO_CLIENTE == filter.getOpcaoRelatorioOutros() ){
			hql.append("  and nofo.dtRecebimento <= :dtDevolucao ");
			params.put("dtDevolucao", new LocalDate(filter.getAnoFinal() != null ? filter.getAnoFinal() : filter.getAnoInicial(), 12, 31));
		}else if ( CompactoVendaReportFilter.OpcaoRelatorioOutros.FATURAMENTO_SEMANAL_POR_ARTIGO == filter.getOpcaoRelatorioOutros() ){
			
			// For the weekly-by-article option, receipt dates are also limited to the filter's
			// start and end dates, combined with the year range by and.
			hql.append("  and nofo.dtRecebimento between :dtInicialFat and :dtFinalFat ") ;
			params.put("dtInicialFat", filter.getDtInicial());
			params.put("dtFinalFat", filter.getDtFinal());
			
		}else{
			// Otherwise the range runs from the first day of the initial month to the last day of
			// the final month. Example: final month 2 gives the first of February plus one month
			// minus one day, the last day of February, whether 28 or 29. Both month fields must be
			// set, as they are unboxed.
			hql.append("  and nofo.dtRecebimento between :dtInicialReceb and :dtFinalReceb ") ;
			params.put("dtInicialReceb", new LocalDate(filter.getAnoInicial(), filter.getMesInicial(), 1));
			params.put("dtFinalReceb", new LocalDate(filter.getAnoFinal() != null ? filter.getAnoFinal() : filter.getAnoInicial(), filter.getMesFinal(), 1).plusMonths(1).minusDays(1) ); //-- ultimo dia do mes
		}
		
		

		// Only company and client conditions go into this parser, and each is optional.
		HQLRangeParser parser = new HQLRangeParser();
		
		if ( filter.getEmpresas() != null )
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), Boolean.TRUE);
		
		// Blank client code text is skipped, so it adds no condition.
		if ( StringUtils.isNotBlank(filter.getCdsClientes()) )
			parser.parse("nocl.pessoa.cdPessoa", filter.getCdsClientes(), Boolean.TRUE);
		
		hql.append(" and ").append(parser.hql()).append(" ");
		
		hql.append("order by emit.cdPessoa, nofo.dtRecebimento ");
		
		// No result class is passed, so the selected inffc entities are returned as they are.
		List<ItemNotaFiscalFornecedorCliente> result = dao.namedQuery(hql.toString(), params);
		
		return result;
	}

	
	
	
	/**
	 * Returns planned sales month lines with positive quantity and unit value in the year range,
	 * with distinct removing repeated rows the joins could produce.
	 */
	public List<ResumoVendaView> searchPressupostosVendas(final CompactoVendaReportFilter filter) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select distinct prve.nrAno as nrAno ");
		hql.append("      ,mipv.nrMes as nrMes ");
		hql.append("      ,zove.idZonaVenda as idZonaVenda ");
		hql.append("      ,zove.nmZonaVenda as nmZonaVenda ");
		hql.append("      ,zove.dmTipoZona as nmTipoVenda ");
		hql.append("      ,repr.cdPessoa as cdRepresentante ");
		hql.append("      ,repr.nmFantasia as nmRepresentante ");
		hql.append("      ,inec.idIndiceEconomico as idIndiceEconomico ");
		hql.append("      ,coalesce(unme.idUnidadeMedida, umpr.idUnidadeMedida) as idUnidadeMedida "); //-- prioriza a unidade medida do item e depois a unidade medida gerencia do produto
		hql.append("      ,anba.idDetalheCaracteristica as idAnimalBase ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,espe.idDetalheCaracteristica as idEstadoPele ");
		hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,grar.idDetalheCaracteristica as idGrupoArtigo ");
		hql.append("      ,grar.nmDetalheCaracteristica as nmGrupoArtigo ");
		hql.append("      ,mipv.qtPressuposto as qtPressuposto ") ;
		hql.append("      ,itpv.vlUnitario as vlUnitario ") ;
		hql.append("      ,mipv.idMesItemPresVenda as idMesItemPresVenda ") ;
		hql.append("      ,modu.idDetalheCaracteristica as idModulo ");
		hql.append("      ,modu.nmDetalheCaracteristica as nmModulo ");
		hql.append("      ,arti.idDetalheCaracteristica as idArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,pess.cdPessoa as cdCliente ");
		hql.append("      ,pess.nmFantasia as nmCliente ");
		hql.append("      ,mipv.qtPeles as qtPelesInteger ");
		hql.append("      ,modu.nrOrdem as nrOrdemModulo ");
		hql.append("      ,grab.idDetalheCaracteristica as idGrupoAnimal ");
		hql.append("      ,grab.nmDetalheCaracteristica as nmGrupoAnimal ");
		hql.append("from MesItemPresVenda as mipv ") ;
		hql.append("inner join mipv.itemPresVenda as itpv ") ;
		hql.append("inner join itpv.clientePresVenda as clpv ") ;
		hql.append("inner join clpv.pressupostoVenda as prve ") ;
		hql.append("left join prve.zonaVenda as zove ") ;
		hql.append("left join clpv.pessoa as pess ") ;
		// A client may have several representative links; the condition further down keeps only
		// the one with the highest id.
		hql.append("left join pess.pessoasRepresentantes as pere ") ;
		hql.append("left join pere.representante as repr ") ;
		hql.append("left join prve.indiceEconomico as inec ") ;
		hql.append("left join clpv.unidadeMedida as unme ") ;
		hql.append("left join clpv.animalBase as anba ") ;
		hql.append("left join prve.estadoPele as espe ") ;
		hql.append("left join clpv.artigo.detalheCaracteristicaPai as grar ");
		hql.append("left join anba.detalheCaracteristicaPai as grab ");
		hql.append("left join itpv.modulo as modu ") ;
		hql.append("left join clpv.artigo as arti ") ;
		hql.append("left join prve.empresa as empr ");
		hql.append("left join itpv.produto as prod ");
		hql.append("left join prod.unidadeMedidaGerencial as umpr ");
		hql.append("where mipv.qtPressuposto > 0  ") ;
		hql.append("  and itpv.vlUnitario > 0 ") ;
		// Both years are bound as they are, with no fallback when the final year is null, unlike
		// the DEVOLUCAO query.
		hql.append("  and prve.nrAno between :nrAnoInicial and :nrAnoFinal ");
		params.put("nrAnoInicial",filter.getAnoInicial());
		params.put("nrAnoFinal",filter.getAnoFinal());
		
		// Unlike the sales query, the company here is reached through a left join on the plan.
		if ( filter.getEmpresaLogada() != null ){
			hql.append("  and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa",filter.getEmpresaLogada().getCdEmpresa());
		}
		
		
		// Example: a client with representative links 4 and 9 yields rows only through link 9; a
		// client with none keeps its rows with null representative columns.
		hql.append("   and (pere is null or pere.idPessoaRepresentante = (select max(pere1.idPessoaRepresentante) ");
		hql.append("                                                       from PessoaRepresentante as pere1 ");
		hql.append("                                                       where pere1.cliente = pess )) ");
		
		// Zone, animal group and estado pele ranges apply here; the animal group is matched on the
		// parent of the animal base, as in the sales query.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("zove.idZonaVenda", filter.getIdsZonasVendas(), Boolean.TRUE);
		parser.parse("grab.cdDetalheCaracteristica", filter.getCdsGruposAnimais(), Boolean.FALSE);
		parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), Boolean.FALSE);
		
		hql.append(" and ").append(parser.hql()).append(" ");
		
		
		// Sorted by year and month first, so planned figures come out in time order.
		hql.append("order by prve.nrAno ");
		hql.append("        ,mipv.nrMes ");
		hql.append("        ,zove.idZonaVenda ");
		hql.append("        ,zove.dmTipoZona ");
		hql.append("        ,repr.cdPessoa ");
		hql.append("        ,anba.idDetalheCaracteristica ");
		hql.append("        ,espe.idDetalheCaracteristica ");
		hql.append("        ,grar.idDetalheCaracteristica ");
		

		return dao.namedQuery(ResumoVendaView.class, hql.toString(), params);
	}

	
	
	/**
	 * Sums receivable movement amounts per sales zone, title emission date and dmDebitoCredito
	 * value, for titles issued from getDtInicial12Meses to getDtFinal in the logged company.
	 */
	public List<TituloNaoPagoZonaVenda> titulosNaoPagosPorZonaVenda(final CompactoVendaReportFilter filter) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select zove.idZonaVenda as idZonaVenda ") ;
		hql.append("      ,tire.dtEmissao as dtEmissao ") ;
		hql.append("      ,mocl.dmDebitoCredito as dmDebitoCredito ") ;
		hql.append("      ,sum(mocl.vlLancamento) as vlLancamento ") ;
		hql.append("from MovimentoCliente as mocl ") ;
		hql.append("inner join mocl.tituloParcelaReceber as tipr ") ;
		hql.append("inner join tipr.tituloReceber as tire ") ;
		hql.append("inner join tire.empresa as empr ") ;
		hql.append("inner join tire.cliente as clie ") ;
		// Left join keeps clients without a zone; their amounts are grouped under a null zone id.
		hql.append("left join clie.zonaVenda as zove ") ;
		hql.append("where tire.dmLancamentoEfetivado = 'S' ") ;
		hql.append("  and tire.dtEmissao between :dtInicial12Meses and :dtFinal ") ;
		params.put("dtInicial12Meses", filter.getDtInicial12Meses());
		params.put("dtFinal", filter.getDtFinal());
		hql.append("  and empr.cdEmpresa = :cdEmpresa ") ;
		// Precondition: getEmpresaLogada must be set, since it is dereferenced here without the
		// null check the other queries use.
		params.put("cdEmpresa", filter.getEmpresaLogada().getCdEmpresa());
		hql.append("group by zove.idZonaVenda, tire.dtEmissao, mocl.dmDebitoCredito ") ;
		// Within each zone and date, dmDebitoCredito values sort descending, so each pair yields
		// up to two rows in that order.
		hql.append("order by zove.idZonaVenda, tire.dtEmissao, mocl.dmDebitoCredito DESC ") ;
		
		List<TituloNaoPagoZonaVenda> list = dao.namedQuery(TituloNaoPagoZonaVenda.class, hql.toString(), params);
		
		return list;
	}
	
	
	
}
