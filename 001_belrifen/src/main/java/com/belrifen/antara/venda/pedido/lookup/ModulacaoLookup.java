/*
 * Defines the "modulacao" lookup over active Modulacao records. getParameters lazily builds a
 * six-slot parameter array, and getQuery reads it by position, so getParameters must run before
 * getQuery or the array is still null. getQuery turns each parameter that carries a value into an
 * HQL condition. ModulacaoView maps each selected row to seven columns, leaving out the id.
 * ModulacaoInitializer loads the lazy associations of a chosen Modulacao, down to its items and
 * their index entries.
 */
package com.belrifen.antara.venda.pedido.lookup;

import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.pedido.domain.ItemModulacao;
import com.belrifen.antara.venda.pedido.domain.ItemModulacaoIdx;
import com.belrifen.antara.venda.pedido.domain.Modulacao;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ModulacaoLookup extends AbstractLookupDefinition<Modulacao> {

    public static final String PARAMETER_TIPO_ARTIGO = "tipoArtigo";
    public static final String PARAMETER_CD_CLIENTE = "cdCliente";
    public static final String PARAMETER_ID_COR = "idCor";
    public static final String PARAMETER_ID_ESPESSURA = "idEspessura";

    /**
     * Built once by getParameters and then reused, so values set on its entries persist into later
     * getQuery calls; getQuery depends on the slot order used when it is filled.
     */
    private LookupParameter[] parameters;

    public ModulacaoLookup() {
        setInitializer(new ModulacaoInitializer());
    }


    @Override
    public Modulacao getBean() {
        return new Modulacao();
    }

    @Override
    public String getName() {
        return "modulacao";
    }

    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            // Slots 0 and 1 hold the generic identifier and filter; slots 2 to 5 hold the public
            // constant names, in the same order getQuery tests them.
            parameters = new LookupParameter[6];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_TIPO_ARTIGO);
            parameters[3] = new LookupParameter(PARAMETER_CD_CLIENTE);
            parameters[4] = new LookupParameter(PARAMETER_ID_COR);
            parameters[5] = new LookupParameter(PARAMETER_ID_ESPESSURA);
        }
        return parameters;
    }


    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder("");
        hql.append("select modu.idModulacao ");
        hql.append("     , modu.cdModulacao ");
        hql.append("     , modu.nmModulacao ");
        hql.append("     , clie.nmFantasia ");
        hql.append("     , tiar.nmDetalheCaracteristica ");
        hql.append("     , cor.nmDetalheCaracteristica ");
        hql.append("     , espe.nmDetalheCaracteristica ");
        hql.append("     , modu.dmTipoModulacao ");
        hql.append( " from Modulacao as modu ");
        hql.append( " inner join modu.tipoArtigo as tiar ");
        hql.append( " left join modu.cliente clie ");
        hql.append( " left join modu.cor cor ");
        hql.append( " left join modu.espessura espe ");
        // The constant true condition lets every later clause begin with "and" whether or not an
        // earlier clause was added.
        hql.append( " where 1=1");
        hql.append( " and modu.dmSituacao = 'A' ");


        // The identifier is an exact match on cdModulacao and takes precedence: when both
        // identifier and filter are set, only the identifier clause is added.
        if (parameters[0].getValue() != null){
            hql.append(" and modu.cdModulacao = :identifier ");
        }else if (parameters[1].getValue() != null){
            hql.append(" and modu.nmModulacao like :filter ");
        }

        // Compares the joined tipoArtigo entity itself rather than a name column, so the bound
        // value is matched as an entity.
        if (parameters[2].getValue() != null){
            hql.append(" and tiar = :tipoArtigo ");
        }

        // Client, color and thickness are optional on a modulation, so each of these filters keeps
        // rows where the association is empty as well as rows that match; with cdCliente set to
        // 10, the result holds every modulation without a client plus those of client 10.
        if (parameters[3].getValue() != null){
            hql.append(" and ( clie is null OR clie.cdPessoa = :cdCliente ) ");
        }

        if (parameters[4].getValue() != null){
            hql.append(" and ( cor is null OR cor.idDetalheCaracteristica = :idCor ) ");
        }

        if (parameters[5].getValue() != null){
            hql.append(" and ( espe is null OR espe.idDetalheCaracteristica = :idEspessura ) ");
        }

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new ModulacaoView();
    }



    class ModulacaoView extends AbstractLookupView {

        @Override
        public int getWidth() {
            return 800;
        }

        @Override
        public int getColumnWidth(int column) {
            // Seven widths, one for each column reported by getColumnCount; an index outside 0 to
            // 6 throws ArrayIndexOutOfBoundsException.
            int[] columnWidth = {30, 200, 150, 100, 100, 100, 100};
            return columnWidth[column];
        }

        @Override
        public int getColumnCount() {
            return 7;
        }

        @Override
        public Object getValue(Object bean, int column) {
            // Each row is the Object[] produced by the select, with idModulacao at index 0, so
            // view column n reads row[n + 1].
            Object[] row = (Object[]) bean;
            // Column 6 reads dmTipoModulacao from row[7] and displays the meaning of that domain
            // option instead of the stored code.
            if (column == 6) {
                return DomainFactory.tipoModulacao().getDomainOption( row[column+1] ).getMeaning();
            }else {
                return row[column + 1];
            }
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
                case 2:
                    return DefaultMessages.get("CLIENTE");
                case 3:
                    return DefaultMessages.get("ARTIGO");
                case 4:
                    return DefaultMessages.get("COR");
                case 5:
                    return DefaultMessages.get("ESPESSURA");
                case 6:
                    return DefaultMessages.get("TIPO_MODULACAO");
                default:
                    return null;
            }
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.venda.pedido.cliente.ModulacaoFrm";
        }

    }

    /**
     * Runs on a selected Modulacao so that its associations can be read after loading, walking
     * from the bean to its items and from each item to its product and index entries.
     */
    class ModulacaoInitializer implements LookupInitializer<Modulacao> {

        @Override
        public Modulacao initialize(Modulacao bean) {
            Hibernate.initialize(bean);
            Hibernate.initialize(bean.getCliente());
            DetalheInitializer.initializeDetalhe(bean.getTipoArtigo());
            DetalheInitializer.initializeDetalhe(bean.getCor());
            DetalheInitializer.initializeDetalhe(bean.getEspessura());

            Hibernate.initialize(bean.getItensModulacoes());

            // Items are visited only when the list is non-null and non-empty, and a product's
            // detail list is loaded only when the item has a product.
            if ( bean.getItensModulacoes() != null && bean.getItensModulacoes().size() > 0) {
                for (ItemModulacao item : bean.getItensModulacoes()) {

                    DetalheInitializer.initializeDetalhe(item.getClasse());
                    Hibernate.initialize(item.getProduto());
                    if ( item.getProduto() != null){
                        Hibernate.initialize(item.getProduto().getProdutosDetalhes());
                    }

                    // For each index entry of the item, loads the economic index reached through
                    // its parametroIndexador.
                    for (ItemModulacaoIdx itemModulacaoIdx : item.getItensModulacoesIdx() ) {
                        Hibernate.initialize(itemModulacaoIdx.getParametroIndexador().getIndiceEconomico());
                    }
                }
            }

            return bean;
        }
    }
}
