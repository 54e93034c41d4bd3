/*
 * Defines the lookup for volumes. getParameters lazily builds a five-slot parameter array, and
 * getQuery reads it by index to build an HQL select of id and number. The anonymous view shows the
 * first column, and getInitializer calls toFormatedString on a chosen volume. getParameters must
 * run before getQuery, which otherwise dereferences a null array. The comSaldo flag limits the
 * query to volumes with a positive stock balance and moves the company filter from the volume onto
 * the stock movements.
 */
package com.belrifen.antara.industrial.classificacao.lookup;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

import org.hibernate.Hibernate;

public class VolumeClassificacaoModuloLookup
		extends AbstractLookupDefinition<Volume> {

	static public final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	static public final String PARAMETER_NR_VOLUME = "nrVolume";
	static public final String PARAMETER_COM_SALDO = "comSaldo";
	private LookupParameter[] parameters;

	@Override
	public Volume getBean() {
		return new Volume();
	}

	public String getName() {
		return "volume";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[5];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_NR_VOLUME);
			parameters[4] = new LookupParameter(PARAMETER_COM_SALDO);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select volu.idVolume ");
		hql.append("       ,volu.nrVolume ");
		hql.append(" from Volume as volu ");
		hql.append(" where 1=1 ");
		if (parameters[0].getValue() != null) {
			hql.append(" and volu.idVolume = :identifier ");
		}
		// Only a Boolean true in comSaldo counts; with it, cdEmpresa filters the movement
		// locations below instead of the volume's own company.
		if (parameters[2].getValue() != null && !Boolean.TRUE.equals(parameters[4].getValue())) { //cdEmpresa
			hql.append(" and volu.empresa.cdEmpresa = :cdEmpresa ");
		}
		if (parameters[3].getValue() != null) { //nrVolume
			hql.append(" and volu.nrVolume = :nrVolume ");
		}
		if (Boolean.TRUE.equals(parameters[4].getValue())) { //comSaldo
			// The balance sums movements of the volume's batches, subtracting type S and adding
			// the rest, over rows with dmSituacao N and dmAtualizaQtde S. Movements of 10 and 4
			// plus an S of 6 give 8, so the volume is kept; S movements totalling 14 give 0, so it
			// is dropped. A volume with no such movements sums to null and is dropped.
			hql.append(" AND ( SELECT SUM(CASE WHEN moes.dmMovimento = 'S' THEN -moes.qtMovimento ELSE moes.qtMovimento END) ")
				.append("\t   FROM MovimentoEstoque moes ")
				.append("\t   INNER JOIN moes.batch batc ")
				.append("\t   INNER JOIN moes.localizacaoEstoque loes ")
				.append("\t   INNER JOIN loes.empresa emprLoes ")
				.append("\t   WHERE batc.volume = volu ")
				.append("\t   AND moes.dmSituacao = 'N' ");
			if (parameters[2].getValue() != null) { //cdEmpresa
				hql.append("\t\tAND emprLoes.cdEmpresa = :cdEmpresa ");
			}
			hql.append("\t   AND moes.dmAtualizaQtde = 'S' ) > 0.0 ");
		}
		return hql.toString();
	}

	public LookupView getView() {
		return new AbstractLookupView() {
			public int getColumnCount() {
				return 1;
			}

			public Object getValue(Object bean, int col) {
				Object[] volume = (Object[]) bean;
				return volume[col];
			}
		};
	}

	@Override
	public LookupInitializer<Volume> getInitializer() {
		return new LookupInitializer<Volume>() {
			@Override
			public Volume initialize(Volume volume) {
				Hibernate.initialize(volume.toFormatedString());
				return volume;
			}
		};
	}

}
