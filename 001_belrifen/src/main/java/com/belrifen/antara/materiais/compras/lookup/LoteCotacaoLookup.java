/*
 * Defines a lookup over LoteCotacao batches joined to their company, searchable by batch number
 * and limited by company code. getQuery reads the lazily created parameter array, so getParameters
 * must run first. Rows hold id, number, generation date, send date and send flag.
 * LoteCotacaoLookupView formats the last four into four columns, printing dates as short dates and
 * the flag through the SimNao domain. New records cannot be added from this lookup.
 */
package com.belrifen.antara.materiais.compras.lookup;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.compras.domain.LoteCotacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LoteCotacaoLookup extends AbstractLookupDefinition<LoteCotacao> {

	private LookupParameter[] parameters;
	
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa"; 
	
	@Override
	public String getQuery() {

		StringBuilder hql = new StringBuilder();
		
		hql.append("select loco.idLoteCotacao ");
		hql.append("	  ,loco.nrLoteCotacao ");
		hql.append("	  ,loco.dtGeracao ");
		hql.append("	  ,loco.dtEnvio ");
		hql.append("	  ,loco.dmEnvio ");
		hql.append("from LoteCotacao as loco ");
		// The explicit inner join provides the empr alias used by the company condition, and it
		// leaves out batches that have no company.
		hql.append("inner join loco.empresa as empr ");
		hql.append("where 1=1 ");
		
		// Identifier is compared with nrLoteCotacao, the batch number, and it combines with the
		// company condition, so both may apply together.
		if (parameters[0].getValue() != null) {
			hql.append(" and loco.nrLoteCotacao = :identifier ");
		}
		
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}
		
		hql.append(" order by loco.nrLoteCotacao ");
		
		return hql.toString();
	}

	@Override
	public LookupParameter[] getParameters() {
		
		if (parameters == null) {
			parameters = new LookupParameter[3];
			
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		
		return parameters;
	}

	@Override
	public LookupView getView() {
		return new LoteCotacaoLookupView();
	}

	@Override
	public String getName() {
		return "loteCotacao";
	}

	@Override
	public LoteCotacao getBean() {
		return new LoteCotacao();
	}
	
	class LoteCotacaoLookupView extends AbstractLookupView {
		
		@Override
		public int getWidth() {
			return 400;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// Indexed by display column 0 to 3; any other index throws
			// ArrayIndexOutOfBoundsException.
			int columnWidth[] = new int[]{50, 200, 200, 100};
			return columnWidth[column];
		}

		@Override
		public int getColumnCount() {
			return 4;
		}
		
		@Override
		public String getColumnName(int column) {
			
			switch(column) {
			
				case 0: return DefaultMessages.get("LOTE_COTACAO");
				case 1: return DefaultMessages.get("DATA_GERACAO");
				case 2: return DefaultMessages.get("DATA_ENVIO");
				case 3: return DefaultMessages.get("ENVIADO");
				default: return null;
			}
		}

		@Override
		public Object getValue(Object bean, int col) {
			Object[] row = (Object[]) bean;
			
			// row[0] holds the id, which is not displayed
			switch(col + 1) {
				case 1: return row[1];
				// Display column 1 maps to row[2], dtGeracao, which must be a Joda LocalDate;
				// shortDate prints it in the default locale's short style.
				case 2: return DateTimeFormat.shortDate().print((LocalDate) row[2]);
				// A null dtEnvio yields null instead of a formatting attempt.
				case 3: return row[3] == null ? null : DateTimeFormat.shortDate().print((LocalDate) row[3]);
				// Display column 3 turns the dmEnvio value in row[4] into its SimNao meaning text.
				case 4: return SimNao.simNaoDomain().getDomainOption(row[4]).getMeaning();
				default: return null;
			}
		}

		@Override
		public boolean canAddNewRecords() {
			return false;
		}
	}
	
	class LoteCotacaoInitializer implements LookupInitializer<LoteCotacao> {

		@Override
		public LoteCotacao initialize(LoteCotacao bean) {
			// Loads the batch's company association so it is not left as an uninitialized proxy;
			// the batch itself is returned unchanged.
			Hibernate.initialize( bean.getEmpresa() );

			return bean;
		}
		
	}
}
