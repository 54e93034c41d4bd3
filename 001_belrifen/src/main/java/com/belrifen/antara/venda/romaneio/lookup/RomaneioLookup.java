/*
 * Defines the "romaneio" lookup. getParameters declares seven named parameters, and getQuery
 * builds an HQL query whose where clause gets one condition for each parameter holding a value.
 * The inner view turns each result row into six display columns. getParameters must run before
 * getQuery, because getQuery reads the cached array directly. The initializer loads the chosen
 * romaneio's client before the romaneio is returned.
 */
package com.belrifen.antara.venda.romaneio.lookup;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoSituacaoRomaneioEnum;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;

public class RomaneioLookup extends AbstractLookupDefinition<Romaneio> {

    public static final String PARAMETER_EMPRESA = "empresa";

    public static final String PARAMETER_DM_CATEGORIA = "dmCategoria";

    public static final String PARAMETER_DM_SITUACAO = "dmSituacao";

    public static final String PARAMETER_DM_LIBERACAO_COMERCIAL = "dmLiberacaoComercial";

    public static final String PARAMETER_DM_EFETIVADO = "dmEfetivado";

    /**
     * Built on the first getParameters call and reused afterwards. getQuery addresses the entries
     * by index 0 to 6, so their order is fixed.
     */
    private LookupParameter[] parameters;

    private LookupInitializer<Romaneio> romaneioLookupInitializer;

    @Override
    public Romaneio getBean() {
        return new Romaneio();
    }

    @Override
    public String getName() {
        return "romaneio";
    }

    @Override
    public LookupInitializer<Romaneio> getInitializer() {
        // Created lazily and cached, so every caller shares one initializer.
        if (romaneioLookupInitializer == null) {
            romaneioLookupInitializer = new RomaneioLookupInitializer();
        }
        return romaneioLookupInitializer;
    }

    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[7];
            // Only identifier is an IntegerLookupParameter, matching the numeric nrRomaneio it is
            // compared with.
            parameters[0] = new IntegerLookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_EMPRESA);
            parameters[3] = new LookupParameter(PARAMETER_DM_CATEGORIA);
            parameters[4] = new LookupParameter(PARAMETER_DM_SITUACAO);
            parameters[5] = new LookupParameter(PARAMETER_DM_LIBERACAO_COMERCIAL);
            parameters[6] = new LookupParameter(PARAMETER_DM_EFETIVADO);
        }
        return parameters;
    }

    @Override
    public String getQuery() {
        // Column order matters: idRomaneio sits at row index 0 and the view reads row[col + 1].
        // Inserting or moving a select item shifts every displayed column.
        StringBuffer hql = new StringBuffer();
        hql.append(" select bean.idRomaneio ");
        hql.append("       ,bean.nrRomaneio ");
        hql.append("       ,bean.dtEmissao ");
        hql.append("       ,bean.dmSituacao ");
        hql.append("       ,bean.dmTipo ");
        hql.append("       ,clie.nmFantasia ");
        hql.append("       ,bean.dmEfetivado ");
        hql.append(" from Romaneio as bean ");
        // The left join keeps romaneios that have no client. For those rows, clie.nmFantasia comes
        // back null.
        hql.append(" left join bean.cliente as clie ");
        // Always true, so each optional condition below can start with "and" whichever ones are
        // present.
        hql.append(" where 1 = 1 ");
        if (parameters[0].getValue() != null) {
            hql.append(" and bean.nrRomaneio = :identifier ");
        }
        if (parameters[1].getValue() != null) {
            // When there is a client, the filter matches its company name or trade name. When
            // there is none, it matches the romaneio number converted to trimmed text, so a filter
            // of "12%" finds romaneio 123 only if it has no client.
            hql.append(" and ((clie is not null and (clie.nmRazaoSocial like :filter or clie.nmFantasia like :filter)) ");
            hql.append("      or (clie is null and trim(str(bean.nrRomaneio)) like :filter)) ");
        }
        if (parameters[2].getValue() != null) {
            hql.append(" and bean.empresa = :empresa ");
        }
        if (parameters[3].getValue() != null) {
            hql.append(" and bean.dmCategoriaRomaneio = :dmCategoria ");
        }
        if (parameters[4].getValue() != null) {
            hql.append(" and bean.dmSituacao = :dmSituacao ");
        }
        if (parameters[5].getValue() != null) {
            // Any non-null value, NAO included, adds the same condition. The value is not written
            // into the query; only its presence matters.
            hql.append(" and bean.dtLiberacaoComercial is not null ");
        }
        if (parameters[6].getValue() != null) {
            hql.append(" and bean.dmEfetivado = :dmEfetivado ");
        }
        hql.append(" order by bean.nrRomaneio ");
        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new RomaneioLookupView();
    }

    class RomaneioLookupView extends AbstractLookupView {

        @Override
        public String getColumnName(int index) {
            switch (index) {
                case 0:
                    return DefaultMessages.get("ROMANEIO");
                case 1:
                    return DefaultMessages.get("EMISSAO");
                case 2:
                    return DefaultMessages.get("SITUACAO");
                case 3:
                    return DefaultMessages.get("TIPO");
                case 4:
                    return DefaultMessages.get("CLIENTE");
                case 5:
                    return DefaultMessages.get("EFETIVADO");
                default:
                    return null;
            }
        }

        @Override
        public int getColumnCount() {
            return 6;
        }

        @Override
        public int getColumnWidth(int column) {
            // One width per displayed column. An index outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = {50, 60, 140, 50, 200, 50};
            return columnWidth[column];
        }

        @Override
        public int getWidth() {
            return 550;
        }

        @Override
        public Object getValue(Object element, int col) {
            // Each element is an Object[] from getQuery. Column 0 reads row[1] (nrRomaneio) and
            // column 5 reads row[6] (dmEfetivado).
            Object[] row = (Object[]) element;
            if (col == 2) {
                // The situation code in row[3] is translated to its meaning through the romaneio
                // situation domain.
                return TipoSituacaoRomaneioEnum.situacaoRomaneio().getDomainOption((String) row[col + 1]).getMeaning();
            } else if (col == 3) {
                // Blank type codes show as an empty string. Otherwise the code in row[4] is
                // translated through DomainFactory.controleEstoque().
                return StringUtils.isBlank((String) row[col + 1]) ? "" : DomainFactory.controleEstoque().getDomainOption((String) row[col + 1]).getMeaning();
            } else if (col == 5) {
                return StringUtils.isBlank((String) row[col + 1]) ? "" : SimNao.simNaoDomain().getDomainOption((String) row[col + 1]).getMeaning();
            }
            return row[col + 1];
        }

        @Override
        public Object getNewRecordIdentifier() {
            // Returned as a fully qualified class name string, which serves as the identifier for
            // adding a new record.
            return "com.belrifen.antara.venda.romaneio.cliente.RomaneioFrm";
        }
    }

    class RomaneioLookupInitializer implements LookupInitializer<Romaneio> {

        @Override
        public Romaneio initialize(Romaneio value) {
            // Forces the lazy client association to load while the session is open. This way,
            // reading the client after the lookup returns does not hit an uninitialized proxy.
            Hibernate.initialize(value.getCliente());
            return value;
        }
    }
}
