/*
 * Registers an implementation of CustoCompraQuimicosSobreVendasDAO as an AntaraService, inheriting
 * its data access from HibernateDaoManager; reportManager builds no query from the filter.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasFilter;
import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.List;

@AntaraService
public class CustoCompraQuimicosSobreVendasDAOImp extends HibernateDaoManager implements CustoCompraQuimicosSobreVendasDAO{

    @Override
    public List<CustoCompraQuimicosSobreVendasView> reportManager(final CustoCompraQuimicosSobreVendasFilter filter) {
        return null;
    }
}
