/*
 * Builds a hide balance report per supplier note by comparing the quantity returned on each
 * received note with the number of hides classified from that note. getQuery drives the whole
 * process. It first queries note return rows. It uses their ids to query classified rows for the
 * logged company and converts note quantities into the classified unit. It then stamps each
 * classified row with its note's classified total, merges the note quantities onto those rows and
 * folds them into per-beneficiador, per-class totals. Most steps mutate the same view objects in
 * place, so the call order inside getQuery matters.
 */
package com.belrifen.antara.materiais.estoque;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class SaldoCouroClassificadoFacade {

	@Resource
	private DaoManager dao;

	@Resource
	private FatorConversaoBO fatorConversao;

	/**
	 * Returns one row per note and management unit, with the summed item quantity in
	 * qtRetornoNotaFiscal, so a note whose items use two units yields two rows with the same
	 * idNotaFiscal.
	 */
	public List<SaldoCouroClassificadoView> getIdNotaFiscal(final SaldoCouroClassificadoFilter bean) {

		final StringBuffer hql = new StringBuffer();
		// These are positional parameters, so values must be added in the same order as their ?
		// placeholders appear in the text.
		final List<Object> param = new ArrayList<Object>();

		hql.append("select nofo.idNotaFornecedor as idNotaFiscal, ");
		hql.append("uger.idUnidadeMedida as idUnidadeMedida, ");
		hql.append("uger.cdUnidadeMedida as cdUnidadeMedida, ");
		hql.append("sum(itfo.qtItemGerencial) as qtRetornoNotaFiscal ");

		hql.append("from ItemNotaFornecedor itfo ");
		hql.append("inner join itfo.notaFornecedor nofo  ");
		hql.append("inner join nofo.emitente as emit ");
		hql.append("inner join itfo.unidadeMedidaGerencial uger ");

		hql.append("where nofo.dtRecebimento between ? and ? ");
		param.add(bean.getDtInicial());
		param.add(bean.getDtFinal());

		// The beneficiador restriction is optional: a blank code string leaves every emitter in
		// range, otherwise HQLRangeParser turns the string into a condition on emit.cdPessoa.
		if (StringUtils.isNotBlank(bean.getCdBeneficiadores())) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("emit.cdPessoa", bean.getCdBeneficiadores(), true);
			hql.append(" and " + parser.hql());
		}

		hql.append("and nofo.dmSituacao <> '9' ");

		hql.append("group by   ");
		hql.append("nofo.idNotaFornecedor, ");
		hql.append("uger.idUnidadeMedida, ");
		hql.append("uger.cdUnidadeMedida ");

		return dao.query(SaldoCouroClassificadoView.class, hql.toString(), param.toArray());
	}

	/**
	 * Counts classified hides per note, class and product unit for the given company, where the
	 * class is the product's detail for characteristic id 60. Each row is one note/class/unit
	 * combination, ordered by beneficiador and note.
	 */
	public List<SaldoCouroClassificadoView> getBeneficiador(final Set<Integer> idNotaFiscals, final Integer cdEmpresaLogada) {

		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append("select   ");
		hql.append("  nofo.dtRecebimento as dtRecebimento ");
		hql.append(", bene.cdPessoa as cdBeneficiador ");
		hql.append(", bene.nmFantasia as nmBeneficiador ");
		hql.append(", nofo.idNotaFornecedor as idNotaFiscal ");
		hql.append(", nofo.nrNotaFiscalFornecedor as nrNotaFiscal ");
		hql.append(", deca.idDetalheCaracteristica as idClasse ");
		hql.append(", deca.nmDetalheCaracteristica as nmClasse  ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");

		// The count comes back as a Long under the alias qtClassificadoLong, and the view's setter
		// for that property also fills qtClassificado as a Double.
		hql.append(", count(ppvo.idPelePreVolume)  as qtClassificadoLong ");

		hql.append("from PelePreVolume as ppvo ");
		hql.append("inner join ppvo.preVolume as prvo ");
		hql.append("inner join prvo.modeloClassificacaoProduto as mocl ");
		hql.append("inner join mocl.modeloClassificacaoItem as mcit ");
		hql.append("inner join mcit.produtos as mopr ");
		hql.append("inner join mopr.produtoClassificado as prod ");
		hql.append("inner join prod.produtosDetalhes as prde ");
		hql.append("inner join prde.caracteristica as cara ");
		hql.append("inner join prde.detalheCaracteristica deca ");
		hql.append("inner join ppvo.sessaoClassificacaoVolume as secv ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join secv.notaFornecedor as nofo ");
		hql.append("inner join nofo.emitente as bene ");
		hql.append("inner join secv.classificacaoVolume as clvo ");
		hql.append("inner join clvo.empresa as empr ");

		hql.append("where 1 = 1 ");
		hql.append("and cara.idCaracteristica = 60  ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		// Uses named parameters, unlike getIdNotaFiscal, because hugeInHQL receives this same map
		// together with the query buffer.
		parameters.put("cdEmpresa", cdEmpresaLogada);

		// A null set skips the note filter and returns all notes of the company, but getQuery
		// always passes a non-null set.
		if (idNotaFiscals != null) {
			HQLUtil.hugeInHQL(new ArrayList<Integer>(idNotaFiscals), "nofo.idNotaFornecedor", hql, parameters);
		}

		hql.append("group by  ");
		hql.append("nofo.dtRecebimento ");
		hql.append(", bene.cdPessoa  ");
		hql.append(", bene.nmFantasia  ");
		hql.append(", nofo.idNotaFornecedor  ");
		hql.append(", nofo.nrNotaFiscalFornecedor  ");
		hql.append(", deca.idDetalheCaracteristica  ");
		hql.append(", deca.nmDetalheCaracteristica  ");
		hql.append(", unme.idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append("order by bene.cdPessoa, bene.nmFantasia, nofo.idNotaFornecedor, nofo.nrNotaFiscalFornecedor    ");

		return dao.namedQuery(SaldoCouroClassificadoView.class, hql.toString(), parameters);

	}

	/**
	 * Collapses note rows to distinct ids, so a note with rows in two units appears only once.
	 */
	private Set<Integer> getIdNotaFiscal(final List<SaldoCouroClassificadoView> listIdNotaFiscal) {
		final Set<Integer> idNotaFiscals = new HashSet<Integer>();
		for (final SaldoCouroClassificadoView saldo: listIdNotaFiscal) {
			idNotaFiscals.add(saldo.getIdNotaFiscal());
		}

		return idNotaFiscals;
	}

	public List<SaldoCouroClassificadoRepView> getQuery(final SaldoCouroClassificadoFilter bean, final Integer cdEmpresaLogada) throws Exception {

		final List<SaldoCouroClassificadoView> listIdNotaFiscal = getIdNotaFiscal(bean);


		// Runs before the emptiness check; an empty list just gives an empty set.
		final Set<Integer> idNotaFiscals = getIdNotaFiscal(listIdNotaFiscal);

		if (listIdNotaFiscal != null && listIdNotaFiscal.size() != 0) {

			final List<SaldoCouroClassificadoView> listBeneficiador = getBeneficiador(idNotaFiscals, cdEmpresaLogada);

			// Must run before getDataGathering so that note quantities are already in the
			// classified unit when they are added onto classified rows.
			compareUnidadeMedida(listIdNotaFiscal, listBeneficiador);

			final Map<String, Double> qtyTotClassificado = calculaQtTotClassificado(listBeneficiador);

			// The per-note classified totals must be on every row before getDataGathering, which
			// derives the difference from qtTotClassificado.
			final List<SaldoCouroClassificadoView> listBeneficiadorQty = getQtTotal(qtyTotClassificado, listBeneficiador);

			// Returns the same listBeneficiador objects, now carrying the returned quantity and
			// the difference; it becomes listCross in query order.
			final List<SaldoCouroClassificadoView> dataGathering = getDataGathering(listIdNotaFiscal, listBeneficiadorQty);

			SaldoCouroClassificadoRepView repView = new SaldoCouroClassificadoRepView();

			repView.setListCross(dataGathering);

			// When no hides were classified for the notes, the list is empty and the totalizer
			// list stays null.
			if (CollectionsUtil.isNotEmpty(dataGathering)) {
				repView.setListTotalizadorBeneficiadores(criaListaTotalizadorPorBeneficiador(dataGathering));
			}

			return Arrays.asList(repView);

		}

		// Reached only when the note query found nothing for the dates and beneficiadores.
		throw new BusinessRuleException("DIALOG_NAO_HA_REGISTRO_SELECIONADO", true);
	}

	/**
	 * Groups rows by beneficiador and class and sums classified quantity per class, while returned
	 * quantity and difference are computed per beneficiador and copied onto each of its class
	 * rows. Example: beneficiador 7 has note 100 with class A 40 and class B 60, and 95 returned
	 * on both rows. The result is A 40 and B 60, each with returned 95 and difference 100 − 95 =
	 * 5.
	 */
	private List<SaldoCouroClassificadoView> criaListaTotalizadorPorBeneficiador(final List<SaldoCouroClassificadoView> dataGathering) {

		Map<String, SaldoCouroClassificadoView> map = new HashMap<String, SaldoCouroClassificadoView>();
		SaldoCouroClassificadoView tmp = null;

		Map<String, Double> qtTotalClassificado = new HashMap<String, Double>();
		Map<String, Double> qtRetornoNotaFiscal = new HashMap<String, Double>();
		Set<Integer> idsNotasSomadas = new HashSet<Integer>();

		for (SaldoCouroClassificadoView view : dataGathering) {

			String key = montaChave(view);

			if ( (tmp = map.get(key)) != null ) {
				// A null running sum is treated as 0 before adding.
				tmp.setQtClassificado(DecimalUtil.somar(tmp.getQtClassificado() == null ? 0.0 : tmp.getQtClassificado(), view.getQtClassificado(), 6));
			} else {
				tmp = new SaldoCouroClassificadoView();
				tmp.setCdBeneficiador(view.getCdBeneficiador());
				tmp.setCdUnidadeMedida(view.getCdUnidadeMedida());
				tmp.setIdClasse(view.getIdClasse());
				tmp.setIdUnidadeMedida(view.getIdUnidadeMedida());
				tmp.setNmBeneficiador(view.getNmBeneficiador());
				tmp.setNmClasse(view.getNmClasse());
				tmp.setQtClassificado(view.getQtClassificado());
			}

			map.put(key, tmp);

			// Keeps a running total of classified quantity per beneficiador across all its classes
			// and notes.
			qtTotalClassificado.put(view.getCdBeneficiador().toString(), qtTotalClassificado.containsKey(view.getCdBeneficiador().toString()) ?
				DecimalUtil.somar(qtTotalClassificado.get(view.getCdBeneficiador().toString()), view.getQtClassificado(), 6) : view.getQtClassificado());



			// Every classified row of a note carries the whole note's returned quantity, so a note
			// is added only on its first row; without this set the example above would count 95
			// twice.
			if (!idsNotasSomadas.contains(view.getIdNotaFiscal())) {

				idsNotasSomadas.add(view.getIdNotaFiscal());

				qtRetornoNotaFiscal.put(view.getCdBeneficiador().toString(), qtRetornoNotaFiscal.containsKey(view.getCdBeneficiador().toString()) ?
					DecimalUtil.somar(qtRetornoNotaFiscal.get(view.getCdBeneficiador().toString()), view.getQtRetornoNotaFiscal(), 6) : view.getQtRetornoNotaFiscal());

			}

		}

		// Values come out of a HashMap, so totalizer rows have no defined order.
		List<SaldoCouroClassificadoView> result = new ArrayList<SaldoCouroClassificadoView>(map.values());

		for (SaldoCouroClassificadoView view : result) {

			String key = view.getCdBeneficiador().toString();

			view.setQtRetornoNotaFiscal(qtRetornoNotaFiscal.get(key));

			// Gives every class row of a beneficiador the same returned quantity and difference.
			view.setQtDiferenca(DecimalUtil.subtrair(qtTotalClassificado.get(key), qtRetornoNotaFiscal.get(key), 6));

		}

		return result;
	}

	/**
	 * Zero-padding both parts to 10 digits keeps keys distinct. Unpadded, beneficiador 12 with
	 * class 3 and beneficiador 1 with class 23 would both give "123"; here they give different
	 * 20-character keys.
	 */
	private String montaChave(SaldoCouroClassificadoView myView) {
		return StringUtils.leftPad(myView.getCdBeneficiador().toString(), 10, '0') + StringUtils.leftPad(myView.getIdClasse().toString(), 10, '0');
	}

	/**
	 * Copies each note's classified total onto every classified row of that note, and a note
	 * missing from the map gets 0.
	 */
	private List<SaldoCouroClassificadoView> getQtTotal(final Map<String, Double> qtyTotClassificado, final List<SaldoCouroClassificadoView> listBeneficiador) {

		Double valor = null;

		for (final SaldoCouroClassificadoView view: listBeneficiador) {

			final String key = view.getIdNotaFiscal().toString();

			if ((valor = qtyTotClassificado.get(key)) != null) {
				view.setQtTotClassificado(valor);
			} else {
				view.setQtTotClassificado(0d);
			}
		}

		return listBeneficiador;
	}


	/**
	 * Sums qtClassificado per note id across classes and units, so rows of 40 and 60 for note 100
	 * give 100. It uses plain Double addition, which unboxes and would throw on a null quantity; a
	 * count query never returns null.
	 */
	private Map<String, Double> calculaQtTotClassificado(final List<SaldoCouroClassificadoView> listBeneficiador) {

		final Map<String, Double> mapTotClassificado = new HashMap<String, Double>();
		Double tmp = null;

		for (final SaldoCouroClassificadoView view: listBeneficiador) {

			final String key = view.getIdNotaFiscal().toString();

			if ((tmp = mapTotClassificado.get(key)) == null) {
				tmp = view.getQtClassificado();
			} else {
				tmp += view.getQtClassificado();
			}

			mapTotClassificado.put(key, tmp);
		}
		return mapTotClassificado;
	}

	/**
	 * For each pair of rows of the same note with different units, converts the note quantity to the classified
	 * unit when a conversion factor exists, then records the new unit on the note row. Pairs with
	 * no factor are left unchanged.
	 */
	private void compareUnidadeMedida(final List<SaldoCouroClassificadoView> listIdNotaFiscal, final List<SaldoCouroClassificadoView> listBeneficiador) {

		// Every classified row is checked against every note row, so the work grows with the
		// product of both list sizes.
		for (final SaldoCouroClassificadoView viewBeneficiador: listBeneficiador) {
			for (final SaldoCouroClassificadoView viewNtFiscal: listIdNotaFiscal) {

				if (Objects.equals(viewBeneficiador.getIdNotaFiscal(), viewNtFiscal.getIdNotaFiscal())
					&& !Objects.equals(viewBeneficiador.getIdUnidadeMedida(), viewNtFiscal.getIdUnidadeMedida())) {
					if (fatorConversao.existeFatorConversao(viewNtFiscal.getIdUnidadeMedida(), viewBeneficiador.getIdUnidadeMedida())) {
						viewNtFiscal.setQtRetornoNotaFiscal(fatorConversao.converteValores(viewNtFiscal.getIdUnidadeMedida(),
							viewBeneficiador.getIdUnidadeMedida(), viewNtFiscal.getQtRetornoNotaFiscal()));

						// The note row's unit is overwritten, so later classified rows of the same
						// note in that unit find equal units and do not convert it again.
						viewNtFiscal.setIdUnidadeMedida(viewBeneficiador.getIdUnidadeMedida());
					}
				}
			}

		}

	}

	/**
	 * Sums each note's returned quantity over its unit rows onto its classified rows and sets the difference as
	 * note total classified minus returned. Rows with no matching note keep a null returned
	 * quantity and difference.
	 */
	private List<SaldoCouroClassificadoView> getDataGathering(List<SaldoCouroClassificadoView> listIdNotaFiscal,
			List<SaldoCouroClassificadoView> listBeneficiador) {

		// Uses a nested loop because a note can have several unit rows: each match adds its
		// quantity, and the difference is recomputed after every addition so the last value
		// reflects the full sum.
		for (SaldoCouroClassificadoView classificado : listBeneficiador) {
			for (SaldoCouroClassificadoView notaFiscal : listIdNotaFiscal) {

				if (classificado.getIdNotaFiscal().equals(notaFiscal.getIdNotaFiscal())) {

					classificado.setQtRetornoNotaFiscal(classificado.getQtRetornoNotaFiscal() == null ? notaFiscal.getQtRetornoNotaFiscal()
						: DecimalUtil.somar(classificado.getQtRetornoNotaFiscal(), notaFiscal.getQtRetornoNotaFiscal(), 6));
					classificado.setQtDiferenca(DecimalUtil.subtrair(classificado.getQtTotClassificado(), classificado.getQtRetornoNotaFiscal(), 6));

				}
			}
		}

		return listBeneficiador;
	}
}
