/*
 * Defines the lookup over EventoFinanceiro records. getParameters creates twelve named filter
 * slots, and getQuery reads their values by array index to build an HQL select of six columns. The
 * inner view turns each result row into five display columns and maps domain codes to their
 * meanings. getParameters must run before getQuery, because the parameter array is created only
 * there. The inner initializer forces Hibernate to load the related accounts and bank operation
 * type of a chosen entity.
 */
package com.belrifen.antara.financeiro.lookup;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class EventoFinanceiroLookup extends AbstractLookupDefinition<EventoFinanceiro> {

    /**
     * Names under which callers set filter values; getQuery binds some of them as named parameters
     * and uses the others only to decide which condition to add.
     */
    public static final String PARAMETER_LANCAMENTO_DIARIO_AUXILIAR     = "lancamentoDiarioAuxiliar";
    public static final String PARAMETER_EMISSAO_DIARIO_AUXILIAR        = "emissaoDiarioAuxiliar";
    public static final String PARAMETER_SISTEMA                        = "sistema";
    public static final String PARAMETER_SISTEMAS                       = "sistemas";
    public static final String PARAMETER_TIPO_MOVIMENTO                 = "tipoMovimento";
    public static final String PARAMETER_VARIACAO_CAMBIAL               = "variacaoCambial";
    public static final String PARAMETER_DM_SITUACAO                    = "dmSituacao";
    public static final String PARAMETER_TIPO_OPERACAO_BANCO_OBRIGATORIO = "eObrigatorio";
    public static final String PARAMETER_CONTA_FLUXO_DESTINO_OBRIGATORIO = "contaFluxoObrigatorio";
    public static final String PARAMETER_SEM_OPERACAO_BANCARIA           = "semOperacaoBancaria";


    /**
     * Created on the first call to getInitializer and reused after that.
     */
    private LookupInitializer<EventoFinanceiro> eventoFinanceiroInitializer;
    /**
     * Filled once by getParameters; getQuery depends on the slot order, so slot 9 holds sistemas
     * even though that constant is declared right after sistema.
     */
    private LookupParameter[] parameters;


    @Override
    public LookupInitializer<EventoFinanceiro> getInitializer() {
        if (eventoFinanceiroInitializer == null){
            eventoFinanceiroInitializer = new EventoFinanceiroInitializer();
        }
        return eventoFinanceiroInitializer;
    }

    @Override
    public EventoFinanceiro getBean() {
        return new EventoFinanceiro();
    }

    public String getName() {
        return "eventoFinanceiro";
    }

    public LookupParameter[] getParameters() {
        if (parameters == null){
            // Slots 0 and 1 are the generic code and text filters, and slots 2 to 11 hold the
            // constants above. Adding a slot means changing the array size and every index read in
            // getQuery.
            parameters = new LookupParameter[12];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_LANCAMENTO_DIARIO_AUXILIAR);
            parameters[3] = new LookupParameter(PARAMETER_EMISSAO_DIARIO_AUXILIAR);
            parameters[4] = new LookupParameter(PARAMETER_SISTEMA);
            parameters[5] = new LookupParameter(PARAMETER_TIPO_MOVIMENTO);
            parameters[6] = new LookupParameter(PARAMETER_VARIACAO_CAMBIAL);
            parameters[7] = new LookupParameter(PARAMETER_DM_SITUACAO);
            parameters[8] = new LookupParameter(PARAMETER_TIPO_OPERACAO_BANCO_OBRIGATORIO);
            parameters[9] = new LookupParameter(PARAMETER_SISTEMAS);
            parameters[10] = new LookupParameter(PARAMETER_CONTA_FLUXO_DESTINO_OBRIGATORIO);
            parameters[11] = new LookupParameter(PARAMETER_SEM_OPERACAO_BANCARIA);
        }
        return parameters;
    }


    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append("select evfi.idEventoFinanceiro ");
        hql.append("     , evfi.cdEventoFinanceiro ");
        hql.append("     , evfi.nmEventoFinanceiro ");
        hql.append("     , evfi.dmSistema ");
        hql.append("     , evfi.dmTipoMovimento ");
        hql.append("     , evfi.dmLancamentoDiarioAux ");
        hql.append(" from EventoFinanceiro as evfi ");
        // The always-true clause lets every optional condition start with " and ".
        hql.append("where 1=1");
        // An exact code in identifier takes precedence; the filter text is applied only when
        // identifier is null.
        if (parameters[0].getValue() != null) {
            hql.append(" and evfi.cdEventoFinanceiro = :identifier ");
        } else if(parameters[1].getValue() != null) {
            hql.append(" and evfi.nmEventoFinanceiro like :filter ");
        }
        if (parameters[2].getValue() != null){
            hql.append(" and evfi.dmLancamentoDiarioAux = :lancamentoDiarioAuxiliar ");
        }
        if(parameters[3].getValue() != null){
            hql.append(" and evfi.dmEmissaoDiarioAuxiliar = :emissaoDiarioAuxiliar ");
        }
        if(parameters[4].getValue() != null){
            hql.append(" and evfi.dmSistema = :sistema ");
        }
        if(parameters[5].getValue() != null){
            // The tipoMovimento value goes to HQLRangeParser, which writes the condition text for
            // evfi.dmTipoMovimento itself. It is therefore not bound as a named parameter, and it
            // must be a String for the cast.
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("evfi.dmTipoMovimento", (String)parameters[5].getValue(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // Any non-null value, even "N", restricts the result to 'S'. Only a null value yields 'N',
        // so events with exchange variation appear only when this parameter is set.
        if(parameters[6].getValue() != null){
            hql.append(" and evfi.dmVariacaoCambial = 'S' ");
        }else{
            hql.append(" and evfi.dmVariacaoCambial = 'N' ");
        }
        if(parameters[7].getValue() != null){
            hql.append(" and evfi.dmSituacao = :dmSituacao ");
        }
        // Only the string "S" adds this condition; any other value is ignored.
        if(parameters[8].getValue() != null && parameters[8].getValue().equals("S")){
            hql.append(" and evfi.tipoOperacaoBco is not null ");
        }
        // Slot 4 (sistema) is matched exactly, while this slot goes through HQLRangeParser against
        // dmSistema. A value that is not a String is skipped.
        if(parameters[9].getValue() != null && parameters[9].getValue() instanceof String){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("evfi.dmSistema", (String)parameters[9].getValue(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // Slots 10 and 11 must hold Boolean values when set, or the cast fails; false adds
        // nothing. If slot 8 is "S" and slot 11 is true, the conditions on tipoOperacaoBco
        // contradict each other and no rows match.
        if(parameters[10].getValue() != null && ((Boolean)parameters[10].getValue())){
            hql.append(" and evfi.contaFluxoDestino is not null ");
        }
        if(parameters[11].getValue() != null && (Boolean) parameters[11].getValue()){
            hql.append(" and evfi.tipoOperacaoBco IS NULL ");
        }
        hql.append(" order by evfi.cdEventoFinanceiro ");
        return hql.toString();
    }

    public LookupView getView() {
        return new EventoFinanceiroView();
    }

    class EventoFinanceiroView extends AbstractLookupView {
        @Override
        public int getColumnWidth(int column) {
            // Widths for the five display columns; an index outside 0 to 4 throws
            // ArrayIndexOutOfBoundsException.
            int[] columnSize = new int[] {20, 200, 50, 50, 50};
            return columnSize[column];
        }

        public int getWidth() {
            return 600;
        }

        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return DefaultMessages.get("CODIGO");
            case 1:
                return DefaultMessages.get("DESCRICAO");
            case 2:
                return DefaultMessages.get("SISTEMA");
            case 3:
                return DefaultMessages.get("TIPO_MOVIMENTO");
            case 4:
                return DefaultMessages.get("LANCAMENTO_DIARIO_AUXILIAR");
            default:
                return null;
            }
        }

        public int getColumnCount() {
            return 5;
        }

        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            // the first query column (id) is not shown, hence the offset
            if(column == 2){
                // Example: column 2 reads row[3], the dmSistema code, and returns its meaning from
                // the tipoSistema domain. Columns 0 and 1 fall through and return the code and
                // name from row[1] and row[2] unchanged.
                return DomainFactory.tipoSistema().getDomainOption(row[column + 1]).getMeaning();
            }else if(column == 3){
                return DomainFactory.tipoMovimento().getDomainOption(row[column + 1]).getMeaning();
            }else if(column == 4){
                return DomainFactory.lancamentoDiarioAuxiliar().getDomainOption(row[column + 1]).getMeaning();
            }
            return row[column + 1];
        }

        public boolean canAddNewRecords() {

            return true;
        }

        public Object getNewRecordIdentifier() {

            // Fully qualified form class name that the view hands over when a new record is
            // requested.
            return "com.belrifen.antara.financeiro.cliente.EventoFinanceiroFrm";
        }


    }

    class EventoFinanceiroInitializer implements LookupInitializer<EventoFinanceiro> {
        @Override
        public EventoFinanceiro initialize(EventoFinanceiro bean) {
            // Forces the lazy associations to load so that they are populated in the returned
            // entity.
            Hibernate.initialize(bean.getContaFluxoDestino());
            Hibernate.initialize(bean.getContaFluxoOrigem());
            Hibernate.initialize(bean.getTipoOperacaoBco());

            // The guard is needed because the nested destination type is reached through
            // tipoOperacaoBco, which may be null.
            if(bean.getTipoOperacaoBco() != null){
                Hibernate.initialize(bean.getTipoOperacaoBco().getTipoOperacaoBcoDestino());
            }
            return bean;
        }
    }
}
