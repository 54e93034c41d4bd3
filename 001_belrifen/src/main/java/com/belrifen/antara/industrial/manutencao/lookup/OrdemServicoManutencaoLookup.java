/*
 * Defines the lookup for maintenance service orders. getParameters lazily creates three
 * parameters, and getQuery turns their current values into an HQL select of eight columns, joining
 * the order's type, machine and mechanic. The inner view shows seven of those columns, hiding the
 * id and translating the status code. getParameters must run before getQuery, because the query
 * reads the parameters array without creating it. Rows come newest id first.
 */
package com.belrifen.antara.industrial.manutencao.lookup;

import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class OrdemServicoManutencaoLookup extends AbstractLookupDefinition<OrdemServicoManutencao> {

	/**
	 * Name of the parameter whose Boolean value, when true, keeps rows with status 'I' in the
	 * results.
	 */
	public static final String PARAMETER_MOSTRAR_INATIVOS = "dmMostrarInativos";
	
	/**
	 * Built on the first getParameters call and then reused, so the values set on these same
	 * objects are what getQuery reads.
	 */
	private LookupParameter[] parameters;

	@Override
	public OrdemServicoManutencao getBean() {
		return new OrdemServicoManutencao();
	}

	@Override
	public String getName() {
		return "ordemServicoManutencao";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier", false);
			parameters[1] = new LookupParameter("filter", false);
			parameters[2] = new LookupParameter(PARAMETER_MOSTRAR_INATIVOS, false);
		}

		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select osma.idOrdemServico ");
		hql.append("      ,osma.nrOrdemServico ");
		hql.append("      ,osma.txServico ");
		hql.append("      ,tosm.nmTipoOSManutencao ");
		hql.append("      ,osma.dtAbertura ");
		hql.append("      ,maqu.nmMaquina ");
		hql.append("      ,meca.nmRazaoSocial ");
		hql.append("      ,osma.dmAbertoEncerrado ");
		hql.append("from OrdemServicoManutencao as osma ");
		// The inner join drops orders with no type, while the left joins keep orders with no
		// machine or mechanic and give null in those columns.
		hql.append("inner join osma.tipoOSManutencao as tosm ");
		hql.append("left join osma.maquina as maqu ");
		hql.append("left join osma.mecanico as meca ");
		// This always-true clause lets each optional condition below start with "and".
		hql.append("where 1=1 "); 
		// An identifier takes precedence over the filter: when both are set, only the order number
		// is matched.
		if (parameters[0].getValue() != null) {
			hql.append("and osma.nrOrdemServico = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append("and osma.txServico like :filter ");
		}
		
		// A null or false value excludes status 'I'; a non-null value must be a Boolean, since it
		// is cast.
		if (parameters[2].getValue() == null || (Boolean) parameters[2].getValue() == false) {
			hql.append(" and osma.dmAbertoEncerrado <> 'I' ");			
		}
		
		hql.append("order by osma.idOrdemServico desc");
		return hql.toString();
	}
	
	@Override
	public LookupView getView() {
		return new OrdemServicoManutencaoView();
	}
	
	class OrdemServicoManutencaoView extends AbstractLookupView {

		@Override
		public int getColumnCount() {
			return 7;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("NUMERO");
			case 1:
				return DefaultMessages.get("SERVICO");
			case 2:
				return DefaultMessages.get("TIPO_OS_MANUTENCAO");
			case 3:
				return DefaultMessages.get("DATA_ABERTURA");
			case 4:
				return DefaultMessages.get("MAQUINA");
			case 5:
				return DefaultMessages.get("MECANICO");	
			case 6:
				return DefaultMessages.get("SITUACAO");
			default:
				return null;
			}
		}
		

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			// View column n reads row index n+1, skipping the id at index 0. View column 6 is the
			// status code at index 7, shown as its meaning from DomainFactory.abertoEncerrado()
			// instead of the raw code.
			if (column + 1 == 7) {
				return DomainFactory.abertoEncerrado().getDomainOption(row[column + 1]).getMeaning();
			}
			return row[column+1];
		}		
		
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.manutencao.cliente.OrdemServicoManutFrm";
		}
	}	
	
}
