/*
 * Empty service bean registered with AntaraService; it declares no members.
 */
package com.belrifen.antara.classificacao.subproduto.service;

import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class SubprodutoVolumeService {
}
