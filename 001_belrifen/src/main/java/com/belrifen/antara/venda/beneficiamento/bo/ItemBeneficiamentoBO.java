/*
 * Empty business-object class; every member is inherited from BOTemplate.
 */
package com.belrifen.antara.venda.beneficiamento.bo;

import com.belrifen.dao.BOTemplate;

public class ItemBeneficiamentoBO extends BOTemplate{
}
