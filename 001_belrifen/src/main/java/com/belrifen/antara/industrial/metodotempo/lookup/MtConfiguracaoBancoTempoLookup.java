/*
 * Defines the search grid for time bank configurations. getParameters builds four fixed-position
 * parameters once, and getQuery reads them by index to build an HQL select that joins the
 * operation sector and adds one condition for each filled parameter. The inner view turns each
 * result row into four columns with localized headers and fixed widths. The constructor registers
 * the initializer, which loads the lazy operation sector and company of a chosen bean.
 */
package com.belrifen.antara.industrial.metodotempo.lookup;

import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempo;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

/**
 * Classe de definição de pesquisa/grid da configuração banco de tempo
 */
public class MtConfiguracaoBancoTempoLookup extends AbstractLookupDefinition<MtConfiguracaoBancoTempo> {

	/**
	 * identificador do parametro da empresa 
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	/**
	 * identificador do parametro da data da cronometragem
	 */
	public static final String PARAMETER_DATA_CRONOMETRAGEM = "dataCronometragem";
	
	/**
	 * parametros de pesquisa
	 */
	private LookupParameter[] parameters;
	
	@Override
	public MtConfiguracaoBancoTempo getBean() {
		return new MtConfiguracaoBancoTempo();
	}
	
	/**
	 * Construtor
	 */
	public MtConfiguracaoBancoTempoLookup() {
		setInitializer( new MTConfiguracaoBancoTempoLookupInitializer() );
	}
	
	@Override
	public String getName() {
		return "MtConfiguracaoBancoTempo";
	}

	@Override
	public LookupParameter[] getParameters() {
		if ( parameters == null ) {
			// The array and its LookupParameter objects are created once and returned on every
			// later call, so values set on them stay on this instance; getQuery depends on the
			// order identifier, filter, cdEmpresa, dataCronometragem.
			parameters = new LookupParameter[4];
			
			parameters[0] = new LookupParameter( "identifier" );
			parameters[1] = new LookupParameter( "filter" );
			parameters[2] = new LookupParameter( PARAMETER_CD_EMPRESA );
			parameters[3] = new LookupParameter( PARAMETER_DATA_CRONOMETRAGEM );
		}
		
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select mtcbt.idMtConfiguracaoBancoTempo ");
		hql.append("     , opeset.nmOperacao ");
		hql.append("     , mtcbt.dtValidadeInicio ");
		hql.append("     , mtcbt.dtValidadeFim ");
		hql.append(" from  MtConfiguracaoBancoTempo as mtcbt ");
		hql.append(" inner join mtcbt.operacaoSetor as opeset ");
		// The always-true 1=1 lets each optional condition below begin with and, whatever
		// combination of parameters is filled.
		hql.append(" where 1=1 ");
		
		// Uses the array built by getParameters(), so getParameters() must run before this method
		// or parameters is still null. identifier and filter are exclusive, identifier first;
		// cdEmpresa and dataCronometragem each add their condition whenever they have a value.
		if ( parameters[0].getValue() != null ) {
			hql.append(" and mtcbt.idMtConfiguracaoBancoTempo = :identifier ");
		} else if ( parameters[1].getValue() != null ) {
			hql.append(" and opeset.nmOperacao like :filter ");
		}
		if ( parameters[2].getValue() != null ) {
			hql.append(" and mtcbt.empresa.cdEmpresa = :cdEmpresa ");
		}
		if ( parameters[3].getValue() != null ) {
			// configuração vigente na data da cronometragem
			hql.append(" and mtcbt.dtValidadeInicio <= :dataCronometragem ");
			// Both bounds are inclusive, so a configuration valid from the 1st to the 10th matches
			// a timing on the 10th itself.
			hql.append(" and   mtcbt.dtValidadeFim >= :dataCronometragem ");
		}
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new ConfiguracaoBancoTempoView();
	}
			
	@SuppressWarnings("rawtypes")
	class ConfiguracaoBancoTempoView extends AbstractLookupView {
		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public Object getValue(Object element, int col) {
			// Each element is one row of the select, in its column order: id, operation name,
			// validity start, validity end.
			Object[] result = (Object[])element;
			
			switch ( col ) {
			case 0:
				return result[0];
			case 1:
				return result[1];
			case 2:
				return result[2];
			case 3:
				return result[3];
			default:
				return null;
			}
		}
		
	 	public String getColumnName(int index) {
			switch (index) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("DATA_INICIAL_VALIDADE");
			case 3:
				return DefaultMessages.get("DATA_FINAL_VALIDADE");
			default:
				return null;
			}
		}
	 	
	 	public int getColumnWidth(int column) {
	 		// Widths are indexed by column, so a column outside 0 to 3 throws
	 		// ArrayIndexOutOfBoundsException instead of returning a default.
	 		int columnWidth[] = new int[]{20, 150, 50, 50};
			return columnWidth[column];
		}
	 	
	 	public boolean canAddNewRecords() {
	        return true;
	    }
	 	
	 	public Object getNewRecordIdentifier() {
	        // This form class name is returned as the identifier for new records, matching
	        // canAddNewRecords returning true.
	        return "com.belrifen.antara.industrial.metodotempo.cliente.MtConfiguracaoBancoTempoFrm" ;
	    }
	}
				
	/**
	 * Classe de inicialização da configuração banco de tempo
	 */
	@SuppressWarnings("rawtypes")
	class MTConfiguracaoBancoTempoLookupInitializer implements LookupInitializer<MtConfiguracaoBancoTempo>{

		@Override
		public MtConfiguracaoBancoTempo initialize(MtConfiguracaoBancoTempo bean) {
			// Hibernate.initialize loads these lazy proxies now, so the returned bean's operation
			// sector and company can be read once the session is closed.
			Hibernate.initialize(bean.getOperacaoSetor());
			Hibernate.initialize(bean.getEmpresa());
			return bean;
		}
		
	}
}
