/*
 * Selects the padding side for NotaFiscalEletronicaUtils.completeString: left or right.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

enum LeftRight {
     LEFT, RIGHT;

}
