/*
 * Data access for links between machines and material-consumption movements, through the injected
 * DaoManager. Lookups load the linked machine, movement, product and unit before returning.
 * queryVinculados lists the links for one company and management structure, and queryDisponiveis
 * lists that scope's movements that have no link yet. vincular creates a link and desvincular
 * removes one. Helpers list machines per structure and remove an Informe's consumption movements.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeMovimentoConsumo;
import com.belrifen.antara.industrial.controleproducao.domain.MaquinaConsumoAberto;
import com.belrifen.antara.industrial.controleproducao.domain.MovimentoMaterialConsumo;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class MaquinaConsumoAbertoDAO {

	@Resource
	DaoManager dao;

	/**
	 * Loads by id and then initializes the link's associations. This assumes the id exists and the
	 * link has a movement, since its product and unit are read from it.
	 */
	public MaquinaConsumoAberto get(Integer idMaquinaConsumoAberto) {
		MaquinaConsumoAberto movimento = dao.load(MaquinaConsumoAberto.class, idMaquinaConsumoAberto);
		initializeMaquinaConsumoAberto(movimento);
		return movimento;
	}

	/**
	 * The example's field values, along with the idMaquinaConsumoAberto name array, are handed to
	 * DaoManager.queryByExample. Each returned link is then initialized.
	 */
	public List<MaquinaConsumoAberto> queryByExample(MaquinaConsumoAberto example) {
		List<MaquinaConsumoAberto> list = dao.queryByExample(MaquinaConsumoAberto.class, example,
				new String[] { "idMaquinaConsumoAberto" });

		if (list != null && list.size() > 0) {
			for (MaquinaConsumoAberto movimento : list) {
				initializeMaquinaConsumoAberto(movimento);
			}
		}

		return list;
	}

	/**
	 * Links whose movement belongs to the given company and management structure, filtered further
	 * by the example and ordered by link id. Empty or null results skip initialization.
	 */
	public List<MaquinaConsumoAberto> queryVinculados(MaquinaConsumoAberto example, Empresa empresa,
			EstruturaGerencial estruturaGerencial) {

		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select maca ");
		hql.append("from MaquinaConsumoAberto as maca ");
		hql.append("inner join maca.movimentoMaterialConsumo as momc ");
		hql.append("inner join momc.estruturaGerencial as esge ");
		hql.append("inner join momc.empresa as empr ");

		// The conditions appended after this start with "and". They rely on the text from
		// createWhere already containing a where clause.
		hql.append(this.dao.createWhere(MaquinaConsumoAberto.class, example, "maca", parameters));
		hql.append(" and empr.cdEmpresa = ? ");
		parameters.add(empresa.getCdEmpresa());
		hql.append(" and esge.idEstruturaGerencial = ? ");
		parameters.add(estruturaGerencial.getIdEstruturaGerencial());
		// Movements whose situation is '3' are excluded, here and in queryDisponiveis.
		hql.append(" and momc.dmSituacao <> '3' ");

		hql.append("order by maca.idMaquinaConsumoAberto ");

		List<MaquinaConsumoAberto> list = this.dao.query(hql.toString(), parameters.toArray());

		if (list != null && list.size() > 0) {
			for (MaquinaConsumoAberto movimento : list) {
				initializeMaquinaConsumoAberto(movimento);
			}
		}

		return list;

	}

	/**
	 * Movements of the company and structure that no link references yet, leaving out situation
	 * '3', newest first. These are the candidates that vincular can link.
	 */
	public List<MovimentoMaterialConsumo> queryDisponiveis(Empresa empresa, EstruturaGerencial estruturaGerencial) {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select momc ");
		hql.append("from MovimentoMaterialConsumo as momc ");
		hql.append("inner join momc.estruturaGerencial as esge ");
		hql.append("inner join momc.empresa as empr ");
		hql.append("where empr.cdEmpresa = ? ");
		parameters.add(empresa.getCdEmpresa());
		hql.append(" and esge.idEstruturaGerencial = ? ");
		parameters.add(estruturaGerencial.getIdEstruturaGerencial());
		// The correlated subquery compares each candidate with the linked movements. Any existing
		// link removes the movement from the result, whichever machine holds it.
		hql.append(" and not exists (select maca.idMaquinaConsumoAberto ");
		hql.append("                 from MaquinaConsumoAberto maca ");
		hql.append("                 inner join maca.movimentoMaterialConsumo as momc1 ");
		hql.append("\t\t         where momc1 = momc ");
		hql.append("\t\t        ) ");

		hql.append(" and momc.dmSituacao <> '3' ");
		hql.append("order by momc.dtMovimento DESC ");

		List<MovimentoMaterialConsumo> list = this.dao.query(hql.toString(), parameters.toArray());

		if (list != null && list.size() > 0) {
			for (MovimentoMaterialConsumo movimento : list) {
				this.initializeMovimentoMaterialConsumo(movimento);
			}
		}

		return list;

	}

	private void initializeMovimentoMaterialConsumo(MovimentoMaterialConsumo bean) {
		this.dao.initialize(bean.getEstruturaGerencial());
		this.dao.initialize(bean.getProduto());
		this.dao.initialize(bean.getUnidadeMedida());
	}

	/**
	 * Reads the product and unit through the movement, so every link passed here must have a
	 * movement.
	 */
	private void initializeMaquinaConsumoAberto(MaquinaConsumoAberto maquinaConsumoAberto) {
		dao.initialize(maquinaConsumoAberto.getMaquina());
		dao.initialize(maquinaConsumoAberto.getMovimentoMaterialConsumo());
		dao.initialize(maquinaConsumoAberto.getMovimentoMaterialConsumo().getProduto());
		dao.initialize(maquinaConsumoAberto.getMovimentoMaterialConsumo().getUnidadeMedida());
	}

	public MaquinaConsumoAberto save(MaquinaConsumoAberto movimento) {
		this.dao.save(movimento);
		return movimento;
	}

	public void delete(MaquinaConsumoAberto movimento) {
		this.dao.delete(movimento);

	}

	/**
	 * Builds a new link with the user stamp, saves it through save, and returns that same
	 * instance.
	 */
	public MaquinaConsumoAberto vincular(Maquina maquina, MovimentoMaterialConsumo movimentoMaterialConsumo,
			String usuarioStamp) throws AntaraException {

		MaquinaConsumoAberto maquinaConsumoAberto = new MaquinaConsumoAberto();
		maquinaConsumoAberto.setMaquina(maquina);
		maquinaConsumoAberto.setMovimentoMaterialConsumo(movimentoMaterialConsumo);
		maquinaConsumoAberto.setUsuarioStamp(usuarioStamp);

		return this.save(maquinaConsumoAberto);

	}

	/**
	 * Finds the link for this exact machine and movement pair, then deletes it.
	 */
	public void desvincular(Maquina maquina, MovimentoMaterialConsumo movimentoMaterialConsumo)
			throws AntaraException {

		MaquinaConsumoAberto aDeletar = this.get(maquina, movimentoMaterialConsumo);
		dao.delete(aDeletar);

	}

	/**
	 * Matches on both associations. It expects at most one link per pair, because the DAO is asked
	 * for a unique result.
	 */
	public MaquinaConsumoAberto get(Maquina maquina, MovimentoMaterialConsumo movimentoMaterialConsumo) {
		DetachedCriteria criteria = DetachedCriteria.forClass(MaquinaConsumoAberto.class);

		criteria.add(Restrictions.eq("maquina", maquina));
		criteria.add(Restrictions.eq("movimentoMaterialConsumo", movimentoMaterialConsumo));

		return (MaquinaConsumoAberto) dao.uniqueResultByDetachedCriteria(criteria);
	}

	/**
	 * Machines of the given structure, each with its structure and unit initialized.
	 */
	public List<Maquina> getMaquinaByEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		DetachedCriteria criteria = DetachedCriteria.forClass(Maquina.class);

		criteria.add(Restrictions.eq("estruturaGerencial", estruturaGerencial));
		List<Maquina> result = dao.findByDetachedCriteria(criteria);

		if (CollectionsUtil.isNotEmpty(result)) {
			for (Maquina maquina : result) {
				this.dao.initialize(maquina.getEstruturaGerencial());
				this.dao.initialize(maquina.getUnidadeMedida());
			}
		}

		return result;
	}

	/**
	 * An example with only the machine set, so the lookup goes through queryByExample and its
	 * initialization.
	 */
	public List<MaquinaConsumoAberto> getMaquinaConsumoAberto(Maquina maquina) {
		MaquinaConsumoAberto maquinaConsumoAberto = new MaquinaConsumoAberto();
		maquinaConsumoAberto.setMaquina(maquina);

		return this.queryByExample(maquinaConsumoAberto);
	}

	/**
	 * Fetches every consumption-movement row tied to the Informe and deletes them one at a time.
	 */
	public void deleteInformeMovimentoConsumo(Informe informe) {
		DetachedCriteria criteria = DetachedCriteria.forClass(InformeMovimentoConsumo.class);

		criteria.add(Restrictions.eq("informe", informe));
		List<InformeMovimentoConsumo> result = dao.findByDetachedCriteria(criteria);

		if (CollectionsUtil.isNotEmpty(result)) {
			for (InformeMovimentoConsumo obj : result) {
				this.dao.delete(obj);
			}
		}
	}

}
