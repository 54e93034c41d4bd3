/*
 * Empty serializable type stored in MontagemCaixa's extension property.
 */
package com.belrifen.antara.industrial.expedicao.bean;

import java.io.Serializable;

public interface MontagemCaixaExtension extends Serializable {

}
