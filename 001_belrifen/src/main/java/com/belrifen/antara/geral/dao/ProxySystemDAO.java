/*
 * Declares a single lookup that returns the system's ProxyData.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.ProxyData;

public interface ProxySystemDAO {
	ProxyData getParametroSistema();
}
