/*
 * Holds one integer statistic whose display label is looked up from a message key through
 * DefaultMessages; the key is required at construction.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

public class BinLocationInventoryStatisticsView implements Serializable{

	private Integer value;
	private String statisticNameKey;
	
	public BinLocationInventoryStatisticsView(String statisticNameKey) {
		if(statisticNameKey==null)
			throw new IllegalArgumentException("Chave Invalida");
		
		this.statisticNameKey = statisticNameKey;
	}
	
	public Integer getValue() {
		// Stores 0 on first read when unset, so a null value reads, and then stays, as 0 until
		// setValue.
		return value==null ? value=0:value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	public String getStatisticName() {
		return DefaultMessages.get(statisticNameKey);
	}
	
	
}
