/*
 * Produces the open accounts-payable titles report. One HQL query reads installment index rows
 * with their title, supplier and installment data, and rows sharing title number, series, supplier
 * and due date are merged by summing their amounts. Each merged row then gets its balance
 * computed. reportManager runs these steps in that order and first stores the filter's current
 * date in dataAtual, because the grouping step copies it into every merged view. Merged rows come
 * back sorted by due date, then title number.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.enums.TipoPesquisaSituacaoTitulo;
import com.belrifen.antara.financeiro.pagar.domain.TituloEmAbertoPagarFilter;
import com.belrifen.antara.financeiro.pagar.domain.TituloEmAbertoPagarView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

@AntaraService
public class TituloEmAbertoPagarDAOImpl extends HibernateDaoManager implements TituloEmAbertoPagarDAO {

	/**
	 * Set at the start of each reportManager call and read by agrupaValores to stamp the filter's
	 * current date on each merged view.
	 */
	private LocalDate dataAtual;

	/**
	 * The returned list holds newly built merged views, not the objects returned by the query.
	 */
	@Override
	public List<TituloEmAbertoPagarView> reportManager(TituloEmAbertoPagarFilter filter) {

		this.dataAtual = filter.getDataAtual();

		List<TituloEmAbertoPagarView> result = new ArrayList<TituloEmAbertoPagarView>();
		result.addAll(this.buscaRegistros(filter));

		result = this.agrupaValores(result);

		this.calculaValores(result);

		return (result);
	}

	/**
	 * Balance is title value plus discount/increase minus amount paid, each step through
	 * DecimalUtil with the argument 4; for example vlTitulo 100, vlDescAcre 5 and vlRecebido 30
	 * give vlSaldo 75.
	 */
	private void calculaValores(List<TituloEmAbertoPagarView> result) {

		for (TituloEmAbertoPagarView view : result) {
			Double vlTitulo = view.getVlTitulo();
			Double vlRecebido = view.getVlRecebido();
			Double vlDescAcre = view.getVlDescAcre();

			Double valor = DecimalUtil.somar(4, vlTitulo, vlDescAcre);
			view.setVlSaldo(DecimalUtil.subtrair(4, valor, vlRecebido));
		}
	}

	/**
	 * The first row seen for a key supplies every descriptive field of the merged view; later rows
	 * with the same key only add their vlDescAcre, vlRecebido and vlTitulo, so their expected
	 * payment date, situation and observation are not kept. For example, two rows for title "10"
	 * with the same series, supplier and due date and vlTitulo 60 and 40 merge into one view with
	 * vlTitulo 100.
	 */
	private List<TituloEmAbertoPagarView> agrupaValores(List<TituloEmAbertoPagarView> result) {

		List<TituloEmAbertoPagarView> agrupados = new ArrayList<TituloEmAbertoPagarView>();
		Map<String, TituloEmAbertoPagarView> hash = new HashMap<String, TituloEmAbertoPagarView>();

		TituloEmAbertoPagarView aux = null;
		for (TituloEmAbertoPagarView view : result) {

			String key = this.buildKey(view);
			if ((aux = hash.get(key)) == null) {
				aux = new TituloEmAbertoPagarView();

				aux.setVlDescAcre(view.getVlDescAcre());
				aux.setVlRecebido(view.getVlRecebido());
				aux.setVlTitulo(view.getVlTitulo());
				aux.setDtEmissao(view.getDtEmissao());
				aux.setCdFornecedor(view.getCdFornecedor());
				aux.setNmFornecedor(view.getNmFornecedor());

				aux.setNrSerie(view.getNrSerie());
				aux.setNrTitulo(view.getNrTitulo());
				aux.setDtVencimento(view.getDtVencimento());
				aux.setDtPrevistaPagamento(view.getDtPrevistaPagamento());

				// Balance stays zero here and is filled in afterwards by calculaValores from the
				// merged totals.
				aux.setVlSaldo(0D);

				aux.setDataAtual(this.dataAtual);
				aux.setDmSituacao(view.getDmSituacao());

				aux.setObservacao(view.getObservacao());

			} else {
				aux.setVlDescAcre(DecimalUtil.somar(4, view.getVlDescAcre(), aux.getVlDescAcre()));
				aux.setVlRecebido(DecimalUtil.somar(4, view.getVlRecebido(), aux.getVlRecebido()));
				aux.setVlTitulo(DecimalUtil.somar(4, view.getVlTitulo(), aux.getVlTitulo()));
				aux.setVlSaldo(0D);
			}
			hash.put(key, aux);
		}

		// HashMap iteration order is arbitrary, so the explicit sort below is what fixes the
		// output order.
		agrupados.addAll(new ArrayList<TituloEmAbertoPagarView>(hash.values()));
		Collections.sort(agrupados, new Comparator<TituloEmAbertoPagarView>() {
			@Override
			public int compare(TituloEmAbertoPagarView o1, TituloEmAbertoPagarView o2) {
				int result = o1.getDtVencimento().compareTo(o2.getDtVencimento());
				if (result == 0) {
					result = o1.getNrTitulo().compareTo(o2.getNrTitulo());
				}

				return (result);
			}
		});

		return (agrupados);
	}

	/**
	 * Concatenates title number, series and supplier code, each passed to StrUtil.lpad with width
	 * 20 and "*", plus the due date's toString with width 10; a null part adds an empty string.
	 * With left padding, title "123" becomes seventeen "*" followed by "123".
	 */
	public String buildKey(TituloEmAbertoPagarView view) {
		String key = "";
		key += (view.getNrTitulo() != null ? StrUtil.lpad(view.getNrTitulo(), 20, "*") : "");
		key += (view.getNrSerie() != null ? StrUtil.lpad(view.getNrSerie(), 20, "*") : "");
		key += (view.getCdFornecedor() != null ? StrUtil.lpad(view.getCdFornecedor().toString(), 20, "*") : "");
		key += (view.getDtVencimento() != null ? StrUtil.lpad(view.getDtVencimento().toString(), 10, "*") : "");
		return (key);
	}

	/**
	 * Uses named parameters in a map, so clause order need not match parameter order. Only titles
	 * with dmLancamentoEfetivado and dmNotaLiberada equal to 'S' are read. Supplier, portador,
	 * person type, person group and title index are left joins, so a missing link drops a row only
	 * when a later clause tests it, and select distinct removes identical projected rows before
	 * grouping.
	 */
	private List<TituloEmAbertoPagarView> buscaRegistros(TituloEmAbertoPagarFilter filter) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select distinct                                               ");
		hql.append("        forn.cdPessoa                  as cdFornecedor,        ");
		hql.append("        forn.nmRazaoSocial             as nmFornecedor,        ");
		hql.append("        tire.nrTituloFornecedor        as nrTitulo,            ");
		hql.append("        tire.nrSerieTituloFornecedor   as nrSerie,             ");
		hql.append("        tire.dtEmissao                 as dtEmissao,           ");
		hql.append("        iidx.vlTitulo                  as vlTitulo,            ");
		hql.append("        iidx.vlPago                    as vlRecebido,          ");
		hql.append("        iidx.vlDescontoAcrescimo       as vlDescAcre,          ");
		hql.append("        parc.dtVencimento              as dtVencimento,        ");
		hql.append("        parc.dtPrevistaPagamento       as dtPrevistaPagamento, ");
		hql.append("        parc.dmSituacao                as dmSituacao,          ");
		hql.append("        parc.txObservacao              as observacao           ");

		hql.append(" from   TituloParcelaPagarIdx          as iidx                 ");

		hql.append(" inner  join iidx.parametroIndexador   as pain                 ");
		hql.append(" inner  join pain.indiceEconomico      as inec                 ");

		hql.append(" inner  join iidx.tituloParcelaPagar   as parc\t\t\t\t   ");
		hql.append(" inner  join parc.tituloPagar          as tire                 ");
		hql.append(" inner  join tire.empresa              as empr                 ");
		hql.append("  left  join tire.fornecedor           as forn                 ");
		hql.append("  left  join parc.portador             as port                 ");
		hql.append("  left  join forn.tiposPessoas         as tipe                 ");
		hql.append("  left  join tipe.grupoPessoa          as grpr                 ");
		hql.append("  left  join tire.indiceEconomico      as inec2                ");

		hql.append(" where 1 = 1 ");
		hql.append(" and tire.dmLancamentoEfetivado = 'S' ");
		hql.append(" and tire.dmNotaLiberada = 'S' ");

		// Se foi feito um filtro, mesmo que o filtro padrão seja o padrão da empresa
		// deve-se colocar o filtro para melhorar a performance da query
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			// Deve-se trazer os títulos do índice padrão que tenha índice = NULL ou índice = ao filtro
			IndiceEconomico indiceEmpresa = filter.getIndiceEconomico();
			if (indiceFiltro.equals(indiceEmpresa)) {
				hql.append(" and (inec2 is null or inec2.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and inec2.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			param.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());

		}

		// Inner-join index must equal the title's index when the title has one.
		hql.append(" and (inec2 is null or inec = inec2) ");

		// Somente o índice de apresentação
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");

		// The filter must carry a presentation index, since it is read here without a null check.
		param.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());

		HQLRangeParser parser = new HQLRangeParser();
		// The company range is appended unconditionally, so the filter's company codes always
		// restrict the result.
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append(" and " + parser.hql());

		if (filter.getCliente() != null) {
			// The filter's person is matched against the title's supplier.
			hql.append(" and forn.cdPessoa = :cdPessoaCliente ");
			param.put("cdPessoaCliente", filter.getCliente().getCdPessoa());
		}

		// Added when either the portador list or the code string is present; the range itself is
		// built from getCdsPortadores.
		if ((CollectionsUtil.isNotEmpty(filter.getPortadores())) || (StrUtil.validateString(filter.getCdsPortadores()))) {
			parser = new HQLRangeParser();
			parser.parse("port.cdPortador", filter.getCdsPortadores(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if ((CollectionsUtil.isNotEmpty(filter.getGruposPessoas())) || (StrUtil.validateString(filter.getCdsGruposPessoas()))) {
			parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
			hql.append(" and ( ").append(parser.hql()).append(" ) ");
		}

		// Both dates are always bound, though dataInicio appears in the HQL only when dmTipoData
		// is "P".
		param.put("dataInicio", filter.getDtInicial());
		param.put("dataFim", filter.getDtFinal());

		// dmTipoDataPesquisa "V" filters on due date and any other value on expected payment date;
		// within each, dmTipoData "P" keeps the inclusive period and any other value keeps
		// everything up to dataFim, including installments dated before dataInicio.
		if ("V".equals(filter.getDmTipoDataPesquisa())) {
			if ("P".equals(filter.getDmTipoData())) {
				hql.append(" and parc.dtVencimento between :dataInicio and :dataFim ");
			} else {
				hql.append(" and parc.dtVencimento <= :dataFim ");
			}
		}

		// tipo de data prevista
		else {
			if ("P".equals(filter.getDmTipoData())) {
				hql.append(" and parc.dtPrevistaPagamento between :dataInicio and :dataFim ");
			} else {
				hql.append(" and parc.dtPrevistaPagamento <= :dataFim ");
			}
		}

		// Overdue and to-fall-due split at dataFim: a due date strictly before it counts as
		// overdue, and one on or after it counts as to fall due; any other situation value adds no
		// clause.
		if (TipoPesquisaSituacaoTitulo.TITULOS_VENCIDOS.equals(filter.getDmSituacaoTitulos())) {
			hql.append(" and parc.dtVencimento < :dataFim ");
		} else if (TipoPesquisaSituacaoTitulo.TITULOS_A_VENCER.equals(filter.getDmSituacaoTitulos())) {
			hql.append(" and parc.dtVencimento >= :dataFim ");
		}

		// Installments whose situation is '2' are always excluded, whatever the other filters.
		hql.append(" and parc.dmSituacao <> '2' ");

		return (this.namedQuery(TituloEmAbertoPagarView.class, hql.toString(), param));
	}
}
