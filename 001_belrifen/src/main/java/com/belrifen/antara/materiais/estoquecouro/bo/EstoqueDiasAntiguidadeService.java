package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoquecouro.dao.EstoqueDiasAntiguidadeDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueDiasAntiguidadeDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueDiasAntiguidadeView;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoquePorDiasAntiguidadeFilter;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EstoqueDiasAntiguidadeService {

	@Resource
	private EstoqueDiasAntiguidadeDAO estoqueDAO;

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * Consulta o saldo do estoque na data do filtro e joga para uma lista.
	 * 
	 * Depois disso ele chama um método para montar a lista agrupando os
	 * valores por empresa, localização e produto, e ordena a lista por
	 * localização e produto.
	 * 
	 * @param filter
	 * @return
	 */
	public List<EstoqueDiasAntiguidadeView> consultaEstoquePorDiasAntiguidade(EstoquePorDiasAntiguidadeFilter filter) {

		List<EstoqueDiasAntiguidadeDTO> dtos = estoqueDAO.consultaSaldo(filter, filter.getDtSaldo());
		// The interval length in days sizes all four age buckets.
		Integer diasIntervalo = filter.getDiasAntiguidade().getIntervalValue();
		List<EstoqueDiasAntiguidadeView> listView = buildView(dtos, filter, diasIntervalo);
		ordenaLista(listView);
		return listView;
	}

	private List<EstoqueDiasAntiguidadeView> buildView(List<EstoqueDiasAntiguidadeDTO> dtos, EstoquePorDiasAntiguidadeFilter filter, Integer diasIntervalo) {
		HashMap<String, EstoqueDiasAntiguidadeView> hash = new HashMap<String, EstoqueDiasAntiguidadeView>();
		for (EstoqueDiasAntiguidadeDTO dto : dtos) {
			String key = buildKey(dto);
			// One view per company, location and product; the first DTO for a key creates it and
			// later lots accumulate into it.
			if (hash.get(key) == null) {
				hash.put(key, criaNewEstoqueDiasAntiguidadeView(filter, dto));
			}

			EstoqueDiasAntiguidadeView agrupado = hash.get(key);

			// Converte a quantidade para a unidade de medida da view
			Double qtdeConvertida = fatorConversaoBO.converteValor(dto.getUnidadeMedida(), agrupado.getUnidadeMedida(), dto.getQuantidade());

			// Verifica em qual intervalo se encaixa esse lote através da data
			// de criação e adiciona a quantidade no devido intervalo.
			if (dto.getDataAsLocalDate() != null) {
				setQuantidadePeriodo(filter.getDtSaldo(), diasIntervalo, agrupado, qtdeConvertida, dto.getDataAsLocalDate());
			}
		}
		return new ArrayList<EstoqueDiasAntiguidadeView>(hash.values());
	}

	private void ordenaLista(List<EstoqueDiasAntiguidadeView> listView) {
		Collections.sort(listView, new Comparator<EstoqueDiasAntiguidadeView>() {

			@Override
			public int compare(EstoqueDiasAntiguidadeView o1, EstoqueDiasAntiguidadeView o2) {
				// Padding the location to 5 and the product to 18 characters makes the
				// concatenated key sort by location first, then product; longer codes would break
				// that ordering.
				String str1 = StrUtil.rpad(o1.getCdLocalizacaoEstoque(), 5, " ");
				str1 += StrUtil.rpad(o1.getCdProduto(), 18, " ");
				String str2 = StrUtil.rpad(o2.getCdLocalizacaoEstoque(), 5, " ");
				str2 += StrUtil.rpad(o2.getCdProduto(), 18, " ");
				return str1.compareTo(str2);
			}
		});
	}

	/**
	 * Método responsável por identificar em qual período a quantidade deve ser
	 * somada com base na data do cadastro do lote
	 * 
	 * @param dtSaldo
	 * @param diasIntervalo
	 * @param agrupado
	 * @param qtdeConvertida
	 * @param dtCriacao
	 */
	private void setQuantidadePeriodo(LocalDate dtSaldo, int diasIntervalo, EstoqueDiasAntiguidadeView agrupado, Double qtdeConvertida, LocalDate dtCriacao) {
		// Primeiro período
		if (pertenceAoPeriodo1(dtSaldo, diasIntervalo, dtCriacao)) {
			agrupado.setQuantidadePeriodo1(DecimalUtil.somar(agrupado.getQuantidadePeriodo1(), qtdeConvertida, 2));
		}
		// Segundo período

		else if (pertenceAoPeriodo2(dtSaldo, diasIntervalo, dtCriacao)) {
			agrupado.setQuantidadePeriodo2(DecimalUtil.somar(agrupado.getQuantidadePeriodo2(), qtdeConvertida, 2));
		}

		// Terceiro período
		else if (pertenceAoPeriodo3(dtSaldo, diasIntervalo, dtCriacao)) {
			agrupado.setQuantidadePeriodo3(DecimalUtil.somar(agrupado.getQuantidadePeriodo3(), qtdeConvertida, 2));
		}

		// Quarto período
		else if (pertenceAoPeriodo4(dtSaldo, diasIntervalo, dtCriacao)) {
			agrupado.setQuantidadePeriodo4(DecimalUtil.somar(agrupado.getQuantidadePeriodo4(), qtdeConvertida, 2));
		}
	}

	protected boolean pertenceAoPeriodo1(LocalDate dtSaldo, int diasIntervalo, LocalDate dtCriacao) {
		LocalDate dtFinalPeriodo = dtSaldo;
		// Both ends are inclusive, so period 1 spans diasIntervalo + 1 days.
		LocalDate dtInicialPeriodo = dtSaldo.minusDays(diasIntervalo);
		return DateUtils.beforeEquals(dtCriacao, dtFinalPeriodo) && DateUtils.afterEquals(dtCriacao, dtInicialPeriodo);
	}

	protected boolean pertenceAoPeriodo2(LocalDate dtSaldo, int diasIntervalo, LocalDate dtCriacao) {
		// Starts one day after period 1's inclusive start to avoid counting a boundary date twice;
		// periods 2 and 3 span exactly diasIntervalo days.
		LocalDate dtFinalPeriodo = dtSaldo.minusDays(diasIntervalo + 1);
		LocalDate dtInicialPeriodo = dtSaldo.minusDays(diasIntervalo * 2);
		return DateUtils.beforeEquals(dtCriacao, dtFinalPeriodo) && DateUtils.afterEquals(dtCriacao, dtInicialPeriodo);
	}

	protected boolean pertenceAoPeriodo3(LocalDate dtSaldo, int diasIntervalo, LocalDate dtCriacao) {
		LocalDate dtFinalPeriodo = dtSaldo.minusDays((diasIntervalo * 2) + 1);
		LocalDate dtInicialPeriodo = dtSaldo.minusDays(diasIntervalo * 3);
		return DateUtils.afterEquals(dtCriacao, dtInicialPeriodo) && DateUtils.beforeEquals(dtCriacao, dtFinalPeriodo);
	}

	protected boolean pertenceAoPeriodo4(LocalDate dtSaldo, int diasIntervalo, LocalDate dtCriacao) {
		// Open ended: everything older than period 3 falls here.
		LocalDate dtFinalPeriodo = dtSaldo.minusDays((diasIntervalo * 3) + 1);
		return DateUtils.beforeEquals(dtCriacao, dtFinalPeriodo);
	}

	/**
	 * Cria uma nova view para ser agrupada até totalizar todos os lotes da
	 * mesma empresa/localização/produto
	 * 
	 * @param filter
	 * @param dto
	 * @return
	 */
	private EstoqueDiasAntiguidadeView criaNewEstoqueDiasAntiguidadeView(EstoquePorDiasAntiguidadeFilter filter, EstoqueDiasAntiguidadeDTO dto) {
		EstoqueDiasAntiguidadeView view = new EstoqueDiasAntiguidadeView();
		view.setEmpresa(dto.getEmpresa());
		view.setLocalizacaoEstoque(dto.getLocalizacaoEstoque());
		view.setProduto(dto.getProduto());
		view.setUnidadeMedida(filter.getUnMedConversao());
		return view;
	}

	private String buildKey(EstoqueDiasAntiguidadeDTO dto) {
		// Needs non-null location and product on every DTO; the empresa code may be null and then
		// appears as "null" in the key.
		return dto.getCdEmpresa() + " - " + dto.getLocalizacaoEstoque().getCdLocalizacaoEstoque() + " - " + dto.getProduto().getCdProduto();
	}
}
