/*
 * Builds the daily classification report. It reads accumulated classification rows and last-day
 * rows from the DAO, groups them into one row per class, size and product (plus article when not
 * consolidated), converts quantities into the filter's two units of measure, and attaches defect
 * counts per production order. getReportList runs a fixed sequence of private steps that change
 * the same row objects in place: grouping, last-day merge, wrapping into report views, defect
 * totals, percentages and sorting. The last-day merge matches rows by comparing keys from
 * criaChaveDto and criaChaveView, so the two must build identical layouts. The filter's
 * dmConsolidado flag chooses between per-article groups and one combined group at every stage.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.dao.ClassificacaoDiariaArleiDAO;
import com.belrifen.antara.classificacao.report.ClassificacaoArleiRepView;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaArleiDTO;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaArleiDefeitoRepView;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaArleiFilter;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaArleiSublistRepView;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Its collaborators are injected by resource name. Each call works only on lists it builds itself,
 * so no report data is carried between calls.
 */
@AntaraService
public class ClassificacaoDiariaArleiService {

	/**
	 * Source of both the classification rows and the defect rows, each queried twice with a
	 * boolean flag.
	 */
	@Resource(name = "classificacaoDiariaArleiDAOImpl")
	private ClassificacaoDiariaArleiDAO classificacaoDiariaArleiDAO;

	/**
	 * Used only when a row's unit differs from the filter's unit, to check for and apply a
	 * conversion factor.
	 */
	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * Used only to look up unit codes for the error message when no conversion factor exists.
	 */
	@Resource(name = "UnidadeMedidaBO")
	private UnidadeMedidaBO unidadeMedidaBO;

	public List<ClassificacaoArleiRepView> getReportList(ClassificacaoDiariaArleiFilter filter) {
		// The first result, queried with false, feeds the accumulated columns. The second, queried
		// with true, is merged later into the daily columns by insereDadosUltimaDataPeriodo.
		List<ClassificacaoDiariaArleiDTO> listaAcumulada = classificacaoDiariaArleiDAO.pesquisaClassificacoesAcumuladas(filter, false);
		List<ClassificacaoDiariaArleiDTO> listaUltimaDataPeriodo = classificacaoDiariaArleiDAO.pesquisaClassificacoesAcumuladas(filter, true);

		List<ClassificacaoDiariaArleiSublistRepView> result = new ArrayList<ClassificacaoDiariaArleiSublistRepView>();
		List<ClassificacaoArleiRepView> list = new ArrayList<ClassificacaoArleiRepView>();

		// With no accumulated rows the method returns an empty list without querying defects, even
		// if last-day rows exist.
		if (CollectionsUtil.isNotEmpty(listaAcumulada)) {
			List<ClassificacaoDiariaArleiDefeitoRepView> listaDefeitos = buscaDefeitosPorOP(filter);

			result = agrupaListaAcumulada(listaAcumulada, filter, listaDefeitos);
			// The order matters. The daily merge needs the grouped rows, defect grouping works on
			// the report views built by geraLista, and percentages need both daily and accumulated
			// totals in place.
			insereDadosUltimaDataPeriodo(listaUltimaDataPeriodo, result, filter);
			list = geraLista(result, filter);
			agrupaDefeitos(list, filter);
			calcularPecentuais(list);
			ordenaLista(list);
		}

		return list;
	}

	private List<ClassificacaoArleiRepView> geraLista(List<ClassificacaoDiariaArleiSublistRepView> result, ClassificacaoDiariaArleiFilter filter) {
		// Only NAO selects per-article grouping. Any other value, including null, gives the
		// consolidated layout.
		if (SimNao.NAO.equals(filter.getDmConsolidado())) {
			return geraListaNaoConsolidada(result);
		}
		return geraListaConsolidada(result);
	}

	/**
	 * Puts every row into a single report view. Arrays.asList returns a fixed-size list, so later
	 * steps can change its element but cannot add or remove views.
	 */
	private List<ClassificacaoArleiRepView> geraListaConsolidada(List<ClassificacaoDiariaArleiSublistRepView> result) {
		ClassificacaoArleiRepView repView = new ClassificacaoArleiRepView();
		repView.setClassificacoes(new ArrayList<ClassificacaoDiariaArleiSublistRepView>());
		for (ClassificacaoDiariaArleiSublistRepView view : result) {
			repView.getClassificacoes().add(view);
		}

		return Arrays.asList(repView);
	}

	private List<ClassificacaoArleiRepView> geraListaNaoConsolidada(List<ClassificacaoDiariaArleiSublistRepView> result) {
		// Groups rows by article id, giving one report view per article. The outer list follows
		// HashMap iteration order, because ordenaLista sorts only inside each view.
		HashMap<String, ClassificacaoArleiRepView> map = new HashMap<String, ClassificacaoArleiRepView>();
		ClassificacaoArleiRepView repView = null;

		for (ClassificacaoDiariaArleiSublistRepView arleiView : result) {
			if ((repView = map.get(arleiView.getIdArtigo().toString())) == null) {
				repView = new ClassificacaoArleiRepView();
				repView.setClassificacoes(new ArrayList<ClassificacaoDiariaArleiSublistRepView>());
				repView.getClassificacoes().add(arleiView);
			} else {
				repView.getClassificacoes().add(arleiView);
			}
			map.put(arleiView.getIdArtigo(), repView);
		}

		return new ArrayList<ClassificacaoArleiRepView>(map.values());
	}

	private void agrupaDefeitos(List<ClassificacaoArleiRepView> list, ClassificacaoDiariaArleiFilter filter) {
		if (SimNao.NAO.equals(filter.getDmConsolidado())) {
			agrupaDefeitosNaoConsolidado(list);
		} else {
			agrupaDefeitosConsolidado(list);
		}
	}

	/**
	 * Sums defects by name across every row of every view, then gives each row its own list
	 * holding the same summed objects. For example, "Risco" with 3 in one row and 5 in another
	 * leaves every row showing Risco 8.
	 */
	private void agrupaDefeitosConsolidado(List<ClassificacaoArleiRepView> list) {
		HashMap<String, ClassificacaoDiariaArleiDefeitoRepView> map = new HashMap<String, ClassificacaoDiariaArleiDefeitoRepView>();

		for (ClassificacaoArleiRepView arleiView : list) {
			for (ClassificacaoDiariaArleiSublistRepView repView : arleiView.getClassificacoes()) {

				for (ClassificacaoDiariaArleiDefeitoRepView defeito : repView.getDefeitos()) {
					ClassificacaoDiariaArleiDefeitoRepView viewDefeito = null;
					if ((viewDefeito = map.get(defeito.getNmDefeito())) == null) {
						viewDefeito = new ClassificacaoDiariaArleiDefeitoRepView();
						viewDefeito.setNmDefeito(defeito.getNmDefeito());
						// A null count becomes 0 on first sighting, so later additions always
						// start from a number.
						viewDefeito.setQtDefeitoAcumulado(defeito.getQtDefeitoAcumulado() == null ? 0L : defeito.getQtDefeitoAcumulado().longValue());
						viewDefeito.setQtDefeitoDiario(defeito.getQtDefeitoDiario() == null ? 0L : defeito.getQtDefeitoDiario().longValue());
					} else {
						viewDefeito.setQtDefeitoAcumulado(DecimalUtil.somar(viewDefeito.getQtDefeitoAcumulado(), defeito.getQtDefeitoAcumulado()).longValue());
						viewDefeito.setQtDefeitoDiario(DecimalUtil.somar(viewDefeito.getQtDefeitoDiario(), defeito.getQtDefeitoDiario()).longValue());
					}
					map.put(defeito.getNmDefeito(), viewDefeito);
				}
			}
		}

		for (ClassificacaoArleiRepView arleiView : list) {
			for (ClassificacaoDiariaArleiSublistRepView classificacao : arleiView.getClassificacoes()) {
				classificacao.setDefeitos(new ArrayList<ClassificacaoDiariaArleiDefeitoRepView>(map.values()));
			}
		}
	}

	/**
	 * Works like the consolidated version, except that the map of totals by defect name is rebuilt
	 * for each article.
	 */
	private void agrupaDefeitosNaoConsolidado(List<ClassificacaoArleiRepView> list) {
		for (ClassificacaoArleiRepView arleiView : list) {

			HashMap<String, ClassificacaoDiariaArleiDefeitoRepView> map = new HashMap<String, ClassificacaoDiariaArleiDefeitoRepView>();

			for (ClassificacaoDiariaArleiSublistRepView repView : arleiView.getClassificacoes()) {

				for (ClassificacaoDiariaArleiDefeitoRepView defeito : repView.getDefeitos()) {

					ClassificacaoDiariaArleiDefeitoRepView viewDefeito = null;
					if ((viewDefeito = map.get(defeito.getNmDefeito())) == null) {
						viewDefeito = new ClassificacaoDiariaArleiDefeitoRepView();
						viewDefeito.setNmDefeito(defeito.getNmDefeito());
						viewDefeito.setQtDefeitoAcumulado(defeito.getQtDefeitoAcumulado() == null ? 0L : defeito.getQtDefeitoAcumulado().longValue());
						viewDefeito.setQtDefeitoDiario(defeito.getQtDefeitoDiario() == null ? 0L : defeito.getQtDefeitoDiario().longValue());
					} else {
						viewDefeito.setQtDefeitoAcumulado(DecimalUtil.somar(viewDefeito.getQtDefeitoAcumulado(), defeito.getQtDefeitoAcumulado()).longValue());
						viewDefeito.setQtDefeitoDiario(DecimalUtil.somar(viewDefeito.getQtDefeitoDiario(), defeito.getQtDefeitoDiario()).longValue());
					}
					map.put(defeito.getNmDefeito(), viewDefeito);
				}
				// Each row receives a copy of the map's values as they stand at that point. The
				// entries are the same objects that later rows keep updating, so every row ends up
				// with the article-wide total for the names it holds. A row lacks only the names
				// first seen in later rows.
				repView.setDefeitos(new ArrayList<ClassificacaoDiariaArleiDefeitoRepView>(map.values()));
			}
		}
	}

	/**
	 * For each accumulated defect entry, adds the daily quantity of every last-day entry with the
	 * same article, production order and defect code. The sum is taken at scale 2 and then cut to
	 * a long.
	 */
	private List<ClassificacaoDiariaArleiDefeitoRepView> buscaDefeitosPorOP(ClassificacaoDiariaArleiFilter filter) {
		List<ClassificacaoDiariaArleiDefeitoRepView> listaDefeitosAcumulados = classificacaoDiariaArleiDAO.consultaOpDefeitosAcumulados(filter, false);
		List<ClassificacaoDiariaArleiDefeitoRepView> listaDefeitosUltimoDiaPeriodo = classificacaoDiariaArleiDAO.consultaOpDefeitosAcumulados(filter, true);

		if (CollectionsUtil.isNotEmpty(listaDefeitosAcumulados)) {
			for (ClassificacaoDiariaArleiDefeitoRepView defeitoAcumulado : listaDefeitosAcumulados) {
				for (ClassificacaoDiariaArleiDefeitoRepView defeitoDiario : listaDefeitosUltimoDiaPeriodo) {
					if (defeitoAcumulado.getIdArtigo().equals(defeitoDiario.getIdArtigo()) && defeitoAcumulado.getIdOrdemProducao().equals(defeitoDiario.getIdOrdemProducao())
							&& defeitoAcumulado.getCdDefeito().equals(defeitoDiario.getCdDefeito())) {
						defeitoAcumulado.setQtDefeitoDiario(DecimalUtil.somar(defeitoAcumulado.getQtDefeitoDiario(), defeitoDiario.getQtDefeitoDiario(), 2).longValue());
					}
				}
			}

		}
		return listaDefeitosAcumulados;
	}

	private void ordenaLista(List<ClassificacaoArleiRepView> list) {
		for (ClassificacaoArleiRepView repView : list) {
			Collections.sort(repView.getClassificacoes(), new Comparator<ClassificacaoDiariaArleiSublistRepView>() {
				@Override
				public int compare(ClassificacaoDiariaArleiSublistRepView o1, ClassificacaoDiariaArleiSublistRepView o2) {
					// Each code is padded to 30 characters with zeros, so numeric codes sort by
					// value. For example, "9" becomes ...09 and sorts before "10". leftPad leaves
					// longer codes unchanged and returns null for a null code, which concatenation
					// turns into the text "null".
					String st1 = StringUtils.leftPad(o1.getCdArtigo(), 30, '0') + StringUtils.leftPad(o1.getCdClasse(), 30, '0') + StringUtils.leftPad((o1.getCdTamanho()), 30, '0');
					String st2 = StringUtils.leftPad(o2.getCdArtigo(), 30, '0') + StringUtils.leftPad(o2.getCdClasse(), 30, '0') + StringUtils.leftPad((o2.getCdTamanho()), 30, '0');
					return st1.compareTo(st2);
				}
			});
		}

	}

	/**
	 * Turns each row's four quantities into its share of the matching total within the same report
	 * view.
	 */
	private void calcularPecentuais(List<ClassificacaoArleiRepView> list) {
		for (ClassificacaoArleiRepView repView : list) {
			Double qtTotalPrincipalDiario = 0d;
			Double qtTotalGerencialDiario = 0d;
			Double qtTotalPrincipalAcumulado = 0d;
			Double qtTotalGerencialAcumulado = 0d;

			for (ClassificacaoDiariaArleiSublistRepView view : repView.getClassificacoes()) {
				// Totals are summed at scale 8. For example, principal daily values of 30 and 70
				// give a total of 100, so the rows get 30% and 70%.
				qtTotalPrincipalDiario = DecimalUtil.somar(qtTotalPrincipalDiario, view.getQtPrincipalDiario(), 8);
				qtTotalGerencialDiario = DecimalUtil.somar(qtTotalGerencialDiario, view.getQtGerencialDiario(), 8);
				qtTotalPrincipalAcumulado = DecimalUtil.somar(qtTotalPrincipalAcumulado, view.getQtPrincipalAcumulado(), 8);
				qtTotalGerencialAcumulado = DecimalUtil.somar(qtTotalGerencialAcumulado, view.getQtGerencialAcumulado(), 8);
			}

			for (ClassificacaoDiariaArleiSublistRepView view : repView.getClassificacoes()) {
				// When a total is zero, the percentage is not set and keeps whatever value the row
				// already had.
				if (qtTotalPrincipalDiario > 0) {
					view.setPePrincipalDiario(
							DecimalUtil.multiplicar(DecimalUtil.dividir(view.getQtPrincipalDiario(), qtTotalPrincipalDiario, 8), Double.valueOf(100), 8));
				}
				if (qtTotalGerencialDiario > 0) {
					view.setPeGerencialDiario(
							DecimalUtil.multiplicar(DecimalUtil.dividir(view.getQtGerencialDiario(), qtTotalGerencialDiario, 8), Double.valueOf(100), 8));
				}
				if (qtTotalPrincipalAcumulado > 0) {
					view.setPePrincipalAcumulado(
							DecimalUtil.multiplicar(DecimalUtil.dividir(view.getQtPrincipalAcumulado(), qtTotalPrincipalAcumulado, 8), Double.valueOf(100), 8));
				}
				if (qtTotalGerencialAcumulado > 0) {
					view.setPeGerencialAcumulado(
							DecimalUtil.multiplicar(DecimalUtil.dividir(view.getQtGerencialAcumulado(), qtTotalGerencialAcumulado, 8), Double.valueOf(100), 8));
				}
			}
		}
	}

	/**
	 * Compares every grouped row with every last-day DTO. When several DTOs match, their
	 * quantities add up and the closing date ends as that of the last match. A row with no match
	 * keeps the filter's final date set in agrupaListaAcumulada.
	 */
	private void insereDadosUltimaDataPeriodo(List<ClassificacaoDiariaArleiDTO> listaUltimaDataPeriodo, List<ClassificacaoDiariaArleiSublistRepView> result, ClassificacaoDiariaArleiFilter filter) {
		String keyRepView = new String();
		String keyDto = new String();

		for (ClassificacaoDiariaArleiSublistRepView repView : result) {
			keyRepView = criaChaveView(repView, filter);
			for (ClassificacaoDiariaArleiDTO dto : listaUltimaDataPeriodo) {
				keyDto = criaChaveDto(dto, filter);
				if (keyRepView.equals(keyDto)) {
					repView.setDtEncerramento(dto.getDtEncerramento());
					repView.setQtPrincipalDiario(
							DecimalUtil.somar(repView.getQtPrincipalDiario(), buscaQuantidadePelaUnidadeMedida(dto.getIdUnidadeMedida(), filter.getUnidadeMedidaPele().getIdUnidadeMedida(), dto.getQtPrincipal()), 8));
					repView.setQtGerencialDiario(
							DecimalUtil.somar(repView.getQtGerencialDiario(), buscaQuantidadePelaUnidadeMedida(dto.getIdUnidadeMedidaGer(), filter.getUnidadeMedidaP2().getIdUnidadeMedida(), dto.getQtGerencial()), 8));
					// The daily ratio is recomputed after each addition as gerencial divided by
					// principal. For example, 50 over 200 gives 0.25.
					repView.setPePromDiario(DecimalUtil.dividir(repView.getQtGerencialDiario(), repView.getQtPrincipalDiario(), 8));
				}
			}
		}
	}

	/**
	 * Merges DTOs that share a key into one row, summing converted accumulated quantities and
	 * attaching the defects of each DTO's article and production order.
	 */
	private List<ClassificacaoDiariaArleiSublistRepView> agrupaListaAcumulada(List<ClassificacaoDiariaArleiDTO> listaAcumulada, ClassificacaoDiariaArleiFilter filter,
			List<ClassificacaoDiariaArleiDefeitoRepView> listaDefeitos) {

		HashMap<String, ClassificacaoDiariaArleiSublistRepView> map = new HashMap<String, ClassificacaoDiariaArleiSublistRepView>();
		ClassificacaoDiariaArleiSublistRepView view = null;

		for (ClassificacaoDiariaArleiDTO dto : listaAcumulada) {
			String key = criaChaveDto(dto, filter);
			if ((view = map.get(key)) == null) {
				view = new ClassificacaoDiariaArleiSublistRepView();
				view.setProduto(dto.getProduto());

				// Default closing date for the row. insereDadosUltimaDataPeriodo replaces it when
				// the row has last-day data.
				view.setDtEncerramento(filter.getDtFinal());
				// Article, class and size may be absent on the product. The code and name are then
				// left null rather than failing.
				view.setCdArtigo(dto.getProduto().getArtigo() == null ? null : dto.getProduto().getArtigo().getCdDetalheCaracteristica());
				view.setNmArtigo(dto.getProduto().getArtigo() == null ? null : dto.getProduto().getArtigo().getNmDetalheCaracteristica());
				view.setCdClasse(dto.getProduto().getClasse() == null ? null : dto.getProduto().getClasse().getCdDetalheCaracteristica());
				view.setNmClasse(dto.getProduto().getClasse() == null ? null : dto.getProduto().getClasse().getNmDetalheCaracteristica());
				view.setCdTamanho(dto.getProduto().getTamanho() == null ? null : dto.getProduto().getTamanho().getCdDetalheCaracteristica());
				view.setNmTamanho(dto.getProduto().getTamanho() == null ? null : dto.getProduto().getTamanho().getNmDetalheCaracteristica());

				// The principal quantity goes into the filter's Pele unit and the gerencial
				// quantity into its P2 unit. A missing conversion factor throws and aborts the
				// whole report.
				view.setQtPrincipalAcumulado(buscaQuantidadePelaUnidadeMedida(dto.getIdUnidadeMedida(), filter.getUnidadeMedidaPele().getIdUnidadeMedida(), dto.getQtPrincipal()));
				view.setCdUnidadeMedida(filter.getUnidadeMedidaPele().getCdUnidadeMedida());

				view.setQtGerencialAcumulado(buscaQuantidadePelaUnidadeMedida(dto.getIdUnidadeMedidaGer(), filter.getUnidadeMedidaP2().getIdUnidadeMedida(), dto.getQtGerencial()));
				view.setCdUnidadeMedidaGer(filter.getUnidadeMedidaP2().getCdUnidadeMedida());

				view.setPePromAcumulado(DecimalUtil.dividir(view.getQtGerencialAcumulado(), view.getQtPrincipalAcumulado(), 8));
				view.setDefeitos(new ArrayList<ClassificacaoDiariaArleiDefeitoRepView>());

			} else {
				view.setQtGerencialAcumulado(
						DecimalUtil.somar(view.getQtGerencialAcumulado(), buscaQuantidadePelaUnidadeMedida(dto.getIdUnidadeMedidaGer(), filter.getUnidadeMedidaP2().getIdUnidadeMedida(), dto.getQtGerencial()), 8));

				view.setQtPrincipalAcumulado(
						DecimalUtil.somar(view.getQtPrincipalAcumulado(), buscaQuantidadePelaUnidadeMedida(dto.getIdUnidadeMedida(), filter.getUnidadeMedidaPele().getIdUnidadeMedida(), dto.getQtPrincipal()), 8));

				// The accumulated ratio is recomputed from the new sums, not averaged from each
				// DTO's ratio.
				view.setPePromAcumulado(DecimalUtil.dividir(view.getQtGerencialAcumulado(), view.getQtPrincipalAcumulado(), 8));
			}

			// Matching defects are moved, not copied. Removing them means each defect entry is
			// attached to at most one row: the first DTO with that article and production order.
			// The DTO's article id is a String, so it is compared with the text form of the
			// defect's id.
			Iterator<ClassificacaoDiariaArleiDefeitoRepView> defeitos = listaDefeitos.iterator();
			while (defeitos.hasNext()) {
				ClassificacaoDiariaArleiDefeitoRepView defeito = defeitos.next();
				if (dto.getIdArtigo().equals(defeito.getIdArtigo().toString()) && dto.getIdOrdemProducao().equals(defeito.getIdOrdemProducao())) {
					view.getDefeitos().add(defeito);
					defeitos.remove();
				}

			}

			map.put(key, view);
		}
		// Returned in HashMap order. ordenaLista sorts the rows later, inside each report view.
		return new ArrayList<ClassificacaoDiariaArleiSublistRepView>(map.values());
	}

	/**
	 * When both unit ids are equal, the quantity is returned unchanged. Otherwise it goes through
	 * the conversion factor.
	 */
	private Double buscaQuantidadePelaUnidadeMedida(Integer idUnidadeMedidaProduto, Integer idUnidadeMedidaParametro, Double qtClassificada) {
		Double quantidade = qtClassificada;
		if (!idUnidadeMedidaProduto.equals(idUnidadeMedidaParametro)) {
			quantidade = converteQuantidadePeloFator(idUnidadeMedidaProduto, idUnidadeMedidaParametro, quantidade);
		}
		return quantidade;
	}

	private Double converteQuantidadePeloFator(Integer idUnidadeMedidaProduto, Integer idUnidadeMedidaParametro, Double quantidade) {
		if (fatorConversaoBO.existeFatorConversao(idUnidadeMedidaProduto, idUnidadeMedidaParametro)) {
			return fatorConversaoBO.converteValores(idUnidadeMedidaProduto, idUnidadeMedidaParametro, quantidade);
		} else {
			// The error message names both unit codes, looked up by id, so the user can see which
			// conversion factor is missing.
			throw new BusinessRuleException(
					DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"), new String[] {
							unidadeMedidaBO.get(idUnidadeMedidaProduto).getCdUnidadeMedida(), unidadeMedidaBO.get(idUnidadeMedidaParametro).getCdUnidadeMedida() }));
		}
	}

	/**
	 * Fixed-width zero padding stops fields from running into each other. Without it, article "1"
	 * with class "23" would look the same as "12" with "3". For example, class "7", size "12" and
	 * product "ABC" give 0000000007, 0000000012 and 000000000000000ABC. The article id is left out
	 * when consolidated, so articles merge.
	 */
	private String criaChaveDto(ClassificacaoDiariaArleiDTO dto, ClassificacaoDiariaArleiFilter filter) {
		StringBuffer key = new StringBuffer();
		if (SimNao.NAO.equals(filter.getDmConsolidado())) {
			key.append(StringUtils.leftPad(dto.getIdArtigo(), 10, '0'));
		}
		key.append(StringUtils.leftPad(dto.getIdClasse(), 10, '0'));
		key.append(StringUtils.leftPad(dto.getIdTamanho(), 10, '0'));
		key.append(StringUtils.leftPad(dto.getProduto().getCdProduto(), 18, '0'));

		return key.toString();
	}

	/**
	 * Must build exactly the same layout as criaChaveDto, because insereDadosUltimaDataPeriodo
	 * matches rows to DTOs by string equality.
	 */
	private String criaChaveView(ClassificacaoDiariaArleiSublistRepView view, ClassificacaoDiariaArleiFilter filter) {
		StringBuffer key = new StringBuffer();
		if (SimNao.NAO.equals(filter.getDmConsolidado())) {
			key.append(StringUtils.leftPad(view.getIdArtigo(), 10, '0'));
		}
		key.append(StringUtils.leftPad(view.getIdClasse(), 10, '0'));
		key.append(StringUtils.leftPad(view.getIdTamanho(), 10, '0'));
		key.append(StringUtils.leftPad(view.getProduto().getCdProduto(), 18, '0'));

		return key.toString();
	}
}
