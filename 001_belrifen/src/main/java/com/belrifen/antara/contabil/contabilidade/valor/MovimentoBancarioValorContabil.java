/*
 * Value names the bank-movement factory registers individually; new constants must be registered
 * there.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum MovimentoBancarioValorContabil {
    vlMovimento,
    vlImposto,
    vlRetencao
}
