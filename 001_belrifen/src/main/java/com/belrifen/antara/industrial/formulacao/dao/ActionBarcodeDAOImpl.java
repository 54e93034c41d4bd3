/*
 * Implements the action barcode persistence contract on top of HibernateDaoManager. Save, delete,
 * example query and load go to the inherited helpers. Each record returned, and its company, goes
 * through initialize before it is handed back.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.industrial.formulacao.domain.ActionBarcode;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.List;

@AntaraService
public class ActionBarcodeDAOImpl extends HibernateDaoManager implements ActionBarcodeDAO {
	
	@Override
	public void salvarActionBarcode(ActionBarcode bean) {
		save(bean);
	}

	@Override
	public void deletarActionBarcode(ActionBarcode bean) {
		delete(bean);
	}

	@Override
	public List<ActionBarcode> buscaActionsBarcodes(ActionBarcode actionBarcodeExample) {
		List<ActionBarcode> result = queryByExample(ActionBarcode.class, actionBarcodeExample);
		
		// When the example matches nothing, the loop is skipped and the query result is returned
		// unchanged.
		if(CollectionsUtil.isNotEmpty(result)) {
			for(ActionBarcode actionBarcode:result) {
				initialize(actionBarcode);
				initialize(actionBarcode.getEmpresa());
			}
		}
		
		return result;
	}

	@Override
	public ActionBarcode carregaActionBarcode(Integer idActionBarcode){
		// The company is initialized along with the record, the same as in the search above.
		ActionBarcode actionBarcode = load(ActionBarcode.class, idActionBarcode);
		initialize(actionBarcode);
		initialize(actionBarcode.getEmpresa());
		
		return actionBarcode;
	}

}
