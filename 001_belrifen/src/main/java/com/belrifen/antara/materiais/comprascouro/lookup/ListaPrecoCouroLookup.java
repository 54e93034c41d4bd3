/*
 * Defines a lookup over leather price lists. For each list it shows the situation, base animal,
 * skin state, and the date and number of the newest version. getParameters caches the identifier
 * and filter parameters that getQuery reads, and getParameters must run before getQuery. The view
 * turns the situation code into readable text. The initializer, created lazily by getInitializer,
 * loads the two related characteristics of a chosen list.
 */
package com.belrifen.antara.materiais.comprascouro.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouro;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

@SuppressWarnings("serial")
public class ListaPrecoCouroLookup extends AbstractLookupDefinition<ListaPrecoCouro> {


	private LookupParameter[] parameters;
	private LookupInitializer<ListaPrecoCouro> listaPrecoCouroInitializer;


	@Override

	public ListaPrecoCouro getBean() {
		return new ListaPrecoCouro();

	}

	@Override
	public LookupInitializer<ListaPrecoCouro> getInitializer() {
		// The initializer is created on the first request and kept, so every call returns the same
		// instance.
		if (this.listaPrecoCouroInitializer == null) {
			this.listaPrecoCouroInitializer = new ListaPrecoCouroInitializer();
		}
		return this.listaPrecoCouroInitializer;
	}

	@Override
	public String getName() {
		return "listaPrecoCouro";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			this.parameters = new LookupParameter[2];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
		}
		return this.parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();

		hql.append("select lipc.idListaPrecoCouro ");
		hql.append("\t\t,lipc.dmSituacao ");
		hql.append("\t\t,anba.nmDetalheCaracteristica");
		hql.append("\t\t,espe.nmDetalheCaracteristica");
		hql.append("\t\t,lpcv.dtCriacao ");
		hql.append("\t\t,lpcv.nrVersao ");
		// Rows come from the version table joined to its list, so without the subquery below a
		// list would appear once for each of its versions.
		hql.append("from ListaPrecoCouroVersao as lpcv ");
		hql.append("inner join lpcv.listaPrecoCouro as lipc ");
		hql.append("inner join lipc.animalBase as anba ");
		hql.append("inner join lipc.estadoPele as espe ");
		// Keeps only rows whose version number equals the highest for that list; for example, a
		// list with versions 1, 2 and 3 yields only the row for version 3.
		hql.append("where lpcv.nrVersao = ( ");
		hql.append("\t\t\tselect  max(list.nrVersao) ");
		hql.append("\t\t\tfrom  ListaPrecoCouroVersao as list ");
		hql.append("\t\t\twhere list.listaPrecoCouro.idListaPrecoCouro = lipc.idListaPrecoCouro ");
		hql.append("\t\t\t) ");

		// obter todos os filtros
		if (this.parameters[0].getValue() != null) {
			// An identifier matches the list id exactly and takes precedence over the text filter.
			hql.append("\tand lipc.idListaPrecoCouro = :identifier ");

		} else if (this.parameters[1].getValue() != null) {
			// The same filter value is tested against four fields, and a match on any one of them
			// is enough.
			hql.append("\tand ( lipc.dataStamp like :filter ");
			hql.append("\t\t   or lpcv.dtCriacao like :filter ");
			hql.append("\t       or anba.nmDetalheCaracteristica like :filter ");
			hql.append("\t       or espe.nmDetalheCaracteristica like :filter ");
			hql.append("\t\t) ");
		}

		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new ListaPrecoCouroView();
	}

	class ListaPrecoCouroInitializer implements LookupInitializer<ListaPrecoCouro> {

		public ListaPrecoCouroInitializer() {
		}

		@Override
		public ListaPrecoCouro initialize(ListaPrecoCouro bean) {
			Hibernate.initialize(bean.getAnimalBase());
			Hibernate.initialize(bean.getEstadoPele());

			return bean;
		}


	}

	class ListaPrecoCouroView extends AbstractLookupView {

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("SITUACAO");
			case 2:
				return DefaultMessages.get("ANIMAL_BASE");
			case 3:
				return DefaultMessages.get("ESTADO_PELE");
			case 4:
				return DefaultMessages.get("DT_ULTIMA_VERSAO");
			case 5:
				return DefaultMessages.get("NR_ULTIMA_VERSAO");
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 6;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// Indexes map straight onto the select, so column 0 shows the list id.
			Object[] row = (Object[]) bean;

			switch (column) {
			case 1:
				// Column 1 holds the raw situation code, which is looked up in the AtivoInativo
				// domain and replaced by its meaning text.
				return AtivoInativo
						.ativoInativoDomain().getDomainOption(row[column])
						.getMeaning();
			default:
				return row[column];
			}
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.comprascouro.cliente.ListaPrecoCouroFrm";
		}

	}

}
