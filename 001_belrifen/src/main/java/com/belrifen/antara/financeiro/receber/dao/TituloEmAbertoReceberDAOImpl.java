/*
 * Builds the open receivables report: reportManager runs one HQL query built from the filter,
 * merges rows that share title number, series, client and due date by summing their amounts, sorts
 * the merged rows by due date and then title number, and finally sets each row's balance. The
 * dataAtual field is written at the start of every reportManager call and read while grouping, so
 * agrupaValores depends on reportManager having set it first. Grouping returns a new list, and the
 * balance is computed in place on that list afterwards, so it covers the summed amounts.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.enums.TipoPesquisaSituacaoTitulo;
import com.belrifen.antara.financeiro.receber.domain.TituloEmAbertoReceberFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloEmAbertoReceberView;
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

@SuppressWarnings("unchecked")
@AntaraService
public class TituloEmAbertoReceberDAOImpl extends HibernateDaoManager implements TituloEmAbertoReceberDAO {

	/**
	 * Current date taken from the filter for the call in progress; agrupaValores copies it into
	 * every grouped row.
	 */
	private LocalDate dataAtual;

	@Override
	public List<TituloEmAbertoReceberView> reportManager(TituloEmAbertoReceberFilter filter) {
		// Must be assigned before agrupaValores runs, because the grouped rows read this field.
		this.dataAtual = filter.getDataAtual();
		List<TituloEmAbertoReceberView> result = new ArrayList<TituloEmAbertoReceberView>();
		result.addAll(this.buscaRegistros(filter));
		result = this.agrupaValores(result);
		// Runs after grouping so the balance is based on the totals of all merged rows, not on a
		// single query row.
		this.calculaValores(result);
		return result;
	}

	/**
	 * Balance is vlTitulo plus vlDescAcre minus vlRecebido, with every DecimalUtil call given 4 as
	 * its first argument. For example, a title of 100, a discount or addition of -5 and 30
	 * received give 100 + (-5) - 30 = 65.
	 */
	private void calculaValores(List<TituloEmAbertoReceberView> result) {
		for (TituloEmAbertoReceberView view : result) {
			Double vlTitulo = view.getVlTitulo();
			Double vlRecebido = view.getVlRecebido();
			Double vlDescAcre = view.getVlDescAcre();
			Double valor = DecimalUtil.somar(4, vlTitulo, vlDescAcre);
			view.setVlSaldo(DecimalUtil.subtrair(4, valor, vlRecebido));
		}
	}

	/**
	 * The first row seen for a key supplies the descriptive fields (emission date, situation,
	 * observation and so on). Each later row with the same key only adds its three amounts, so the
	 * descriptive fields of later duplicates are discarded.
	 */
	private List<TituloEmAbertoReceberView> agrupaValores(List<TituloEmAbertoReceberView> result) {

		List<TituloEmAbertoReceberView> agrupados = new ArrayList<TituloEmAbertoReceberView>();
		Map<String, TituloEmAbertoReceberView> hash = new HashMap<String, TituloEmAbertoReceberView>();
		TituloEmAbertoReceberView aux = null;
		for (TituloEmAbertoReceberView view : result) {
			String key = this.buildKey(view);
			if ((aux = hash.get(key)) == null) {
				aux = new TituloEmAbertoReceberView();
				aux.setVlDescAcre(view.getVlDescAcre());
				aux.setVlRecebido(view.getVlRecebido());
				aux.setVlTitulo(view.getVlTitulo());
				aux.setDtEmissao(view.getDtEmissao());
				aux.setCdCliente(view.getCdCliente());
				aux.setNmCliente(view.getNmCliente());
				aux.setNrSerie(view.getNrSerie());
				aux.setNrTitulo(view.getNrTitulo());
				aux.setDtVencimento(view.getDtVencimento());
				aux.setDtPrevistaPagamento(view.getDtPrevistaPagamento());
				// Placeholder only; calculaValores overwrites the balance after all rows are
				// merged.
				aux.setVlSaldo(0D);
				aux.setDataAtual(this.dataAtual);
				aux.setDmSituacao(view.getDmSituacao());
				aux.setObservacao(view.getObservacao());
			} else {
				aux.setVlDescAcre(
						DecimalUtil.somar(4, view.getVlDescAcre(), aux.getVlDescAcre()));
				aux.setVlRecebido(
						DecimalUtil.somar(4, view.getVlRecebido(), aux.getVlRecebido()));
				aux.setVlTitulo(DecimalUtil.somar(4, view.getVlTitulo(), aux.getVlTitulo()));
				aux.setVlSaldo(0D);
			}
			// For an existing key this stores the same object again, so the map always holds
			// exactly one accumulator per key.
			hash.put(key, aux);
		}
		// HashMap values come back in no defined order, which is why the explicit sort below is
		// needed.
		agrupados.addAll(new ArrayList<TituloEmAbertoReceberView>(hash.values()));

		Collections.sort(agrupados, new Comparator<TituloEmAbertoReceberView>() {
			@Override
			public int compare(TituloEmAbertoReceberView o1, TituloEmAbertoReceberView o2) {
				// Both the due date and the title number are dereferenced without a null check, so
				// every grouped row needs both values or the sort fails with a
				// NullPointerException.
				int result = o1.getDtVencimento().compareTo(o2.getDtVencimento());
				if (result == 0) {
					result = o1.getNrTitulo().compareTo(o2.getNrTitulo());
				}
				return result;
			}
		});

		return agrupados;
	}

	/**
	 * Concatenates the title number, series, client code and due date, each passed through
	 * StrUtil.lpad with '*' at widths 20, 20, 20 and 10. A null field contributes an empty string,
	 * so rows that differ only by which field is missing can end up with the same key.
	 */
	public String buildKey(TituloEmAbertoReceberView view) {
		String key = "";
		key += (view.getNrTitulo() != null ? StrUtil.lpad(view.getNrTitulo().toString(), 20, "*") : "");
		key += (view.getNrSerie() != null ? StrUtil.lpad(view.getNrSerie(), 20, "*") : "");
		key += (view.getCdCliente() != null ? StrUtil.lpad(view.getCdCliente().toString(), 20, "*") : "");
		key += (view.getDtVencimento() != null ? StrUtil.lpad(view.getDtVencimento().toString(), 10, "*") : "");
		return key;
	}

	/**
	 * Builds the HQL text and its named parameters side by side; every clause added below is
	 * joined with "and" onto the two fixed conditions in the where clause.
	 */
	private List<TituloEmAbertoReceberView> buscaRegistros(TituloEmAbertoReceberFilter filter) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select distinct clie.cdPessoa        as cdCliente,           ");
		hql.append("            clie.nmRazaoSocial        as nmCliente,           ");
		hql.append("            tire.nrTituloReceber      as nrTitulo,            ");
		hql.append("            tire.nrSerieCliente       as nrSerie,             ");
		hql.append("            tire.dtEmissao            as dtEmissao,           ");
		hql.append("            iidx.vlTitulo             as vlTitulo,            ");
		hql.append("            iidx.vlRecebido           as vlRecebido,          ");
		hql.append("            iidx.vlDesconto           as vlDescAcre,          ");
		hql.append("            parc.dtVencimento         as dtVencimento,        ");
		hql.append("            parc.dtPrevistaPagamento  as dtPrevistaPagamento, ");
		hql.append("            parc.dmSituacao           as dmSituacao,          ");
		hql.append("            parc.txObservacao         as observacao           ");

		hql.append(" from       TituloParcelaRecebIdx     as iidx                 ");
		hql.append(" inner join iidx.parametroIndexador   as pain                 ");
		hql.append(" inner join pain.indiceEconomico      as inec                 ");
		hql.append(" inner join iidx.tituloParcelaReceber as parc                 ");
		hql.append(" inner join parc.tituloReceber        as tire                 ");
		hql.append(" inner join tire.empresa              as empr                 ");
		hql.append(" inner join tire.indiceEconomico      as inec2                ");

		// Left joins keep titles that have no client, representative or bearer, unless a later
		// filter on one of these aliases excludes them.
		hql.append("  left join tire.cliente              as clie                 ");
		hql.append("  left join tire.representante        as repr                 ");
		hql.append("  left join parc.portador             as port                 ");
		hql.append("  left join clie.tiposPessoas         as tipe                 ");
		hql.append("  left join repr.tiposPessoas         as tipeF                ");
		hql.append("  left join tipe.grupoPessoa          as grpr                 ");
		hql.append("  left join tipeF.grupoPessoa         as grprF                ");

		hql.append(" where parc.dmLancamentoEfetivado = 'S' ");
		hql.append("   and tire.dmLancamentoEfetivado = 'S' ");

		/*
		 * IndiceEconomicoFiltro: índice receber.
		 * 
		 * IndiceEconomicoEmpresa: índice empresa.
		 * 
		 * inec = índice do parâmetro indexador da parcela
		 * 
		 * inec2 = índice titulo receber
		 */
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		// If the filter's index equals the company's index, titles with no index of their own are
		// also accepted. Otherwise the title's index must match the filter's index exactly.
		if (indiceFiltro != null) {
			IndiceEconomico indiceEmpresa = filter.getIndiceEconomico();
			if (indiceFiltro.equals(indiceEmpresa)) {
				hql.append(" and (inec2 is null or inec2.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and inec2.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			param.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}

		hql.append(" and (inec = inec2) ");

		// getIndiceApresentacao() is dereferenced without a check, so the filter must always
		// supply it. Together with the clause above, both the indexer's index and the title's
		// index must be this one.
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		param.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append(" and " + parser.hql());

		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cdPessoaCliente ");
			param.put("cdPessoaCliente", filter.getCliente().getCdPessoa());
		}

		// Either a non-empty bearer list or a valid code string triggers the clause, but only the
		// code string is passed to the parser.
		if (CollectionsUtil.isNotEmpty(filter.getPortadores()) || StrUtil.validateString(filter.getCdsPortadores())) {
			parser = new HQLRangeParser();
			parser.parse("port.cdPortador", filter.getCdsPortadores(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (filter.getRepresentante() != null) {
			hql.append("    and repr.cdPessoa = :cdPessoaRepresentante");
			param.put("cdPessoaRepresentante", filter.getRepresentante().getCdPessoa());
		}

		if (CollectionsUtil.isNotEmpty(filter.getGruposPessoas())
				|| StrUtil.validateString(filter.getCdsGruposPessoas())) {
			parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
			// Client group and representative group are combined with OR. The parentheses added
			// below keep that OR from escaping the surrounding AND conditions.
			parser.parse("grprF.cdGrupoPessoa", filter.getCdsGruposPessoas(), true, HQLRangeParser.Operator.OR);
			hql.append(" and ( ").append(parser.hql()).append(" ) ");
		}

		// Both dates are always bound. When dmTipoData is not "P", only dataFim appears in the
		// query text.
		param.put("dataInicio", filter.getDtInicial());
		param.put("dataFim", filter.getDtFinal());

		// "V" selects due date and "P" the expected payment date; any other value falls back to
		// the registration date.
		if ("V".equals(filter.getDmTipoDataPesquisa())) {

			// dmTipoData "P" restricts the chosen date to the range from start to end; any other
			// value keeps every row up to the end date.
			if ("P".equals(filter.getDmTipoData())) {
				hql.append(" and parc.dtVencimento between :dataInicio and :dataFim ");
			} else {
				hql.append(" and parc.dtVencimento <= :dataFim ");
			}

		} else if ("P".equals(filter.getDmTipoDataPesquisa())) {

			if ("P".equals(filter.getDmTipoData())) {
				hql.append(" and parc.dtPrevistaPagamento between :dataInicio and :dataFim ");
			} else {
				hql.append(" and parc.dtPrevistaPagamento <= :dataFim ");
			}

		} else {

			if ("P".equals(filter.getDmTipoData())) {
				hql.append(" and parc.dtCadastro between :dataInicio and :dataFim ");
			} else {
				hql.append(" and parc.dtCadastro <= :dataFim ");
			}
		}

		// Overdue means due strictly before the end date, and not yet due means due on or after
		// it. Any other situation value adds no due-date condition.
		if (TipoPesquisaSituacaoTitulo.TITULOS_VENCIDOS.equals(filter.getDmSituacaoTitulos())) {
			hql.append(" and parc.dtVencimento < :dataFim ");
		} else if (TipoPesquisaSituacaoTitulo.TITULOS_A_VENCER.equals(filter.getDmSituacaoTitulos())) {
			hql.append(" and parc.dtVencimento >= :dataFim ");
		}

		hql.append(" and parc.dmSituacao <> '2' ");

		// The select aliases are the property names that this class later reads from
		// TituloEmAbertoReceberView (cdCliente, nrTitulo, vlDescAcre and the others).
		return this.namedQuery(TituloEmAbertoReceberView.class, hql.toString(), param);
	}

}
