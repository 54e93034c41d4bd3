/*
 * Keeps a DaoManager set through setDao; it defines no other behaviour.
 */
package com.belrifen.antara.industrial.controleproducao.integracao;

import com.belrifen.dao.DaoManager;

public class IntegracaoInformeBO {

	private DaoManager dao;

	public void setDao( DaoManager dao ) {
		this.dao = dao;
	}

}
