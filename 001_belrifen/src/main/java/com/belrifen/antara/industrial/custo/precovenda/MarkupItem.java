/*
 * Holds one sale-price report row: an order-prefixed type label, a group name and a value, all
 * fixed by the constructor.
 */
package com.belrifen.antara.industrial.custo.precovenda;

public class MarkupItem {
private String type;
private String group;
private Double value;
public MarkupItem(String type, String group, Double value) {
	super();
	this.type = type;
	this.group = group;
	this.value = value;
}
public String getGroup() {
	return group;
}
public String getType() {
	return type;
}

public Double getValue() {
	return value;
}

}
