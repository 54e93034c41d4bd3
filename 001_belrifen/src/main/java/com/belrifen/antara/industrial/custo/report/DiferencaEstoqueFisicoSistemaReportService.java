/*
 * Builds the physical-versus-system stock difference report. Inventory cost rows from the DAO are
 * grouped per movement direction and month, and also per product in the analytic form, with each
 * group's cost summed into one cross-tab cell. diferencaEstoqueFisicoSistemaReport returns an
 * empty list when the DAO finds nothing; otherwise it returns a single view whose report list is
 * sorted by movement type. For analytic requests the same rows are regrouped under a synthetic
 * copy of the filter to fill the view's chart list, so one DAO query serves both.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;
import com.belrifen.antara.industrial.custo.dao.DiferencaEstoqueFisicoSistemaReportDAO;
import com.belrifen.antara.industrial.custo.report.domain.InventarioEstoqueCustoDTO;
import com.belrifen.antara.materiais.estoque.report.DiferencaEstoqueFisicoSistemaCross;
import com.belrifen.antara.materiais.estoque.report.DiferencaEstoqueFisicoSistemaFilter;
import com.belrifen.antara.materiais.estoque.report.DiferencaEstoqueFisicoSistemaRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class DiferencaEstoqueFisicoSistemaReportService {
	
	@Resource
	DiferencaEstoqueFisicoSistemaReportDAO diferencaEstoqueFisicoSistemaReportDAO;
	
	public List<DiferencaEstoqueFisicoSistemaRepView> diferencaEstoqueFisicoSistemaReport(DiferencaEstoqueFisicoSistemaFilter filter) {
		List<DiferencaEstoqueFisicoSistemaRepView> result = new ArrayList<DiferencaEstoqueFisicoSistemaRepView>();
		List<InventarioEstoqueCustoDTO> listDto = diferencaEstoqueFisicoSistemaReportDAO.getReportDiferencaEstoqueFisico(filter);
		if (CollectionsUtil.isNotEmpty(listDto)) {
			DiferencaEstoqueFisicoSistemaRepView view = new DiferencaEstoqueFisicoSistemaRepView();
			List<DiferencaEstoqueFisicoSistemaCross> relatorioList = this.getListCross(filter, listDto);
			// Only movement type is compared. Collections.sort is stable, so cells of the same
			// type keep the unspecified order of the HashMap values they came from.
			Collections.sort(relatorioList, new Comparator<DiferencaEstoqueFisicoSistemaCross>() {
				@Override
				public int compare(DiferencaEstoqueFisicoSistemaCross o1, DiferencaEstoqueFisicoSistemaCross o2) {
					return o1.getTipoMovimento().compareTo(o2.getTipoMovimento());
				}
			});
			
			if (AnaliticoSintetico.ANALITICO.equals(filter.getTipoRelatorio())) {
				// Copies exactly the fields getListCross reads (company, index, cost type and
				// show-zero flag) and forces SINTETICO. The chart therefore groups by direction
				// and month only, with rows labelled as sobras or faltas.
				DiferencaEstoqueFisicoSistemaFilter newFilter = new DiferencaEstoqueFisicoSistemaFilter();
				newFilter.setEmpresa(filter.getEmpresa());
				newFilter.setIndiceEconomico(filter.getIndiceEconomico());
				newFilter.setTipoCusto(filter.getTipoCusto());
				newFilter.setTipoRelatorio(AnaliticoSintetico.SINTETICO);
				newFilter.setCkExibeValorZerado(filter.getCkExibeValorZerado());
				List<DiferencaEstoqueFisicoSistemaCross> graficoList = this.getListCross(newFilter, listDto);
				view.setGraficoList(graficoList);
			}
			view.setReportList(relatorioList);
			result.add(view);
		}
		return result;
	}
	
	/**
	 * The first row for a key creates the cell with its month column, movement type, date, cost
	 * and row label: the product's formatted string in the analytic form, otherwise the
	 * sobras/faltas message. Later rows with the same key add their cost to the cell via
	 * DecimalUtil.somar with scale 6.
	 */
	private List<DiferencaEstoqueFisicoSistemaCross> getListCross(DiferencaEstoqueFisicoSistemaFilter filter, List<InventarioEstoqueCustoDTO> listDto) {
		Map<String, DiferencaEstoqueFisicoSistemaCross> mapCross = new HashMap<String, DiferencaEstoqueFisicoSistemaCross>();
		DiferencaEstoqueFisicoSistemaCross cross = null;
		
		for (InventarioEstoqueCustoDTO dto : listDto) {
			String key = this.montaChave(filter, dto);
			if ((cross = mapCross.get(key)) == null) {
				cross = new DiferencaEstoqueFisicoSistemaCross();
				cross.setNmColuna(this.getFormattedMonth(dto.getDtMovimento()));
				cross.setTipoMovimento(dto.getDmMovimento());
				cross.setDtMovimento(dto.getDtMovimento());
				cross.setValor(dto.getValorCusto(filter.getTipoCusto(), filter.getEmpresa(),  filter.getIndiceEconomico()));
				if (AnaliticoSintetico.ANALITICO.equals(filter.getTipoRelatorio()))	{
					cross.setNmLinha(dto.getProduto().toFormattedString());
				} else {
					cross.setNmLinha(this.getLinhaFromDTO(dto));
				}
			} else {
				cross.setValor(DecimalUtil.somar(cross.getValor(), dto.getValorCusto(filter.getTipoCusto(), filter.getEmpresa(),  filter.getIndiceEconomico()), 6));
			}
			// For VALOR_REQUISICAO with the show-zero flag off, a cell whose total is 0 is not
			// put. A cell already in the map stays there, because only the put is skipped. A new
			// zero cell is dropped, so the next row with that key starts a fresh cell.
			if (filter.getTipoCusto() == TipoValorCusto.VALOR_REQUISICAO && !filter.getCkExibeValorZerado() && ObjectUtils.equals(cross.getValor(), Double.valueOf(0D))) {
				continue;
			}
			mapCross.put(key, cross);
		}
		return new ArrayList<DiferencaEstoqueFisicoSistemaCross>(mapCross.values());
	}
	
	private String getLinhaFromDTO(InventarioEstoqueCustoDTO dto) {
		// Only "E" maps to the SOBRAS message; any other direction, including null, gets FALTAS.
		if ("E".equals(dto.getDmMovimento())) {
			return DefaultMessages.get("SOBRAS");
		} else {
			return DefaultMessages.get("FALTAS");
		}
	}
	
	private String montaChave(DiferencaEstoqueFisicoSistemaFilter filter, InventarioEstoqueCustoDTO dto) {
		if (AnaliticoSintetico.ANALITICO.equals(filter.getTipoRelatorio())) {
			// Left-padding the product code with zeros to 18 characters gives codes up to that
			// length a fixed width. For example, direction E and code 123 give E000000000000000123
			// followed by the month label.
			return dto.getDmMovimento() + StringUtils.leftPad(dto.getProduto().getCdProduto(), 18, '0') + this.getFormattedMonth(dto.getDtMovimento());
		} else {
			return dto.getDmMovimento() + this.getFormattedMonth(dto.getDtMovimento());
		}
	}

	private String getFormattedMonth(LocalDate date) {
		// Uses the JVM's default locale, so both the month column and the grouping key depend on
		// that locale's short month names.
		return DateTimeFormat.forPattern("MMM/yyyy").print(date).toString();
	}

}
