/*
 * Defines a searchable lookup of note series. It declares eight named parameters, builds an HQL
 * query whose filters depend on which parameters have values, and supplies a view and an
 * initializer for the results. getParameters creates the array lazily and getQuery reads it by
 * index, so getParameters must run before getQuery. Each query row is an Object array whose first
 * element is the id, and the view shows the remaining nine columns. The initializer loads the
 * company and species associations of a chosen entity.
 */
package com.belrifen.antara.fiscal;

import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class SerieNotaFiscalLookup extends AbstractLookupDefinition<SerieNotaFiscal> {

	/**
	 * These strings are both the lookup parameter names and the HQL named parameters, so renaming
	 * one means changing the matching ":name" in getQuery.
	 */
	public static final String TIPO_NOTA_FISCAL 	= "tipoNotaFiscal";
	public static final String EMPRESA 				= "empresa";
	public static final String ATIVO 				= "ativo";
	public static final String MODELO_DOCUMENTO 	= "modeloDocumento";
	public static final String SITUACAO 			= "situacao";
	public static final String DT_FINAL 			= "dataFinal";

	private LookupParameter[] parameters;

	public SerieNotaFiscalLookup() {
		this.setInitializer(new SerieNotaFiscalInitializer());
	}
	
	@Override
	public SerieNotaFiscal getBean() {
		return new SerieNotaFiscal();
	}

	public String getName() {
		return "serieNotaFiscal";
	}
	
	public LookupParameter[] getParameters() {
		
		// The array is built once and kept. getQuery finds each entry by its index, so the order
		// must not change.
		if ( parameters == null ) {
			parameters = new LookupParameter[8];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(TIPO_NOTA_FISCAL);
			parameters[3] = new LookupParameter(EMPRESA);
			parameters[4] = new LookupParameter(MODELO_DOCUMENTO);
			parameters[5] = new LookupParameter(ATIVO);
			parameters[6] = new LookupParameter(SITUACAO);
			parameters[7] = new LookupParameter(DT_FINAL);
		}
		return parameters;
		
	}

	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select senf.idSerieNotaFiscal ");
		hql.append(", senf.nrSerie ");
		hql.append(", senf.dmTipoNotaFiscal ");
		hql.append(", esnf.nmEspecieNotaFiscal ");				
		hql.append(", senf.nrNumeroInicial ");
		hql.append(", senf.nrNumeroFinal ");
		hql.append(", senf.nrProximoNumero ");
		hql.append(", senf.dtInicial ");
		hql.append(", senf.dtFinal ");
		hql.append(", senf.dmSituacao ");
		hql.append("from SerieNotaFiscal as senf "); 
		hql.append("inner join senf.especieNotaFiscal as esnf "); 				
		
		// The always-true condition lets every optional filter below start with "and".
		hql.append("where 1 = 1 ");
		
		// An exact identifier wins over the like filter; when both are set, only the identifier is
		// applied.
		if (parameters[0].getValue() != null) {
			hql.append( " and senf.nrSerie = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append( " and senf.nrSerie like :filter ");
		}
		
		if ( parameters[2].getValue() != null ) {
			hql.append( " and senf.dmTipoNotaFiscal = :tipoNotaFiscal ");
		}
		
		if ( parameters[3].getValue() != null ) {
			hql.append( " and senf.empresa = :empresa ");
		}
		
		if ( parameters[4].getValue() != null ) {
			hql.append( " and esnf.modeloDocumento in ( :modeloDocumento ) ");
		}		
		
		// Only when the active flag is "S" and a final date is given does the query keep series
		// that still have numbers left and whose end date is empty or not before that date.
		if (parameters[5].getValue() != null && "S".equals(parameters[5].getValue()) && parameters[7].getValue() != null) {
			hql.append( " and senf.nrProximoNumero <= senf.nrNumeroFinal ");
			hql.append( " and (senf.dtFinal is null or senf.dtFinal >= :dataFinal) ");
		}
		
		if ( parameters[6].getValue() != null ) {
			hql.append( " and senf.dmSituacao = :situacao ");
		}		
		
		return hql.toString();

	}

	public LookupView getView() {
		return new SerieNotaFiscalView();
	}

	class SerieNotaFiscalView extends AbstractLookupView {

		public String getColumnName(int index) {

			switch ( index ) {

				case 0: return DefaultMessages.get("SERIE");
				case 1: return DefaultMessages.get("TIPO_NOTA_FISCAL");
				case 2: return DefaultMessages.get("ESPECIE_NOTA_FISCAL");				
				case 3: return DefaultMessages.get("PRIMEIRA_NOTA_FISCAL");
				case 4: return DefaultMessages.get("ULTIMA_NOTA_FISCAL");
				case 5: return DefaultMessages.get("PROXIMA_NOTA_FISCAL");
				case 6: return DefaultMessages.get("DATA_INICIAL");
				case 7: return DefaultMessages.get("DATA_FINAL");
				case 8: return DefaultMessages.get("SITUACAO");

			}

			return null;

		}

		public int getColumnCount() {

			return 9;

		}

		/**
		 * The column is shifted by one because index 0 of each row is the id. View column 0 reads
		 * the series at row index 1, and column 8 reads the situation at index 9.
		 */
		public Object getValue(Object bean, int col) {

			// a coluna 0 da consulta é o id, que não é exibido
			Object[] vals = (Object[]) bean;
			return vals[col + 1];

		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.venda.faturamento.cliente.SerieNotaFiscalFrm";
		}

	}
	
	class SerieNotaFiscalInitializer implements LookupInitializer<SerieNotaFiscal>{
		@Override
		public SerieNotaFiscal initialize(SerieNotaFiscal serieNotaFiscal){
			// Forces the lazy company and species associations to load, so they are populated on
			// the returned entity.
			Hibernate.initialize(serieNotaFiscal.getEmpresa());
			Hibernate.initialize(serieNotaFiscal.getEspecieNotaFiscal());
			
			return serieNotaFiscal;
		}
	}
}
