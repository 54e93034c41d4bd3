/*
 * Empty Serializable type that Proforma holds in proformaExtension.
 */
package com.belrifen.antara.venda.exportacao.domain;

import java.io.Serializable;

public interface ProformaExtension extends Serializable {

}
