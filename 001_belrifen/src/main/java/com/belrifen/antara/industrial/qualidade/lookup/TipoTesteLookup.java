package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.TipoTeste;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

/**
 * <p>Implementação da Lookup para {@link TipoTeste}.</p>
 */
public class TipoTesteLookup extends AbstractLookupDefinition<TipoTeste> {

    private LookupParameter[] parameters;

    public static final String PARAMETER_ID_USUARIO_ANTARA = "idUsuarioAntara";
    
    public TipoTesteLookup() {
        super();
    }
    
    /**
     * <p> Método para retornar uma nova instância de {@link TipoTeste} </p>
     *
     * @return instância de {@link TipoTeste}
     */
    @Override
    public TipoTeste getBean() {
        return new TipoTeste();
    }

    /**
     * <p> Nome da lookup, usado para se montar o nome do campo </p>
     *
     * @return o nome da lookup
     */
    public String getName() {
        return "tipoTeste";
    }

    /**
     * <p> Parâmetros utilizados para a criação query definida em {@link
     * #getQuery()} </p>
     *
     * @return array de parâmetros
     */
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            // Index order is fixed: getQuery reads 0 as code, 1 as description filter, 2 as user
            // id.
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_ID_USUARIO_ANTARA);
        }
        return parameters;
    }

    /**
     * <p>Query definida para busca de {@link TipoTeste} </p>
     *
     * @return a query
     */
    public String getQuery() {
        StringBuffer hql = new StringBuffer();

        // Column order must match the view, which reads index 1 and 2 and skips the id at index 0.
        hql.append(" select tite.idTipoTeste ");
        hql.append("       ,tite.cdTipoTeste ");
        hql.append("       ,tite.descricao ");
        hql.append(" from TipoTeste as tite ");
        // Always-true start so each optional clause can begin with "and".
        hql.append(" where 1 = 1 ");
        // Identifier wins over filter when both are set; the user restriction below applies
        // independently of either.
        if (parameters[0].getValue() != null) {
            hql.append(" and tite.cdTipoTeste = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and tite.descricao like :filter ");
        }
        
        // With a user id, only test types linked to that user in UsuarioTipoTeste are listed;
        // without it, no user restriction applies.
        if (parameters[2].getValue() != null) {
			hql.append(" and exists (select ustt from UsuarioTipoTeste as ustt ");
			hql.append("             where ustt.tipoTeste = tite  ");
			hql.append("               and ustt.usuarioAntara.idUsuario = :idUsuarioAntara) ");
        }
        
        hql.append(" order by tite.descricao ");

        return hql.toString();
    }

    /**
     * <p>Devolve a view padrão associada a este lookup no caso, {@link
     * TipoTesteView} </p>
     *
     * @return instância de {@link TipoTesteView}
     */
    public LookupView getView() {
        return new TipoTesteView();
    }

    class TipoTesteView extends AbstractLookupView {
        
        public int getWidth() {
            return 400;
        }

        @Override
        public int getColumnWidth(int column) {
            // Widths for the two visible columns; any other index throws.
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
            // Adds one to skip the id in element 0: column 0 is the code, column 1 the
            // description.
            return indice[col + 1];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
        	return "com.belrifen.antara.industrial.qualidade.cliente.TipoTesteFrm";
        }
    }
    
    @Override
    public LookupInitializer<TipoTeste> getInitializer() {
        return new TipoTesteInitializer();        
    }
    
    @SuppressWarnings("hiding")
    class TipoTesteInitializer implements LookupInitializer<TipoTeste> {
        
        @Override
        public TipoTeste initialize(TipoTeste tipoTeste) {
            // Forces a lazy proxy to load so the returned object is usable outside the session.
            Hibernate.initialize(tipoTeste);
            return tipoTeste;
        }
    }
}
