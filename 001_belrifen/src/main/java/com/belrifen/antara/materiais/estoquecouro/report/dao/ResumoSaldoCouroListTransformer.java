/*
 * Collects ResumoSaldoCouro rows for a report, either as a flat list or grouped for cross-tab
 * report types. setTipoRelatorioSaldoCouro must be called first: it records the type and creates
 * the map or the list that addResumoSaldoCouro and getResults then use. For the grouped types,
 * rows that share a key built from location, unit of measure and estado pele are attached to the
 * first row seen with that key.
 */
package com.belrifen.antara.materiais.estoquecouro.report.dao;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.materiais.estoque.domain.TipoRelatorioSaldoCouro;
import com.belrifen.antara.materiais.estoquecouro.domain.ResumoSaldoCouro;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Classe que efetua a transformacao da lista de consultas sobre a view
 * ResumoSaldoCouro 
 *
 */
public class ResumoSaldoCouroListTransformer {

	private Map<String, ResumoSaldoCouro> mapResult;
	private List<ResumoSaldoCouro> listResult;
	private TipoRelatorioSaldoCouro tipoRelatorioSaldoCouro;

	protected void setTipoRelatorioSaldoCouro(TipoRelatorioSaldoCouro tipoRelatorioSaldoCouro) {

		this.tipoRelatorioSaldoCouro = tipoRelatorioSaldoCouro;

		// Calling this again with a type of the other kind allocates the second collection without
		// clearing the first, and getResults then returns the map.
		switch (tipoRelatorioSaldoCouro) {
		case CROMO:
		case CRUST:
		case FASE_2:
		case FASE_3:
		case WET_BLUE:
		case RESUMO_ESTOQUE_FABRICACAO:
		case RESUMO_ESTOQUE_FABRICACAO_COM_QUEBRA:
			mapResult = new HashMap<String, ResumoSaldoCouro>();
			break;
		default:
			listResult = new ArrayList<ResumoSaldoCouro>();
			break;
		}
	}

	protected void addResumoSaldoCouro(ResumoSaldoCouro resumoSaldoCouro) {

		// The type must already be set, because a switch on a null enum throws
		// NullPointerException.
		switch (tipoRelatorioSaldoCouro) {
		case CROMO:
		case CRUST:
		case FASE_2:
		case FASE_3:
		case WET_BLUE:
		case RESUMO_ESTOQUE_FABRICACAO:
		case RESUMO_ESTOQUE_FABRICACAO_COM_QUEBRA:
			configuraReportCross(resumoSaldoCouro);
			break;
		default:
			listResult.add(resumoSaldoCouro);
			break;
		}
	}

	private void configuraReportCross(ResumoSaldoCouro resumoSaldoCouro) {

		String key = buildKey(resumoSaldoCouro);
		ResumoSaldoCouro resumoInMap = mapResult.get(key);

		// The first row for a key becomes the group head and is also the first entry of its own
		// item list, so each group's list holds every row with that key, head included.
		if (resumoInMap == null) {
			resumoSaldoCouro.setItensResumosSaldosCouros(new ArrayList<ResumoSaldoCouro>());
			resumoSaldoCouro.getItensResumosSaldosCouros().add(resumoSaldoCouro);
			mapResult.put(key, resumoSaldoCouro);
		} else {
			resumoInMap.getItensResumosSaldosCouros().add(resumoSaldoCouro);
			mapResult.put(key, resumoInMap);
		}
	}

	protected Collection<ResumoSaldoCouro> getResults() {
		if (mapResult != null) {
			// The map's values come back in HashMap order, not in the order the rows were added.
			return mapResult.values();
		} else if (listResult != null) {
			return listResult;
		}
		throw new BusinessRuntimeException("nao foi setado um tipo de relatorio");
	}

	private String buildKey(ResumoSaldoCouro resumoSaldoCouro) {
		StringBuffer buffer = new StringBuffer();
		// Each part is an id left-padded with zeros to 10 characters. For example, location 12,
		// unit 3 and no estado pele give 000000001200000000030000000000, while the two
		// RESUMO_ESTOQUE_FABRICACAO types leave out the location and produce 20 characters. The
		// unit comes from the batch's product when the row has a batch, otherwise from the row's
		// own product.
		if (!TipoRelatorioSaldoCouro.RESUMO_ESTOQUE_FABRICACAO.equals(tipoRelatorioSaldoCouro) && !TipoRelatorioSaldoCouro.RESUMO_ESTOQUE_FABRICACAO_COM_QUEBRA.equals(tipoRelatorioSaldoCouro)) {
			buffer.append(StringUtils.leftPad(resumoSaldoCouro.getLocalizacaoEstoque().getIdLocalizacaoEstoque().toString(), 10, "0"));
		}
		if (resumoSaldoCouro.getBatch() != null) {
			buffer.append(StringUtils.leftPad(resumoSaldoCouro.getBatch().getProduto().getUnidadeMedida().getIdUnidadeMedida().toString(), 10, "0"));
		} else {
			buffer.append(StringUtils.leftPad(resumoSaldoCouro.getProduto().getUnidadeMedida().getIdUnidadeMedida().toString(), 10, "0"));
		}
		buffer.append(StringUtils.leftPad(resumoSaldoCouro.getEstadoPele() == null ? "0" : resumoSaldoCouro.getEstadoPele().getIdDetalheCaracteristica().toString(), 10, "0"));
		return buffer.toString();
	}

}
