/*
 * Defines the search used to pick a Prova record. getParameters builds four named parameters once.
 * getQuery then assembles an HQL string whose WHERE clauses depend on which of those parameters
 * hold values, so getParameters must run before getQuery reads the array. ProvaView turns each
 * result row into two visible columns. ProvaInitializer makes Hibernate load the chosen Prova, its
 * associations and its nested collections.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.Prova;
import com.belrifen.antara.industrial.qualidade.domain.ProvaDetalhe;
import com.belrifen.antara.industrial.qualidade.domain.ProvaOp;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ProvaLookup extends AbstractLookupDefinition<Prova>
{

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";

	private LookupInitializer<Prova> provaInitializer;

	private LookupParameter[] parameters;


	@Override
	public LookupInitializer<Prova> getInitializer()
	{
		// Created on the first request and reused for every later call.
		if (provaInitializer == null)
		{
			provaInitializer = new ProvaInitializer();
		}
		return provaInitializer;
	}


	public String getQuery()
	{
		StringBuffer hql = new StringBuffer();
		hql.append(" SELECT  ");
		hql.append(" \tp.idProva, ");
		hql.append(" \tp.cdProva, ");
		hql.append(" \tp.txProva ");
		hql.append(" FROM Prova p ");
		hql.append(" \tINNER JOIN p.empresa empr ");
		hql.append(" WHERE 1 = 1 ");
		// The code and text filters exclude each other: when identifier has a value, filter is
		// ignored even if it is set. Both clauses use LIKE, so their values are matched as
		// patterns.
		if (parameters[0].getValue() != null)
		{
			hql.append(" \tAND p.cdProva LIKE :identifier ");
		}
		else if (parameters[1].getValue() != null)
		{
			hql.append(" \tAND p.txProva LIKE :filter ");
		}

		// The company and situation clauses add to whichever text clause was chosen; for example,
		// identifier, cdEmpresa and dmSituacao all set give three AND clauses.
		if (parameters[2].getValue() != null)
		{
			hql.append(" \tAND empr.cdEmpresa = :cdEmpresa ");
		}

		if (parameters[3].getValue() != null)
		{
			hql.append(" \tAND p.dmSituacao = :dmSituacao ");
		}

		return hql.toString();
	}


	public LookupParameter[] getParameters()
	{
		if (parameters == null)
		{
			// The positions are fixed: getQuery reads index 0 as identifier, 1 as filter, 2 as
			// company and 3 as situation.
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_DM_SITUACAO);
		}
		return parameters;
	}


	public LookupView getView()
	{
		return new ProvaView();
	}


	class ProvaView extends AbstractLookupView
	{
		public String getColumnName(int column)
		{
			switch (column)
			{
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
			}
			return null;
		}


		public int getColumnCount()
		{
			return 2;
		}


		public Object getValue(Object bean, int column)
		{
			// Each row is the selected Object[] with idProva at index 0, so column 0 shows cdProva
			// and column 1 shows txProva.
			return ((Object[]) bean)[column + 1];
		}


		public int getColumnWidth(int column)
		{
			int[] columnWidth = new int[]
			{ 60, 300 };
			// Only columns 0 and 1 have widths, matching getColumnCount.
			return columnWidth[column];
		}


		public int getWidth()
		{
			return 725;
		}


		public boolean canAddNewRecords()
		{
			return true;
		}


		public Object getNewRecordIdentifier()
		{
			return "com.belrifen.antara.industrial.qualidade.cliente.ProvaFrm";
		}
	}


	public String getName()
	{
		return "prova";
	}


	@Override
	public Prova getBean()
	{
		return new Prova();
	}


	class ProvaInitializer implements LookupInitializer<Prova>
	{

		@Override
		public Prova initialize(Prova prova)
		{

			Hibernate.initialize(prova);
			Hibernate.initialize(prova.getEmpresa());
			Hibernate.initialize(prova.getTipoTeste());
			Hibernate.initialize(prova.getFuncionario());
			// The detail and OP lists are walked only when CollectionsUtil reports them as
			// non-empty; each detail's test-type detail is loaded.
			if (CollectionsUtil.isNotEmpty(prova.getProvasDetalhes()))
			{
				for (ProvaDetalhe provaDetalhe : prova.getProvasDetalhes())
				{
					Hibernate.initialize(provaDetalhe.getTipoTesteDetalhe());
				}
			}
			if (CollectionsUtil.isNotEmpty(prova.getProvasOps()))
			{
				for (ProvaOp provaOp : prova.getProvasOps())
				{

					// Each linked production order is reached through getOrdemProducao, and its
					// company, type, year letter, article, colour, both units and base animal are
					// loaded one by one.
					Hibernate.initialize(provaOp.getOrdemProducao().toFormatedString());
					Hibernate.initialize(provaOp.getOrdemProducao().getEmpresa());
					Hibernate.initialize(provaOp.getOrdemProducao().getTipoOrdemProducao());
					Hibernate.initialize(provaOp.getOrdemProducao().getLetraAno());
					Hibernate.initialize(provaOp.getOrdemProducao().getArtigo());
					Hibernate.initialize(provaOp.getOrdemProducao().getCor());
					Hibernate.initialize(provaOp.getOrdemProducao().getUnidadeMedida());
					Hibernate.initialize(provaOp.getOrdemProducao().getUnidadeMedidaGer());
					Hibernate.initialize(provaOp.getOrdemProducao().getAnimalBase());
				}
			}
			return prova;
		}
	}
}
