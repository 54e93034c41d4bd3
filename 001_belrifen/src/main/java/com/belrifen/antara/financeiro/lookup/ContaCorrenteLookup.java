/*
 * Defines the lookup for bank current accounts. getParameters creates seven positional parameters.
 * getQuery reads them to add conditions for code or filter, agency, economic index, company and
 * user access, and it always restricts the results to active accounts. When a user who is not a
 * superuser is given, a subquery further limits the companies to those where that user has access
 * to the given program code. The view shows four columns taken from each row after the id. The
 * initializer loads the account with its agency, portador, economic index and accounting account.
 */
package com.belrifen.antara.financeiro.lookup;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ContaCorrenteLookup extends AbstractLookupDefinition<ContaCorrente> {

    public static final String PARAMETER_AGENCIA = "agencia";
    public static final String PARAMETER_INDICE_ECONOMICO = "indiceEconomico";  
    
    public static final String PARAMETER_EMPRESA = "cdEmpresa";

    public static final String PARAMETER_USUARIO_ANTARA = "usuarioAntara";
    public static final String PARAMETER_CD_PROGRAMA    = "cdProgramaAcesso";    
    
    /**
     * Created on first request and reused for later calls on this instance.
     */
    private LookupInitializer<ContaCorrente> contaCorrenteInitializer;
    private LookupParameter parameters[]; 

    /*
    **************************************************************************************************************************************
    * @see com.belrifen.lookup.AbstractLookupDefinition#getInitializer()
    **************************************************************************************************************************************
     */
    @Override
    public LookupInitializer<ContaCorrente> getInitializer() {
        if (contaCorrenteInitializer == null)
        {
            contaCorrenteInitializer = new ContaCorrenteInitializer();
        }

        return contaCorrenteInitializer;
    }

    /*
    **************************************************************************************************************************************
    * @see com.belrifen.lookup.AbstractLookupDefinition#getBean()
    **************************************************************************************************************************************
     */
    @Override
    public ContaCorrente getBean() {
        return new ContaCorrente();
    }


    /*
    **************************************************************************************************************************************
    * @see com.belrifen.lookup.AbstractLookupDefinition#getName()
    **************************************************************************************************************************************
     */
    @Override
    public String getName() {
        return "contaCorrente";
    }

    /*
    **************************************************************************************************************************************
    * @see com.belrifen.lookup.AbstractLookupDefinition#getParameters()
    **************************************************************************************************************************************
     */
    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null)
        {
            // Positions are fixed because getQuery reads them by index: 0 identifier, 1 filter, 2
            // agency, 3 economic index, 4 company, 5 user, 6 program code.
            parameters = new LookupParameter[7];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_AGENCIA);
            parameters[3] = new LookupParameter(PARAMETER_INDICE_ECONOMICO);
            parameters[4] = new LookupParameter(PARAMETER_EMPRESA);
            parameters[5] = new LookupParameter(PARAMETER_USUARIO_ANTARA);
            parameters[6] = new LookupParameter(PARAMETER_CD_PROGRAMA);            
        }

        return parameters;
    }

    /*
    **************************************************************************************************************************************
    * @see com.belrifen.lookup.AbstractLookupDefinition#getQuery()
    **************************************************************************************************************************************
     */
    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder("select coco.idContaCorrente, port.nmRazaoSocial, agen.cdAgencia, coco.nrContaCorrente, inec.nmIndiceEconomico ");
        hql.append("from ContaCorrente as coco ");
        hql.append("left join coco.agencia as agen ");
        hql.append("left join agen.portador as port ");
        hql.append("left join coco.indiceEconomico as inec ");
        // The inner joins through vinculosEmpresas keep only accounts linked to at least one
        // company. They also give empr to the company and user conditions below. An account yields
        // one row per linked company that passes those conditions.
        hql.append("inner join coco.vinculosEmpresas viem ");
        hql.append("inner join viem.empresa empr ");
        hql.append(" where 1 = 1 ");

        if (parameters[0].getValue() != null)
        {
            hql.append(" and coco.nrContaCorrente = :identifier ");
        }
        else if (parameters[1].getValue() != null)
        {
            // The filter is matched against the portador corporate name or the account number,
            // binding the same :filter value in both places.
            hql.append(" and (port.nmRazaoSocial like :filter or coco.nrContaCorrente like :filter) ");
        }

        if (parameters[2].getValue() != null)
        {
            hql.append(" and agen.cdAgencia = :agencia ");
        }

        if (parameters[3].getValue() != null)
        {
            // The named parameter here is indiceEconomico, the name the parameter is registered with.
            hql.append(" and inec.nmIndiceEconomico like :indiceEconomico ");
        }
        
        // Always limits the result to accounts whose dmSituacao is 'A', whatever parameters are
        // set.
        hql.append(" and coco.dmSituacao = 'A' ");
        
        
        if (parameters[4].getValue() != null)
        {
        	// No leading space is needed here because the fragment before it ends with one.
        	hql.append("and empr.cdEmpresa = :cdEmpresa");
        }
        
        if (parameters[5].getValue() != null)
        {
        	// The correlated subquery requires the user to be tied to the outer row's company
        	// through usuariosEmpresas.
        	hql.append(" and exists (select 1 from UsuarioAntara usan ");
        	hql.append(" \t\tinner join usan.usuariosEmpresas usem ");
        	hql.append(" \t\twhere usem = empr ");
        	hql.append(" \t\tand usan = :usuarioAntara) ");
        }
        
        // A program code without a user is rejected with BusinessRuleException, because the
        // program check below is built only around the user. The exception is thrown after earlier
        // fragments were appended, so no query string is returned in that case.
        if (parameters[6].getValue() != null && parameters[5].getValue() == null)
        {
        	throw new BusinessRuleException("If PARAMETER_CD_PROGRAMA then also PARAMETER_USUARIO_ANTARA must be informed ");
        }


        if (parameters[5].getValue() != null)
        {       	     
         	// The cast requires the user parameter to hold a UsuarioAntara. A user flagged 'A' in
         	// dmSuperUsuario skips the program subquery and keeps every company that passed the
         	// earlier checks.
         	String dmSuperUsuario = ((UsuarioAntara) parameters[5].getValue()).getDmSuperUsuario();
         	if (!"A".equals(dmSuperUsuario))
         	{
	            // Keeps only companies where this user is linked to the program matching
	            // :cdProgramaAcesso. The user must be active ('A'), and the program must be active
	            // ('A') and visible ('S').
	            hql.append("and empr in ( ");
	            hql.append("    select emp2 from UsuarioEmpresaPrograma as uepr2 ");
	            hql.append("    inner join uepr2.empresa as emp2 ");
	            hql.append("    inner join uepr2.usuario as usu2 ");
	            hql.append("    inner join uepr2.programa as pro2 ");
	            hql.append("    where pro2.cdPrograma = :cdProgramaAcesso ");
	            hql.append("    and usu2 = :usuarioAntara ");
	            hql.append("    and usu2.dmSituacao='A' ");
	            hql.append("\tand pro2.dmSituacao='A' ");
	            hql.append("\tand pro2.dmVisivel='S' ");                   
	            hql.append(" ) ");
         	}
        }
        
        return hql.toString();
    }

    /*
    **************************************************************************************************************************************
    * @see com.belrifen.lookup.AbstractLookupDefinition#getView()
    **************************************************************************************************************************************
     */
    @Override
    public LookupView getView() {
        return new ContaCorrenteView();
    }

    class ContaCorrenteView extends AbstractLookupView{


        @Override
        public String getColumnName(int column) {
            switch (column)
            {
                case 0:
                    return DefaultMessages.get("PORTADOR");
                case 1:
                    return DefaultMessages.get("AGENCIA");
                case 2:
                    return DefaultMessages.get("CONTA_CORRENTE");
                case 3:
                    return DefaultMessages.get("INDICE_ECONOMICO");
                default:
                    return null;
            }
        }

        @Override
        public int getColumnCount() {
            return 4;
        }

        @Override
        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            // Skips idContaCorrente at index 0. Columns 0 to 3 then show corporate name, agency
            // code, account number and economic index name.
            return row[column+1];
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.financeiro.cliente.ContaCorrenteFrm";
        }

    }

    class ContaCorrenteInitializer implements LookupInitializer<ContaCorrente> {
        /*
        **************************************************************************************************************************************
        * @see com.belrifen.lookup.LookupInitializer#initialize(java.lang.Object)
        **************************************************************************************************************************************
         */
        @Override
        public ContaCorrente initialize(ContaCorrente bean) {
            Hibernate.initialize(bean);
            // The agency must be non-null here, because the next line dereferences it to load the
            // portador.
            Hibernate.initialize(bean.getAgencia());
            Hibernate.initialize(bean.getAgencia().getPortador());
            Hibernate.initialize(bean.getIndiceEconomico());
            Hibernate.initialize(bean.getContaContabil());
            return bean;
        }
    }


}
