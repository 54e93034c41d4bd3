/*
 * Declares no members of its own; all behaviour comes from BOTemplate.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.dao.BOTemplate;

public class EstoqueFuturoPeleBO extends BOTemplate {

}
