/*
 * Defines a lookup of shifts that lists only rows whose dmTipoTurno is 'P'. getParameters supplies
 * five parameters, getQuery turns the ones that carry values into extra HQL conditions, and the
 * nested view shows code and name from each result row. The initializer loads the shift's company
 * and items through Hibernate.initialize.
 */
package com.belrifen.antara.industrial.programacaoproducao.lookup;

import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.hibernate.Hibernate;

/**
 * 
 * Serão apresentados somente os Turnos de Produção
 * (dmTipoTurno == P)
 *
 */
public class TurnoProgramacaoLookup extends AbstractLookupDefinition<Turno>{

    public static final String PARAMETER_CD_EMPRESA  = "cdEmpresa";
    public static final String PARAMETER_FILTRO_UNWANTED = "unwanted";
    public static final String PARAMETER_SITUACAO = "situacao";
    
    /**
     * Built lazily by getParameters; getQuery reads slots 0 to 4 by position, so the order set
     * there must match.
     */
    private LookupParameter[] parameters;
    
    
    @Override
    public Turno getBean() {
        return new Turno();
    }
    
    public TurnoProgramacaoLookup() {
        setInitializer(new TurnoInitializer());
    }

    
    public String getName() {
        return "turnoProgramacao";
    }

    /**
     * Os parâmetros que serão utilizados no lookup
     */
    public LookupParameter[] getParameters() {
        // Built only once, so any values set on these LookupParameter objects are the ones
        // getQuery later reads.
        if (this.parameters == null){
            this.parameters = new LookupParameter[5];
            this.parameters[0] = new LookupParameter("identifier");
            this.parameters[1] = new LookupParameter("filter");
            this.parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
            this.parameters[3] = new LookupParameter(PARAMETER_FILTRO_UNWANTED);
            this.parameters[4] = new LookupParameter(PARAMETER_SITUACAO);
        }
        return this.parameters;
    }

    /**
     * getParameters must run first, since this reads the array directly. Selected columns come
     * back as idTurno at index 0, cdTurno at 1 and nmTurno at 2.
     */
    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append(" select turno.idTurno ");
        hql.append("       ,turno.cdTurno ");
        hql.append("       ,turno.nmTurno ");
        hql.append(" from Turno as turno ");
        hql.append(" inner join turno.empresa empr ");
        hql.append(" where turno.dmTipoTurno = 'P' ");
        
        // identifier wins over filter: when both have values, only the cdTurno equality is added.
        if (this.parameters[0].getValue() != null) {
            hql.append(" and turno.cdTurno = :identifier ");
        } else if (this.parameters[1].getValue() != null) {
            hql.append(" and turno.nmTurno like :filter ");
        }
        if (this.parameters[2].getValue() != null){
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        }
        if (this.parameters[3].getValue() != null){
            // unwanted is bound into a not in list, so it holds the idTurno values to exclude.
            hql.append(" and turno.idTurno not in( :unwanted )");
        }
        if (this.parameters[4].getValue() != null){
            hql.append(" and turno.dmSituacao = :situacao");
        }
        return hql.toString();
    }

    public LookupView getView() {
        return new MaquinaView();
    }
    
    class MaquinaView extends AbstractLookupView{

        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return DefaultMessages.get("CODIGO"); //$NON-NLS-1$
            case 1:
                return DefaultMessages.get("DESCRICAO"); //$NON-NLS-1$
            default:
                return null;
            }
        }

        @Override
        public int getColumnWidth(int column) {
            // Only columns 0 and 1 are valid; any other index throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = new int[]{30, 200};
            return columnWidth[column];
        }

        public int getColumnCount() {
            return 2;
        }

        public Object getValue(Object bean, int col) {
            Object[] obj = (Object[]) bean;
            // The +1 skips idTurno, so column 0 shows cdTurno (obj[1]) and column 1 shows nmTurno
            // (obj[2]).
            return obj[col+1];
        }
        
        public boolean canAddNewRecords() {
            return true;
        }
        
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.industrial.programacaoproducao.cliente.TurnoProgramacaoFrm";
        }
        
    }
    
    class TurnoInitializer implements LookupInitializer<Turno>, Serializable {

        @Override
        public Turno initialize(Turno pontoProgramacao) {
            // Forces the lazy company and item collection to load while the Hibernate session is
            // still open.
            Hibernate.initialize(pontoProgramacao.getEmpresa());
            Hibernate.initialize(pontoProgramacao.getTurnosItens());
            return pontoProgramacao;
        }
    }

}
