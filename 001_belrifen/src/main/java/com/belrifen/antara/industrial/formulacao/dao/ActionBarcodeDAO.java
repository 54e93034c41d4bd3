/*
 * Declares the persistence contract for action barcode records: saving, deleting, searching by an
 * example bean, and loading one by its integer id.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.industrial.formulacao.domain.ActionBarcode;

import java.util.List;

public interface ActionBarcodeDAO {
	
	public void salvarActionBarcode(ActionBarcode bean);
	
	public void deletarActionBarcode(ActionBarcode bean);
	
	public List<ActionBarcode> buscaActionsBarcodes(ActionBarcode actionBarcodeExample);
	
	public ActionBarcode carregaActionBarcode(Integer idActionBarcode);
	
}
