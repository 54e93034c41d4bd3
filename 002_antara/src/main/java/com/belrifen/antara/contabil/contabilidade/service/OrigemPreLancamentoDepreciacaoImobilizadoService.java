/*
 * Generates accounting pre-posting origins for the month's asset depreciation and checks whether
 * that month was already accounted for. gerarOrigensImobilizado fetches the depreciated items and,
 * when there are any, checks them for earlier accounting. It then groups the items by asset group,
 * lets the builder turn the groups into origins, and registers each origin through
 * SistemaOrigemPreLancamentoService. Both validation methods follow one pattern: ask the DAO,
 * group by group, whether items were already accounted for in the filter's period, collect the
 * formatted names of those groups, and throw one BusinessRuntimeException that lists them with the
 * period's end date.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.imobilizado.OrigemPreLancamentoDepreciacaoImobilizadoBuilder;
import com.belrifen.antara.contabil.imobilizado.dao.ContabilizaDepreciacaoEmLoteDao;
import com.belrifen.antara.contabil.imobilizado.domain.AtualizaDepreciacaoEmLoteFilter;
import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.format.DateTimeFormat;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class OrigemPreLancamentoDepreciacaoImobilizadoService {

	@Resource
	OrigemPreLancamentoDepreciacaoImobilizadoBuilder origemBuilder;

	@Resource
	SistemaOrigemPreLancamentoService service;

	@Resource
	DaoManager dao;

	@Resource
	ContabilizaDepreciacaoEmLoteDao contabilizaDepreciacaoEmLoteDao;

	@Resource
	private ParametroContabilBO parametroContabilBO;

	/**
	 * With Spring's REQUIRED propagation, the method joins a running transaction or starts a new
	 * one.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<OrigemPreLancamento> gerarOrigensImobilizado(final AtualizaDepreciacaoEmLoteFilter filter) throws Exception {
		HashMap<GrupoImobilizado, List<ItemImobilizado>> hashItensDivididosPorGrupo = montaHash(buscaItensImobilizadosDepreciadosMes(filter));
		List<OrigemPreLancamento> list = origemBuilder.build(filter, hashItensDivididosPorGrupo);

		for (OrigemPreLancamento origemPreLancamento : list) {
			service.gerarOrigemPreLancamento(origemPreLancamento);
			// Flushing after each origin pushes its pending changes to the database before the
			// next origin is generated, instead of all at once at commit.
			dao.flush();
		}

		return list;
	}

	/**
	 * Groups items by their asset group, relying on GrupoImobilizado's equals and hashCode for the
	 * keys. For example, items A and C in group g1 and item B in group g2 give {g1: [A, C], g2:
	 * [B]}, and each list keeps the query order.
	 */
	private HashMap<GrupoImobilizado, List<ItemImobilizado>> montaHash(List<ItemImobilizado> selecionado) {
		HashMap<GrupoImobilizado, List<ItemImobilizado>> hash = new HashMap<>();
		for (ItemImobilizado itemImobilizado : selecionado) {
			if (hash.get(itemImobilizado.getGrupoImobilizado()) == null) {
				List<ItemImobilizado> novaListaItens = new ArrayList<>();
				novaListaItens.add(itemImobilizado);
				hash.put(itemImobilizado.getGrupoImobilizado(), novaListaItens);
			} else {
				hash.get(itemImobilizado.getGrupoImobilizado()).add(itemImobilizado);
			}
		}

		return hash;
	}

	public List<ItemImobilizado> buscaItensImobilizadosDepreciadosMes(final AtualizaDepreciacaoEmLoteFilter filter) {
		final List<ItemImobilizado> result = contabilizaDepreciacaoEmLoteDao.buscaItensImobilizadosDepreciadosMes(filter);
		// An empty result skips the check and is returned as is, so the builder then receives an
		// empty map.
		if (CollectionsUtil.isNotEmpty(result)) {
			validaExistenciaContabilizacao(result, filter);
		}
		return result;
	}

	public void validaExistenciaContabilizacao(final List<ItemImobilizado> result, final AtualizaDepreciacaoEmLoteFilter filter) throws AntaraException {
		final ParametroContabil parametroContabil = parametroContabilBO.get(filter.getEmpresaLogada(), true);

		// Each distinct group is checked once, however many of its items are in the result.
		final Set<GrupoImobilizado> gruposImobilizados = montaGruposImobilizados(result);
		final StringBuffer hql = new StringBuffer();

		boolean existeContabilizacao = false;
		// Every group is checked before anything is thrown, so the message names all groups
		// already accounted for, not only the first. Each DAO call takes the group's accounting
		// suggestion for the filter's depreciation method, plus the asset origin system from the
		// accounting parameter.
		for (GrupoImobilizado grupoImobilizado : gruposImobilizados) {
			if (contabilizaDepreciacaoEmLoteDao.buscaItensImobilizadosJaContabilizadosMes(filter,
																						  grupoImobilizado.getSugestaoContabil(filter.getMetodoDepreciacaoImobilizado()),
																						  parametroContabil.getOrigemSistemaImob())) {
				existeContabilizacao = true;
				hql.append("\n" + grupoImobilizado.toFormattedString());
			}
		}

		if (existeContabilizacao) {
			// The filter's final date is formatted in Joda's short date style for the default
			// locale. The message joins the two message keys, that date and the collected group
			// lines, with each group on its own line.
			final String dtAsString = DateTimeFormat.shortDate().print(filter.getDtFinal());
			throw new BusinessRuntimeException(
					DefaultMessages.get("ROTINA_JA_EXECUTADA") + " - " + DefaultMessages.get("CONTABILIZACAO")
																									  + " "
																									  + dtAsString
																									  + ": "
																									  + hql.toString());
		}
	}

	public void validaExistenciaContabilizacaoCancelamentoDepreciacao(final AtualizaDepreciacaoEmLoteFilter filter) throws AntaraException {
		final ParametroContabil parametroContabil = parametroContabilBO.get(filter.getEmpresaLogada(), true);

		final StringBuffer hql = new StringBuffer();

		boolean existeContabilizacao = false;
		// Here the groups come from the filter rather than from loaded items. When the filter has
		// none, a single query is made with a null suggestion and no group lines are added, so the
		// message ends after the colon.
		if (CollectionsUtil.isNotEmpty(filter.getGruposImobilizados())) {
			for (GrupoImobilizado grupoImobilizado : filter.getGruposImobilizados()) {
				if (contabilizaDepreciacaoEmLoteDao.buscaItensImobilizadosJaContabilizadosMes(filter,
																							  grupoImobilizado.getSugestaoContabil(filter.getMetodoDepreciacaoImobilizado()),
																							  parametroContabil.getOrigemSistemaImob())) {
					existeContabilizacao = true;
					hql.append("\n" + grupoImobilizado.toFormattedString());
				}
			}
		} else {
			if (contabilizaDepreciacaoEmLoteDao.buscaItensImobilizadosJaContabilizadosMes(filter,
																						  null,
																						  parametroContabil.getOrigemSistemaImob())) {
				existeContabilizacao = true;
			}
		}

		if (existeContabilizacao) {
			final String dtAsString = DateTimeFormat.shortDate().print(filter.getDtFinal());
			throw new BusinessRuntimeException(DefaultMessages.get("EXISTE_ORIGEM_PRE_LANCAMENTO_CONTABIL") +
													   " - " + DefaultMessages.get("CONTABILIZACAO") + " " + dtAsString
													   + ": " + hql.toString());
		}
	}

	private Set<GrupoImobilizado> montaGruposImobilizados(final List<ItemImobilizado> selecionado) {

		final Set<GrupoImobilizado> gruposImobilizados = new HashSet<>();
		for (final ItemImobilizado itemImobilizado : selecionado) {
			gruposImobilizados.add(itemImobilizado.getGrupoImobilizado());
		}
		return gruposImobilizados;

	}

}
