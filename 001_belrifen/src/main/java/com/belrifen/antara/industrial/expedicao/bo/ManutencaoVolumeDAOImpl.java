/*
 * Reads and writes volume maintenance records (ManutencaoVolume) through the shared DaoManager.
 * query builds an HQL string piece by piece, binds each filter value as a named parameter, and
 * fetch-joins company, volume and the volume's packaging, so the listed rows carry them. load
 * fetches one record by id and then initializes its own associations and each batch line's
 * associations. Callers such as carregaManutencaoVolume in the facade can then read the whole
 * object graph. save hands the entity straight to the DaoManager.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeFilterDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ManutencaoVolumeDAOImpl implements ManutencaoVolumeDAO {

	@Resource
	private DaoManager dao;

	@Override
	public List<ManutencaoVolume> query(ManutencaoVolumeFilterDTO filtro) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(" SELECT mavo ");
		hql.append(" FROM ManutencaoVolume mavo ");
		hql.append(" INNER JOIN FETCH mavo.empresa empr ");
		hql.append(" INNER JOIN FETCH mavo.volume volu ");
		hql.append(" INNER JOIN FETCH volu.embalagem ");

		// The company condition is added on every call, so filtro.getEmpresa() must be set. The
		// conditions after it are optional and added only when their value is non-null.
		hql.append(" WHERE empr = :empresa ",
				filtro.getEmpresa());

		if (filtro.getIdManutencaoVolume() != null) {
			hql.append(" AND mavo.idManutencaoVolume = :idManutencaoVolume ",
					filtro.getIdManutencaoVolume());
		}

		// The date range applies only when both ends are set. With just one date, no date
		// condition is added at all.
		if (filtro.getDtInicial() != null && filtro.getDtFinal() != null) {
			hql.append(" AND mavo.dtManutencao BETWEEN :inicio ",
					filtro.getDtInicial())
				.append(" AND :fim ",
					filtro.getDtFinal()
			);
		}

		if (filtro.getDmSituacao() != null) {
			hql.append(" AND mavo.dmSituacao = :situacao ",
					filtro.getDmSituacao());
		}

		if (filtro.getVolume() != null) {
			hql.append(" AND volu = :volume ",
					filtro.getVolume());
		}

		hql.append(" ORDER BY mavo.dtManutencao ");

		// The text and the parameters come from the same builder, so each placeholder appended
		// above has its value supplied here.
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	@Override
	public ManutencaoVolume load(ManutencaoVolume bean) {
		return load(bean.getIdManutencaoVolume());
	}

	@Override
	public ManutencaoVolume load(Integer idManutencaoVolume) {
		ManutencaoVolume carregado = dao.load(ManutencaoVolume.class,
				idManutencaoVolume);

		// Associations are initialized one by one before returning. The loop below does nothing
		// when the record has no batch lines.
		dao.initialize(carregado.getEmpresa());
		dao.initialize(carregado.getVolume());
		dao.initialize(carregado.getVolume().getEmbalagem());
		dao.initialize(carregado.getOperacaoEstoqueOrigem());
		dao.initialize(carregado.getOperacaoEstoqueDestino());
		dao.initialize(carregado.getLocalizacaoEstoqueOrigem());
		dao.initialize(carregado.getLocalizacaoEstoqueDestino());

		dao.initialize(carregado.getManutencaoVolumeBatches());

		for (ManutencaoVolumeBatch batch : carregado.getManutencaoVolumeBatches()) {
			dao.initialize(batch.getVolumeBatchOrigem());
			dao.initialize(batch.getVolumeBatchDestino());
			dao.initialize(batch.getOperacaoEstoqueOrigem());
			dao.initialize(batch.getOperacaoEstoqueDestino());
			dao.initialize(batch.getLocalizacaoEstoqueOrigem());
			dao.initialize(batch.getLocalizacaoEstoqueDestino());
			dao.initialize(batch.getProduto());
		}

		return carregado;
	}

	@Override
	public void save(ManutencaoVolume bean) {
		dao.save(bean);
	}
}
