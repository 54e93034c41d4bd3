/*
 * Defines the lookup for people restricted to a given person type. getParameters lazily builds a
 * five-slot parameter array, and getQuery reads it by index to build an HQL select of code and
 * corporate name. PessoaView exposes the code column. getParameters must be called before
 * getQuery, which otherwise dereferences a null array. The identifier is matched against the
 * person code or the client code depending on the code-type parameter, and a company parameter
 * narrows results to people linked to that company.
 */
package com.belrifen.antara.industrial.classificacao.lookup;

import com.belrifen.antara.enums.TipoCodigoPessoa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.DefaultInitializer;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

import org.apache.commons.lang.math.NumberUtils;

public class PessoaClassificacaoModuloLookup extends AbstractLookupDefinition<Pessoa> {

    static public final String PARAMETER_TIPO_PESSOA = "tipoPessoa";
    static public final String PARAMETER_TIPO_CODIGO_PESSOA = "PARAMETER_TIPO_CODIGO_PESSOA";
    static public final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    private LookupParameter[] parameters;

    @Override
    public Pessoa getBean() {
        return new Pessoa();
    }

    public String getName() {
        return "pessoa";
    }

    @Override
    public LookupInitializer<Pessoa> getInitializer() {
        return (LookupInitializer) new DefaultInitializer();
    }

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[5];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_TIPO_PESSOA);
            parameters[3] = new LookupParameter(PARAMETER_TIPO_CODIGO_PESSOA);
            parameters[4] = new LookupParameter(PARAMETER_CD_EMPRESA);
        }
        return parameters;
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append(" select pess.cdPessoa ");
        hql.append("       ,pess.nmRazaoSocial ");
        hql.append(" from Pessoa as pess ");
        hql.append(" where 1 = 1 ");
        // The type restriction is added unconditionally, so every result has a TipoPessoa row
        // equal to :tipoPessoa.
        hql
                .append(" and exists(select tipe.dmTipoPessoa ");
        hql
                .append("            from TipoPessoa as tipe ");
        hql
                .append("            where tipe.pessoa = pess ");
        hql
                .append("            and tipe.dmTipoPessoa = :tipoPessoa ) ");
        // With no code type, or with CODIGO_PESSOA, the identifier is a person code: "123" gives
        // cdPessoa = 123, while non-numeric text such as "ABC" adds 1=2 and the query returns no
        // rows. With CODIGO_PESSOA_CLIENTE it matches cdPessoaCliente as given, and any other code
        // type leaves the identifier out of the query.
        if (parameters[0].getValue() != null
                && (parameters[3].getValue() == null
                    || TipoCodigoPessoa.CODIGO_PESSOA.equals(parameters[3].getValue()))) {
            if(NumberUtils.isNumber(parameters[0].getValue().toString())){
                hql.append(" and pess.cdPessoa = CAST(:identifier as integer) ");
            }else{
                hql.append(" and 1=2 ");
            }
        } else if (parameters[0].getValue() != null
                && TipoCodigoPessoa.CODIGO_PESSOA_CLIENTE.equals(parameters[3].getValue())) {
            hql.append("and pess.cdPessoaCliente = :identifier ");
        }
        // A person passes if linked to the company through PessoaEmpresa, or if the company has no
        // PessoaEmpresa links at all, in which case every person of the type passes.
        if (parameters[4].getValue() != null) { //PARAMETER_CD_EMPRESA
            hql.append("and ((pess.cdPessoa in (select peem.pessoa.cdPessoa ");
            hql.append("\t\t\t\t from PessoaEmpresa as peem ");
            hql.append("\t\t\t\t where peem.empresa.cdEmpresa = :cdEmpresa)) ");
            hql.append("\tor (not exists (select peem  ");
            hql.append("\t\t\t\t from PessoaEmpresa as peem ");
            hql.append("\t\t\t\t where peem.empresa.cdEmpresa = :cdEmpresa)) ");
            hql.append(") ");
        }

        return hql.toString();
    }

    public LookupView getView() {
        return new PessoaView();
    }

    class PessoaView extends AbstractLookupView {

        public int getColumnCount() {
            return 1;
        }

        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            return row[column];
        }
    }

}
