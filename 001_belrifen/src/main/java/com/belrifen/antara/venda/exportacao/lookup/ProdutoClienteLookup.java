/*
 * Defines a lookup over ProdutoCliente records joined to their produto, empresa and cliente. Five
 * parameters each narrow the HQL select on their own. getParameters creates the array once, and
 * getQuery reads it by position, so the order set in getParameters must stay in line with the
 * indexes used in getQuery. The view shows all four selected values in the order they are
 * selected, including the id.
 */
package com.belrifen.antara.venda.exportacao.lookup;

import com.belrifen.antara.venda.exportacao.domain.ProdutoCliente;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ProdutoClienteLookup extends AbstractLookupDefinition<ProdutoCliente>
{

    /**
     * These names also serve as the named HQL placeholders :empresa, :cliente and :produto in
     * getQuery.
     */
    public static final String PARAMETER_CD_EMPRESA = "empresa";
    public static final String PARAMETER_CD_CLIENTE = "cliente";
    public static final String PARAMETER_CD_PRODUTO = "produto";

    private LookupParameter[] parameters;

    public String getQuery()
    {
        StringBuilder hql = new StringBuilder();
        hql.append( "select " );
        hql.append( "   prcl.idProdutoCliente as idProdutoCliente" );
        // The alias "fake" is only a label; this value is what view column 1 shows under the
        // CODIGO_PRODUTO_CLIENTE header.
        hql.append( " , prcl.cdProdutoCliente as fake " );
        hql.append( " , prod.cdProduto  as cdProduto" );
        hql.append( " , prcl.nmProdutoCliente as nmProdutoCliente" );

        hql.append( " from  " );
        hql.append( " ProdutoCliente as prcl " );
        // The inner joins drop any ProdutoCliente whose produto, empresa or cliente is missing,
        // even when none of those parameters is set.
        hql.append( " inner join prcl.produto as prod " );
        hql.append( " inner join prcl.empresa as empr " );
        hql.append( " inner join prcl.cliente as clie " );
        hql.append( " where 1=1 " );

        // Each condition is independent, so identifier and filter can apply together, and any mix
        // of the five is joined with AND. For example, setting only empresa and produto gives
        // "where 1=1  and empr.cdEmpresa = :empresa  and prod.cdProduto = :produto".
        if( parameters[ 0 ].getValue() != null )
        {
            hql.append( " and prcl.idProdutoCliente = :identifier " );
        }
        if( parameters[ 1 ].getValue() != null )
        {
            hql.append( " and prcl.nmProdutoCliente like :filter " );
        }
        if( parameters[ 2 ].getValue() != null )
        {
            hql.append( " and empr.cdEmpresa = :empresa " );
        }

        if( parameters[ 3 ].getValue() != null )
        {
            // The cliente parameter is compared with the joined client's cdPessoa.
            hql.append( " and clie.cdPessoa = :cliente " );
        }

        if( parameters[ 4 ].getValue() != null )
        {
            hql.append( " and prod.cdProduto = :produto " );
        }
        return hql.toString();
    }

    public LookupParameter[] getParameters()
    {
        if( parameters == null )
        {
            // getQuery relies on this index order: 0 identifier, 1 filter, 2 empresa, 3 cliente, 4
            // produto.
            parameters = new LookupParameter[5];
            parameters[ 0 ] = new LookupParameter( "identifier" );
            parameters[ 1 ] = new LookupParameter( "filter" );
            parameters[ 2 ] = new LookupParameter( PARAMETER_CD_EMPRESA );
            parameters[ 3 ] = new LookupParameter( PARAMETER_CD_CLIENTE );
            parameters[ 4 ] = new LookupParameter( PARAMETER_CD_PRODUTO );
        }

        return parameters;
    }

    // 0-CODIGO, 1-CODIGO_PRODUTO_CLIENTE, 2-PRODUTO, 3-DESCRICAO
    public LookupView getView()
    {
        return new ProdutoClienteLookupTableModelView();
    }

    public String getName()
    {
        return "produtoClienteLookup";
    }

    public ProdutoCliente getBean()
    {
        return new ProdutoCliente();
    }

    class ProdutoClienteLookupTableModelView extends AbstractLookupView
    {

        public int getColumnCount()
        {
            return 4;
        }

        public String getColumnName( int columnIndex )
        {
            switch( columnIndex )
            {
                case 0 :
                    return DefaultMessages.get( "CODIGO" );
                case 1 :
                    return DefaultMessages.get( "CODIGO_PRODUTO_CLIENTE" );
                case 2 :
                    return DefaultMessages.get( "PRODUTO" );
                case 3 :
                    return DefaultMessages.get( "DESCRICAO" );
            }
            // Any index outside 0 to 3 gets an empty header instead of null.
            return "";
        }

        public Object getValue( Object element, int col )
        {
            Object[] row = (Object[]) element;
            // There is no offset here, because the column index equals the row index; column 0
            // under CODIGO shows idProdutoCliente.
            return row[ col ];
           
        }

        @Override
        public boolean canAddNewRecords()
        {
            return true;
        }

        /**
         * Paired with canAddNewRecords returning true, this returns a fully qualified class name
         * from the cliente package as a string.
         */
        public Object getNewRecordIdentifier()
        {
           return "com.belrifen.antara.venda.exportacao.cliente.ProdutoClienteFrm";
        }


    }
}
