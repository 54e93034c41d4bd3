package com.belrifen.dao;

/** 
 * Marca objetos que necessitam do manager de DAOs.
 */
public interface DaoAware {
	/**
	 * Receives the DaoManager that BOTemplate keeps for all its persistence calls.
	 */
	public void setDao(DaoManager dao);
}
