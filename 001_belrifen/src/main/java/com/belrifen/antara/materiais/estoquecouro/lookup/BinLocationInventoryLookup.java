/*
 * Builds a lookup over bin location inventory records. getParameters creates four parameters once,
 * and getQuery turns whichever of them have values into an HQL query that returns four-column
 * Object[] rows. The inner view shows the first three columns of each row, and the initializer
 * loads the lazy associations of a chosen entity. getQuery reads the array that getParameters
 * builds, addressing each parameter by index, so getParameters must run first on the same
 * instance.
 */
package com.belrifen.antara.materiais.estoquecouro.lookup;

import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class BinLocationInventoryLookup extends AbstractLookupDefinition<BinLocationInventory>
{
	/**
	 * Created on first request by getInitializer and reused afterwards.
	 */
	private LookupInitializer<BinLocationInventory> binLocationInventoryInitializer;

    public static final String PARAMETER_EMPRESA = "empresa";
    
    public static final String PARAMETER_SITUACAO = "situacao";
	
	private LookupParameter[] parameters;

    @Override
    public LookupInitializer<BinLocationInventory> getInitializer()
    {
	    if(binLocationInventoryInitializer==null){
		    binLocationInventoryInitializer = new BinLocationInventoryInitializer();
	    }
	    return binLocationInventoryInitializer;
    }

    public String getQuery(){
        StringBuffer hql = new StringBuffer();
        hql.append("select bili.idBinLocationInventory, ");
        hql.append("       bili.txDescription, ");
        hql.append("       waho.cdDeposito, ");
        hql.append("       waho.dsDeposito ");
        hql.append(" from BinLocationInventory as bili ");
        hql.append(" inner join bili.warehouse as waho ");
        hql.append(" inner join bili.company as comp ");
        // The always-true condition lets every optional filter below start with "and".
        hql.append(" where 1=1 ");
        // The identifier wins over the text filter: with identifier 7 and filter "A%" both set,
        // only the id condition is added.
        if(parameters[0].getValue() != null ) {
        	hql.append("and bili.idBinLocationInventory = :identifier ");
        }else if(parameters[1].getValue() != null ) {
        	hql.append("and bili.txDescription like :filter ");
        }
        // The company and state conditions are independent of the branch above and of each other.
        if(parameters[2].getValue() != null ) {
            hql.append(" and comp.cdEmpresa = :empresa ");
        }        
        if(parameters[3].getValue() != null) {
        	hql.append(" and bili.binLocationState = :situacao ");
        }
        return hql.toString();
    }
    

    public LookupParameter[] getParameters(){
	 	if(parameters==null){
	        // The index order here must match the indexes getQuery reads: 0 id, 1 description
	        // filter, 2 company, 3 state.
	        parameters = new LookupParameter[4];
	        parameters[0] = new IntegerLookupParameter("identifier");
	        parameters[1] = new LookupParameter("filter");
	        parameters[2] = new LookupParameter(PARAMETER_EMPRESA);
	        parameters[3] = new LookupParameter(PARAMETER_SITUACAO);	        
	    }
	    return parameters;
    }

    public LookupView getView()
    {
	    return new BinLocationInventoryView();
    }

    public String getName()
    {
	    return "binLocationInventory";
    }

    @Override
    public BinLocationInventory getBean()
    {
        return new BinLocationInventory();
    }

    class BinLocationInventoryView extends AbstractLookupView
    {
        /**
         * Column numbers outside 0 to 2 fall through the switch and yield null.
         */
        public String getColumnName(int column)
        {
            String result = null;

            switch (column)
            {
            case 0:
                result = DefaultMessages.get("CODIGO");
                break;
            case 1:
                result = DefaultMessages.get("NOME");
                break;
            case 2:
                result = DefaultMessages.get("DEPOSITO");
                break;
            }

            return result;
        }

        public int getColumnCount()
        {
            return 3;
        }

        public Object getValue(Object bean, int column)
        {
        	// Rows are the Object[] results of getQuery, so column 0 is the id, 1 the description
        	// and 2 the warehouse code; the warehouse description at index 3 is never shown
        	// because getColumnCount is 3.
        	Object [] row = (Object []) bean;
        	return row[column];
        }

        @Override
        public int getColumnWidth(int column)
        {
            // One width per visible column; any other index throws ArrayIndexOutOfBoundsException.
            final int[] columnWidth = { 15, 150, 100 };

            return columnWidth[column];
        }
        
        public int getWidth()
        {
            return 400;
        }

        public boolean canAddNewRecords()
        {
            return true;
        }

        public Object getNewRecordIdentifier()
        {
	        // A fully qualified class name from the client package, returned as the identifier for
	        // creating a new record.
	        return "com.belrifen.antara.materiais.estoquecouro.cliente.BinLocationInventoryFrm";
        }        
    }
    
    class BinLocationInventoryInitializer implements LookupInitializer<BinLocationInventory>
    {

		@Override
        public BinLocationInventory initialize(BinLocationInventory binLocationInventory)
        {
	        // A null entity is returned unchanged; otherwise the entity is initialized first, then
	        // its company, warehouse and product collection, so they can be read after the
	        // Hibernate session closes.
	        if(binLocationInventory !=null){
	            Hibernate.initialize(binLocationInventory);
	            Hibernate.initialize(binLocationInventory.getCompany());
	            Hibernate.initialize(binLocationInventory.getWarehouse());
	            Hibernate.initialize(binLocationInventory.getProdutos());
	        }
	        return binLocationInventory;
        }
    }
}
