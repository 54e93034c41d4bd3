/*
 * Defines the "balanca" lookup over active scales (dmSituacao 'A'), optionally narrowed by code or
 * name, by company and by user. getParameters caches a four-slot array that getQuery reads by
 * index, so it must be called first. getQuery may also ask a lazily created UsuarioBalancaDAO
 * whether the user has any scale links before it adds the per-user restriction. BalancaView maps
 * result rows to three grid columns, and BalancaInitializer loads the associations a chosen scale
 * needs.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.usuario.dao.UsuarioBalancaDAO;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import org.hibernate.Hibernate;

public class BalancaLookup extends AbstractLookupDefinition<Balanca>
{
    /**
     * Created on first use by getUsuarioBalancaDAO and then reused for every later query on this
     * instance.
     */
    private UsuarioBalancaDAO usuarioBalancaDAO;

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_ID_USUARIO = "idUsuario";

	private LookupParameter[] parameters;

	public BalancaLookup()
	{
		super();

		setInitializer(new BalancaInitializer());
	}

	@Override
	public Balanca getBean()
	{
		return new Balanca();
	}

	@Override
	public String getName()
	{
		return "balanca";
	}

	@Override
	public LookupParameter[] getParameters()
	{
		if (parameters == null)
		{
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");

			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_ID_USUARIO);
		}

		return parameters;
	}

	@Override
	public String getQuery()
	{
		StringBuilder hql = new StringBuilder();

		hql.append("select bala.idMaquina ");
		hql.append("      ,bala.cdMaquina ");
		hql.append("      ,bala.nmMaquina ");
		hql.append("      ,bala.dmFabricante ");
		hql.append("from Balanca as bala ");
		hql.append("inner join bala.empresa as empr ");
		hql.append("where bala.dmSituacao = 'A' ");

		// When both identifier and filter have values, only the exact cdMaquina match is applied.
		// The name filter gets no wildcards added here.
		if (parameters[0].getValue() != null)
		{
			hql.append(" and bala.cdMaquina = :identifier ");
		} else if (parameters[1].getValue() != null)
		{
			hql.append(" and bala.nmMaquina like :filter ");
		}

		if (parameters[2].getValue() != null)
		{
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}

        // Cast directly to Integer, so the idUsuario parameter must hold an Integer or null.
        Integer idUsuario = (Integer) parameters[3].getValue();

        // The per-user subquery is added only when the user has at least one scale link. A user
        // with no links keeps seeing every active scale that passes the other filters, not an
        // empty list. This costs one DAO call each time a query is built with a user id.
        if (idUsuario != null && usuarioPossuiVinculoComBalancas(idUsuario))
        {
            hql.append(" and exists ( ");
            hql.append(" \tselect usba from UsuarioBalanca as usba where usba.usuarioAntara.idUsuario = :idUsuario and usba.balanca.idMaquina = bala.idMaquina ");
            hql.append("             )");
        }

		return hql.toString();
	}

	@Override
	public LookupView getView()
	{
		return new BalancaView();
	}

	class BalancaView extends AbstractLookupView
	{

		@Override
		public int getWidth()
		{
			return 400;
		}

		@Override
		public int getColumnWidth(int column)
		{
			int[] columnWidth =
			{ 20, 100, 60 };

			return columnWidth[column];
		}

		@Override
		public String getColumnName(int column)
		{
			switch (column)
			{
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
				case 2:
					return DefaultMessages.get("FABRICANTE");
				default:
					return null;
			}
		}

		@Override
		public int getColumnCount()
		{
			return 3;
		}

		@Override
		public Object getValue(Object bean, int col)
		{
			Object[] row = (Object[]) bean;

			// Column 2 reads row[3], dmFabricante, and shows the meaning of that value in the
			// fabricanteBalanca domain. Columns 0 and 1 return row[1], cdMaquina, and row[2],
			// nmMaquina, unchanged.
			if (col == 2)
			{
				return DomainFactory.fabricanteBalanca().getDomainOption(row[col + 1]).getMeaning();
			} else
			{
				return row[col + 1];
			}
		}

		@Override
		public boolean canAddNewRecords()
		{
			return true;
		}

		@Override
		public Object getNewRecordIdentifier()
		{
			return "com.belrifen.antara.industrial.formulacao.cliente.BalancaFrm";
		}

	}

	class BalancaInitializer implements LookupInitializer<Balanca>
	{

		@Override
		public Balanca initialize(Balanca balanca)
		{
			Hibernate.initialize(balanca.getEmpresa());
			Hibernate.initialize(balanca.getMaquina());

			Hibernate.initialize(balanca.getEstruturaGerencial());

			// estruturaGerencial may be null. Its tipoEstrutura is reached through it, so this
			// check keeps that call from failing.
			if (balanca.getEstruturaGerencial() != null)
			{
				Hibernate.initialize(balanca.getEstruturaGerencial().getTipoEstrutura());
			}

			Hibernate.initialize(balanca.getUnidadeMedida());

			return balanca;
		}
	}

	private boolean usuarioPossuiVinculoComBalancas(Integer idUsuario)
	{
		return getUsuarioBalancaDAO().usuarioPossuiVinculoComBalancas(idUsuario);
	}

	private UsuarioBalancaDAO getUsuarioBalancaDAO()
	{
		if (usuarioBalancaDAO == null)
		{
			usuarioBalancaDAO = (UsuarioBalancaDAO) XMLBusinessFactory.create("usuarioBalancaDAO");
		}

		return usuarioBalancaDAO;
	}
}
