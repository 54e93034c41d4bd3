/*
 * Collects future leather stock rows (EstoqueFuturoPele) from several sources: open purchase order
 * items, production pre-orders and orders, the stock balance built from past movements, monthly
 * sales budget lines, and open sales order items. Each query method builds an HQL string and a
 * list of positional parameters, adds optional range filters through HQLRangeParser, runs the
 * query with dao.query, and then stamps each row with a document type, an entry/exit/initial
 * marker, an ordem value and the strategic flag. When the filter is strategic, the location filter
 * and the location ordering are dropped, so rows are grouped by product only. calculaFatorMes
 * turns a month into a working-day fraction; queryOrcamentoVendas takes that fraction as its
 * fatorMes argument, so the caller has to compute it first.
 */
package com.belrifen.antara.materiais.estoque.bo.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.InicialEntradaSaida;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.materiais.comprascouro.bo.TamanhoAnimalBaseBO;
import com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBase;
import com.belrifen.antara.materiais.estoquecouro.bo.ParametroEstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueFuturoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueFuturoPele;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Holds no per-call state: each query method creates its own StringBuffer, parameter list and
 * HQLRangeParser, so calls do not share anything except the injected collaborators.
 */
@AntaraService
public class EstoqueFuturoCouroDAO {

	/**
	 * Runs the HQL text with its positional parameters and fills EstoqueFuturoPele objects from
	 * the aliased select columns.
	 */
	@Resource private DaoManager dao;
	/**
	 * Supplies working-day counts for the company and period; only calculaFatorMes uses it.
	 */
	@Resource private FeriadoBO feriadoBO;
	/**
	 * Looks up the animal-size record per product code; retornaTamanhoAnimalBase uses it to
	 * convert order quantities into skins.
	 */
	@Resource private TamanhoAnimalBaseBO tamanhoAnimalBaseBO;
	@Resource private ParametroEstoqueCouroBO parametroEstoqueCouroBO;
	
	/**
	 * Returns purchase order items that are expected to arrive in the filter period, as entries
	 * (document type PECC) at the order's stock location.
	 */
	public List<EstoqueFuturoPele> queryPedidoCompraCouro(EstoqueFuturoFilter estoqueFuturoFilter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		HQLRangeParser parser = new HQLRangeParser();

		//Colunas
		hql.append("select ipcc.dtPrevistaChegada as dtDocumento ");
		// Builds the document number from year, order number and item sequence, e.g. year 7, order
		// 15, item 3 gives "7-15-3"; trim removes the padding that str can leave.
		hql.append("     , (trim(str(pecc.nrAno)) || '-' || trim(str(pecc.nrPedidoCompraCouro)) || '-' || trim(str(ipcc.sqItemPedidoCompraCouro))) as nrDocumento ");
		// Only the share of the item's skins that falls in this product's class and size is
		// counted as incoming, e.g. 200 skins with peClasseTamanho 25 give 200 * 25 / 100.0 =
		// 50.0; the decimal literal keeps the division from truncating.
		hql.append("     , (ipcc.qtPeles * bean.peClasseTamanho / 100.0) as qtEntrada ");
		hql.append("     , loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("     , loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("     , loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("     , prod.cdProduto as cdProduto ");
		hql.append("     , prod.nmProduto as nmProduto ");
		hql.append("     , unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("     , unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");

		//Pedido Compras de Couro
		hql.append("from ClassificadoPedidoCompraCouro as bean ");
		hql.append("inner join bean.itemPedidoCompraCouro as ipcc ");
		hql.append("inner join bean.produto as prod ");
		hql.append("inner join ipcc.pedidoCompraCouro as pecc ");
		hql.append("inner join pecc.empresa as empr ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("inner join pecc.localizacaoEstoque as loes ");

		//Os produtos de pele cadastrados por animal, estado da pele, classe e tamanho sao adicionados aqui, somente pelos criterios de pesquisa, dai os left joins.
		hql.append(" left join prod.produtosDetalhes prdeAnba with prdeAnba.caracteristica.id = ? ");				hql.append(" left join prdeAnba.detalheCaracteristica anba ");		params.add(CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		// The characteristic ids for the "with" placeholders are added to params before any
		// where-clause value, because positional parameters are bound in the order the ? marks
		// appear in the text; moving these joins below the where clause would shift every binding.
		hql.append(" left join prod.produtosDetalhes prdeEspe with prdeEspe.caracteristica.id = ? ");				hql.append(" left join prdeEspe.detalheCaracteristica espe ");		params.add(CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeClas with prdeClas.caracteristica.id = ? ");				hql.append(" left join prdeClas.detalheCaracteristica clas ");		params.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeTama with prdeTama.caracteristica.id = ? ");				hql.append(" left join prdeTama.detalheCaracteristica tama ");		params.add(CaracteristicaEnum.TAMANHO.getIdCaracteristica());

		//Condicoes
		hql.append("where ipcc.dmSituacao = '0' ");
		
		// Both ends are inclusive and the filter dates are bound as they are, with no time-of-day
		// widening, unlike the production queries that compare date-time columns.
		hql.append("  and ipcc.dtPrevistaChegada between ? and ? ");
		params.add(estoqueFuturoFilter.getDtEmissaoDe());
		params.add(estoqueFuturoFilter.getDtEmissaoAte());

		hql.append("  and empr.cdEmpresa = ? ");
		params.add(estoqueFuturoFilter.getCdEmpresaLogada());

		// Each characteristic range is added only when the filter carries one; with no range, the
		// left join does not restrict the rows, so products without that characteristic still
		// appear.
		if (estoqueFuturoFilter.getHqlAnimalBase() != null) {				parser.parse("anba.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlAnimalBase(), false); }
		if (estoqueFuturoFilter.getHqlEstadoPele() != null) {				parser.parse("espe.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlEstadoPele(), false); }
		if (estoqueFuturoFilter.getHqlClasse() != null) {					parser.parse("clas.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlClasse(), false); }
		if (estoqueFuturoFilter.getHqlTamanho() != null) {					parser.parse("tama.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlTamanho(), false); }			
		// In strategic mode, stock is looked at across all locations, so the location range is
		// ignored even when it is set.
		if (estoqueFuturoFilter.getHqlLocalizacaoEstoque() != null &&
				!estoqueFuturoFilter.isEstrategico()) {						parser.parse("loes.cdLocalizacaoEstoque", estoqueFuturoFilter.getHqlLocalizacaoEstoque(), false); }			
		// The parser output is appended as text, and nothing is added to params for it here; the "
		// and " prefix is added only when it produced a condition, so an empty parser leaves the
		// where clause valid.
		if (StringUtils.isNotEmpty(parser.hql())) {
			hql.append(" and ").append(parser.hql()).append(" ");
		}
				
		//Ordem
		hql.append(" order by ");
		// Without the location key, rows of the same product from different locations come out
		// interleaved, sorted only by product and expected arrival date.
		if (!estoqueFuturoFilter.isEstrategico()) hql.append(" loes.cdLocalizacaoEstoque, ");
		hql.append(" prod.cdProduto, ipcc.dtPrevistaChegada ");
		
		// The select aliases are the names under which the columns land in EstoqueFuturoPele.
		List<EstoqueFuturoPele> result = dao.query(EstoqueFuturoPele.class, hql.toString(), params.toArray());

		//Setando alguns atributos para o report nao ter que setar
		if (CollectionsUtil.isNotEmpty(result)) {
			for (EstoqueFuturoPele obj : result) {
				// These fields are not part of the select, so they are set here for every row;
				// ordem 2 marks a document row, as opposed to the ordem 1 that querySaldoCouro
				// uses for balance rows.
				obj.setStrategic(estoqueFuturoFilter.isEstrategico());
				obj.setOrdem(2);
				obj.setTipoDocumento("PECC");
				obj.setEntradaSaida(InicialEntradaSaida.ENTRADA.toString());
			}
		}
		
		return result;		
	}

	/**
	 * Returns material consumption planned by production orders in situation '3', as exits (PROP)
	 * from the stock location of the first production phase.
	 */
	public List<EstoqueFuturoPele> queryPreOrdemProducao(EstoqueFuturoFilter estoqueFuturoFilter) throws AntaraException {
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		//Atributo DTO com alias referente a Programacao
		hql.append("select prog.dtPrevistaInicial as dtDocumentoLDT ");
		// Document number joins order number, company letter, year letter and order type, e.g. 15,
		// A, K, 2 give "15-A-K-2".
		hql.append("	  ,(trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as nrDocumento ");
		hql.append("     , bean.quantidade as qtSaida ");
		hql.append("     , orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("     , loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("     , loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("     , loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("     , prod.cdProduto as cdProduto ");
		hql.append("     , prod.nmProduto as nmProduto ");
		hql.append("     , unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("     , unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");

		hql.append("from IndicadorMateriaPrimaItem as bean ");
		hql.append("inner join bean.indicadorMateriaPrima as inmp ");
		hql.append("inner join bean.produto as prod ");
		hql.append("left join prod.unidadeMedidaGerencial as unmg ");
		hql.append("left join prod.unidadeMedida as unme ");
		hql.append("inner join inmp.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		// The inner join to programacoes drops orders without any programming; the where clause
		// then keeps only sequence 1.
		hql.append("inner join orpr.programacoes as prog ");
		hql.append("inner join orpr.ftEspessuraItem as ftei ");
		hql.append("inner join ftei.ftEspessura as ftes ");
		hql.append("inner join ftes.ftCor as ftco ");
		hql.append("inner join ftco.ftTonalidade as ftto ");
		hql.append("inner join ftto.ftProcedencia as ftpr ");
		hql.append("inner join ftpr.ftFase as ftfa ");
		hql.append("inner join ftfa.faseProducaoInicial as fapi ");
		// The location comes through the technical sheet chain to the initial production phase,
		// which is where the material is taken from.
		hql.append("inner join fapi.localizacaoEstoque as loes ");

		hql.append(" left join prod.produtosDetalhes prdeAnba with prdeAnba.caracteristica.id = ? ");			hql.append(" left join prdeAnba.detalheCaracteristica anba ");		params.add(CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeEspe with prdeEspe.caracteristica.id = ? ");			hql.append(" left join prdeEspe.detalheCaracteristica espe ");		params.add(CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeClas with prdeClas.caracteristica.id = ? ");			hql.append(" left join prdeClas.detalheCaracteristica clas ");		params.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeTama with prdeTama.caracteristica.id = ? ");			hql.append(" left join prdeTama.detalheCaracteristica tama ");		params.add(CaracteristicaEnum.TAMANHO.getIdCaracteristica());

		//Clausula WHERE
		hql.append("where orpr.dmSituacao = '3' ");
		// Only the first programming is used, so each order is counted once, with the start date
		// planned in that first programming.
		hql.append("  and prog.sqOpProgramacao = 1 ");
		hql.append("  and prog.dtPrevistaInicial is not null ");

		//A data prevista tem hora, por isso o periodo vai do inicio do primeiro dia ate o fim do ultimo dia
		hql.append("  and prog.dtPrevistaInicial between ? and ? ");
		// The lower bound is midnight of the start day; the upper bound is the end day at
		// 23:59:59, so a programming on the last day at 17:30 is still included.
		params.add(estoqueFuturoFilter.getDtEmissaoDe().toDateTimeAtStartOfDay().toLocalDateTime());
		params.add(estoqueFuturoFilter.getDtEmissaoAte().toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toLocalDateTime());
		
		if (estoqueFuturoFilter.getHqlAnimalBase() != null) 	parser.parse("anba.cdDetalheCaracteristica",estoqueFuturoFilter.getHqlAnimalBase(), false);
		if (estoqueFuturoFilter.getHqlEstadoPele() != null) 	parser.parse("espe.cdDetalheCaracteristica",estoqueFuturoFilter.getHqlEstadoPele(), false);
		if (estoqueFuturoFilter.getHqlClasse() != null) 		parser.parse("clas.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlClasse(), false);
		if (estoqueFuturoFilter.getHqlTamanho() != null) 		parser.parse("tama.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlTamanho(), false);			
		if (estoqueFuturoFilter.getHqlLocalizacaoEstoque() != null &&
				!estoqueFuturoFilter.isEstrategico()) 			parser.parse("loes.cdLocalizacaoEstoque", estoqueFuturoFilter.getHqlLocalizacaoEstoque(), false);			
		// Same filter handling as in the purchase order query: location ranges apply only outside
		// strategic mode.
		if (StringUtils.isNotEmpty(parser.hql())) 				hql.append(" and ").append(parser.hql()).append(" ");

		//Ordenacao
		hql.append(" order by ");
		if (!estoqueFuturoFilter.isEstrategico()) hql.append(" loes.cdLocalizacaoEstoque, ");
		hql.append(" prod.cdProduto, prog.dtPrevistaInicial ");

		List<EstoqueFuturoPele> result = dao.query(EstoqueFuturoPele.class, hql.toString(), params.toArray());

		//Setando alguns atributos para o report nao ter que setar
		if (CollectionsUtil.isNotEmpty(result)) {
			for (EstoqueFuturoPele obj : result) {
				obj.setStrategic(estoqueFuturoFilter.isEstrategico());
				obj.setOrdem(2);
				// PROP rows are exits; quantity comes from bean.quantidade through the qtSaida
				// alias.
				obj.setTipoDocumento("PROP");
				obj.setEntradaSaida(InicialEntradaSaida.SAIDA.toString());
			}
		}
		
		return result;		
	}

	/**
	 * Returns the stock balance of leather products per batch, location and product as of the
	 * filter start date, as INICIAL rows with ordem 1.
	 */
	public List<EstoqueFuturoPele> querySaldoCouro(EstoqueFuturoFilter estoqueFuturoFilter) throws AntaraException {
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		// The batch number, e.g. year 7 and batch 40 give "7-40", stands in as the document number
		// of the balance row.
		hql.append("select (trim(str(batc.nrAno)) || '-' || trim(str(batc.nrBatch))) as nrDocumento ");
		// Only movements with dmAtualizaQtde 'S' count; entries add and exits subtract, e.g.
		// entries 100 and 20 and an exit of 30 give 90. A movement type other than E or S yields
		// null in the inner CASE, which SUM skips.
		hql.append("      , sum(CASE WHEN moes.dmAtualizaQtde = 'S'  ");
		hql.append("	             THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento  ");
		hql.append("		                    WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento  ");
		hql.append("			           END)  ");                                                        
		hql.append("		         ELSE 0  ");                                                                
		hql.append("	         END) as qtSaldoInicial ");
		hql.append("     , loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("     , loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("     , loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		
		//Campos Produto (Pele)
		hql.append("     , prod.cdProduto as cdProduto ");
		hql.append("     , prod.nmProduto as nmProduto ");
		hql.append("     , unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("     , unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.batch as batc ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join prod.unidadeMedida as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr  ");
		
		// Only products whose category is 'C' are included; no characteristic filters are applied
		// in this query.
		hql.append(" where prod.dmCategoriaProduto = 'C' ");
		hql.append("   and empr.cdEmpresa = ? ");
		params.add(estoqueFuturoFilter.getCdEmpresaLogada());
		// Movements on the start date itself are included, so the balance is the opening position
		// for the period that the other queries cover.
		hql.append("	and moes.dtMovimento <= ? ");
		params.add(estoqueFuturoFilter.getDtEmissaoDe());
		
		// Here the location filter is matched against the code column, as in the other queries.
		if (estoqueFuturoFilter.getHqlLocalizacaoEstoque() != null &&
				!estoqueFuturoFilter.isEstrategico()) 			parser.parse("loes.cdLocalizacaoEstoque", estoqueFuturoFilter.getHqlLocalizacaoEstoque(), false);			
		// The parser holds at most the location range here, so in strategic mode no extra
		// condition is added.
		if (StringUtils.isNotEmpty(parser.hql())) 				hql.append(" and ").append(parser.hql()).append(" ");
		
		// Every non-aggregated select column appears in the group by, so each row is one batch of
		// one product at one location.
		hql.append(" group by batc.nrAno, batc.nrBatch, loes.idLocalizacaoEstoque, loes.cdLocalizacaoEstoque, loes.nmLocalizacaoEstoque ");
		hql.append("     , prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida, unmg.cdUnidadeMedida ");
		// The same signed sum is repeated in full instead of referring to the qtSaldoInicial
		// alias; both copies must be changed together. Groups whose balance nets to zero, e.g. 50
		// in and 50 out, are left out.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\t              END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) != 0 )");

		hql.append(" order by ");
		if(!estoqueFuturoFilter.isEstrategico()) hql.append(" loes.cdLocalizacaoEstoque, ");
		hql.append(" prod.cdProduto ");

		List<EstoqueFuturoPele> result = dao.query(EstoqueFuturoPele.class, hql.toString(), params.toArray());

		//Setando alguns atributos para o report nao ter que setar
		if (CollectionsUtil.isNotEmpty(result)) {
			for (EstoqueFuturoPele obj : result) {
				// Balance rows carry no date of their own, so they take the start date of the
				// period.
				obj.setDtDocumento(estoqueFuturoFilter.getDtEmissaoDe());
				obj.setStrategic(false);
				// Strategic is set to false here regardless of the filter, and ordem 1 sets
				// balance rows apart from the document rows that use ordem 2.
				obj.setOrdem(1);
				obj.setTipoDocumento("SALD");
				obj.setEntradaSaida(InicialEntradaSaida.INICIAL.toString());

			}
		}
		
		return result;
	}

	/**
	 * Returns the sales budget skins of one month, scaled by fatorMes, as exits (ORVE) dated
	 * dtAnoMesCorrente; the year and month come from the filter, not from the nrMes and nrAno
	 * arguments.
	 */
	public List<EstoqueFuturoPele> queryOrcamentoVendas(EstoqueFuturoFilter estoqueFuturoFilter, Integer nrMes, Integer nrAno, LocalDate dtAnoMesCorrente, Double fatorMes) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		List<Object> params = new ArrayList<Object>();
		// Document number is month/year, e.g. month 3 and year 7 give "3/7".
		hql.append("select (trim(str(bean.nrMes)) || '/' || trim(str(prve.nrAno))) as nrDocumento ");
		// qtPeles is loaded into the ordem property only as a carrier; the loop reads it and then
		// replaces it with 2.
		hql.append("      , bean.qtPeles as ordem ");
		hql.append("      , prod.cdProduto as cdProduto ");
		hql.append("      , prod.nmProduto as nmProduto ");
		hql.append("      , unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      , unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("from MesItemPresVenda as bean ");
		hql.append("inner join bean.itemPresVenda as itpv ");	
		hql.append("inner join itpv.clientePresVenda as clpv ");
		hql.append("inner join itpv.produto as prod ");
		hql.append("inner join clpv.pressupostoVenda as prve ");
		hql.append("inner join prve.empresa as empr ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");

		//Os produtos de pele cadastrados por animal, estado da pele, classe e tamanho sao adicionados aqui, somente pelos criterios de pesquisa, dai os left joins.
		hql.append(" left join prod.produtosDetalhes prdeAnba with prdeAnba.caracteristica.id = ? ");					hql.append(" left join prdeAnba.detalheCaracteristica anba ");		params.add(CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeEspe with prdeEspe.caracteristica.id = ? ");					hql.append(" left join prdeEspe.detalheCaracteristica espe ");		params.add(CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeClas with prdeClas.caracteristica.id = ? ");					hql.append(" left join prdeClas.detalheCaracteristica clas ");		params.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeTama with prdeTama.caracteristica.id = ? ");					hql.append(" left join prdeTama.detalheCaracteristica tama ");		params.add(CaracteristicaEnum.TAMANHO.getIdCaracteristica());
		
		//Clausula WHERE
		hql.append("where bean.qtPeles > 0 ");
		// No stock location is joined here, so the budget rows have no location and there is no
		// location filter.
		hql.append("  and empr.cdEmpresa = ? ");
		params.add(estoqueFuturoFilter.getCdEmpresaLogada());
		
		// A budget line matches when its parent budget year and its own month equal the filter
		// values; lines with zero or negative skins were already dropped.
		hql.append("  and prve.nrAno = ? ");
		params.add(estoqueFuturoFilter.getNrAno());
		
		hql.append("  and bean.nrMes = ? ");
		params.add(estoqueFuturoFilter.getNrMes());
		
		//Criterios em nivel de caracteristicas do produto
		if (estoqueFuturoFilter.getHqlAnimalBase() != null) 	parser.parse("anba.cdDetalheCaracteristica",estoqueFuturoFilter.getHqlAnimalBase(), false);
		if (estoqueFuturoFilter.getHqlEstadoPele() != null) 	parser.parse("espe.cdDetalheCaracteristica",estoqueFuturoFilter.getHqlEstadoPele(), false);
		if (estoqueFuturoFilter.getHqlClasse() != null) 		parser.parse("clas.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlClasse(), false);
		if (estoqueFuturoFilter.getHqlTamanho() != null) 		parser.parse("tama.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlTamanho(), false);			
		if (StringUtils.isNotEmpty(parser.hql())) 				hql.append(" and ").append(parser.hql()).append(" ");

		//Ordenacao
		hql.append(" order by prod.cdProduto, prve.nrAno, bean.nrMes ");

		List<EstoqueFuturoPele> result = dao.query(EstoqueFuturoPele.class, hql.toString(), params.toArray());
		// A new list is returned so that rows whose scaled quantity is zero are dropped; with no
		// rows from the query, an empty list is returned.
		List<EstoqueFuturoPele> estoquesFuturosPeles = new ArrayList<EstoqueFuturoPele>();
		
		if (CollectionsUtil.isNotEmpty(result)) {
			// Each row's skins are multiplied by fatorMes with scale 0, e.g. 300 skins with
			// fatorMes 0.5 give 150, which becomes qtSaida.
			for (EstoqueFuturoPele obj : result) {
				//Calculando o valor da qtPeles (trazida no atributo ordem) x o fator do mes
				int qtPeles = DecimalUtil.multiplicar(obj.getOrdem().doubleValue(), fatorMes, 0).intValue();				
				//Preparando o objeto apenas se houver saida de materiais nos orçamento de venda.
				if (qtPeles > 0) {
					// Only rows with a positive scaled quantity get the fields set and are added,
					// e.g. 1 skin times a factor of 0.2 rounds to 0 and the row is left out.
					obj.setStrategic(estoqueFuturoFilter.isEstrategico());
					obj.setDtDocumento(dtAnoMesCorrente);
					obj.setQtSaida(new Double(qtPeles));
					// Must come after getOrdem has been read above, since ordem held the skin
					// count until this point.
					obj.setOrdem(2);
					obj.setTipoDocumento("ORVE");
					obj.setEntradaSaida(InicialEntradaSaida.SAIDA.toString());
					estoquesFuturosPeles.add(obj);
				}
				
				
			}
		}
		return estoquesFuturosPeles;
		
	}
		
	public List<EstoqueFuturoPele> queryPrevisaoVendas(EstoqueFuturoFilter estoqueFuturoFilter, LocalDate dtAnoMesCorrente, LocalDate dtAnoMesInicial, LocalDate dtAnoMesFinal, LocalDate dtNrEmissaoAte, Integer nrAno) throws AntaraException {
		return null;		
	}

	public List<EstoqueFuturoPele> queryOrcamentoCompras(EstoqueFuturoFilter estoqueFuturoFilter, LocalDate dtAnoMesCorrente, LocalDate dtAnoMesInicial, LocalDate dtAnoMesFinal, LocalDate dtNrEmissaoAte, Integer nrAno, Double totalDiasUteisAno) throws AntaraException {
		return null;		
	}

	public List<EstoqueFuturoPele> queryPrevisaoComprasCouro(EstoqueFuturoFilter estoqueFuturoFilter, LocalDate dtAnoMesCorrente, LocalDate dtAnoMesInicial, LocalDate dtAnoMesFinal, LocalDate dtNrEmissaoAte, Integer nrAno) throws AntaraException {
		return null;		
	}

	/**
	 * Returns open sales order items with delivery in the period as exits, using the caller's
	 * tipoDocumento as document type and the filter's dmTipoPedido as order type.
	 */
	public List<EstoqueFuturoPele> queryPedidoVenda(EstoqueFuturoFilter estoqueFuturoFilter, String tipoDocumento) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		//Atributos DTO com alias para EstoqueFuturoPele
		hql.append("select bean.dtEntrega as dtDocumento ");			
		hql.append("	 , (trim(str(pedi.nrAno)) || '-' || trim(str(pedi.nrPedido)) || '-' || trim(str(bean.sqItemPedido))) as nrDocumento ");
		// Multiplying by 1.0 makes the managerial quantity a decimal so it fits the Double
		// qtSaida.
		hql.append("     , (bean.qtPedidoGer * 1.0) as qtSaida ");
		
		//Campos produto (Pele)
		hql.append("     , prod.cdProduto as cdProduto ");
		hql.append("     , prod.nmProduto as nmProduto ");
		hql.append("     , unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("     , unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		// qtPedido travels in qtSaldoInicial only as a carrier for the fallback conversion in the
		// loop; it is reset to zero afterwards.
		hql.append("     , bean.qtPedido as qtSaldoInicial ");

		// Location columns, joins and ordering are added only outside strategic mode, because the
		// loes alias exists only when its joins are present.
		if (!estoqueFuturoFilter.isEstrategico()) {
			hql.append("     , loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
			hql.append("     , loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
			hql.append("     , loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		}

		//Condicao da sessao FROM da SQL
		hql.append("from ItemPedido as bean ");
		hql.append("inner join bean.pedido as pedi ");
		hql.append("inner join bean.produto as prod ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("inner join prod.unidadeMedida as unme ");
		// Location is taken from the origin location of the stock operation of the item's nature,
		// i.e. where the goods leave from.
		if (!estoqueFuturoFilter.isEstrategico()) {
			hql.append("inner join bean.itemNatureza itna ");
			hql.append("inner join itna.operacaoEstoque opes ");
			hql.append("inner join opes.localizacaoOrigem loes ");
		}

		//Os produtos de pele cadastrados por animal, estado da pele, classe e tamanho sao adicionados aqui, somente pelos criterios de pesquisa, daih os left joins.
		hql.append(" left join prod.produtosDetalhes prdeAnba with prdeAnba.caracteristica.id = ? ");					hql.append(" left join prdeAnba.detalheCaracteristica anba ");		params.add(CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeEspe with prdeEspe.caracteristica.id = ? ");					hql.append(" left join prdeEspe.detalheCaracteristica espe ");		params.add(CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeClas with prdeClas.caracteristica.id = ? ");					hql.append(" left join prdeClas.detalheCaracteristica clas ");		params.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeTama with prdeTama.caracteristica.id = ? ");					hql.append(" left join prdeTama.detalheCaracteristica tama ");		params.add(CaracteristicaEnum.TAMANHO.getIdCaracteristica());

		//Clausula WHERE
		hql.append("where bean.dmSituacao = '0' ");
		// The parameter order must follow the ? marks: characteristic ids first, then order type,
		// the two delivery dates, then the company code.
		hql.append("  and pedi.dmTipoPedido = ? ");
		params.add(estoqueFuturoFilter.getDmTipoPedido());
		hql.append("  and bean.dtEntrega between ? and ? ");
		params.add(estoqueFuturoFilter.getDtEmissaoDe());
		params.add(estoqueFuturoFilter.getDtEmissaoAte());
		hql.append("  and pedi.empresa.cdEmpresa = ? ");
		params.add(estoqueFuturoFilter.getCdEmpresaLogada());
		//Criterios em nivel de caracteristicas ligadas ao produto
			
		HQLRangeParser parser = new HQLRangeParser();
		// Only the characteristic ranges are parsed here; the location range in the filter is not
		// applied to sales orders.
		if (estoqueFuturoFilter.getHqlAnimalBase() != null) 		parser.parse("anba.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlAnimalBase(), false);
		if (estoqueFuturoFilter.getHqlEstadoPele() != null) 		parser.parse("espe.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlEstadoPele(), false);
		if (estoqueFuturoFilter.getHqlClasse() != null) 			parser.parse("clas.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlClasse(), false);
		if (estoqueFuturoFilter.getHqlTamanho() != null) 			parser.parse("tama.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlTamanho(), false);			
		if (StringUtils.isNotEmpty(parser.hql())) 					hql.append(" and ").append(parser.hql()).append(" ");

		//Clausula ORDER
		hql.append(" order by ");
		// Must stay under the same strategic test as the location joins, or the order by would
		// refer to an undefined alias.
		if (!estoqueFuturoFilter.isEstrategico()) hql.append(" loes.cdLocalizacaoEstoque, ");
		hql.append(" prod.cdProduto, bean.dtEntrega ");

		List<EstoqueFuturoPele> result = dao.query(EstoqueFuturoPele.class, hql.toString(), params.toArray());

		//Setando alguns atributos para o report nao ter que setar
		if (CollectionsUtil.isNotEmpty(result)) {
			for (EstoqueFuturoPele obj : result) {
				// When the managerial quantity is zero or less, qtPedido is converted into skins
				// with the product's animal-size factor at scale 4, e.g. qtPedido 120 and factor 2
				// give 60.0; with no factor found, qtSaida becomes 0.
				if (obj.getQtSaida() <= 0 ) {
					Double qtPeles = 0.;
					Double fatorConversaoPeles = retornaTamanhoAnimalBase(obj.getCdProduto());
					if (fatorConversaoPeles > 0) {
						qtPeles = DecimalUtil.dividir(obj.getQtSaldoInicial(), fatorConversaoPeles, 4);
					}
					obj.setQtSaida(qtPeles);
				}
				// The carried qtPedido is cleared so that sales order rows do not show an opening
				// balance.
				obj.setQtSaldoInicial(0.D);
				// Sales order rows are marked strategic whatever the filter says, unlike the other
				// document queries that copy the filter flag.
				obj.setStrategic(true);
				obj.setOrdem(2);
				// tipoDocumento is upper-cased as given, so a null argument fails here once there
				// is at least one row.
				obj.setTipoDocumento(tipoDocumento.toUpperCase());
				obj.setEntradaSaida(InicialEntradaSaida.SAIDA.toString());
			}
		}

		return result;		
	}

	/**
	 * Returns production orders in situation '0' or '3' as entries (ORPR) of their main quantity
	 * at the stock location of the final production phase.
	 */
	public List<EstoqueFuturoPele> queryOrdemProducao(EstoqueFuturoFilter estoqueFuturoFilter) throws AntaraException {
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		//Atributo DTO com alias referente a Programacao
		hql.append("select prog.dtPrevista as dtDocumentoLDT ");
		hql.append("	  ,(trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as nrDocumento ");
		// The whole principal quantity of the order counts as incoming product, with no class or
		// size share applied.
		hql.append("     , orpr.qtPrincipal as qtEntrada ");
		hql.append("     , orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("     , loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("     , loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("     , loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("     , prod.cdProduto as cdProduto ");
		hql.append("     , prod.nmProduto as nmProduto ");
		hql.append("     , unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("     , unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");

		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.produto as prod ");
		hql.append("inner join orpr.ftEspessuraItem as ftei ");
		hql.append("inner join ftei.ftEspessura as ftes ");
		hql.append("inner join ftes.ftCor as ftco ");
		hql.append("inner join ftco.ftTonalidade as ftto ");
		hql.append("inner join ftto.ftProcedencia as ftpr ");
		hql.append("inner join ftpr.ftFase as ftfa ");
		hql.append("inner join ftfa.faseProducaoFinal as fapf ");
		hql.append("inner join fapf.estadoPele as espf ");
		// The location comes from the final phase, which is where the finished product enters
		// stock, unlike the pre-order query that uses the initial phase.
		hql.append("inner join fapf.localizacaoEstoque as loes ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join orpr.programacoes as prog ");

		//Os produtos de pele cadastrados por animal, estado da pele, classe e tamanho sao adicionados aqui, somente pelos criterios de pesquisa, dai os left joins.
		hql.append(" left join prod.produtosDetalhes prdeAnba with prdeAnba.caracteristica.id = ? ");				hql.append(" left join prdeAnba.detalheCaracteristica anba ");		params.add(CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeEspe with prdeEspe.caracteristica.id = ? ");				hql.append(" left join prdeEspe.detalheCaracteristica espe ");		params.add(CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeClas with prdeClas.caracteristica.id = ? ");				hql.append(" left join prdeClas.detalheCaracteristica clas ");		params.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeTama with prdeTama.caracteristica.id = ? ");				hql.append(" left join prdeTama.detalheCaracteristica tama ");		params.add(CaracteristicaEnum.TAMANHO.getIdCaracteristica());
		
		//Clausula WHERE
		hql.append("where orpr.dmSituacao in ('0','3') ");
		//Somente a ultima programacao da ordem de producao
		hql.append("  and (prog.sqOpProgramacao = (select max(oppr2.sqOpProgramacao) ");
		// The subquery is matched to the outer order by id, so each order keeps only its own
		// highest programming sequence, e.g. sequences 1, 2 and 3 leave only 3.
		hql.append("                               from OpProgramacao as oppr2 ");
		hql.append("                               inner join oppr2.ordemProducao as orpr2 ");
		hql.append("                               where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
		hql.append("  and prog.dtPrevistaInicial is not null ");
		// The period is checked against dtPrevistaInicial, while the row date and the ordering use
		// dtPrevista of the same programming.
		hql.append("  and prog.dtPrevistaInicial between ? and ? ");
		
		//A data prevista tem hora, por isso o periodo vai do inicio do primeiro dia ate o fim do ultimo dia
		params.add(estoqueFuturoFilter.getDtEmissaoDe().toDateTimeAtStartOfDay().toLocalDateTime());
		// The end day is widened to 23:59:59 because the column carries a time, the same as in
		// queryPreOrdemProducao.
		params.add(estoqueFuturoFilter.getDtEmissaoAte().toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toLocalDateTime());

		
		// This company parameter comes after the two dates because its ? follows theirs in the
		// text.
		hql.append("  and empr.cdEmpresa = ? ");
		params.add(estoqueFuturoFilter.getCdEmpresaLogada());
		
		if (estoqueFuturoFilter.getHqlAnimalBase() != null) 	parser.parse("anba.cdDetalheCaracteristica",estoqueFuturoFilter.getHqlAnimalBase(), false);
		if (estoqueFuturoFilter.getHqlEstadoPele() != null) 	parser.parse("espe.cdDetalheCaracteristica",estoqueFuturoFilter.getHqlEstadoPele(), false);
		if (estoqueFuturoFilter.getHqlClasse() != null) 		parser.parse("clas.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlClasse(), false);
		if (estoqueFuturoFilter.getHqlTamanho() != null) 		parser.parse("tama.cdDetalheCaracteristica", estoqueFuturoFilter.getHqlTamanho(), false);			
		if (estoqueFuturoFilter.getHqlLocalizacaoEstoque() != null &&
		!estoqueFuturoFilter.isEstrategico()) 			        parser.parse("loes.cdLocalizacaoEstoque", estoqueFuturoFilter.getHqlLocalizacaoEstoque(), false);			
		if (StringUtils.isNotEmpty(parser.hql())) 				hql.append(" and ").append(parser.hql()).append(" ");

		//Clausula ORDER
		hql.append(" order by ");
		if (!estoqueFuturoFilter.isEstrategico()) hql.append(" loes.cdLocalizacaoEstoque, ");
		hql.append(" prod.cdProduto, prog.dtPrevista ");

		List<EstoqueFuturoPele> result = dao.query(EstoqueFuturoPele.class, hql.toString(), params.toArray());


		//Setando alguns atributos para o report nao ter que setar
		if (CollectionsUtil.isNotEmpty(result)) {
			for (EstoqueFuturoPele obj : result) {
				obj.setStrategic(estoqueFuturoFilter.isEstrategico());
				obj.setOrdem(2);
				// ORPR rows are entries; the quantity comes from qtPrincipal through the qtEntrada
				// alias.
				obj.setTipoDocumento("ORPR");
				obj.setEntradaSaida(InicialEntradaSaida.ENTRADA.toString());
			}
		}
		
		return result;		
	}

	/**
	 * Returns the product's qtPele from its animal-size record, or 0 when the product has none; a
	 * 0 result makes queryPedidoVenda keep qtSaida at 0 instead of dividing.
	 */
	private Double retornaTamanhoAnimalBase(String cdProduto) throws AntaraException {
		Double fator = 0.;
		TamanhoAnimalBase tamanhoAnimalBase = tamanhoAnimalBaseBO.getByProduto(cdProduto);
		if (tamanhoAnimalBase != null) fator = tamanhoAnimalBase.getQtPele().doubleValue();
		return fator;
	}
	
	/**
	 * Computes, for the month of dtAnoMesCorrente, the fraction of its working days that fall
	 * inside the planning window from dtAnoMesInicial to dtAnoMesFinal, rounded to 6 decimals.
	 */
	public Double calculaFatorMes(EstoqueFuturoFilter estoqueFuturoFilter, LocalDate dtAnoMesInicial, LocalDate dtAnoMesFinal, LocalDate dtAnoMesCorrente) {
		
		// Both counts use the company from the filter and the Monday-to-Friday list; the elapsed
		// count starts at dtAnoMesInicial when that date is later than the first of the month, and
		// ends at dtAnoMesCorrente itself.
		Integer[] diasHabeis = getDiasHabeis();
		
        //Total de dias uteis do mes corrente
		Integer totalDiasUteisMes 			= feriadoBO.retornaDiasUteis(new Boolean(true), new Boolean(true), estoqueFuturoFilter.getCdEmpresaLogada(), DateUtils.primeiroDiaMesLocalDate(dtAnoMesCorrente), DateUtils.ultimoDiaMesLocalDate(dtAnoMesCorrente), "P", diasHabeis);
		//Dias uteis percorridos do mes ate a data corrente, a partir da data inicial quando ela cai dentro do mes
		Integer totalDiasPercorridosMes		= feriadoBO.retornaDiasUteis(new Boolean(true), new Boolean(true), estoqueFuturoFilter.getCdEmpresaLogada(), (DateUtils.primeiroDiaMesLocalDate(dtAnoMesCorrente).isBefore(dtAnoMesInicial) ? dtAnoMesInicial : DateUtils.primeiroDiaMesLocalDate(dtAnoMesCorrente)), dtAnoMesCorrente, "P", diasHabeis);

		//No mes inicial conta o que resta do mes, no mes final o que ja foi percorrido e nos demais o mes inteiro
		Integer totalDiasRestantesMes = 0;
		// Months are compared as yyyyMM text, so only year and month matter; when the initial and
		// final months are the same, this first branch wins.
		if (DateTimeFormat.forPattern("yyyyMM").print(dtAnoMesCorrente).equals(DateTimeFormat.forPattern("yyyyMM").print(dtAnoMesInicial))) {
			// For example, a month with 22 working days and 8 already elapsed leaves 14, giving a
			// factor of 14 / 22 = 0.636364.
			totalDiasRestantesMes = totalDiasUteisMes - totalDiasPercorridosMes;
		} else if (DateTimeFormat.forPattern("yyyyMM").print(dtAnoMesCorrente).equals(DateTimeFormat.forPattern("yyyyMM").print(dtAnoMesFinal))) {
			// In the final month only the part up to the current date counts, e.g. 8 of 22 days
			// gives 0.363636.
			totalDiasRestantesMes = totalDiasPercorridosMes;
		} else {
			// Months between the initial and final months count in full, so the factor is 1.
			totalDiasRestantesMes = totalDiasUteisMes;
		}
		
		//Obtem o Fator dos valores a serem multiplicados
		return DecimalUtil.dividir(totalDiasRestantesMes, totalDiasUteisMes, 6);
	}

	/**
	 * Returns a new array on each call, so a caller changing it does not affect later calls.
	 */
	public Integer[] getDiasHabeis() {
		//Dias uteis da semana: segunda a sexta
		Integer[] diasHabeis = {1,2,3,4,5};
		return diasHabeis;
	}
}
