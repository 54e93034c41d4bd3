/*
 * Merges the six categorised lists carried by each BinLocationInventoryView into one set of lists,
 * then flattens them into BinLocationInventoryTableView rows that carry one flag per category.
 * Callers get an instance through create, feed it with with as many times as needed, and finally
 * call getResult. with accumulates into the same lists rather than replacing them, so results from
 * several calls add up.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeatherBinLocationInventoryViewBuilder implements Serializable{

	private List<BinLocationInventoryView> notFound = new ArrayList<BinLocationInventoryView>();
	private List<BinLocationInventoryView> withoutBalance = new ArrayList<BinLocationInventoryView>();
	private List<BinLocationInventoryView> anotherWarehouse = new ArrayList<BinLocationInventoryView>();
	private List<BinLocationInventoryView> readMoreThanOnce = new ArrayList<BinLocationInventoryView>();
	private List<BinLocationInventoryView> checkQuantity = new ArrayList<BinLocationInventoryView>();
	private List<BinLocationInventoryView> matching = new ArrayList<BinLocationInventoryView>();
	
	private LeatherBinLocationInventoryViewBuilder(){}
	
	public static LeatherBinLocationInventoryViewBuilder create(){
		return new LeatherBinLocationInventoryViewBuilder();
	}
	
	/**
	 * Appends each view's six lists in input order. An empty resultSet leaves the builder
	 * unchanged, and a null one throws NullPointerException from the loop. Returns this so the
	 * call can chain into getResult.
	 */
	public LeatherBinLocationInventoryViewBuilder with(List<BinLocationInventoryView> resultSet){
		for (BinLocationInventoryView o : resultSet) {
			this.getNotFound().addAll(o.getNotFound());
			this.getWithoutBalance().addAll(o.getWithoutBalance());
			this.getAnotherWarehouse().addAll(o.getAnotherWarehouse());
			this.getReadMoreThanOnce().addAll(o.getReadMoreThanOnce());
			this.getCheckQuantity().addAll(o.getCheckQuantity());
			this.getMatching().addAll(o.getMatching());
		}
		
		return this;
	}
	
	/**
	 * Concatenates the categories in the fixed order notFound, withoutBalance, anotherWarehouse,
	 * readMoreThanOnce, checkQuantity, matching. Duplicates are kept.
	 */
	private List<BinLocationInventoryView> extractToList(){
		List<BinLocationInventoryView> list = new ArrayList<BinLocationInventoryView>();
		list.addAll(this.getNotFound());
		list.addAll(this.getWithoutBalance());
		list.addAll(this.getAnotherWarehouse());
		list.addAll(this.getReadMoreThanOnce());
		list.addAll(this.getCheckQuantity());
		list.addAll(this.getMatching());
		
		return list;
	}
	
	public List<BinLocationInventoryTableView> getResult(){
		List<BinLocationInventoryTableView> list =
				new ArrayList<BinLocationInventoryTableView>();
		
		// Each flag comes from contains, which relies on the views' equals. A bean present in both
		// notFound and matching yields two rows, each with both of those flags true. Every
		// contains call scans a whole list, so the cost grows with the row count times the list
		// sizes.
		for(BinLocationInventoryView bean : extractToList()){
			list.add(new BinLocationInventoryTableView(bean,
					this.getNotFound().contains(bean),
					this.getWithoutBalance().contains(bean),
					this.getAnotherWarehouse().contains(bean),
					this.getReadMoreThanOnce().contains(bean),
					this.getCheckQuantity().contains(bean),
					this.getMatching().contains(bean)));
		}
		
		return list;
	}
	
	private List<BinLocationInventoryView> getNotFound() {
		return notFound;
	}

	private List<BinLocationInventoryView> getWithoutBalance() {
		return withoutBalance;
	}

	private List<BinLocationInventoryView> getAnotherWarehouse() {
		return anotherWarehouse;
	}

	private List<BinLocationInventoryView> getReadMoreThanOnce() {
		return readMoreThanOnce;
	}

	private List<BinLocationInventoryView> getCheckQuantity() {
		return checkQuantity;
	}

	private List<BinLocationInventoryView> getMatching() {
		return matching;
	}
	
}
