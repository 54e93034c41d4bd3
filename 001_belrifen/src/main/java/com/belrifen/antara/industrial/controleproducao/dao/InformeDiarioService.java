/*
 * Builds the daily production report for one company, made of report rows plus per-article totals.
 * reportManager first requires the industrial parameters and their hide unit, then merges three
 * DAO row lists. Stoppage rows in the open lists are split off and zeroed before the merge.
 * Article totals and distinct order counts are built from the non-stoppage rows and converted into
 * the parameter units. Each row then gets the shared row list, the totals and a shift-adjusted
 * date, and the list is sorted for display.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.InformeDiarioArtigoView;
import com.belrifen.antara.industrial.controleproducao.domain.InformeDiarioFilter;
import com.belrifen.antara.industrial.controleproducao.domain.InformeDiarioView;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

@AntaraService
public class InformeDiarioService {

	@Resource
	private InformeDiarioDAO informeDiarioDAO;

	@Resource(name = "ParametroInformeBO")
	private ParametroInformeBO parametroInformeBO;

	@Resource(name = "ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;

	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	@Resource(name = "UnidadeMedidaBO")
	private UnidadeMedidaBO unidadeMedidaBO;

	/**
	 * The report parameters are read without a null check and are used only later, in
	 * retornaDataAjustada. An empty result from all three queries skips totals, date adjustment
	 * and sorting, and the method returns an empty list.
	 */
	public List<InformeDiarioView> reportManager(InformeDiarioFilter bean) {

		ParametroInforme parametroInforme = this.parametroInformeBO.get(bean.getEmpresa());

		ParametroIndustrial parametroIndustrial = this.parametroIndustrialBO.get(bean.getEmpresa());
	
		
		// Checked before any query runs. The hide unit is read later in calculaTotalGeral, and
		// both checks keep that code from failing on a missing value.
		if(parametroIndustrial == null) {
			throw new BusinessRuleException("PARAMETRO_INDUSTRIAL_INEXISTENTE_PARA_EMPRESA",true);
		}
		

		if (parametroIndustrial.getUnidadeMedidaPele() == null) {
			String texto = DefaultMessages.get("PARAMETRO_INDUSTRIAL") + ": "
					+ DefaultMessages.get("PARAMETRO_UNIDADE_MEDIDA_PELE_NAO_EXISTE");
			throw new BusinessRuleException(texto);
		}

		List<InformeDiarioView> result = new ArrayList<InformeDiarioView>();

		// All three queries take the same filter. The second and third lists are changed in place
		// by createAndUpdateInformesParadas before they are merged.
		List<InformeDiarioView> queryInformes = this.informeDiarioDAO.queryInformes(bean);

		List<InformeDiarioView> queryInformesAbertos = this.informeDiarioDAO.queryInformesAbertos(bean);

		List<InformeDiarioView> queryInformesOrdensProducoes = this.informeDiarioDAO
				.queryInformesOrdensProducoesFromInformesAbertos(bean);

		// Cria informe de origem de eventos de paradas, e atualiza informes de
		// inicio e fim de apontamentos.
		this.createAndUpdateInformesParadas(queryInformesAbertos);

		// queryInformes is not passed through this step, so any stoppage rows it returns keep
		// their quantities and get no origin row.
		this.createAndUpdateInformesParadas(queryInformesOrdensProducoes);

		// Rows are appended in a fixed order: closed, then open, then production-order rows.
		// ordenaLista later decides the display order, so this order only shows among rows the
		// comparator treats as equal.
		result.addAll(queryInformes);

		result.addAll(queryInformesAbertos);

		result.addAll(queryInformesOrdensProducoes);

		if (CollectionsUtil.isNotEmpty(result)) {

			List<InformeDiarioArtigoView> totaisArtigo = this.criaTotaisArtigo(result);

			// Must run after criaTotaisArtigo, because it fills fields on the totals that it
			// returns.
			vinculaQuantidadeDeOps(result, totaisArtigo, parametroIndustrial);

			for (InformeDiarioView view : result) {
				// Every row holds a reference to the same result list and the same totals list,
				// not to copies.
				view.setTheList(result);
				view.setTotaisArtigo(totaisArtigo);
				view.setDtInformeAjustada(this.retornaDataAjustada(view, parametroInforme));
			}

			// Sorting runs after the loop because the comparator reads the adjusted date set just
			// above.
			ordenaLista(result);
		}

		return result;
	}

	/**
	 * Counts distinct production order numbers per article name, using only non-stoppage rows. For
	 * example, rows for article X with orders 10, 10 and 12 give a set {10, 12}, so a count of 2.
	 * It then fills the converted totals.
	 */
	private void vinculaQuantidadeDeOps(List<InformeDiarioView> result, List<InformeDiarioArtigoView> totaisArtigo,
			ParametroIndustrial parametroIndustrial) {
		Map<String, Set<Integer>> quantidades = new HashMap<String, Set<Integer>>();
		for (InformeDiarioView informeDiarioView : result) {
			if (informeDiarioView.getNmEventoParada() == null) {
				String key = informeDiarioView.getNmArtigo();
				if (quantidades.get(key) == null) {
					quantidades.put(key, new HashSet<Integer>());
				}
				quantidades.get(key).add(informeDiarioView.getNrOrdemProducao());
			}
		}

		for (InformeDiarioArtigoView view : totaisArtigo) {
			// A total's name is always present in the map here, because criaTotaisArtigo keys its
			// totals on the same non-stoppage rows of the same list.
			view.setQuantidadeDeOps(quantidades.get(view.getNmArtigo()).size());
		}
		
		this.calculaTotalGeral(totaisArtigo,parametroIndustrial.getUnidadeMedidaPele(),parametroIndustrial.getUnidadeMedidaP2());
	}

	/**
	 * For each article total, both conversions must exist: the principal unit to the hide unit,
	 * and the managerial unit to the P2 unit. If they do, all four quantities are converted. If
	 * either one is missing, all four totals are set to zero. In both cases the target unit codes
	 * are recorded.
	 */
	private void calculaTotalGeral(List<InformeDiarioArtigoView> totaisArtigo, UnidadeMedida unidadeMedidaPele,
			UnidadeMedida unidadeMedidaP2) {
		for (InformeDiarioArtigoView view : totaisArtigo) {
			if(		this.existeConversao(view.getCdUnidadeMedida(), unidadeMedidaPele.getCdUnidadeMedida()) 
					&& this.existeConversao(view.getCdUnidadeMedidaGer(),unidadeMedidaP2.getCdUnidadeMedida())) {
				
				view.setQuantidadeTotal(converteValor(view.getCdUnidadeMedida(),unidadeMedidaPele.getCdUnidadeMedida(),view.getQuantidade()));
				view.setQuantidadeApontadaTotal(converteValor(view.getCdUnidadeMedida(),unidadeMedidaPele.getCdUnidadeMedida(),view.getQuantidadeApontada()));
				
				view.setQuantidadeGerTotal(converteValor(view.getCdUnidadeMedidaGer(),unidadeMedidaP2.getCdUnidadeMedida(),view.getQuantidadeGer()));
				view.setQuantidadeGerApontadaTotal(converteValor(view.getCdUnidadeMedidaGer(),unidadeMedidaP2.getCdUnidadeMedida(),view.getQuantidadeGerApontada()));

				view.setCdUnidadeMedidaTotal(unidadeMedidaPele.getCdUnidadeMedida());
				view.setCdUnidadeMedidaGerTotal(unidadeMedidaP2.getCdUnidadeMedida());
			} else {
				view.setQuantidadeTotal(Double.valueOf(0));
				view.setQuantidadeApontadaTotal(Double.valueOf(0));
				view.setQuantidadeGerTotal(Double.valueOf(0));
				view.setQuantidadeGerApontadaTotal(Double.valueOf(0));
				view.setCdUnidadeMedidaTotal(unidadeMedidaPele.getCdUnidadeMedida());
				view.setCdUnidadeMedidaGerTotal(unidadeMedidaP2.getCdUnidadeMedida());
			}
	
		}
	}

	/**
	 * When the codes are equal, the quantity is returned unchanged, with no unit lookup. Otherwise
	 * both units are loaded by code and FatorConversaoBO does the conversion.
	 */
	private Number converteValor(String cdUnidadeEntrada, String cdUnidadeSaida, Number quantidade) {
		if (cdUnidadeEntrada.equals(cdUnidadeSaida)){
			return quantidade;
		}
		
		UnidadeMedida unidadeEntrada = this.unidadeMedidaBO.getUnidadeMedidaByCd(cdUnidadeEntrada);
		UnidadeMedida unidadeSaida = this.unidadeMedidaBO.getUnidadeMedidaByCd(cdUnidadeSaida);
		
		return this.fatorConversaoBO.converteValor(unidadeEntrada, unidadeSaida, quantidade);
	}

	
	/**
	 * Mirrors converteValor. Equal codes always count as convertible, and any other pair needs a
	 * conversion factor from FatorConversaoBO.
	 */
	private boolean existeConversao(String cdUnidadeEntrada, String cdUnidadeSaida) {
		if (cdUnidadeEntrada.equals(cdUnidadeSaida)){
			return true;
		}
		
		UnidadeMedida unidadeEntrada = this.unidadeMedidaBO.getUnidadeMedidaByCd(cdUnidadeEntrada);
		UnidadeMedida unidadeSaida = this.unidadeMedidaBO.getUnidadeMedidaByCd(cdUnidadeSaida);
		
		return this.fatorConversaoBO.existeFatorConversao(unidadeEntrada, unidadeSaida);
	}
	
	
	
	/**
	 * For each stoppage row, an origin row is built from it. The stoppage row's principal,
	 * managerial and real-weight quantities are then set to zero, so the quantity is carried only
	 * by the origin row.
	 */
	private void createAndUpdateInformesParadas(List<InformeDiarioView> queryInformesAbertos) {
		List<InformeDiarioView> informesDiariosOrigens = new ArrayList<InformeDiarioView>();
		for (InformeDiarioView informeDiarioView : queryInformesAbertos) {
			if (informeDiarioView.getNmEventoParada() != null) {
				InformeDiarioView informeDiarioOrigem = informeDiarioView.createInformeDiarioOrigemApartirDeParada();
				informesDiariosOrigens.add(informeDiarioOrigem);
				informeDiarioView.setQtPrincipal(Double.valueOf(0));
				informeDiarioView.setQtGerencial(Double.valueOf(0));
				informeDiarioView.setVlPesoReal(Double.valueOf(0));
			}
		}
		// New rows are collected and appended after the loop. Adding to the list while iterating
		// it would throw ConcurrentModificationException, and the appended rows are not examined
		// again.
		queryInformesAbertos.addAll(informesDiariosOrigens);
	}

	/**
	 * In HORA mode, only the hour and minute of the report are compared with the configured shift
	 * start. When the shift start is strictly earlier, the date moves forward one day. With a
	 * start of 06:00, a 22:30 report moves to the next day, while 05:00 and exactly 06:00 keep
	 * their date. Any other mode returns the date as is.
	 */
	protected Date retornaDataAjustada(InformeDiarioView view, ParametroInforme parametroInforme) {

		if (TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno())) {

			int hrInicioTurnoDia = LocalDateTime.fromDateFields(parametroInforme.getHrInicioTurnoDia()).getHourOfDay();

			int minutes = LocalDateTime.fromDateFields(parametroInforme.getHrInicioTurnoDia()).getMinuteOfHour();

			LocalDateTime localDateTime = LocalDateTime.fromDateFields(view.getDtInforme());

			LocalTime para = new LocalTime(hrInicioTurnoDia, minutes);
			LocalTime atual = new LocalTime(localDateTime.getHourOfDay(), localDateTime.getMinuteOfHour());

			if (para.isBefore(atual)) {
				localDateTime = localDateTime.plusDays(1);

				return DateUtils.convertLocalDateTimeToDate(localDateTime);
			} else {
				return DateUtils.convertLocalDateTimeToDate(localDateTime);
			}
		} else {
			return view.getDtInforme();
		}

	}

	/**
	 * Groups non-stoppage rows by article name. Inside each group, a row whose artigo view is
	 * equal, by the view's equals, to one already present has its four quantities added into the
	 * existing entry with DecimalUtil.somar. The existing entry keeps its own unit codes. All
	 * groups are then flattened into one list, every entry is given that list, and the list is
	 * sorted by name.
	 */
	private List<InformeDiarioArtigoView> criaTotaisArtigo(List<InformeDiarioView> result) {
		Map<String, List<InformeDiarioArtigoView>> map = new HashMap<String, List<InformeDiarioArtigoView>>();

		List<InformeDiarioArtigoView> aux = null;

		for (InformeDiarioView view : result) {

			if (view.getNmEventoParada() == null) {

				String key = view.getNmArtigo();

				InformeDiarioArtigoView artigoView = createArtigoView(view);

				// The assignment inside the condition fetches the group list for this name, and
				// creates a new one when none exists yet.
				if ((aux = map.get(key)) == null) {
					aux = new ArrayList<InformeDiarioArtigoView>();
					aux.add(artigoView);
				} else if (aux.contains(artigoView)) {
					int indexOf = aux.indexOf(artigoView);
					InformeDiarioArtigoView o = aux.get(indexOf);

					o.setQuantidade(DecimalUtil.somar(3, o.getQuantidade(), artigoView.getQuantidade()));
					o.setQuantidadeGer(DecimalUtil.somar(3, o.getQuantidadeGer(), artigoView.getQuantidadeGer()));
					o.setQuantidadeApontada(DecimalUtil.somar(3, o.getQuantidadeApontada(), artigoView.getQuantidadeApontada()));
					o.setQuantidadeGerApontada(DecimalUtil.somar(3, o.getQuantidadeGerApontada(), artigoView.getQuantidadeGerApontada()));
				} else {
					aux.add(artigoView);
				}

				// Putting the list back is needed only when it was just created. For an existing
				// key, it stores the same list again.
				map.put(key, aux);
			}
		}

		List<InformeDiarioArtigoView> artigosViews = new ArrayList<InformeDiarioArtigoView>();

		for (List<InformeDiarioArtigoView> list : map.values()) {
			artigosViews.addAll(list);
		}

		for (InformeDiarioArtigoView informeDiarioArtigoView : artigosViews) {
			informeDiarioArtigoView.setTheList(artigosViews);
		}

		// Sorts by article name, with null names last. Two null names compare as equal.
		Collections.sort(artigosViews, new Comparator<InformeDiarioArtigoView>() {
			@Override
			public int compare(InformeDiarioArtigoView o1, InformeDiarioArtigoView o2) {
				if (o1.getNmArtigo() == null || o2.getNmArtigo() == null) {
					if (o1.getNmArtigo() != null) {
						return -1;
					}
					if (o2.getNmArtigo() != null) {
						return 1;
					}
					return 0;
				}
				return o1.getNmArtigo().compareTo(o2.getNmArtigo());
			}
		});

		return artigosViews;
	}

	/**
	 * Copies the principal, managerial and reported quantities and both unit codes from a report
	 * row into a new article total.
	 */
	private InformeDiarioArtigoView createArtigoView(InformeDiarioView view) {
		InformeDiarioArtigoView artigoView = new InformeDiarioArtigoView();
		artigoView.setNmArtigo(view.getNmArtigo());
		artigoView.setQuantidade(view.getQtPrincipal());
		artigoView.setCdUnidadeMedida(view.getCdUnidadeMedida());
		artigoView.setQuantidadeGer(view.getQtGerencial());
		artigoView.setQuantidadeApontada(view.getQtPrincipalApontada());
		artigoView.setQuantidadeGerApontada(view.getQtGerencialApontada());
		artigoView.setCdUnidadeMedidaGer(view.getCdUnidadeMedidaGer());
		return artigoView;
	}

	/**
	 * Sort order: getDataInformeAjustada first, then machine code, then raw report date. On a full
	 * tie, two non-stoppage rows are ordered by order text, and a non-stoppage row comes before a
	 * stoppage row. Two stoppage rows compare as 0, and Collections.sort is stable, so they keep
	 * their merge order.
	 */
	private void ordenaLista(List<InformeDiarioView> result) {
		Collections.sort(result, new Comparator<InformeDiarioView>() {
			@Override
			public int compare(InformeDiarioView o1, InformeDiarioView o2) {

				int result = o1.getDataInformeAjustada().compareTo(o2.getDataInformeAjustada());

				if (result == 0) {
					result = o1.getCdMaquina().compareTo(o2.getCdMaquina());
					if (result == 0) {
						result = o1.getDtInforme().compareTo(o2.getDtInforme());
						if (result == 0) {
							if (o1.getNmEventoParada() == null && o2.getNmEventoParada() == null) {
								result = o1.getTxOrdemProducao().compareTo(o2.getTxOrdemProducao());
							} else {
								if (o1.getNmEventoParada() == null ^ o2.getNmEventoParada() == null) {
									return o1.getNmEventoParada() == null ? -1 : 1;
								}
							}
						}
					}
				}

				return result;
			}
		});
	}

}
