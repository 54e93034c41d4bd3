/*
 * Saves, deletes and reads Maquina entities through DaoManager, and builds two report queries that
 * return MaquinaRepView rows. Reads by id and by example pass every machine through
 * initializeMaquina, which hands its related objects to dao.initialize before the machine is
 * returned. By-example results are then sorted by estrutura gerencial id. The two report queries
 * differ in how the where clause is formed: one uses filter fields and a range parser, the other
 * is generated from an example bean.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.formulacao.domain.MaquinaFilter;
import com.belrifen.antara.industrial.formulacao.domain.MaquinaRepView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class MaquinaDAO {

	@Resource
	private DaoManager dao;

	public Maquina save(Maquina maquina) {
		// A missing employee count becomes 0 before saving. A null maquina skips this step and is
		// still passed to dao.save.
		if (maquina != null && maquina.getNrFuncionarios() == null) {
			maquina.setNrFuncionarios(0);
		}

		dao.save(maquina);
		return maquina;
	}

	public List<Maquina> queryByExample(final Maquina example) throws AntaraException {
		List<Maquina> result = dao.queryByExample(Maquina.class, example, new String[] { "idMaquina" });

		if (result != null) {
			for (Maquina tmp: result) {
				this.initializeMaquina(tmp);
			}
		}

		// Machines without an estrutura gerencial sort after those that have one; otherwise the
		// order is ascending by id. For example, ids 5 and 3 give 5 - 3 = 2, so the machine with 3
		// comes first. Two machines that both lack one compare equal, and the stable
		// Collections.sort keeps them in query order.
		Comparator<Maquina> comparator = new Comparator<Maquina>() {
			@Override
			public int compare(Maquina maquina1, Maquina maquina2) {

				if ((maquina1.getEstruturaGerencial() == null) && (maquina2.getEstruturaGerencial() == null)) {
					return 0;

				} else if (maquina1.getEstruturaGerencial() == null) {
					return 1;
				} else if (maquina2.getEstruturaGerencial() == null) {
					return -1;

				} else if ((maquina1.getEstruturaGerencial() != null) && (maquina2.getEstruturaGerencial() != null)) {
					int um = maquina1.getEstruturaGerencial().getIdEstruturaGerencial();
					int dois = maquina2.getEstruturaGerencial().getIdEstruturaGerencial();
					return um - dois;
				} else {
					return 0;
				}
			}
		};
		Collections.sort(result, comparator);

		return result;
	}

	public Maquina get(Integer id) throws AntaraException {
		Maquina result = dao.load(Maquina.class, id);
		this.initializeMaquina(result);
		return result;
	}

	/**
	 * Initializes the estrutura gerencial, empresa, setor and unidade de medida. When a setor
	 * exists, it also initializes the operacoesEmpresas collection and, for each element, its
	 * empresa, estrutura gerencial, operacao and operacao origem. result must not be null, and get
	 * passes the result of dao.load straight in.
	 */
	private void initializeMaquina(Maquina result) {
		dao.initialize(result.getEstruturaGerencial());
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getSetor());
		dao.initialize(result.getUnidadeMedida());

		// inicializa toda a arvore de operacoesEmpresas
		if (result.getSetor() != null) {
			dao.initialize(result.getSetor().getOperacoesEmpresas());

			for (OperacaoEmpresa operacaoEmpresa : result.getSetor().getOperacoesEmpresas()) {
				dao.initialize(operacaoEmpresa.getEmpresa());
				dao.initialize(operacaoEmpresa.getEstruturaGerencial());
				dao.initialize(operacaoEmpresa.getOperacao());
				dao.initialize(operacaoEmpresa.getOperacaoOrigem());
			}
		}
	}

	public void delete(Maquina maquina) {
		dao.delete(maquina);
	}

	//REPORT MAQUINA
	@SuppressWarnings("unchecked")
	public List<MaquinaRepView> reportQuery(final MaquinaFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select  maqu.idMaquina as idMaquina ");
		hql.append("       ,maqu.cdMaquina as cdMaquina ");
		hql.append("       ,maqu.nmMaquina as nmMaquina ");
		hql.append("       ,esge.cdEstruturaGerencial as cdEstruturaGerencial ");
		hql.append("       ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("       ,maqu.qtCapacidade as qtCapacidade ");
		hql.append("       ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("from Maquina as maqu ");
		hql.append("left join maqu.estruturaGerencial as esge ");
		hql.append("left join maqu.unidadeMedida as unme ");

		hql.append("where maqu.empresa.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		parser.parse("esge.idEstruturaGerencial", filter.getCdsEstruturasGerenciaisSinteticas(), true);
		parser.parse("esge.cdEstruturaGerencial", filter.getCdsEstruturasGerenciaisAnaliticas(), true);
		// The parser's text, built from the two parse calls on synthetic ids and analytic codes,
		// is appended after "and" as one condition, so it must form a valid HQL expression.
		hql.append(" and ").append(parser.hql()).append(" ");

		if (filter.getTipoEstruturaGerencial() != null) {
			hql.append("and esge.tipoEstrutura = :tipoEstrutura ");
			parameters.put("tipoEstrutura", filter.getTipoEstruturaGerencial());
		}
		// With dmOrdenacao null no order by is added, and the row order is left to the database.
		// ALFABETICA sorts by name, and any other value sorts by code.
		if (filter.getDmOrdenacao() != null) {
			if (AlfabeticaNumerica.ALFABETICA.equals(filter.getDmOrdenacao())) {
				hql.append("order by maqu.nmMaquina ");
			} else {
				hql.append("order by maqu.cdMaquina ");
			}
		}
		return dao.namedQuery(MaquinaRepView.class, hql.toString(), parameters);
	}

	@SuppressWarnings("unchecked")
	public List<MaquinaRepView> reportQueryExemple(final Maquina bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select  maqu.idMaquina as idMaquina ");
		hql.append("        ,maqu.cdMaquina as cdMaquina ");
		hql.append("        ,maqu.nmMaquina as nmMaquina ");
		hql.append("        ,esge.cdEstruturaGerencial as cdEstruturaGerencial ");
		hql.append("        ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("        ,maqu.qtCapacidade as qtCapacidade ");
		hql.append("        ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(" from Maquina as maqu ");
		hql.append(" left join maqu.estruturaGerencial as esge ");
		hql.append(" left join maqu.unidadeMedida as unme ");

		hql.append(this.dao.createWhereNamed(Maquina.class, bean, "maqu", parameters));
		hql.append(" order by maqu.cdMaquina ");

		return dao.namedQuery(MaquinaRepView.class, hql.toString(), parameters);

	}
}
