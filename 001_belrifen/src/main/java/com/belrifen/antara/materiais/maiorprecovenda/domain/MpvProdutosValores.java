/*
 * An empty Serializable class that declares no fields or methods of its own.
 */
package com.belrifen.antara.materiais.maiorprecovenda.domain;

import java.io.Serializable;

public class MpvProdutosValores implements Serializable {
}
