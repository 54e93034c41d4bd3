/*
 * Matches CFOPs in an inclusive range read from text such as 100-199, which accepts 100 through
 * 199.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

class RangeValue implements Value {
	
	private int lower;
	
	private int higher;
	
	public RangeValue(String range){
		String[] split = range.split("-");
		lower=Integer.parseInt(split[0]);
		higher=Integer.parseInt(split[1]);
	}

	@Override
	public boolean accept(int cfop) {
		return lower<=cfop && higher>=cfop;
	}

}
