/*
 * Defines the lookup over ParametroCobrancaEscritural records. The query joins each record to its
 * current account, agency and portador and lists the id, the account number and the trade name.
 * The view shows these three values in query order. The constructor registers the initializer and
 * caps results at 500. getParameters must run before getQuery, which reads the two filter slots.
 * For a chosen record, the initializer forces loading of the account, wallet, company and the
 * accounting and financial-event links.
 */
package com.belrifen.antara.financeiro.lookup;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ParametroCobrEscrituralLookup extends AbstractLookupDefinition<ParametroCobrancaEscritural> {

    public static final String PARAMETER_ID_PARAMATRO_COBR_ESCRITURAL = "idParametroCobrEscritural";
    public static final String PARAMETER_CR_CONTA = "nrContaCorrente";
    public static final String PARAMETER_NM_PORTADOR = "nmFantasia";

    private LookupParameter[] parameters;

    /**
     * The initializer is set once here rather than created lazily in an overridden getter; 500 is
     * the row limit handed to the base class.
     */
    public ParametroCobrEscrituralLookup() {
        this.setInitializer(new ParametroCobrEscrituralInitializer());
        this.setMaxResults(500);
    }



    @Override
    public ParametroCobrancaEscritural getBean() {
        return new ParametroCobrancaEscritural();
    }

    public String getName() {
        return "parametroCobrEscritural";
    }

    public LookupParameter[] getParameters() {
        if (parameters == null){
            // Slot 0 is matched exactly against the id; slot 1 is matched by pattern against the
            // portador's trade name.
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier", false);
            parameters[1] = new LookupParameter("filter", false);
        }
        return parameters;
    }



    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append("    select pcre.idParametroCobrEscritural, ");
        hql.append("           coco.nrContaCorrente,           ");
        hql.append("           port.nmFantasia                 ");
        hql.append("from       ParametroCobrancaEscritural as pcre ");
        // The inner joins drop any record whose account, agency or portador is missing, so such
        // records never appear in the list.
        hql.append("inner join pcre.contaCorrente          as coco ");
        hql.append("inner join coco.agencia                as agen ");
        hql.append("inner join agen.portador               as port ");
        hql.append("where 1 = 1 ");
        // Both null and the empty string count as unset, so an empty field adds no condition.
        // Unlike the other lookups here, both conditions can apply together.
        if (parameters[0].getValue() != null && !"".equals(parameters[0].getValue())){
            hql.append(" and pcre.idParametroCobrEscritural = :identifier ");
        }
        if (parameters[1].getValue() != null && !"".equals(parameters[1].getValue())) {
            hql.append(" and port.nmFantasia like :filter ");
        }
        hql.append("order by pcre.idParametroCobrEscritural ") ;
        return hql.toString();
    }

    public LookupView getView() {
        return new ParametroCobrancaEscrituralView();
    }

    class ParametroCobrancaEscrituralView extends AbstractLookupView {

        public int getWidth() {
            return 500;
        }

        @Override
        public int getColumnWidth(int column){
            int[] columnSize = new int[] {100, 200, 200};
            return columnSize[column];
        }

        public int getColumnCount() {
            return 3;
        }

        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return DefaultMessages.get("IDENTIFICADOR");
            case 1:
                return DefaultMessages.get("CODIGO");
            case 2:
                return DefaultMessages.get("DESCRICAO");
            default:
                return null;
            }
        }

        public Object getValue(Object bean, int column) {
            Object[] result = (Object[]) bean;
            // No offset is applied: column 0 is the id, 1 the account number and 2 the trade name,
            // exactly as selected.
            return result[column];
        }

        public boolean isFilterRequired() {
            return false;
        }

        public boolean canAddNewRecords() {
            return true;
        }



        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.financeiro.receber.cobrancaescritural.cliente.ParametroCobrancaEscrituralFrm";
        }


    }

    class ParametroCobrEscrituralInitializer implements LookupInitializer<ParametroCobrancaEscritural> {

        @Override
        public ParametroCobrancaEscritural initialize(ParametroCobrancaEscritural paramCobrEscr) {

            // Each chained call dereferences the previous getter. So contaCorrente, its
            // indiceEconomico and pais, agencia, carteiraCobranca, empresa, and its cidade and
            // unidadeFederativa must be non-null, or a NullPointerException stops the
            // initialization.
            Hibernate.initialize(paramCobrEscr.getContaCorrente());
            Hibernate.initialize(paramCobrEscr.getContaCorrente().getIndiceEconomico());
            Hibernate.initialize(paramCobrEscr.getContaCorrente().getIndiceEconomico().getMoeda());
            Hibernate.initialize(paramCobrEscr.getContaCorrente().getIndiceEconomico().getPais());
            Hibernate.initialize(paramCobrEscr.getContaCorrente().getIndiceEconomico().getPais().getMoeda());
            Hibernate.initialize(paramCobrEscr.getContaCorrente().getIndiceEconomico().getPais().getBlocoEconomico());
            Hibernate.initialize(paramCobrEscr.getContaCorrente().getAgencia());
            Hibernate.initialize(paramCobrEscr.getContaCorrente().getAgencia().getPortador());
            Hibernate.initialize(paramCobrEscr.getCarteiraCobranca());
            Hibernate.initialize(paramCobrEscr.getCarteiraCobranca().getTipoCarteira());
            Hibernate.initialize(paramCobrEscr.getCarteiraCobranca().getSugestaoContabil());
            Hibernate.initialize(paramCobrEscr.getEmpresa());
            Hibernate.initialize(paramCobrEscr.getEmpresa().getCidade());
            Hibernate.initialize(paramCobrEscr.getEmpresa().getCidade().getUnidadeFederativa());
            Hibernate.initialize(paramCobrEscr.getEmpresa().getCidade().getUnidadeFederativa().getPais());
            Hibernate.initialize(paramCobrEscr.getEmpresa().getCidade().getUnidadeFederativa().getPais().getBlocoEconomico());
            Hibernate.initialize(paramCobrEscr.getEmpresa().getCidade().getUnidadeFederativa().getPais().getMoeda());
            // The remaining links are reached directly from the record, so each one is loaded on
            // its own with no nested access.
            Hibernate.initialize(paramCobrEscr.getSugestaoContabilDespesa());
            Hibernate.initialize(paramCobrEscr.getEventoFinanceiroDespesa());
            Hibernate.initialize(paramCobrEscr.getSugestaoContabilBaixa());
            Hibernate.initialize(paramCobrEscr.getEventoFinanceiroBaixa());
            Hibernate.initialize(paramCobrEscr.getConvenioCaixa());
            return paramCobrEscr;
        }
    }

}
