/*
 * Defines the lookup for VeiculoTransportador records joined to their transporting person and
 * city. Four cached parameters drive getQuery: an identifier or a plate filter, plus optional
 * person and vehicle-type restrictions that add to either. The inner view shows the five selected
 * columns with fixed widths. The initializer set in the constructor loads the two associations of
 * any bean passed to it.
 */
package com.belrifen.antara.transporte.lookup;

import com.belrifen.antara.geral.domain.VeiculoTransportador;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class VeiculoTransportadorLookup extends AbstractLookupDefinition<VeiculoTransportador> {

    /**
     * Parameter names that must equal the named placeholders :cdPessoa and :dmTipoVeiculo written
     * in getQuery.
     */
    public static final String PARAMETER_CD_PESSOA_TRANSPORTADOR = "cdPessoa";
    public static final String PARAMETER_DM_TIPO_VEICULO = "dmTipoVeiculo";

    private LookupParameter[] parameters;

    /**
     * Registers the initializer at construction, so every instance carries it.
     */
    public VeiculoTransportadorLookup() {
        setInitializer(new VeiculoTransportadorInitializer());
    }

    @Override
    public VeiculoTransportador getBean() {
        return new VeiculoTransportador();
    }

    @Override
    public String getName() {
        return "veiculoTransportador";
    }

    @Override
    public LookupParameter[] getParameters() {
        // Built once and cached. getQuery reads this same array, so it depends on this method
        // having run.
        if(parameters == null){
            parameters = new LookupParameter[4];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_PESSOA_TRANSPORTADOR);
            parameters[3] = new LookupParameter(PARAMETER_DM_TIPO_VEICULO);
        }
        return parameters;
    }

    @Override
    public String getQuery() {

        StringBuilder hql = new StringBuilder();

        hql.append("select vetr.idVeiculoTransportador ");
        hql.append("      ,vetr.nrPlaca ");
        hql.append("      ,cida.nmCidade ");
        hql.append("      ,vetr.dmTipoVeiculo ");
        hql.append("      ,petr.nmFantasia ");
        hql.append("from VeiculoTransportador as vetr ");
        // Inner joins drop vehicles with no transporting person or no city from all results, even
        // when searching by identifier.
        hql.append("inner join vetr.pessoaTransportador as petr ");
        hql.append("inner join vetr.cidade as cida ");
        hql.append("where 1=1 ");

        // The identifier takes precedence over the plate filter. The person and type conditions
        // below are added independently, so searching id 7 with a cdPessoa that does not own it
        // returns no row.
        if(parameters[0].getValue() != null){
            hql.append("  and vetr.idVeiculoTransportador = :identifier ");
        }else if(parameters[1].getValue() != null){
            hql.append("  and vetr.nrPlaca like :filter ");
        }

        if(parameters[2].getValue() != null){
            hql.append("and petr.cdPessoa = :cdPessoa ");
        }
        if(parameters[3].getValue() != null){
            hql.append("and vetr.dmTipoVeiculo = :dmTipoVeiculo ");
        }

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new VeiculoTransportadorView();
    }

    class VeiculoTransportadorView extends AbstractLookupView {

        @Override
        public int getColumnWidth(int column) {
            // One width per column, in the same order as getColumnName. A column index outside 0
            // to 4 throws ArrayIndexOutOfBoundsException.
            int[] columnWidth = {50,100,100,100,200};
            return columnWidth[column];
        }

        @Override
        public int getWidth() {
            return 500;
        }

        @Override
        public String getColumnName(int column) {
            switch (column){
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("PLACA_VEICULO");
                case 2:
                    return DefaultMessages.get("CIDADE");
                case 3:
                    return DefaultMessages.get("TIPO_VEICULO");
                case 4:
                    return DefaultMessages.get("TRANSPORTADORA");
                default:
                    return null;
            }
        }

        @Override
        public int getColumnCount() {
            return 5;
        }

        @Override
        public Object getValue(Object bean, int col) {

            // Row order follows the select list: id, plate, city name, vehicle type, fantasy name.
            Object[] veiculoTransportador = (Object[]) bean;

            return veiculoTransportador[col];
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.geral.cliente.VeiculoTransportadorFrm";
        }
    }

    class VeiculoTransportadorInitializer implements LookupInitializer<VeiculoTransportador> {
        @Override
        public VeiculoTransportador initialize(VeiculoTransportador veiculoTransportador) {

            // Hibernate.initialize forces each association to load if it is an uninitialized
            // proxy, so it can be read later without an open session. The same bean is then
            // returned.
            Hibernate.initialize(veiculoTransportador.getPessoaTransportador());
            Hibernate.initialize(veiculoTransportador.getCidade());

            return veiculoTransportador;
        }
    }

}
