package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.TipoTesteDetalhe;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

/**
 * <p>Implementação da Lookup para {@link TipoTesteDetalhe}.</p>
 */
public class TipoTesteDetalheLookup extends AbstractLookupDefinition<TipoTesteDetalhe> {

    private LookupParameter[] parameters;

    
    public TipoTesteDetalheLookup() {
        super();
    }
    
    /**
     * <p> Método para retornar uma nova instância de {@link TipoTesteDetalhe} </p>
     *
     * @return instância de {@link TipoTesteDetalhe}
     */
    @Override
    public TipoTesteDetalhe getBean() {
        return new TipoTesteDetalhe();
    }

    /**
     * <p> Nome da lookup, usado para se montar o nome do campo
     * </p>
     *
     * @return o nome da lookup
     */
    public String getName() {
        // Same name as TipoTesteLookup, so both build the same field name.
        return "tipoTeste";
    }

    /**
     * <p> Parâmetros utilizados para a criação query definida em {@link
     * #getQuery()} </p>
     *
     * @return array de parâmetros
     */
    public LookupParameter[] getParameters() {
        // Built lazily on first call and kept, so getQuery reads the same objects whose values
        // were set; getQuery assumes this ran first, or parameters is null.
        if (parameters == null) {
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        return parameters;
    }

    /**
     * <p>Query definida para busca de {@link TipoTesteDetalhe} </p>
     *
     * @return a query
     */
    public String getQuery() {
        StringBuffer hql = new StringBuffer();

        // Select column order matters: the view reads index 1 and 2 (code, description), skipping
        // the id at index 0.
        hql.append(" select titd.idTipoTesteDetalhe ");
        hql.append("       ,titd.cdTipoTesteDetalhe ");
        hql.append("       ,titd.descricao ");
        hql.append(" from TipoTesteDetalhe as titd ");
        // Always-true condition lets each optional filter be appended as an "and" clause without
        // tracking whether it is the first.
        hql.append(" where 1 = 1 ");
        // Identifier wins over filter: if both have values, only the code match is added and the
        // description filter is ignored; with neither, every row is returned.
        if (parameters[0].getValue() != null) {
            hql.append(" and titd.cdTipoTesteDetalhe = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and titd.descricao like :filter ");
        }
        hql.append(" order by titd.descricao ");

        return hql.toString();
    }

    /**
     * <p>Devolve a view padrão associada a este lookup no caso, {@link
     * TipoTesteDetalheView} </p>
     *
     * @return instância de {@link TipoTesteDetalheView}
     */
    public LookupView getView() {
        return new TipoTesteDetalheView();
    }

    class TipoTesteDetalheView extends AbstractLookupView {
        
        public int getWidth() {
            return 400;
        }

        @Override
        public int getColumnWidth(int column) {
            // Widths per visible column; a column above 1 throws ArrayIndexOutOfBoundsException.
            int[] columnWidth = {10, 100};
            return columnWidth[column];
        }

        public String getColumnName(int index) {
            switch (index) {
            case 0:
                return DefaultMessages.get("CODIGO");
                
            case 1:
                return DefaultMessages.get("DESCRICAO");
            
            default:
                return null;
            }
        }

        public int getColumnCount() {
            return 2;
        }

        public Object getValue(Object element, int col) {
            Object[] indice = (Object[])element;
            // Shifts by one because row element 0 is the id, which is not shown; column 0 gives
            // the code, column 1 the description.
            return indice[col + 1];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
        	// Identifier returned when the user asks to add a new record from the lookup.
        	return "com.belrifen.antara.industrial.qualidade.cliente.TipoTesteDetalheFrm";
        }
    }
    
    @Override
    public LookupInitializer<TipoTesteDetalhe> getInitializer() {
        return new TipoTesteDetalheInitializer();        
    }
    
    @SuppressWarnings("hiding")
    class TipoTesteDetalheInitializer implements LookupInitializer<TipoTesteDetalhe> {
        
        @Override
        public TipoTesteDetalhe initialize(TipoTesteDetalhe tipoTesteDetalhe) {
            // Loads a lazy proxy before returning, so its fields are readable after the session
            // closes.
            Hibernate.initialize(tipoTesteDetalhe);
            return tipoTesteDetalhe;
        }
    }
}
