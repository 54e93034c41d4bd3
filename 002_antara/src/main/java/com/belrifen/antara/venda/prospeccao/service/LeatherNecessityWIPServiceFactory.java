/*
 * Returns the bean named leatherNecessityWIPNullDateService from XMLBusinessFactory, cast to the
 * WIP service interface.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.system.XMLBusinessFactory;

public class LeatherNecessityWIPServiceFactory {

    public LeatherNecessityWIPService getService(LeatherNecessity leatherNecessity){
        return (LeatherNecessityWIPService) XMLBusinessFactory.create("leatherNecessityWIPNullDateService");
    }
}
