/*
 * Defines the "representanteComissao" lookup. getQuery builds an HQL query over
 * RepresentanteComissao rows joined to their representante, cliente, grupoArtigo and estadoPele.
 * The nested view shows the nine selected values in an 800-wide grid, and the nested initializer
 * loads the linked entities of a chosen bean. getParameters lazily creates the five-slot array
 * that getQuery reads by position, so getParameters must run before getQuery; otherwise the field
 * is still null and indexing it throws NullPointerException.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.RepresentanteComissao;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class RepresentanteComissaoLookup extends AbstractLookupDefinition<RepresentanteComissao> {
    public static final String PARAMETER_ID_REPRESENTANTE_COMISSAO = "idRepresentanteComissao";
    
    public static final String PARAMETER_CD_REPRESENTANTE          = "cdRepresentante"; 
    
    /**
     * These names match the :cdCliente, :cdGrupoArtigo and :cdEstadoPele placeholders written by
     * getQuery, so renaming one side alone leaves a placeholder with no matching parameter.
     */
    public static final String PARAMETER_CD_CLIENTE                = "cdCliente";
    
    public static final String PARAMETER_CD_GRUPO_ARTIGO           = "cdGrupoArtigo";
    
    public static final String PARAMETER_CD_ESTADO_PELE            = "cdEstadoPele";

    public RepresentanteComissaoLookup() {
        // Registers the initializer that fetches a chosen bean's links and passes 500 to
        // setMaxResults as the row limit.
        this.setInitializer(new RepresentanteComissaoInitializer());
        this.setMaxResults(500);
    }

    /*
     * (non-Javadoc)
     * @see com.belrifen.lookup.AbstractLookupDefinition#getBean()
     */
    @Override
    public RepresentanteComissao getBean() {
        return new RepresentanteComissao();
    }

    /*
     * (non-Javadoc)
     * @see com.belrifen.lookup.LookupDefinition#getName()
     */
    public String getName() {
        return "representanteComissao";
    }

    /**
     * Cached array shared by getParameters and getQuery, with fixed positions: 0 identifier, 1
     * filter, 2 cdCliente, 3 cdGrupoArtigo and 4 cdEstadoPele. getQuery indexes it by these
     * numbers, so reordering the slots changes which condition each value drives.
     */
    private LookupParameter[] parameters;

    public LookupParameter[] getParameters() {
        if (this.parameters == null) {
            this.parameters = new LookupParameter[5];
            // The identifier is an IntegerLookupParameter and is compared with
            // reco.idRepresentanteComissao in getQuery.
            this.parameters[0] = new IntegerLookupParameter("identifier");
            this.parameters[1] = new LookupParameter("filter");
            this.parameters[2] = new LookupParameter(PARAMETER_CD_CLIENTE);
            this.parameters[3] = new LookupParameter(PARAMETER_CD_GRUPO_ARTIGO);
            this.parameters[4] = new LookupParameter(PARAMETER_CD_ESTADO_PELE);
        }
        return parameters;
    }

    /*
     * (non-Javadoc)
     * @see com.belrifen.lookup.LookupDefinition#getQuery()
     */
    public String getQuery() {
        // The select order fixes the Object[] row layout read by the view: 0
        // idRepresentanteComissao, 1 repr.cdPessoa, 2 repr.nmRazaoSocial, 3 clie.nmFantasia, 4
        // peComissao, 5 and 6 the grupoArtigo code and name, 7 and 8 the estadoPele code and name.
        StringBuilder hql = new StringBuilder();
        hql.append("select     reco.idRepresentanteComissao, ");
        hql.append("           repr.cdPessoa,                ");
        hql.append("           repr.nmRazaoSocial,           ");
        hql.append("           clie.nmFantasia,              ");
        hql.append("           reco.peComissao,              ");
        hql.append("           grar.cdDetalheCaracteristica, ");
        hql.append("           grar.nmDetalheCaracteristica, ");
        hql.append("           espe.cdDetalheCaracteristica, ");
        hql.append("           espe.nmDetalheCaracteristica  ");
        hql.append("from       RepresentanteComissao as reco ");
        // The inner joins drop any row without a representante or cliente. The left joins keep
        // rows whose grupoArtigo or estadoPele is absent, leaving nulls in columns 5 to 8.
        hql.append("inner join reco.representante    as repr ");
        hql.append("inner join reco.cliente          as clie ");
        hql.append(" left join reco.grupoArtigo      as grar ");
        hql.append(" left join reco.estadoPele       as espe ");
        // "1=1" lets every optional condition below start with "and", whichever of them are added.
        hql.append("where 1=1 ");
        // The identifier wins over the filter: when both are set, only the id condition is added
        // and the search text is ignored. The filter is cast to String, so a value of another type
        // throws ClassCastException, and it is used only when StrUtil.validateString accepts it.
        if (this.parameters[0].getValue() != null) {
            hql.append("  and reco.idRepresentanteComissao = :identifier      ");
        } else if (StrUtil.validateString((String) this.parameters[1].getValue())) {
            hql.append("  and repr.nmRazaoSocial like :filter             ");
        }
        // These three conditions are independent and combine with the id or name condition. The
        // grupoArtigo and estadoPele tests are on left-joined columns, so once either parameter is
        // set, rows with that link null are excluded.
        if (this.parameters[2].getValue() != null) {
            hql.append("  and clie.cdPessoa                = :cdCliente       ");
        }
        if (this.parameters[3].getValue() != null) {
            hql.append("  and grar.cdDetalheCaracteristica = :cdGrupoArtigo   ");
        }
        if (this.parameters[4].getValue() != null) {
            hql.append("  and espe.cdDetalheCaracteristica = :cdEstadoPele    ");
        }
        hql.append("order by reco.idRepresentanteComissao ");
        
        return hql.toString();
    }

    /*
     * (non-Javadoc)
     * @see com.belrifen.lookup.LookupDefinition#getView()
     */
    public LookupView getView() {
        return new RepresentanteComissaoView();
    }

    /**
     * Renders the query rows; getValue indexes each row directly, so view column n shows select
     * item n, e.g. column 4 shows reco.peComissao.
     */
    class RepresentanteComissaoView extends AbstractLookupView {

        /*
         * (non-Javadoc)
         * @see com.belrifen.lookup.AbstractLookupView#getWidth()
         */
        public int getWidth() {
            return 800;
        }

        /*
         * (non-Javadoc)
         * @see com.belrifen.lookup.AbstractLookupView#getColumnWidth(int)
         */
        @Override
        public int getColumnWidth(int column) {
            // One width per column; an index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
            final int[] columnWidth = {
                    60, 200, 200, 60,
                        100, 100, 100, 100,
                        100
            };

            return columnWidth[column];
        }

        /*
         * (non-Javadoc)
         * @see com.belrifen.lookup.LookupView#getColumnCount()
         */
        public int getColumnCount() {
            return 9;
        }

        /*
         * (non-Javadoc)
         * @see com.belrifen.lookup.LookupView#getColumnName(int)
         */
        public String getColumnName(int column) {
            // Headers come from message keys, some joined with a space (column 1 joins the "COD"
            // and "REPRESENTANTE" texts); an index with no case returns null.
            switch (column) {
            case 0:
                return DefaultMessages.get("IDENTIFICADOR");
            case 1:
                return DefaultMessages.get("COD") + " " + DefaultMessages.get("REPRESENTANTE");
            case 2:
                return DefaultMessages.get("NOME") + " " + DefaultMessages.get("REPRESENTANTE");
            case 3:
                return DefaultMessages.get("NOME") + " " + DefaultMessages.get("CLIENTE");
            case 4:
                return DefaultMessages.get("COMISSAO");
            case 5:
                return DefaultMessages.get("COD") + " " + DefaultMessages.get("GRUPO_ARTIGO");
            case 6:
                return DefaultMessages.get("NOMES") + " " + DefaultMessages.get("GRUPO_ARTIGO");
            case 7:
                return DefaultMessages.get("COD") + " " + DefaultMessages.get("ESTADO_PELE");
            case 8:
                return DefaultMessages.get("NOMES") + " " + DefaultMessages.get("ESTADO_PELE");
            }
            return null;
        }

        /*
         * (non-Javadoc)
         * @see com.belrifen.lookup.LookupView#getValue(java.lang.Object, int)
         */
        public Object getValue(Object bean, int column) {
            final Object[] result = (Object[]) bean;
            return result[column];
        }

        /*
         * (non-Javadoc)
         * @see com.belrifen.lookup.LookupView#isFilterRequired()
         */
        public boolean isFilterRequired() {
            // Returning false means a search may run with no filter text at all.
            return false;
        }

        /*
         * (non-Javadoc)
         * @see com.belrifen.lookup.LookupView#canAddNewRecords()
         */
        public boolean canAddNewRecords() {
            return true;
        }

        /*
         * (non-Javadoc)
         * @see com.belrifen.lookup.LookupView#getNewRecordIdentifier()
         */
        public Object getNewRecordIdentifier() {
            // Fully qualified name of the form class, returned as the identifier for creating a
            // new record, which canAddNewRecords enables.
            return "com.belrifen.antara.materiais.estoque.cliente.RepresentanteComissaoFrm";
        }

    };

    /**
     * Forces loading of the representante and cliente, each with its cidade, unidade federativa
     * and pais, plus grupoArtigo and estadoPele, so these links are already fetched when the bean
     * is used later. The chained getters require representante, cliente and each cidade and
     * unidade federativa to be non-null. A null link throws NullPointerException, and the
     * remaining calls do not run.
     */
    class RepresentanteComissaoInitializer implements LookupInitializer<RepresentanteComissao> {

        /*
         * (non-Javadoc)
         * @see com.belrifen.lookup.LookupInitializer#initialize(java.lang.Object)
         */
        @Override
        public RepresentanteComissao initialize(RepresentanteComissao representanteComissao) {
            Hibernate.initialize(representanteComissao.getIdRepresentanteComissao());
            Hibernate.initialize(representanteComissao.getRepresentante());
            Hibernate.initialize(representanteComissao.getRepresentante().getCidade());
            Hibernate.initialize(representanteComissao.getRepresentante().getCidade().getUnidadeFederativa());
            Hibernate.initialize(representanteComissao.getRepresentante().getCidade().getUnidadeFederativa()
                    .getPais());
            Hibernate.initialize(representanteComissao.getCliente());
            Hibernate.initialize(representanteComissao.getCliente().getCidade());
            Hibernate.initialize(representanteComissao.getCliente().getCidade().getUnidadeFederativa());
            Hibernate.initialize(representanteComissao.getCliente().getCidade().getUnidadeFederativa().getPais());
            Hibernate.initialize(representanteComissao.getGrupoArtigo());
            Hibernate.initialize(representanteComissao.getEstadoPele());

            return representanteComissao;
        }

    };
}
