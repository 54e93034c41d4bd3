package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.CustoIntegradoTicket;
import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.dto.CustoMoedaDTO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.TipoValorCustoAcabamentoEnum;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * The integrated cost engine: moves cost between cost lots (LoteCusto) as MovimentoLoteCusto rows.
 * A cost lot holds one balance per cost type (tipoCusto and its sub-types); the quantity of a group
 * of movements rides on one of them (the raw material one when there is one), so the signed sum of
 * quantities of a lot is its quantity balance. An exit takes from every type of the balance the
 * share of the quantity it takes; when the cost goes to another lot, each exit references the entry
 * it made there (exit.movimentoReferenciado = entry). Every movement belongs to the document that
 * generated it, and movements are ordered by date, document date/time and id.
 */
@AntaraService
public class MovimentadorCustoIntegrado {

	/**
	 * Scale of every value product. Quantities within TOLERANCIA of zero count as zero.
	 */
	private static final int ESCALA = 16;
	private static final double TOLERANCIA = 0.0000001;
	/**
	 * Ticket ids come from an in-memory counter, so they are unique only within one running
	 * process and restart at 1 with it.
	 */
	private static final AtomicLong SEQUENCIA_TICKET = new AtomicLong();

	@Resource
	private DaoManager dao;

	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	public CustoIntegradoTicket novoTicket() {
		CustoIntegradoTicket ticket = new CustoIntegradoTicket();
		ticket.setIdCustoIntegradoTicket(SEQUENCIA_TICKET.incrementAndGet());
		ticket.setDataStamp(new Date());
		return ticket;
	}

	/* ========== lotes ========== */

	public LoteCusto getLoteCusto(MovimentoEstoque movimento) {
		// Batch-controlled stock costs by the batch's lot. Other stock costs by product, company
		// and, when applicable, location.
		if (movimento.getBatch() != null) {
			return getLoteCusto(movimento.getBatch());
		}
		return getLoteCusto(movimento.getProduto(), movimento.getEmpresa(), movimento.getLocalizacaoEstoque());
	}

	/** The lot of the order's own batch (the one its opening created); null without an opening. */
	public LoteCusto getLoteCusto(OrdemProducao ordemProducao) {
		if (ordemProducao == null || ordemProducao.getAberturaOP() == null
				|| ordemProducao.getAberturaOP().getOrdemProducaoBatch() == null) {
			return null;
		}
		return getLoteCusto(ordemProducao.getAberturaOP().getOrdemProducaoBatch());
	}

	public LoteCusto getLoteCusto(Batch batch) {
		if (batch == null) {
			return null;
		}
		// If several lots exist for the batch, the oldest (lowest id) is used. If none exists, one
		// is created and saved here.
		List<LoteCusto> lotes = dao.query("select locu from LoteCusto locu where locu.batch.idBatch = ? order by locu.idLoteCusto",
				batch.getIdBatch());
		if (!lotes.isEmpty()) {
			return lotes.get(0);
		}
		LoteCusto lote = new LoteCusto();
		lote.setBatch(batch);
		if (batch instanceof OrdemProducaoBatch) {
			lote.setOrdemProducao(((OrdemProducaoBatch) batch).getOrdemProducao());
		}
		lote.setDataStamp(new Date());
		dao.save(lote);
		return lote;
	}

	/** Lot of a product not controlled by batch; the location counts only when its group costs by location. */
	public LoteCusto getLoteCusto(Produto produto, Empresa empresa, LocalizacaoEstoque localizacaoEstoque) {
		if (produto == null) {
			return null;
		}
		// Without cost by location, every location shares the lot whose location is null.
		boolean porLocalizacao = localizacaoEstoque != null && produto.getGrupoProduto() != null
				&& produto.getGrupoProduto().utilizaCustoPorLocalizacao();
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("select locu from LoteCusto locu where locu.batch is null and locu.produto = ? ");
		params.add(produto);
		// Without a company the query does not filter on it, so a lot of the product from any
		// company can be returned.
		if (empresa != null) {
			hql.append("and locu.empresa = ? ");
			params.add(empresa);
		}
		if (porLocalizacao) {
			hql.append("and locu.localizacaoEstoque = ? ");
			params.add(localizacaoEstoque);
		} else {
			hql.append("and locu.localizacaoEstoque is null ");
		}
		hql.append("order by locu.idLoteCusto");
		List<LoteCusto> lotes = dao.query(hql.toString(), params.toArray());
		if (!lotes.isEmpty()) {
			return lotes.get(0);
		}
		LoteCusto lote = new LoteCusto();
		lote.setProduto(produto);
		lote.setEmpresa(empresa);
		lote.setLocalizacaoEstoque(porLocalizacao ? localizacaoEstoque : null);
		lote.setDataStamp(new Date());
		dao.save(lote);
		return lote;
	}

	/* ========== consultas ========== */

	public List<MovimentoLoteCusto> getMovimentos(Documento documento) {
		return dao.query("select mlcu from MovimentoLoteCusto mlcu where mlcu.documento = ? order by mlcu.idMovimentoLoteCusto", documento);
	}

	/** The document's stock movements still in force (situation N). */
	public List<MovimentoEstoque> getMovimentosEstoque(Documento documento) {
		return dao.query("select moes from MovimentoEstoque moes where moes.documento = ? and moes.dmSituacao = 'N' order by moes.idMovimentoEstoque",
				documento);
	}

	private List<MovimentoLoteCusto> getMovimentosOrdenados(LoteCusto lote) {
		// The query is copied into a mutable list and sorted in memory, because the order depends
		// on the document's date/time.
		List<MovimentoLoteCusto> movimentos = new ArrayList<MovimentoLoteCusto>(
				dao.query("select mlcu from MovimentoLoteCusto mlcu where mlcu.loteCusto = ?", lote));
		movimentos.sort(ORDEM);
		return movimentos;
	}

	/**
	 * Order is by movement date, then by document date/time, then by id. Unsaved movements (null
	 * id) sort last among equals.
	 */
	private static final Comparator<MovimentoLoteCusto> ORDEM = new Comparator<MovimentoLoteCusto>() {
		@Override
		public int compare(MovimentoLoteCusto m1, MovimentoLoteCusto m2) {
			int result = m1.getDtMovimento().compareTo(m2.getDtMovimento());
			if (result == 0) {
				result = dtHr(m1).compareTo(dtHr(m2));
			}
			if (result == 0) {
				result = Long.compare(id(m1), id(m2));
			}
			return result;
		}
	};

	private static LocalDateTime dtHr(MovimentoLoteCusto movimento) {
		Documento documento = movimento.getDocumento();
		// Without a document date/time, the movement counts at midnight of its own date.
		return documento != null && documento.getDtHr() != null ? documento.getDtHr() : movimento.getDtMovimento().toLocalDateTime(org.joda.time.LocalTime.MIDNIGHT);
	}

	private static long id(MovimentoLoteCusto movimento) {
		return movimento.getIdMovimentoLoteCusto() != null ? movimento.getIdMovimentoLoteCusto() : Long.MAX_VALUE;
	}

	/** Balance per cost type of the lot from the movements before the document (on its date, before its date/time). */
	public Saldo getSaldo(LoteCusto lote, Documento documento, LocalDate dtMovimento) {
		LocalDateTime limite = documento != null && documento.getDtHr() != null ? documento.getDtHr() : null;
		Saldo saldo = new Saldo();
		for (MovimentoLoteCusto movimento : getMovimentosOrdenados(lote)) {
			// The document's own movements are skipped, so re-running a document never takes from
			// what it already moved.
			if (documento != null && mesmo(documento, movimento.getDocumento())) {
				continue;
			}
			int cmp = movimento.getDtMovimento().compareTo(dtMovimento);
			// On the same date, only movements strictly before the document's date/time count.
			// Without a date/time, the whole date counts.
			if (cmp > 0 || (cmp == 0 && limite != null && !dtHr(movimento).isBefore(limite))) {
				continue;
			}
			saldo.acumular(movimento);
		}
		return saldo;
	}

	/* ========== geração ========== */

	/** Exits from the lot of the quantity given, one per cost type of its balance, each valued at the share taken. */
	public List<MovimentoLoteCusto> saida(LoteCusto origem, Double qt, Double qtGer, Contexto contexto) {
		Saldo saldo = getSaldo(origem, contexto.documento, contexto.dtMovimento);
		// Example: with a balance of 100 units worth 500 and an exit of 25, the factor is 0.25 and
		// the exit is worth 125.
		double fator = saldo.fator(valor(qt));
		List<MovimentoLoteCusto> saidas = new ArrayList<MovimentoLoteCusto>();
		for (MovimentoLoteCusto tipo : saldo.tipos()) {
			saidas.add(novo(origem, EntradaSaida.SAIDA, tipo, multiplicar(tipo, fator), contexto));
		}
		// With an empty balance, one zero-valued exit still carries the quantity out.
		if (saidas.isEmpty()) {
			MovimentoLoteCusto zerado = MovimentoLoteCusto.newMovimentoLoteCustoZerado();
			saidas.add(novo(origem, EntradaSaida.SAIDA, zerado, CustoMoedaDTO.getInstance(zerado), contexto));
		}
		carregarQuantidade(saidas, qt, qtGer);
		return saidas;
	}

	/** Cost moved from one lot to another: exits from the origin, each referencing the entry it made in the destination. */
	public List<MovimentoLoteCusto> transferir(LoteCusto origem, Double qtSaida, Double qtGerSaida, LoteCusto destino, Double qtEntrada,
			Double qtGerEntrada, TipoCusto tipoCustoEntrada, Contexto contexto) {
		List<MovimentoLoteCusto> saidas = saida(origem, qtSaida, qtGerSaida, contexto);
		List<MovimentoLoteCusto> entradas = new ArrayList<MovimentoLoteCusto>();
		for (MovimentoLoteCusto saida : saidas) {
			// Each entry mirrors its exit's cost type and value.
			MovimentoLoteCusto entrada = novo(destino, EntradaSaida.ENTRADA, saida, CustoMoedaDTO.getInstance(saida), contexto);
			// With an entry type given, all entries collapse onto that type without sub-types and
			// keep quantity 0, so the destination's quantity does not change.
			if (tipoCustoEntrada != null) {
				limparTipo(entrada, tipoCustoEntrada);
			}
			entradas.add(entrada);
		}
		if (tipoCustoEntrada == null) {
			carregarQuantidade(entradas, qtEntrada, qtGerEntrada);
		}
		// Pairing is by index. List.sort is stable, and the entries were built in the exits'
		// order, so index i still matches.
		gravarPares(saidas, entradas, contexto);
		return entradas;
	}

	/**
	 * A share of the origin's cost (each cost type of its balance times the share) moved to the
	 * destination, with the quantities given (e.g. a cut: a part of the order's area, no hides).
	 */
	public List<MovimentoLoteCusto> transferirParte(LoteCusto origem, double parte, Double qtSaida, Double qtGerSaida, LoteCusto destino,
			Double qtEntrada, Double qtGerEntrada, Contexto contexto) {
		Saldo saldo = getSaldo(origem, contexto.documento, contexto.dtMovimento);
		List<MovimentoLoteCusto> saidas = new ArrayList<MovimentoLoteCusto>();
		List<MovimentoLoteCusto> entradas = new ArrayList<MovimentoLoteCusto>();
		List<MovimentoLoteCusto> tipos = saldo.tipos();
		// tipos() returns a new list, so a zero-valued type can be added to let the pair carry the
		// quantities.
		if (tipos.isEmpty()) {
			tipos.add(MovimentoLoteCusto.newMovimentoLoteCustoZerado());
		}
		for (MovimentoLoteCusto tipo : tipos) {
			CustoMoedaDTO valores = multiplicar(tipo, parte);
			saidas.add(novo(origem, EntradaSaida.SAIDA, tipo, valores, contexto));
			entradas.add(novo(destino, EntradaSaida.ENTRADA, tipo, valores, contexto));
		}
		carregarQuantidade(saidas, qtSaida, qtGerSaida);
		// Both lists hold the same types in the same order, so the stable sort keeps them aligned
		// for gravarPares.
		carregarQuantidade(entradas, qtEntrada, qtGerEntrada);
		gravarPares(saidas, entradas, contexto);
		return entradas;
	}

	/** A valued entry (purchase, operational cost, service...) with no origin lot. */
	public MovimentoLoteCusto entrada(LoteCusto destino, TipoCusto tipoCusto, TipoValorCustoOperacionalEnum tipoOperacional, Double qt,
			Double qtGer, CustoMoedaDTO valores, Contexto contexto) {
		MovimentoLoteCusto tipo = new MovimentoLoteCusto();
		tipo.setTipoCusto(tipoCusto);
		tipo.setTipoValorCustoOperacional(tipoOperacional);
		MovimentoLoteCusto entrada = novo(destino, EntradaSaida.ENTRADA, tipo, valores, contexto);
		entrada.setQtMovimento(valor(qt));
		entrada.setQtMovimentoGer(valor(qtGer));
		// The entry is saved at once and its lot is recorded for reprocessing.
		dao.save(entrada);
		contexto.tocar(destino);
		return entrada;
	}

	/** A value-only exit (quantity 0) that references the entry it pays for, e.g. the by-product credit of an order. */
	public MovimentoLoteCusto saidaValorada(LoteCusto origem, TipoCusto tipoCusto, CustoMoedaDTO valores, MovimentoLoteCusto entrada,
			Contexto contexto) {
		MovimentoLoteCusto tipo = new MovimentoLoteCusto();
		tipo.setTipoCusto(tipoCusto);
		MovimentoLoteCusto saida = novo(origem, EntradaSaida.SAIDA, tipo, valores, contexto);
		// With quantity 0, reprocessing leaves its value as given whenever its group carries no
		// quantity.
		saida.setQtMovimento(0d);
		saida.setQtMovimentoGer(0d);
		saida.setMovimentoReferenciado(entrada);
		dao.save(saida);
		contexto.tocar(origem);
		return saida;
	}

	/** Value of a stock movement in the company's own currency: total, replacement and last purchase. */
	public CustoMoedaDTO getValorEstoque(MovimentoEstoque movimento) {
		CustoMoedaDTO valores = new CustoMoedaDTO();
		List<MovimentoEstoqueMoeda> moedas = movimento.getMovimentosEstoquesMoedas();
		// Without currency rows, the values stay as a new CustoMoedaDTO holds them.
		if (moedas == null || moedas.isEmpty()) {
			return valores;
		}
		MovimentoEstoqueMoeda escolhida = moedas.get(0);
		IndiceEconomico indiceEmpresa = movimento.getEmpresa() != null ? indiceEconomicoBO.get(movimento.getEmpresa()) : null;
		for (MovimentoEstoqueMoeda moeda : moedas) {
			// The row in the company's economic index is preferred. Otherwise the first row is
			// used.
			if (indiceEmpresa != null && moeda.getParametroIndexador() != null
					&& indiceEmpresa.equals(moeda.getParametroIndexador().getIndiceEconomico())) {
				escolhida = moeda;
				break;
			}
		}
		BigDecimal total = BigDecimal.valueOf(valor(escolhida.getVlMovimento()));
		// Average cost and fiscal value both take the movement total.
		valores.setValorCustoMedio(total);
		valores.setValorFiscal(total);
		valores.setValorPrecoReposicao(BigDecimal.valueOf(escolhida.getVlReposicaoTotal(ESCALA)));
		valores.setValorUltimaCompra(BigDecimal.valueOf(escolhida.getVlUltimaCompraTotal(ESCALA)));
		return valores;
	}

	/**
	 * Costs the stock movements of a document. Exit/entry pairs linked in stock move cost from the
	 * exit's lot to the entry's; when the document transforms stock (the services say so), the other
	 * exits are spread over the other entries by their quantities. Exits left alone just leave their
	 * lot; entries left alone come in at their stock value.
	 */
	public void gerar(List<MovimentoEstoque> movimentos, boolean transforma, Contexto contexto) {
		List<MovimentoEstoque> saidas = new ArrayList<MovimentoEstoque>();
		List<MovimentoEstoque> entradas = new ArrayList<MovimentoEstoque>();
		for (MovimentoEstoque movimento : movimentos) {
			if (movimento.isSaida()) {
				saidas.add(movimento);
			} else if (movimento.isEntrada()) {
				entradas.add(movimento);
			}
		}
		// The loop iterates over a copy because matched exits are removed from the list. Each
		// entry pairs with at most one exit.
		for (MovimentoEstoque saida : new ArrayList<MovimentoEstoque>(saidas)) {
			MovimentoEstoque entrada = getEntradaReferenciada(saida, entradas);
			if (entrada != null) {
				saidas.remove(saida);
				entradas.remove(entrada);
				transferir(saida, saida.getQtMovimento(), saida.getQtMovimentoGer(), entrada, entrada.getQtMovimento(),
						entrada.getQtMovimentoGer(), contexto);
			}
		}
		// Example: exits A 60 and B 40 give weights 0.6 and 0.4, and entries X 30 and Y 10 give
		// 0.75 and 0.25. A to X then moves 45 out of A and 18 into X. A's parts sum to 60, and X's
		// parts sum to 30.
		if (transforma && !saidas.isEmpty() && !entradas.isEmpty()) {
			double[] pesosEntradas = pesos(entradas);
			double[] pesosSaidas = pesos(saidas);
			for (int s = 0; s < saidas.size(); s++) {
				MovimentoEstoque saida = saidas.get(s);
				for (int e = 0; e < entradas.size(); e++) {
					MovimentoEstoque entrada = entradas.get(e);
					transferir(saida, valor(saida.getQtMovimento()) * pesosEntradas[e], valor(saida.getQtMovimentoGer()) * pesosEntradas[e],
							entrada, valor(entrada.getQtMovimento()) * pesosSaidas[s], valor(entrada.getQtMovimentoGer()) * pesosSaidas[s],
							contexto);
				}
			}
			// In a transformation every exit and entry has been costed, so nothing below runs.
			// With one side empty, the movements fall through and are costed alone.
			return;
		}
		for (MovimentoEstoque saida : saidas) {
			// Set so that novo takes this exit's document number and item link. It is reset
			// afterwards so later movements do not inherit it.
			contexto.movimentoEstoque = saida;
			LoteCusto origem = getLoteCusto(saida);
			gravar(saida(origem, saida.getQtMovimento(), saida.getQtMovimentoGer(), contexto));
			contexto.tocar(origem);
		}
		contexto.movimentoEstoque = null;
		for (MovimentoEstoque entrada : entradas) {
			contexto.movimentoEstoqueEntrada = entrada;
			entrada(getLoteCusto(entrada), TipoCusto.MATERIA_PRIMA, null, entrada.getQtMovimento(), entrada.getQtMovimentoGer(),
					getValorEstoque(entrada), contexto);
		}
		contexto.movimentoEstoqueEntrada = null;
	}

	private void transferir(MovimentoEstoque saida, Double qtSaida, Double qtGerSaida, MovimentoEstoque entrada, Double qtEntrada,
			Double qtGerEntrada, Contexto contexto) {
		contexto.movimentoEstoque = saida;
		contexto.movimentoEstoqueEntrada = entrada;
		transferir(getLoteCusto(saida), qtSaida, qtGerSaida, getLoteCusto(entrada), qtEntrada, qtGerEntrada, null, contexto);
		contexto.movimentoEstoque = null;
		contexto.movimentoEstoqueEntrada = null;
	}

	private MovimentoEstoque getEntradaReferenciada(MovimentoEstoque saida, List<MovimentoEstoque> entradas) {
		if (saida.getMovimentosReferenciadosSaidas() == null) {
			return null;
		}
		for (com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado referencia : saida.getMovimentosReferenciadosSaidas()) {
			for (MovimentoEstoque entrada : entradas) {
				if (mesmo(entrada, referencia.getMovimentoEstoqueEntrada())) {
					return entrada;
				}
			}
		}
		return null;
	}

	/** Share of each movement by managerial quantity, else by quantity, else equal. */
	private static double[] pesos(List<MovimentoEstoque> movimentos) {
		double totalGer = 0;
		double total = 0;
		for (MovimentoEstoque movimento : movimentos) {
			totalGer += valor(movimento.getQtMovimentoGer());
			total += valor(movimento.getQtMovimento());
		}
		double[] pesos = new double[movimentos.size()];
		for (int i = 0; i < pesos.length; i++) {
			MovimentoEstoque movimento = movimentos.get(i);
			pesos[i] = totalGer > TOLERANCIA ? valor(movimento.getQtMovimentoGer()) / totalGer
					: total > TOLERANCIA ? valor(movimento.getQtMovimento()) / total : 1d / pesos.length;
		}
		return pesos;
	}

	/**
	 * Pushes what is left in the lot once its quantity is gone (costs posted after its exits) to the
	 * lots the document moved it to, in proportion to what each received; nothing when the lot still
	 * has quantity or no value.
	 */
	public void regularizar(Documento documento, TipoCustoSaida tipoCustoSaida, Contexto contexto) {
		// For each origin lot, this sums the quantity the document's referencing exits sent to
		// each destination lot.
		Map<LoteCusto, Map<LoteCusto, Double>> destinosPorOrigem = new LinkedHashMap<LoteCusto, Map<LoteCusto, Double>>();
		for (MovimentoLoteCusto movimento : getMovimentos(documento)) {
			if (movimento.isSaida() && movimento.getMovimentoReferenciado() != null) {
				Map<LoteCusto, Double> destinos = destinosPorOrigem.get(movimento.getLoteCusto());
				if (destinos == null) {
					destinos = new LinkedHashMap<LoteCusto, Double>();
					destinosPorOrigem.put(movimento.getLoteCusto(), destinos);
				}
				LoteCusto destino = movimento.getMovimentoReferenciado().getLoteCusto();
				Double qt = destinos.get(destino);
				destinos.put(destino, valor(qt) + valor(movimento.getQtMovimento()));
			}
		}
		for (Map.Entry<LoteCusto, Map<LoteCusto, Double>> origem : destinosPorOrigem.entrySet()) {
			// This takes the balance of every movement ever, including this document's, because
			// the leftover is what remains after them.
			Saldo saldo = getSaldo(origem.getKey(), null, new LocalDate(9999, 12, 31));
			if (Math.abs(saldo.quantidade) > TOLERANCIA) {
				continue;
			}
			double total = 0;
			for (Double qt : origem.getValue().values()) {
				total += qt;
			}
			for (Map.Entry<LoteCusto, Double> destino : origem.getValue().entrySet()) {
				// Example: 30 units sent to X and 10 to Y, with 8 left, push 6 to X and 2 to Y. A
				// zero total splits equally.
				double fator = total > TOLERANCIA ? destino.getValue() / total : 1d / origem.getValue().size();
				List<MovimentoLoteCusto> saidas = new ArrayList<MovimentoLoteCusto>();
				List<MovimentoLoteCusto> entradas = new ArrayList<MovimentoLoteCusto>();
				for (MovimentoLoteCusto tipo : saldo.tipos()) {
					CustoMoedaDTO valores = multiplicar(tipo, fator);
					// Cost types with nothing left are skipped, so no empty pairs are written.
					if (!valores.possuiAlgumValor()) {
						continue;
					}
					MovimentoLoteCusto saida = novo(origem.getKey(), EntradaSaida.SAIDA, tipo, valores, contexto);
					saida.setTipoCustoSaida(tipoCustoSaida);
					saidas.add(saida);
					entradas.add(novo(destino.getKey(), EntradaSaida.ENTRADA, tipo, valores, contexto));
				}
				// Quantity 0 on both sides: only value moves, and the lot quantities stay as they
				// are.
				carregarQuantidade(saidas, 0d, 0d);
				carregarQuantidade(entradas, 0d, 0d);
				gravarPares(saidas, entradas, contexto);
			}
		}
	}

	/* ========== estorno ========== */

	/** Removes every cost movement of the document and re-values what came after it in the lots it touched. */
	public void estornar(Documento documento, CustoIntegradoTicket ticket) {
		reprocessar(remover(documento), ticket);
	}

	/** Deletes the document's cost movements; returns each lot they were in with the earliest date. */
	public Map<LoteCusto, LocalDate> remover(Documento documento) {
		List<MovimentoLoteCusto> movimentos = getMovimentos(documento);
		Map<LoteCusto, LocalDate> lotes = new LinkedHashMap<LoteCusto, LocalDate>();
		if (movimentos.isEmpty()) {
			return lotes;
		}
		for (MovimentoLoteCusto movimento : movimentos) {
			// Each lot keeps the earliest date among the document's movements in it, and
			// reprocessing starts from there.
			tocar(lotes, movimento.getLoteCusto(), movimento.getDtMovimento());
			// References are cleared and flushed before any delete, so no row is deleted while
			// another still points to it.
			movimento.setMovimentoReferenciado(null);
			dao.save(movimento);
		}
		dao.flush();
		for (MovimentoLoteCusto movimento : movimentos) {
			dao.delete(movimento);
		}
		dao.flush();
		return lotes;
	}

	/* ========== reprocessamento ========== */

	public void reprocessar(Map<LoteCusto, LocalDate> lotes, CustoIntegradoTicket ticket) {
		for (Map.Entry<LoteCusto, LocalDate> lote : lotes.entrySet()) {
			reprocessar(lote.getKey(), lote.getValue(), ticket);
		}
	}

	/**
	 * Re-values the exits of the lot from the date on, in order, from the balance before each one;
	 * the entries they made in other lots take the new values and those lots are re-valued in turn.
	 * The ticket lets each lot and date run once per reprocessing. Returns the movements looked at.
	 */
	public int reprocessar(LoteCusto lote, LocalDate desde, CustoIntegradoTicket ticket) {
		// usarTicket refuses a lot and date already run with this ticket. This ends the recursion
		// when lots feed each other.
		if (lote == null || lote.getIdLoteCusto() == null || desde == null || !ticket.usarTicket(lote.getIdLoteCusto(), desde)) {
			return 0;
		}
		List<MovimentoLoteCusto> movimentos = getMovimentosOrdenados(lote);
		Map<LoteCusto, LocalDate> afetados = new LinkedHashMap<LoteCusto, LocalDate>();
		Saldo saldo = new Saldo();
		int i = 0;
		while (i < movimentos.size()) {
			MovimentoLoteCusto movimento = movimentos.get(i);
			// Entries and earlier movements only accumulate. Entries take their new values when
			// their origin lot is reprocessed.
			if (movimento.getDtMovimento().isBefore(desde) || movimento.isEntrada()) {
				saldo.acumular(movimento);
				i++;
				continue;
			}
			// a group: the consecutive exits of one document to one destination lot
			List<MovimentoLoteCusto> grupo = new ArrayList<MovimentoLoteCusto>();
			// The first movement always matches itself, so each pass advances at least one
			// position.
			while (i < movimentos.size() && mesmoGrupo(movimento, movimentos.get(i))) {
				grupo.add(movimentos.get(i));
				i++;
			}
			// The group is valued from the balance before it, and then it is added to that
			// balance.
			revalorizar(grupo, saldo, afetados);
			for (MovimentoLoteCusto saida : grupo) {
				saldo.acumular(saida);
			}
		}
		// Destination lots are reprocessed after this lot is finished, from the earliest date an
		// entry in them changed.
		reprocessar(afetados, ticket);
		// This counts every movement of the lot, not just the re-valued ones.
		return movimentos.size();
	}

	private static boolean mesmoGrupo(MovimentoLoteCusto primeiro, MovimentoLoteCusto outro) {
		if (!outro.isSaida() || !primeiro.getDtMovimento().equals(outro.getDtMovimento())) {
			return false;
		}
		if (primeiro.getDocumento() == null ? outro.getDocumento() != null : !mesmo(primeiro.getDocumento(), outro.getDocumento())) {
			return false;
		}
		LoteCusto destino = primeiro.getMovimentoReferenciado() != null ? primeiro.getMovimentoReferenciado().getLoteCusto() : null;
		LoteCusto outroDestino = outro.getMovimentoReferenciado() != null ? outro.getMovimentoReferenciado().getLoteCusto() : null;
		return destino == null ? outroDestino == null : destino.equals(outroDestino);
	}

	private void revalorizar(List<MovimentoLoteCusto> grupo, Saldo saldo, Map<LoteCusto, LocalDate> afetados) {
		double qtGrupo = 0;
		for (MovimentoLoteCusto saida : grupo) {
			qtGrupo += valor(saida.getQtMovimento());
		}
		if (Math.abs(qtGrupo) <= TOLERANCIA) {
			// value-only exits (regularizations, credits) keep the value they were given
			return;
		}
		double fator = saldo.fator(qtGrupo);
		MovimentoLoteCusto modelo = grupo.get(0);
		Map<String, MovimentoLoteCusto> porTipo = new HashMap<String, MovimentoLoteCusto>();
		for (MovimentoLoteCusto saida : grupo) {
			// Keyed by cost type and sub-types, the same key Saldo uses.
			porTipo.put(saida.getHerancaCustoIntegradoKey(), saida);
		}
		for (MovimentoLoteCusto tipo : saldo.tipos()) {
			// Cost types now in the balance that the group lacks get new zero-quantity exits, but
			// only if they would carry value.
			if (!porTipo.containsKey(tipo.getHerancaCustoIntegradoKey()) && multiplicar(tipo, fator).possuiAlgumValor()) {
				porTipo.put(tipo.getHerancaCustoIntegradoKey(), novaSaidaDoGrupo(modelo, tipo));
			}
		}
		for (MovimentoLoteCusto saida : porTipo.values()) {
			MovimentoLoteCusto tipo = saldo.porTipo.get(saida.getHerancaCustoIntegradoKey());
			// A type no longer in the balance is set to zero.
			CustoMoedaDTO valores = tipo != null ? multiplicar(tipo, fator) : new CustoMoedaDTO();
			// Saved exits whose value did not change are left untouched. New exits are always
			// saved.
			if (!valores.getDiferenca(CustoMoedaDTO.getInstance(saida)).possuiAlgumValor() && saida.getIdMovimentoLoteCusto() != null) {
				continue;
			}
			valores.replicaValores(saida);
			MovimentoLoteCusto entrada = saida.getMovimentoReferenciado();
			if (entrada != null) {
				valores.replicaValores(entrada);
				// The entry is saved before the exit that references it.
				dao.save(entrada);
				tocar(afetados, entrada.getLoteCusto(), entrada.getDtMovimento());
			}
			dao.save(saida);
			// New exits join the group, so the caller adds them to the balance.
			if (!grupo.contains(saida)) {
				grupo.add(saida);
			}
		}
	}

	/** An exit for a cost type the group did not have yet, with its entry in the group's destination. */
	private MovimentoLoteCusto novaSaidaDoGrupo(MovimentoLoteCusto modelo, MovimentoLoteCusto tipo) {
		MovimentoLoteCusto saida = copiarCabecalho(modelo, modelo.getLoteCusto(), EntradaSaida.SAIDA);
		copiarTipo(tipo, saida);
		saida.setQtMovimento(0d);
		saida.setQtMovimentoGer(0d);
		if (modelo.getMovimentoReferenciado() != null) {
			MovimentoLoteCusto entradaModelo = modelo.getMovimentoReferenciado();
			MovimentoLoteCusto entrada = copiarCabecalho(entradaModelo, entradaModelo.getLoteCusto(), EntradaSaida.ENTRADA);
			// An entry of component-list consumption keeps that type instead of the exit's.
			if (entradaModelo.getTipoCusto() == TipoCusto.CONSUMO_LISTA_COMPONENTE) {
				entrada.setTipoCusto(TipoCusto.CONSUMO_LISTA_COMPONENTE);
			} else {
				copiarTipo(tipo, entrada);
			}
			entrada.setQtMovimento(0d);
			entrada.setQtMovimentoGer(0d);
			saida.setMovimentoReferenciado(entrada);
		}
		return saida;
	}

	/**
	 * The header comes from the model, not from a context, because reprocessing runs outside any
	 * document run.
	 */
	private MovimentoLoteCusto copiarCabecalho(MovimentoLoteCusto modelo, LoteCusto lote, EntradaSaida sentido) {
		MovimentoLoteCusto movimento = new MovimentoLoteCusto();
		movimento.setLoteCusto(lote);
		movimento.setSentido(sentido);
		movimento.setDtMovimento(modelo.getDtMovimento());
		movimento.setDocumento(modelo.getDocumento());
		movimento.setTipoDocumentoKey(modelo.getTipoDocumentoKey());
		movimento.setNrDocumento(modelo.getNrDocumento());
		movimento.setTipoCustoSaida(modelo.getTipoCustoSaida());
		movimento.setUsuarioStamp(modelo.getUsuarioStamp());
		movimento.setDataStamp(new Date());
		return movimento;
	}

	/* ========== apoio ========== */

	private MovimentoLoteCusto novo(LoteCusto lote, EntradaSaida sentido, MovimentoLoteCusto tipo, CustoMoedaDTO valores, Contexto contexto) {
		MovimentoLoteCusto movimento = new MovimentoLoteCusto();
		movimento.setLoteCusto(lote);
		movimento.setSentido(sentido);
		copiarTipo(tipo, movimento);
		valores.replicaValores(movimento);
		movimento.setQtMovimento(0d);
		movimento.setQtMovimentoGer(0d);
		movimento.setDtMovimento(contexto.dtMovimento);
		movimento.setDocumento(contexto.documento);
		if (contexto.documento != null && contexto.documento.getDmTipoDocumento() != null) {
			movimento.setTipoDocumentoKey(contexto.documento.getDmTipoDocumento().getValue());
		}
		// The stock exit's number is used when it has one. Otherwise the context's number is used.
		movimento.setNrDocumento(contexto.movimentoEstoque != null && contexto.movimentoEstoque.getNrDocumento() != null
				? contexto.movimentoEstoque.getNrDocumento() : contexto.nrDocumento);
		if (EntradaSaida.SAIDA == sentido) {
			movimento.setTipoCustoSaida(contexto.tipoCustoSaida);
		}
		movimento.setDataStamp(new Date());
		// Entries link to the stock entry's item when there is one. Exits link to the stock exit's
		// item.
		MovimentoEstoque movimentoEstoque = EntradaSaida.ENTRADA == sentido && contexto.movimentoEstoqueEntrada != null
				? contexto.movimentoEstoqueEntrada : contexto.movimentoEstoque;
		if (movimentoEstoque != null) {
			movimento.setMovimentacaoProdutoItem(movimentoEstoque.getMovimentacaoProdutoItem());
		}
		if (contexto.vinculo != null) {
			contexto.vinculo.vincular(movimento, contexto.movimentoEstoque, contexto.movimentoEstoqueEntrada);
		}
		return movimento;
	}

	private static void copiarTipo(MovimentoLoteCusto de, MovimentoLoteCusto para) {
		// A movement without a cost type counts as raw material.
		para.setTipoCusto(de.getTipoCusto() != null ? de.getTipoCusto() : TipoCusto.MATERIA_PRIMA);
		para.setTipoValorCustoOperacional(de.getTipoValorCustoOperacional());
		para.setTipoValorCustoPesagem(de.getTipoValorCustoPesagem());
		para.setTipoValorCustoAcabamento(de.getTipoValorCustoAcabamento());
	}

	private static void limparTipo(MovimentoLoteCusto movimento, TipoCusto tipoCusto) {
		movimento.setTipoCusto(tipoCusto);
		movimento.setTipoValorCustoOperacional((TipoValorCustoOperacionalEnum) null);
		movimento.setTipoValorCustoPesagem((TipoValorCustoPesagemEnum) null);
		movimento.setTipoValorCustoAcabamento((TipoValorCustoAcabamentoEnum) null);
	}

	/** The quantity goes on the first movement (raw material first), the others carry value only. */
	private static void carregarQuantidade(List<MovimentoLoteCusto> movimentos, Double qt, Double qtGer) {
		// The sort is stable and puts raw material first. An empty list receives no quantity.
		movimentos.sort(new Comparator<MovimentoLoteCusto>() {
			@Override
			public int compare(MovimentoLoteCusto m1, MovimentoLoteCusto m2) {
				return Boolean.compare(!m1.isMovimentoMP(), !m2.isMovimentoMP());
			}
		});
		for (int i = 0; i < movimentos.size(); i++) {
			movimentos.get(i).setQtMovimento(i == 0 ? valor(qt) : 0d);
			movimentos.get(i).setQtMovimentoGer(i == 0 ? valor(qtGer) : 0d);
		}
	}

	private void gravar(List<MovimentoLoteCusto> movimentos) {
		for (MovimentoLoteCusto movimento : movimentos) {
			dao.save(movimento);
		}
	}

	private void gravarPares(List<MovimentoLoteCusto> saidas, List<MovimentoLoteCusto> entradas, Contexto contexto) {
		for (int i = 0; i < saidas.size(); i++) {
			// The entry is saved first, so the exit references a saved row. Both lists must have
			// the same size and order.
			dao.save(entradas.get(i));
			saidas.get(i).setMovimentoReferenciado(entradas.get(i));
			dao.save(saidas.get(i));
			contexto.tocar(saidas.get(i).getLoteCusto());
			contexto.tocar(entradas.get(i).getLoteCusto());
		}
	}

	static void tocar(Map<LoteCusto, LocalDate> lotes, LoteCusto lote, LocalDate dt) {
		LocalDate atual = lotes.get(lote);
		// Only the earliest date per lot is kept.
		if (atual == null || dt.isBefore(atual)) {
			lotes.put(lote, dt);
		}
	}

	private static CustoMoedaDTO multiplicar(MovimentoLoteCusto valores, double fator) {
		CustoMoedaDTO result = new CustoMoedaDTO();
		BigDecimal f = BigDecimal.valueOf(fator);
		result.setValorCustoMedio(multiplicar(valores.getValorCustoMedio(), f));
		result.setValorPrecoReposicao(multiplicar(valores.getValorPrecoReposicao(), f));
		result.setValorUltimaCompra(multiplicar(valores.getValorUltimaCompra(), f));
		result.setValorFiscal(multiplicar(valores.getValorFiscal(), f));
		return result;
	}

	private static BigDecimal multiplicar(BigDecimal valor, BigDecimal fator) {
		// A missing value counts as zero. Products are rounded half-even to ESCALA places.
		return valor == null ? BigDecimal.ZERO : valor.multiply(fator).setScale(ESCALA, RoundingMode.HALF_EVEN);
	}

	/** The same stock movement, by id once saved. */
	public static boolean mesmo(MovimentoEstoque movimento, MovimentoEstoque outro) {
		if (movimento == null || outro == null) {
			return false;
		}
		// Unsaved movements match only when they are the same object. Two null ids never match.
		return movimento == outro || (movimento.getIdMovimentoEstoque() != null
				&& movimento.getIdMovimentoEstoque().equals(outro.getIdMovimentoEstoque()));
	}

	/** The same document, by id (a document has no equals of its own and may come as a proxy). */
	private static boolean mesmo(Documento documento, Documento outro) {
		if (documento == null || outro == null) {
			return false;
		}
		return documento == outro || (documento.getIdDocumento() != null && documento.getIdDocumento().equals(outro.getIdDocumento()));
	}

	private static double valor(Double valor) {
		return valor == null ? 0d : valor.doubleValue();
	}

	/* ========== tipos de apoio ========== */

	/** What the movements of one run share: document, date, exit kind, links to the generator, and the lots touched. */
	public static class Contexto {
		final Documento documento;
		final LocalDate dtMovimento;
		TipoCustoSaida tipoCustoSaida;
		String nrDocumento;
		Vinculo vinculo;
		MovimentoEstoque movimentoEstoque;
		MovimentoEstoque movimentoEstoqueEntrada;
		final Map<LoteCusto, LocalDate> lotesTocados = new LinkedHashMap<LoteCusto, LocalDate>();

		public Contexto(Documento documento, LocalDate dtMovimento) {
			this.documento = documento;
			// Without a date, the document's date is used, else today.
			this.dtMovimento = dtMovimento != null ? dtMovimento
					: documento != null && documento.getDtHr() != null ? documento.getDtHr().toLocalDate() : new LocalDate();
		}

		public Contexto comTipoCustoSaida(TipoCustoSaida tipoCustoSaida) {
			this.tipoCustoSaida = tipoCustoSaida;
			return this;
		}

		public Contexto comVinculo(Vinculo vinculo) {
			this.vinculo = vinculo;
			return this;
		}

		public Contexto comNrDocumento(String nrDocumento) {
			this.nrDocumento = nrDocumento;
			return this;
		}

		public LocalDate getDtMovimento() {
			return dtMovimento;
		}

		void tocar(LoteCusto lote) {
			MovimentadorCustoIntegrado.tocar(lotesTocados, lote, dtMovimento);
		}

		public Map<LoteCusto, LocalDate> getLotesTocados() {
			return lotesTocados;
		}
	}

	/** Links a new movement to the generator's items, from the stock exit and entry it comes from (either may be null). */
	public interface Vinculo {
		void vincular(MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada);
	}

	/** Signed balance of a lot per cost type, and its quantity (the sum of every movement's quantity). */
	public static class Saldo {
		final Map<String, MovimentoLoteCusto> porTipo = new LinkedHashMap<String, MovimentoLoteCusto>();
		double quantidade;
		double quantidadeGer;

		void acumular(MovimentoLoteCusto movimento) {
			MovimentoLoteCusto tipo = porTipo.get(movimento.getHerancaCustoIntegradoKey());
			if (tipo == null) {
				tipo = new MovimentoLoteCusto();
				copiarTipo(movimento, tipo);
				new CustoMoedaDTO().replicaValores(tipo);
				porTipo.put(movimento.getHerancaCustoIntegradoKey(), tipo);
			}
			CustoMoedaDTO valores = CustoMoedaDTO.getInstance(movimento);
			CustoMoedaDTO atual = CustoMoedaDTO.getInstance(tipo);
			(movimento.isEntrada() ? atual.somaValores(valores) : atual.subtraiValores(valores)).replicaValores(tipo);
			quantidade += movimento.isEntrada() ? valor(movimento.getQtMovimento()) : -valor(movimento.getQtMovimento());
			quantidadeGer += movimento.isEntrada() ? valor(movimento.getQtMovimentoGer()) : -valor(movimento.getQtMovimentoGer());
		}

		/** Share of the balance that a quantity takes: all of it when it takes the whole quantity or there is none. */
		double fator(double qt) {
			// Example: with quantity 0 or less and qt 5, the factor is 1 and the whole value
			// balance leaves. With qt 0 as well, the factor is 0.
			if (quantidade <= TOLERANCIA || qt >= quantidade - TOLERANCIA) {
				return quantidade <= TOLERANCIA && qt <= TOLERANCIA ? 0d : 1d;
			}
			return qt / quantidade;
		}

		List<MovimentoLoteCusto> tipos() {
			List<MovimentoLoteCusto> tipos = new ArrayList<MovimentoLoteCusto>();
			for (MovimentoLoteCusto tipo : porTipo.values()) {
				// Raw-material types are kept even without value, so the quantity has a movement
				// to ride on.
				if (CustoMoedaDTO.getInstance(tipo).possuiAlgumValor() || tipo.isMovimentoMP()) {
					tipos.add(tipo);
				}
			}
			return tipos;
		}

		public double getQuantidade() {
			return quantidade;
		}

		public double getQuantidadeGer() {
			return quantidadeGer;
		}
	}
}
