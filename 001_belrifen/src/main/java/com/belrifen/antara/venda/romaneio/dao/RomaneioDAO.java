/*
 * Answers three questions about romaneios with HQL counts and lookups: whether a volume is still
 * tied to a romaneio whose situation is not '4', which romaneios carry a given number in a
 * company, and whether saving a romaneio would repeat a number already taken. The duplicate check
 * reads the company's ParametroRomaneio through the injected BO to decide whether numbering is
 * also scoped by romaneio type.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.enums.TipoNumeracaoRomaneio;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.romaneio.bo.ParametroRomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class RomaneioDAO extends HibernateDaoManager implements RomaneioRepository {

	/**
	 * Injected BO read only by existsRomaneio, once per call, to get the company's numbering
	 * parameters.
	 */
	@Resource
	private ParametroRomaneioBO parametroRomaneioBO;

	/**
	 * método que retorna se o volume está em uso por algum romaneio.
	 */
	@Override
	public Boolean volumeEstaEmUsoPorRomaneio(Volume volume) {
		// Walks RomaneioVolume to its item and then to the romaneio, so a volume counts as in use
		// only through a romaneio item whose romaneio is not in situation '4'.
		StringBuilder hql = new StringBuilder();
		hql.append(" select count(rovo) ");
		hql.append(" from RomaneioVolume as rovo ");
		hql.append(" inner join rovo.volume as volume ");
		hql.append(" inner join rovo.romaneioItem as item ");
		hql.append(" inner join item.romaneio as romaneio ");
		// The positional parameter is bound to the volume entity passed to uniqueResult.
		hql.append(" where volume = ? ");
		hql.append(" and romaneio.dmSituacao != '4' ");

		Number count = (Number) uniqueResult(hql.toString(), volume);

		// A null count and a zero count both give false, so the result is never null.
		return count != null && count.longValue() > 0;
	}

	/**
	 * Can return more than one romaneio, because existsRomaneio only rejects a repeated number
	 * within the same type when numbering is per type.
	 */
	public List<Romaneio> getRomaneio(Integer nrRomaneio, Empresa empresa) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select roma from Romaneio roma ");
		hql.append(" inner join roma.empresa empr ");
		hql.append(" where roma.nrRomaneio = :nrRomaneio ", nrRomaneio);
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());

		return namedQuery(hql.toString(), hql.toNamedParameters());
	}

	public boolean existsRomaneio(Romaneio romaneio) {

		// A null parameter skips the type restriction below, so numbers must then be unique per
		// company.
		ParametroRomaneio parametroRomaneio = this.parametroRomaneioBO.get(romaneio.getEmpresa());

		HQLBuilder hql = new HQLBuilder();

		hql.append(" select count(roma) from Romaneio roma ");
		hql.append(" inner join roma.empresa empr ");
		hql.append(" where roma.nrRomaneio = :nrRomaneio ", romaneio.getNrRomaneio());
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", romaneio.getEmpresa().getCdEmpresa());

		// Excludes the romaneio's own row when it already has an id, so re-saving romaneio id 5
		// with number 10 does not find itself. A new romaneio (null id) is compared against every
		// row.
		if (romaneio.getIdRomaneio() != null) {
			hql.append(" and roma.idRomaneio <> :idRomaneio ", romaneio.getIdRomaneio());
		}

		// With TIPO_ROMANEIO numbering, number 10 may exist once per type: the same number under
		// another type is not counted.
		if (parametroRomaneio != null
				&& parametroRomaneio.getTipoNumeracaoRomaneio() == TipoNumeracaoRomaneio.TIPO_ROMANEIO) {
			hql.append(" and roma.tipoRomaneio.idTipoRomaneio = :idTipoRomaneio ",
					romaneio.getTipoRomaneio().getIdTipoRomaneio());
		}

		Number count = (Number) uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		// True when at least one other romaneio already holds the number.
		return count.intValue() > 0;
	}

}
