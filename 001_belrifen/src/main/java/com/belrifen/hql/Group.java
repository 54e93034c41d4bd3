/*
 * Accumulates expressions and renders them as an HQL order by or group by clause.
 */
package com.belrifen.hql;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Group {
	
	private List<String> values = new ArrayList<String>();
	private final OrderGroup orderGroup;
	
	public Group(OrderGroup orderGroup, String value) {
		this.orderGroup = orderGroup;
		this.values.add(value);
	}

	public Group(OrderGroup order) {
		this.orderGroup = order; 
	}
	
	public void and(String value){
		// Only values added here are trimmed; the one passed to the constructor is kept as given.
		values.add(value.trim());
	}
	
	public void and(String... values) {
		for (String value : values) {
			and(value);
		}
	}
	
	public String toString() {
		// Any orderGroup other than ORDER, null included, renders group by; ORDER with a and b
		// gives " order by a, b ".
		String groupByString =  (OrderGroup.ORDER.equals(orderGroup)) ? " order by " : " group by ";
		
		Iterator<String> iter = values.iterator();
		while (iter.hasNext()) {
			String value = iter.next();
			
			groupByString += value + (iter.hasNext() ? ", " : " ");
		}
		
		return groupByString ;
	}
}
