/*
 * Adapts a list of beans to BeanJasperColumn. Subclasses map one bean and a column index to a
 * value through getValue. A row index past the end of the list yields null instead of an
 * exception, and the column names default to an empty array.
 */
package com.belrifen.antara.util;

import java.util.List;

public abstract class AbstractBeanJasperColumn<E> implements BeanJasperColumn {
    
	private List<E> list;
	
	public AbstractBeanJasperColumn(List<E> list){
		this.list = list;
	}
	
    public Object getValueAt(int rowIndex, int columnIndex) {
    	if(list.size() > rowIndex)
    		return getValue(list.get(rowIndex), columnIndex);
    	return null;
    }

    public int size() {
        return list.size();
    }

    public String[] getColumnNames() {
		return new String[]{};
	}
    
	public Object getBean(int rowIndex) {
		if(list.size() > rowIndex)
			return list.get(rowIndex);
    	return null;
	}
    
    protected abstract Object getValue(E bean, int columnIndex);

}
