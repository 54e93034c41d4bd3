/*
 * Defines a lookup over packaging records. getParameters builds three parameters once, getQuery
 * reads their values to build an HQL select of id, code and name, and the view shows the code and
 * name of each row. getParameters must be called before getQuery, which indexes the cached array
 * directly.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class EmbalagemLookup extends AbstractLookupDefinition<Embalagem> {

	/**
	 * getQuery reads these by position: 0 is identifier, 1 is filter and 2 is the several-orders
	 * flag.
	 */
	private LookupParameter[] parameters;
	public static final String PARAMETER_PERMITE_VINCULO_VARIOS_PEDIDOS = "permiteVinculoVariosPedidos";
	
	/*
	 * FindBean definition
	 * */
	
	@Override
	public Embalagem getBean() {
		return new Embalagem();
	}

	@Override
	public String getName() {
		return "embalagem";
	}
	
	/*
	 * Parameters definition
	 * */
	
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_PERMITE_VINCULO_VARIOS_PEDIDOS);
		}
		return parameters;

	}
	
	/**
	 * {@inheritDoc}
	 * */
	@Override
	public String getQuery() {
		
		StringBuilder hql = new StringBuilder();
		hql.append("select emba.idEmbalagem ");
		hql.append("      ,emba.cdEmbalagem ");
		hql.append("      ,emba.nmEmbalagem ");
		hql.append("from Embalagem as emba ");
		hql.append(" where 1 = 1 ");

		// A set identifier gives an exact code match and causes the name filter to be ignored.
		// Otherwise the filter is matched with like on the name only.
		if(parameters[0].getValue() != null){
			
			hql.append("and emba.cdEmbalagem = :identifier ");
		}else if(parameters[1].getValue() != null){
			
			hql.append("and emba.nmEmbalagem like :filter ");
		}
		
		// Restricts rows by dmPermiteVariosPedidos, binding the parameter's value as given.
		if (parameters[2].getValue() != null) {
			
			hql.append("and emba.dmPermiteVariosPedidos = :"+PARAMETER_PERMITE_VINCULO_VARIOS_PEDIDOS);
		}
		
		return hql.toString();
	}
	
	class EmbalagemView extends AbstractLookupView{
		
		/**
		 * {@inheritDoc}
		 * */
		@Override
		public String getColumnName(int index) {
			switch (index) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
	
			}
			return null;
		}
		
		/**
		 * {@inheritDoc}
		 * */
		@Override
		public int getColumnCount() {
			return 2;
		}
		
		/**
		 * {@inheritDoc}
		 * */
		@Override
		public Object getValue(Object bean, int col) {
			
            // The row layout is id, code, name. col + 1 skips the id, so view column 0 is the code
            // and column 1 is the name.
            Object[] embalagem = (Object[]) bean;
			return embalagem[col + 1];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			
			return "com.belrifen.antara.materiais.estoque.cliente.EmbalagemFrm";
		}
		
	}
	
	@Override
	public LookupView getView() {
		
		return new EmbalagemView();
	}
}
