package com.belrifen.antara.venda.pedido.lookup;

import com.belrifen.antara.venda.pedido.domain.ReservaItemProducao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

/**
 * <p>
 * Lookup para reserva de produção do item.
 * </p>
 *
 */
public class ReservaItemProducaoLookup extends AbstractLookupDefinition<ReservaItemProducao> {

    /**
     * Filled lazily by getParameters; getQuery assumes it is already set.
     */
    private LookupParameter[] parameters;


    /**
     * <p>
     * Construtor
     * </p>
     * .
     */
    public ReservaItemProducaoLookup() {

        setInitializer(new ReservaItemProducaoInitializer());
    }

    /**
     * <p>
     * Busca o bean associado para immplementação da lookup
     * </p>
     * Recupera o bean associado para implementação da lookup.
     *
     * @return reserva de produção de item
     */
    @Override
    public ReservaItemProducao getBean() {
        return new ReservaItemProducao();
    }

    /**
     * <p>
     * Busca o nome da lookup.
     * </p>
     * Recupera o nome da lookup de acordo com o código inserido na declaração.
     *
     * @return nome da lookup
     */
    @Override
    public String getName() {
        return "reservaItemProducao";
    }

    /**
     * <p>
     * Recupera parâmetros
     * </p>
     * Parâmetros utilizados durante pesquisa de reserva de produção do item.
     *
     * @return parameters
     */
    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        return parameters;
    }

    /**
     * <p>
     * Busca HQL
     * </p>
     * Recupera a instrução HQL associada para pesquisa.
     *
     * @return string de HQL
     */
    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        // Row order is id, sequence, reservation number, customer, company, article, color, finish
        // type; the view shows index 1 onward.
        hql.append("select  ");
        hql.append("       item.idReservaItemProducao ");
        hql.append("      ,item.sqReservaItemProducao ");
        hql.append("      ,rese.nrReservaProducao ");
        hql.append("      ,clie.nmFantasia ");
        hql.append("      ,comp.nmCompanhia ");
        hql.append("      ,arti.nmDetalheCaracteristica ");
        hql.append("      ,cor.nmDetalheCaracteristica ");
        hql.append("      ,tiac.nmDetalheCaracteristica ");
        hql.append("from ReservaItemProducao as item ");
        // Every join is inner, so an item lacking any of these associations never appears in the
        // list.
        hql.append("inner join item.reservaProducao as rese ");
        hql.append("inner join rese.cliente as clie ");
        hql.append("inner join rese.companhia as comp ");
        hql.append("inner join item.artigo as arti ");
        hql.append("inner join item.cor as cor ");
        hql.append("inner join item.tipoAcabado as tiac ");
        hql.append("where 1=1 ");

        // Here the identifier matches the item id, not a code; the filter applies only when no
        // identifier is given.
        if (parameters[0].getValue() != null) {
            hql.append("and item.idReservaItemProducao = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append("and rese.nrReservaProducao like :filter ");
        }

        // Groups items under their reservation and keeps sequence order inside each one.
        hql.append(" order by rese.nrReservaProducao ASC, item.sqReservaItemProducao ASC ");

        return hql.toString();
    }

    /**
     * <p>
     * Busca view
     * </p>
     * Recupera a visualização de reserva de produção de itens.
     *
     * @return lookup view
     */
    @Override
    public LookupView getView() {
        return new ReservaItemProducaoView();
    }

    class ReservaItemProducaoView extends AbstractLookupView {

        @Override
        public String getColumnName(int index) {
            switch (index) {
                case 0:
                    return DefaultMessages.get("SEQ");
                case 1:
                    return DefaultMessages.get("NUMERO");
                case 2:
                    return DefaultMessages.get("CLIENTE");
                case 3:
                    return DefaultMessages.get("COMPANHIA");
                case 4:
                    return DefaultMessages.get("ARTIGO");
                case 5:
                    return DefaultMessages.get("COR");
                case 6:
                    return DefaultMessages.get("TIPO_ACABADO");
                default:
                    return null;
            }
        }

        @Override
        public int getColumnCount() {
            return 7;
        }

        @Override
        public Object getValue(Object bean, int col) {
            Object[] row = (Object[]) bean;
            // Seven columns map to row[1] through row[7].
            return row[col + 1];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.venda.pedido.cliente.ReservaProducaoFrm";
        }

    }

    class ReservaItemProducaoInitializer implements LookupInitializer<ReservaItemProducao> {

        @Override
        public ReservaItemProducao initialize(ReservaItemProducao bean) {

            // A null bean is returned unchanged; otherwise the reservation is loaded before its
            // customer and company are read.
            if (bean != null) {
                org.hibernate.Hibernate.initialize(bean.getArtigo());
                org.hibernate.Hibernate.initialize(bean.getCor());
                org.hibernate.Hibernate.initialize(bean.getTipoAcabado());
                org.hibernate.Hibernate.initialize(bean.getReservaProducao());

                if (bean.getReservaProducao() != null) {
                    org.hibernate.Hibernate.initialize(bean.getReservaProducao().getCliente());
                    org.hibernate.Hibernate.initialize(bean.getReservaProducao().getCompanhia());
                }
            }

            return bean;
        }

    }

}
