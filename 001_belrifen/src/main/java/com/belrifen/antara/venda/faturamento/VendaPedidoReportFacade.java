/*
 * Produces the grouped data for the sales report, reading rows either from customer invoices or
 * from customer orders. getData first rewrites the filter's comma-separated company ids with the
 * ids returned by companhiaBO.expandeCompanhiasSinteticas, then queries the DAO with that changed
 * filter. buildRelatorio drops rows without a positive value, converts the rest to the filter's
 * unit and moves each to its superior company. It then groups the rows into VendaPedidoDTO objects
 * by a key that depends on the report type. The filter and the row views are changed in place, so
 * the order of these steps matters.
 */
package com.belrifen.antara.venda.faturamento;

import com.belrifen.antara.enums.OrigemValoresVendaPedido;
import com.belrifen.antara.enums.TipoRelatorioVendaPedido;
import com.belrifen.antara.geral.bo.CompanhiaBO;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.dao.VendaPedidoDAO;
import com.belrifen.antara.venda.faturamento.domain.VendaPedidoDTO;
import com.belrifen.antara.venda.faturamento.domain.VendaPedidoFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPedidoReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Keeps no per-call state in fields; each call's working data lives in the filter and in the lists
 * it builds.
 */
@AntaraService
public class VendaPedidoReportFacade {
	
	/**
	 * Supplies the report rows; the annual report also calls it a second time through
	 * reportVendasPedidosView2.
	 */
	@Resource(name="vendaPedidoDAOImpl")
	private VendaPedidoDAO vendaPedidoDAOImpl;
	
	/**
	 * Converts row values into the unit chosen in the filter, here and for the second-year rows of
	 * the annual report.
	 */
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	
	/**
	 * Loads the filtered companies and expands them before the query runs.
	 */
	@Resource
	private CompanhiaBO companhiaBO;
	
	/**
	 * Returns null when the filter selects neither value source, and also when buildRelatorio
	 * finds no rows or no matching report type.
	 */
	public List<VendaPedidoDTO> getData(VendaPedidoFilter filter) {
		// Must run before any DAO call, because the DAO reads the rewritten idsCompanhias; the
		// second-year query in the annual report copies the filter later and so gets the expanded
		// ids too.
		expandeCompanhiasSinteticasFiltro(filter);
		if (filter.isOrigemValoresNotaCliente()) {
			List<VendaPedidoReportView> vendasPedidosView = vendaPedidoDAOImpl.reportNotaCliente(filter);
			return buildRelatorio(filter, vendasPedidosView);
		} else if (filter.isOrigemValoresPedidoCliente()) {
			List<VendaPedidoReportView> vendasPedidosView = vendaPedidoDAOImpl.reportPedidoCliente(filter);
			return buildRelatorio(filter, vendasPedidosView);
		}
		return null;
	}

	/**
	 * Leaves the filter untouched when idsCompanhias is blank; otherwise blank entries are
	 * skipped, so "3,,7," yields ids 3 and 7, and a non-numeric entry makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private void expandeCompanhiasSinteticasFiltro(VendaPedidoFilter filter) {
		if (StringUtils.isNotBlank(filter.getIdsCompanhias())) {
			List<Integer> ids = new ArrayList<>();
			String[] idsSeparados = filter.getIdsCompanhias().split(",");
			for (String id : idsSeparados) {
				if (StringUtils.isNotBlank(id)) 
					ids.add(Integer.valueOf(id));
			}
			List<Companhia> companhiasFiltro = companhiaBO.findByIds(ids);
			filter.setIdsCompanhias(getIdsCompanhiasExpandido(companhiasFiltro));
		}
	}	
	
	/**
	 * Joins the expanded ids with a comma after each one, so companies 3 and 7 give "3,7,"; a null
	 * input or an empty expansion gives an empty string.
	 */
	private String getIdsCompanhiasExpandido(List<Companhia> companhiasFiltro) {
		if (companhiasFiltro != null) {
			List<Companhia> companhiasExpandidas = companhiaBO.expandeCompanhiasSinteticas(companhiasFiltro);
			StringBuilder idsCompanhias = new StringBuilder();
			for (Companhia companhia : companhiasExpandidas) {
				idsCompanhias.append(companhia.getIdCompanhia()).append(",");
			}
			
			return idsCompanhias.toString();
		} else {
			return "";
		}
	}	
	
	/**
	 * Result is null for an empty or null row list and when no report type flag matches; otherwise
	 * it is one DTO per group, in the order each group was first seen.
	 */
	private List<VendaPedidoDTO> buildRelatorio(VendaPedidoFilter filter, List<VendaPedidoReportView> vendasPedidosView) {
		List<VendaPedidoDTO> result = null;
		if (CollectionsUtil.isNotEmpty(vendasPedidosView)) {
			List<VendaPedidoReportView> listaRetorno = new ArrayList<>();
			for (VendaPedidoReportView view : vendasPedidosView) {
				// The test uses intValue, so any value whose integer part is zero or negative is
				// dropped, not only zero and negative values.
				if (view.getValor() != null && view.getValor().intValue() > 0) {
					// Converts only after the positivity test, so a converted value is not checked
					// again.
					if (filter.getUnidadeMedida() != null) {
						view.setValor(fatorConversaoBO.getValorConvertido(view.getUnidadeMedida(), filter.getUnidadeMedida(), view.getValor()));
						view.setUnidadeMedida(filter.getUnidadeMedida());
					}
					// A view with no company takes its superior company, which may itself be null;
					// a view whose company differs from a non-null superior is moved to that
					// superior, and a view already on its superior is kept.
					if (view.getCompanhia() == null || 
							view.getCompanhia() != null && view.getCompanhiaSuperior() != null && !view.getCompanhia().equals(view.getCompanhiaSuperior())) {
						view.setCompanhia(view.getCompanhiaSuperior());
					}
					listaRetorno.add(view);
				}
			}
			// The checks run in this order and the first match wins; only the conferência and
			// empresas-por-mês groups are sorted by company name afterwards.
			if (TipoRelatorioVendaPedido.CONFERENCIA.equals(filter.getTipoRelatorio())) {
				result = buildRelatorioConferencia(listaRetorno, filter);
				ordenaSubListasByCompanhia(result);
			} else if (filter.isTipoRelatorioEmpresasPorMes()) {
				result = buildRelatorioEmpresasPorMes(listaRetorno, filter);
				ordenaSubListasByCompanhia(result);
			} else if (filter.isTipoRelatorioMesesPorEmpresa()) {
				result = buildRelatorioMesesPorEmpresa(listaRetorno, filter);
			} else if (filter.isTipoRelatorioAnual()) {
				// The annual report also needs the same period in the year given by nrAno, so it
				// runs a second query.
				List<VendaPedidoReportView> vendasPedidosView2 = reportVendasPedidosView2(filter);
				result = buildRelatorioAnual(listaRetorno, vendasPedidosView2, filter);
			} else if (filter.isTipoRelatorioCompanhiaSeparada()) {
				result = buildRelatorioCompanhiaSeparada(listaRetorno, filter);
			} else if (filter.isTipoRelatorioMesesUnidadeMedida()) {
				result = buildRelatorioMesesPorUnidadeMedida(listaRetorno, filter);
			} else if (filter.isTipoRelatorioMesesUnidadeMedidaCompanhia()) {
				result = buildRelatorioMesesPorUnidadeMedidaCompanhia(listaRetorno, filter);
			}
			
		}
		return result;
	}
	
	/**
	 * Groups rows by year and two-digit month of emission, so all rows of a calendar month share
	 * one DTO whatever their day; these groups get an empty title.
	 */
	private List<VendaPedidoDTO> buildRelatorioConferencia(List<VendaPedidoReportView> listaRetorno, VendaPedidoFilter filter) {
		List<VendaPedidoDTO> result = new ArrayList<>();
		Map<String, VendaPedidoDTO> hashVendaPedidoDTO = new HashMap<>();
		DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMM");
		for (VendaPedidoReportView view : listaRetorno) {
			String key = formatter.print(view.getDtEmissao());
			// The map is only for lookup; result keeps the groups in the order their first row
			// appears in the query.
			if (hashVendaPedidoDTO.get(key) != null) {
				VendaPedidoDTO cached = hashVendaPedidoDTO.get(key);
				cached.getVendaPedidoReportViews().add(view);
			} else {
				VendaPedidoDTO dto = createVendaPedidoDTO(view, "", false, filter);
				result.add(dto);
				hashVendaPedidoDTO.put(key, dto);
			}
		}
		return result;
	}
	
	/**
	 * Same month grouping as the conferência report, but each group gets a title built from its
	 * first row.
	 */
	private List<VendaPedidoDTO> buildRelatorioEmpresasPorMes(List<VendaPedidoReportView> vendasPedidosView, VendaPedidoFilter filter) {
		List<VendaPedidoDTO> result = new ArrayList<>();
		Map<String, VendaPedidoDTO> hashVendaPedidoDTO = new HashMap<>();
		DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMM");
		for (VendaPedidoReportView view : vendasPedidosView) {
			String key = formatter.print(view.getDtEmissao());
			if (hashVendaPedidoDTO.get(key) != null) {
				VendaPedidoDTO cached = hashVendaPedidoDTO.get(key);
				cached.getVendaPedidoReportViews().add(view);
			} else {
				String tituloRelatorio = "";
				if (filter.getIndiceEconomico() == null) {
					// The title has two lines: the unit name of the first row with the value
					// source, then the month name and year of the emission.
					tituloRelatorio = DefaultMessages.get("VENDAS_ANUAL_POR", filter.getLocale()) + " " + view.getUnidadeMedida().getNmUnidadeMedida() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase() +
							"\n" + DefaultMessages.get("VENDAS_EM", filter.getLocale()) + " " + DateUtils.mesPorExtensoLocalDate(view.getDtEmissao().getMonthOfYear()).toUpperCase() + " " + view.getDtEmissao().getYear();
				} else {
					tituloRelatorio = filter.getIndiceEconomico().getNmIndiceEconomico() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase() +
							"\n" + DefaultMessages.get("VENDAS_EM", filter.getLocale()) + " " + DateUtils.mesPorExtensoLocalDate(view.getDtEmissao().getMonthOfYear()).toUpperCase() + " " + view.getDtEmissao().getYear();
				}
				VendaPedidoDTO dto = createVendaPedidoDTO(view, tituloRelatorio, false, filter);
				result.add(dto);
				hashVendaPedidoDTO.put(key, dto);
			}
		}
		return result;
	}
	
	/**
	 * One DTO per company id; its rows stay in query order because this type is not sorted by
	 * company name.
	 */
	private List<VendaPedidoDTO> buildRelatorioMesesPorEmpresa(List<VendaPedidoReportView> vendasPedidosView, VendaPedidoFilter filter) {
		List<VendaPedidoDTO> result = new ArrayList<>();
		Map<String, VendaPedidoDTO> hashVendaPedidoDTO = new HashMap<>();
		for (VendaPedidoReportView view : vendasPedidosView) {
			// Reads the company set in buildRelatorio, so every row needs a non-null company by
			// this point.
			String key = view.getCompanhia().getIdCompanhia().toString();
			if (hashVendaPedidoDTO.get(key) != null) {
				VendaPedidoDTO cached = hashVendaPedidoDTO.get(key);
				cached.getVendaPedidoReportViews().add(view);
			} else {
				String tituloRelatorio = "";
				if (filter.getIndiceEconomico() == null) {
					tituloRelatorio = view.getUnidadeMedida().getNmUnidadeMedida() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase() +
							"\n" + view.getCompanhia().getNmCompanhia();
				} else {
					tituloRelatorio = filter.getIndiceEconomico().getNmIndiceEconomico() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase() +
							"\n" + view.getCompanhia().getNmCompanhia();
				}
				VendaPedidoDTO dto = createVendaPedidoDTO(view, tituloRelatorio, false, filter);
				result.add(dto);
				hashVendaPedidoDTO.put(key, dto);
			}
		}
		return result;
	}
	
	/**
	 * Groups main-period rows by unit code in views and other-year rows in views2, so both years
	 * of one unit end up in the same DTO.
	 */
	private List<VendaPedidoDTO> buildRelatorioAnual(List<VendaPedidoReportView> vendasPedidosView, List<VendaPedidoReportView> vendasPedidosView2, VendaPedidoFilter filter) {
		List<VendaPedidoDTO> result = new ArrayList<>();
		Map<String, VendaPedidoDTO> hashVendaPedidoDTO = new HashMap<>();
		for (VendaPedidoReportView view : vendasPedidosView) {
			String key = view.getUnidadeMedida().getCdUnidadeMedida();
			if (hashVendaPedidoDTO.get(key) != null) {
				VendaPedidoDTO cached = hashVendaPedidoDTO.get(key);
				cached.getVendaPedidoReportViews().add(view);
			} else {
				VendaPedidoDTO dto = createVendaPedidoDTO(view, tituloRelatorioAnual(view, filter), false, filter);
				result.add(dto);
				hashVendaPedidoDTO.put(key, dto);
			}
		}
		if (CollectionsUtil.isNotEmpty(vendasPedidosView2)) {
			// These rows did not pass through buildRelatorio, so only unit conversion is applied
			// here; they skip the positive-value filter and the move to the superior company.
			for (VendaPedidoReportView view : vendasPedidosView2) {
				if (filter.getUnidadeMedida() != null) {
					view.setValor(fatorConversaoBO.getValorConvertido(view.getUnidadeMedida(), filter.getUnidadeMedida(), view.getValor()));
					view.setUnidadeMedida(filter.getUnidadeMedida());
				}
				String key = view.getUnidadeMedida().getCdUnidadeMedida();
				if (hashVendaPedidoDTO.get(key) != null) {
					hashVendaPedidoDTO.get(key).getVendaPedidoReportViews2().add(view);
				} else {
					VendaPedidoDTO dto = createVendaPedidoDTO(view, tituloRelatorioAnual(view, filter), true, filter);
					result.add(dto);
					hashVendaPedidoDTO.put(key, dto);
				}
			}
		}
		return result;
	}
	
	/**
	 * Title of an annual report group, shared by the rows of the main year and of the year in
	 * nrAno.
	 */
	private String tituloRelatorioAnual(VendaPedidoReportView view, VendaPedidoFilter filter) {
		// With an economic index the index name comes first and the per-unit label moves to a
		// second line.
		String tituloRelatorio = "";
		if (filter.getIndiceEconomico() == null) {
			tituloRelatorio = DefaultMessages.get("VENDAS_ANUAL_POR", filter.getLocale()) + " " + view.getUnidadeMedida().getNmUnidadeMedida() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase();
		} else {
			tituloRelatorio = filter.getIndiceEconomico().getNmIndiceEconomico() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase() +
					"\n" + DefaultMessages.get("VENDAS_ANUAL_POR", filter.getLocale()) + " " + view.getUnidadeMedida().getNmUnidadeMedida();
		}
		return tituloRelatorio;
	}
	
	/**
	 * One DTO per unit code, titled by the first row's unit name, or by the index name when an
	 * index is set.
	 */
	private List<VendaPedidoDTO> buildRelatorioMesesPorUnidadeMedida(List<VendaPedidoReportView> vendasPedidosView, VendaPedidoFilter filter) {
		List<VendaPedidoDTO> result = new ArrayList<>();
		Map<String, VendaPedidoDTO> hashVendaPedidoDTO = new HashMap<>();
		for (VendaPedidoReportView view : vendasPedidosView) {
			String key = view.getUnidadeMedida().getCdUnidadeMedida();
			if (hashVendaPedidoDTO.get(key) != null) {
				VendaPedidoDTO cached = hashVendaPedidoDTO.get(key);
				cached.getVendaPedidoReportViews().add(view);
			} else {
				String tituloRelatorio = "";
				if (filter.getIndiceEconomico() == null) {
					tituloRelatorio = view.getUnidadeMedida().getNmUnidadeMedida() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase();
				} else {
					tituloRelatorio = filter.getIndiceEconomico().getNmIndiceEconomico() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase();
				}
				VendaPedidoDTO dto = createVendaPedidoDTO(view, tituloRelatorio, false, filter);
				result.add(dto);
				hashVendaPedidoDTO.put(key, dto);
			}
		}
		return result;
	}
	
	/**
	 * The key is only the month number, so rows from the same month of different years fall into
	 * one group; for example month 3 of any year gives key "3".
	 */
	private List<VendaPedidoDTO> buildRelatorioCompanhiaSeparada(List<VendaPedidoReportView> vendasPedidosView, VendaPedidoFilter filter) {
		List<VendaPedidoDTO> result = new ArrayList<>();
		Map<String, VendaPedidoDTO> hashVendaPedidoDTO = new HashMap<>();
		for (VendaPedidoReportView view : vendasPedidosView) {
			String key = String.valueOf(view.getDtEmissao().getMonthOfYear());
			if (hashVendaPedidoDTO.get(key) != null) {
				VendaPedidoDTO cached = hashVendaPedidoDTO.get(key);
				cached.getVendaPedidoReportViews().add(view);
			} else {
				String tituloRelatorio = "";
				if (filter.getIndiceEconomico() == null) {
					tituloRelatorio = view.getUnidadeMedida().getNmUnidadeMedida() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase();
				} else {
					tituloRelatorio = filter.getIndiceEconomico().getNmIndiceEconomico() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase();
				}
				VendaPedidoDTO dto = createVendaPedidoDTO(view, tituloRelatorio, false, filter);
				result.add(dto);
				hashVendaPedidoDTO.put(key, dto);
			}
		}
		return result;
	}
	
	private List<VendaPedidoDTO> buildRelatorioMesesPorUnidadeMedidaCompanhia(List<VendaPedidoReportView> vendasPedidosView, VendaPedidoFilter filter) {
		List<VendaPedidoDTO> result = new ArrayList<>();
		Map<String, VendaPedidoDTO> hashVendaPedidoDTO = new HashMap<>();
		for (VendaPedidoReportView view : vendasPedidosView) {
			// Unit code and company name are joined with no separator, giving one group for each
			// distinct joined string.
			String key = view.getUnidadeMedida().getCdUnidadeMedida() + view.getCompanhia().getNmCompanhia();
			if (hashVendaPedidoDTO.get(key) != null) {
				VendaPedidoDTO cached = hashVendaPedidoDTO.get(key);
				cached.getVendaPedidoReportViews().add(view);
			} else {
				String tituloRelatorio = "";
				if (filter.getIndiceEconomico() == null) {
					tituloRelatorio = view.getUnidadeMedida().getNmUnidadeMedida() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase();
				} else {
					tituloRelatorio = filter.getIndiceEconomico().getNmIndiceEconomico() + " / " + OrigemValoresVendaPedido.valueOf(filter.getOrigemValores().name()).toString().toUpperCase();
				}
				VendaPedidoDTO dto = createVendaPedidoDTO(view, tituloRelatorio, false, filter);
				result.add(dto);
				hashVendaPedidoDTO.put(key, dto);
			}
		}
		return result;
	}	
	
	/**
	 * Sorts only the main row list of each DTO; views2 is left in query order.
	 */
	private void ordenaSubListasByCompanhia(List<VendaPedidoDTO> result) {
		if (CollectionsUtil.isNotEmpty(result)) {
			for (VendaPedidoDTO dto : result) {
				sortByCompanhia(dto.getVendaPedidoReportViews());
			}
		}
		
	}

	/**
	 * Sorts in place with String.compareTo on company names, which is case-sensitive; a row with a
	 * null company or company name throws NullPointerException. Collections.sort is stable, so
	 * rows with equal names keep their query order.
	 */
	private void sortByCompanhia(List<VendaPedidoReportView> views) {
		Collections.sort(views, new Comparator<VendaPedidoReportView>() {
			@Override
			public int compare(VendaPedidoReportView view1, VendaPedidoReportView view2) {
				return view1.getCompanhia().getNmCompanhia().compareTo(view2.getCompanhia().getNmCompanhia());
			}
		});
	}	
	
	// Consulta o mesmo período do filtro, mas no ano informado em nrAno
	private List<VendaPedidoReportView> reportVendasPedidosView2(VendaPedidoFilter filter) {
		// Works on a separate filter object so the caller's filter keeps the main period after
		// this query.
		VendaPedidoFilter filter2 = new VendaPedidoFilter();
		BeanUtils.copy(filter, filter2);
		// Keeps the month and day of each date and swaps in nrAno, which must be non-null; for
		// example, day 29 of month 2 with a non-leap nrAno makes LocalDate throw
		// IllegalFieldValueException.
		filter2.setDtInicial(new LocalDate(filter2.getNrAno().intValue(), filter2.getDtInicial().getMonthOfYear(), filter2.getDtInicial().getDayOfMonth()));
		filter2.setDtFinal(new LocalDate(filter2.getNrAno().intValue(), filter2.getDtFinal().getMonthOfYear(), filter2.getDtFinal().getDayOfMonth()));
		
		List<VendaPedidoReportView> vendasPedidosView2;
		// Any source other than invoices goes to the order query; getData reaches this point only
		// with one of the two sources set.
		if (filter.isOrigemValoresNotaCliente()) {
			vendasPedidosView2 = vendaPedidoDAOImpl.reportNotaCliente(filter2);
		} else {
			vendasPedidosView2 = vendaPedidoDAOImpl.reportPedidoCliente(filter2);
		}
		return vendasPedidosView2;
	}
	
	/**
	 * Creates both lists empty so later rows can be added to either one; isAnoAnterior picks which
	 * list receives this first row.
	 */
	private VendaPedidoDTO createVendaPedidoDTO(VendaPedidoReportView view, String tituloRelatorio, boolean isAnoAnterior, VendaPedidoFilter filter) {
		VendaPedidoDTO dto = new VendaPedidoDTO();
		dto.setTipoRelatorioVendaPedido(filter.getTipoRelatorio());
		dto.setVendaPedidoReportViews(new ArrayList<VendaPedidoReportView>());
		dto.setVendaPedidoReportViews2(new ArrayList<VendaPedidoReportView>());
		if (isAnoAnterior) {
			dto.getVendaPedidoReportViews2().add(view);
		} else {
			dto.getVendaPedidoReportViews().add(view);
		}
		dto.setTituloRelatorio(tituloRelatorio);
		return dto;
	}
}
