/*
 * Lists Medidora rows whose dmSituacao is 'A' as id, code and name, optionally narrowed by code or
 * name, by company and by manufacturer. getParameters builds the array once, and getQuery reads
 * each value by index and appends one HQL clause per non-null value. MedidoraView shows code and
 * name. The constructor fixes MedidoraInitializer as the initializer, which loads the associations
 * of a selected Medidora.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MedidoraLookup extends AbstractLookupDefinition<Medidora> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_DM_FABRICANTE = "dmFabricante";
	
	private LookupParameter[] parameters;
	
	@Override
	public Medidora getBean() {
		return new Medidora();
	}
	
	public MedidoraLookup() {
		// The initializer is set once at construction rather than by overriding getInitializer.
		setInitializer(new MedidoraInitializer());
	}
	
	class CondicaoPagamentoInitializer implements LookupInitializer<CondicaoPagamento> {
		@Override
		public CondicaoPagamento initialize(CondicaoPagamento condicaoPagamento) {
			Hibernate.initialize(condicaoPagamento.getParcelasCondicoesPagtos());
			if (condicaoPagamento.getParcelasCondicoesPagtos()!=null)
				condicaoPagamento.setQtParcelas(condicaoPagamento.getParcelasCondicoesPagtos().size());
			return condicaoPagamento;
		}
	}
	
	@Override
	public String getName() {
		return "medidora";
	}
	
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// getQuery reads these slots by index (0 identifier, 1 filter, 2 cdEmpresa, 3
			// dmFabricante), so the order must stay as is.
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_DM_FABRICANTE);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select medi.idMaquina, medi.cdMedidora, medi.nmMaquina ");
		hql.append("from Medidora as medi ");
		// The always-true 1=1 lets every later clause start with " and " whichever ones are added.
		hql.append("where 1=1 ");
		hql.append(" and medi.dmSituacao = 'A' ");
		// identifier takes priority over filter. filter matches only nmMaquina, and the bound
		// value must supply any like wildcards.
		if (parameters[0].getValue() != null)
			hql.append(" and medi.cdMedidora = :identifier ");
		else if (parameters[1].getValue() != null)
			hql.append(" and medi.nmMaquina like :filter ");
		if (parameters[2].getValue() != null)
			hql.append(" and medi.empresa.cdEmpresa = :cdEmpresa ");
		
		// The in form accepts one manufacturer or several when the value is bound as a list.
		if (parameters[3].getValue() != null)
			hql.append(" and medi.dmFabricante in(:dmFabricante) ");	
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new MedidoraView();
	}

	class MedidoraView extends AbstractLookupView {
		
		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0 : return DefaultMessages.get("CODIGO");
			case 1 : return DefaultMessages.get("DESCRICAO");
			default : return null;
			}
		}
		
		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValue(Object bean, int col) {
			Object[] medidora = (Object[]) bean;
			// The row is [idMaquina, cdMedidora, nmMaquina]; the +1 skips the id, so column 0
			// shows cdMedidora and column 1 nmMaquina.
			return medidora[col+1];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.formulacao.cliente.MedidoraFrm";
		}
	}
	
	class MedidoraInitializer implements LookupInitializer<Medidora> {
		@Override
		public Medidora initialize(Medidora bean) {
			// Loads the layout, unit and packaging associations so they can be read outside the
			// Hibernate session.
			Hibernate.initialize(bean.getLayoutRomaneioMedidora());
			Hibernate.initialize(bean.getUnidadeMedida());
			Hibernate.initialize(bean.getEmbalagem());
			return bean;
		}
	}
	
}
