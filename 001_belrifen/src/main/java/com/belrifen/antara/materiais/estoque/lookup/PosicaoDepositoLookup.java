/*
 * Defines a pick list of deposit positions. getParameters builds five filter slots, getQuery adds
 * an HQL condition for each slot that holds a value, and the inner view shows the selected columns
 * without the id. getParameters must run before getQuery, which reads its array by index. Selected
 * positions pass through PosicaoDepositoInitializer, which loads their volumes, their deposit and
 * the packaging of each volume.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.Collection;

import org.hibernate.Hibernate;

public class PosicaoDepositoLookup extends AbstractLookupDefinition<PosicaoDeposito> {
	public static final String PARAMETRO_ID_LOCALIZACAO_ESTOQUE = "idLocalizacaoEstoque";
	public static final String PARAMETRO_ID_DEPOSITO = "idDeposito";
	public static final String PARAMETRO_CD_EMPRESA = "cdEmpresa";

	private LookupParameter[] parameters;
	/**
	 * Created on the first call to getInitializer and reused on every later call.
	 */
	private PosicaoDepositoInitializer lookupInitializer;

	@Override
	public LookupInitializer<PosicaoDeposito> getInitializer() {
		if(lookupInitializer == null) {
			lookupInitializer = new PosicaoDepositoInitializer();
		}
		return lookupInitializer;
	}

	@Override
	public PosicaoDeposito getBean() {
		return new PosicaoDeposito();
	}

	@Override
	public String getName() {
		return "posicaoDeposito";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			 parameters = new LookupParameter[5];
			 parameters[0] = new LookupParameter("identifier");
			 parameters[1] = new LookupParameter("filter");
			 parameters[2] = new LookupParameter(PARAMETRO_ID_LOCALIZACAO_ESTOQUE);
			 parameters[3] = new LookupParameter(PARAMETRO_ID_DEPOSITO);
			 parameters[4] = new LookupParameter(PARAMETRO_CD_EMPRESA);
		}

		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder("");

		hql.append(" select pode.idPosicaoDeposito ");
		hql.append(" ,pode.cdPosicaoDeposito ");
		hql.append(" ,pode.nrFila ");
		hql.append(" ,pode.nrColuna ");
		hql.append(" ,pode.nrAltura ");
		hql.append(" ,depo.cdDeposito ");
		hql.append(" from PosicaoDeposito as pode ");
		hql.append(" inner join pode.deposito as depo ");
		hql.append(" left join depo.empresa empr ");
		hql.append(" where 1=1 ");
		// identifier and filter are checked separately, so both conditions apply when both are
		// set.
		if (parameters[0].getValue() != null) {
			hql.append(" and pode.cdPosicaoDeposito = :identifier ");
		}
		if (parameters[1].getValue() != null) {
			hql.append(" and pode.cdPosicaoDeposito like :filter ");
		}
		// Restricts results to the deposit of the given stock location. The scalar subquery yields
		// the single idDeposito linked to that location.
		if (parameters[2].getValue() != null) {
			hql.append(" and depo.idDeposito = ( select depo2.idDeposito ");
			hql.append("       \t\t\t\t\t from LocalizacaoEstoque as loes ");
			hql.append("       \t\t\t\t\t inner join loes.deposito as depo2 ");
			hql.append("       \t\t\t\t\t where loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ) ");
		}
		if (parameters[3].getValue() != null) {
			// HQLRangeParser expands a Collection of deposit ids into a condition on
			// depo.idDeposito. Any other value is bound as a single :idDeposito.
			if (parameters[3].getValue() instanceof Collection) {
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("depo.idDeposito", (Collection) parameters[3].getValue(), true);
				hql.append(" and ").append(parser.hql());
			} else {
				hql.append(" and depo.idDeposito = :idDeposito ");
			}
		}
		if (parameters[4].getValue() != null) {
			// The left join on empresa keeps deposits that have no company, so those deposits
			// match every cdEmpresa.
			hql.append(" and (empr is null or empr.cdEmpresa = :cdEmpresa ) ");
		}

		// No order by is added, so the database decides the row order.
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new DepositoView();
	}



	class DepositoView extends AbstractLookupView {

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("FILA");
			case 2:
				return DefaultMessages.get("COLUNA");
			case 3:
				return DefaultMessages.get("ALTURA");
			case 4:
				return DefaultMessages.get("DEPOSITO");
			default:
				return null;
			}
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			// The id at row[0] is skipped. For example, column 0 shows row[1] (cdPosicaoDeposito)
			// and column 4 shows row[5] (cdDeposito).
			return row[column + 1];
		}

		@Override
		public int getColumnWidth(int column) {
			// Widths for visible column indexes 0 to 4. Any other index throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = {100, 40, 40, 40, 60};
			return columnWidth[column];
		}
		
		@Override
		public int getWidth() {
			return 500;
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.estoque.cliente.PosicaoDepositoFrm";
		}
	}
	
	/**
	 * Forces the lazy volumes collection and the deposit to load, then the embalagem of each
	 * volume, so the returned bean carries them already populated.
	 */
	class PosicaoDepositoInitializer implements LookupInitializer<PosicaoDeposito> {
		public PosicaoDeposito initialize(PosicaoDeposito value) {
			Hibernate.initialize(value.getVolumes());
			Hibernate.initialize(value.getDeposito());
			if(value.getVolumes() != null) {
				for(Volume volume : value.getVolumes()) {
					Hibernate.initialize(volume.getEmbalagem());
				}
			}
			return value;
		}
	}
}
