/*
 * Builds Sintegra fiscal export files from posted entry and exit invoice items, one file for each
 * selected state, or a single file when no state is chosen. For each file, the HQL queries load
 * entry items, exit items and numbers in situation INUTILIZADA. CFOP and situation filters then
 * route those rows into record groups 10, 11, 50, 51, 54, 60 and 70, optionally 74, then 75, 76
 * and the closing total record. The builders share per-file state through instance fields: record
 * counts, a running total, note summary lists, material parameters and inventory rows. They
 * therefore depend on their call order, and the whole run holds the instance lock.
 * resumoSintegraCfop reuses the same queries to gather CFOP summaries across states, and
 * queryRegistroFiscal and queryEntradaSaidaNcm expose the queries directly.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrdenaInventarioEstoque;
import com.belrifen.antara.enums.QuebraInventarioEstoque;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.EscritaFiscalFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalEstadoCfopSintegraDTO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalList;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNota;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNotaSintegraIpiList;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNotaSintegraList;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoProdutosSintegraList;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.ArquivoSintegra;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.CupomFiscalMestre;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.DadosComplementares;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.InventarioEstoqueSintegra;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.MestreEstabelecimentoSintegra;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.NotaFiscalIpi;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.NotaFiscalSintegra;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.NotaFiscalTransporteSintegra;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.ProdutoRegistroSintegra;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.ServicoComunicaoSintegraEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.ServicoSintegraEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.ServicoSintegraInventario;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.SintegraFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.SintegraHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.sintegra.TotalizacaoSintegra;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.industrial.custo.report.InventarioEstoqueReportFacade;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.report.InventarioEstoqueLocalReportFilter;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * All per-file state lives in the fields below rather than being passed between methods, so one
 * instance can build only one run at a time. geraSintegra is synchronized for that reason, while
 * resumoSintegraCfop reads none of this state.
 */
@AntaraService
public class SintegraBO {

	/**
	 * Executes the built HQL with its named-parameter map through namedQuery, with
	 * ItemEscritaFiscal as the result type, and initializes coupon item collections for the type
	 * 60 records.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Source of the company's material parameters, which inicializaParametroMaterial reads at most
	 * once per run.
	 */
	@Resource
	private ParametroMaterialBO parametroMaterialBO;

	/**
	 * Looks up the company by its code before inventory records are built; the result is kept in
	 * empresaLogada.
	 */
	@Resource
	private EmpresaBO empresaBO;

	/**
	 * Produces the stock balance rows that getInventariosEstoque collects, one call per month in
	 * the inventory range.
	 */
	@Resource
	private InventarioEstoqueReportFacade inventarioEstoqueReportFacade;

	/**
	 * Converts the filter's product group codes into the id text passed to the inventory report
	 * filter.
	 */
	@Resource
	private GrupoProdutoBO grupoProdutoBO;

	/**
	 * Loaded lazily by inicializaParametroMaterial and reset by geraSintegra at the start of each
	 * run, so each run uses its own company's material parameters.
	 */
	private ParametroMaterial parametroMaterial;

	/**
	 * Record counts keyed by record type code ('50', '51', '54', '60', '70', '74', '75', '76'),
	 * plus '99' for the grand total. It is rebuilt for every file and handed to
	 * TotalizacaoSintegra; '74' is present only when inventory is generated.
	 */
	private Map<String, Integer> map;

	/**
	 * Per-note summaries for type 50. It is filled with entry items, exit items and inutilized
	 * numbers together, then sorted by date.
	 */
	private ResumoFiscalList notaEntrada;

	/**
	 * Entry items that pass the type 51 entry filter, summarized per note for the IPI records.
	 */
	private ResumoFiscalList notaEntradaIpi;

	/**
	 * Exit items that pass the type 50 exit filter, summarized per note for the IPI records.
	 */
	private ResumoFiscalList notaSaidaIpi;

	/**
	 * Transport note summaries for type 70, holding both the entry and the exit items selected by
	 * the type 70 filters.
	 */
	private ResumoFiscalList notaTrasporteEntrada;

	private ResumoFiscalList notaTransporteSaida;

	/**
	 * Running sum of the records each list-building step adds. The type 10 and 11 records never
	 * add to it, and geraTipo90Total reads it last.
	 */
	private Integer totalRegistros;

	/**
	 * Result of a run: one ArquivoSintegra per selected state in the filter's order, or a single
	 * one when no state is chosen.
	 */
	private List<ArquivoSintegra> listArquivoSintegra;

	/**
	 * Set only when the inventory is generated, and cleared at the start of each file, so a file
	 * without inventory emits no inventory type 75 rows from geraTipo75Servico.
	 */
	private List<InventarioEstoque> inventarios;

	/**
	 * Set only when inventory is generated and read by the type 74 and inventory type 75 builders.
	 * It is not reset between files, but both readers use it only in a file where inventory was
	 * just generated.
	 */
	private Empresa empresaLogada;

	
	/**
	 * Synchronized because every builder writes the shared fields; two parallel runs on one
	 * instance would mix their counts and summaries.
	 */
	public synchronized List<ArquivoSintegra> geraSintegra(SintegraFilter sintegra) throws AntaraException {
		listArquivoSintegra = new ArrayList<ArquivoSintegra>();
		this.parametroMaterial = null;

		this.notaEntrada = new ResumoFiscalNotaSintegraList();
		this.notaEntradaIpi = new ResumoFiscalNotaSintegraIpiList();
		this.notaSaidaIpi = new ResumoFiscalNotaSintegraIpiList();

		this.notaTrasporteEntrada = new ResumoFiscalNotaSintegraList();
		this.notaTransporteSaida = new ResumoFiscalNotaSintegraList();

		// A null or empty state list yields one file with a null uf, which leaves the state
		// condition out of both item queries.
		if (sintegra.getEstados() != null && sintegra.getEstados().size() > 0) {
			for (UnidadeFederativa unidadeFederativa : sintegra.getEstados()) {
				// The summary lists are recreated for each state because
				// addAllItensEscritasFiscais adds to what they already hold; reusing them would
				// carry the previous state's notes into the next file.
				this.notaEntrada = new ResumoFiscalNotaSintegraList();
				this.notaEntradaIpi = new ResumoFiscalNotaSintegraIpiList();
				this.notaSaidaIpi = new ResumoFiscalNotaSintegraIpiList();

				this.notaTrasporteEntrada = new ResumoFiscalNotaSintegraList();
				this.notaTransporteSaida = new ResumoFiscalNotaSintegraList();
				montaArquivoSintegra(sintegra, listArquivoSintegra, unidadeFederativa);
			}
		} else {
			montaArquivoSintegra(sintegra, listArquivoSintegra, null);
		}
		return listArquivoSintegra;
	}

	private void montaArquivoSintegra(SintegraFilter sintegra, List<ArquivoSintegra> listArquivoSintegra,
			UnidadeFederativa unidadeFederativa) throws AntaraException {
		// Counts and the total restart for every file, so each total record reflects only its own
		// file.
		this.map = new HashMap<String, Integer>();
		this.totalRegistros = new Integer(0);
		this.inventarios = null;
		ArquivoSintegra arquivoSintegra = new ArquivoSintegra();
		String uf = unidadeFederativa != null ? unidadeFederativa.getCdUnidadeFederativa() : null;
		List<ItemEscritaFiscal> entradas = queryRegistroFiscal(preparaEscritaFiscalEntrada(sintegra, uf));
		List<ItemEscritaFiscal> saidas = queryRegistroFiscal(preparaEscritaFiscalSaida(sintegra, uf));
		// The inutilized-number query takes only the filter's dates, not uf, so every per-state
		// file receives the same rows.
		List<ItemEscritaFiscal> inutilizadas = queryRegistroFiscalInutilizadas(sintegra);
		// Only the month number of the start date goes into the file name, as unpadded text: month
		// 3 becomes "3".
		String mesGeracao =  "" + sintegra.getDtInicial().getMonthOfYear();
		arquivoSintegra.setNomeArquivo(sintegra.getCdEmpresa().toString(), mesGeracao, uf);

		// The call order matters. The type 54 step loads parametroMaterial, which the type 75
		// filters and records read. The type 74 step fills inventarios, and empresaLogada is
		// loaded just before it, both for type 75. The total record must come last because it
		// reads the counts and the sum that every other step accumulates.
		arquivoSintegra.add(geraTipo10MestreEstabelecimento(sintegra));
		arquivoSintegra.add(geraTipo11DadosComplementares(sintegra));
		arquivoSintegra.add(geraTipo50NotalFiscalSintegra(sintegra, entradas, saidas, inutilizadas));
		arquivoSintegra.add(geraTipo51NotaFiscalIpi(sintegra, entradas, saidas));
		arquivoSintegra.add(geraTipo54ProdutoSintegra(sintegra, entradas, saidas));
		arquivoSintegra.add(geraTipo60CuponsFiscais(sintegra, entradas, saidas));
		arquivoSintegra.add(geraTipo70NotaTransporte(sintegra, entradas, saidas));
		// Without the inventory flag, no '74' key is put in the map and empresaLogada is not
		// reloaded for this file.
		if (sintegra.geraInventario()) {
			this.empresaLogada = empresaBO.get(sintegra.getEmpresa().getCdEmpresa());
			arquivoSintegra.add(geraTipo74RegistroInventarioEstoque(sintegra));
		}
		arquivoSintegra.add(geraTipo75Servico(sintegra, entradas, saidas));
		arquivoSintegra.add(geraTipo76ServicoComunicao(sintegra, entradas, saidas));
		arquivoSintegra.add(geraTipo90Total(sintegra));
		listArquivoSintegra.add(arquivoSintegra);
	}

	/**
	 * Builds type 76 records from exit items whose CFOP is in the list checked by ehTipo76Saida.
	 * The items are sorted by note number, note id, CFOP and sequence, then summarized, and each
	 * summary becomes one record. Entry items are not used for this type.
	 */
	private List<Registro> geraTipo76ServicoComunicao(SintegraFilter sintegra, List<ItemEscritaFiscal> entradas,
			List<ItemEscritaFiscal> saidas) {
		List<Registro> listRetorno = new ArrayList<Registro>();
		List<ItemEscritaFiscal> tipo76Saidas = filtraListaSaidaTipo76(saidas, sintegra);
		List<ItemEscritaFiscal> listItensEscritas = new ArrayList<ItemEscritaFiscal>();
		listItensEscritas.addAll(tipo76Saidas);
		// Sorting happens before the summary list is filled; the records are emitted in the
		// summary list's iteration order.
		ordenaPorNotaESeq(listItensEscritas);
		ResumoFiscalList resumoFiscalList = new ResumoFiscalNotaSintegraList();
		resumoFiscalList.addAllItensEscritasFiscais(listItensEscritas);

		for (ResumoFiscal resumoFiscal : resumoFiscalList) {
			ServicoComunicaoSintegraEscritaFiscal servicoSintegra = new ServicoComunicaoSintegraEscritaFiscal(
					(ResumoFiscalNota) resumoFiscal);
			listRetorno.add(servicoSintegra);
		}

		totalRegistros = totalRegistros + listRetorno.size();
		map.put("76", listRetorno.size());

		return listRetorno;
	}

	/**
	 * Keeps the exit items accepted by ehTipo76Saida, preserving their input order.
	 */
	private List<ItemEscritaFiscal> filtraListaSaidaTipo76(List<ItemEscritaFiscal> saidas, SintegraFilter sintegra) {
		List<ItemEscritaFiscal> listaRetorno = new ArrayList<ItemEscritaFiscal>();
		for (ItemEscritaFiscal itemEscritaFiscal : saidas) {
			if (ehTipo76Saida(itemEscritaFiscal, sintegra)) {
				listaRetorno.add(itemEscritaFiscal);
			}
		}
		return listaRetorno;
	}

	private boolean ehTipo76Saida(ItemEscritaFiscal itemEscritaFiscal, SintegraFilter sintegra) {
		// Accepts CFOP 5301 to 5307, 6301 to 6307, and 7301 alone from the 7xxx range. The CFOP is
		// unboxed with intValue, so an item with a null CFOP throws NullPointerException. None of
		// these codes is rejected by the type 50 exit filter, so these items also appear in type
		// 50.
		Integer[] cfopIn = new Integer[] { 5301, 6301, 7301, 5302, 6302, 5303, 6303, 5304, 6304, 5305, 6305, 5306, 6306,
				5307, 6307 };

		for (int i = 0; i < cfopIn.length; i++) {
			if (itemEscritaFiscal.getCdNaturezaOperacao().intValue() == cfopIn[i].intValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * One type 10 record built entirely from the filter; it adds nothing to totalRegistros or to
	 * the count map.
	 */
	private Registro geraTipo10MestreEstabelecimento(SintegraFilter sintegra) throws AntaraException {
		Registro mestreEstabelecimentoSintegra = new MestreEstabelecimentoSintegra(sintegra);

		return mestreEstabelecimentoSintegra;
	}

	/**
	 * One type 11 record built from the filter; like type 10, it is not counted in totalRegistros
	 * or the map.
	 */
	private Registro geraTipo11DadosComplementares(SintegraFilter sintegra) throws AntaraException {
		Registro dadosComplementares = new DadosComplementares(sintegra);
		return dadosComplementares;
	}

	/**
	 * Feeds three inputs into one summary list: entry items outside the transport CFOPs, exit
	 * items outside them, and every inutilized number. It sorts the list by date and emits one
	 * record per summary. The two CFOP filters exclude exactly the codes that the type 70 filters
	 * include, so each entry or exit item lands in either type 50 or type 70, never both.
	 */
	private List<Registro> geraTipo50NotalFiscalSintegra(SintegraFilter sintegra, List<ItemEscritaFiscal> entradas,
			List<ItemEscritaFiscal> saidas, List<ItemEscritaFiscal> inutilizadas) throws AntaraException {
		List<Registro> listRetorno = new ArrayList<Registro>();
		List<ItemEscritaFiscal> listItensEscritas = new ArrayList<ItemEscritaFiscal>();

		listItensEscritas.addAll(filtraListaEntradaTipo50(entradas, sintegra));
		listItensEscritas.addAll(filtraListaSaidaTipo50(saidas, sintegra));
		// Inutilized numbers bypass the CFOP filters; their rows carry the constant direction 'S'
		// and model 55 set in their HQL.
		listItensEscritas.addAll(inutilizadas);
		this.notaEntrada.addAllItensEscritasFiscais(listItensEscritas);
		// The sort runs after summarizing, so entries, exits and inutilized numbers interleave by
		// date rather than by direction.
		ordenaListaTipo5070(this.notaEntrada);

		for (ResumoFiscal resumoFiscal : this.notaEntrada) {
			NotaFiscalSintegra notaFiscalSintegra = new NotaFiscalSintegra((ResumoFiscalNota) resumoFiscal, sintegra);
			listRetorno.add(notaFiscalSintegra);
		}

		totalRegistros = totalRegistros + listRetorno.size();
		map.put("50", listRetorno.size());

		return listRetorno;
	}

	/**
	 * Builds the IPI records. Entries use their own filter, which also drops CFOP 1302 and 2302,
	 * while exits reuse the type 50 exit filter. Summaries with model code 6 are skipped in both
	 * lists, and the merged result is sorted by each record's getOrdenacao.
	 */
	private List<Registro> geraTipo51NotaFiscalIpi(SintegraFilter sintegra, List<ItemEscritaFiscal> entradas,
			List<ItemEscritaFiscal> saidas) throws AntaraException {
		List<Registro> listRetorno = new ArrayList<Registro>();

		this.notaEntradaIpi.addAllItensEscritasFiscais(filtraListaEntradaTipo51(entradas, sintegra));
		this.notaSaidaIpi.addAllItensEscritasFiscais(filtraListaSaidaTipo50(saidas, sintegra));

		for (ResumoFiscal resumoFiscal : notaEntradaIpi) {
			// The model code is unboxed with intValue, so a summary with a null model code throws
			// here instead of being skipped.
			if (6 != resumoFiscal.getDadosGerais().getCdModeloNf().intValue()) {
				NotaFiscalIpi notaFiscalIpi = new NotaFiscalIpi((ResumoFiscalNota) resumoFiscal);
				listRetorno.add(notaFiscalIpi);
			}
		}
		for (ResumoFiscal resumoFiscal : this.notaSaidaIpi) {
			if (6 != resumoFiscal.getDadosGerais().getCdModeloNf().intValue()) {
				NotaFiscalIpi notaFiscalIpi = new NotaFiscalIpi((ResumoFiscalNota) resumoFiscal);
				listRetorno.add(notaFiscalIpi);
			}
		}
		// The sort runs on the merged list, so the final order comes from getOrdenacao alone, not
		// from direction.
		ordenaListaTipo51(listRetorno);

		totalRegistros = totalRegistros + listRetorno.size();
		map.put("51", listRetorno.size());

		return listRetorno;
	}

	/**
	 * Casts every element to NotaFiscalIpi, so only lists built by geraTipo51NotaFiscalIpi can be
	 * passed here.
	 */
	private void ordenaListaTipo51(List<Registro> listRetorno) {
		Collections.sort(listRetorno, new Comparator<Registro>() {
			public int compare(Registro o1, Registro o2) {
				NotaFiscalIpi n1 = (NotaFiscalIpi) o1;
				NotaFiscalIpi n2 = (NotaFiscalIpi) o2;
				return n1.getOrdenacao().compareTo(n2.getOrdenacao());
			}
		});
	}

	/**
	 * Builds product records from entries and exits. Each side is filtered separately, summarized
	 * by ResumoProdutosSintegraList and sorted by note number, note id and CFOP. Entry records
	 * come first in the result, followed by exit records.
	 */
	private List<Registro> geraTipo54ProdutoSintegra(SintegraFilter sintegra, List<ItemEscritaFiscal> entradas,
			List<ItemEscritaFiscal> saidas) throws AntaraException {
		// Loads the parameters only on the first file of a run; later per-state files of the same
		// run reuse the loaded value.
		inicializaParametroMaterial(sintegra);

		List<Registro> listRetorno = new ArrayList<Registro>();

		List<ItemEscritaFiscal> tipo54Entradas = filtraListaEntradaTipo54(entradas, sintegra);
		List<ItemEscritaFiscal> tipo54Saidas = filtraListaSaidaTipo54(saidas, sintegra);

		ResumoProdutosSintegraList produtosEntradas = new ResumoProdutosSintegraList();
		ResumoProdutosSintegraList produtosSaidas = new ResumoProdutosSintegraList();

		produtosEntradas.addAllItensEscritasFiscais(tipo54Entradas);
		produtosSaidas.addAllItensEscritasFiscais(tipo54Saidas);

		ordenaPorNotaESeq(produtosEntradas);
		ordenaPorNotaESeq(produtosSaidas);

		// Numbers the records within each note. The key is the note id; the counter starts at 1
		// and rises by one per summary. Three summaries of note id 42 followed by one of note id
		// 57 get the numbers 1, 2, 3 and 1.
		HashMap<String, Integer> mapIdnota = new HashMap<String, Integer>();

		for (ResumoFiscal resumoFiscal : produtosEntradas) {
			String uk = montaUk(resumoFiscal.getDadosGerais());
			Integer UkItee = mapIdnota.get(uk);
			UkItee = (UkItee == null) ? 1 : UkItee + 1;
			mapIdnota.put(uk, UkItee);

			ProdutoRegistroSintegra produtoSintegra = new ProdutoRegistroSintegra(resumoFiscal, parametroMaterial,
					UkItee);
			listRetorno.add(produtoSintegra);
		}

		// A fresh counter map is used for exits because entry ids come from idNotaEntradaEscrita
		// and exit ids from idNotaSaidaEscrita, so the same number can name two different notes.
		mapIdnota = new HashMap<String, Integer>();

		for (ResumoFiscal resumoFiscal : produtosSaidas) {
			String uk = montaUk(resumoFiscal.getDadosGerais());
			Integer UkItee = mapIdnota.get(uk);
			UkItee = (UkItee == null) ? 1 : UkItee + 1;
			mapIdnota.put(uk, UkItee);

			ProdutoRegistroSintegra produtoSintegra = new ProdutoRegistroSintegra(resumoFiscal, parametroMaterial,
					UkItee);
			listRetorno.add(produtoSintegra);
		}

		totalRegistros = totalRegistros + listRetorno.size();
		map.put("54", listRetorno.size());

		return listRetorno;
	}

	/**
	 * Collects the coupon of every exit item whose client note has one. Before collecting, it
	 * loads the coupon's items through dao.initialize and copies the item's dmIcms onto the coupon
	 * item with the same sequence. A coupon is added once for each matching exit item, so
	 * CupomFiscalMestre can receive the same coupon several times.
	 */
	private Registro geraTipo60CuponsFiscais(SintegraFilter sintegra, List<ItemEscritaFiscal> entradas,
			List<ItemEscritaFiscal> saidas) {
		List<CupomFiscal> cuponsFiscais = new ArrayList<CupomFiscal>();
		for (ItemEscritaFiscal itemEscrita : saidas) {
			CupomFiscal cupomFiscal = itemEscrita.getNotaCliente().getCupomFiscal();
			if (cupomFiscal != null) {
				dao.initialize(cupomFiscal.getItensCuponsFiscais());
				// The result of getItemCupomFiscal is used without a null check, so the coupon
				// must have an item at the escrita sequence.
				cupomFiscal.getItemCupomFiscal(itemEscrita.getSqItemEscrita()).setDmIcms(itemEscrita.getDmIcms());
				cuponsFiscais.add(itemEscrita.getNotaCliente().getCupomFiscal());
			}
		}
		CupomFiscalMestre mestre60 = new CupomFiscalMestre(cuponsFiscais);
		mestre60.toString();

		// The type 60 count is taken from mestre60.size(), not from the number of collected
		// coupons.
		totalRegistros = totalRegistros + mestre60.size();
		map.put("60", mestre60.size());
		return mestre60;
	}

	/**
	 * Emits one transport record per note summary. The summaries come from entries with CFOP 1351
	 * to 1356 or 2351 to 2356 and from exits with 5351 to 5357 or 6351 to 6357.
	 */
	private List<Registro> geraTipo70NotaTransporte(SintegraFilter sintegra, List<ItemEscritaFiscal> entradas,
			List<ItemEscritaFiscal> saidas) throws AntaraException {
		List<Registro> listRetorno = new ArrayList<Registro>();
		List<ItemEscritaFiscal> listItensEscritasFiscais = new ArrayList<ItemEscritaFiscal>();

		// filtra regras do sintegra
		listItensEscritasFiscais.addAll(filtraListaEntradaTipo70(entradas, sintegra));
		listItensEscritasFiscais.addAll(filtraListaSaidaTipo70(saidas, sintegra));

		// Entry and exit items share notaTrasporteEntrada, so the records are ordered by date
		// across both directions.
		this.notaTrasporteEntrada.addAllItensEscritasFiscais(listItensEscritasFiscais);
		ordenaListaTipo5070(this.notaTrasporteEntrada);

		for (ResumoFiscal resumoFiscal : this.notaTrasporteEntrada) {
			NotaFiscalTransporteSintegra notaFiscalTransporteSintegra = new NotaFiscalTransporteSintegra(
					(ResumoFiscalNota) resumoFiscal);
			listRetorno.add(notaFiscalTransporteSintegra);
		}
		for (ResumoFiscal resumoFiscal : this.notaTransporteSaida) {
			NotaFiscalTransporteSintegra notaFiscalTransporteSintegra = new NotaFiscalTransporteSintegra(
					(ResumoFiscalNota) resumoFiscal);
			listRetorno.add(notaFiscalTransporteSintegra);
		}
		totalRegistros = totalRegistros + listRetorno.size();
		map.put("70", listRetorno.size());
		return listRetorno;
	}

	/**
	 * Fetches the inventory rows, wraps each one with empresaLogada and sorts the records by
	 * getOrdenacao. The raw rows stay in inventarios so that geraTipo75Servico can add one
	 * ServicoSintegraInventario per row, in report order rather than this sorted order.
	 */
	private List<Registro> geraTipo74RegistroInventarioEstoque(SintegraFilter sintegra) {

		// empresaLogada must already be loaded; montaArquivoSintegra sets it right before calling
		// this method.
		inventarios = getInventariosEstoque(sintegra);

		List<Registro> registroInventarios = new ArrayList<Registro>();
		for (InventarioEstoque inventario : inventarios) {
			registroInventarios.add(new InventarioEstoqueSintegra(inventario, empresaLogada));
		}
		ordenaRegistrosInventario(registroInventarios);

		totalRegistros = totalRegistros + registroInventarios.size();
		map.put("74", registroInventarios.size());
		return registroInventarios;
	}

	/**
	 * Produces one product record per distinct product among the entry and exit items kept by the
	 * type 75 filters. When inventory was generated, one record per inventory row follows. Product
	 * records are sorted by note number, note id, CFOP and sequence; inventory records keep the
	 * report order.
	 */
	private List<Registro> geraTipo75Servico(SintegraFilter sintegra, List<ItemEscritaFiscal> entradas,
			List<ItemEscritaFiscal> saidas) {
		List<Registro> listRetorno = new ArrayList<Registro>();
		List<ItemEscritaFiscal> tipo75Entradas = filtraListaEntradaTipo75(entradas, sintegra);
		List<ItemEscritaFiscal> tipo75Saidas = filtraListaSaidaTipo75(saidas, sintegra);

		// Each filter has already reduced its own direction to one item per toStringSintegra text.
		// removeDuplicados then merges the two, keeping the exit item when both directions share a
		// product key.
		List<ItemEscritaFiscal> listSemDuplicados = removeDuplicados(tipo75Entradas, tipo75Saidas);

		// Needed because both the filters and removeDuplicados return HashMap values, whose order
		// is not defined.
		ordenaPorNotaESeq(listSemDuplicados);
		for (ItemEscritaFiscal itemEscritaFiscal : listSemDuplicados) {
			ServicoSintegraEscritaFiscal servicoSintegra = new ServicoSintegraEscritaFiscal(itemEscritaFiscal,
					sintegra, parametroMaterial);
			listRetorno.add(servicoSintegra);
		}
		if (inventarios != null) {
			for (InventarioEstoque inventario : inventarios) {
				ServicoSintegraInventario servicoSintegra = new ServicoSintegraInventario(inventario, sintegra, empresaLogada);
				listRetorno.add(servicoSintegra);
			}
		}

		totalRegistros = totalRegistros + listRetorno.size();
		map.put("75", listRetorno.size());
		return listRetorno;
	}

	/**
	 * Sorts summaries in place by getDateSintegra, ascending. Collections.sort is stable, so
	 * summaries with equal dates keep their previous relative order. A null date throws
	 * NullPointerException.
	 */
	private void ordenaListaTipo5070(List<ResumoFiscal> notaEntrada2) {
		Collections.sort(notaEntrada2, new Comparator<ResumoFiscal>() {

			public int compare(ResumoFiscal o1, ResumoFiscal o2) {
				Date regi1 = o1.getDadosGerais().getDateSintegra();
				Date regi2 = o2.getDadosGerais().getDateSintegra();
				return regi1.compareTo(regi2);
			}
		});
	}

	/**
	 * Sort key for product summaries: note number, note id and CFOP, each run through StrUtil.lpad
	 * to width 6 with '0', concatenated and compared as text. For note "123", id 45 and CFOP 5102
	 * the key is 000123000045005102, so text order matches numeric order while each part fits six
	 * digits. This overload is chosen for a ResumoProdutosSintegraList; a List<ItemEscritaFiscal>
	 * selects the next one.
	 */
	private void ordenaPorNotaESeq(ResumoProdutosSintegraList listProds) {
		Collections.sort(listProds, new Comparator<ResumoFiscal>() {

			public int compare(ResumoFiscal o1, ResumoFiscal o2) {
				String regi1 = strNota(o1.getDadosGerais()) + strIdnota(o1.getDadosGerais())
						+ strCfop(o1.getDadosGerais());
				String regi2 = strNota(o2.getDadosGerais()) + strIdnota(o2.getDadosGerais())
						+ strCfop(o2.getDadosGerais());
				return regi1.compareTo(regi2);
			}

			private String strCfop(ItemEscritaFiscal itemEscritaFiscal) {
				return StrUtil.lpad(itemEscritaFiscal.getCdNaturezaOperacao().toString(), 6, "0");
			}

			private String strIdnota(ItemEscritaFiscal itemEscritaFiscal) {
				return StrUtil.lpad(itemEscritaFiscal.getIdNota().toString(), 6, "0");
			}

			private String strNota(ItemEscritaFiscal itemEscritaFiscal) {
				return StrUtil.lpad(itemEscritaFiscal.getNrNotaFiscalFornecedor(), 6, "0");
			}

		});

	}

	/**
	 * Uses the same key as the product overload, plus the item sequence padded to width 3, so
	 * items of one note and CFOP come out in sequence order; sequence 7 appends 007 to the key.
	 */
	private void ordenaPorNotaESeq(List<ItemEscritaFiscal> listSemDuplicados) {
		Collections.sort(listSemDuplicados, new Comparator<ItemEscritaFiscal>() {

			public int compare(ItemEscritaFiscal o1, ItemEscritaFiscal o2) {
				String regi1 = strNota(o1) + strIdnota(o1) + strCfop(o1) + strSqItem(o1);
				String regi2 = strNota(o2) + strIdnota(o2) + strCfop(o2) + strSqItem(o2);
				return regi1.compareTo(regi2);
			}

			private String strCfop(ItemEscritaFiscal itemEscritaFiscal) {
				return StrUtil.lpad(itemEscritaFiscal.getCdNaturezaOperacao().toString(), 6, "0");
			}

			private String strIdnota(ItemEscritaFiscal itemEscritaFiscal) {
				return StrUtil.lpad(itemEscritaFiscal.getIdNota().toString(), 6, "0");
			}

			private String strSqItem(ItemEscritaFiscal itemEscritaFiscal) {
				return StrUtil.lpad(itemEscritaFiscal.getSqItemEscrita().toString(), 3, "0");
			}

			private String strNota(ItemEscritaFiscal itemEscritaFiscal) {
				return StrUtil.lpad(itemEscritaFiscal.getNrNotaFiscalFornecedor(), 6, "0");
			}

		});

	}

	/**
	 * Merges exit and entry items into one list with one item per product key. The key checked is
	 * toStringSintegra formatted to 14 by SintegraHelper.formatText, and the first item seen wins.
	 * Exits are scanned first, so an exit item is kept over an entry item with the same key.
	 */
	private List<ItemEscritaFiscal> removeDuplicados(List<ItemEscritaFiscal> tipo75Entradas,
			List<ItemEscritaFiscal> tipo75Saidas) {

		HashMap<String, ItemEscritaFiscal> mapItef = new HashMap<String, ItemEscritaFiscal>();

		List<String> keyUnique = new ArrayList<String>();

		for (ItemEscritaFiscal itemEscritaFiscal : tipo75Saidas) {
			String cdProdutoFormat = SintegraHelper.formatText(itemEscritaFiscal.toStringSintegra(parametroMaterial), 14);
			if (!keyUnique.contains(cdProdutoFormat)) {
				keyUnique.add(cdProdutoFormat);
				// The map is keyed by the unformatted text, while the uniqueness check uses the
				// formatted text; only items that pass the check reach the map.
				mapItef.put(itemEscritaFiscal.toStringSintegra(parametroMaterial), itemEscritaFiscal);
			}
		}

		for (ItemEscritaFiscal itemEscritaFiscal : tipo75Entradas) {
			String cdProdutoFormat = SintegraHelper.formatText(itemEscritaFiscal.toStringSintegra(parametroMaterial), 14);
			if (!keyUnique.contains(cdProdutoFormat)) {
				keyUnique.add(cdProdutoFormat);
				mapItef.put(itemEscritaFiscal.toStringSintegra(parametroMaterial), itemEscritaFiscal);
			}
		}

		// The values come back in HashMap order; geraTipo75Servico sorts them afterwards.
		return new ArrayList<ItemEscritaFiscal>(mapItef.values());

	}

	/**
	 * Stores the grand total under '99' as totalRegistros plus a fixed 3. The type 10, type 11 and
	 * total records are not part of totalRegistros. With 120 counted records, '99' becomes 123.
	 */
	private Registro geraTipo90Total(SintegraFilter sintegra) {

		map.put("99", totalRegistros + 3);
		TotalizacaoSintegra totalizacaoSintegra = new TotalizacaoSintegra(sintegra, map);

		return totalizacaoSintegra;
	}

	/**
	 * Shared base for both item queries: non-consolidated, the run's start and end dates, the
	 * cancelled-note flag, the company, the logged company's state name and the optional uf. The
	 * direction is left unset; the two wrappers below set it, because criaHqlFiscalFilter picks
	 * the date column from it.
	 */
	private EscritaFiscalFilter preparaEscritaFiscalFilter(SintegraFilter sintegra, String uf) {
		EscritaFiscalFilter escritaFiscalFilter = new EscritaFiscalFilter();
		escritaFiscalFilter.setConsolidado(SimNao.NAO);
		escritaFiscalFilter.setDtEmissaoDe(sintegra.getDtInicial());
		escritaFiscalFilter.setDtEmissaoAte(sintegra.getDtFinal());
		escritaFiscalFilter.setComCanceladas(sintegra.getComCanceladas());
		escritaFiscalFilter.setEmpresa(sintegra.getEmpresa());
		escritaFiscalFilter.setNmUnidadeFederativaEmpresaLogada(sintegra.getNmUnidadeFederativa());
		// A null uf leaves the state condition out of the HQL, which is how a run without states
		// covers every state.
		escritaFiscalFilter.setUf(uf);
		return escritaFiscalFilter;
	}

	private EscritaFiscalFilter preparaEscritaFiscalSaida(SintegraFilter sintegra, String uf) {
		EscritaFiscalFilter escritaFiscalFilter = preparaEscritaFiscalFilter(sintegra, uf);
		escritaFiscalFilter.setEntradaSaida(EntradaSaida.SAIDA);
		return escritaFiscalFilter;
	}

	private EscritaFiscalFilter preparaEscritaFiscalEntrada(SintegraFilter sintegra, String uf) {
		EscritaFiscalFilter escritaFiscalFilter = preparaEscritaFiscalFilter(sintegra, uf);
		escritaFiscalFilter.setEntradaSaida(EntradaSaida.ENTRADA);
		return escritaFiscalFilter;
	}

	/**
	 * Dispatches on the filter's direction: ENTRADA runs the entry query, and anything else, null
	 * included, runs the exit query.
	 */
	public List<ItemEscritaFiscal> queryRegistroFiscal(EscritaFiscalFilter escritaFiscalFilter) throws AntaraException {

		if (EntradaSaida.ENTRADA.equals(escritaFiscalFilter.getEntradaSaida())) {
			return queryRegistroFiscalEntrada(escritaFiscalFilter);
		} else {
			return queryRegistroFiscalSaida(escritaFiscalFilter);
		}
	}

	/**
	 * Sets notaObrigatorio to NAO on the caller's filter, which switches the entry query to left
	 * joins so that entries without a supplier note are included. A null direction runs both
	 * queries, entries first. The direction has to be set during each query because the date
	 * condition depends on it. Returns null, not an empty list, when nothing matches.
	 */
	public List<ItemEscritaFiscal> queryEntradaSaidaNcm(EscritaFiscalFilter escritaFiscalFilter)
			throws AntaraException {
		List<ItemEscritaFiscal> listRetorno = new ArrayList<ItemEscritaFiscal>();
		escritaFiscalFilter.setNotaObrigatorio(SimNao.NAO);

		if (escritaFiscalFilter.getEntradaSaida() == null) {
			// entrada e saida
			escritaFiscalFilter.setEntradaSaida(EntradaSaida.ENTRADA);
			listRetorno.addAll(queryRegistroFiscalEntrada(escritaFiscalFilter));
			escritaFiscalFilter.setEntradaSaida(EntradaSaida.SAIDA);
			listRetorno.addAll(queryRegistroFiscalSaida(escritaFiscalFilter));
			// Restores the caller's null direction; notaObrigatorio stays set to NAO on the filter
			// afterwards.
			escritaFiscalFilter.setEntradaSaida(null);
		} else {
			if (EntradaSaida.ENTRADA.equals(escritaFiscalFilter.getEntradaSaida())) {
				listRetorno.addAll(queryRegistroFiscalEntrada(escritaFiscalFilter));
			} else {
				listRetorno.addAll(queryRegistroFiscalSaida(escritaFiscalFilter));
			}
		}

		return listRetorno != null && listRetorno.size() > 0 ? listRetorno : null;
	}

	/**
	 * Casts every element to InventarioEstoqueSintegra and sorts by getOrdenacao, so only the type
	 * 74 list can be passed here.
	 */
	private void ordenaRegistrosInventario(List<Registro> registroInventarios) {
		Collections.sort(registroInventarios, new Comparator<Registro>() {
			public int compare(Registro o1, Registro o2) {
				InventarioEstoqueSintegra obj1 = (InventarioEstoqueSintegra) o1;
				InventarioEstoqueSintegra obj2 = (InventarioEstoqueSintegra) o2;
				return obj1.getOrdenacao().compareTo(obj2.getOrdenacao());
			}
		});
	}

	/**
	 * Runs the stock report once for the inventory start date, then once for each following month
	 * until the month number equals the final month, appending the rows. Only the month of year is
	 * compared: from month 11 to month 2 the extra runs are for months 12, 1 and 2, four reports
	 * in all. Rows are not merged, so a product can appear once per month in both type 74 and type
	 * 75.
	 */
	private List<InventarioEstoque> getInventariosEstoque(SintegraFilter sintegra) {

		String idsGrupoProduto = getIdsGrupoProduto(sintegra.getCdsGrupoProduto());

		InventarioEstoqueLocalReportFilter filter = new InventarioEstoqueLocalReportFilter();
		filter.setEmpresa(sintegra.getEmpresa());
		filter.setCdsGruposProdutos(idsGrupoProduto);
		filter.setCurvaABC(sintegra.getCurvaABC());
		filter.setDtSaldo(sintegra.getDtInicialInventario());
		filter.setIndiceEconomico(sintegra.getIndiceEconomico());
		// Fixed code ordering with no break grouping; the same filter object is reused, and only
		// its balance date changes from month to month.
		filter.setOrdenacao(OrdenaInventarioEstoque.CODIGO);
		filter.setQuebraReport(QuebraInventarioEstoque.SEM_QUEBRA);

		
		// The list returned by the first report is extended in place by the loop, so it must
		// accept addAll.
		List<InventarioEstoque> list = inventarioEstoqueReportFacade.reportInventarioEstoque(filter);
		// acumula o saldo de cada mes ate o mes final do inventario
		if(sintegra.getDtInicialInventario().getMonthOfYear() != sintegra.getDtFinalInventario().getMonthOfYear()){
			LocalDate dtSaldo = sintegra.getDtInicialInventario();
			do {
				// Each step adds one month to the previous step's date, not to the start date.
				dtSaldo = dtSaldo.plusMonths(1);
				filter.setDtSaldo(dtSaldo);
				list.addAll(inventarioEstoqueReportFacade.reportInventarioEstoque(filter));
				
			} while (dtSaldo.getMonthOfYear() != sintegra.getDtFinalInventario().getMonthOfYear());
		}

		return list;
	}

	/**
	 * A null or empty code string gives null, which is passed to the report filter as the group
	 * list; otherwise grupoProdutoBO.geraIDs converts the codes.
	 */
	private String getIdsGrupoProduto(String cdsGrupoProduto) {
		if (StringUtils.isNotEmpty(cdsGrupoProduto)) {
			return grupoProdutoBO.geraIDs(cdsGrupoProduto);
		}
		return null;
	}

	/**
	 * Lists numbers in situation INUTILIZADA whose dataStamp falls within the run's dates, shaped
	 * as ItemEscritaFiscal rows with the constant direction 'S' and model 55. No company or state
	 * condition is applied.
	 */
	private List<ItemEscritaFiscal> queryRegistroFiscalInutilizadas(SintegraFilter sintegraFilter) {
		StringBuffer hql = new StringBuffer();
		// This local map of query parameters hides the field map that holds record counts; writing
		// to it leaves the counts untouched.
		HashMap<String, Object> map = new HashMap<String, Object>();

		hql.append("select nuin.nrNotaFiscalInutilizada as NrNotaFiscalFornecedor");
		hql.append("\t   ,nuin.serieNotaFiscal.nrSerie as NrSerieFornecedor");
		// STR turns the stored situation into text for the dmSituacaoNota alias.
		hql.append("\t   ,STR(nuin.situacaoNFe) as dmSituacaoNota ");
		hql.append("\t   ,'S' as entradaSaidaString ");
		hql.append("\t   ,55 as cdModeloNf ");
		hql.append("\t   ,nuin.dataStamp as dtEmissao ");
		hql.append("from NumeracaoInutilizada as nuin ");
		hql.append("where nuin.situacaoNFe = :situacao ");
		map.put("situacao", SituacaoNFe.INUTILIZADA);
		hql.append("and nuin.dataStamp between :dtInicial and :dtFinal ");
		// The filter's LocalDate bounds are converted with DateUtils for the comparison against
		// dataStamp.
		map.put("dtInicial", DateUtils.convertLocalDateToDate(sintegraFilter.getDtInicial()));
		map.put("dtFinal", DateUtils.convertLocalDateToDate(sintegraFilter.getDtFinal()));

		return dao.namedQuery(ItemEscritaFiscal.class, hql.toString(), map);
	}

	/**
	 * Selects exit items of posted notes (dmLancamentoEfetivado 'S') for persons of type 'C', and,
	 * unless cancelled notes are requested, only notes in situation '1'. Every inner join drops
	 * items that lack that relation, such as a product without a product group or an exit note
	 * without a client note. Classification, accounting account and coupon are left joins.
	 */
	private List<ItemEscritaFiscal> queryRegistroFiscalSaida(EscritaFiscalFilter escritaFiscalFilter)
			throws AntaraException {
		HashMap<String, Object> map = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("  \t  ,coco.cdConta as cdConta");
		hql.append("      ,naop.cdNaturezaOperacao as cdNaturezaOperacaoOrdenacao");
		hql.append("      ,item.dmIpi as dmIpi");
		hql.append("      ,item.dmValorFiscal as dmValorFiscal ");
		hql.append("      ,item.vlContabil as vlContabil ");
		hql.append("      ,item.vlBaseIpi as vlBaseIpi ");
		hql.append("      ,item.vlIpi as vlIpi");
		hql.append("      ,pess.cdPessoa as cdPessoa ");
		hql.append("      ,pess.nmRazaoSocial as nmPessoa ");
		hql.append("      ,nota.dataStamp as dtEntrada ");
		hql.append("      ,item.sqItemSaidaEscrita as sqItemEscrita ");
		hql.append("      ,item.dmValorFiscal as dmValorFiscal ");
		hql.append("      ,nota.nrSerieCliente as NrSerieFornecedor ");
		hql.append("      ,nota.nrNotaFiscalCliente as NrNotaFiscalFornecedor ");
		hql.append("      ,nota.dtEmissao as dtEmissaoConvertido  ");
		hql.append("      ,itna.idItemNatureza as idItemNatureza ");
		hql.append("      ,itna.sqItemNatureza as sqItemNatureza ");
		hql.append("      ,itna.nmItemNatureza as nmItemNatureza ");
		hql.append("      ,naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append("      ,pess.nrInscricaoEstadual as nrInscricaoEstadual  ");
		// Persons marked 'E' in dmIdentificaPessoa get an empty document number; all others get
		// dmCnpjCpf converted to text.
		hql.append("      ,CASE WHEN pess.dmIdentificaPessoa = 'E' THEN '' ELSE STR(pess.dmCnpjCpf) END as  dmCnpjCpf ");
		hql.append("      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa   ");
		hql.append("      ,unfe.nmUnidadeFederativa as  nmUnidadeFederativa ");
		hql.append("      ,clfi.nmClassificacaoFiscal as nmClassificacaoFiscal ");
		hql.append("      ,item.peIpi as  peIpi ");
		hql.append("      ,pais.cdPais as cdPais  ");
		hql.append("      ,pais.nmPais as  nmPais ");
		hql.append("      ,item.dmTransfIcms as dmTransfIcms ");
		hql.append("      ,item.idItemSaidaEscrita as IdItemEscrita ");
		hql.append("      ,esnf.nmAbreviatura as NmAbreviaturaEspecieNF ");
		hql.append("      ,item.vlBaseIcms as  vlBaseIcms ");
		hql.append("      ,item.vlIcms as vlIcms  ");
		hql.append("      ,item.peIcms as peIcms  ");
		hql.append("      ,item.txObservacao as  txObservacao ");
		hql.append("      ,item.dmIcms as  dmIcms ");
		hql.append("      ,item.dmIcmsReduzido as dmIcmsReduzido  ");
		hql.append("      ,esnf.cdModeloEspecie as cdModeloNf ");
		hql.append("      ,nota.dmSituacao as dmSituacaoNota  ");
		hql.append("      ,prod.cdProduto as cdProduto   ");
		hql.append("      ,prod.nmProduto as nmProduto   ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida   ");
		hql.append("      ,trib.cdTributacao as cdTributacao   ");
		hql.append("      ,prod.dmOrigemProduto as dmOrigemProduto   ");
		hql.append("      ,item.qtItemNota as qtItemNota   ");
		hql.append("      ,nota.nrCnpjCpf as dmCnpjCpfNota  ");
		// The constants mark these rows as emitter 'P' and direction 'S'; the entry query uses 'T'
		// and 'E' instead.
		hql.append("      ,'P' as emitente ");
		hql.append("      ,'S' as entradaSaidaString  ");
		hql.append("      ,nota.nrInscricaoEstadual as nrInscricaoEstadualNota  ");
		hql.append("      ,nota.idNotaSaidaEscrita as idNota  ");
		hql.append("      ,item.nrNcm as nrNcm ");
		hql.append("      ,item.nmClassificacaoFiscal as nmNcm ");
		// The whole client note entity is returned so that geraTipo60CuponsFiscais can reach its
		// coupon.
		hql.append("      ,nocl as notaCliente ");
		hql.append("      ,prod.dtCadastro as dtCadastroProduto ");
		hql.append("      ,item.vlIssqn as vlIssqn ");
		hql.append("      ,item.peIssqn as peIssqn ");
		hql.append("      ,empr.nmFantasia as nmFantasiaEmpresa ");
		hql.append("      ,item.itemNatureza as itemNatureza ");
		hql.append(" from ItemSaidaEscrita as item ");
		hql.append(" inner join item.notaSaidaEscrita as nota ");
		hql.append(" inner join nota.pessoa as pess ");
		hql.append(" inner join pess.tiposPessoas as tipe ");
		hql.append(" inner join tipe.grupoPessoa as grpe ");
		hql.append(" inner join item.itemNatureza as itna ");
		hql.append(" inner join itna.naturezaOperacao as naop ");
		hql.append(" inner join nota.empresa as empr ");
		hql.append(" inner join pess.cidade as cida ");
		hql.append(" inner join cida.unidadeFederativa as unfe ");
		hql.append(" inner join unfe.pais as pais ");
		hql.append(" inner join nota.especieNotaFiscal as esnf ");
		hql.append(" inner join item.unidadeMedida as unme ");
		hql.append(" inner join item.produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" left  join item.classificacaoFiscal as clfi ");
		hql.append(" left  join item.contaContabil as coco ");
		hql.append(" inner join nota.notaCliente as nocl ");
		hql.append(" left join nocl.cupomFiscal as cupom ");
		hql.append(" inner join item.tributacao as trib ");
		hql.append(" where nota.dmLancamentoEfetivado = 'S' ");
		// Only SIM includes cancelled notes; null or NAO keeps only situation '1'.
		if (!SimNao.SIM.equals(escritaFiscalFilter.getComCanceladas())) {
			hql.append("  and nota.dmSituacao = '1' ");
		}
		hql.append("  and tipe.dmTipoPessoa = 'C' ");

		criaHqlFiscalFilter(escritaFiscalFilter, map, hql);
		hql.append("order by empr.cdEmpresa ");
		hql.append("        ,coco.cdConta ");
		hql.append("        ,naop.cdNaturezaOperacao ");
		hql.append("        ,itna.sqItemNatureza ");
		hql.append("        ,item.dmIpi ");
		hql.append("        ,item.dmValorFiscal ");

		return dao.namedQuery(ItemEscritaFiscal.class, hql.toString(), map);
	}

	/**
	 * Faz a listagem de itens de nota de entrada.
	 */
	private List<ItemEscritaFiscal> queryRegistroFiscalEntrada(EscritaFiscalFilter escritaFiscalFilter)
			throws PersistenceMechanismException {
		// Selects items of posted and released entry notes; comCanceladas has no effect here.
		// DISTINCT matters because the join to tiposPessoas yields one row per person type, and no
		// type column is selected or filtered. Without it, a supplier with two types would double
		// each of its items.
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select  distinct empr.cdEmpresa as cdEmpresa ");
		hql.append("  \t      ,empr.nmFantasia as nmFantasiaEmpresa");
		hql.append("   \t  \t  ,coco.cdConta as cdConta ");
		hql.append("          ,naop.cdNaturezaOperacao as cdNaturezaOperacaoOrdenacao ");
		hql.append("          ,item.dmIpi as dmIpi ");
		hql.append("          ,item.dmValorFiscal as dmValorFiscal ");
		hql.append("          ,item.vlContabil as vlContabil ");
		hql.append("          ,item.vlBaseIpi as vlBaseIpi ");
		hql.append("          ,item.vlIpi as vlIpi ");
		hql.append("          ,pess.cdPessoa as cdPessoa ");
		hql.append("          ,pess.nmRazaoSocial as nmPessoa ");
		hql.append("          ,nota.dtEntrada as dtEntradaConvertido ");
		hql.append("          ,item.sqItemEntradaEscrita as sqItemEscrita ");
		hql.append("          ,item.dmValorFiscal as dmValorFiscal ");
		hql.append("          ,nota.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append("          ,nota.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("          ,nota.dtEmissao as dtEmissaoConvertido ");
		hql.append("          ,itna.idItemNatureza as idItemNatureza ");
		hql.append("          ,itna.sqItemNatureza as sqItemNatureza ");
		hql.append("          ,itna.nmItemNatureza as nmItemNatureza ");
		hql.append("          ,naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append("          ,pess.nrInscricaoEstadual as nrInscricaoEstadual ");
		hql.append("          ,pess.dmCnpjCpf as  dmCnpjCpf ");
		hql.append("          ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append("          ,unfe.nmUnidadeFederativa as  nmUnidadeFederativa ");
		hql.append("          ,clfi.nmClassificacaoFiscal as nmClassificacaoFiscal ");
		hql.append("          ,item.peIpi as  peIpi ");
		hql.append("          ,pais.cdPais as cdPais ");
		hql.append("          ,pais.nmPais as  nmPais ");
		hql.append("          ,item.dmTransfIcms as dmTransfIcms ");
		hql.append("          ,item.idItemEntradaEscrita as idItemEscrita ");
		hql.append("          ,esnf.nmAbreviatura as nmAbreviaturaEspecieNF ");
		hql.append("          ,item.vlBaseIcms as  vlBaseIcms ");
		hql.append("          ,item.vlIcms as vlIcms ");
		hql.append("          ,item.peIcms as peIcms ");
		hql.append("          ,item.txObservacao as  txObservacao ");
		hql.append("          ,item.dmIcms as  dmIcms ");
		hql.append("          ,item.dmIcmsReduzido as dmIcmsReduzido ");
		hql.append("          ,esnf.cdModeloEspecie as cdModeloNf  ");
		hql.append("          ,nota.dmSituacao as dmSituacaoNota   ");
		hql.append("          ,prod.cdProduto as cdProduto   ");
		hql.append("          ,prod.nmProduto as nmProduto   ");
		hql.append("          ,unme.cdUnidadeMedida as cdUnidadeMedida   ");
		hql.append("          ,trib.cdTributacao as cdTributacao   ");
		hql.append("          ,prod.dmOrigemProduto as dmOrigemProduto   ");
		hql.append("          ,item.qtItemNota as qtItemNota   ");
		hql.append("          ,nota.nrCnpjCpf as dmCnpjCpfNota  ");
		hql.append("          ,'T' as emitenteEntrada   ");
		hql.append("          ,'E' as entradaSaidaString  ");
		hql.append("          ,nota.nrInscricaoEstadual as nrInscricaoEstadualNota  ");
		hql.append("          ,nota.idNotaEntradaEscrita as idNota  ");
		hql.append("          ,item.nrNcm as nrNcm ");
		hql.append("          ,item.nmClassificacaoFiscal as nmNcm ");
		hql.append("      \t  ,nofo as notaFornecedor ");
		hql.append("      \t  ,prod.dtCadastro as dtCadastroProduto ");
		hql.append("          ,item.itemNatureza as itemNatureza ");
		// dmImprime comes from the note type and is null for entries without a supplier note when
		// the left joins are used.
		hql.append("          ,tino.dmImprime as dmImprime ");
		hql.append(" from ItemEntradaEscrita as item ");
		hql.append(" inner join item.notaEntradaEscrita as nota ");
		hql.append(" inner join nota.pessoa as pess ");
		hql.append(" inner join pess.tiposPessoas as tipe ");
		hql.append(" inner join tipe.grupoPessoa as grpe ");
		// Only an explicit NAO, as set by queryEntradaSaidaNcm, uses left joins. Null or SIM
		// requires a supplier note with a note type, which drops entries that lack one.
		if (SimNao.NAO.equals(escritaFiscalFilter.getNotaObrigatorio())) {
			hql.append(" left join nota.notaFornecedor as nofo ");
			hql.append(" left join nofo.tipoNota tino ");
		} else {
			hql.append(" inner join nota.notaFornecedor as nofo ");
			hql.append(" inner join nofo.tipoNota tino ");
		}
		hql.append(" inner join item.itemNatureza as itna ");
		hql.append(" inner join itna.naturezaOperacao as naop ");
		hql.append(" inner join nota.empresa as empr ");
		hql.append(" inner join pess.cidade as cida ");
		hql.append(" inner join cida.unidadeFederativa as unfe ");
		hql.append(" inner join unfe.pais as pais ");
		hql.append(" inner join nota.especieNotaFiscal as esnf ");
		hql.append(" left join item.classificacaoFiscal as clfi ");
		hql.append(" inner join item.unidadeMedida as unme ");
		hql.append(" inner join item.produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" left join item.contaContabil as coco ");
		hql.append(" inner join item.tributacao as trib ");
		hql.append(" where nota.dmLancamentoEfetivado = 'S' ");
		hql.append("  and nota.dmNotaLiberada = 'S' ");

		criaHqlFiscalFilter(escritaFiscalFilter, map, hql);

		hql.append("order by empr.cdEmpresa ");
		hql.append("        ,naop.cdNaturezaOperacao ");
		hql.append("        ,nota.dtEntrada ");
		hql.append("        ,nota.nrNotaFiscalFornecedor ");
		hql.append("        ,coco.cdConta ");
		hql.append("        ,item.dmIpi ");
		hql.append("        ,item.dmValorFiscal ");

		return dao.namedQuery(ItemEscritaFiscal.class, hql.toString(), map);
	}

	/**
	 * Shared WHERE tail. Model 18 is always excluded, and the company is taken from the list when
	 * one is given, otherwise from the single company. Exits are filtered by emission date and
	 * entries by entry date. With no direction set, the date column is omitted, so callers set
	 * the direction first. Every other criterion is added only when it is set.
	 */
	private void criaHqlFiscalFilter(EscritaFiscalFilter escritaFiscalFilter, HashMap<String, Object> map,
			StringBuffer hql) {
		// Every fragment added here starts with "and", so this method must follow a WHERE clause
		// that already holds a condition, as both item queries provide.
		hql.append(" and esnf.cdModeloEspecie not in(18) ");
		hql.append("  and empr in (:empresas) ");
		map.put("empresas", escritaFiscalFilter.getListaEmpresas() == null ? escritaFiscalFilter.getEmpresa() : escritaFiscalFilter.getListaEmpresas());

		if (EntradaSaida.SAIDA.equals(escritaFiscalFilter.getEntradaSaida())) {
			hql.append("  and nota.dtEmissao ");
		} else if (EntradaSaida.ENTRADA.equals(escritaFiscalFilter.getEntradaSaida())) {
			hql.append("  and nota.dtEntrada ");
		}
		hql.append(" between :dtInicial and :dtFinal ");

		// Both bounds come from the emission-date fields, even when the column being compared is
		// the entry date.
		map.put("dtInicial", escritaFiscalFilter.getDtEmissaoDe());
		map.put("dtFinal", escritaFiscalFilter.getDtEmissaoAte());
		if (escritaFiscalFilter.getCdNaturezaOperacao() != null) {
			hql.append("  and naop.cdNaturezaOperacao = :cdNaturezaOperacao ");
			map.put("cdNaturezaOperacao", escritaFiscalFilter.getCdNaturezaOperacao());
		}
		if (escritaFiscalFilter.getIdItemNatureza() != null) {
			hql.append("  and itna.idItemNatureza = :idItemNatureza ");
			map.put("idItemNatureza", escritaFiscalFilter.getIdItemNatureza());
		}
		if (escritaFiscalFilter.getCdPessoa() != null) {
			hql.append("  and pess.cdPessoa = :cdPessoa ");
			map.put("cdPessoa", escritaFiscalFilter.getCdPessoa());
		}
		if (escritaFiscalFilter.getSqNaturezaOperacao() != null) {
			hql.append("  and itna.sqItemNatureza = :sqNaturezaOperacao ");
			map.put("sqNaturezaOperacao", escritaFiscalFilter.getSqNaturezaOperacao());
		}
		if (escritaFiscalFilter.getOperacaoFiscal() != null) {
			hql.append("  and itna.dmOperacao = :dmOperacao ");
			map.put("dmOperacao", escritaFiscalFilter.getOperacaoFiscal());
		}
		// This condition narrows the rows for a per-state run, by the state of the person's city.
		if (escritaFiscalFilter.getUf() != null) {
			hql.append("  and unfe.cdUnidadeFederativa = :uf ");
			map.put("uf", escritaFiscalFilter.getUf());
		}
		// GRUPO DE PESSOA
		if (escritaFiscalFilter.getCdGrupoPessoa() != null) {
			hql.append("  and grpe.cdGrupoPessoa = :cdGrupoPessoa ");
			map.put("cdGrupoPessoa", escritaFiscalFilter.getCdGrupoPessoa());
		}
		// GRUPO DE PRODUTOS

		if (!StringUtils.isEmpty(escritaFiscalFilter.getFaixaGrupoProduto())) {
			// HQLRangeParser turns the group range text into an HQL condition on
			// grpr.cdGrupoProduto, and the condition is appended as text rather than as a bound
			// parameter.
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", escritaFiscalFilter.getFaixaGrupoProduto(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (escritaFiscalFilter.getBaseDeCalculoCredito() != null) {
			hql.append("  and itna.baseDeCalculoCredito = :baseDeCalculoCredito ");
			map.put("baseDeCalculoCredito", escritaFiscalFilter.getBaseDeCalculoCredito());
		}
		if (escritaFiscalFilter.getSituacaoTributariaCofins() != null) {
			hql.append("  and itna.situacaoTributariaCofins = :situacaoTributariaCofins ");
			map.put("situacaoTributariaCofins", escritaFiscalFilter.getSituacaoTributariaCofins());
		}
		if (escritaFiscalFilter.getSituacaoTributariaPis() != null) {
			hql.append("  and itna.situacaoTributariaPis = :situacaoTributariaPis ");
			map.put("situacaoTributariaPis", escritaFiscalFilter.getSituacaoTributariaPis());
		}
	}

	/**
	 * Inicializa o ParametroMaterial.
	 */
	private void inicializaParametroMaterial(SintegraFilter sintegraFilter) throws AntaraException {
		// Loaded once per run. geraSintegra resets it before each run.
		if (this.parametroMaterial == null)
			this.parametroMaterial = parametroMaterialBO.get(sintegraFilter.getEmpresa());

	}

	/**
	 * Filtra notas de saida registros 50.
	 */
	private List<ItemEscritaFiscal> filtraListaSaidaTipo50(List<ItemEscritaFiscal> entradas, SintegraFilter sintegra) {

		// In both callers, the list named entradas here holds exit items; it keeps those accepted
		// by ehRegistroSaidaTipo50 and also feeds the type 51 exits.
		List<ItemEscritaFiscal> listRetorno = new ArrayList<ItemEscritaFiscal>();
		for (ItemEscritaFiscal itemEscritaFiscal : entradas) {
			if (ehRegistroSaidaTipo50(itemEscritaFiscal, sintegra)) {
				listRetorno.add(itemEscritaFiscal);
			}
		}
		return listRetorno;
	}

	/**
	 * responsavel por filtrar as notas do tipo 50.
	 */
	private boolean ehRegistroSaidaTipo50(ItemEscritaFiscal itemEscritaFiscal, SintegraFilter sintegra) {
		// Rejects the transport CFOPs 5351 to 5357 and 6351 to 6357, the set that type 70 accepts
		// for exits; any other code passes, whatever the note's situation. A null CFOP throws on
		// equals.
		Integer[] cfopNotIn = new Integer[] { 5351, 5352, 5353, 5354, 5355, 5356, 5357, 6351, 6352, 6353, 6354, 6355,
				6356, 6357 };

		for (int i = 0; i < cfopNotIn.length; i++) {
			if (itemEscritaFiscal.getCdNaturezaOperacao().equals(cfopNotIn[i])) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Filtra notas entrada.
	 */
	private List<ItemEscritaFiscal> filtraListaEntradaTipo50(List<ItemEscritaFiscal> entradas, SintegraFilter sintegra) {
		// Keeps the entries accepted by ehRegistroEntradaTipo50, in input order.
		List<ItemEscritaFiscal> listRetorno = new ArrayList<ItemEscritaFiscal>();
		for (ItemEscritaFiscal itemEscritaFiscal : entradas) {
			if (ehRegistroEntradaTipo50(itemEscritaFiscal, sintegra)) {
				listRetorno.add(itemEscritaFiscal);
			}
		}
		return listRetorno;
	}

	/**
	 * Filtra Notas tipo 50 entrada
	 */
	private boolean ehRegistroEntradaTipo50(ItemEscritaFiscal itemEscritaFiscal, SintegraFilter sintegra) {

		// Rejects 1351 to 1356 and 2351 to 2356, the set that type 70 accepts for entries. A null
		// CFOP throws on equals.
		Integer[] cfopNotIn = new Integer[] { 1351, 1352, 1353, 1354, 1355, 1356, 2351, 2352, 2353, 2354, 2355, 2356 };
		for (int i = 0; i < cfopNotIn.length; i++) {
			if (itemEscritaFiscal.getCdNaturezaOperacao().equals(cfopNotIn[i])) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Filtra - Tipo 51 entrada.
	 */
	private List<ItemEscritaFiscal> filtraListaEntradaTipo51(List<ItemEscritaFiscal> entradas, SintegraFilter sintegra) {
		// Keeps the entries accepted by ehRegistroEntradaTipo51 for the IPI records.
		List<ItemEscritaFiscal> listRetorno = new ArrayList<ItemEscritaFiscal>();
		for (ItemEscritaFiscal itemEscritaFiscal : entradas) {
			if (ehRegistroEntradaTipo51(itemEscritaFiscal, sintegra)) {
				listRetorno.add(itemEscritaFiscal);
			}
		}
		return listRetorno;
	}

	/**
	 * Filtra notas tipo 51 entrada.
	 */
	private boolean ehRegistroEntradaTipo51(ItemEscritaFiscal itemEscritaFiscal, SintegraFilter sintegra) {

		// Uses the same exclusions as type 50 entries plus 1302 and 2302, so those two codes get
		// no IPI record while still appearing in type 50.
		Integer[] cfopNotIn = new Integer[] { 1351, 1352, 1353, 1354, 1355, 1356, 2351, 2352, 2353, 2354, 2355, 2356,
				2302, 1302 };
		for (int i = 0; i < cfopNotIn.length; i++) {
			if (itemEscritaFiscal.getCdNaturezaOperacao().equals(cfopNotIn[i])) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Filtra - Tipo 54 entrada.
	 */

	private List<ItemEscritaFiscal> filtraListaEntradaTipo54(List<ItemEscritaFiscal> entradas, SintegraFilter sintegra) {
		// Keeps the entries accepted by ehTipo54Entrada for the product records, in input order.
		List<ItemEscritaFiscal> listaRetorno = new ArrayList<ItemEscritaFiscal>();
		for (ItemEscritaFiscal itemEscritaFiscal : entradas) {
			if (ehTipo54Entrada(itemEscritaFiscal)) {
				listaRetorno.add(itemEscritaFiscal);
			}
		}

		return listaRetorno;
	}

	/**
	 * responsavel por filtrar as notas do tipo 54.
	 */
	private boolean ehTipo54Entrada(ItemEscritaFiscal itemEscritaFiscal) {
		// retorna false caso a nota seja FD ou CT(cancelada)
		Integer[] cfopNotIn;
		if ("9".equals(itemEscritaFiscal.getDmSituacaoNota())) {
			return false;
		}
		// Excludes the transport entry CFOPs and 2302, but not 1302.
		cfopNotIn = new Integer[] { 1351, 1352, 1353, 1354, 1355, 1356, 2351, 2352, 2353, 2354, 2355, 2356, 2302 };

		for (int i = 0; i < cfopNotIn.length; i++) {
			if (itemEscritaFiscal.getCdNaturezaOperacao().intValue() == cfopNotIn[i].intValue()
					&& !"9".equals(itemEscritaFiscal.getDmSituacaoNota())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Filtra saidas - Tipo 54.
	 */
	private List<ItemEscritaFiscal> filtraListaSaidaTipo54(List<ItemEscritaFiscal> saidas, SintegraFilter sintegra) {
		// Keeps the exits accepted by ehTipo54Saida for the product records, in input order.
		List<ItemEscritaFiscal> listaRetorno = new ArrayList<ItemEscritaFiscal>();

		for (ItemEscritaFiscal itemEscritaFiscal : saidas) {
			if (ehTipo54Saida(itemEscritaFiscal)) {
				listaRetorno.add(itemEscritaFiscal);
			}
		}

		return listaRetorno;
	}

	/**
	 * responsavel por filtrar as notas do tipo 54 - Saida.
	 */
	private boolean ehTipo54Saida(ItemEscritaFiscal itemEscritaFiscal) {
		Integer[] cfopNotIn;
		// retorna false caso a nota seja FD ou CT(cancelada)

		if ("9".equals(itemEscritaFiscal.getDmSituacaoNota())) {
			return false;
		}
		// Excludes 5601 and the transport exit CFOPs 5351 to 5357 and 6351 to 6357.
		cfopNotIn = new Integer[] { 5601, 5351, 5352, 5353, 5354, 5355, 5356, 5357, 6351, 6352, 6353, 6354, 6355, 6356,
				6357 };

		for (int i = 0; i < cfopNotIn.length; i++) {
			if (itemEscritaFiscal.getCdNaturezaOperacao().intValue() == cfopNotIn[i].intValue()
					&& !"9".equals(itemEscritaFiscal.getDmSituacaoNota())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The note id as text, used as the counter key when numbering items per note in type 54; a
	 * null id throws.
	 */
	private String montaUk(ItemEscritaFiscal item) {
		return item.getIdNota().toString();
	}

	/**
	 * Filtra - Tipo 75 entrada.
	 */

	private List<ItemEscritaFiscal> filtraListaEntradaTipo75(List<ItemEscritaFiscal> entradas, SintegraFilter sintegra) {

		// Keyed by toStringSintegra with parametroMaterial, so a later item with the same text
		// replaces an earlier one and each product appears once. parametroMaterial must already
		// have been loaded by the type 54 step.
		HashMap<String, ItemEscritaFiscal> mapItef = new HashMap<String, ItemEscritaFiscal>();

		for (ItemEscritaFiscal itemEscritaFiscal : entradas) {
			if (ehTipo75Entrada(itemEscritaFiscal)) {
				mapItef.put(itemEscritaFiscal.toStringSintegra(parametroMaterial), itemEscritaFiscal);
			}
		}

		return new ArrayList<ItemEscritaFiscal>(mapItef.values());
	}

	/**
	 * responsavel por filtrar as notas do tipo 75.
	 */
	private boolean ehTipo75Entrada(ItemEscritaFiscal itemEscritaFiscal) {
		// retorna false caso a nota seja FD ou CT(cancelada)
		Integer[] cfopNotIn;
		// Applies the same rule as ehTipo54Entrada: situation '9' and the transport entry CFOPs
		// plus 2302 are rejected.
		if ("9".equals(itemEscritaFiscal.getDmSituacaoNota())) {
			return false;
		}
		cfopNotIn = new Integer[] { 1351, 1352, 1353, 1354, 1355, 1356, 2351, 2352, 2353, 2354, 2355, 2356, 2302 };

		for (int i = 0; i < cfopNotIn.length; i++) {
			if (itemEscritaFiscal.getCdNaturezaOperacao().intValue() == cfopNotIn[i].intValue()
					&& !"9".equals(itemEscritaFiscal.getDmSituacaoNota())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Filtra saidas - Tipo 75.
	 */
	private List<ItemEscritaFiscal> filtraListaSaidaTipo75(List<ItemEscritaFiscal> saidas, SintegraFilter sintegra) {
		// Applies the same one-item-per-product reduction as the entry filter, keyed by the same
		// text.
		HashMap<String, ItemEscritaFiscal> mapItef = new HashMap<String, ItemEscritaFiscal>();

		for (ItemEscritaFiscal itemEscritaFiscal : saidas) {
			if (ehTipo75Saida(itemEscritaFiscal)) {
				mapItef.put(itemEscritaFiscal.toStringSintegra(parametroMaterial), itemEscritaFiscal);
			}
		}

		return new ArrayList<ItemEscritaFiscal>(mapItef.values());

	}

	/**
	 * responsavel por filtrar as notas do tipo 75 - Saida.
	 */
	private boolean ehTipo75Saida(ItemEscritaFiscal itemEscritaFiscal) {
		Integer[] cfopNotIn;

		// Applies the same rejections as ehTipo54Saida: situation '9', CFOP 5601 and the transport
		// exit codes.
		if ("9".equals(itemEscritaFiscal.getDmSituacaoNota())) {
			return false;
		}
		cfopNotIn = new Integer[] { 5601, 5351, 5352, 5353, 5354, 5355, 5356, 5357, 6351, 6352, 6353, 6354, 6355, 6356,
				6357 };

		for (int i = 0; i < cfopNotIn.length; i++) {
			if (itemEscritaFiscal.getCdNaturezaOperacao().intValue() == cfopNotIn[i].intValue()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Filtra - Tipo 70 saida.
	 */
	private List<ItemEscritaFiscal> filtraListaSaidaTipo70(List<ItemEscritaFiscal> entradas, SintegraFilter sintegra) {

		// Keeps the exit items with a transport CFOP; as in the type 50 exit filter, the list
		// named entradas holds exits.
		List<ItemEscritaFiscal> listaRetorno = new ArrayList<ItemEscritaFiscal>();
		for (ItemEscritaFiscal itemEscritaFiscal : entradas) {
			if (ehTipo70Saida(itemEscritaFiscal, sintegra)) {
				listaRetorno.add(itemEscritaFiscal);
			}
		}
		return listaRetorno;
	}

	/**
	 * Somente CFOP determinado
	 */
	private boolean ehTipo70Saida(ItemEscritaFiscal itemEscritaFiscal, SintegraFilter sintegra) {
		// Accepts exactly the codes that ehRegistroSaidaTipo50 rejects, so exits are split between
		// types 50 and 70 with no overlap and no gap.
		Integer[] cfopIn = new Integer[] { 5351, 5352, 5353, 5354, 5355, 5356, 5357, 6351, 6352, 6353, 6354, 6355, 6356,
				6357 };

		for (int i = 0; i < cfopIn.length; i++) {
			if (itemEscritaFiscal.getCdNaturezaOperacao().intValue() == cfopIn[i].intValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Filtra - Tipo 70 entrada.
	 */
	private List<ItemEscritaFiscal> filtraListaEntradaTipo70(List<ItemEscritaFiscal> entradas, SintegraFilter sintegra) {
		// Keeps the entries with a transport CFOP, in input order.
		List<ItemEscritaFiscal> listaRetorno = new ArrayList<ItemEscritaFiscal>();
		for (ItemEscritaFiscal itemEscritaFiscal : entradas) {
			if (ehTipo70Entrada(itemEscritaFiscal, sintegra)) {
				listaRetorno.add(itemEscritaFiscal);
			}
		}
		return listaRetorno;
	}

	/**
	 * Somente para CFOP determinado
	 */
	private boolean ehTipo70Entrada(ItemEscritaFiscal itemEscritaFiscal, SintegraFilter sintegra) {

		// Accepts exactly the codes that ehRegistroEntradaTipo50 rejects, splitting entries
		// between types 50 and 70.
		Integer[] cfopIn = new Integer[] { 1351, 1352, 1353, 1354, 1355, 1356, 2351, 2352, 2353, 2354, 2355, 2356 };
		for (int i = 0; i < cfopIn.length; i++) {
			if (itemEscritaFiscal.getCdNaturezaOperacao().intValue() == cfopIn[i].intValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds one CFOP summary object for the filter. Unlike geraSintegra, it accumulates all
	 * states into the same object, and it touches none of the per-file fields, so it does not take
	 * the instance lock.
	 */
	public ResumoFiscalEstadoCfopSintegraDTO resumoSintegraCfop(SintegraFilter sintegra) throws AntaraException {
		ResumoFiscalEstadoCfopSintegraDTO sintegraDTO = new ResumoFiscalEstadoCfopSintegraDTO(sintegra);
		if (sintegra.getEstados() != null && sintegra.getEstados().size() > 0) {
			for (UnidadeFederativa unidadeFederativa : sintegra.getEstados()) {
				montaRepSintegra(sintegra, unidadeFederativa.getCdUnidadeFederativa(), sintegraDTO);
			}
		} else {
			montaRepSintegra(sintegra, null, sintegraDTO);
		}
		return sintegraDTO;
	}

	private void montaRepSintegra(SintegraFilter sintegra, String unidadeFederativa,
			ResumoFiscalEstadoCfopSintegraDTO sintegraDTO) throws AntaraException {
		// Entry and exit items for one state, or for all states when the value is null, are added
		// to the object's separate entry and exit summaries; each call adds to what earlier states
		// put there.
		List<ItemEscritaFiscal> entradas = queryRegistroFiscal(preparaEscritaFiscalEntrada(sintegra, unidadeFederativa));
		List<ItemEscritaFiscal> saidas = queryRegistroFiscal(preparaEscritaFiscalSaida(sintegra, unidadeFederativa));

		sintegraDTO.getResumoFiscalCfopEntrada().addAllItensEscritasFiscais(entradas);
		sintegraDTO.getResumoFiscalCfopSaida().addAllItensEscritasFiscais(saidas);

	}

}
