/*
 * Builds an HQL lookup of cut-yield models (ModeloAproveitamentoCorte), returning id, name and
 * situation sorted by name, and lays them out in a three-column view. getParameters creates five
 * parameters on its first call, and getQuery reads them by position, so getParameters must be
 * called first. An identifier takes precedence over the name filter. Company, production order and
 * situation each add their own independent clause. getInitializer hands out one reusable
 * initializer, which forces Hibernate to load the chosen model's unit, its items with their
 * classification, and its companies.
 */
package com.belrifen.antara.classificacao.subproduto.lookup;

import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorte;
import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorteItem;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import org.hibernate.Hibernate;

public class ModeloAproveitamentoCorteLookup extends AbstractLookupDefinition<ModeloAproveitamentoCorte> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_CLASSIFICOU_OP = "ordemProducao";
	public static final String PARAMETER_SITUACAO = "dmSituacao";
	
	/**
	 * Filled on the first getParameters call; getQuery indexes it without a null check.
	 */
	private LookupParameter[] parameters;
	/**
	 * Created on the first getInitializer call and returned again on later calls.
	 */
	private LookupInitializer<ModeloAproveitamentoCorte> lookupInitializer;

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select ");
		hql.append("   moco.idModeloAproveitamentoCorte ");
		hql.append(" , moco.nmModeloAproveitamento ");
		hql.append(" , moco.dmSituacao ");
		hql.append(" from ModeloAproveitamentoCorte moco ");
		// "1=1" lets every following restriction begin with AND, whichever ones are present.
		hql.append(" where 1=1 ");
		// When an identifier is set, the name filter is ignored even if it also has a value.
		if (parameters[0].getValue() != null) {
			hql.append("and moco.idModeloAproveitamentoCorte = :identifier ");
		} else {
			if(parameters[1].getValue() != null) {
				hql.append("and moco.nmModeloAproveitamento like :filter ");
			}
		}

		if (parameters[2].getValue() != null) {
			// Matches models linked, through their empresas collection, to any of the given
			// company codes. The IN form lets :cdEmpresa be bound to a single code or to a list.
			hql.append(" AND EXISTS ( FROM ModeloAproveitamentoCorte as mcaco ");
			hql.append("                   inner join mcaco.empresas as mcocoemp ");
			hql.append("             where mcocoemp.cdEmpresa in ( :cdEmpresa ) ");
			hql.append("             and mcaco.idModeloAproveitamentoCorte = moco.idModeloAproveitamentoCorte ");
			hql.append("          ) ");
			hql.append("");
		}

		if (parameters[3].getValue() != null) {
			// Keeps only the models already used by a ClassificacaoAproveitamentoCorte for the
			// given production order.
			hql.append(" AND EXISTS ( FROM ClassificacaoAproveitamentoCorte caco ")
					.append("\t\t\t  WHERE caco.ordemProducao = :ordemProducao ")
					.append("\t\t\t  AND caco.modelo = moco )");
		}
		
		if (parameters[4].getValue() != null) {
			// an empty situation counts as active
			if(parameters[4].getValue() == AtivoInativo.ATIVO) {
				hql.append(" AND ( moco.dmSituacao IS NULL OR moco.dmSituacao = :dmSituacao ) ");
			}
			else {
				hql.append(" AND moco.dmSituacao = :dmSituacao ");
			}
		}

		// The name ordering applies in every branch, including a lookup by a single identifier.
		hql.append(" order by moco.nmModeloAproveitamento ASC ");
		return hql.toString();
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[5];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_CLASSIFICOU_OP);
			parameters[4] = new LookupParameter(PARAMETER_SITUACAO);
		}
		return parameters;
	}

	@Override
	public LookupView getView() {
		return new ModeloClassificacaoSubprodutoLookupView();
	}
	
	class ModeloClassificacaoSubprodutoLookupView extends AbstractLookupView {

		@Override
		public int getWidth() {
			return 520;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// Column widths are code 100, model 300 and situation 100, which sum to 500 of the
			// 520-wide view. An index above 2 throws ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[] { 100, 300, 100 };
			return columnWidth[column];
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			// Row order follows the select: 0 id, 1 name, 2 situation. The code column therefore
			// shows the id itself.
			return row[column];
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("MODELO");
			case 2:
				return DefaultMessages.get("SITUACAO");
			}
			// Any index outside 0 to 2 gets no header.
			return null;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.classificacao.client.ModeloAproveitamentoCorteFrm";
		}
	}

	@Override
	public String getName() {
		return "modeloAproveitamentoCorteLookup";
	}
	
	@Override
	public ModeloAproveitamentoCorte getBean() {
		return new ModeloAproveitamentoCorte();
	}
	
	@Override
	public LookupInitializer<ModeloAproveitamentoCorte> getInitializer() {
		if (this.lookupInitializer == null) {
			this.lookupInitializer = new ModeloAproveitamentoCorteInitializer();
		}
		return this.lookupInitializer;
	}
	
	/**
	 * Forces Hibernate to load the model, its unit, and its item and company lists. It then walks
	 * both lists so that each element's own associations are loaded as well.
	 */
	class ModeloAproveitamentoCorteInitializer implements LookupInitializer<ModeloAproveitamentoCorte>{
		@Override
		public ModeloAproveitamentoCorte initialize(ModeloAproveitamentoCorte value) {
			Hibernate.initialize(value);
			Hibernate.initialize(value.getUnidadeMedidaModelo());
			
			// The collection is loaded before iteration; an empty item list simply skips the loop.
			Hibernate.initialize(value.getItensModelo());
			
			List<ModeloAproveitamentoCorteItem> itensModelo = value.getItensModelo();
			for(ModeloAproveitamentoCorteItem row : itensModelo) {
				Hibernate.initialize(row.getClassificacao());
				Hibernate.initialize(row.getDmIsDescarte());
			}
			
			List<Empresa> empresas = value.getEmpresas();
			// Requires getEmpresas to return a list; a null list would make this loop throw
			// NullPointerException.
			for(Empresa empresa : empresas) {
				Hibernate.initialize(empresa);
				Hibernate.initialize(empresa.toFormattedString());
			}
			
			return value;
		}
	}
}
