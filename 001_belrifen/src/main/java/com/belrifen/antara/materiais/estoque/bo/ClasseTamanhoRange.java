/*
 * Tests whether a string value falls in a range expression, which the constructor splits once into
 * elements. Each element either is an interval to test against its bounds or must equal the value
 * exactly.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.range.AbstractRangeParser;
import com.belrifen.dao.range.Interval;
import com.belrifen.dao.range.criteria.CriteriaValueFactory;

public class ClasseTamanhoRange extends AbstractRangeParser {
	private String[] splittedRange;
	
	public ClasseTamanhoRange(String range) {
		this.splittedRange = parseRange(range);
	}
	
	public boolean contains(String value){
		for(String element : this.splittedRange){
			if(isInterval(element)){
				if(intervalContains(element, value))
					return true;
			}
			else{
				if(element.equals(value))
					return true;
			}
		}
		
		return false;
	}

	/**
	 * Bounds are compared as strings. A complete interval checks both bounds. A negatively
	 * infinite one needs a comparison with the second bound of 0 or less. Any other needs a
	 * comparison with the first bound of 0 or more.
	 */
	private boolean intervalContains(String element, String value) {
		Interval interval = new Interval(element,false,new CriteriaValueFactory());
		if(interval.isComplete()){
			return StrUtil.isBetween(value, (String) interval.getFirstValue().parseValue(), (String) interval.getSecondValue().parseValue());
		}else if(interval.isNegativeInfinite()){
			return (StrUtil.compareTo(value,(String) interval.getSecondValue().parseValue())<1);
		}else{
			return (StrUtil.compareTo(value,(String) interval.getFirstValue().parseValue())>-1);
		}
	}
}
