/*
 * An ApplicationException subtype with no members of its own, which callers can catch by type.
 */
package com.belrifen.antara.materiais.estoque.exception;

import com.belrifen.antara.exceptions.ApplicationException;

public class ValorCustoMedioException extends ApplicationException {

}
